/*
 * Serves the admin screens that define bridges. It lists and saves bridge base records, and adds,
 * edits, deletes and reorders each bridge's input and output parameters. Struts binds request
 * values into the fields before a method runs. Page methods fill model, param, outParam or list
 * for the view and return SUCCESS. Save, delete and move methods write a short status string
 * straight to the response and render no view. A bridge's uuid links its input and output
 * parameters to it.
 */
package com.galnovan.connection.bridge.action;

import com.galnovan.connection.bridge.model.BridgeBaseinfo;
import com.galnovan.connection.bridge.model.BridgeOutParams;
import com.galnovan.connection.bridge.model.BridgeParams;
import com.galnovan.connection.bridge.model.BridgeUser;
import com.galnovan.connection.bridge.service.ConnectionBridgeDesignService;
import com.galnovan.core.util.ResponseUtil;
import com.opensymphony.xwork2.ActionSupport;

import java.util.HashMap;
import java.util.List;

public class ConnectionBridgeDesignAction extends ActionSupport {
	
	/**
	 * Injected through its setter; all reads and writes go through this service or the DAO it
	 * exposes.
	 */
	private ConnectionBridgeDesignService connectionBridgeDesignService;
	/**
	 * Record id from the request. A request without an id leaves the int default of 0, which edit,
	 * editPage, editOutParam and the move methods treat as no record.
	 */
	private int id;
	/**
	 * Comma-separated record ids used by paramDel and outparamDel, for example "3,7".
	 */
	private String ids;
	private String status;
	private BridgeBaseinfo model;
	private BridgeParams param;
	private BridgeUser user;
	private String uuid;
	private String html;
	private BridgeOutParams outParam;
	private List<BridgeOutParams> outList;
	private List<BridgeUser> userList;
	private List<BridgeBaseinfo> list;
	private List<BridgeParams> paramList;
	private HashMap<String,Object> map;
	

	public String index(){
		list = connectionBridgeDesignService.getList(); 
		return SUCCESS;
	}
	
	public String add(){
		return SUCCESS;
	}
	
	/**
	 * Writes "success" once saveBaseInfo returns. If no model fields were bound, model stays null
	 * and the response is "error".
	 */
	public void save(){
		if(null!=model){
			connectionBridgeDesignService.saveBaseInfo(model);
			ResponseUtil.write("success");
		}else{
			ResponseUtil.write("error");
		}
	}
	
	public String paramIndex(){
		return SUCCESS;
	}
	
	public void delete(){
		boolean flag = connectionBridgeDesignService.delete(id);
		if(flag){
			ResponseUtil.write("success");
		}else{
			ResponseUtil.write("error");
		}
	}
	
	/**
	 * With id 0, model stays null, so the same page opens as an empty form for a new bridge.
	 */
	public String edit(){
		if(id!=0){
			model= connectionBridgeDesignService.getConnectionBridgeDesignDAO().getModel(id);
		}
		return SUCCESS;
	}
	
	/**
	 * Keeps a model already bound from the request and loads it by id only when none was posted.
	 */
	public String inputIndex(){
		if(null==model){
			model = connectionBridgeDesignService.getConnectionBridgeDesignDAO().getModel(id);
		}
		return SUCCESS;
	}
	
	/**
	 * Gives a new parameter the bridge uuid, so the row it saves is attached to that bridge.
	 */
	public String addPage(){
		if(uuid!=null){
			param = new BridgeParams();
			param.setUuid(uuid);
		}
		return SUCCESS;
	}
	
	public String outputIndex(){
		if(null==model){
			model = connectionBridgeDesignService.getConnectionBridgeDesignDAO().getModel(id);
		}
		return SUCCESS;
	}
	
	public String outputPage(){
		if(uuid!=null){
			outParam = new BridgeOutParams();
			outParam.setUuid(uuid);
		}
		return SUCCESS;
	}
	
	public void paramSave(){
		if(null!=param){
			connectionBridgeDesignService.saveParamModel(param);
			ResponseUtil.write("success");
		}else{
			ResponseUtil.write("error");
		}
	}
	
	public void outparamSave(){
		if(null!=outParam){
			connectionBridgeDesignService.saveOutParamModel(outParam);
			ResponseUtil.write("success");
		}else{
			ResponseUtil.write("error");
		}
	}
	
	
	public String editPage(){
		if(id!=0){
			param= connectionBridgeDesignService.getConnectionBridgeDesignDAO().getParamModel(id);
		}
		return SUCCESS;
	}
	
	public String editOutParam(){
		if(id!=0){
			outParam= connectionBridgeDesignService.getConnectionBridgeDesignDAO().getOutParamModel(id);
		}
		return SUCCESS;
	}
	
	/**
	 * Drops the first and last character of the service's JSON, so a result "[a,b]" is written as
	 * "a,b". The service result must therefore have at least two characters.
	 */
	public void showParamsJSON(){
		String jsonData = connectionBridgeDesignService.showParamsJSON(uuid);
		ResponseUtil.write(jsonData.substring(1, jsonData.length()-1));
	}
	
	public void showOutParamsJSON(){
		String jsonData = connectionBridgeDesignService.showOutParamsJSON(uuid);
		ResponseUtil.write(jsonData.substring(1, jsonData.length()-1));
	}
	
	/**
	 * Deletes each comma-separated id, so "3,0,7" deletes 3 and 7 and skips 0. Every piece must
	 * parse as an int: text, spaces or an empty piece make parseInt throw after the earlier ids
	 * are already deleted. The method always answers "ok" and returns null, so no view is
	 * rendered.
	 */
	public String paramDel(){
		if(null!=ids){
			String[] idstrs = ids.split(",");
			for (String idstr : idstrs) {
				if(null!=idstr){
					int id = Integer.parseInt(idstr);
					if(id!=0){
						connectionBridgeDesignService.delParams(id);
					}
				}
			}
		}
		ResponseUtil.writeTextUTF8("ok");
		return null;
	}
	
	/**
	 * Same parsing and rules as paramDel, applied to output parameters.
	 */
	public String outparamDel(){
		if(null!=ids){
			String[] idstrs = ids.split(",");
			for (String idstr : idstrs) {
				if(null!=idstr){
					int id = Integer.parseInt(idstr);
					if(id!=0){
						connectionBridgeDesignService.delOutParams(id);
					}
				}
			}
		}
		ResponseUtil.writeTextUTF8("ok");
		return null;
	}
	
	/**
	 * With id 0, nothing is moved and nothing is written to the response.
	 */
	public String moveUp(){
		if(id!=0){
			connectionBridgeDesignService.move("up", id);
			ResponseUtil.writeTextUTF8("ok");
		}
		return null;
	}
	
	public String moveDown(){
		if(id!=0){
			connectionBridgeDesignService.move("down", id);
			ResponseUtil.writeTextUTF8("ok");
		}
		return null;
	}
	
	/**
	 * Same up and down moves as moveUp and moveDown, applied to output parameters through moveout.
	 */
	public String moveUpout(){
		if(id!=0){
			connectionBridgeDesignService.moveout("up", id);
			ResponseUtil.writeTextUTF8("ok");
		}
		return null;
	}
	
	public String moveDownout(){
		if(id!=0){
			connectionBridgeDesignService.moveout("down", id);
			ResponseUtil.writeTextUTF8("ok");
		}
		return null;
	}
	//=======Getter Setter===========
	
	public ConnectionBridgeDesignService getConnectionBridgeDesignService() {
		return connectionBridgeDesignService;
	}
	public void setConnectionBridgeDesignService(
			ConnectionBridgeDesignService connectionBridgeDesignService) {
		this.connectionBridgeDesignService = connectionBridgeDesignService;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public BridgeBaseinfo getModel() {
		return model;
	}
	public void setModel(BridgeBaseinfo model) {
		this.model = model;
	}
	public List<BridgeBaseinfo> getList() {
		return list;
	}
	public void setList(List<BridgeBaseinfo> list) {
		this.list = list;
	}
	public String getIds() {
		return ids;
	}
	public void setIds(String ids) {
		this.ids = ids;
	}
	public BridgeParams getParam() {
		return param;
	}
	public void setParam(BridgeParams param) {
		this.param = param;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public List<BridgeParams> getParamList() {
		return paramList;
	}
	public void setParamList(List<BridgeParams> paramList) {
		this.paramList = paramList;
	}

	public HashMap<String, Object> getMap() {
		return map;
	}
	public void setMap(HashMap<String, Object> map) {
		this.map = map;
	}
	public BridgeUser getUser() {
		return user;
	}
	public void setUser(BridgeUser user) {
		this.user = user;
	}
	public List<BridgeUser> getUserList() {
		return userList;
	}
	public void setUserList(List<BridgeUser> userList) {
		this.userList = userList;
	}
	public String getHtml() {
		return html;
	}
	public void setHtml(String html) {
		this.html = html;
	}
	public BridgeOutParams getOutParam() {
		return outParam;
	}
	public void setOutParam(BridgeOutParams outParam) {
		this.outParam = outParam;
	}
	public List<BridgeOutParams> getOutList() {
		return outList;
	}
	public void setOutList(List<BridgeOutParams> outList) {
		this.outList = outList;
	}
	

	

	

}
