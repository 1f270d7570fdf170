/*
 * Maps SAP RFC functions, reached through JCo, onto stored connection definitions. initInputParams
 * and initOutputParams read a function's parameter layout, looked up by the model's in-name
 * through RfcManager, and turn it into SysConnParams entries whose default source is "${NAME}".
 * execute reloads the stored parameters for a connection id and resolves each source against the
 * caller's map with getRuntimeParams. It may answer from ConnectionCacheManager; otherwise it
 * fills import structures, tables and scalars, runs the function and flattens the results into a
 * list of maps. Cache hits, rejected inputs and completed calls each write a run log through
 * ConnectionRuntimeService, and error text is raised as an alert through MessageQueueUtil.
 */
package com.galnovan.connection.impl;

import com.galnovan.connection.ConnectionInterface;
import com.galnovan.connection.cache.ConnectionCacheManager;
import com.galnovan.connection.dao.ConnectionDesignDAO;
import com.galnovan.connection.model.SysConnBaseinfo;
import com.galnovan.connection.model.SysConnParams;
import com.galnovan.connection.model.SysConnRuLog;
import com.galnovan.connection.model.SysConnRuParams;
import com.galnovan.connection.plugs.sap.jco.RfcManager;
import com.galnovan.connection.service.ConnectionRuntimeService;
import com.galnovan.core.engine.runtime.el.ExpressionParamsModel;
import com.galnovan.core.engine.runtime.tools.RuntimeELUtil;
import com.galnovan.core.mq.util.MessageQueueUtil;
import com.galnovan.core.organization.context.UserContext;
import com.galnovan.core.organization.tools.UserContextUtil;
import com.galnovan.core.util.SpringBeanUtil;
import com.sap.conn.jco.JCoField;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.JCoTable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * SAP RFC连接实现
 *
 */
public class ConnectionSAPImpl implements ConnectionInterface {

	/**
	 * Shared by every instance. execute fills it on first use from the Spring bean
	 * "connectionDesignDAO"; the two schema-reading methods do not touch it.
	 */
	public static ConnectionDesignDAO connectionDesignDAO;
	/**
	 * Also shared and filled lazily by execute, from the bean "connectionRuntimeService"; it
	 * stores every run log written below.
	 */
	public static ConnectionRuntimeService connectionRuntimeService;
	/**
	 * Builds one entry per import parameter of the function, in JCo's field order, and returns an
	 * empty list when the function or its import list is missing.
	 */
	public List<SysConnParams> initInputParams(SysConnBaseinfo model) {
		// Prints the JVM's native library search path to standard output on every call.
		System.out.println(System.getProperty("java.library.path"));
		List<SysConnParams> list = new ArrayList<SysConnParams>();
		JCoFunction function=RfcManager.getFunction(model.getInName());
		if(function != null){
			JCoParameterList importParam = function.getImportParameterList();
			if(importParam!= null){
				for (JCoField fun : importParam) { 
					String type = fun.getTypeAsString();
					// Structures and tables get a sub-list of their fields, built from JCo's field
					// iterator; scalars get no sub-list.
					if(fun.isStructure()){
						SysConnParams p = new SysConnParams();
						// Only top-level entries receive the model id as pid; the child entries
						// built below get no pid here.
						p.setPid(model.getId());
						p.setInorout("input");
						p.setName(fun.getName());
						p.setTitle(fun.getDescription());
						p.setType(type);
						// The default source "${NAME}" makes getRuntimeParams look the value up
						// under the parameter's own name in the caller's map.
						p.setSource("${"+fun.getName()+"}");
						JCoStructure jcoStructure = fun.getStructure(); 
		                Iterator iterator = jcoStructure.iterator();
		                List<SysConnParams> subList = new ArrayList<SysConnParams>();
		                while (iterator.hasNext()) {  
		                    final JCoField subField = (JCoField) iterator.next();  
		                    String subtype = subField.getTypeAsString();
		                    SysConnParams sub = new SysConnParams();
		                    sub.setInorout("input");
		                    sub.setName(subField.getName());
		                    sub.setTitle(subField.getDescription());
		                    sub.setSource("${"+subField.getName()+"}");
		                    sub.setType(subtype);
		                    subList.add(sub);
		                }
		                p.setSubList(subList);
		                list.add(p);
					}else if(fun.isTable()){
						SysConnParams p = new SysConnParams();
						p.setPid(model.getId());
						p.setInorout("input");
						p.setName(fun.getName());
						p.setTitle(fun.getDescription());
						p.setType(type);
						p.setSource("${"+fun.getName()+"}");
    					List<SysConnParams> subList = new ArrayList<SysConnParams>();
    					JCoTable table = fun.getTable();
    					Iterator iterator = table.iterator(); 
    					while (iterator.hasNext()) {  
		                    final JCoField subField = (JCoField) iterator.next();  
		                    String subtype = subField.getTypeAsString();
		                    SysConnParams sub = new SysConnParams();
		                    sub.setInorout("input");
		                    sub.setName(subField.getName());
		                    sub.setTitle(subField.getDescription());
		                    sub.setType(subtype);
		                    sub.setSource("${"+subField.getName()+"}");
		                    subList.add(sub);
		                }
    					p.setSubList(subList);
		                list.add(p);
					}else{
						SysConnParams p = new SysConnParams();
						p.setPid(model.getId());
						p.setInorout("input");
						p.setName(fun.getName());
						p.setTitle(fun.getDescription());
						p.setType(type);
						p.setSource("${"+fun.getName()+"}");
						list.add(p);
					}
				} 
			}
		}
		return list;
	}

	/**
	 * Collects output descriptions from two parameter lists, table parameters and export
	 * parameters, into one list.
	 */
	public List<SysConnParams> initOutputParams(SysConnBaseinfo model) {
		List<SysConnParams> list = new ArrayList<SysConnParams>();
		
		JCoFunction function=RfcManager.getFunction(model.getInName());
		if(function != null){
			// The table parameter list is read first; only when the function has none is the
			// export list used in its place.
			JCoParameterList exportTable = function.getTableParameterList();
			if(exportTable == null){
				exportTable = function.getExportParameterList();
			}
			if(exportTable != null){
				for (JCoField fun : exportTable) { 
					String type = fun.getTypeAsString();
					// Only table fields are taken from this first list. Unlike the export-list
					// entries below, these parent entries are given no source.
					if(fun.isTable()){
						SysConnParams p = new SysConnParams();
						p.setPid(model.getId());
						p.setInorout("output");
						p.setName(fun.getName());
						p.setTitle(fun.getDescription());
						p.setType(type);
    					List<SysConnParams> subList = new ArrayList<SysConnParams>();
    					JCoTable table = fun.getTable();
    					Iterator iterator = table.iterator(); 
    					while (iterator.hasNext()) {  
		                    final JCoField subField = (JCoField) iterator.next();  
		                    String subtype = subField.getTypeAsString();
		                    SysConnParams sub = new SysConnParams();
		                    sub.setInorout("output");
		                    sub.setName(subField.getName());
		                    sub.setTitle(subField.getDescription());
		                    sub.setType(subtype);
		                    sub.setSource("${"+subField.getName()+"}");
		                    subList.add(sub);
		                }
    					p.setSubList(subList);
		                list.add(p);
					}
				}
			}
			// The export list then adds its structures, tables and scalars; structure and scalar
			// parents here do get a "${NAME}" source.
			JCoParameterList exportParam = function.getExportParameterList();
			if(exportParam != null){
				for (JCoField fun : exportParam) { 
					String type = fun.getTypeAsString();
					if(fun.isStructure()){
						SysConnParams p = new SysConnParams();
						p.setPid(model.getId());
						p.setInorout("output");
						p.setName(fun.getName());
						p.setSource("${"+fun.getName()+"}");
						p.setTitle(fun.getDescription());
						p.setType(type);
						JCoStructure jcoStructure = fun.getStructure(); 
		                Iterator iterator = jcoStructure.iterator();
		                List<SysConnParams> subList = new ArrayList<SysConnParams>();
		                while (iterator.hasNext()) {  
		                    final JCoField subField = (JCoField) iterator.next();  
		                    String subtype = subField.getTypeAsString();
		                    SysConnParams sub = new SysConnParams();
		                    sub.setInorout("output");
		                    sub.setName(subField.getName());
		                    sub.setTitle(subField.getDescription());
		                    sub.setType(subtype);
		                    sub.setSource("${"+subField.getName()+"}");
		                    subList.add(sub);
		                }
		                p.setSubList(subList);
		                list.add(p);
					}else if(fun.isTable()){
						SysConnParams p = new SysConnParams();
						p.setPid(model.getId());
						p.setInorout("output");
						p.setName(fun.getName());
						p.setTitle(fun.getDescription());
						p.setType(type);
    					List<SysConnParams> subList = new ArrayList<SysConnParams>();
    					JCoTable table = fun.getTable();
    					Iterator iterator = table.iterator(); 
    					while (iterator.hasNext()) {  
		                    final JCoField subField = (JCoField) iterator.next();  
		                    String subtype = subField.getTypeAsString();
		                    SysConnParams sub = new SysConnParams();
		                    sub.setInorout("output");
		                    sub.setName(subField.getName());
		                    sub.setTitle(subField.getDescription());
		                    sub.setType(subtype);
		                    sub.setSource("${"+subField.getName()+"}");
		                    subList.add(sub);
		                }
    					p.setSubList(subList);
		                list.add(p);
					}else{
						SysConnParams p = new SysConnParams();
						p.setPid(model.getId());
						p.setInorout("output");
						p.setName(fun.getName());
						p.setTitle(fun.getDescription());
						p.setType(type);
						p.setSource("${"+fun.getName()+"}");
						list.add(p);
					}
				} 
			}
		}
		return list;
	}

	/**
	 * Runs the stored connection ccUUID with values from hash. Returns the result rows, null when
	 * a required input is empty, and an empty list when the model or the function is not found.
	 */
	public List<HashMap> execute(String ccUUID, HashMap hash) {
		String log = "";
		List<HashMap> tablelist = new ArrayList<HashMap>();
		// Lazy lookup of the shared collaborators, so execute works even when nothing injected
		// them beforehand.
		if(connectionDesignDAO==null){
			connectionDesignDAO = (ConnectionDesignDAO)SpringBeanUtil.getInstance().getBean("connectionDesignDAO");
		}
		if(connectionRuntimeService==null){
			connectionRuntimeService = (ConnectionRuntimeService)SpringBeanUtil.getInstance().getBean("connectionRuntimeService");
		}
		// Start time for the run log's showtime, measured in milliseconds up to each exit that
		// writes a log.
		long time1 = System.currentTimeMillis();
		List<SysConnParams> inputlist = null;
		List<SysConnParams> outputlist = null;
		// With no stored model the method falls straight to the end and returns an empty list,
		// with no run log and no alert.
		SysConnBaseinfo model = connectionDesignDAO.getModel(ccUUID);
		if(model != null){
			StringBuffer cacheKey = new StringBuffer();
			// Stays 0 on every early rejection; it becomes 1 only after a successful RFC call.
			int status = 0;
			SysConnRuLog rulog = new SysConnRuLog();
			List<SysConnRuParams> inRuParamsList = new ArrayList<SysConnRuParams>();
			List<SysConnRuParams> outRuParamsList = new ArrayList<SysConnRuParams>();
			rulog.setPid(model.getId());
			// The stored definitions drive the whole run: only parameters saved for this model are
			// filled or read, whatever the function itself declares.
			inputlist = connectionDesignDAO.getConnParamsList("input",model.getId());
			outputlist = connectionDesignDAO.getConnParamsList("output",model.getId());
			//开启缓存
			if(model.getIsCache() == 1){
				ConnectionCacheManager cache = ConnectionCacheManager.getInstance(ccUUID,model.getCacheTime()); 
				if(inputlist != null && inputlist.size() > 0){
					for (SysConnParams param : inputlist) {
						// Builds the cache key from resolved, non-empty values in input order. For
						// example, MATNR="100" with WERKS empty gives "MATNR=100;".
						if(param.getType().equals("STRUCTURE")){
							List<SysConnParams> sublist = connectionDesignDAO.getConnParamsList("input", param.getId());
							for (SysConnParams subParam : sublist) {
								if(subParam.getSource() != null && !subParam.getSource().equals("")){
									// Fields come from the nested map under the structure's name when
									// one exists, as in the run below.
									String tmp = getRuntimeParams(subParam, hash.get(param.getName()) instanceof HashMap ? (HashMap)hash.get(param.getName()) : hash);
									if(tmp != null && !tmp.equals("")){
										cacheKey.append(subParam.getName()).append("=").append(tmp).append(";");
									}
								}
							}
						}else{
							// Non-structure inputs, TABLE included, add the text form of their
							// resolved value, so a list of rows adds its toString text to the key.
							String tmp = getRuntimeParams(param, hash);
							if(tmp != null && !tmp.equals("")){
								cacheKey.append(param.getName()).append("=").append(tmp).append(";");
							}
						}
					}
					// When every input resolves empty the key stays empty and no lookup is made.
					if(!cacheKey.toString().equals("")){
						List returnList = cache.getOutputParams(cacheKey.toString());
						// A hit is returned without calling SAP and logged with status 1 and empty
						// parameter lists.
						if(returnList != null){
							long time2 = System.currentTimeMillis();
							rulog.setShowtime(time2-time1);
							rulog.setStatus(1);
							rulog.setLoginfo("已通过缓存设置，返回数据");
							connectionRuntimeService.createConnRuLog(rulog, inRuParamsList, outRuParamsList);
							return returnList;
						}
					}
				}else{
					// 无输入参数时按连接标识读取缓存
					if(cacheKey.toString().equals("")){
						// With no stored inputs the cached result is kept under the connection id
						// itself.
						List returnList = cache.getOutputParams(ccUUID);
						if(returnList != null){
							long time2 = System.currentTimeMillis();
							rulog.setShowtime(time2-time1);
							rulog.setStatus(1);
							rulog.setLoginfo("已通过缓存设置，返回数据");
							connectionRuntimeService.createConnRuLog(rulog, inRuParamsList, outRuParamsList);
							return returnList;
						}
					}
				}
			}
			// The function is fetched again for each run, so the values set below belong to this
			// call only.
			JCoFunction function=RfcManager.getFunction(model.getInName()); 
			if(function != null){
				if(inputlist != null && inputlist.size() > 0){
					//输入参数设置
					//插入单个参数
					JCoParameterList importParam = function.getImportParameterList();
					
					// May be null; table inputs are then passed over without error.
					JCoParameterList tableParam = function.getTableParameterList();
					for (SysConnParams param : inputlist) {
						String paramData = param.getSource();
						// A required parameter stops the run when it has no source configured or,
						// unless it is a structure (whose fields are checked one by one), when its
						// source resolves to "".
						if(param.getIsCheck()==1 && (paramData == null || !param.getType().equals("STRUCTURE") && "".equals(this.getRuntimeParams(param, hash)))){
							log = param.getTitle() + "[" + param.getName()+"]不允许为空";
							long time2 = System.currentTimeMillis();
							rulog.setShowtime(time2-time1);
							rulog.setStatus(status);
							rulog.setLoginfo(log);
							connectionRuntimeService.createConnRuLog(rulog, inRuParamsList, outRuParamsList);
							MessageQueueUtil.getInstance().putAlertMsg(log);
							return null;
						}
						// Structure inputs are written field by field into the import structure of
						// the same name.
						if(param.getType().equals("STRUCTURE")){
							// A value under the structure's name must be a HashMap, or this cast
							// throws; when absent, fields are read from the top-level map.
							HashMap structureHash = (HashMap)hash.get(param.getName());
							if(structureHash==null){
								structureHash = hash;
							}
							//构建结构数据
							List<SysConnParams> sublist = connectionDesignDAO.getConnParamsList("input", param.getId());
							// Reads the structure from the import list, so each value set below
							// goes into the function before the call.
							JCoStructure queryCondition = importParam.getStructure(param.getName());
							for (SysConnParams subParam : sublist) {
								String subParamData = this.getRuntimeParams(subParam, structureHash);
								// The required-field check compares against "" because
								// getRuntimeParams turns every absent value into "". The null test
								// further down therefore always passes, and an optional empty
								// field is still written to the structure, as "" or as 0 for NUM
								// and BCD.
								if(subParam.getIsCheck()==1 && "".equals(subParamData)){
									log = subParam.getTitle() + "[" + subParam.getName()+"]不允许为空";
									long time2 = System.currentTimeMillis();
									rulog.setShowtime(time2-time1);
									rulog.setStatus(status);
									rulog.setLoginfo(log);
									connectionRuntimeService.createConnRuLog(rulog, inRuParamsList, outRuParamsList);
									MessageQueueUtil.getInstance().putAlertMsg(log);
									return null;
								}
								if(subParamData != null){
									if(subParam.getType().equals("NUM")){
										if(subParamData != null){
											// NUM is parsed as int and BCD as BigDecimal. A non-numeric
											// value throws out of execute from here, because this
											// structure branch has no try block.
											if(subParamData.equals("")){
												subParamData="0";
											}
											// Example: "" becomes "0", which is written as 0;
											// "12a" throws a NumberFormatException.
											queryCondition.setValue(subParam.getName(), Integer.parseInt(subParamData));
										}
									}else if(subParam.getType().equals("BCD")){
										if(subParamData != null){
											if(subParamData.equals("")){
												subParamData="0";
											}
											queryCondition.setValue(subParam.getName(), new BigDecimal(subParamData));
										}
									}else if(subParam.getType().equals("CHAR")){
										if(subParamData != null){
											queryCondition.setValue(subParam.getName(), subParamData); 
										}
									}else if(subParam.getType().equals("DATE")){
										if(subParamData != null){
											// Hyphens are removed, so "YYYY-MM-DD" is sent as
											// "YYYYMMDD".
											subParamData = subParamData.replaceAll("-", "");
											queryCondition.setValue(subParam.getName(), subParamData);
										}
									}else{
										if(subParamData != null){
											queryCondition.setValue(subParam.getName(), subParamData); 
										}
									}
									//运行参数集
									SysConnRuParams inRuParams = new SysConnRuParams();
									inRuParams.setName(subParam.getName());
									inRuParams.setTitle(subParam.getTitle());
									inRuParams.setValue(subParamData);
									inRuParamsList.add(inRuParams);
								}
							}
						}else if(param.getType().equals("TABLE") && hash.get(param.getName())!=null){
							Object tabledata = hash.get(param.getName());
							if(tabledata != null){
								// Only a List value is copied into the JCo table; a value of any
								// other type adds no rows.
								if(tabledata instanceof List){
									List<HashMap> tableParamsList = (List)hash.get(param.getName());
									if(tableParamsList != null && tableParamsList.size()>0){
										if(tableParam!=null){
											JCoTable jcoTable = tableParam.getTable(param.getName());
											if(jcoTable!=null){
												List<SysConnParams> sublist = connectionDesignDAO.getConnParamsList("input", param.getId());
												// num follows the row just appended. For two row
												// maps the rows are 0 and 1, and the indexes match
												// only if the table started with no rows.
												int num = 0;
												for (HashMap data : tableParamsList) {
													jcoTable.appendRow();
													jcoTable.setRow(num);
													num++;
													for (SysConnParams subParam : sublist) {
														// Each row map is the lookup source for that row's
														// columns, so "${COL}" sources read from the row,
														// not from hash.
														String subParamData = this.getRuntimeParams(subParam, data);
														if(subParam.getIsCheck()==1 && "".equals(subParamData)){
															log = subParam.getTitle() + "[" + subParam.getName()+"]不允许为空";
															long time2 = System.currentTimeMillis();
															rulog.setShowtime(time2-time1);
															rulog.setStatus(status);
															rulog.setLoginfo(log);
															connectionRuntimeService.createConnRuLog(rulog, inRuParamsList, outRuParamsList);
															MessageQueueUtil.getInstance().putAlertMsg(log);
															return null;
														}
														// Empty cells become null, so optional empty columns
														// are not written at all; this is why the "" to "0"
														// steps below have no effect here.
														if("".equals(subParamData)){
															subParamData = null;
														}
														// A conversion failure does not stop the run: only
														// the log text is set, the remaining columns and
														// rows are still filled, and the RFC is still
														// called.
														try{
															if(subParam.getType().equals("NUM")){
																if(subParamData != null){
																	if(subParamData.equals("")){
																		subParamData="0";
																	}
																	jcoTable.setValue(subParam.getName(), Integer.parseInt(subParamData));
																}
															}else if(subParam.getType().equals("BCD")){
																if(subParamData != null){
																	if(subParamData.equals("")){
																		subParamData="0";
																	}
																	jcoTable.setValue(subParam.getName(), new BigDecimal(subParamData));
																}
															}else if(subParam.getType().equals("CHAR")){
																if(subParamData != null){
																	jcoTable.setValue(subParam.getName(), subParamData);
																}
															}else if(subParam.getType().equals("DATE")){
																if(subParamData != null){
																	subParamData = subParamData.replaceAll("-", "");
																	jcoTable.setValue(subParam.getName(), subParamData);
																}
															}else{
																if(subParamData != null){
																	jcoTable.setValue(subParam.getName(), subParamData);
																}
															}
														}catch(Exception e){
															// Each new failure overwrites the log, so only the
															// last message reaches the run log and the alert.
															log = param.getTitle() + "[" + param.getName()+"]参数格式异常";
														}
														//运行参数集
														SysConnRuParams inRuParams = new SysConnRuParams();
														inRuParams.setName(subParam.getName());
														inRuParams.setTitle(subParam.getTitle());
														inRuParams.setValue(subParamData);
														inRuParamsList.add(inRuParams);
													}
												}
											}
										}
									}
								}
							}else{
								log = param.getTitle() + "[" + param.getName()+"]数据格式不正确，应为List数据对象";
								long time2 = System.currentTimeMillis();
								rulog.setShowtime(time2-time1);
								rulog.setStatus(status);
								rulog.setLoginfo(log);
								connectionRuntimeService.createConnRuLog(rulog, inRuParamsList, outRuParamsList);
								MessageQueueUtil.getInstance().putAlertMsg(log);
								return null;
							}
						}else{
							// getRuntimeParams never returns null, so the null checks below always
							// pass; an empty NUM or BCD value therefore throws during parsing and
							// is caught.
							paramData = this.getRuntimeParams(param, hash);
							try{
								if(param.getType().equals("NUM")){
									if(paramData != null){
										importParam.setValue(param.getName(), Integer.parseInt(paramData)); 
									}
								}else if(param.getType().equals("BCD")){
									if(paramData != null){
										importParam.setValue(param.getName(), new BigDecimal(paramData)); 
									}
								}else if(param.getType().equals("CHAR")){
									if(paramData != null){
										importParam.setValue(param.getName(), paramData);  
									}
								}else if(param.getType().equals("DATE")){
									if(paramData != null){
										paramData =paramData.replaceAll("-", "");
										importParam.setValue(param.getName(), paramData);
									}
								}else{
									if(paramData != null){
										importParam.setValue(param.getName(), paramData);
									}
								}
							}catch(Exception e){
								// Same handling as for table cells: the message is kept, the value
								// is still recorded, and the call goes ahead.
								log = param.getTitle() + "[" + param.getName()+"]参数格式异常";
								
							}
							//运行参数集
							SysConnRuParams inRuParams = new SysConnRuParams();
							inRuParams.setName(param.getName());
							inRuParams.setTitle(param.getTitle());
							inRuParams.setValue(paramData);
							inRuParamsList.add(inRuParams);
						}
					}
				}
				
				// A failed RFC call is recorded as status 0 with its failure text, and no output
				// is read from the function.
				try{
					// status is set to 1 only if the call returns; otherwise the failure text
					// replaces any earlier format message.
					RfcManager.execute(function);
					status = 1;
				}catch(Exception e){
					status = 0;
					log = "RFC函数调用失败!";
					e.printStackTrace(System.err);
				}
				
				// Output is read only after a successful call and only for stored output
				// parameters.
				if(status == 1 && outputlist != null && outputlist.size()>0){
					//输出参数设置
					JCoParameterList exportParam = function.getExportParameterList();
					// One map shared by all structure fields and scalar outputs across every
					// output parameter, so a duplicate name keeps the last value.
					HashMap singleData = new HashMap();
					for (SysConnParams param : outputlist) {
						if(param.getType().equals("TABLE")){
							JCoParameterList tableList = function.getTableParameterList();
							if(tableList != null){
								JCoTable table = tableList.getTable(param.getName());
								if(table != null){
									List<SysConnParams> sublist = connectionDesignDAO.getConnParamsList("output", param.getId());
									// Each row becomes its own map in tablelist; several output
									// tables append their rows to the same list, one after
									// another.
									int pageCount = table.getNumRows(); 
									for(int i = 0 ; i < pageCount ; i ++){
										 table.setRow(i);  
										 HashMap rowData = new HashMap();
										 for (SysConnParams outTableParam : sublist) {
											// Only CHAR, NUM, BCD and DATE columns are read; other
											// types and null dates are left out of the row map.
											if(outTableParam.getType().equals("CHAR")){
												String data = table.getString(outTableParam.getName());
												rowData.put(outTableParam.getName(), data);
											}else if(outTableParam.getType().equals("NUM")){
												int data = table.getInt(outTableParam.getName());
												rowData.put(outTableParam.getName(), data);
											}else if(outTableParam.getType().equals("BCD")){
												BigDecimal data = table.getBigDecimal(outTableParam.getName());
												rowData.put(outTableParam.getName(), data);
											}else if(outTableParam.getType().equals("DATE")){
												Date data = table.getDate(outTableParam.getName());
												if(data != null){
													rowData.put(outTableParam.getName(), data);
												}
											}
										 }
										 tablelist.add(rowData);
									}
									// The run log records only the row count for a table, not its
									// contents.
									SysConnRuParams outRuParams = new SysConnRuParams();
									outRuParams.setName(param.getName());
									outRuParams.setTitle(param.getTitle());
									outRuParams.setValue("返回"+pageCount+"行内表记录集");
									outRuParamsList.add(outRuParams);
								}
							}
						}else if(param.getType().equals("STRUCTURE")){
							String text = "";
							// Reads the structure from the export list by name.
							JCoStructure structure = (JCoStructure)exportParam.getValue(param.getName());
							List<SysConnParams> sublist = connectionDesignDAO.getConnParamsList("output", param.getId());
							if(structure!=null){
								for (SysConnParams outTableParam : sublist) {
									// text is reset for each field, so a DATE field is logged as
									// "" even when its value is stored.
									text = "";
									if(outTableParam.getType().equals("CHAR")){
										String data = structure.getString(outTableParam.getName());
										text = data;
										singleData.put(outTableParam.getName(), data);
									}else if(outTableParam.getType().equals("NUM")){
										int data = structure.getInt(outTableParam.getName());
										text = data+"";
										singleData.put(outTableParam.getName(), data);
									}else if(outTableParam.getType().equals("BCD")){
										BigDecimal data = structure.getBigDecimal(outTableParam.getName());
										text = data+"";
										singleData.put(outTableParam.getName(), data);
									}else if(outTableParam.getType().equals("DATE")){
										Date data = structure.getDate(outTableParam.getName());
										if(data != null){
											singleData.put(outTableParam.getName(), data);
										}
									}
									//运行参数集
									SysConnRuParams outRuParams = new SysConnRuParams();
									outRuParams.setName(outTableParam.getName());
									outRuParams.setTitle(outTableParam.getTitle());
									outRuParams.setValue(text);
									outRuParamsList.add(outRuParams);
								}
							}
						}else{
							try{
								//单一实体类型
								Object obj = exportParam.getValue(param.getName());
								if(obj != null){
									singleData.put(param.getName(), obj);
									SysConnRuParams outRuParams = new SysConnRuParams();
									outRuParams.setName(param.getName());
									outRuParams.setTitle(param.getTitle());
									outRuParams.setValue(obj.toString());
									outRuParamsList.add(outRuParams);
								}
							}catch(Exception e){
								// The error is only noted; later output parameters are still read.
								log = param.getTitle() + "[" + param.getName()+"]参数格式异常";
								
							}
						}
					 }
					// The scalar map is appended after all table rows. For example, 3 table rows
					// and 2 scalars give 4 maps, the last holding both scalars.
					if(singleData.size() > 0){
						tablelist.add(singleData);
					}
				}
				
				//开启缓存
				if(model.getIsCache() == 1){
					if(tablelist.size()>0){
						ConnectionCacheManager cache = ConnectionCacheManager.getInstance(ccUUID,model.getCacheTime()); 
						if(!cacheKey.toString().equals("")){
							cache.putInputParams(cacheKey.toString(), tablelist);
						}else{
							cache.putInputParams(ccUUID, tablelist);
						}
					}
				}
				//记录运行日志
				long time2 = System.currentTimeMillis();
				rulog.setShowtime(time2-time1);
				rulog.setStatus(status);
				rulog.setLoginfo(log);
				connectionRuntimeService.createConnRuLog(rulog, inRuParamsList, outRuParamsList);
			}else{
				// No run log is written on this path; only the alert below is raised, and the
				// empty list is returned.
				log = "RFC函数未找到!";
			}
		}
		// Any message left in log, including swallowed format errors, raises one alert before
		// returning.
		if(!log.equals("")){
			MessageQueueUtil.getInstance().putAlertMsg(log);
		}
		return tablelist;
	}
	/**
	 * 获取动态参数
	 * @param param
	 * @param hash
	 * @return
	 */
	private String getRuntimeParams(SysConnParams param,HashMap hash){
		String paramData = param.getSource();
		// A source containing "%" is treated as a macro even when it also contains "${"; the macro
		// path takes precedence.
		if(param.getSource() != null && paramData.indexOf("%")>-1){
			//宏变量分析
			ExpressionParamsModel epm = new ExpressionParamsModel();
			// When no user is in the current context, macros are evaluated with the "ADMIN" user
			// context.
			UserContext uc = UserContextUtil.getInstance().getCurrentUserContext();
			if(uc==null){
				uc = UserContextUtil.getInstance().getUserContext("ADMIN");
			}
			epm.setContext(uc);
			epm.setTaskParam(hash);
			// These reserved keys pass form, instance and table details to the evaluator; a
			// non-numeric form or instance id throws out of this method.
			if(hash!=null && hash.get("PROCESS_PARAMETER_FORMID")!=null){
				String formId = hash.get("PROCESS_PARAMETER_FORMID").toString();
				epm.setFormid(Long.parseLong(formId));
			}
			if(hash!=null && hash.get("PROCESS_PARAMETER_INSTANCEID")!=null){
				String instanceId = hash.get("PROCESS_PARAMETER_INSTANCEID").toString();
				epm.setInstanceid(Long.parseLong(instanceId));
			}
			if(hash!=null && hash.get("PROCESS_PARAMETER_TABLENAME")!=null){
				String tablename = hash.get("PROCESS_PARAMETER_TABLENAME").toString();
				epm.setEntityname(tablename);
			}
			// The whole caller map is handed to the evaluator as task parameters alongside the
			// user context.
			paramData = RuntimeELUtil.getInstance().convertMacrosValue(paramData, epm);
			// A "%" left after conversion marks an unresolved macro, and the value becomes "".
			if(param.getSource() != null && paramData.indexOf("%")>-1){
				paramData = "";
			}
		}else if(param.getSource() != null && paramData.indexOf("${")>-1){
			//系统默认变量转换
			String temp = paramData.replace("${", "").replace("}", "");
			if(hash != null){
				Object value = hash.get(temp.trim());
				if(value!=null){
					if(value instanceof String){ 
						paramData =value.toString();
					}else if(value instanceof String[]){
						StringBuffer tmp = new StringBuffer();
						for (String str : (String[])value) {
							tmp.append(str);
						}
						paramData = tmp.toString();
					}else if(value instanceof Integer){
						paramData = value.toString();
					}else{
						paramData = value.toString();
					}
				}else{
					// A missing key or a null value gives "", which is what the required-field
					// checks in execute test for.
					paramData = "";
				}
			}else{
				paramData = "";
			}
		}else{
			// A source with neither marker is used literally as the value.
			paramData = param.getSource();
		}
		// Guarantees the non-null result that the callers' null checks rely on.
		if(paramData==null){
			paramData = "";
		}
		return paramData;
	}


}
