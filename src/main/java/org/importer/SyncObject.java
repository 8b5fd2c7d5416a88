package org.importer;

/**
 * Base of every imported entity: the guid and the property access the importer writes through.
 */
public class SyncObject {

    protected Long guid;

    public Long getGuid() {
        return guid;
    }

    public void setGuid(Long guid) {
        this.guid = guid;
    }

    /**
     * Subclasses handle their own properties and pass the rest here. Names nothing handles are
     * ignored.
     */
    public void updateProperty(String property, Object value) {
        if (property.equals("guid")) {
            this.guid = (Long) value;
        }
    }

    public Object getProperty(String property) {
        if (property.equals("guid")) {
            return guid;
        }
        return null;
    }
}
