/*
 * String constants shared by the bridge code: submit modes, login form control kinds, required
 * flags, open and closed status, and field types. The run action compares the closed status and
 * the submit modes with String.equals, so stored values must match these texts exactly, including
 * case.
 */
package com.galnovan.connection.bridge.Utils;

public class StatusConstant {
	/**
	 * 接口提交方式
	 */
	public static final String Bridge_SUBMITMODE_POST="POST";
	/**
	 * Compared against each saved value's submit mode and each configured parameter's submit mode
	 * to choose between automatic POST and GET.
	 */
	public static final String Bridge_SUBMITMODE_GET="GET";
	/**
	 * SAP桥接uuid
	 */
	public static final String Bridge_SAP_UUID="00377f93ac9a42c4aab81b3f1eb0167e";
	/**
	 * 登录界面表单文本框
	 */
	public static final String Bridge_SURFACE_TEXT="文本框";
	/**
	 * 登录界面表单下拉框
	 */
	public static final String Bridge_SURFACE_SELECT="下拉框";
	/**
	 * 是否必需-是
	 */
	public static final String Bridge_ISREQUIRED_YES="是";
	/**
	 * 是否必需-否
	 */
	public static final String Bridge_ISREQUIRED_NO="否";
	/**
	 * 状态开启
	 */
	public static final String Bridge_STATUS_OPEN="开启";
	/**
	 * 状态关闭
	 */
	public static final String Bridge_STATUS_CLOSE="关闭";
	/**
	 * 密码
	 */
	public static final String Bridge_TYPE_PWD="密码";
	/**
	 * 字符
	 */
	public static final String Bridge_TYPE_CHAR="字符";
	
}
