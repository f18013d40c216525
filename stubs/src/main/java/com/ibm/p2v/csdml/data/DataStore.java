/*
 * Stand-in for the CSDML library (com.ibm.p2v.csdml), written for this project; not its real code.
 */
package com.ibm.p2v.csdml.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * A parsed plan: its description, its top-level objects and an index of all objects by ID.
 */
public class DataStore {

    public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

    /** The root element's description attribute */
    String description;

    /** Top-level objects in document order */
    final ArrayList topLevel = new ArrayList();

    /** ID -> CSDMLObject */
    final HashMap ids = new HashMap();

    DataStore() {
    }

    /**
     * Returns the object with the given ID, null if none.
     */
    public CSDMLObject getSystemObject(String id) {
        return (CSDMLObject) ids.get(id);
    }

    /**
     * Returns the description attribute of the root element.
     */
    public String getCSDMLDescription() {
        return description;
    }

    /**
     * Returns a new list of the top-level objects with the given element local name (e.g.
     * "System", "Message", "History") in document order.
     */
    public List getChildren(String localName) {
        return CSDMLObject.select(topLevel, localName);
    }

    /**
     * Returns a deep copy of this store whose objects are new beans of beanPackage (plain
     * CSDMLObjects where that package has no class) with the same IDs, properties and structure.
     */
    public DataStore cloneDataStore(String beanPackage) {
        DataStore clone = new DataStore();
        clone.description = description;
        for (Iterator i = topLevel.iterator(); i.hasNext();)
            ((CSDMLObject) i.next()).copy(beanPackage, null, clone);
        return clone;
    }
}
