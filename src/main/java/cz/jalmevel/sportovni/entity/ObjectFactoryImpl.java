/*
 * ObjectFactoryImpl serves the importer as its single source of entity classes and instances,
 * looked up by the name strings Content, Section, Item and Photo. resolveClass and createEntity
 * use the same exact, case-sensitive name checks and throw ImporterException for any other name.
 * Relations are not supported, and the comparator hands the importer a fixed order of entity
 * names.
 */
package cz.jalmevel.sportovni.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.importer.EntityOrderComparator;
import org.importer.ImporterException;
import org.importer.ObjectFactory;
import org.importer.RelationObject;
import org.importer.SyncObject;

public class ObjectFactoryImpl implements ObjectFactory {
	/**
	 * The instance is created eagerly when the class loads, so getInstance never returns null.
	 */
	private static ObjectFactoryImpl instance = new ObjectFactoryImpl();

    public static ObjectFactoryImpl getInstance() {
        return instance; 
    }

	@Override
	public Class<? extends SyncObject> resolveClass(String className) {
	if (className.equals("Content")) {
			return Content.class;
		} 
		if (className.equals("Section")) {
			return Section.class;
		} 
		if (className.equals("Item")) {
			return Item.class;
		} 
		if (className.equals("Photo")) {
			return Photo.class;
		} 
		throw new ImporterException(ImporterException.Reason.UNKNOWN_ENTITY_CLASS, "Cannot resolve entity "+className);
	}

	@Override
	public SyncObject createEntity(String className, long entityGuid) {
	if (className.equals("Content")) {
			return new Content(entityGuid);
		} 
		if (className.equals("Section")) {
			return new Section(entityGuid);
		} 
		if (className.equals("Item")) {
			return new Item(entityGuid);
		} 
		if (className.equals("Photo")) {
			return new Photo(entityGuid);
		} 
		throw new ImporterException(ImporterException.Reason.CANNOT_CREATE_ENTITY, "Cannot create entity "+className);
	}

	@Override
	public RelationObject createRelation(String className, long fromGuid, long toGuid) {
		// No relation types exist for this model, so this throws for every className.
		throw new ImporterException(ImporterException.Reason.CANNOT_CREATE_ENTITY, "Cannot create entity "+className);
	}

	@Override
	public Comparator<SyncObject> getEntityComparator() {
		// A new list and comparator are built on each call. The order passed in is Photo, Section,
		// Content, Item.
		List<String> order = new ArrayList<String>();
		order.add("Photo");
		order.add("Section");
		order.add("Content");
		order.add("Item");
		return new EntityOrderComparator(order);
	}


	
}
