/*
 * Reads engine groups through Spring's Hibernate 3 template, either one group by id or the direct
 * children of a parent ordered by id, which fixes the order of nodes in the design tree.
 */
package com.galnovan.core.engine.group.dao;

import com.galnovan.core.engine.group.model.SysEngineGroup;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class SysEngineGroupDAO extends HibernateDaoSupport {

	public SysEngineGroup getSysEngineGroupModel(Long id) {
		// Returns null when no group has this id.
		return (SysEngineGroup) getHibernateTemplate().get(SysEngineGroup.class, id);
	}

	/**
	 * 下级分组
	 */
	public List<SysEngineGroup> getChildList(Long parentid) {
		return getHibernateTemplate().find("From SysEngineGroup where parentid = ? order by id", parentid);
	}
}
