/*
 * Carries the runtime values for process-engine macros: the user context, the task parameters, and
 * the form, instance and entity being worked on. RuntimeELUtil replaces each %NAME% in a text with
 * task parameter NAME when taskParam has it, and a null taskParam leaves every macro as written.
 */
package com.galnovan.core.engine.runtime.el;

import com.galnovan.core.organization.context.UserContext;

import java.util.HashMap;

/**
 * 流程引擎宏变量的运行参数
 */
public class ExpressionParamsModel {
	private UserContext context;
	/**
	 * A raw HashMap whose keys are looked up by macro name and whose values are turned into text
	 * with toString.
	 */
	private HashMap taskParam;
	private Long formid;
	private Long instanceid;
	private String entityname;

	public UserContext getContext() {
		return context;
	}

	public void setContext(UserContext context) {
		this.context = context;
	}

	public HashMap getTaskParam() {
		return taskParam;
	}

	public void setTaskParam(HashMap taskParam) {
		this.taskParam = taskParam;
	}

	public Long getFormid() {
		return formid;
	}

	public void setFormid(Long formid) {
		this.formid = formid;
	}

	public Long getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(Long instanceid) {
		this.instanceid = instanceid;
	}

	public String getEntityname() {
		return entityname;
	}

	public void setEntityname(String entityname) {
		this.entityname = entityname;
	}
}
