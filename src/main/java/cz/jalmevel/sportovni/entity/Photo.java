/*
 * Photo is a syncable entity holding a sort position, a path, a URL and the guid of the Item it
 * belongs to. PhotoDao filters on that item guid to list an Item's photos in sortIndex order. The
 * importer reads and sets the four fields by name through getProperty and updateProperty, and any
 * other name falls through to SyncObject.
 */
package cz.jalmevel.sportovni.entity;

import org.importer.SyncObject;

public class Photo extends SyncObject {

	private Integer sortIndex;
	private String path;
	private String url;
	/**
	 * This holds the guid of the owning Item. PhotoDao stores it in PHOTO_ITEM and matches on it
	 * when it lists an item's photos.
	 */
	private Long photoItem;

	public Photo() {
	}

	public Photo(Long guid) {
		this.guid = guid;
	}

    public Photo(Long guid, Integer sortIndex, String path, String url, Long photoItem) {
        this.guid = guid;
        this.sortIndex = sortIndex;
        this.path = path;
        this.url = url;
        this.photoItem = photoItem;
    }

    public Integer getSortIndex() {
		return sortIndex;
	}

	public void setSortIndex(Integer sortIndex) {
		this.sortIndex = sortIndex;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Long getPhotoItem() {
		return photoItem;
	}

	public void setPhotoItem(Long photoItem) {
		this.photoItem = photoItem;
	}

	@Override
	public void updateProperty(String property, Object value) {
		if (property.equals("sortIndex")) {
			this.sortIndex = (Integer)value;
		} else  if (property.equals("path")) {
			this.path = (String)value;
		} else  if (property.equals("url")) {
			this.url = (String)value;
		} else if (property.equals("photoItem")) {
			this.photoItem = (Long)value;
		} else {
			super.updateProperty(property, value);
		}
	}

	@Override
	public Object getProperty(String property) {
		if (property.equals("sortIndex")) {
			return sortIndex;
		} else  if (property.equals("path")) {
			return path;
		} else  if (property.equals("url")) {
			return url;
		} else if (property.equals("photoItem")) {
			return photoItem;
		}
		// Names not listed above, such as guid, are resolved by SyncObject.
		return super.getProperty(property);
	}
}
