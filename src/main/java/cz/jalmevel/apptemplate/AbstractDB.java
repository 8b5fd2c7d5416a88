package cz.jalmevel.apptemplate;

import cz.jalmevel.greendao.EternalDaoSession;
import cz.jalmevel.http.HttpInterceptor;

import org.importer.ObjectFactory;

/**
 * The app's database as the import needs it.
 */
public interface AbstractDB {

    EternalDaoSession newSession();

    ObjectFactory getObjectFactory();

    String getUpdateContentUrl();

    HttpInterceptor getHttpInterceptor();
}
