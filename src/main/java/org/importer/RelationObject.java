package org.importer;

/**
 * A relation between two entities, created by ObjectFactory.createRelation.
 */
public class RelationObject {
}
