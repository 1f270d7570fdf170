package com.galnovan.connection.action;

import com.galnovan.connection.ConnectionTriggerAbst;

import java.util.HashMap;
import java.util.List;

/**
 * A trigger class as triggerPath names it: doubles the input QUANTITY and marks each output row.
 */
public class TestTrigger extends ConnectionTriggerAbst {

	public TestTrigger() {
		setDescription("测试触发器");
		setStatus("已生效");
	}

	@Override
	public HashMap setInputParams(HashMap hashdata) {
		// QUANTITY must be present and parse as an integer, for example "3" becomes "6". A missing
		// key throws NullPointerException.
		hashdata.put("QUANTITY", String.valueOf(2 * Integer.parseInt(hashdata.get("QUANTITY").toString())));
		return hashdata;
	}

	@Override
	public List<HashMap> setOutputParams(List<HashMap> datalist) {
		for (HashMap row : datalist) {
			row.put("TRIGGER", "done");
		}
		return datalist;
	}
}
