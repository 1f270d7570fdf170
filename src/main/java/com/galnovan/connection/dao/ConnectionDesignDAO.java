/*
 * Reads and writes integration configurations (SysConnBaseinfo) and their parameters
 * (SysConnParams) through Spring's HibernateTemplate. Parameters belong to a configuration through
 * pid, are split by their inorout value and are listed by orderIndex. saveParam places a new
 * parameter after the highest existing index, and updateOrderIndex reorders by swapping the
 * orderIndex of two rows that share the same pid and inorout.
 */
package com.galnovan.connection.dao;

import com.galnovan.connection.model.SysConnBaseinfo;
import com.galnovan.connection.model.SysConnParams;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class ConnectionDesignDAO extends HibernateDaoSupport {

	public List<SysConnBaseinfo> getList(Long groupId) {
		StringBuilder sql = new StringBuilder("From SysConnBaseinfo where groupId = ");
		sql.append(groupId);
		return getHibernateTemplate().find(sql.toString());
	}

	public SysConnBaseinfo getModel(int id) {
		return (SysConnBaseinfo) getHibernateTemplate().get(SysConnBaseinfo.class, id);
	}

	public SysConnBaseinfo getModel(String uuid) {
		SysConnBaseinfo model = null;
		// The uuid is bound as a query parameter; returns the first match, or null when none is
		// found.
		StringBuilder sql = new StringBuilder("From SysConnBaseinfo where uuid = ?");
		@SuppressWarnings("unchecked")
		List<SysConnBaseinfo> list = getHibernateTemplate().find(sql.toString(), uuid);
		if (list != null && list.size() > 0)
			model = list.get(0);
		return model;
	}

	public void saveBaseInfo(SysConnBaseinfo model) {
		getHibernateTemplate().save(model);
	}

	public void updateBaseInfo(SysConnBaseinfo model) {
		getHibernateTemplate().update(model);
	}

	public void delete(SysConnBaseinfo model) {
		getHibernateTemplate().delete(model);
	}

	public List<SysConnParams> getConnParamsList(String inorout, int pid) {
		StringBuilder sql = new StringBuilder("From SysConnParams where inorout=?");
		// Sorted ascending by orderIndex, so list position follows the configured order, which
		// callers use as argument positions.
		sql.append(" and pid = ").append(pid).append(" order by orderIndex");
		return getHibernateTemplate().find(sql.toString(), inorout);
	}

	public List<SysConnParams> getConnParamsAllList(int pid) {
		StringBuilder sql = new StringBuilder("From SysConnParams where pid = ");
		sql.append(pid);
		return getHibernateTemplate().find(sql.toString());
	}

	public SysConnParams getParamModel(int id) {
		return (SysConnParams) getHibernateTemplate().get(SysConnParams.class, id);
	}

	/**
	 * Any orderIndex set by the caller is replaced by the next index before saving.
	 */
	public void saveParam(SysConnParams model) {
		// 保存参数
		model.setOrderIndex(this.getMaxParamsOrderIndex());
		getHibernateTemplate().save(model);
	}

	public void deleteParam(SysConnParams model) {
		getHibernateTemplate().delete(model);
	}

	public void updateParam(SysConnParams model) {
		getHibernateTemplate().update(model);
	}

	public int getMaxParamsOrderIndex() {
		int max = 0;
		// MAX is taken over every SysConnParams row, not just one pid or direction: existing
		// indexes 0, 3 and 5 give 6. On an empty table MAX is null, the single result is null and
		// 0 is returned.
		final String hql = "SELECT MAX(orderIndex)+1 FROM SysConnParams"; // 查询参数下一个排序号的HQL
		@SuppressWarnings("rawtypes")
		List list = getHibernateTemplate().find(hql);
		if (list == null || list.size() == 0) {
			return 0;
		} else {
			Object obj = list.get(0);
			if (obj != null)
				max = Integer.parseInt(obj.toString());
		}
		return max;
	}

	public void updateOrderIndex(String type, int pid, String inorout, int id) {
		SysConnParams current = null;// 当前拖动
		SysConnParams neighbour = null;// 要交换的拖动
		int temp = 0;
		current = getParamModel(id);
		// An unknown id leaves every row unchanged.
		if (current == null) {
			return;
		}
		String sql = "";
		if (type.equals("up")) {// 上移动作，即orderIndex值 比当前的orderIndex 小的orderIndex按大到小排,取第一个
			sql = (new StringBuilder(" FROM SysConnParams WHERE  pid = ")).append(pid).append(" and inorout = ?")
					.append(" and orderIndex < ").append(current.getOrderIndex()).append(" order by orderIndex desc").toString();
		} else if (type.equals("down")) {// 下移动作，即orderIndex值 比当前的orderIndex 大的orderIndex按小到大排,取第一个
			sql = (new StringBuilder(" FROM SysConnParams WHERE  pid = ")).append(pid).append("  and inorout = ?")
					.append(" and orderIndex > ").append(current.getOrderIndex()).append(" order by orderIndex asc").toString();
		} else if (type.equals("top")) {// 置顶动作，即orderIndex值 比当前的orderIndex 小的orderIndex按小到大排,取第一个
			// For top and bottom the neighbour is the farthest row and only the two indexes are
			// exchanged: with indexes 1, 4 and 7 and the row at 7 moved to top, it takes 1 and the
			// former first row takes 7, so that row moves to the end while the row at 4 stays in
			// between.
			sql = (new StringBuilder(" FROM SysConnParams WHERE  pid = ")).append(pid).append("  and  inorout = ?")
					.append(" and orderIndex < ").append(current.getOrderIndex()).append(" order by orderIndex asc").toString();
		} else if (type.equals("bottom")) {// 置底动作，即orderIndex值 比当前的orderIndex 大的orderIndex按大到小排,取第一个
			sql = (new StringBuilder(" FROM SysConnParams WHERE  pid = ")).append(pid).append("  and inorout = ?")
					.append(" and orderIndex > ").append(current.getOrderIndex()).append(" order by orderIndex desc").toString();
		}
		@SuppressWarnings("unchecked")
		List<SysConnParams> list = getHibernateTemplate().find(sql, inorout);
		if (list != null && list.size() > 0) {
			neighbour = list.get(0);// 取到要交换的对象
		}
		// No neighbour exists when the row is already first (up/top) or last (down/bottom), and
		// then nothing is written; both rows are updated so the indexes stay a swap of the same
		// two values.
		if (current != null && neighbour != null && (current.getOrderIndex() != neighbour.getOrderIndex())) {
			temp = current.getOrderIndex();
			current.setOrderIndex(neighbour.getOrderIndex());
			getHibernateTemplate().update(current);
			neighbour.setOrderIndex(temp);
			getHibernateTemplate().update(neighbour);
		}
	}

}
