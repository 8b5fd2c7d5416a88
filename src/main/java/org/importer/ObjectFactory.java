package org.importer;

import java.util.Comparator;

/**
 * Maps the entity class names of a feed to the app's entities.
 */
public interface ObjectFactory {

    Class<? extends SyncObject> resolveClass(String className);

    SyncObject createEntity(String className, long entityGuid);

    RelationObject createRelation(String className, long fromGuid, long toGuid);

    /** The order in which the importer writes entities. */
    Comparator<SyncObject> getEntityComparator();
}
