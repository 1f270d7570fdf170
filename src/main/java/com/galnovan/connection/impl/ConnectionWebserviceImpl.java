/*
 * Runs one configured web-service integration. It loads the configuration by uuid, resolves each
 * input parameter's source into an argument, calls the service through WebServiceClientHelper and
 * maps the reply values onto the output parameter names. Every run of a found configuration is
 * written to the run log with its resolved inputs, raw outputs, elapsed time and status. Any
 * failure text, including a missing configuration, is sent to the message queue as an alert.
 */
package com.galnovan.connection.impl;

import com.galnovan.connection.ConnectionInterface;
import com.galnovan.connection.constants.ConnectionConstants;
import com.galnovan.connection.dao.ConnectionDesignDAO;
import com.galnovan.connection.model.SysConnBaseinfo;
import com.galnovan.connection.model.SysConnParams;
import com.galnovan.connection.model.SysConnRuLog;
import com.galnovan.connection.model.SysConnRuParams;
import com.galnovan.connection.service.ConnectionRuntimeService;
import com.galnovan.connection.util.WebServiceClientHelper;
import com.galnovan.core.engine.runtime.el.ExpressionParamsModel;
import com.galnovan.core.engine.runtime.tools.RuntimeELUtil;
import com.galnovan.core.mq.util.MessageQueueUtil;
import com.galnovan.core.organization.tools.UserContextUtil;
import com.galnovan.core.util.SpringBeanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConnectionWebserviceImpl implements ConnectionInterface {
	/**
	 * Static, so the beans fetched by the first execute are reused by every instance, and a value
	 * assigned beforehand is kept.
	 */
	public static ConnectionDesignDAO connectionDesignDAO;
	public static ConnectionRuntimeService connectionRuntimeService;

	public List<SysConnParams> initOutputParams(SysConnBaseinfo model) {
		return null;
	}

	public List<SysConnParams> initInputParams(SysConnBaseinfo model) {
		return null;
	}

	/**
	 * Returns one row holding each reply value under the name of the output parameter in its
	 * position. Results are also kept in the run log, and any failure text is sent as an alert.
	 */
	public List<HashMap> execute(String ccUUID, HashMap hash) {
		// 集成执行
		int status = 0;// 运行获得标识 0：失败 1：成功
		// log doubles as the failure flag: empty means no failure yet, while any text skips the
		// service call, is stored in the run log and is sent as an alert.
		String log = "";// 运行失败缓存
		List<HashMap> returnList = new ArrayList<HashMap>();
		if (connectionDesignDAO == null) {
			connectionDesignDAO = (ConnectionDesignDAO) SpringBeanUtil.getBean("connectionDesignDAO");
		}
		if (connectionRuntimeService == null) {
			connectionRuntimeService = (ConnectionRuntimeService) SpringBeanUtil.getBean("connectionRuntimeService");
		}
		// Timing starts before the database lookups, so showtime covers lookups, argument
		// resolution and the call, in milliseconds.
		long time1 = System.currentTimeMillis();
		List<SysConnParams> inputlist = null;
		List<SysConnParams> outputlist = null;
		SysConnBaseinfo model = connectionDesignDAO.getModel(ccUUID);// 获取配置主模型
		if (model != null) {
			// 查询参数
			SysConnRuLog rulog = new SysConnRuLog();// 运行日志
			List<SysConnRuParams> inRuParamsList = new ArrayList<SysConnRuParams>();// 运行输入参数
			List<SysConnRuParams> outRuParamsList = new ArrayList<SysConnRuParams>();// 运行输出参数
			rulog.setPid(model.getId());
			// Both lists are in orderIndex order: the i-th input becomes the i-th call argument
			// and the i-th output parameter names the i-th reply value.
			inputlist = connectionDesignDAO.getConnParamsList(ConnectionConstants.CONN_PARAMS_TYPE_INPUT, model.getId());
			outputlist = connectionDesignDAO.getConnParamsList(ConnectionConstants.CONN_PARAMS_TYPE_OUTPUT, model.getId());
			Object[] obj = null;
			if (inputlist != null && inputlist.size() > 0) {
				obj = new Object[inputlist.size()];
				if (inputlist != null && inputlist.size() > 0) {
					for (int i = 0; i < inputlist.size(); i++) {
						SysConnParams param = inputlist.get(i);
						// A row with no source stops the loop, and the service is then not called.
						if (param.getSource() == null || param.getSource().equals("")) {
							log = param.getTitle() + "[" + param.getName() + "]参数不完整";
							break;// 跳出运行标识为失败
						}
						String paramData = param.getSource();// 原数据

						if (paramData != null) {
							// A source containing % is expanded as a macro against the current
							// user context and the task parameters, with form id, instance id and
							// table name taken from the hash when present; this check comes first,
							// so a source holding both % and ${ takes this path.
							if (paramData.indexOf("%") > -1) {// 流程引擎字段处理
								ExpressionParamsModel epm = new ExpressionParamsModel();
								epm.setContext(UserContextUtil.getInstance().getCurrentUserContext());
								epm.setTaskParam(hash);
								if (hash != null && hash.get("PROCESS_PARAMETER_FORMID") != null) {
									String formId = hash.get("PROCESS_PARAMETER_FORMID").toString();
									epm.setFormid(Long.parseLong(formId));
								}
								if (hash != null && hash.get("PROCESS_PARAMETER_INSTANCEID") != null) {
									String instanceId = hash.get("PROCESS_PARAMETER_INSTANCEID").toString();
									epm.setInstanceid(Long.parseLong(instanceId));
								}
								if (hash != null && hash.get("PROCESS_PARAMETER_TABLENAME") != null) {
									String tablename = hash.get("PROCESS_PARAMETER_TABLENAME").toString();
									epm.setEntityname(tablename);
								}
								paramData = RuntimeELUtil.getInstance().convertMacrosValue(paramData, epm);
							} else if (paramData.indexOf("${") > -1) {
								// Strips every ${ and } and looks the trimmed rest up in the hash,
								// so "${ orderNo }" reads key orderNo; with no hash or no value
								// the literal source text is passed on.
								String temp = paramData.replace("${", "").replace("}", "");
								if (hash != null) {
									Object value = hash.get(temp.trim());
									if (value != null) {
										paramData = value.toString();
									}
								}
							} else {// 手动直接赋值处理
								paramData = param.getSource();// 原数据
							}
							// 运行参数入库
							SysConnRuParams inRuParams = new SysConnRuParams();
							inRuParams.setName(param.getName());
							inRuParams.setTitle(param.getTitle());
							inRuParams.setValue(paramData);// 赋值
							inRuParamsList.add(inRuParams);

							try {
								obj[i] = paramData;
							} catch (Exception e) {
								log = param.getTitle() + "[" + param.getName() + "]参数格式异常";
							}
						}
					}
				}
			} else {
				// With no input parameters the service is still called, with an empty argument
				// array.
				obj = new Object[] {};
			}

			// Only a non-null reply marks the run as successful, with status 1. A null reply
			// (a failed call) leaves status 0.
			Object[] str = log.equals("") ? WebServiceClientHelper.callService(model.getInAddress(), model.getInName(), obj) : null;
			if (str != null) {
				HashMap row = new HashMap();
				// Values past the end of the output list are logged but not returned, and null
				// values are skipped in both: reply [a, null, c] with outputs X and Y gives the
				// row {X=a} and logs a and c.
				for (int i = 0; i < str.length; i++) {
					Object o = str[i];
					if (o != null && i < outputlist.size()) {
						row.put(outputlist.get(i).getName(), o);
					}
					if (o != null) {
						SysConnRuParams outRuParams = new SysConnRuParams();
						outRuParams.setName("NONE");
						outRuParams.setTitle("无标题");
						outRuParams.setValue(o.toString());
						outRuParamsList.add(outRuParams);
					}
				}
				// An empty row leaves returnList empty even though the run counts as successful.
				if (row.size() > 0) {
					returnList.add(row);
				}
				status = 1;// 运行状态 1为成功 0为失败
			} else if (log.equals("")) {
				// Keeps a parameter error already in log; only a failed call with no earlier error
				// gets this text.
				log = model.getInName() + "服务调用失败";
			}
			// 运行日志入库
			long time2 = System.currentTimeMillis();
			rulog.setShowtime(time2 - time1);
			rulog.setStatus(status);
			rulog.setLoginfo(log);
			connectionRuntimeService.createConnRuLog(rulog, inRuParamsList, outRuParamsList);

		} else {
			// A missing configuration writes no run log; only the alert below reports it.
			log = "RFC函数未找到!";
		}

		// 消息日志报警
		if (!log.equals("")) {
			MessageQueueUtil.getInstance().putAlertMsg(log);
		}
		// Empty on any failure and holding at most one row on success.
		return returnList;
	}

}
