/*
 * Reads and writes run records: the log entries of one configuration within a time window, a
 * single log by id, a log's recorded parameters by direction, and saves of logs and their
 * parameters.
 */
package com.galnovan.connection.dao;

import com.galnovan.connection.model.SysConnRuLog;
import com.galnovan.connection.model.SysConnRuParams;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class ConnectionRuntimeDAO extends HibernateDaoSupport {

	public List<SysConnRuLog> getLogList(int pid, Date startdate, Date enddate) {

		// The window excludes startdate and includes enddate, newest first; pid is appended to the
		// HQL while the dates are named parameters.
		StringBuilder sql = new StringBuilder("From SysConnRuLog  where pid=");
		sql.append(pid).append(" and  ");
		sql.append(" createdate<=:enddate ");
		sql.append("and createdate>:startdate ");
		sql.append(" order by createdate desc ");
		final String sql1 = sql.toString();
		final Date s = startdate;
		final Date d = enddate;
		// The callback is used so the Date values can be bound through Query.setTimestamp inside a
		// Hibernate session.
		@SuppressWarnings("unchecked")
		List<SysConnRuLog> list = (List<SysConnRuLog>) getHibernateTemplate().executeFind(new HibernateCallback() {

			@Override
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Query query = session.createQuery(sql1);
				// The two limits are bound with their time of day.
				query.setTimestamp("startdate", s);
				query.setTimestamp("enddate", d);
				return query.list();
			}

		});
		return list;

	}

	public SysConnRuLog getLogModel(int id) {
		return (SysConnRuLog) getHibernateTemplate().get(SysConnRuLog.class, id);
	}

	public List<SysConnRuParams> getRuParamsList(int id, String inorout) {
		StringBuilder sql = new StringBuilder("From SysConnRuParams where inOrOut = ?");
		// Direction is bound as a parameter and the log id appended; returns the values recorded
		// for one run.
		sql.append(" and ").append("logId").append("=").append(id);
		return getHibernateTemplate().find(sql.toString(), inorout);
	}

	public void saveLogInfo(SysConnRuLog log) {
		getHibernateTemplate().save(log);
	}

	public void saveLogParams(SysConnRuParams model) {
		getHibernateTemplate().save(model);
	}

}
