/*
 * Handles design-time work on interface configurations: it builds the group tree with interfaces
 * hung under their groups, saves and deletes interfaces and their parameters, lists parameters as
 * grid JSON, and fills parameter definitions from what the external system reports. New interfaces
 * and new parameters draw their ids from the same sequence key, so both come from one counter.
 * Both DAOs are injected through the setters and must be set before any method runs.
 */
package com.galnovan.connection.service;

import com.galnovan.commons.util.UUIDUtil;
import com.galnovan.connection.ConnectionFactory;
import com.galnovan.connection.ConnectionInterface;
import com.galnovan.connection.constants.ConnectionConstants;
import com.galnovan.connection.dao.ConnectionDesignDAO;
import com.galnovan.connection.model.SysConnBaseinfo;
import com.galnovan.connection.model.SysConnParams;
import com.galnovan.core.engine.group.dao.SysEngineGroupDAO;
import com.galnovan.core.engine.group.model.SysEngineGroup;
import com.galnovan.core.util.SequenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

public class ConnectionDesignService {

	private ConnectionDesignDAO connectionDesignDAO;
	private SysEngineGroupDAO sysEngineGroupDAO;

	/**
	 * 取得分组树JSON
	 * @param pid 上级分组
	 * @return
	 */
	public String getTreeJson(int pid) {
		// Returns only the nested groups, with no interfaces; pid is widened to Long to match the
		// group DAO.
		return JSONArray.fromObject(getTreeNodes(Long.valueOf(pid), false)).toString();
	}

	/**
	 * 取得完整树JSON，分组下挂接口配置
	 * @param pid 上级分组
	 * @return
	 */
	public String getAllTreeJson(int pid) {
		return JSONArray.fromObject(getTreeNodes(Long.valueOf(pid), true)).toString();
	}

	/**
	 * Builds one node per child group of pid and recurses first, so each node's children begin
	 * with its sub-groups; when withConnections is set, the group's interfaces are then appended
	 * as leaves after them. Example: group 1 holding group 2 and one interface gives children
	 * [group 2 node, interface leaf]. The parentid links must not form a cycle, or the recursion
	 * never ends.
	 */
	private List<Map<String, Object>> getTreeNodes(Long pid, boolean withConnections) {
		List<Map<String, Object>> nodes = new ArrayList<Map<String, Object>>();
		for (SysEngineGroup group : sysEngineGroupDAO.getChildList(pid)) {
			Map<String, Object> node = new HashMap<String, Object>();
			node.put("id", group.getId());
			node.put("text", group.getGroupname());
			List<Map<String, Object>> children = getTreeNodes(group.getId(), withConnections);
			if (withConnections) {
				for (SysConnBaseinfo model : connectionDesignDAO.getList(group.getId())) {
					Map<String, Object> leaf = new HashMap<String, Object>();
					leaf.put("id", model.getId());
					leaf.put("uuid", model.getUuid());
					leaf.put("text", model.getInName());
					leaf.put("type", model.getInType());
					children.add(leaf);
				}
			}
			node.put("children", children);
			nodes.add(node);
		}
		return nodes;
	}

	/**
	 * 分组下的接口配置列表
	 * @param groupid 分组
	 * @return
	 */
	public List<SysConnBaseinfo> showList(Long groupid) {
		return connectionDesignDAO.getList(groupid);
	}

	/**
	 * 添加/修改接口配置
	 * @param model
	 */
	public void saveBaseInfo(SysConnBaseinfo model) {
		// A null or empty uuid gets a fresh 32-character one, and an existing uuid is kept, so
		// updates never change it.
		if (model.getUuid() == null || "".equals(model.getUuid())) {
			model.setUuid(UUIDUtil.getUUID());
		}
		// An id of 0 marks a new record, which takes the next sequence value before the insert so
		// the row is stored with its id.
		if (model.getId() == 0) {
			model.setId(SequenceUtil.getInstance().getSequenceIndex(ConnectionConstants.CONN_SEQUENCE_KEY));
			connectionDesignDAO.saveBaseInfo(model);
		} else {
			connectionDesignDAO.updateBaseInfo(model);
		}
	}

	/**
	 * 删除接口配置及其参数
	 * @param id 主键
	 * @return
	 */
	public boolean delete(int id) {
		SysConnBaseinfo model = connectionDesignDAO.getModel(id);
		if (model == null) {
			return false;
		}
		// Each parameter listed for the interface is removed through delParams, which also removes
		// its listed children, before the interface row itself goes.
		for (SysConnParams param : connectionDesignDAO.getConnParamsAllList(id)) {
			delParams(param.getId());
		}
		connectionDesignDAO.delete(model);
		return true;
	}

	/**
	 * 保存参数，新参数排在最后
	 * @param model
	 */
	public void saveParamModel(SysConnParams model) {
		if (model.getId() == 0) {
			model.setId(SequenceUtil.getInstance().getSequenceIndex(ConnectionConstants.CONN_SEQUENCE_KEY));
			connectionDesignDAO.saveParam(model);
		} else {
			connectionDesignDAO.updateParam(model);
		}
	}

	/**
	 * 参数列表JSON：{total, rows}包在数组中
	 * @param pid 接口配置（或结构、表格参数）主键
	 * @param inorout 输入/输出
	 * @return
	 */
	public String showParamsJSON(int pid, String inorout) {
		List<SysConnParams> list = connectionDesignDAO.getConnParamsList(inorout, pid);
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (SysConnParams model : list) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("ID", model.getId());
			item.put("PID", model.getPid());
			item.put("NAME", model.getName());
			item.put("TITLE", model.getTitle());
			item.put("TYPE", model.getType());
			item.put("SOURCE", model.getSource());
			item.put("ISCHECK", model.getIsCheck());
			// EDIT carries ready-made HTML for a link that calls the page's edit function with
			// this parameter's id.
			item.put("EDIT", "<a href='javascript:edit(" + model.getId() + ");'><img src='iwork_img/note_edit.png' style='border:0px solid #efefef;margin-right:3px;margin-top:3px;'>" + "\u4fee\u6539</a>");
			items.add(item);
		}
		Map<String, Object> outMap = new HashMap<String, Object>();
		// total is the size of this one list; there is no paging.
		outMap.put("total", list.size());
		outMap.put("rows", items);
		// The map is wrapped in a JSON array, so the output looks like [{"total":2,"rows":[...]}]
		// and callers read element 0.
		return JSONArray.fromObject(outMap).toString();
	}

	/**
	 * 删除参数及其子参数
	 * @param id 主键
	 * @return
	 */
	public boolean delParams(int id) {
		SysConnParams model = connectionDesignDAO.getParamModel(id);
		if (model == null) {
			return false;
		}
		// Only the children listed under this id are removed before the parameter itself; nothing
		// here descends any further.
		for (SysConnParams sub : connectionDesignDAO.getConnParamsAllList(id)) {
			connectionDesignDAO.deleteParam(sub);
		}
		connectionDesignDAO.deleteParam(model);
		return true;
	}

	/**
	 * 参数排序
	 */
	public void move(String type, int pid, String inorout, int id) {
		// The whole reorder is left to the DAO, which gets the move type, the sibling scope given
		// by pid and inorout, and the parameter id.
		connectionDesignDAO.updateOrderIndex(type, pid, inorout, id);
	}

	/**
	 * 按外部系统对调用的描述填充接口的输入或输出参数，结构、表格的字段作为子参数（pid为父参数主键）
	 * @param inorout 输入/输出
	 * @param id 接口配置主键
	 */
	public void setParamsType(String inorout, int id) {
		SysConnBaseinfo model = connectionDesignDAO.getModel(id);
		// The interface type picks the adapter; an unknown type, or a null list further on,
		// returns with the stored parameters untouched.
		ConnectionInterface ci = ConnectionFactory.getConnectionInterface(model.getInType());
		if (ci == null) {
			return;
		}
		// Any inorout other than the input constant is treated as output.
		List<SysConnParams> list = ConnectionConstants.CONN_PARAMS_TYPE_INPUT.equals(inorout) ? ci.initInputParams(model) : ci.initOutputParams(model);
		if (list == null) {
			return;
		}
		for (SysConnParams param : list) {
			// The parent is saved first so it owns an id, and each field in its subList then takes
			// that id as pid before being saved. Example: a HEADER structure saved as id 40 gives
			// COMPANY and AMOUNT pid 40.
			saveParamModel(param);
			if (param.getSubList() != null) {
				for (SysConnParams sub : param.getSubList()) {
					sub.setPid(param.getId());
					saveParamModel(sub);
				}
			}
		}
	}

	public ConnectionDesignDAO getConnectionDesignDAO() {
		return connectionDesignDAO;
	}

	public void setConnectionDesignDAO(ConnectionDesignDAO connectionDesignDAO) {
		this.connectionDesignDAO = connectionDesignDAO;
	}

	public SysEngineGroupDAO getSysEngineGroupDAO() {
		return sysEngineGroupDAO;
	}

	public void setSysEngineGroupDAO(SysEngineGroupDAO sysEngineGroupDAO) {
		this.sysEngineGroupDAO = sysEngineGroupDAO;
	}
}
