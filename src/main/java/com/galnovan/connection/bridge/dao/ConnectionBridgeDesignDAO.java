/*
 * Persists bridge definitions through Hibernate: base info records, their input and output
 * parameter rows, and per-user access rows, all tied together by a shared uuid. Reads run HQL
 * through the inherited HibernateTemplate, and writes pass entities straight to save, update,
 * saveOrUpdate or delete. Parameter order lives in an orderIndex column. The getMax methods give
 * the index for a new row, and the two updateOrderIndex methods swap indexes between a row and one
 * neighbour of the same uuid. The class holds no state of its own beyond what HibernateDaoSupport
 * supplies.
 */
package com.galnovan.connection.bridge.dao;

import com.galnovan.connection.bridge.model.BridgeBaseinfo;
import com.galnovan.connection.bridge.model.BridgeOutParams;
import com.galnovan.connection.bridge.model.BridgeParams;
import com.galnovan.connection.bridge.model.BridgeUser;
import com.galnovan.connection.model.SysConnParams;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class ConnectionBridgeDesignDAO extends HibernateDaoSupport {
	
	
	public List<BridgeBaseinfo> getList() {

		String sql = "From BridgeBaseinfo order by id";
		return this.getHibernateTemplate().find(sql);

	}
	
	/**
	 * HibernateTemplate.get returns null when no row has this primary key, so callers must check
	 * the result.
	 */
	public BridgeBaseinfo getModel(int id) {

		return (BridgeBaseinfo) this.getHibernateTemplate().get(BridgeBaseinfo.class, id);

	}
	
	/**
	 * Returns the first row with this uuid, or null when none matches; the query has no order by,
	 * so if several rows shared a uuid the one returned is not fixed.
	 */
	public BridgeBaseinfo getModel(String uuid) {
		BridgeBaseinfo model = null;
		String sql = "From BridgeBaseinfo where uuid = ?";
		List<BridgeBaseinfo> list = this.getHibernateTemplate().find(sql, new Object[] { uuid });
		if(list!=null&&list.size()>0){
			model = list.get(0);
		}
		return model;
	}
	
	
	public void saveBaseInfo(BridgeBaseinfo model) {

		this.getHibernateTemplate().save(model);

	}

	public void updateBaseInfo(BridgeBaseinfo model) {

		this.getHibernateTemplate().update(model);

	}
	
	public void delete(BridgeBaseinfo model) {
		this.getHibernateTemplate().delete(model);
	}
	
	/**
	 * Input parameter rows of one bridge, sorted by orderIndex ascending, which is the order the
	 * reordering methods below maintain.
	 */
	public List<BridgeParams> getConnParamsList(String uuid) {
		String sql = "From BridgeParams where uuid=?"
				+ " order by orderIndex";
		return this.getHibernateTemplate().find(sql, new Object[] { uuid });
	}
	
	
	public List<BridgeOutParams> getConnOutParamsList(String uuid) {
		String sql = "From BridgeOutParams where uuid=?"
				+ " order by orderIndex";
		return this.getHibernateTemplate().find(sql, new Object[] { uuid });
	}
	/**
	 * 根据参数类型和pid查找连接参数
	 */
	public List<SysConnParams> getConnParamsList1(String inorout,int pid) {
		// inorout is bound as a query parameter while pid, being an int, is written into the query
		// text.
		String sql = "From SysConnParams where inorout=? and pid = "+pid+" order by orderIndex";
		return this.getHibernateTemplate().find(sql, new Object[] { inorout });
	}
	
	/**
	 * 根据pid查找所有连接参数
	 */
	public List<BridgeParams> getConnParamsAllList(int pid) {
		// No order by, so rows come back in whatever order the database returns.
		String sql = "From BridgeParams where pid = "+pid;
		return this.getHibernateTemplate().find(sql);
	}
	
	
	public BridgeParams getParamModel(int id) {
		return (BridgeParams) this.getHibernateTemplate().get(BridgeParams.class, id);
	}
	
	
	public BridgeOutParams getOutParamModel(int id) {
		return (BridgeOutParams) this.getHibernateTemplate().get(BridgeOutParams.class, id);
	}
	
	public void saveParam(BridgeParams model) {
		this.getHibernateTemplate().save(model);
	}
	
	
	public void saveOutParam(BridgeOutParams model) {
		this.getHibernateTemplate().save(model);
	}
	
	public void deleteParam(BridgeParams model) {
		this.getHibernateTemplate().delete(model);
	}
	
	public void deleteOutParam(BridgeOutParams model) {
		this.getHibernateTemplate().delete(model);
	}
	
	public void updateParam(BridgeParams model) {
		this.getHibernateTemplate().update(model);
	}
	
	
	
	public void updateOutParam(BridgeOutParams model) {
		this.getHibernateTemplate().update(model);
	}
	
	/**
	 * 获取下一个排序号（最大排序号加1），无记录时返回0
	 */
	public int getMaxParamsOrderIndex() {
		int max = 0;
		// MAX runs over every BridgeParams row, not one bridge's rows, so the result is one past
		// the highest index in the table; e.g. indexes 0, 2 and 7 give 8. On an empty table MAX is
		// null, obj is null and 0 is returned.
		String hql = "SELECT MAX(orderIndex)+1 FROM BridgeParams";
		List list = this.getHibernateTemplate().find(hql);
		if(list!=null&&list.size()!=0){
			Object obj = list.get(0);
			if(obj!=null){
				max = Integer.parseInt(obj.toString());
			}
		}
		return max;
	}
	/**
	 * Same scheme as getMaxParamsOrderIndex, over all BridgeOutParams rows.
	 */
	public int getMaxOutParamsOrderIndex() {
		int max = 0;
		String hql = "SELECT MAX(orderIndex)+1 FROM BridgeOutParams";
		List list = this.getHibernateTemplate().find(hql);
		if(list!=null&&list.size()!=0){
			Object obj = list.get(0);
			if(obj!=null){
				max = Integer.parseInt(obj.toString());
			}
		}
		return max;
	}
	
	
	public void updateOrderIndex(String type, int id)//参数-type：up>对应向上，down>向下，top>置顶，bottom>置底
	{

		BridgeParams current = null;
		BridgeParams neighbour = null;
		int temp = 0;
		// A missing row ends the call with no change.
		current = getParamModel(id);
		if (current == null) {
			return;
		}
		String sql = "";
		if (type.equals("up")) {//当前orderIndex大于当量 指定小于 逆向排序
			// The neighbour search keeps to the rows of the same bridge (uuid).
			sql = " FROM BridgeParams WHERE uuid = ? and orderIndex < "+ current.getOrderIndex() + " order by orderIndex desc";
		} else if (type.equals("down")) {//当前orderIndex小于当量 指定大于 正向排序
			sql = " FROM BridgeParams WHERE uuid = ? and orderIndex > "+ current.getOrderIndex() + " order by orderIndex asc";
		} else if (type.equals("top")) {//当前orderIndex大于全部 指定小于  正向排序
			sql = " FROM BridgeParams WHERE uuid = ? and orderIndex < "+current.getOrderIndex()	+ " order by orderIndex asc";
		} else if (type.equals("bottom")) {//当前orderIndex小于全部 指定大于 逆向排序
			sql = " FROM BridgeParams WHERE uuid = ? and orderIndex > "+ current.getOrderIndex() + " order by orderIndex desc";
		}
		// Only the first row of the sorted result is used. With indexes 1, 3, 5, 8 and current at
		// 5: up picks 3, down picks 8, top picks 1, bottom picks 8. The two values are then
		// exchanged.
		List<BridgeParams> list = this.getHibernateTemplate().find(sql, current.getUuid());//按要求的正序逆序排列
		if (list != null && list.size() > 0) {
			neighbour = list.get(0);//取第一个作为交换对象
		}
		// Rows that already share an index are left alone. For top, current at 5 and the row at 1
		// trade places (5 becomes 1, 1 becomes 5) while the row at 3 keeps its index, so top and
		// bottom swap with the end row rather than shifting the rows between.
		if (current != null && neighbour != null && current.getOrderIndex() != neighbour.getOrderIndex()) {
			temp = current.getOrderIndex();
			current.setOrderIndex(neighbour.getOrderIndex());
			this.getHibernateTemplate().update(current);
			neighbour.setOrderIndex(temp);
			this.getHibernateTemplate().update(neighbour);
		}
		
	}
	/**
	 * Same neighbour search and index swap as updateOrderIndex, applied to output parameter rows.
	 */
	public void updateOrderIndexout(String type, int id)//参数-type：up>对应向上，down>向下，top>置顶，bottom>置底
	{
		BridgeOutParams current = null;
		BridgeOutParams neighbour = null;
		int temp = 0;
		current = getOutParamModel(id);
		if (current == null) {
			return;
		}
		String sql = "";
		if (type.equals("up")) {//当前orderIndex大于当量 指定小于 逆向排序
			sql = " FROM BridgeOutParams WHERE uuid = ? and orderIndex < "+ current.getOrderIndex() + " order by orderIndex desc";
		} else if (type.equals("down")) {//当前orderIndex小于当量 指定大于 正向排序
			sql = " FROM BridgeOutParams WHERE uuid = ? and orderIndex > "+ current.getOrderIndex() + " order by orderIndex asc";
		} else if (type.equals("top")) {//当前orderIndex大于全部 指定小于  正向排序
			sql = " FROM BridgeOutParams WHERE uuid = ? and orderIndex < "+current.getOrderIndex()	+ " order by orderIndex asc";
		} else if (type.equals("bottom")) {//当前orderIndex小于全部 指定大于 逆向排序
			sql = " FROM BridgeOutParams WHERE uuid = ? and orderIndex > "+ current.getOrderIndex() + " order by orderIndex desc";
		}
		List<BridgeOutParams> list = this.getHibernateTemplate().find(sql, current.getUuid());//按要求的正序逆序排列
		if (list != null && list.size() > 0) {
			neighbour = list.get(0);//取第一个作为交换对象
		}
		if (current != null && neighbour != null && current.getOrderIndex() != neighbour.getOrderIndex()) {
			temp = current.getOrderIndex();
			current.setOrderIndex(neighbour.getOrderIndex());
			this.getHibernateTemplate().update(current);
			neighbour.setOrderIndex(temp);
			this.getHibernateTemplate().update(neighbour);
		}
		
	}
	
	
	
	/**
	 * Access rows linking a user to one bridge; an empty list means the user has no row for that
	 * uuid.
	 */
	public List<BridgeUser> getUser(String userid, String uuid) {
		String sql = "From BridgeUser where userid=?"
				+ " and uuid = ?"
				+ " order by id";
		return this.getHibernateTemplate().find(sql, new Object[] { userid, uuid });
	}
	
	public void saveBridgeUser(BridgeUser model) {
		// saveOrUpdate inserts a transient entity and updates one that already has an identifier,
		// so one call serves both new and changed rows.
		this.getHibernateTemplate().saveOrUpdate(model);
	}
	
	public List<BridgeBaseinfo> loadMyBridges(String userid) {
		// Bridges whose uuid appears in any BridgeUser row for this user; a user with several rows
		// on one bridge still gets that bridge once.
		String sql = " from BridgeBaseinfo where uuid in (select uuid from BridgeUser where userid=?)";
		return this.getHibernateTemplate().find(sql, new Object[] { userid });
	}
	
	public void delBridgeUser(BridgeUser bu) {
		this.getHibernateTemplate().delete(bu);
	}
}
