/*
 * Maps Section objects to rows of the SQLite table SECTION and back, as ItemDao does for items.
 * The Properties ordinals, the createTable column order, the bind indices (ordinal plus one) and
 * the cursor offsets must stay aligned. GUID is the INTEGER PRIMARY KEY, so an unset guid lets
 * SQLite assign the key, which updateKeyAfterInsert copies back into the entity.
 */
package cz.jalmevel.sportovni.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cz.jalmevel.greendao.EternalDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SECTION.
 */
public class SectionDao extends EternalDao<Section, Long> {

	public static final String TABLENAME = "SECTION";

	/**
	 * Properties of entity Section.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	*/
	public static class Properties {
		public final static Property Guid = new Property(0, Long.class, "guid", true, "GUID");
		public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
		public final static Property IconId = new Property(2, Integer.class, "iconId", false, "ICON_ID");
		public final static Property SortIndex = new Property(3, Integer.class, "sortIndex", false, "SORT_INDEX");
	};

	public SectionDao(DaoConfig config) {
		super(config);
	}
	
	/**
	 * No DaoSession is stored here; deleteCascade in this class touches no other DAO.
	 */
	public SectionDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// Used by both statements, so ifNotExists guards the index as well as the table.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "'SECTION' (" +
				"'GUID' INTEGER PRIMARY KEY ," + // 0: guid
				"'TITLE' TEXT," + // 1: title
				"'ICON_ID' INTEGER," + // 2: iconId
				"'SORT_INDEX' INTEGER);"); // 3: sortIndex
		// Add Indexes
		db.execSQL("CREATE INDEX " + constraint + "IDX_SECTION_GUID ON SECTION" + " (GUID);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SECTION'";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Section entity) {
		// Drops values left from a previously bound Section so that null fields become NULL, not
		// stale values.
		stmt.clearBindings();
 
		Long guid = entity.getGuid();
		if (guid != null) {
			stmt.bindLong(1, guid);
		}
 
		String title = entity.getTitle();
		if (title != null) {
			stmt.bindString(2, title);
		}
 
		Integer iconId = entity.getIconId();
		if (iconId != null) {
			// Example: iconId 7 and sortIndex 2 are bound as longs at indices 3 and 4 and read
			// back with getInt at offset+2 and offset+3.
			stmt.bindLong(3, iconId);
		}
 
		Integer sortIndex = entity.getSortIndex();
		if (sortIndex != null) {
			stmt.bindLong(4, sortIndex);
		}
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// A NULL GUID is returned as null, not as the 0 getLong would give.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	/** @inheritdoc */
	@Override
	public Section readEntity(Cursor cursor, int offset) {
		Section entity = new Section(
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // guid
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
			cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // iconId
			cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // sortIndex
		);

		return entity;
	}
	
	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, Section entity, int offset) {
		// Refreshes an existing instance in place; NULL columns overwrite its fields with null.
		entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setIconId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
		entity.setSortIndex(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
	}
	
	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(Section entity, long rowId) {
		// rowId equals GUID because GUID is the rowid alias.
		entity.setGuid(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long getKey(Section entity) {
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
	public void deleteCascade(Section entity) {
		// Only the section row is deleted; its items stay.
		super.delete(entity);
	}

}
