/*
 * Runs a configured external call. A configuration record is looked up by uuid through a DAO
 * fetched lazily from the Spring context. The connection implementation is chosen by the record's
 * type, and when a trigger path is set the parameters pass through that trigger before and after
 * execution. getInstance hands out one shared instance, created under double-checked locking on a
 * static lock object.
 */
package com.galnovan.connection;

import com.galnovan.connection.dao.ConnectionDesignDAO;
import com.galnovan.connection.model.SysConnBaseinfo;
import com.galnovan.connection.model.SysConnParams;
import com.galnovan.core.util.SpringBeanUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 通过uuid获取接口配置，传入参数并执行，最后返回结果。
 */
public class ConnectionAPI {
	private static ConnectionAPI instance=null;
	private static Object lock=new Object();
	/**
	 * Null until the first lookup, then filled from the Spring bean named connectionDesignDAO and
	 * reused by both private lookups afterwards.
	 */
	private ConnectionDesignDAO connectionDesignDAO;
	/**
	 * 单例模式
	 * @return
	 */
	public static ConnectionAPI getInstance(){
		if(instance==null){
			synchronized (lock) {
				if(instance==null){
					instance=new ConnectionAPI();
				}
			}
		}
		return instance;
	}
	
	private SysConnBaseinfo getBaseinfoModel(String uuid){
		if(connectionDesignDAO==null){
			connectionDesignDAO=(ConnectionDesignDAO) SpringBeanUtil.getInstance().getBean("connectionDesignDAO");
		}
		return connectionDesignDAO.getModel(uuid);
	}
	
	private List<SysConnParams> getConnParamsList(String inorout,int pid){
		if(connectionDesignDAO==null){
			connectionDesignDAO=(ConnectionDesignDAO) SpringBeanUtil.getInstance().getBean("connectionDesignDAO");
		}
		return connectionDesignDAO.getConnParamsList(inorout, pid);
	}
	/**
	 * @param uuid 配置主键值 
	 * @param hash hash参数值
	 * @return List<HashMap>集合
	 */
	public List<HashMap> getList(String uuid,HashMap hash){
		SysConnBaseinfo model=getBaseinfoModel(uuid);
		List<HashMap> list=getList(model,hash);
		return list;
	}
	/**
	 * 公共接口调取中心类
	 * @param model 配置
	 * @param hash 参数
	 * @return
	 */
	public List<HashMap> getList(SysConnBaseinfo model,HashMap hash){
		// Stays null when the model is missing or its type matches no implementation, so callers
		// must be ready for a null result.
		List<HashMap> list=null;
		if(model!=null){
			String type=model.getInType();//接口类型
			HashMap params=new HashMap();
			ConnectionInterface ci=ConnectionFactory.getConnectionInterface(type);
			if(ci!=null){
				if(model.getTriggerPath()!=null){
					// The caller's map is copied before the trigger sees it, so hash must be
					// non-null whenever a trigger path is set.
					Iterator iterator = hash.entrySet().iterator();  
	                while (iterator.hasNext()) {  
	                        Map.Entry entry = (Map.Entry) iterator.next();  
	                        params.put(entry.getKey(), entry.getValue());  
	                } 
					params=ConnectionFactory.getInstance(model).setImportParams(params);
				}
				
				// The default trigger returns null from setInputParams, and an empty trigger path
				// also yields null; in both cases, and for an empty result, the caller's original
				// map is sent unchanged.
				if(params==null||params.size()==0){
					params=hash;
				}
				list=ci.execute(model.getUuid(),params);
                if(model.getTriggerPath()!=null){
                	list=ConnectionFactory.getInstance(model).setExportParams(list);
				}
			}
		}
		return list;
	}
}
