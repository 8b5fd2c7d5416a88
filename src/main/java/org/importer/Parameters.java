package org.importer;

import java.io.Serializable;

/**
 * Parameters of an import, passed to the import screen as an Intent extra.
 */
public class Parameters implements Serializable {
}
