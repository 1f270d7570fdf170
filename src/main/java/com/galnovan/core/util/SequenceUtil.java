/*
 * Returns the next value of a named counter stored in SYS_SEQUENCE, reached through the Spring
 * dataSource bean. The first call for a key inserts it with 1 and returns 1, and each later call
 * raises it by one and returns the new value: 1, 2, 3.
 */
package com.galnovan.core.util;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 按名称取数据库中计数器的下一个值，重启后仍然唯一
 */
public class SequenceUtil {
	private static SequenceUtil instance = new SequenceUtil();

	public static SequenceUtil getInstance() {
		return instance;
	}

	/**
	 * synchronized so that two threads in this JVM cannot interleave between the update and the
	 * select that reads its result.
	 */
	public synchronized int getSequenceIndex(String key) {
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) SpringBeanUtil.getBean("dataSource"));
		if (jdbc.update("UPDATE SYS_SEQUENCE SET SEQ_VALUE = SEQ_VALUE + 1 WHERE SEQ_KEY = ?", key) == 0) {
			jdbc.update("INSERT INTO SYS_SEQUENCE (SEQ_KEY, SEQ_VALUE) VALUES (?, 1)", key);
		}
		return jdbc.queryForObject("SELECT SEQ_VALUE FROM SYS_SEQUENCE WHERE SEQ_KEY = ?", Integer.class, key);
	}
}
