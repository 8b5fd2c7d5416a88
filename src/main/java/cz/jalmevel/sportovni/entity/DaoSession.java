/*
 * DaoSession gives one database connection a DAO for each of the four entity types: Content,
 * Section, Item and Photo. The constructor clones every shared DaoConfig and gives each clone an
 * identity scope of the requested type. It then builds each DAO on its cloned config and registers
 * it under its entity class. Because each session owns its own clones, clear() empties only this
 * session's caches.
 */
package cz.jalmevel.sportovni.entity;

import android.database.sqlite.SQLiteDatabase;

import cz.jalmevel.greendao.EternalDaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Knows all DAOs.
*/
public class DaoSession extends EternalDaoSession {

	private final DaoConfig contentDaoConfig;
	private final DaoConfig sectionDaoConfig;
	private final DaoConfig itemDaoConfig;
	private final DaoConfig photoDaoConfig;
	
	private final ContentDao contentDao;
	private final SectionDao sectionDao;
	private final ItemDao itemDao;
	private final PhotoDao photoDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configMap) {
		super(db);
		
		// The shared config is cloned so that this session's identity scope is not shared with
		// other sessions. If the map has no entry for a DAO class, get returns null and the clone
		// call throws NullPointerException.
		contentDaoConfig = configMap.get(ContentDao.class).clone();
		contentDaoConfig.initIdentityScope(type);

		sectionDaoConfig = configMap.get(SectionDao.class).clone();
		sectionDaoConfig.initIdentityScope(type);

		itemDaoConfig = configMap.get(ItemDao.class).clone();
		itemDaoConfig.initIdentityScope(type);

		photoDaoConfig = configMap.get(PhotoDao.class).clone();
		photoDaoConfig.initIdentityScope(type);
		
		// The DAOs are built only after every config has its identity scope, because each DAO
		// takes its cached-entity scope from the config it is given.
		contentDao = new ContentDao(contentDaoConfig, this);
		sectionDao = new SectionDao(sectionDaoConfig, this);
		itemDao = new ItemDao(itemDaoConfig, this);
		photoDao = new PhotoDao(photoDaoConfig, this);
		
		registerDao(Content.class, contentDao);
		registerDao(Section.class, sectionDao);
		registerDao(Item.class, itemDao);
		registerDao(Photo.class, photoDao);
	}
	
	/**
	 * This empties the in-memory entity caches only; no database rows are touched. Entities loaded
	 * afterwards are read again from the cursor.
	 */
	public void clear() {
		contentDaoConfig.getIdentityScope().clear();
		sectionDaoConfig.getIdentityScope().clear();
		itemDaoConfig.getIdentityScope().clear();
		photoDaoConfig.getIdentityScope().clear();
	}

	public ContentDao getContentDao() {
		return contentDao;
	}

	public SectionDao getSectionDao() {
		return sectionDao;
	}

	public ItemDao getItemDao() {
		return itemDao;
	}

	public PhotoDao getPhotoDao() {
		return photoDao;
	}

}
