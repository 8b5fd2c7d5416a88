/*
 * ContentDao maps Content to the CONTENT table, whose two columns are GUID and UPDATE_CONTENT_URL.
 * It creates and drops that table, binds entity fields to statement parameters and rebuilds
 * entities from cursor columns. The column positions used in Properties, createTable, bindValues
 * and readEntity all have to stay in the same order. The DAO is built either from a config alone
 * or from a config plus the owning DaoSession.
 */
package cz.jalmevel.sportovni.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cz.jalmevel.greendao.EternalDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CONTENT.
 */
public class ContentDao extends EternalDao<Content, Long> {

	public static final String TABLENAME = "CONTENT";

	/**
	 * Properties of entity Content.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	*/
	public static class Properties {
		/**
		 * The first argument is the column's position: it must match both the cursor offset used
		 * in readEntity and the bind index minus one used in bindValues.
		 */
		public final static Property Guid = new Property(0, Long.class, "guid", true, "GUID");
		public final static Property UpdateContentUrl = new Property(1, String.class, "updateContentUrl", false, "UPDATE_CONTENT_URL");
	};

	public ContentDao(DaoConfig config) {
		super(config);
	}
	
	public ContentDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// The same prefix guards both the table and the index, so with ifNotExists true, calling
		// this on an existing schema changes nothing.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "'CONTENT' (" +
				"'GUID' INTEGER PRIMARY KEY ," + // 0: guid
				"'UPDATE_CONTENT_URL' TEXT);"); // 1: updateContentUrl
		// Add Indexes
		db.execSQL("CREATE INDEX " + constraint + "IDX_CONTENT_GUID ON CONTENT" + " (GUID);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONTENT'";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Content entity) {
		// Parameters are cleared first because null fields are skipped below. Without this, a
		// reused statement would keep the previous entity's value instead of writing NULL.
		stmt.clearBindings();
 
		Long guid = entity.getGuid();
		if (guid != null) {
			stmt.bindLong(1, guid);
		}
 
		String updateContentUrl = entity.getUpdateContentUrl();
		if (updateContentUrl != null) {
			stmt.bindString(2, updateContentUrl);
		}
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset is where this entity's columns begin in the row, so with offset 3, GUID is read
		// from column 3.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	/** @inheritdoc */
	@Override
	public Content readEntity(Cursor cursor, int offset) {
		Content entity = new Content(
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // guid
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // updateContentUrl
		);

		return entity;
	}
	
	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, Content entity, int offset) {
		entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setUpdateContentUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
	}
	
	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(Content entity, long rowId) {
		// GUID is an INTEGER PRIMARY KEY, which SQLite treats as the rowid, so the new rowid is
		// the entity's guid and is written back onto it.
		entity.setGuid(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long getKey(Content entity) {
		// A null entity has no key and yields null instead of throwing.
		if(entity != null) {
			return entity.getGuid();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override    
	protected boolean isEntityUpdateable() {
		return true;
	}

	@Override
	public void deleteCascade(Content entity) {
		// Content has no related rows here, so the cascade deletes only this entity.
		super.delete(entity);
	}

}
