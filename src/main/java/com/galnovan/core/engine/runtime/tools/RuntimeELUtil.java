package com.galnovan.core.engine.runtime.tools;

import com.galnovan.core.engine.runtime.el.ExpressionParamsModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the platform's process-engine macros: each %NAME% becomes the task parameter NAME
 * when there is one; any other stays as it is.
 */
public class RuntimeELUtil {
	private static RuntimeELUtil instance = new RuntimeELUtil();
	/**
	 * [^%]+ means "%%" is no macro and a name cannot contain %.
	 */
	private static final Pattern MACRO = Pattern.compile("%([^%]+)%");

	public static RuntimeELUtil getInstance() {
		return instance;
	}

	/**
	 * text must not be null.
	 */
	public String convertMacrosValue(String text, ExpressionParamsModel model) {
		Matcher m = MACRO.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			Object value = model.getTaskParam() == null ? null : model.getTaskParam().get(m.group(1));
			// quoteReplacement keeps $ and \ in values literal. An unknown name leaves %NAME% as
			// it was.
			m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? m.group() : value.toString()));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
