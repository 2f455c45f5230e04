/*
 * Singleton table definition for "t" with an integer y column and text d and t columns; it adds
 * only its name and create statement to BaseDao.
 */
package com.getui.gs.ias.database.dao;

public class GenericDao extends BaseDao {
	private static GenericDao instance ;
	private GenericDao() {
	}

	public synchronized static GenericDao getInstance() {
		if (instance == null) {
			instance = new GenericDao();
		}
		return instance;
	}

	@Override
	String getTableName() {
		return "t";
	}

	@Override
	String getCreateTableSql() {
		return "create table if not exists t(_id integer primary key autoincrement, y integer, d text, t text)";
	}
}
