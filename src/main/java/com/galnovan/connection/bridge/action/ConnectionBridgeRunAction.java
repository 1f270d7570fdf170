/*
 * Runs a bridge for the logged-in user. It loads the bridge by uuid. If the user's saved login
 * values still match the bridge's input parameters and have not expired, it submits them
 * automatically; otherwise it shows the login form the service builds. After an automatic POST or
 * GET it fetches the validate address and scans that page for each output parameter key to pick
 * toAddress, falling back to the validate address. Other methods store newly posted login values,
 * and list, edit, update and delete the user's saved entries.
 */
package com.galnovan.connection.bridge.action;

import com.galnovan.connection.bridge.Utils.SslUtils;
import com.galnovan.connection.bridge.Utils.StatusConstant;
import com.galnovan.connection.bridge.model.BridgeBaseinfo;
import com.galnovan.connection.bridge.model.BridgeOutParams;
import com.galnovan.connection.bridge.model.BridgeParams;
import com.galnovan.connection.bridge.model.BridgeUser;
import com.galnovan.connection.bridge.service.ConnectionBridgeDesignService;
import com.galnovan.core.organization.tools.UserContextUtil;
import com.galnovan.core.util.ResponseUtil;
import com.opensymphony.xwork2.ActionSupport;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ConnectionBridgeRunAction extends ActionSupport {
	private ConnectionBridgeDesignService connectionBridgeDesignService;
	private String uuid;
	private BridgeBaseinfo model;
	private BridgeParams param;
	private BridgeUser user;
	
	private String html;
	private String submitMode;
	//验证登陆有效
	private String validateAddress;
	//登陆成功后跳转到toAddress
	private String toAddress;
	//延迟启动
	private String delay;
	private List<BridgeUser> userList;
	private List<BridgeBaseinfo> list;
	private List<BridgeParams> paramList;
	private List<BridgeOutParams> outList;
	private HashMap<String,Object> map;
	private String msg;

	/**
	 * Possible results: SUCCESS for an unknown uuid (html not set) or for the login form,
	 * "bridgenull" for a closed bridge, and "autopost" or "autoget" for an automatic login.
	 */
	public String runBridge() throws IOException{
		// Counts saved values whose key and submit mode match a configured parameter. An automatic
		// login needs this count to equal the number of saved values.
		int flag = 0;
		String userid = UserContextUtil.getInstance().getCurrentUserId();
		if(uuid!=null){
			model =connectionBridgeDesignService.getConnectionBridgeDesignDAO().getModel(uuid);
			//验证该连接是否存在
			if(model==null){
				return SUCCESS;
			}
			validateAddress = model.getValidateAddress();
			delay = Integer.toString(model.getDelay());
			//验证该连接是否开启
			if(model!=null&&StatusConstant.Bridge_STATUS_CLOSE.equals(model.getStatus())){
				msg = "该连接未开启";
				return "bridgenull";
			}
			paramList = connectionBridgeDesignService.getParamList(uuid);
			//已保存过用户账号密码
			userList = connectionBridgeDesignService.getConnectionBridgeDesignDAO().getUser(userid, uuid);
			// Counting happens only when there are as many saved values as parameters and the
			// first saved value's end date is still in the future. Otherwise flag stays 0 and the
			// saved values are deleted below. Example: 2 parameters and 2 saved values, each
			// matching one parameter, give flag 2, which passes the size test.
			if(userList.size()>0){
				if(userList.size()>0&&paramList.size()>0&&paramList.size()==userList.size()){
					Date endDate = new Date(userList.get(0).getEndDate().getTime());
					Date now = new Date();
					if(endDate.after(now)){
						//可以自动登陆
						for(BridgeParams bp:paramList){
							for(BridgeUser bu:userList){
								//验证用户保存的登陆参数的字段名与表单字段(控件)配置的是否相同
								if(bp.getParamKey().equals(bu.getKey())&&bu.getSubmitMode().equals(bp.getSubmitMode())){
									flag++;
								}
							}
						}
					}
				}

				//验证未登陆的目标返回地址字段名
				outList = connectionBridgeDesignService.getOutParamList(uuid);
				// The first saved value's submit mode chooses POST or GET. A mode that is neither
				// falls through to the deletion below.
				if(flag==userList.size()){
					//模拟表单提交
					//post方式模拟表单提交
					if(StatusConstant.Bridge_SUBMITMODE_POST.equals(userList.get(0).getSubmitMode())){
						// html holds the auto-submit page from autoPost. autoGet builds the
						// address that is then fetched to check the login.
						html = connectionBridgeDesignService.autoPost(userList);
						//模拟访问目标地址
						String tempvalidateAddress = connectionBridgeDesignService.autoGet(userList,uuid);
						try{
							SslUtils su = new SslUtils();
							String temphtml = su.getRequest(tempvalidateAddress,0);
							if(temphtml.length()>0){
								// The first output parameter whose key appears in the fetched page
								// sets toAddress. Any fetch failure is caught silently and leaves
								// toAddress unset.
								for(BridgeOutParams bop:outList){
									int index = temphtml.indexOf(bop.getParamKey());
									if(index>0){
										toAddress = bop.getUrl();
										break;
									}
								}
							}
						}catch(Exception e){
							
						}
						
						// If no key matched or the fetch failed, the browser is sent to the
						// validate address.
						if(toAddress==null||toAddress.isEmpty()){
							toAddress=tempvalidateAddress;
						}
						return "autopost";
					}else if(StatusConstant.Bridge_SUBMITMODE_GET.equals(userList.get(0).getSubmitMode())){
						validateAddress = connectionBridgeDesignService.autoGet(userList,uuid);
						//模拟访问目标地址
						try{
							SslUtils su = new SslUtils();
							String temphtml = su.getRequest(validateAddress,0);
							System.out.println(temphtml);
							if(temphtml.length()>0){
								// Unlike the POST branch there is no break, so the last matching
								// output parameter wins.
								for(BridgeOutParams bop:outList){
									int index = temphtml.indexOf(bop.getParamKey());
									if(index>0){
										toAddress = bop.getUrl();
									}
								}
							}
						}catch(Exception e){
							
						}
						
						if(toAddress==null||toAddress.isEmpty()){
							toAddress=validateAddress;
						}
						return "autoget";
					}
				}
				//保存的数据无法用于自动登陆，删除本地该用户保存的数据
				connectionBridgeDesignService.delBridgeUser(userid,uuid);
			}
		}
		html = connectionBridgeDesignService.getLoginHtml(uuid);
		return SUCCESS;
	}
	//实现登陆，验证后跳转到另一个action
	public String loginBridge() throws Exception{
		// Reads userList from the posted form, so it must be bound before this runs. With no
		// bridge for the uuid, the login view is returned.
		model =connectionBridgeDesignService.getConnectionBridgeDesignDAO().getModel(uuid);
		if(model==null){
			return "login";
		}
		validateAddress = model.getValidateAddress();
		delay = Integer.toString(model.getDelay());
			if(userList.size()>0){
				paramList = connectionBridgeDesignService.getParamList(userList.get(0).getUuid());
				// Removes the user's earlier saved values before adding the posted ones, so only
				// the latest login is kept. The submit mode stored with them comes from the first
				// configured parameter, or is null when there are none.
				connectionBridgeDesignService.delBridgeUser(UserContextUtil.getInstance().getCurrentUserId(),userList.get(0).getUuid());
				connectionBridgeDesignService.addBridgeUser(userList,paramList.size()>0?paramList.get(0).getSubmitMode():null);
				outList = connectionBridgeDesignService.getOutParamList(uuid);
				// Unlike runBridge, the mode comes from the configuration, not from the saved
				// values. With no parameters or an unknown mode, the login view is returned.
				if(paramList.size()>0){
					//post方式模拟表单提交
					if(StatusConstant.Bridge_SUBMITMODE_POST.equals(paramList.get(0).getSubmitMode())){
						html = connectionBridgeDesignService.autoPost(userList);
						//模拟访问目标地址
						String tempvalidateAddress = connectionBridgeDesignService.autoGet(userList,uuid);
						try{
							SslUtils su = new SslUtils();
							String temphtml = su.getRequest(tempvalidateAddress,0);
							if(temphtml.length()>0){
								for(BridgeOutParams bop:outList){
									int index = temphtml.indexOf(bop.getParamKey());
									if(index>0){
										toAddress = bop.getUrl();
									}
								}
							}
						}catch(Exception e){
							
						}
						
						if(toAddress==null||toAddress.isEmpty()){
							toAddress=tempvalidateAddress;
						}
						return "autopost";
					}else if(StatusConstant.Bridge_SUBMITMODE_GET.equals(paramList.get(0).getSubmitMode())){
						validateAddress = connectionBridgeDesignService.autoGet(userList,uuid);
						//模拟访问目标地址
						try{
							SslUtils su = new SslUtils();
							String temphtml = su.getRequest(validateAddress,0);
							if(temphtml.length()>0){
								for(BridgeOutParams bop:outList){
									int index = temphtml.indexOf(bop.getParamKey());
									if(index>0){
										toAddress = bop.getUrl();
									}
								}
							}
						}catch(Exception e){
							
						}
						
						if(toAddress==null||toAddress.isEmpty()){
							toAddress=validateAddress;
						}
						return "autoget";
					}
				}
			}
		return "login";
	}
	
	/**
	 * 模拟登陆界面
	 * @return
	 */
	public String simulation(){
		// When saved values exist, html stays null; only a user without saved values gets the
		// generated login form.
		String userid = UserContextUtil.getInstance().getCurrentUserId();
		if(uuid!=null){
			//查找已保存的用户user
			userList = connectionBridgeDesignService.getConnectionBridgeDesignDAO().getUser(userid, uuid);
			if(userList.size()>0){
				System.out.println("auto");
			}else{
				//将界面生成到html
				html = connectionBridgeDesignService.getLoginHtml(uuid);
			}
		}
		return "login";
	}
	
	
	/**
	 * 获取当前登录用户已保存账号记录
	 * @return
	 */
	public String loadMyBridges(){
		String userid = UserContextUtil.getInstance().getCurrentUserId();
		list = connectionBridgeDesignService.loadMyBridges(userid);
		return "success";
	}
	/**
	 * 编辑我的连接 
	 * @return
	 */
	public String editMyBridge(){
		if(uuid!=null){
			html = connectionBridgeDesignService.editMyBridge(uuid);
		}
		return "success";
	}
	
	/**
	 * Checks that every posted entry belongs to the current user before saving any. One foreign or
	 * missing userid writes "error" and saves nothing, and an empty list also gets "error".
	 */
	public void updateMyBridge(){
		String userid = UserContextUtil.getInstance().getCurrentUserId();
		if(userList.size()>0){
			for(BridgeUser user:userList){
				if(userid==null||!userid.equals(user.getUserid())){
					ResponseUtil.write("error");
					return;
				}
			}
			for(BridgeUser user:userList){
				connectionBridgeDesignService.getConnectionBridgeDesignDAO().saveBridgeUser(user);
			}
			ResponseUtil.write("success");
		}else{
			ResponseUtil.write("error");
		}
		
	}
	
	/**
	 * 删除我的自动连接
	 * @return
	 */
	public String deleteMyBridge(){
		// Returns null without writing a response.
		String userid = UserContextUtil.getInstance().getCurrentUserId();
		if(uuid!=null){
			connectionBridgeDesignService.delBridgeUser(userid, uuid);
		}
		return null;
	}
	
	//=========  Getter & Setter ================
	public ConnectionBridgeDesignService getConnectionBridgeDesignService() {
		return connectionBridgeDesignService;
	}
	public void setConnectionBridgeDesignService(
			ConnectionBridgeDesignService connectionBridgeDesignService) {
		this.connectionBridgeDesignService = connectionBridgeDesignService;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	public BridgeBaseinfo getModel() {
		return model;
	}
	public void setModel(BridgeBaseinfo model) {
		this.model = model;
	}
	public BridgeParams getParam() {
		return param;
	}
	public void setParam(BridgeParams param) {
		this.param = param;
	}
	
	public List<BridgeUser> getUserList() {
		return userList;
	}
	public void setUserList(List<BridgeUser> userList) {
		this.userList = userList;
	}
	public List<BridgeBaseinfo> getList() {
		return list;
	}
	public void setList(List<BridgeBaseinfo> list) {
		this.list = list;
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
	public String getHtml() {
		return html;
	}
	public void setHtml(String html) {
		this.html = html;
	}
	public String getSubmitMode() {
		return submitMode;
	}
	public void setSubmitMode(String submitMode) {
		this.submitMode = submitMode;
	}
	public String getValidateAddress() {
		return validateAddress;
	}
	public void setValidateAddress(String validateAddress) {
		this.validateAddress = validateAddress;
	}
	public String getToAddress() {
		return toAddress;
	}
	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}
	public String getDelay() {
		return delay;
	}
	public void setDelay(String delay) {
		this.delay = delay;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public List<BridgeOutParams> getOutList() {
		return outList;
	}
	public void setOutList(List<BridgeOutParams> outList) {
		this.outList = outList;
	}
	/**
	 * 重新登陆
	 * @return
	 */
	public String dologin(){
		// Always returns "error" with the same message. With a uuid, it first drops the saved
		// values and rebuilds the login form so the user can sign in again.
		if(uuid!=null){
			String userid = UserContextUtil.getInstance().getCurrentUserId();
			connectionBridgeDesignService.delBridgeUser(userid, uuid);
			html = connectionBridgeDesignService.getLoginHtml(uuid);
		}
		msg = "登陆异常";
		return "error";
	}
	
}
