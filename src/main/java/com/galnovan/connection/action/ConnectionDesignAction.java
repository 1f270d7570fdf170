/*
 * Struts2 action behind the connection design pages. Request values reach the fields through the
 * setters. Each method either returns SUCCESS so that a view is rendered from the getters, or
 * writes a reply straight to the response through ResponseUtil and returns no view. Configurations
 * and their input and output parameters are read, saved, reordered and deleted through the
 * injected ConnectionDesignService, and triggerIndex reports the trigger class's description and
 * status through ConnectionFactory.
 */
package com.galnovan.connection.action;

import com.galnovan.connection.ConnectionFactory;
import com.galnovan.connection.model.SysConnBaseinfo;
import com.galnovan.connection.model.SysConnParams;
import com.galnovan.connection.service.ConnectionDesignService;
import com.galnovan.core.engine.group.model.SysEngineGroup;
import com.galnovan.core.util.ResponseUtil;
import com.opensymphony.xwork2.ActionSupport;

import java.util.List;

/**
 * 接口调度
 */
public class ConnectionDesignAction extends ActionSupport{
	private ConnectionDesignService connectionDesignService;
	private Long groupid;
	/**
	 * 0 means not supplied, and the parameter actions skip their work in that case.
	 */
	private int pid;
	private int id;
	private String groupname;
	private String ids;
	private String description;
	private String status;
	private String inorout;
	private SysConnBaseinfo model;
	private SysConnParams param;
	private List<SysConnBaseinfo> list;
	
	//接口应用
	public String index(){
		return SUCCESS;
	}
	
	//取得分组树JSON
	public void showGroupJson(){
		String json=connectionDesignService.getTreeJson(pid);
		ResponseUtil.write(json);
	}
	
	//取得完整树JSON
	public void showJson(){
		String json=connectionDesignService.getAllTreeJson(pid);
		ResponseUtil.write(json);
	}
	
	//新增
	public String add(){
		if(groupid!=null){
			SysEngineGroup group=connectionDesignService.getSysEngineGroupDAO().getSysEngineGroupModel(groupid);
			if(group!=null) 
				groupname=group.getGroupname();
			// Defaults apply only when no model was posted: status 1, type "sap" and isCache 0.
			// groupid is converted through its string form, so a value outside int range throws
			// NumberFormatException.
			if(model==null){
				model=new SysConnBaseinfo();
				model.setStatus(1);
				model.setInType("sap");
				model.setIsCache(0);
				model.setGroupId(Integer.parseInt(groupid.toString()));
			}
		}
		return SUCCESS;
	}
	
	//修改
	public String edit(){
		if(id!=0){
			model=connectionDesignService.getConnectionDesignDAO().getModel(id);
			if(model!=null){
				// groupId is wrapped as a Long because the group DAO looks groups up by Long.
				SysEngineGroup group=connectionDesignService.getSysEngineGroupDAO().getSysEngineGroupModel(Long.valueOf(model.getGroupId()));
				if(group!=null) 
					groupname=group.getGroupname();
			}
		}
		return SUCCESS;
	}
	
	//保存
	public void save(){
		if(model!=null){
			connectionDesignService.saveBaseInfo(model);
			ResponseUtil.write("success");
		}else{
			ResponseUtil.write("error");
		}
	}
	
	//删除
	public void delete(){
		boolean flag=connectionDesignService.delete(id);
		if(flag){
			ResponseUtil.write("success");
		}else{
			ResponseUtil.write("error");
		}
	}
	
	//参数保存
	public void paramSave(){
		if(param!=null){
			connectionDesignService.saveParamModel(param);
			ResponseUtil.write("success");
		}else{
			ResponseUtil.write("error");
		}
	}
	
	//配置列表
	public String showlist(){
		if(groupid!=null){
			list=connectionDesignService.showList(groupid);
		}
		return SUCCESS;
	}
	
	//参数列表
	public String paramIndex(){
		return SUCCESS;
	}
	
	//展示参数JSON数据
	public void showParamsJSON(){
		if(pid!=0&&inorout!=null){
			String jsonData=connectionDesignService.showParamsJSON(pid,inorout);
			// The first and last characters of the service's string are dropped; for example, a
			// 5-character string keeps characters 1 to 3. A string shorter than 2 characters makes
			// substring throw.
			ResponseUtil.write(jsonData.substring(1,jsonData.length()-1));
		}
	}
	
	//输入参数列表
	public String inputIndex(){
		return SUCCESS;
	}
	
	//参数新增
	public String addPage(){
		if(pid!=0&&inorout!=null){
			param=new SysConnParams();
			param.setPid(pid);
			param.setInorout(inorout);
			param.setType("string");
		}
		return SUCCESS;
	}
	
	//参数修改
	public String editPage(){
		if(id!=0&&pid!=0){
			// param is loaded by id and its owning configuration by pid, so both must be supplied.
			param=connectionDesignService.getConnectionDesignDAO().getParamModel(id);
			model=connectionDesignService.getConnectionDesignDAO().getModel(pid);
		}
		return SUCCESS;
	}
	
	//输出参数列表
	public String outputIndex(){
		return SUCCESS;
	}
	
	//输出参数新增
	public String outputPage(){
		if(pid!=0&&inorout!=null){
			param=new SysConnParams();
			param.setPid(pid);
			param.setInorout(inorout);
			param.setType("string");
		}
		return SUCCESS;
	}
	
	//按逗号分隔的id批量删除参数
	public String paramDel(){
		if(ids!=null){
			// For "3,0,7", ids 3 and 7 are deleted and 0 is skipped. A piece that is not a plain
			// integer, such as " 4" or the empty piece in "3,,7", throws and stops the loop,
			// leaving the earlier deletions in place. The local id hides the id field.
			String[] idstrs=ids.split(",");
			for(String idstr:idstrs){
				if(idstr!=null){
					int id=Integer.parseInt(idstr);
					if(id!=0){
						connectionDesignService.delParams(id);
					}
				}
			}
		}
		// Written even when ids is null, so the reply is the same whether or not anything was
		// deleted.
		ResponseUtil.writeTextUTF8("ok");
		return null;
	}
	
	//展示触发器描述及状态
	public String triggerIndex(){
		if(id!=0){
			model=connectionDesignService.getConnectionDesignDAO().getModel(id);
			if(model!=null&&model.getTriggerPath()!=null){
				// Two separate factories are built here, so the description and the status come
				// from two separately created trigger objects.
				description=ConnectionFactory.getInstance(model).getDiscription();
				status=ConnectionFactory.getInstance(model).getStatus();
			}
		}
		return SUCCESS;
	}
	
	//参数上移
	public String moveUp(){
		// Nothing is written to the response unless inorout, id and pid are all supplied.
		if(inorout!=null&&id!=0&&pid!=0){
			connectionDesignService.move("up",pid,inorout,id);
			ResponseUtil.writeTextUTF8("ok");
		}
		return null;
	}
	
	//参数下移
	public String moveDown(){
		if(inorout!=null&&id!=0&&pid!=0){
			connectionDesignService.move("down",pid,inorout,id);
			ResponseUtil.writeTextUTF8("ok");
		}
		return null;
	}
	
	//参数类型数据修改
	public String setParamType(){
		// Unlike the move actions, this one needs no pid: the parameter is identified by id alone.
		if(inorout!=null&&id!=0){
			connectionDesignService.setParamsType(inorout,id);
			ResponseUtil.writeTextUTF8("ok");
		}
		return null;
	}
	
	public void setConnectionDesignService(
			ConnectionDesignService connectionDesignService) {
		this.connectionDesignService = connectionDesignService;
	}

	public Long getGroupid() {
		return groupid;
	}

	public void setGroupid(Long groupid) {
		this.groupid = groupid;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public SysConnBaseinfo getModel() {
		return model;
	}

	public void setModel(SysConnBaseinfo model) {
		this.model = model;
	}


	public List<SysConnBaseinfo> getList() {
		return list;
	}


	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public String getInorout() {
		return inorout;
	}


	public void setInorout(String inorout) {
		this.inorout = inorout;
	}


	public int getPid() {
		return pid;
	}


	public void setPid(int pid) {
		this.pid = pid;
	}


	public SysConnParams getParam() {
		return param;
	}


	public void setParam(SysConnParams param) {
		this.param = param;
	}


	public String getIds() {
		return ids;
	}


	public void setIds(String ids) {
		this.ids = ids;
	}


	public String getDescription() {
		return description;
	}

	public String getStatus() {
		return status;
	}
}
