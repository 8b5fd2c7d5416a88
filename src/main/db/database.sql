-- Source of src/main/assets/databases/database.db (DB.DB_NAME, read by SQLiteAssetHelper); build.sh builds it.
-- The tables are those of ContentDao, SectionDao, ItemDao and PhotoDao.createTable, columns in their ordinal order.
PRAGMA user_version = 1;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE 'CONTENT' ('GUID' INTEGER PRIMARY KEY ,'UPDATE_CONTENT_URL' TEXT);
CREATE INDEX IDX_CONTENT_GUID ON CONTENT (GUID);
CREATE TABLE 'SECTION' ('GUID' INTEGER PRIMARY KEY ,'TITLE' TEXT,'ICON_ID' INTEGER,'SORT_INDEX' INTEGER);
CREATE INDEX IDX_SECTION_GUID ON SECTION (GUID);
CREATE TABLE 'ITEM' ('GUID' INTEGER PRIMARY KEY ,'TITLE' TEXT,'SUBTITLE' TEXT,'PEREX' TEXT,'DESC' TEXT,
  'START_DATE' INTEGER,'END_DATE' INTEGER,'RELEASE_DATE' INTEGER,'SORT_INDEX' INTEGER,'ITEM_SECTION' INTEGER,
  'ICON_ID' INTEGER,'LATITUDE' REAL,'LONGITUDE' REAL,'ADDRESS' TEXT,'PLACE_DETAIL' TEXT,'SPORTS' TEXT,
  'CITYPART' TEXT,'MAP_THUMBNAIL_PATH' TEXT,'ROUTE_FILE_PATH' TEXT,'LENGTH' TEXT,'DIFFICULTY' TEXT,
  'EMAIL' TEXT,'PHONE' TEXT,'URL' TEXT);
CREATE INDEX IDX_ITEM_GUID ON ITEM (GUID);
CREATE TABLE 'PHOTO' ('GUID' INTEGER PRIMARY KEY ,'SORT_INDEX' INTEGER,'PATH' TEXT,'URL' TEXT,'PHOTO_ITEM' INTEGER);
CREATE INDEX IDX_PHOTO_GUID ON PHOTO (GUID);

-- The update feed: the content stand-in (stubs/content/server.py) on this machine.
INSERT INTO CONTENT (GUID, UPDATE_CONTENT_URL) VALUES (1, 'http://localhost:8080/feed.json');

-- GUID = SectionUtils' constant, ICON_ID = the section's dashboard icon in Icon (101-110).
INSERT INTO SECTION (GUID, TITLE, ICON_ID, SORT_INDEX) VALUES
  (7, 'Novinky', 107, 1),
  (11, 'Kalendář akcí', 101, 2),
  (3, 'Sportoviště', 103, 3),
  (4, 'Sportovní kluby', 104, 4),
  (5, 'Cyklotrasy', 105, 5),
  (6, 'Běžecké trasy', 106, 6),
  (10, 'Pěší trasy', 110, 7),
  (2, 'Mapa', 102, 8),
  (8, 'Hledat', 108, 9),
  (9, 'Co mě zajímá', 109, 10);
