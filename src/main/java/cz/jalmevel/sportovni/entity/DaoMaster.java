/*
 * Entry point to the greenDAO schema of four entity tables: it creates their tables, registers
 * their DAOs and opens sessions that share their configuration.
 */
package cz.jalmevel.sportovni.entity;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
	public static final int SCHEMA_VERSION = 1;

	/** Creates underlying database table using DAOs. */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true each table is created only when absent, so calling this on an
		// existing database keeps its rows.
		ContentDao.createTable(db, ifNotExists);
		SectionDao.createTable(db, ifNotExists);
		ItemDao.createTable(db, ifNotExists);
		PhotoDao.createTable(db, ifNotExists);
	}

	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		registerDaoClass(ContentDao.class);
		registerDaoClass(SectionDao.class);
		registerDaoClass(ItemDao.class);
		registerDaoClass(PhotoDao.class);
	}

	public DaoSession newSession() {
		// The Session identity scope caches loaded entities for the life of the session.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

}
