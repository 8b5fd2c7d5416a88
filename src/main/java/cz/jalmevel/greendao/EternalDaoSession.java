/*
 * A greenDAO session over one SQLite database; StandardImportAction loads entities through it and
 * casts its DAOs to EternalDao.
 */
package cz.jalmevel.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;

/**
 * Session whose DAOs are EternalDaos.
 */
public class EternalDaoSession extends AbstractDaoSession {

    public EternalDaoSession(SQLiteDatabase db) {
        super(db);
    }
}
