/*
 * Downloads one JSON feed, turns its entries into entities of the factory's classes and stores
 * them through the session. run calls importFeed, which parses the whole feed first: readEntity
 * loads or creates each entity and sets its properties via convert, collecting the values of path
 * properties in files. The collected files are then downloaded and stored, and only after that
 * does one transaction write and delete the entities. A parse or network failure therefore leaves
 * the database unchanged, though files stored before it stay on disk.
 */
package cz.jalmevel.apptemplate;

import cz.jalmevel.greendao.EternalDao;
import cz.jalmevel.greendao.EternalDaoSession;
import cz.jalmevel.http.HttpInterceptor;

import de.greenrobot.dao.Property;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.importer.ImporterException;
import org.importer.ObjectFactory;
import org.importer.StorageHelper;
import org.importer.SyncObject;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Imports the JSON feed at url:
 * {"insert": [E, ...], "update": [E, ...], "delete": [{"class": "Item", "guid": 5}, ...]}
 * with E = {"class": "Item", "guid": 5, "properties": {"title": "..", "startDate": "2026-12-24T18:00:00"}}.
 * Insert and update both write the entity with the given properties (update keeps the others).
 * Each value becomes the type of its DAO property: numbers Long/Integer/Double, dates local
 * "yyyy-MM-dd'T'HH:mm:ss". A property whose name ends in "path" names a file relative to the feed
 * url; with downloadFiles it is fetched and stored under that relative path (StorageHelper).
 * Entities are written in the factory's order, in one transaction; an HTTP 404 of the feed ends
 * in RESOURCE_DOES_NOT_EXIST, every failure in an ImporterException.
 */
public class StandardImportAction implements Runnable {

    private final EternalDaoSession session;
    private final ObjectFactory factory;
    private final OkHttpClient client;
    private final boolean downloadFiles;
    private final String url;
    /**
     * Parses in the device's default time zone; Locale.US keeps digit parsing independent of the
     * user's language, and SimpleDateFormat is not thread-safe, so each action has its own.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    private final List<String> files = new ArrayList<>();

    public StandardImportAction(EternalDaoSession session, ObjectFactory factory, HttpInterceptor interceptor,
                                boolean downloadFiles, String url) {
        this.session = session;
        this.factory = factory;
        this.client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        this.downloadFiles = downloadFiles;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            importFeed();
        } catch (ImporterException e) {
            // Passed on as is so its reason reaches ActionResult.of; any other runtime failure,
            // such as a database error inside the transaction, becomes INVALID_DATA.
            throw e;
        } catch (RuntimeException e) {
            throw new ImporterException(ImporterException.Reason.INVALID_DATA, e.getMessage(), e);
        }
    }

    private void importFeed() {
        final List<SyncObject> writes = new ArrayList<>();
        final List<SyncObject> deletes = new ArrayList<>();
        try {
            JSONObject feed = new JSONObject(new String(download(url), "UTF-8"));
            // Inserts and updates share one list, since both end in insertOrReplace; a missing
            // part is skipped.
            for (String part : new String[]{"insert", "update"}) {
                JSONArray entries = feed.optJSONArray(part);
                for (int i = 0; entries != null && i < entries.length(); i++) {
                    writes.add(readEntity(entries.getJSONObject(i)));
                }
            }
            JSONArray entries = feed.optJSONArray("delete");
            for (int i = 0; entries != null && i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                // A delete for an entity that is not stored is dropped without error.
                SyncObject entity = session.load(factory.resolveClass(entry.getString("class")), entry.getLong("guid"));
                if (entity != null) {
                    deletes.add(entity);
                }
            }
        } catch (JSONException | IOException | ParseException | ClassCastException e) {
            // ClassCastException comes from convert or updateProperty when a value has the wrong
            // JSON type, such as the string "3" for an Integer property.
            throw new ImporterException(ImporterException.Reason.INVALID_DATA, e.getMessage(), e);
        }
        // Downloads run after all parsing and before the transaction, so a failed download aborts
        // the import with no entity written.
        if (downloadFiles) {
            for (String path : files) {
                // Paths resolve against the feed url: a feed at .../data/feed.json and path
                // img/a.png fetch .../data/img/a.png.
                storeFile(path, download(HttpUrl.get(url).resolve(path).toString()));
            }
        }
        // The factory's comparator alone sets the order within writes and within deletes; every
        // write runs before any delete.
        Collections.sort(writes, factory.getEntityComparator());
        Collections.sort(deletes, factory.getEntityComparator());
        // runInTx commits only if the runnable returns; an exception from any insert or delete
        // rolls back the whole import.
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                for (SyncObject entity : writes) {
                    dao(entity).insertOrReplace(entity);
                }
                for (SyncObject entity : deletes) {
                    dao(entity).deleteCascade(entity);
                }
            }
        });
    }

    /**
     * Starts from the stored entity with this class and guid when one exists, so an update changes
     * only the listed properties; otherwise the factory creates a new one.
     */
    private SyncObject readEntity(JSONObject entry) throws JSONException, ParseException {
        String className = entry.getString("class");
        long guid = entry.getLong("guid");
        SyncObject entity = session.load(factory.resolveClass(className), guid);
        if (entity == null) {
            entity = factory.createEntity(className, guid);
        }
        JSONObject properties = entry.optJSONObject("properties");
        Iterator<String> names = properties == null ? Collections.<String>emptyIterator() : properties.keys();
        while (names.hasNext()) {
            String name = names.next();
            Object value = convert(entity, name, properties.get(name));
            // The test is on the lowercased name, so mapThumbnailPath and routeFilePath both
            // match; a null value is no String and adds nothing.
            if (value instanceof String && name.toLowerCase(Locale.US).endsWith("path")) {
                files.add((String) value);
            }
            entity.updateProperty(name, value);
        }
        return entity;
    }

    /**
     * Converts a JSON value to the type of the DAO property with the same name; JSON null becomes
     * null. Numbers go through Number, so 7 for a Long gives 7L and 2.9 for an Integer gives 2,
     * and a String property takes the text, so 42 becomes "42". A name no property has keeps its
     * JSON value.
     */
    private Object convert(SyncObject entity, String name, Object value) throws ParseException {
        if (value == JSONObject.NULL) {
            return null;
        }
        for (Property property : dao(entity).getProperties()) {
            if (property.name.equals(name)) {
                if (property.type == Long.class) {
                    return ((Number) value).longValue();
                } else if (property.type == Integer.class) {
                    return ((Number) value).intValue();
                } else if (property.type == Double.class) {
                    return ((Number) value).doubleValue();
                } else if (property.type == Date.class) {
                    return dateFormat.parse((String) value);
                } else if (property.type == String.class) {
                    return value.toString();
                }
            }
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private EternalDao<SyncObject, Long> dao(SyncObject entity) {
        return (EternalDao<SyncObject, Long>) session.getDao(entity.getClass());
    }

    /**
     * Only a 404 of the feed url itself means the content does not exist; a 404 for a file, any
     * other non-2xx code, an I/O error or a malformed address ends as CONNECTION_FAILED.
     */
    private byte[] download(String address) {
        try (Response response = client.newCall(new Request.Builder().url(address).build()).execute()) {
            if (response.code() == 404 && address.equals(url)) {
                throw new ImporterException(ImporterException.Reason.RESOURCE_DOES_NOT_EXIST, address);
            }
            if (!response.isSuccessful()) {
                throw new ImporterException(ImporterException.Reason.CONNECTION_FAILED, "HTTP " + response.code() + " " + address);
            }
            return response.body().bytes();
        } catch (IOException | IllegalArgumentException e) {
            throw new ImporterException(ImporterException.Reason.CONNECTION_FAILED, address, e);
        }
    }

    private void storeFile(String path, byte[] data) {
        // StorageHelper returns the file for this relative path and size; null ends the import
        // with CANNOT_STORE_FILE.
        File file = StorageHelper.getInstance().saveFile(path, data.length);
        if (file == null) {
            throw new ImporterException(ImporterException.Reason.CANNOT_STORE_FILE, path);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            throw new ImporterException(ImporterException.Reason.CANNOT_STORE_FILE, path, e);
        }
    }
}
