/*
 * Maps Item objects to rows of the SQLite table ITEM and back, on top of the EternalDao base.
 * Column position is the shared contract: each Properties ordinal, the column order in
 * createTable, the bind index minus one in bindValues and the cursor offset in both readEntity
 * methods must all agree, so adding or moving a field means changing all four together. Dates are
 * stored as epoch milliseconds in INTEGER columns. The DaoSession kept by the two-argument
 * constructor is what deleteCascade uses to reach the photo DAO.
 */
package cz.jalmevel.sportovni.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cz.jalmevel.greendao.EternalDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table ITEM.
 */
public class ItemDao extends EternalDao<Item, Long> {

	/**
	 * Table name, the same literal that createTable and dropTable quote.
	 */
	public static final String TABLENAME = "ITEM";

	/**
	 * Properties of entity Item.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	*/
	public static class Properties {
		/**
		 * The first argument is the ordinal used as the cursor offset, the fourth marks the
		 * primary key (true only for Guid), and the last is the column name as written in
		 * createTable.
		 */
		public final static Property Guid = new Property(0, Long.class, "guid", true, "GUID");
		public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
		public final static Property Subtitle = new Property(2, String.class, "subtitle", false, "SUBTITLE");
		public final static Property Perex = new Property(3, String.class, "perex", false, "PEREX");
		public final static Property Desc = new Property(4, String.class, "desc", false, "DESC");
		/**
		 * Declared as java.util.Date but kept in an INTEGER column: a Date whose getTime() is 1000
		 * is stored as 1000 and read back as new Date(1000).
		 */
		public final static Property StartDate = new Property(5, java.util.Date.class, "startDate", false, "START_DATE");
		public final static Property EndDate = new Property(6, java.util.Date.class, "endDate", false, "END_DATE");
		public final static Property ReleaseDate = new Property(7, java.util.Date.class, "releaseDate", false, "RELEASE_DATE");
		public final static Property SortIndex = new Property(8, Integer.class, "sortIndex", false, "SORT_INDEX");
		public final static Property ItemSection = new Property(9, Long.class, "itemSection", false, "ITEM_SECTION");
		public final static Property IconId = new Property(10, Integer.class, "iconId", false, "ICON_ID");
		public final static Property Latitude = new Property(11, Double.class, "latitude", false, "LATITUDE");
		public final static Property Longitude = new Property(12, Double.class, "longitude", false, "LONGITUDE");
		public final static Property Address = new Property(13, String.class, "address", false, "ADDRESS");
		public final static Property PlaceDetail = new Property(14, String.class, "placeDetail", false, "PLACE_DETAIL");
		public final static Property Sports = new Property(15, String.class, "sports", false, "SPORTS");
		public final static Property Citypart = new Property(16, String.class, "citypart", false, "CITYPART");
		public final static Property MapThumbnailPath = new Property(17, String.class, "mapThumbnailPath", false, "MAP_THUMBNAIL_PATH");
		public final static Property RouteFilePath = new Property(18, String.class, "routeFilePath", false, "ROUTE_FILE_PATH");
		public final static Property Length = new Property(19, String.class, "length", false, "LENGTH");
		public final static Property Difficulty = new Property(20, String.class, "difficulty", false, "DIFFICULTY");
		public final static Property Email = new Property(21, String.class, "email", false, "EMAIL");
		public final static Property Phone = new Property(22, String.class, "phone", false, "PHONE");
		public final static Property Url = new Property(23, String.class, "url", false, "URL");
	};

	/**
	 * Set only by the two-argument constructor; it stays null after the one-argument constructor,
	 * and deleteCascade dereferences it.
	 */
	private DaoSession daoSession;

	public ItemDao(DaoConfig config) {
		super(config);
	}
	
	public ItemDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
		this.daoSession = daoSession;
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// The same prefix goes on both statements, so with ifNotExists true neither the table nor
		// its index fails when already present; with false, execSQL throws SQLException if either
		// exists.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// GUID as INTEGER PRIMARY KEY is SQLite's rowid alias, so inserting NULL there makes
		// SQLite assign the next rowid.
		db.execSQL("CREATE TABLE " + constraint + "'ITEM' (" +
				"'GUID' INTEGER PRIMARY KEY ," + // 0: guid
				"'TITLE' TEXT," + // 1: title
				"'SUBTITLE' TEXT," + // 2: subtitle
				"'PEREX' TEXT," + // 3: perex
				"'DESC' TEXT," + // 4: desc
				"'START_DATE' INTEGER," + // 5: startDate
				"'END_DATE' INTEGER," + // 6: endDate
				"'RELEASE_DATE' INTEGER," + // 7: releaseDate
				"'SORT_INDEX' INTEGER," + // 8: sortIndex
				"'ITEM_SECTION' INTEGER," + // 9: itemSection
				"'ICON_ID' INTEGER," + // 10: iconId
				"'LATITUDE' REAL," + // 11: latitude
				"'LONGITUDE' REAL," + // 12: longitude
				"'ADDRESS' TEXT," + // 13: address
				"'PLACE_DETAIL' TEXT," + // 14: placeDetail
				"'SPORTS' TEXT," + // 15: sports
				"'CITYPART' TEXT," + // 16: citypart
				"'MAP_THUMBNAIL_PATH' TEXT," + // 17: mapThumbnailPath
				"'ROUTE_FILE_PATH' TEXT," + // 18: routeFilePath
				"'LENGTH' TEXT," + // 19: length
				"'DIFFICULTY' TEXT," + // 20: difficulty
				"'EMAIL' TEXT," + // 21: email
				"'PHONE' TEXT," + // 22: phone
				"'URL' TEXT);"); // 23: url
		// Add Indexes
		db.execSQL("CREATE INDEX " + constraint + "IDX_ITEM_GUID ON ITEM" + " (GUID);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false, dropping a table that does not exist makes execSQL throw.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ITEM'";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Item entity) {
		// The compiled statement can be reused across entities; without clearing, a null field
		// would keep the previous entity's bound value instead of becoming NULL.
		stmt.clearBindings();
 
		// Bind indices are 1-based, so each field goes to its ordinal plus one; a null field is
		// left unbound and written as NULL, and a null guid therefore lets SQLite pick the key on
		// insert.
		Long guid = entity.getGuid();
		if (guid != null) {
			stmt.bindLong(1, guid);
		}
 
		String title = entity.getTitle();
		if (title != null) {
			stmt.bindString(2, title);
		}
 
		String subtitle = entity.getSubtitle();
		if (subtitle != null) {
			stmt.bindString(3, subtitle);
		}
 
		String perex = entity.getPerex();
		if (perex != null) {
			stmt.bindString(4, perex);
		}
 
		String desc = entity.getDesc();
		if (desc != null) {
			stmt.bindString(5, desc);
		}
 
		java.util.Date startDate = entity.getStartDate();
		if (startDate != null) {
			// Stored as milliseconds since the epoch via getTime(); readEntity reverses this with
			// new Date(long).
			stmt.bindLong(6, startDate.getTime());
		}
 
		java.util.Date endDate = entity.getEndDate();
		if (endDate != null) {
			stmt.bindLong(7, endDate.getTime());
		}
 
		java.util.Date releaseDate = entity.getReleaseDate();
		if (releaseDate != null) {
			stmt.bindLong(8, releaseDate.getTime());
		}
 
		Integer sortIndex = entity.getSortIndex();
		if (sortIndex != null) {
			// Integer values are widened into bindLong; readEntity narrows them back with getInt.
			stmt.bindLong(9, sortIndex);
		}
 
		Long itemSection = entity.getItemSection();
		if (itemSection != null) {
			stmt.bindLong(10, itemSection);
		}
 
		Integer iconId = entity.getIconId();
		if (iconId != null) {
			stmt.bindLong(11, iconId);
		}
 
		Double latitude = entity.getLatitude();
		if (latitude != null) {
			stmt.bindDouble(12, latitude);
		}
 
		Double longitude = entity.getLongitude();
		if (longitude != null) {
			stmt.bindDouble(13, longitude);
		}
 
		String address = entity.getAddress();
		if (address != null) {
			stmt.bindString(14, address);
		}
 
		String placeDetail = entity.getPlaceDetail();
		if (placeDetail != null) {
			stmt.bindString(15, placeDetail);
		}
 
		String sports = entity.getSports();
		if (sports != null) {
			stmt.bindString(16, sports);
		}
 
		String citypart = entity.getCitypart();
		if (citypart != null) {
			stmt.bindString(17, citypart);
		}
 
		String mapThumbnailPath = entity.getMapThumbnailPath();
		if (mapThumbnailPath != null) {
			stmt.bindString(18, mapThumbnailPath);
		}
 
		String routeFilePath = entity.getRouteFilePath();
		if (routeFilePath != null) {
			stmt.bindString(19, routeFilePath);
		}
 
		String length = entity.getLength();
		if (length != null) {
			stmt.bindString(20, length);
		}
 
		String difficulty = entity.getDifficulty();
		if (difficulty != null) {
			stmt.bindString(21, difficulty);
		}
 
		String email = entity.getEmail();
		if (email != null) {
			stmt.bindString(22, email);
		}
 
		String phone = entity.getPhone();
		if (phone != null) {
			stmt.bindString(23, phone);
		}
 
		String url = entity.getUrl();
		if (url != null) {
			// url has ordinal 23, hence bind index 24, the last column.
			stmt.bindString(24, url);
		}
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// GUID is the first column, so the key sits at the offset itself; the isNull check returns
		// null for a NULL key instead of the 0 that getLong gives.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	/** @inheritdoc */
	@Override
	public Item readEntity(Cursor cursor, int offset) {
		// Arguments follow the Item constructor's column order; each isNull check keeps SQL NULL
		// as a Java null, since getLong, getInt and getDouble would yield 0 instead. offset lets
		// these columns start partway into a cursor row.
		Item entity = new Item(
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // guid
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subtitle
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // perex
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // desc
			cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // startDate
			cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // endDate
			cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // releaseDate
			cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // sortIndex
			cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // itemSection
			cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // iconId
			cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // latitude
			cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // longitude
			cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // address
			cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // placeDetail
			cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // sports
			cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // citypart
			cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // mapThumbnailPath
			cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // routeFilePath
			cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // length
			cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // difficulty
			cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // email
			cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // phone
			cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // url
		);

		return entity;
	}
	
	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, Item entity, int offset) {
		// Overwrites every field of the given instance, nulls included, so no value held before
		// the read survives.
		entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setSubtitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setPerex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setStartDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
		entity.setEndDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
		entity.setReleaseDate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
		entity.setSortIndex(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
		entity.setItemSection(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
		entity.setIconId(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
		entity.setLatitude(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
		entity.setLongitude(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
		entity.setAddress(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
		entity.setPlaceDetail(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
		entity.setSports(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
		entity.setCitypart(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
		entity.setMapThumbnailPath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
		entity.setRouteFilePath(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
		entity.setLength(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
		entity.setDifficulty(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
		entity.setEmail(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
		entity.setPhone(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
		entity.setUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
	}
	
	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(Item entity, long rowId) {
		// GUID is the rowid alias, so the rowId returned by the insert is the key; writing it back
		// lets the caller see the assigned guid.
		entity.setGuid(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long getKey(Item entity) {
		// A null entity gives a null key rather than an exception.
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

	/**
	 * Works only on an instance built with the DaoSession constructor, since daoSession is
	 * otherwise null.
	 */
	@Override
	public void deleteCascade(Item entity) {
		// The item's photos go with it.
		daoSession.getPhotoDao().deleteInTx(daoSession.getPhotoDao()._queryItem_Photos(entity.getGuid()));
		// The photos are deleted in their own transaction first; the item row is deleted
		// afterwards, outside that transaction.
		super.delete(entity);
	}

}
