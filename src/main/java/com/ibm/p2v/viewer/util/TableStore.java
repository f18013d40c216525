package com.ibm.p2v.viewer.util;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.table.Table;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * This class provides a per-session repository for Tables, and it
 * also provides a store for a map between Table ids and group ids. 
 *
 */
public class TableStore {

    public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";
    
    /**
     * To provide access to the TableStore, the object is stored in the session. 
     * This is the attribute name used to store it in the session. 
     */
    public static String TABLE_STORE_ID = "__SPV_TABLESTORE__";

    /* A hash map of table ids to table objects. */
    private HashMap _tableMap = null;

    /* A hash map that maps group names to a set of table ids. */
    private HashMap _groupMap = null;
    
    /* A hash map that maps table ids to group names. */
    private HashMap _groupIdMap = null;
    
    /* The request object */
    private HttpServletRequest _request = null;
    
    /**
     * Holds this thread's key as a String; null means no key has been given yet.
     */
    private static ThreadLocal KeyForThread = new ThreadLocal();
    /**
     * Shared by all threads; it is read and advanced only in GetIDsInThreadKey, under the class
     * lock.
     */
    private static int NextThreadKey = 1;

     public static Map ChainIDLists = new HashMap();
     
    
    /**
     * Create a new TableStore with no resources. 
     * 
     * @param session not used
     */
    private TableStore(HttpSession session) {
        // The session is not kept; all three maps start empty.
        _tableMap = new HashMap();
        _groupIdMap = new HashMap();
        _groupMap = new HashMap();
    }
        
    /**
     * Returns the one TableStore kept in this session, creating it and storing it under
     * TABLE_STORE_ID on the first call so later calls get the same object.
     */
    public static synchronized TableStore getInstance(HttpSession session) {
        if (Logging.isLoggable(2)) {
            Logging.entry(TableStore.class, "getInstance", session, 2);
        }
        TableStore ts = (TableStore)session.getAttribute(TABLE_STORE_ID);
        if (ts == null) {
            ts = new TableStore(session);        
            session.setAttribute(TABLE_STORE_ID, ts);
        }

        if (Logging.isLoggable(2)) {
            Logging.exit(TableStore.class, "getInstance", ts, 2);
        }
        return ts;
    }
    
   /**
    * Get the specified table object by the table id
    * @param tableID table id 
    * @return Table object if found, null otherwise
    */
    public synchronized Table getTable(String tableID) {
        if (Logging.isLoggable(2)) {
            Logging.entry(TableStore.class, "getTable", tableID, 2);
            Logging.exit(TableStore.class, "getTable", _tableMap.get(tableID), 2);
        }
        return (Table)_tableMap.get(tableID);
    }

    /**
     *  Add a table and its id to this TableStore
     *  @param tableId The id for the map
     *  @param table The table object for this id
     */
    public synchronized void addTable(String tableId, Table table) {
        if (Logging.isLoggable(2)) {
            Logging.entry(TableStore.class, "addTable", new Object[] {tableId, table}, 2);
        }
        // The group name is the key in both group maps. A null group name is stored like any
        // other, since HashMap accepts null keys.
        String groupId = table.getGroupName();
        
        // The table carries the same id it is stored under.
        table.setTableID(tableId);
        
        // table id to table object map
        _tableMap.put(tableId, table);
        
        // table id to group id map
        _groupIdMap.put(tableId, groupId);
        
        // group id to table id map
        HashSet tids = (HashSet)_groupMap.get(groupId);
        
        // The first table added for a group creates that group's set.
        if (tids == null) {
            tids = new HashSet();
            _groupMap.put(groupId, tids);
        }
        
        // A set, so adding the same id twice leaves one entry.
        tids.add(tableId);
        
        // The table is sorted on every add, after it is registered.
        table.sort();
        if (Logging.isLoggable(2)) {
            Logging.exit(TableStore.class, "addTable", null, 2);
        }
    }

    /**
     * Get the group id for this table id
     * @param tableId The id for the table
     * @return The group id for the parameter table id, null if not found
     */
    public synchronized String getGroupForId(String tableId) {
        if (Logging.isLoggable(2)) {
            Logging.entry(TableStore.class, "getGroupForId", tableId, 2);
            Logging.exit(TableStore.class, "getGroupForId", _groupIdMap.get(tableId), 2);
        }
        // Returns null for an unknown table id.
        return (String)_groupIdMap.get(tableId);
    }

    /**
     * Get the table ids in the specified table group 
     * @param group table group
     * @return a Set of table ids, or null
     */
    public synchronized Set getTablesIdsInGroup(String group) {
        if (Logging.isLoggable(2)) {
                    Logging.entry(TableStore.class, "getTablesIdsInGroup", group, 2);
        }
        // A null group returns null with no lookup.
        if (group == null) {
            if (Logging.isLoggable(2)) {
                Logging.exit(TableStore.class, "getTablesIdsInGroup", null, 2);
            }
            return null;
        }
        if (Logging.isLoggable(2)) {
            Logging.exit(TableStore.class, "getTablesIdsInGroup", _groupMap.get(group), 2);
        }
        // Returns the set held by the store itself, or null for an unknown group, never an empty
        // set.
        return (Set)_groupMap.get(group);
    }
    
    ////////////////////////////////////////////////////////////////////////////
    // Ids within a thread
    //
    //       Each thread gets a key, held in a ThreadLocal, and the ids added
    //         by the thread are collected in a set stored under that key.
    //       Ids can only be added; a thread starts over by clearing its key.
    //       Only the 100 most recently created id sets are kept.
    //
    ////////////////////////////////////////////////////////////////////////////
    
    private static LinkedList IDSetKeys = new LinkedList();
    private static Map IDSets = new HashMap();
    
    /**
     * Returns the id set for this thread's key, creating it on first use. New keys go to the front
     * of IDSetKeys; past 100 the oldest-created keys and their sets are dropped. For example,
     * creating the 101st set drops the set created first, even if that set is still in use.
     */
    private static synchronized Set GetIDSet()
    {
        if (Logging.isLoggable(2)) {
            Logging.entry(TableStore.class, "GetIDSet", 2);
        }
        // This may assign a new key. The call nests under the same class lock, and Java monitors
        // are reentrant.
        String threadKey = GetIDsInThreadKey();
        HashSet ret = (HashSet)IDSets.get(threadKey);
        if (ret == null)
        {
            IDSetKeys.addFirst(threadKey);
            IDSets.put(threadKey, ret = new HashSet());
            while (IDSetKeys.size() > 100) 
            {
                Object keyToRemove = IDSetKeys.removeLast();
                IDSets.remove(keyToRemove);
            }
        }
        if (Logging.isLoggable(2)) {
            Logging.exit(TableStore.class, "GetIDSet", ret, 2);
        }
        return ret;
    }
    public static synchronized void InitThread()
    {
        if (Logging.isLoggable(2)) {
            Logging.entry(TableStore.class, "InitThread", 2);
        }
        // The next GetIDSet gives this thread a fresh key and an empty set. The old set stays in
        // IDSets until it is evicted.
        KeyForThread.set(null);
    }
    
    public static synchronized boolean AnyIDsInThread()
    {
        // Short-circuit: with no key, GetIDSet is not called, so asking never creates a key or a
        // set.
        boolean ret =  KeyForThread.get() != null && !GetIDSet().isEmpty();
        if (Logging.isLoggable(2)) {
            Logging.exit(TableStore.class, "AnyIDsInThread", new Boolean(ret), 2);
   }
        return ret;
    }
    
    public static synchronized void AddIDInThread(String id)
    {
        if (Logging.isLoggable(2)) {
            Logging.entry(TableStore.class, "AddIDInThread", id, 2);
        }
        // Creates the key and the set on the first add.
        GetIDSet().add(id);
    }
    
    public static synchronized String GetIDsInThreadKey()
    {
        if (Logging.isLoggable(2)) {
            Logging.entry(TableStore.class, "GetIDsInThreadKey", 2);
        }
        String ret = (String)KeyForThread.get();
        if (ret == null)
        {
            // Keys are decimal strings "1", "2", ... from one counter for all threads. Past
            // Integer.MAX_VALUE the int wraps and the strings go negative.
            KeyForThread.set(ret = Integer.toString(NextThreadKey++));
        }
        if (Logging.isLoggable(2)) {
            Logging.exit(TableStore.class, "GetIDsInThreadKey", ret, 2);
        }
        return ret;
   }
    
    /**
     * Lets this thread adopt a key, for example one read on another thread, so both add to the
     * same set. An unknown key gets a new set on the next GetIDSet and joins the eviction list.
     */
    public static synchronized void SetIDsInThreadKey(String key)
    {
        if (Logging.isLoggable(2)) {
            Logging.entry(TableStore.class, "SetIDsInThreadKey", key, 2);
        }
        KeyForThread.set(key);
    }

    public static synchronized Set GetIDsFromThread(String key)
    {
        if (Logging.isLoggable(2)) {
            Logging.entry(TableStore.class, "GetIDsFromThread", key, 2);
            Logging.exit(TableStore.class, "GetIDsFromThread", IDSets.get(key), 2);
        }
        // Any thread may read by key. Returns a copy, as other threads may go on adding, or null
        // if no set was ever made for the key or it has been evicted.
        HashSet ids = (HashSet)IDSets.get(key);
        return ids == null ? null : new HashSet(ids);
    }
}
