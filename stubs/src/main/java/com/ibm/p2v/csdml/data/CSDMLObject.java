/*
 * Stand-in for the CSDML library (com.ibm.p2v.csdml), written for this project; not its real code.
 */
package com.ibm.p2v.csdml.data;

import com.ibm.p2v.csdml.exception.ObjectReferenceNotFound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base class of every plan object: its ID, category, properties, children and parent.
 */
public class CSDMLObject {

    public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

    private String id;
    private String category;
    private String localName;
    private CSDMLObject parent;
    private DataStore dataStore;

    /** Property name -> ArrayList of its String values in document order */
    private final HashMap props = new HashMap();

    /** Child objects in document order */
    private final ArrayList children = new ArrayList();

    /**
     * Returns the ID attribute, or null when the object has none.
     */
    public String getID() {
        return id;
    }

    /**
     * Returns the element prefix (interned), e.g. "hardware".
     */
    public String getCategory() {
        return category;
    }

    /**
     * Returns the enclosing object, null for a top-level one.
     */
    public CSDMLObject getParent() {
        return parent;
    }

    /**
     * Returns the store holding this object.
     */
    public DataStore getDataStore() {
        return dataStore;
    }

    /**
     * Returns the first value of the named property, or null.
     */
    public String getPropValue(String name) {
        List values = (List) props.get(name);
        return values == null ? null : (String) values.get(0);
    }

    /**
     * Returns a new list of all values (Strings) of the named property in document order, or null
     * when there is none.
     */
    public List getPropValues(String name) {
        List values = (List) props.get(name);
        return values == null ? null : new ArrayList(values);
    }

    /**
     * Returns a new list of the child objects with the given element local name (e.g.
     * "Partition") in document order; empty when there is none.
     */
    public List getChildren(String localName) {
        return select(children, localName);
    }

    public String toString() {
        return category + ":" + localName + (id == null ? "" : " " + id);
    }

    /**
     * Creates the object for element category:localName, an instance of
     * beanPackage.category.localName when that class exists, else a plain CSDMLObject, and links
     * it into its parent (or the store's top level) and the store's ID map.
     */
    static CSDMLObject create(String beanPackage, String category, String localName, String id,
            CSDMLObject parent, DataStore store) {
        String className = beanPackage + "." + category + "." + localName;
        CSDMLObject object;
        try {
            object = (CSDMLObject) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            object = new CSDMLObject();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create plan bean " + className, e);
        }
        object.id = id;
        object.category = category.intern();
        object.localName = localName;
        object.parent = parent;
        object.dataStore = store;
        if (id != null)
            store.ids.put(id, object);
        (parent == null ? store.topLevel : parent.children).add(object);
        return object;
    }

    /**
     * Adds a value to the named property.
     */
    void addPropValue(String name, String value) {
        List values = (List) props.get(name);
        if (values == null)
            props.put(name, values = new ArrayList());
        values.add(value);
    }

    /**
     * Copies this object and its children, as beans of beanPackage, under newParent in store to.
     */
    void copy(String beanPackage, CSDMLObject newParent, DataStore to) {
        CSDMLObject copy = create(beanPackage, category, localName, id, newParent, to);
        for (Iterator i = props.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            copy.props.put(entry.getKey(), new ArrayList((List) entry.getValue()));
        }
        for (Iterator i = children.iterator(); i.hasNext();)
            ((CSDMLObject) i.next()).copy(beanPackage, copy, to);
    }

    /**
     * Checks that every value of every property ending in "Ref", here and in the children, names
     * an object of the store.
     */
    void checkReferences() throws ObjectReferenceNotFound {
        for (Iterator i = props.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            if (!((String) entry.getKey()).endsWith("Ref"))
                continue;
            for (Iterator v = ((List) entry.getValue()).iterator(); v.hasNext();) {
                String ref = (String) v.next();
                if (dataStore.getSystemObject(ref) == null)
                    throw new ObjectReferenceNotFound(this + ": " + entry.getKey() + " names missing ID " + ref);
            }
        }
        checkReferences(children);
    }

    /**
     * Checks the references of each object of the list.
     */
    static void checkReferences(List objects) throws ObjectReferenceNotFound {
        for (Iterator i = objects.iterator(); i.hasNext();)
            ((CSDMLObject) i.next()).checkReferences();
    }

    /**
     * Returns a new list of the objects of the list with the given element local name.
     */
    static List select(List objects, String localName) {
        List result = new ArrayList();
        for (Iterator i = objects.iterator(); i.hasNext();) {
            CSDMLObject object = (CSDMLObject) i.next();
            if (object.localName.equals(localName))
                result.add(object);
        }
        return result;
    }
}
