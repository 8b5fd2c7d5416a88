/*
 * Unchecked exception for import failures. The Reason is fixed at construction, and the message
 * and optional cause carry the details.
 */
package org.importer;

/**
 * Any failure of an import; the reason tells which.
 */
public class ImporterException extends RuntimeException {

    public enum Reason {
        UNKNOWN_ENTITY_CLASS,
        CANNOT_CREATE_ENTITY,
        RESOURCE_DOES_NOT_EXIST,
        CONNECTION_FAILED,
        INVALID_DATA,
        CANNOT_STORE_FILE
    }

    /**
     * Final and set by both constructors; it is null only if null was passed.
     */
    private final Reason reason;

    public ImporterException(Reason reason, String message) {
        super(message);
        this.reason = reason;
    }

    public ImporterException(Reason reason, String message, Throwable cause) {
        super(message, cause);
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}
