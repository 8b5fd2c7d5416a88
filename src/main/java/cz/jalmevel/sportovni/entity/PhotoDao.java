/*
 * PhotoDao maps Photo to the PHOTO table, with columns GUID, SORT_INDEX, PATH, URL and PHOTO_ITEM
 * in that order. It creates and drops the table, binds fields to statement parameters and rebuilds
 * Photo objects from cursor rows. It also answers the Item "photos" to-many relationship through
 * one cached query that filters by PHOTO_ITEM. That query is built lazily on first use and then
 * reused for every item guid.
 */
package cz.jalmevel.sportovni.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cz.jalmevel.greendao.EternalDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table PHOTO.
 */
public class PhotoDao extends EternalDao<Photo, Long> {

	public static final String TABLENAME = "PHOTO";

	/**
	 * Properties of entity Photo.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	*/
	public static class Properties {
		/**
		 * The leading ordinals give column positions: they match the createTable order, the
		 * readEntity offsets and the bindValues indexes minus one.
		 */
		public final static Property Guid = new Property(0, Long.class, "guid", true, "GUID");
		public final static Property SortIndex = new Property(1, Integer.class, "sortIndex", false, "SORT_INDEX");
		public final static Property Path = new Property(2, String.class, "path", false, "PATH");
		public final static Property Url = new Property(3, String.class, "url", false, "URL");
		public final static Property PhotoItem = new Property(4, Long.class, "photoItem", false, "PHOTO_ITEM");
	};

	/**
	 * This is null until the first _queryItem_Photos call builds it. After that the same template
	 * is reused, and only its parameter changes.
	 */
	private Query<Photo> item_PhotosQuery;

	public PhotoDao(DaoConfig config) {
		super(config);
	}
	
	public PhotoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// The same prefix applies to the GUID index, so a repeat call with ifNotExists true leaves
		// existing objects untouched.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "'PHOTO' (" +
				"'GUID' INTEGER PRIMARY KEY ," + // 0: guid
				"'SORT_INDEX' INTEGER," + // 1: sortIndex
				"'PATH' TEXT," + // 2: path
				"'URL' TEXT," + // 3: url
				"'PHOTO_ITEM' INTEGER);"); // 4: photoItem
		// Add Indexes
		db.execSQL("CREATE INDEX " + constraint + "IDX_PHOTO_GUID ON PHOTO" + " (GUID);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PHOTO'";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Photo entity) {
		// Parameters are cleared first because null fields are skipped below. Clearing makes those
		// columns NULL instead of keeping values bound for an earlier entity.
		stmt.clearBindings();
 
		Long guid = entity.getGuid();
		if (guid != null) {
			stmt.bindLong(1, guid);
		}
 
		Integer sortIndex = entity.getSortIndex();
		if (sortIndex != null) {
			// SQLite stores integers as 64-bit values, so the Integer sort index is widened and
			// bound as a long.
			stmt.bindLong(2, sortIndex);
		}
 
		String path = entity.getPath();
		if (path != null) {
			stmt.bindString(3, path);
		}
 
		String url = entity.getUrl();
		if (url != null) {
			stmt.bindString(4, url);
		}
 
		Long photoItem = entity.getPhotoItem();
		if (photoItem != null) {
			stmt.bindLong(5, photoItem);
		}
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	/** @inheritdoc */
	@Override
	public Photo readEntity(Cursor cursor, int offset) {
		// Columns are read from offset onward, so with offset 0, GUID is column 0 and PHOTO_ITEM
		// is column 4. A NULL column gives a null field, not 0.
		Photo entity = new Photo(
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // guid
			cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // sortIndex
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
			cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // photoItem
		);

		return entity;
	}
	
	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, Photo entity, int offset) {
		entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setSortIndex(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setPhotoItem(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
	}
	
	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(Photo entity, long rowId) {
		// GUID is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid, and the rowid of the
		// insert becomes the entity's guid.
		entity.setGuid(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long getKey(Photo entity) {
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

	/** Internal query to resolve the "photos" to-many relationship of Item. */
	public List<Photo> _queryItem_Photos(Long photoItem) {
		// The lock keeps two threads from each building and storing the query the first time it is
		// needed.
		synchronized (this) {
			if (item_PhotosQuery == null) {
				QueryBuilder<Photo> queryBuilder = queryBuilder();
				// eq(null) only reserves a slot for the filter value. The real item guid is filled
				// in as parameter 0 on every call.
				queryBuilder.where(Properties.PhotoItem.eq(null));
				queryBuilder.orderRaw("SORT_INDEX ASC");
				item_PhotosQuery = queryBuilder.build();
			}
		}
		// forCurrentThread hands each thread its own query instance, so setting the parameter here
		// does not change a query in use on another thread. For example, passing 5 lists the
		// photos whose PHOTO_ITEM is 5, ordered by SORT_INDEX from lowest to highest.
		Query<Photo> query = item_PhotosQuery.forCurrentThread();
		query.setParameter(0, photoItem);
		return query.list();
	}

	@Override
	public void deleteCascade(Photo entity) {
		// No rows depend on a photo here, so only the photo itself is deleted.
		super.delete(entity);
	}

}
