/*
 * Wraps a SQLite database opened from a packaged asset and runs greenDAO queries for sections,
 * items and photos. Static helpers reach it through Application.App.getDB and open a new
 * DaoSession on each call. Item loaders filter by section, city part and end date in SQL, then
 * filter by sports in memory by matching text in each item's sports string. The AbstractDB methods
 * supply import code with sessions, the object factory, the update URL and an HTTP interceptor.
 */
package cz.jalmevel.sportovni;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import cz.jalmevel.apptemplate.AbstractDB;
import cz.jalmevel.apptemplate.SimpleImportHttpInterceptor;
import cz.jalmevel.http.HttpInterceptor;
import cz.jalmevel.sportovni.entity.DaoMaster;
import cz.jalmevel.sportovni.entity.DaoSession;
import cz.jalmevel.sportovni.entity.Item;
import cz.jalmevel.sportovni.entity.ItemDao;
import cz.jalmevel.sportovni.entity.ObjectFactoryImpl;
import cz.jalmevel.sportovni.entity.Photo;
import cz.jalmevel.sportovni.entity.PhotoDao;
import cz.jalmevel.sportovni.entity.Section;
import cz.jalmevel.sportovni.entity.SectionDao;
import cz.jalmevel.sportovni.utils.CalendarUtils;
import cz.jalmevel.sportovni.utils.ResourceUtils;
import cz.jalmevel.sportovni.utils.SectionUtils;
import cz.jalmevel.sportovni.utils.SettingsUtils;
import cz.jalmevel.util.StringUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.importer.ObjectFactory;

public class DB implements AbstractDB {

    /**
     * Name of the database file, which SQLiteAssetHelper also uses to find the packaged copy among
     * the assets.
     */
    public static final String DB_NAME = "database.db";
    private SQLiteDatabase db;
    private DaoMaster daoMaster;

    public DB(Context ctx) {
        AssetOpenHelper helper = new AssetOpenHelper(ctx, DB_NAME);
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
    }

    @Override
    public DaoSession newSession() {
        return daoMaster.newSession();
    }

    @Override
    public ObjectFactory getObjectFactory() {
        return ObjectFactoryImpl.getInstance();
    }

    @Override
    public String getUpdateContentUrl() {
        // Reads the update URL from the Content row with id 1; if that row is missing, load
        // returns null and this call throws a NullPointerException.
        return createSession().getContentDao().load(1L).getUpdateContentUrl();
    }

    @Override
    public HttpInterceptor getHttpInterceptor() {
        return new SimpleImportHttpInterceptor();
    }


    /**
     * Opens a new session on the database held by the App singleton, so the static loaders work
     * only after App has been constructed.
     */
    public static DaoSession createSession() {
        return Application.App.getDB().newSession();
    }

    public List<Section> loadSections() {
        QueryBuilder<Section> sectionQueryBuilder = createSession().getSectionDao().queryBuilder();
        sectionQueryBuilder.orderAsc(SectionDao.Properties.SortIndex);
        return sectionQueryBuilder.list();
    }

    /**
     * -1 skips the section filter, because loadItemsForSection filters by section only for ids
     * above zero.
     */
    public static List<Item> loadItemsWithGpx() {
        return loadItemsWithGpx(-1);
    }

    public static List<Item> loadItemsWithGpx(long sectionId) {
        // Uses the saved city part and sport preferences and keeps only items that have a
        // latitude.
        return loadItemsForSection(sectionId, SettingsUtils.getPreferedCityParts(),
                SettingsUtils.getPreferedSports(), true);
    }


    public static List<Photo> loadPhotos(long itemId) {
        QueryBuilder<Photo> photoQueryBuilder = createSession().getPhotoDao().queryBuilder();
        photoQueryBuilder.where(PhotoDao.Properties.PhotoItem.eq(itemId));
        return photoQueryBuilder.list();
    }

    public static Photo loadFirstPhotos(long itemId) {
        QueryBuilder<Photo> photoQueryBuilder = createSession().getPhotoDao().queryBuilder();
        photoQueryBuilder.where(PhotoDao.Properties.PhotoItem.eq(itemId));
        photoQueryBuilder.limit(1);
        List<Photo> photos = photoQueryBuilder.list();
        // Returns null when the item has no photos.
        return photos.size() > 0 ? photos.get(0) : null;
    }

    /**
     * The inner join with Photo keeps only items that have at least one photo, and items past
     * their end date are dropped. RANDOM() shuffles the rows before the limit, so each call can
     * return a different set.
     */
    public List<Item> loadXRandomItemsForSection(int limit, long sectionId) {
        QueryBuilder<Item> itemQueryBuilder = createSession().getItemDao().queryBuilder();
        itemQueryBuilder.where(itemQueryBuilder.and(ItemDao.Properties.ItemSection.eq(sectionId),
                itemQueryBuilder.or(ItemDao.Properties.EndDate.isNull(),
                        ItemDao.Properties.EndDate.ge(CalendarUtils.dayStart()))));
        itemQueryBuilder.join(Photo.class, PhotoDao.Properties.PhotoItem);
        // one row per item, however many photos it has
        itemQueryBuilder.distinct();
        itemQueryBuilder.orderRaw("RANDOM()");
        itemQueryBuilder.limit(limit);
        return itemQueryBuilder.list();
    }

    public static List<Item> loadItemsForSection(long sectionId) {
        return loadItemsForSection(sectionId, null, null);
    }

    public static List<Item> loadItemsForSection(long sectionId,
            List<String> cityParts, List<String> sports) {
        return loadItemsForSection(sectionId, cityParts, sports, false);
    }

    public static List<Item> loadItemsForSection(long sectionId,
            List<String> cityParts, List<String> sports, boolean withGpx) {
        Context context = Application.App.getContext();

        QueryBuilder<Item> itemQueryBuilder = createSession().getItemDao().queryBuilder();
        // A zero or negative id loads items from every section.
        if (sectionId > 0) {
            itemQueryBuilder.where(ItemDao.Properties.ItemSection.eq(sectionId));
        }
        Map<String, String> cityPartsMap =
                ResourceUtils.getHashMapResource(context, R.xml.cityparts);
        // Filters only when the selection is non-empty and smaller than the full list in the
        // cityparts resource. For example, with 10 parts defined, choosing 3 filters the items,
        // while choosing all 10 or none leaves them unfiltered.
        if (cityParts != null && cityParts.size() > 0 && cityParts.size() < cityPartsMap.size()) {
            itemQueryBuilder.where(ItemDao.Properties.Citypart.in(cityParts));
        }
        // Keeps items with no end date, or with an end date at or after the start of today.
        itemQueryBuilder.where(itemQueryBuilder.or(ItemDao.Properties.EndDate.isNull(),
                ItemDao.Properties.EndDate.ge(CalendarUtils.dayStart())));
        if (withGpx) {
            itemQueryBuilder.where(ItemDao.Properties.Latitude.isNotNull());
        }

        // The news section lists the newest release first. All other sections use SortIndex.
        if (sectionId == SectionUtils.SECTION_NOVINKY) {
            itemQueryBuilder.orderDesc(ItemDao.Properties.ReleaseDate);
        } else {
            itemQueryBuilder.orderAsc(ItemDao.Properties.SortIndex);
        }
        List<Item> itemList = itemQueryBuilder.list();

        Map<String, String> sportsMap = ResourceUtils.getHashMapResource(context, R.xml.sports);
        // Sports follow the same rule as city parts. An item passes if its sports text contains
        // any selected sport as a case-insensitive substring, and items with empty sports text are
        // dropped. For example, "Tennis, Squash" matches a selected "tennis".
        if (sports != null && sports.size() > 0 &&
                sports.size() < sportsMap.size()) {
            List<Item> filteredItems = new ArrayList<>();
            for (Item itemSports : itemList) {
                if (StringUtils.isEmpty(itemSports.getSports())) {
                    continue;
                }
                SPORTS:
                for (String sport : sports) {
                    if (itemSports.getSports().toLowerCase().contains(sport.toLowerCase())) {
                        filteredItems.add(itemSports);
                        // Leaving the labelled loop on the first match adds each item at most
                        // once.
                        break SPORTS;
                    }
                }
            }
            return filteredItems;
        } else {
            return itemList;
        }
    }

    public static List<Item> loadItemsSearch(String searchText) {
        return loadItemsSearch(searchText, null, null);
    }

    public static List<Item> loadItemsSearch(String searchText,
            List<String> cityParts, List<String> sports) {
        QueryBuilder<Item> itemQueryBuilder = createSession().getItemDao().queryBuilder();
        // Wraps the search text in % for a substring LIKE match. Unlike loadItemsForSection, this
        // query has no end date filter, so expired items also appear.
        itemQueryBuilder.where(ItemDao.Properties.Title.like("%" + searchText + "%"));

        Context context = Application.App.getContext();
        Map<String, String> cityPartsMap =
                ResourceUtils.getHashMapResource(context, R.xml.cityparts);
        if (cityParts != null && cityParts.size() > 0 && cityParts.size() < cityPartsMap.size()) {
            itemQueryBuilder.where(ItemDao.Properties.Citypart.in(cityParts));
        }
        itemQueryBuilder.orderAsc(ItemDao.Properties.SortIndex);
        List<Item> itemList = itemQueryBuilder.list();

        Map<String, String> sportsMap =
                ResourceUtils.getHashMapResource(context, R.xml.sports);
        if (sports != null && sports.size() > 0 && sports.size() < sportsMap.size()) {
            List<Item> filteredItems = new ArrayList<>();
            for (Item item : itemList) {
                if (StringUtils.isEmpty(item.getSports())) {
                    continue;
                }
                // Here the match runs the other way and is case-sensitive. The item's sports text
                // is split on ", " and the item passes if any selected sport contains one of its
                // parts. For example, "Tennis, Squash" splits into "Tennis" and "Squash", and a
                // selected "Squash" matches.
                for (String itemSport : item.getSports().split(", ")) {
                    boolean contains = false;
                    for (String sport : sports) {
                        if (sport.contains(itemSport)) {
                            contains = true;
                            filteredItems.add(item);
                            break;
                        }
                    }
                    // Stops at the first matching part so the item is added only once.
                    if (contains) {
                        break;
                    }
                }
            }
            return filteredItems;
        }
        return itemList;
    }

    public static Item loadItem(long id) {
        return createSession().getItemDao().load(id);
    }

    public static Section loadSection(long sectionId) {
        return createSession().getSectionDao().load(sectionId);
    }

    /**
     * Returns every item with a route file path, ignoring section, preferences and end date.
     */
    public static List<Item> loadItemsWithGpxForGenerating() {
        QueryBuilder<Item> itemQueryBuilder = createSession().getItemDao().queryBuilder();
        itemQueryBuilder.where(ItemDao.Properties.RouteFilePath.isNotNull());
        return itemQueryBuilder.list();
    }


    public static class AssetOpenHelper extends SQLiteAssetHelper {

        public AssetOpenHelper(Context context, String databaseName) {
            super(context, databaseName, null, 1);
            // Passes version 1 to SQLiteAssetHelper both as the schema version and as the
            // forced-upgrade version.
            setForcedUpgrade(1);
        }
    }

}
