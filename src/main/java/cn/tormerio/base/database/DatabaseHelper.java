/*
 * ORMLite SQLite helper for the weishang.db file at schema version 1. It creates the shopping cart
 * and product detail tables and hands out DAOs for both.
 */
package cn.tormerio.base.database;

import java.sql.SQLException;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

/**
 * 未登录时的本地购物车
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	public DatabaseHelper(Context context) {
		super(context, "weishang.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource source) {
		try {
			// IfNotExists makes a repeated onCreate, as called from onUpgrade, harmless.
			TableUtils.createTableIfNotExists(source, WShopCarBean.class);
			TableUtils.createTableIfNotExists(source, WProuctDetailBean.class);
		} catch (SQLException e) {
			// SQL errors are rethrown unchecked because these callbacks cannot declare
			// SQLException.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource source, int oldVersion, int newVersion) {
		try {
			// An upgrade discards all stored rows: both tables are dropped, with errors ignored
			// because of the true flag, and then recreated empty.
			TableUtils.dropTable(source, WShopCarBean.class, true);
			TableUtils.dropTable(source, WProuctDetailBean.class, true);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		onCreate(db, source);
	}

	public Dao<WShopCarBean, Integer> getWShopCarBeanDao() throws SQLException {
		return getDao(WShopCarBean.class);
	}

	public Dao<WProuctDetailBean, Integer> getWProuctDetailBeanDao() throws SQLException {
		return getDao(WProuctDetailBean.class);
	}
}
