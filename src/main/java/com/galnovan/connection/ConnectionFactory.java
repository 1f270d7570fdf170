/*
 * Builds connection implementations by type name and wraps a configuration record so that its
 * trigger class can be run. Each trigger operation loads the class named by the record's trigger
 * path, creates a fresh trigger through the no-argument constructor for that single call, and
 * casts it to ConnectionTriggerAbst, so the named class must extend it. Any failure while creating
 * or calling the trigger is swallowed, and the method falls back to its default result.
 */
package com.galnovan.connection;

import com.galnovan.commons.ClassReflect;
import com.galnovan.connection.impl.ConnectionSAPImpl;
import com.galnovan.connection.impl.ConnectionWebserviceImpl;
import com.galnovan.connection.model.SysConnBaseinfo;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 初始化引用接口类，提供公共接口类抽象方法
 *
 */
public class ConnectionFactory {
	/**
	 * Each instance keeps the model it was built with, so a later getInstance call leaves the model
	 * seen through an earlier instance as it was.
	 */
	private SysConnBaseinfo model;
	/**
	 * Replaced on every getInstance call, because each call constructs a new factory.
	 */
	private static ConnectionFactory instance;
	/**
	 * 取得ConnectionFactory实体对象
	 * @param model
	 * @return
	 */
	public static ConnectionFactory getInstance(SysConnBaseinfo model){
		instance=new ConnectionFactory(model);
		return instance;
	}
	
	/**
	 * Matches "sap" and "webservice" exactly and case-sensitively; any other value returns null,
	 * and a null type throws NullPointerException from equals.
	 */
	public static ConnectionInterface getConnectionInterface(String type){
		ConnectionInterface ci=null;
		if(type.equals("sap")){
			ci=new ConnectionSAPImpl();
		}else if(type.equals("webservice")){
			ci=new ConnectionWebserviceImpl();
		}
		return ci;
	}
	
	/**
	 * 构造函数
	 * @param model
	 */
	public ConnectionFactory(SysConnBaseinfo model){
		this.model=model;
	}
	
	/**
	 * 取得接口描述
	 * @return
	 */
	public String getDiscription(){
		String discription="";
		if(model!=null&&model.getTriggerPath()!=null&&!model.getTriggerPath().equals("")){
			Constructor cons=getConstructor(model.getTriggerPath());
			if(cons!=null){
				try {
					ConnectionTriggerInterface trigger = (ConnectionTriggerAbst)cons.newInstance();
					discription=trigger.getDescription();
				} catch (Exception e) {
					
				}
			}
		}
		return discription;
	}
	
	/**
	 * 取得接口状态描述
	 * @return
	 */
	public String getStatus(){
		String status="";
		if(model!=null&&model.getTriggerPath()!=null&&!model.getTriggerPath().equals("")){
			Constructor cons=getConstructor(model.getTriggerPath());
			if(cons!=null){
				try {
					ConnectionTriggerInterface trigger = (ConnectionTriggerAbst)cons.newInstance();
					status=trigger.getStatus();
				} catch (Exception e) {
					
				}
			}
		}
		return status;
	}
	
	/**
	 * 设置输入参数
	 * @param hashdata
	 * @return
	 */
	public HashMap setImportParams(HashMap hashdata){
		// Null is returned when no trigger path is set, when the class cannot be loaded, or when
		// the trigger itself returns null; ConnectionAPI treats null as "use the original
		// parameters".
		HashMap hash=null;
		if(model!=null&&model.getTriggerPath()!=null&&!model.getTriggerPath().equals("")){
			Constructor cons=getConstructor(model.getTriggerPath());
			if(cons!=null){
				try {
					ConnectionTriggerInterface trigger = (ConnectionTriggerAbst)cons.newInstance();
					hash=trigger.setInputParams(hashdata);
				} catch (Exception e) {
					
				}
			}
		}
		return hash;
	}
	
	/**
	 * 设置输出参数格式
	 * @param datalist
	 * @return
	 */
	public List<HashMap> setExportParams(List<HashMap> datalist){
		
		// Whatever the trigger returns is discarded and the same list is handed back, so a trigger
		// changes the output only by editing the list or its maps in place.
		if(model!=null&&model.getTriggerPath()!=null&&!model.getTriggerPath().equals("")){
			Constructor cons=getConstructor(model.getTriggerPath());
			if(cons!=null){
				try {
					ConnectionTriggerInterface trigger = (ConnectionTriggerAbst)cons.newInstance();
					trigger.setOutputParams(datalist);
				} catch (Exception e) {
					
				}
			}
		}
		return datalist;
	}
	
	private Constructor getConstructor(String className){
		Constructor cons = null;  
		// An empty parameter-type array asks for the constructor that takes no arguments.
		Class[] parameterTypes = new Class[0];
		if(className!=null){
			try {
				cons = ClassReflect.getConstructor(className, parameterTypes);
			} catch (ClassNotFoundException ce) {
				ce.printStackTrace(System.err);
			} catch (NoSuchMethodException ne){
				ne.printStackTrace(System.err);
			} catch (Exception ee) {
				ee.printStackTrace(System.err);
			}
		}
		return cons;
	}
	
}
