/*
 * Stores connection run logs with their input and output parameters, and reads logs back for one
 * connection in a date range, either as success and failure counts or as JSON grid rows with HTML
 * icons and links. It also runs a connection. Its design parameters are turned into a
 * name-to-source map that is passed to ConnectionAPI, and the outcome text is taken from the
 * current user's tip messages. Both DAO-backed collaborators are injected through setters and must
 * be set before any method is called.
 */
package com.galnovan.connection.service;

import com.galnovan.connection.ConnectionAPI;
import com.galnovan.connection.ConnectionFactory;
import com.galnovan.connection.dao.ConnectionRuntimeDAO;
import com.galnovan.connection.model.SysConnBaseinfo;
import com.galnovan.connection.model.SysConnParams;
import com.galnovan.connection.model.SysConnRuLog;
import com.galnovan.connection.model.SysConnRuParams;
import com.galnovan.core.mq.util.MessageQueueUtil;
import com.galnovan.plugs.meeting.util.UtilDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONArray;

public class ConnectionRuntimeService {

	/**
	 * Supplies log persistence and the date-range log queries used by both readers below.
	 */
	private ConnectionRuntimeDAO connectionRuntimeDAO;
	private ConnectionDesignService connectionDesignService;

	/**
	 * 记录日志
	 */
	public void createConnRuLog(SysConnRuLog log,
			List<SysConnRuParams> inParams, List<SysConnRuParams> outParams) {
		// A null log skips everything, including the parameter lists.
		if (log != null) {
			log.setCreatedate(new Date());
			String loginfo = log.getLoginfo();
			// A 1500-character text keeps its first 1000 characters and gets the omission marker
			// appended, so the stored value can slightly exceed 1000.
			if (loginfo != null && loginfo.length() > 1000) {
				loginfo = loginfo.substring(0, 1000) + "【文本过长，省略....】";
				log.setLoginfo(loginfo);
			}
			// Saved before the parameters, which take the log's id as read after this call.
			connectionRuntimeDAO.saveLogInfo(log);
			if (inParams != null && inParams.size() > 0) {
				for (SysConnRuParams param : inParams) {
					param.setLogId(log.getId());
					// Both lists share one save path, and only this tag tells input from output.
					param.setInOrOut("input");
					String value = param.getValue();
					if (value != null && value.length() > 1000) {
						value = value.substring(0, 1000) + "【文本过长，省略....】";
						param.setValue(value);
					}
					connectionRuntimeDAO.saveLogParams(param);
				}
			}
			if (outParams != null && outParams.size() > 0) {
				for (SysConnRuParams param : outParams) {
					param.setLogId(log.getId());
					param.setInOrOut("output");
					String value = param.getValue();
					if (value != null && value.length() > 1000) {
						value = value.substring(0, 1000) + "【文本过长，省略....】";
						param.setValue(value);
					}
					connectionRuntimeDAO.saveLogParams(param);
				}
			}
		}
	}

	/**
	 * 取得执行状态信息
	 */
	public HashMap getExecuteInfo(int pid, String startdate, String enddate) {
		int sumNum = 0;
		int successNum = 0;
		int failureNum = 0;
		HashMap root = new HashMap();
		Date s;
		Date d;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			s = sdf.parse(startdate);
			d = sdf.parse(enddate);
		} catch (ParseException e) {
			// An unparseable start or end returns null rather than a map of zeros.
			return null;
		}
		List<SysConnRuLog> list = connectionRuntimeDAO.getLogList(pid, s, d);
		for (SysConnRuLog log : list) {
			int status = log.getStatus();
			// Statuses other than 0 and 1 count only toward the sum. For statuses 1, 0 and 2, SUM
			// is 3, SUCCESS is 1 and FAILURE is 1.
			if (status == 1) {
				successNum++;
			} else if (status == 0) {
				failureNum++;
			}
			sumNum++;
		}
		root.put("SUM_NUM", sumNum);
		root.put("SUCCESS_NUM", successNum);
		root.put("FAILURE_NUM", failureNum);
		return root;
	}

	/**
	 * 取得日志信息
	 */
	public String getLogJSON(int pid, String startdate, String enddate) {
		StringBuffer jsonstr = new StringBuffer();
		HashMap root = new HashMap();
		List<HashMap> datalist = new ArrayList<HashMap>();
		Date s;
		Date d;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			s = sdf.parse(startdate);
			d = sdf.parse(enddate);
		} catch (ParseException e) {
			// An unparseable date yields an empty string, not an empty JSON structure.
			return "";
		}
		List<SysConnRuLog> list = connectionRuntimeDAO.getLogList(pid, s, d);
		for (SysConnRuLog log : list) {
			HashMap hash = new HashMap();
			hash.put("ID", log.getId());
			String createdate = UtilDate.datetimeFormat2(log.getCreatedate());
			hash.put("CREATEDATE", createdate);
			long showtime = 0;
			// Integer division drops the remainder, so 2500 becomes 2.
			if (log.getShowtime() != 0) {
				showtime = log.getShowtime() / 1000;
			}
			hash.put("SHOWTIME", showtime);
			// This changes the log object itself, not only the output row.
			if (log.getLoginfo() == null) {
				log.setLoginfo("");
			}
			hash.put("LOGINFO", log.getLoginfo());
			String status = "";
			String icon = "";
			String oprate = "";
			// Any status other than 0 or 1 leaves STATUS, ICON and EDIT empty. Only successful
			// rows get a view link carrying the log id.
			if (log.getStatus() == 0) {
				status = "失败";
				icon = "<img src='iwork_img/button-red.png'>";
				oprate = "执行";
			} else if (log.getStatus() == 1) {
				status = "成功";
				icon = "<img src='iwork_img/button-green.png'>";
				oprate = "<a href='javascript:showinfo(" + log.getId()
						+ ")'>查看</a>";
			}
			hash.put("EDIT", oprate);
			hash.put("ICON", icon);
			hash.put("STATUS", status);
			datalist.add(hash);
		}
		root.put("total", datalist.size());
		root.put("rows", datalist);
		// Wrapping the map makes the output a one-element array holding total and rows.
		JSONArray json = JSONArray.fromObject(root);
		jsonstr.append(json.toString());
		return jsonstr.toString();
	}

	public String execute(int id) {
		String log = "";
		SysConnBaseinfo model = this.connectionDesignService
				.getConnectionDesignDAO().getModel(id);
		if (model != null) {
			// The returned rows are not used here. The result string comes from the tip messages
			// queued for the current user.
			getList(model);
			log = MessageQueueUtil.getInstance().getMessageForCurrentUserStr(
					MessageQueueUtil.MSG_TYPE_TIP);
			// An empty message becomes "success", a null message stays null, and a missing model
			// returns "".
			if (log!=null&&log.equals("")){
				log="success";
			}
		}
		
		return log;
	}

	public List<HashMap> getList(SysConnBaseinfo model) {
		if (model != null) {
			String type = model.getInType();
			ConnectionFactory.getConnectionInterface(type);
			HashMap hash = new HashMap();
			List<SysConnParams> list = this.connectionDesignService
					.getConnectionDesignDAO()
					.getConnParamsList("input", model.getId());
			for (SysConnParams inparam : list) {
				List<SysConnParams> sublist = this.connectionDesignService
						.getConnectionDesignDAO().getConnParamsList("input",
								inparam.getId());
				if (sublist != null && sublist.size() > 0) {
					HashMap subhash = new HashMap();
					for (SysConnParams subparam : sublist) {
						subhash.put(subparam.getName(), subparam.getSource());
					}
					hash.put(inparam.getName(), subhash);
				} else {
					if (inparam.getSource() != null) {
						hash.put(inparam.getName(), inparam.getSource());
					}else {
						// A leaf with no source is sent as an empty string instead of being left
						// out.
						hash.put(inparam.getName(), "");
					}
				}
			}

			List<HashMap> outList = ConnectionAPI.getInstance().getList(model,
					hash);
			return outList;
		}
		// A null model yields null, not an empty list.
		return null;
	}

	public ConnectionRuntimeDAO getConnectionRuntimeDAO() {
		return connectionRuntimeDAO;
	}

	/**
	 * Setter injection with no null check, so a missing DAO only fails when a method uses it.
	 */
	public void setConnectionRuntimeDAO(
			ConnectionRuntimeDAO connectionRuntimeDAO) {
		this.connectionRuntimeDAO = connectionRuntimeDAO;
	}

	public ConnectionDesignService getConnectionDesignService() {
		return connectionDesignService;
	}

	public void setConnectionDesignService(
			ConnectionDesignService connectionDesignService) {
		this.connectionDesignService = connectionDesignService;
	}

}
