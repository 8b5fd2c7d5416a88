/*
 * Content is a syncable entity that carries one extra field, a URL string, alongside the guid it
 * inherits from SyncObject. The importer reads and writes that field by name through getProperty
 * and updateProperty, and ContentDao builds it through the two-argument constructor.
 */
package cz.jalmevel.sportovni.entity;

import org.importer.SyncObject;

public class Content extends SyncObject {

	private String updateContentUrl;

	public Content() {
	}

	public Content(Long guid) {
		this.guid = guid;
	}

	public Content(Long guid, String updateContentUrl) {
		this.guid = guid;
		this.updateContentUrl = updateContentUrl;
	}

	public String getUpdateContentUrl() {
		return updateContentUrl;
	}

	public void setUpdateContentUrl(String updateContentUrl) {
		this.updateContentUrl = updateContentUrl;
	}

	/**
	 * The name must match "updateContentUrl" exactly. The value is cast to String, so a value of
	 * any other type throws ClassCastException. Any other name, guid included, is handled by
	 * SyncObject.
	 */
	@Override
	public void updateProperty(String property, Object value) {
		if (property.equals("updateContentUrl")) {
			this.updateContentUrl = (String)value;
		} else {
			super.updateProperty(property, value);
		}
	}

	@Override
	public Object getProperty(String property) {
		if (property.equals("updateContentUrl")) {
			return updateContentUrl;
		}
		return super.getProperty(property);
	}
}
