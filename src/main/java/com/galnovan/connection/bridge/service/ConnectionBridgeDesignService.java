/*
 * Manages bridge definitions: base records, their ordered input and output parameter lists, and
 * the values each user saves for them. Save methods treat id 0 as new, take an id from the shared
 * CONN_SEQUENCE and insert; any other id updates. Base records link to their parameters only
 * through the record UUID, so the UUID is assigned before the first save and is used to find the
 * parameters on delete. Read methods turn DAO lists into grid JSON with "total" and "rows", or
 * into HTML form rows named userList[t].*, the list shape that addBridgeUser, autoPost and autoGet
 * take back in. Every method goes through the DAO field, which must be set with the setter before
 * any call.
 */
package com.galnovan.connection.bridge.service;

import com.galnovan.commons.util.UUIDUtil;
import com.galnovan.connection.bridge.dao.ConnectionBridgeDesignDAO;
import com.galnovan.connection.bridge.model.BridgeBaseinfo;
import com.galnovan.connection.bridge.model.BridgeOutParams;
import com.galnovan.connection.bridge.model.BridgeParams;
import com.galnovan.connection.bridge.model.BridgeUser;
import com.galnovan.core.organization.tools.UserContextUtil;
import com.galnovan.core.util.SequenceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

public class ConnectionBridgeDesignService {

	/**
	 * Only data source for every method here; stays null until setConnectionBridgeDesignDAO is
	 * called, so any method called before that throws NullPointerException.
	 */
	private ConnectionBridgeDesignDAO connectionBridgeDesignDAO;


	/**
	 * 获取对接信息列表
	 * 
	 * @return
	 */
	public List<BridgeBaseinfo> getList() {

		return connectionBridgeDesignDAO.getList();
	}

	/**
	 * 添加/修改对接信息
	 * @param model
	 */
	public void saveBaseInfo(BridgeBaseinfo model) {
		if (model != null) {
			// A null or empty UUID gets a fresh one on insert and on update alike; an existing
			// UUID is kept so the parameter rows stored under it stay linked.
			if (model.getUuid() == null || "".equals(model.getUuid())) {
				model.setUuid(UUIDUtil.getUUID());
			}
			// Base records and both parameter kinds draw ids from the same CONN_SEQUENCE counter,
			// so an id value is not reused across the three tables.
			if (model.getId() == 0) {

				int id = SequenceUtil.getInstance().getSequenceIndex(
						"CONN_SEQUENCE");
				model.setId(id);

				connectionBridgeDesignDAO.saveBaseInfo(model);
			} else {

				connectionBridgeDesignDAO.updateBaseInfo(model);
			}

		}
	}
	/**
	 * Deletes the base record with this id and then every input and output parameter found under
	 * its UUID. Returns true only when the id is nonzero and the record exists; id 0 or an unknown
	 * id deletes nothing and returns false.
	 */
	public boolean delete(int id){
		boolean flag = false;
		if(id!=0){
			BridgeBaseinfo model = connectionBridgeDesignDAO.getModel(id);
			if(model !=null){
				connectionBridgeDesignDAO.delete(model);
				flag = true;	
				// Reads the UUID from the model loaded before the delete, so the parameter lookup
				// still works after the base row is gone.
				List<BridgeParams> list = connectionBridgeDesignDAO.getConnParamsList(model.getUuid());
				for(BridgeParams param:list) {
					connectionBridgeDesignDAO.deleteParam(param);
				}
				for(BridgeOutParams outParam:connectionBridgeDesignDAO.getConnOutParamsList(model.getUuid())) {
					connectionBridgeDesignDAO.deleteOutParam(outParam);
				}
				
			}
		}
		return flag;
		
	}

	/**
	 * 保存对接前置条件
	 * @param model
	 */
	public void saveParamModel(BridgeParams model) {

		if (model != null) {
			if (model.getId() == 0) {

				int id = SequenceUtil.getInstance().getSequenceIndex(
						"CONN_SEQUENCE");
				model.setId(id);
				// An orderIndex of 0 means unset and is replaced with whatever
				// getMaxParamsOrderIndex returns; a parameter sent with orderIndex 5 keeps 5.
				if (model.getOrderIndex() == 0) {
					model
							.setOrderIndex(connectionBridgeDesignDAO
									.getMaxParamsOrderIndex());
				}
				connectionBridgeDesignDAO.saveParam(model);
			} else {
				// The same replacement runs on update, so an existing parameter saved with
				// orderIndex 0 also takes the DAO value.
				if (model.getOrderIndex() == 0) {
					model
							.setOrderIndex(connectionBridgeDesignDAO
									.getMaxParamsOrderIndex());
				}
				connectionBridgeDesignDAO.updateParam(model);
			}
		}
	}

	/**
	 * 保存对接后置条件
	 * @param model
	 */
	public void saveOutParamModel(BridgeOutParams model) {

		if (model != null) {
			if (model.getId() == 0) {

				int id = SequenceUtil.getInstance().getSequenceIndex(
						"CONN_SEQUENCE");
				model.setId(id);
				// Same rules as saveParamModel, but the order value comes from
				// getMaxOutParamsOrderIndex.
				if (model.getOrderIndex() == 0) {
					model
							.setOrderIndex(connectionBridgeDesignDAO
									.getMaxOutParamsOrderIndex());
				}
				connectionBridgeDesignDAO.saveOutParam(model);
			} else {
				if (model.getOrderIndex() == 0) {
					model.setOrderIndex(connectionBridgeDesignDAO
							.getMaxOutParamsOrderIndex());
				}
				connectionBridgeDesignDAO.updateOutParam(model);
			}
		}
	}
	/**
	 * 获取对接前置条件数据列表
	 * @param uuid 唯一标识
	 * @return
	 */
	public String showParamsJSON(String uuid) {

		List<BridgeParams> list = connectionBridgeDesignDAO
				.getConnParamsList(uuid);
		// If the DAO returns null, the method returns an empty string rather than an empty JSON
		// grid.
		StringBuffer jsonstr = new StringBuffer();
		Map<String, Object> outMap = new HashMap<String, Object>();
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

		if (list != null) {

			for (BridgeParams model : list) {
				Map<String, Object> item = new HashMap<String, Object>();
				// Null entries are skipped but still counted, because total is list.size(); three
				// entries with one null give total 3 and two rows.
				if (model == null) {
					continue;
				}

				item.put("ID", model.getId());
				item.put("UUID", model.getUuid());
				item.put("PARAM_NAME", model.getParamName());
				item.put("PARAM_KEY", model.getParamKey());
				item.put("PARAM_VALUE", model.getParamValue());
				item.put("PARAM_TYPE", model.getParamType());
				item.put("DEFAULT_VALUE", model.getDefaultValue());
				item.put("SUBMIT_MODE", model.getSubmitMode());
				// The EDIT cell is a literal HTML link that calls the page's edit(id) with the
				// record id.
				item.put("EDIT", "<a href='javascript:edit("+model.getId()+");'><img src='iwork_img/note_edit.png' style='border:0px solid #efefef;margin-right:3px;margin-top:3px;'>"+"\u4fee\u6539</a>");

				items.add(item);

			}

			outMap.put("total", list.size());
			outMap.put("rows", items);
			// JSONArray.fromObject wraps the map in an array, so the output has the form
			// [{"total":n,"rows":[...]}], not a bare object.
			JSONArray json = JSONArray.fromObject(outMap);
			jsonstr.append(json.toString());
		}

		return jsonstr.toString();
	}

	/**
	 * 获取对接后置条件数据列表
	 * @param uuid 唯一标识
	 * @return
	 */
	public String showOutParamsJSON(String uuid) {

		List<BridgeOutParams> list = connectionBridgeDesignDAO
				.getConnOutParamsList(uuid);
		StringBuffer jsonstr = new StringBuffer();
		Map<String, Object> outMap = new HashMap<String, Object>();
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

		// Same grid shape as showParamsJSON, but each row carries only ID, UUID, PARAM_NAME,
		// PARAM_KEY, URL and EDIT.
		if (list != null) {

			for (BridgeOutParams model : list) {
				Map<String, Object> item = new HashMap<String, Object>();
				if (model == null) {
					continue;
				}

				item.put("ID", model.getId());
				item.put("UUID", model.getUuid());
				item.put("PARAM_NAME", model.getParamName());
				item.put("PARAM_KEY", model.getParamKey());
	 
				item.put("URL", model.getUrl());
	 
				item.put("EDIT", "<a href='javascript:edit("+model.getId()+");'><img src='iwork_img/note_edit.png' style='border:0px solid #efefef;margin-right:3px;margin-top:3px;'>"+"\u4fee\u6539</a>");

				items.add(item);

			}

			outMap.put("total", list.size());
			outMap.put("rows", items);
			JSONArray json = JSONArray.fromObject(outMap);
			jsonstr.append(json.toString());
		}

		return jsonstr.toString();
	}
	/**
	 * 删除前置条件
	 * @param id 主键
	 * @return 
	 */
	public boolean delParams(int id){
		// Returns true only when the id is nonzero and the DAO finds a parameter with it.
		boolean flag = false;
		if(id!=0){
			BridgeParams model = connectionBridgeDesignDAO.getParamModel(id);
			if(model !=null){
				connectionBridgeDesignDAO.deleteParam(model);
				flag = true;	
			}
		}
		return flag;
		
	}

	/**
	 * 删除后置条件
	 * @param id 主键
	 * @return
	 */
	public boolean delOutParams(int id){
		boolean flag = false;
		if(id!=0){
			BridgeOutParams model = connectionBridgeDesignDAO.getOutParamModel(id);
			if(model !=null){
				connectionBridgeDesignDAO.deleteOutParam(model);
				flag = true;	
			}
		}
		return flag;
		
	}
	/**
	 * 排序前置条件
	 * @param type 排序方式
	 * @param id 主键
	 */
	public void move(String type, int id) {
		// How type moves the row is decided by updateOrderIndex in the DAO.
		connectionBridgeDesignDAO.updateOrderIndex(type, id);
	}
	
	/**
	 * 排序后置条件
	 * @param type 排序方式
	 * @param id 主键
	 */
	public void moveout(String type, int id) {
		connectionBridgeDesignDAO.updateOrderIndexout(type, id);
	}

	/**
	 * 获取前置参数
	 * 
	 * @param uuid
	 *            唯一标识
	 * @return
	 */
	public List<BridgeParams> getParamList(String uuid) {

		List<BridgeParams> list = connectionBridgeDesignDAO
				.getConnParamsList(uuid);
		return list;
	}

	/**
	 * 获取后置参数
	 * 
	 * @param uuid
	 *            唯一标识
	 * @return
	 */
	public List<BridgeOutParams> getOutParamList(String uuid) {
		List<BridgeOutParams> list = connectionBridgeDesignDAO
				.getConnOutParamsList(uuid);
		return list;
	}

	public ConnectionBridgeDesignDAO getConnectionBridgeDesignDAO() {
		return connectionBridgeDesignDAO;
	}

	public void setConnectionBridgeDesignDAO(
			ConnectionBridgeDesignDAO connectionBridgeDesignDAO) {
		this.connectionBridgeDesignDAO = connectionBridgeDesignDAO;
	}

	/**
	 * 获得前置条件html代码
	 * @param uuid 唯一标识
	 * @return
	 */
	public String getLoginHtml(String uuid) {
		StringBuffer htmlstr = new StringBuffer();

		// A null uuid yields an empty string.
		if (uuid != null) {
			List<BridgeParams> paramList = getParamList(uuid);
			// t is the position in the parameter list, used in every userList[t] name, so the
			// posted fields bind back as a list in the same order; a row is emitted for every t,
			// keeping the indices gap-free.
			for (int t = 0; t < paramList.size(); t++) {
				BridgeParams param = paramList.get(t);

				// A parameter with a non-null value, even an empty one, becomes a hidden row
				// carrying uuid, key and that fixed value, so the user never edits it; every other
				// parameter gets a visible row with hidden uuid and key plus a control chosen by
				// its surface.
				if (param.getParamValue() != null) {
					htmlstr.append("<tr style=\"display:none;\">");
					htmlstr.append("<td>");
					htmlstr.append(escapeHtml(param.getParamName()));
					htmlstr.append("</td>");
					htmlstr.append("<td>");
					htmlstr.append("<input value=\"");
					htmlstr.append(escapeHtml(param.getUuid()));
					htmlstr.append("\""); 
					htmlstr.append(" name=\"userList[");
					htmlstr.append(t);
					htmlstr.append("].uuid\">");
					htmlstr.append("<input value=\"");
					htmlstr.append(escapeHtml(param.getParamKey()));
					htmlstr.append("\""); 
					htmlstr.append(" name=\"userList[");
					htmlstr.append(t);
					htmlstr.append("].key\">");
					htmlstr.append("<input value=\"");
					htmlstr.append(escapeHtml(param.getParamValue()));
					htmlstr.append("\"");
					htmlstr.append(" name=\"userList[");
					htmlstr.append(t);
					htmlstr.append("].value\">");
					htmlstr.append("</td>");
					htmlstr.append("</tr>");

				} else {
					htmlstr.append("<tr>");
					htmlstr.append("<td>");
					htmlstr.append(escapeHtml(param.getParamName()));
					htmlstr.append("</td>");
					htmlstr.append("<td>");
					htmlstr.append("<input style=\"display:none;\" value=\"");
					htmlstr.append(escapeHtml(param.getUuid()));
					htmlstr.append("\"");
					htmlstr.append(" name=\"userList[");
					htmlstr.append(t);
					htmlstr.append("].uuid\">");
					htmlstr.append("<input style=\"display:none;\" value=\"");
					htmlstr.append(escapeHtml(param.getParamKey()));
					htmlstr.append("\""); 
					htmlstr.append(" name=\"userList[");
					htmlstr.append(t);
					htmlstr.append("].key\">");

					// The first surface constant renders an input, with a required class when the
					// required flag matches its constant, prefilled with the default value. The
					// two type constants choose password or text, and any other type leaves type
					// out. A surface matching neither constant gives a row with only the hidden
					// uuid and key and no value field.
					if ("\u6587\u672c\u6846".equals(param.getParamSurface())) {
						if ("\u662f".equals(param.getIsRequired())) {
							htmlstr.append("<input class=\"{required:true}\" value=\"");
						} else {
							htmlstr.append("<input value=\"");
						}
						if (param.getDefaultValue() != null) {
							htmlstr.append(escapeHtml(param.getDefaultValue()));
						}
						htmlstr.append("\"");
						htmlstr.append(" name=\"userList[");
						htmlstr.append(t);
						htmlstr.append("].value\" ");
						if ("\u5bc6\u7801".equals(param.getParamType())) {
							htmlstr.append("type=\"password\" ");
						} else if ("\u5b57\u7b26".equals(param.getParamType())) {
							htmlstr.append("type=\"text\" ");
						}
						htmlstr.append(">");
					} else if ("\u4e0b\u62c9\u6846".equals(param.getParamSurface())) {
						htmlstr.append("<select");
						htmlstr.append(" name=\"userList[");
						htmlstr.append(t);
						htmlstr.append("].value\">");
						if (param.getParamExtend() != null) {
							// paramExtend holds options split on "|", each "key:label" split at
							// the first colon; "1:Yes|2:No" gives two options. With no colon,
							// indexOf gives -1, so substring(0) makes the label the whole entry
							// and key and label are equal.
							String strs[] = param.getParamExtend().split("\\|");
							for (int i = 0; i < strs.length; i++) {
								int index = strs[i].indexOf(":");
								String skey = index < 0 ? strs[i] : strs[i].substring(0, index);
								String svalue = strs[i].substring(index + 1);
								htmlstr.append("<option value=\"");
								htmlstr.append(escapeHtml(skey));
								htmlstr.append("\"");
								// An option is preselected only when a non-empty default equals
								// its key exactly.
								if (param.getDefaultValue() != null && !"".equals(param.getDefaultValue())) {
									if (param.getDefaultValue().equals(skey)) {
										htmlstr
												.append(" selected=\"selected\"");
									}
								}
								htmlstr.append(">");
								htmlstr.append(escapeHtml(svalue));
								htmlstr.append("</option>");
							}
						} else {
							htmlstr.append("<option></option>");
						}
						htmlstr.append("</select>");
					}
					htmlstr.append("</td>");
					htmlstr.append("</tr>");
				}
			}

		}

		return htmlstr.toString();
	}

	/**
	 * 保存用户对接信息
	 * @param userList key/value对象列表
	 * @param submitMode 提交方式 POST/GET
	 */
	public void addBridgeUser(List<BridgeUser> userList, String submitMode) {
		// Every row in one call gets the current user's id, the same start time and an end three
		// months later. GregorianCalendar clamps the day, so a start on 30 November ends on the
		// last day of February.
		String userid = UserContextUtil.getInstance().getCurrentUserId();
		Date startDate = new Date();
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(startDate);
		cal.add(Calendar.MONTH, 3);
		Date endDate = cal.getTime();
		for (BridgeUser bu : userList) {
			bu.setUserid(userid);
			bu.setSubmitMode(submitMode);
			bu.setStartDate(startDate);
			bu.setEndDate(endDate);
			// Rows are saved one by one, so a failure partway leaves the earlier rows already
			// stored.
			connectionBridgeDesignDAO.saveBridgeUser(bu);
		}
	}
	/**
	 * POST方式拼接表单隐藏域
	 * @param userList key/value对象列表
	 * @return 隐藏域html代码
	 */
	public String autoPost(List<BridgeUser> userList) {

		StringBuffer htmlstr = new StringBuffer();
		// One hidden input per entry, with name and value escaped; a null value leaves the value
		// attribute out.
		for (BridgeUser bu : userList) {
			htmlstr.append("<input type=\"hidden\" ");
			htmlstr.append("name=\"").append(escapeHtml(bu.getKey())).append("\" ");
			if (bu.getValue() != null) {
				htmlstr.append("value=\"");
				htmlstr.append(escapeHtml(bu.getValue()));
				htmlstr.append("\"");
			}
			htmlstr.append(">");
		}
		return htmlstr.toString();
	}

	/**
	 * Builds a GET URL from the validate address of the base record found by uuid, followed by
	 * each key and value URL-encoded as UTF-8. Keys a and b with values 1 and null give
	 * address?a=1&b=. UnsupportedEncodingException is declared because URLEncoder.encode declares
	 * it.
	 */
	public String autoGet(List<BridgeUser> userList, String uuid) throws UnsupportedEncodingException {
		StringBuffer htmlstr = new StringBuffer();
		BridgeBaseinfo model = connectionBridgeDesignDAO.getModel(uuid);
		htmlstr.append(model.getValidateAddress());

		for (int i = 0; i < userList.size(); i++) {
			// "?" is always placed before the first pair, whatever the address already holds; each
			// later pair starts with "&".
			if (i == 0) {
				htmlstr.append("?");
				htmlstr.append(URLEncoder.encode(userList.get(i).getKey(), "UTF-8")).append("=");
				if (userList.get(i).getValue() != null) {
					htmlstr.append(URLEncoder.encode(userList.get(i).getValue(), "UTF-8"));
				}
			} else {
				htmlstr.append("&").append(URLEncoder.encode(userList.get(i).getKey(), "UTF-8")).append("=");
				if (userList.get(i).getValue() != null) {
					htmlstr.append(URLEncoder.encode(userList.get(i).getValue(), "UTF-8"));
				}
			}
		}
		return htmlstr.toString();
	}



	/**
	 * Deletes, one at a time, every saved value the DAO returns for this user and bridge UUID.
	 */
	public void delBridgeUser(String userid, String uuid) {

		List<BridgeUser> buList = connectionBridgeDesignDAO.getUser(userid,
				uuid);
		for (BridgeUser bu : buList) {
			connectionBridgeDesignDAO.delBridgeUser(bu);
		}

	}
	/**
	 * 加载我的对接信息
	 * @param userid 用户id
	 * @return
	 */
	public List<BridgeBaseinfo> loadMyBridges(String userid) {
		// Passes the DAO list through unchanged.
		List<BridgeBaseinfo> list = connectionBridgeDesignDAO
				.loadMyBridges(userid);
		return list;
	}

	/**
	 * Renders the edit form for the current user's saved values. For each parameter in the outer
	 * loop, it scans the saved rows in the inner loop and emits a row where the keys match. t is
	 * the saved-row position, so userList[t] binds back to that saved row with its id, dates and
	 * submitMode.
	 */
	public String editMyBridge(String uuid) {

		StringBuffer htmlstr = new StringBuffer();
		String userid = UserContextUtil.getInstance().getCurrentUserId();
		List<BridgeUser> list = connectionBridgeDesignDAO
				.getUser(userid, uuid);
		List<BridgeParams> bpList = connectionBridgeDesignDAO
				.getConnParamsList(uuid);
		for (int m = 0; m < bpList.size(); m++) {
			for (int t = 0; t < list.size(); t++) {
				BridgeUser bu = list.get(t);
				BridgeParams bp = bpList.get(m);
				// The size check makes the output empty when the counts differ: three parameters
				// and two saved rows return "". Equal counts with keys that match no parameter
				// also drop that saved row.
				if (list != null && bpList != null
						&& list.size() == bpList.size()
						&& bu.getKey().equals(bp.getParamKey())) {
					// Here an empty fixed value counts as no fixed value and the row stays
					// visible; getLoginHtml hides the row for any non-null value.
					if (bp.getParamValue() != null
							&& !"".equals(bp.getParamValue())) {
						htmlstr.append("<tr style=\"display:none;\">");
					} else {
						htmlstr.append("<tr>");
					}
					htmlstr.append("<td class=\"tbone\">");
					htmlstr.append(escapeHtml(bp.getParamName()));
					htmlstr.append("</td>");
					htmlstr.append("<td class=\"tbtwo\">");
					htmlstr
							.append("<input type=\"hidden\" value=\"");
					htmlstr.append(escapeHtml(bu.getKey()));
					htmlstr.append("\" ");
					htmlstr.append("name=\"userList[");
					htmlstr.append(t);
					htmlstr.append("].key\">");
					htmlstr
							.append("<input type=\"hidden\" value=\"");
					htmlstr.append(escapeHtml(bu.getSubmitMode()));
					htmlstr.append("\" ");
					htmlstr.append("name=\"userList[");
					htmlstr.append(t);
					htmlstr.append("].submitMode\">");
					htmlstr
							.append("<input type=\"hidden\" value=\"");
					htmlstr.append(escapeHtml(bu.getUserid()));
					htmlstr.append("\" ");
					htmlstr.append("name=\"userList[");
					htmlstr.append(t);
					htmlstr.append("].userid\">");
					htmlstr
							.append("<input type=\"hidden\" value=\"");
					htmlstr.append(escapeHtml(bu.getUuid()));
					htmlstr.append("\" ");
					htmlstr.append("name=\"userList[");
					htmlstr.append(t);
					htmlstr.append("].uuid\">");
					htmlstr
							.append("<input type=\"hidden\" value=\"");
					// Dates are written with Date.toString, not escaped, in the default format of
					// the JVM.
					htmlstr.append(bu.getEndDate());
					htmlstr.append("\" ");
					htmlstr.append("name=\"userList[");
					htmlstr.append(t);
					htmlstr.append("].endDate\">");
					htmlstr
							.append("<input type=\"hidden\" value=\"");
					htmlstr.append(bu.getStartDate());
					htmlstr.append("\" ");
					htmlstr.append("name=\"userList[");
					htmlstr.append(t);
					htmlstr.append("].startDate\">");
					htmlstr.append("<input type=\"hidden\" value=\"");
					htmlstr.append(bu.getId());
					htmlstr.append("\" ");
					htmlstr.append("name=\"userList[");
					htmlstr.append(t);
					htmlstr.append("].id\">");

					// Uses the same surface and type constants as getLoginHtml, but fills the
					// control with the user's saved value and adds no required class.
					if ("\u6587\u672c\u6846".equals(bp.getParamSurface())) {
						htmlstr.append("<input value=\"");
						htmlstr.append(escapeHtml(bu.getValue()));
						htmlstr.append("\" ");
						if ("\u5bc6\u7801".equals(bp.getParamType())) {
							htmlstr
									.append("type=\"password\" ");
						} else if ("\u5b57\u7b26".equals(bp.getParamType())) {
							htmlstr
									.append("type=\"text\" ");
						}
						htmlstr.append("name=\"userList[");
						htmlstr.append(t);
						htmlstr.append("].value\">");
					} else if ("\u4e0b\u62c9\u6846".equals(bp.getParamSurface())) {
						htmlstr.append("<select ");
						htmlstr.append("name=\"userList[");
						htmlstr.append(t);
						htmlstr.append("].value\">");
						if (bp.getParamExtend() != null) {
							String strs[] = bp.getParamExtend().split("\\|");
							for (int i = 0; i < strs.length; i++) {
								int index = strs[i].indexOf(":");
								String skey = index < 0 ? strs[i] : strs[i].substring(0, index);
								String svalue = strs[i].substring(index + 1);
								htmlstr.append("<option value=\"");
								htmlstr.append(escapeHtml(skey));
								htmlstr.append("\"");
								// The selected option is the one whose key equals the saved value;
								// with no match, no option is marked.
								if (skey.equals(bu.getValue())) {
									htmlstr
											.append(" selected=\"selected\" ");
								}
								htmlstr.append(">");
								htmlstr.append(escapeHtml(svalue));
								htmlstr.append("</option>");
							}
						} else {
							htmlstr.append("<option></option>");
						}
						htmlstr.append("</select>");
					}
					htmlstr.append("</td>");
					htmlstr.append("</tr>");
				}
			}
		}
		return htmlstr.toString();
	}

	/**
	 * Replaces &, <, >, double quote and single quote with entities and copies every other
	 * character as is; null returns "" and other objects go through String.valueOf first, so a<"b"
	 * becomes a&lt;&quot;b&quot;.
	 */
	private static String escapeHtml(Object value) {
		if (value == null) {
			return "";
		}
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
