/*
 * Holds one section's title, icon id and sort index on top of the inherited guid, and exposes them
 * by name through updateProperty and getProperty so generic SyncObject code can read and write
 * them.
 */
package cz.jalmevel.sportovni.entity;

import org.importer.SyncObject;

public class Section extends SyncObject {

	private String title;
	private Integer iconId;
	private Integer sortIndex;

	public Section() {
	}

	public Section(Long guid) {
		this.guid = guid;
	}

	public Section(Long guid, String title, Integer iconId, Integer sortIndex) {
		this.guid = guid;
		this.title = title;
		this.iconId = iconId;
		this.sortIndex = sortIndex;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getIconId() {
		return iconId;
	}

	public void setIconId(Integer iconId) {
		this.iconId = iconId;
	}

	public Integer getSortIndex() {
		return sortIndex;
	}

	public void setSortIndex(Integer sortIndex) {
		this.sortIndex = sortIndex;
	}

	/**
	 * The casts are strict, as in Photo: each value must already have the field's type. Unknown
	 * names go to SyncObject.
	 */
	@Override
	public void updateProperty(String property, Object value) {
		if (property.equals("title")) {
			// A null value passes the cast and clears the field.
			this.title = (String)value;
		} else if (property.equals("iconId")) {
			this.iconId = (Integer)value;
		} else if (property.equals("sortIndex")) {
			this.sortIndex = (Integer)value;
		} else {
			super.updateProperty(property, value);
		}
	}

	@Override
	public Object getProperty(String property) {
		// These names are the same as SectionDao's Property names; any other name, guid included,
		// is left to SyncObject.
		if (property.equals("title")) {
			return title;
		} else if (property.equals("iconId")) {
			return iconId;
		} else if (property.equals("sortIndex")) {
			return sortIndex;
		}
		return super.getProperty(property);
	}
}
