/*
 * Entity whose columns the import reads and writes by name. updateProperty and getProperty map
 * each of the 23 column names to its field and pass any other name to SyncObject;
 * StandardImportAction converts JSON values to the field types before calling updateProperty.
 * distanceFromCurrentLocation sits outside that mapping, the constructors and both methods, so
 * only its own setter changes it.
 */
package cz.jalmevel.sportovni.entity;

import java.util.Date;

import org.importer.SyncObject;

public class Item extends SyncObject {

	private String title;
	private String subtitle;
	private String perex;
	private String desc;
	/**
	 * The three dates arrive already parsed, since the import's convert reads them from local
	 * date-time text.
	 */
	private Date startDate;
	private Date endDate;
	private Date releaseDate;
	/**
	 * Integer, so a JSON number must reach updateProperty narrowed with intValue.
	 */
	private Integer sortIndex;
	/**
	 * A Long field; updateProperty accepts only a Long here, so a feed number 12 must arrive as
	 * 12L.
	 */
	private Long itemSection;
	private Integer iconId;
	/**
	 * Latitude and longitude are nullable Doubles; Locator.location takes them longitude first and
	 * returns null when either is missing.
	 */
	private Double latitude;
	private Double longitude;
	private String address;
	private String placeDetail;
	private String sports;
	private String citypart;
	/**
	 * Both names end in Path, so an import with file download collects their values, fetches each
	 * file relative to the feed url and stores it under that path.
	 */
	private String mapThumbnailPath;
	private String routeFilePath;
	/**
	 * length and difficulty are Strings, so a numeric JSON value arrives as its text, such as 5 as
	 * "5".
	 */
	private String length;
	private String difficulty;
	private String email;
	private String phone;
	/**
	 * A plain text column, separate from the feed url the import resolves paths against.
	 */
	private String url;

	/** Metres from the user's last known location; set by the list that sorts by it, never stored. */
	private Float distanceFromCurrentLocation;

	/**
	 * Leaves every field null.
	 */
	public Item() {
	}

	/**
	 * Sets only the inherited guid key.
	 */
	public Item(Long guid) {
		this.guid = guid;
	}

	/**
	 * Arguments follow the field order, guid first; distanceFromCurrentLocation is not among them.
	 */
	public Item(Long guid, String title, String subtitle, String perex, String desc, Date startDate, Date endDate, Date releaseDate, Integer sortIndex, Long itemSection, Integer iconId, Double latitude, Double longitude, String address, String placeDetail, String sports, String citypart, String mapThumbnailPath, String routeFilePath, String length, String difficulty, String email, String phone, String url) {
		this.guid = guid;
		this.title = title;
		this.subtitle = subtitle;
		this.perex = perex;
		this.desc = desc;
		this.startDate = startDate;
		this.endDate = endDate;
		this.releaseDate = releaseDate;
		this.sortIndex = sortIndex;
		this.itemSection = itemSection;
		this.iconId = iconId;
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
		this.placeDetail = placeDetail;
		this.sports = sports;
		this.citypart = citypart;
		this.mapThumbnailPath = mapThumbnailPath;
		this.routeFilePath = routeFilePath;
		this.length = length;
		this.difficulty = difficulty;
		this.email = email;
		this.phone = phone;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getPerex() {
		return perex;
	}

	public void setPerex(String perex) {
		this.perex = perex;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(Date releaseDate) {
		this.releaseDate = releaseDate;
	}

	public Integer getSortIndex() {
		return sortIndex;
	}

	public void setSortIndex(Integer sortIndex) {
		this.sortIndex = sortIndex;
	}

	public Long getItemSection() {
		return itemSection;
	}

	public void setItemSection(Long itemSection) {
		this.itemSection = itemSection;
	}

	public Integer getIconId() {
		return iconId;
	}

	public void setIconId(Integer iconId) {
		this.iconId = iconId;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPlaceDetail() {
		return placeDetail;
	}

	public void setPlaceDetail(String placeDetail) {
		this.placeDetail = placeDetail;
	}

	public String getSports() {
		return sports;
	}

	public void setSports(String sports) {
		this.sports = sports;
	}

	public String getCitypart() {
		return citypart;
	}

	public void setCitypart(String citypart) {
		this.citypart = citypart;
	}

	public String getMapThumbnailPath() {
		return mapThumbnailPath;
	}

	public void setMapThumbnailPath(String mapThumbnailPath) {
		this.mapThumbnailPath = mapThumbnailPath;
	}

	public String getRouteFilePath() {
		return routeFilePath;
	}

	public void setRouteFilePath(String routeFilePath) {
		this.routeFilePath = routeFilePath;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Float getDistanceFromCurrentLocation() {
		return distanceFromCurrentLocation;
	}

	public void setDistanceFromCurrentLocation(Float distanceFromCurrentLocation) {
		this.distanceFromCurrentLocation = distanceFromCurrentLocation;
	}

	/**
	 * The casts are strict, as in Photo: each value must already have the field's type. Unknown
	 * names go to SyncObject.
	 */
	@Override
	public void updateProperty(String property, Object value) {
		// A null value passes every cast, so a JSON null clears the field; a value of another type
		// throws ClassCastException, which the import reports as INVALID_DATA.
		if (property.equals("title")) {
			this.title = (String)value;
		} else if (property.equals("subtitle")) {
			this.subtitle = (String)value;
		} else if (property.equals("perex")) {
			this.perex = (String)value;
		} else if (property.equals("desc")) {
			this.desc = (String)value;
		} else if (property.equals("startDate")) {
			// Must already be a Date; the text form is parsed in convert, not here.
			this.startDate = (Date)value;
		} else if (property.equals("endDate")) {
			this.endDate = (Date)value;
		} else if (property.equals("releaseDate")) {
			this.releaseDate = (Date)value;
		} else if (property.equals("sortIndex")) {
			// Needs an Integer, not a Long: the import's convert picks the box type from the DAO
			// property.
			this.sortIndex = (Integer)value;
		} else if (property.equals("itemSection")) {
			// Must already be a Long; a boxed Integer here would throw ClassCastException.
			this.itemSection = (Long)value;
		} else if (property.equals("iconId")) {
			this.iconId = (Integer)value;
		} else if (property.equals("latitude")) {
			// Must already be a Double; the import's convert widens a JSON 50 to 50.0 when the DAO
			// property has type Double.
			this.latitude = (Double)value;
		} else if (property.equals("longitude")) {
			this.longitude = (Double)value;
		} else if (property.equals("address")) {
			this.address = (String)value;
		} else if (property.equals("placeDetail")) {
			this.placeDetail = (String)value;
		} else if (property.equals("sports")) {
			this.sports = (String)value;
		} else if (property.equals("citypart")) {
			this.citypart = (String)value;
		} else if (property.equals("mapThumbnailPath")) {
			// Setting the path does not fetch the file; the import collects the value in
			// readEntity before this call.
			this.mapThumbnailPath = (String)value;
		} else if (property.equals("routeFilePath")) {
			this.routeFilePath = (String)value;
		} else if (property.equals("length")) {
			this.length = (String)value;
		} else if (property.equals("difficulty")) {
			this.difficulty = (String)value;
		} else if (property.equals("email")) {
			this.email = (String)value;
		} else if (property.equals("phone")) {
			this.phone = (String)value;
		} else if (property.equals("url")) {
			this.url = (String)value;
		} else {
			// Names outside these columns, including distanceFromCurrentLocation, are left to
			// SyncObject.
			super.updateProperty(property, value);
		}
	}

	/**
	 * Returns the field for a known column name without conversion, so dates come back as Date and
	 * numbers as their box types; other names go to SyncObject.
	 */
	@Override
	public Object getProperty(String property) {
		// Each branch mirrors one in updateProperty, so a value written by name reads back by the
		// same name.
		if (property.equals("title")) {
			return title;
		} else if (property.equals("subtitle")) {
			return subtitle;
		} else if (property.equals("perex")) {
			return perex;
		} else if (property.equals("desc")) {
			return desc;
		} else if (property.equals("startDate")) {
			return startDate;
		} else if (property.equals("endDate")) {
			return endDate;
		} else if (property.equals("releaseDate")) {
			return releaseDate;
		} else if (property.equals("sortIndex")) {
			return sortIndex;
		} else if (property.equals("itemSection")) {
			return itemSection;
		} else if (property.equals("iconId")) {
			return iconId;
		} else if (property.equals("latitude")) {
			return latitude;
		} else if (property.equals("longitude")) {
			return longitude;
		} else if (property.equals("address")) {
			return address;
		} else if (property.equals("placeDetail")) {
			return placeDetail;
		} else if (property.equals("sports")) {
			return sports;
		} else if (property.equals("citypart")) {
			return citypart;
		} else if (property.equals("mapThumbnailPath")) {
			return mapThumbnailPath;
		} else if (property.equals("routeFilePath")) {
			return routeFilePath;
		} else if (property.equals("length")) {
			return length;
		} else if (property.equals("difficulty")) {
			return difficulty;
		} else if (property.equals("email")) {
			return email;
		} else if (property.equals("phone")) {
			return phone;
		} else if (property.equals("url")) {
			return url;
		}
		return super.getProperty(property);
	}
}
