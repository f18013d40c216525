package com.ibm.p2v.viewer.session;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ObjectReferenceNotFound;
import com.ibm.p2v.csdml.parser.Driver;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.properties.SystemPlanViewerProps;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Class to manage system plan viewer session
 */
public class FileBasedContainer implements DataStoreContainerI {

    public final static String COPYRIGHT =
        "(C)Copyright IBM Corp. 2007";

    /**
     * Debug mode
     */
    private boolean debug = false;

    /**
     * Constants for the system plan region
     */
    private final String planPath = "/opt/hsc/data/sysplan/";
    private final String debugPath = "c:/systemplans/";


    /**
     * HashMap CSDML_FILENAME -> DataStore object
     */
     private HashMap _dataStoreMap = null;

     /**
     * HashMap CSDML_FILENAME -> List of sessions that are sharing it
     */
     private HashMap _sessions = null;

     /**
     * HashMap CSDML_FILENAME -> last modified date
     */
     private HashMap _statMap = null;

    /**
     * Constructor
     */
    public FileBasedContainer() {

        //Creates the hashmaps
        _dataStoreMap = new HashMap();
        _sessions = new HashMap();
        _statMap = new HashMap();

        if (SystemPlanViewerProps.getInstance().getCallingApplication().
                equals("standalone"))
            debug = true;
    }

    // Synchronized with removeSession: the frames of a page ask at the same time and share the maps
    public synchronized DataStore getDataStore(HttpServletRequest request)
        throws ParserConfigurationException, IOException, SAXException, ObjectReferenceNotFound
    {
        if (Logging.isLoggable(2))
            Logging.entry(this, "getDataStore", request, 2);

        // Parm
        String param = request.getParameter("plan");
        // Store the parm
        request.getSession().setAttribute("plan", param);


        // Checks whether the data store should be loaded or get from cache
        DataStore dataStore = dataStoreStat(param);


        // Updates RecordSet Maps
        HttpSession session = request.getSession();


        // Gets the session list for this plan
        List sessions = (List)_sessions.get(param);

        // Creates the list if none exists
        if (sessions == null)
        {
            sessions = new ArrayList();
            _sessions.put(param, sessions);
        }

        if (!sessions.contains(session.getId())) {
            System.out.println("Adding plan "+param+" to session: "+session.getId());

            sessions.add(session.getId());

            if (session.getAttribute("__CSDML_VIEWER_GC__") == null)
            {
                // Register the session garbage collector
                session.setAttribute("__CSDML_VIEWER_GC__", new SessionGarbageCollector(this));
            }
        }


        if (Logging.isLoggable(2))
            Logging.exit(this, "getDataStore", dataStore, 2);


        return dataStore;
    }


    public String getSessionParmString(ServletRequest request) {

        if (Logging.isLoggable(2))
            Logging.entry(this, "getSessionParmString", request, 2);

        // No plan parameter gives an empty plan
        String plan = request.getParameter("plan") == null ? "" : request.getParameter("plan");
        try {

            if (Logging.isLoggable(2))
                Logging.exit(this, "getSessionParmString", "plan="+URLEncoder.encode(
                        plan, "utf-8"), 2);

            return "plan="+URLEncoder.encode(plan,
                    "utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

            if (Logging.isLoggable(2))
                Logging.exit(this, "getSessionParmString", null, 2);

            return null;
        }
    }

    /**
     * CSDML loading routine
     * Look for the first entry with ending with CSDML
     */
    private InputStream getCSDMLInputStream(String fileName)
        throws IOException
    {
        if (Logging.isLoggable(2))
            Logging.entry(this, "getCSDMLInputStream", fileName, 2);

        InputStream inStream = null;
        ZipInputStream zis = null;
        ZipEntry ze = null;


        // Loop for the first CSDML file
        zis = new ZipInputStream(new FileInputStream(fileName));
        ze = zis.getNextEntry();
        while (ze != null && inStream == null)
        {
            // If ends with CSDML
            if (ze.getName().toUpperCase().endsWith(".CSDML"))
            {
                inStream = zis;
                if (Logging.isLoggable(2))
                    Logging.exit(this, "getCSDMLInputStream", inStream, 2);

                return inStream;
            }
            ze = zis.getNextEntry();
        }
        // Returns the stream
        if (Logging.isLoggable(2))
            Logging.exit(this, "getCSDMLInputStream", zis, 2);

        return zis;
    }

    /**
     * Open up the CSDML file and build a DataStore
     *
     * @param planFile - name of file to parse
     * @return DataStore object built from CSDML file
     * @throws ParserConfigurationException - Problem establishing SAX parser
     * @throws IOException - Problem accessing CSDML file
     * @throws SAXException
     */
    private DataStore openDataStore(String planFile)
    throws ParserConfigurationException, IOException, SAXException, ObjectReferenceNotFound
    {
        if (Logging.isLoggable(2))
            Logging.entry(this, "openDataStore", planFile, 2);

        Driver csdmlDriver = new Driver();

        if (debug)
            csdmlDriver.
                    parseCSDMLFile(debugPath+planFile,
                                "com.ibm.p2v.viewer.csdmlbeans");
        else
            csdmlDriver.parseCSDMLFile(getCSDMLInputStream(planPath+planFile),
                                "com.ibm.p2v.viewer.csdmlbeans");


        if (Logging.isLoggable(2))
            Logging.exit(this, "openDataStore", csdmlDriver.getDataStore(), 2);

        return csdmlDriver.getDataStore();
    }

    /**
     * Manages data store cache's
     * Reopen the data store if the file has been updated
     */
    private DataStore dataStoreStat(String param)
        throws ParserConfigurationException, IOException, SAXException, ObjectReferenceNotFound
    {
        if (Logging.isLoggable(2))
            Logging.entry(this, "dataStoreStat", param, 2);

        DataStore dataStore = null;

        // Opens the file
        File file = null;

        // Test mode -> Access to a copy of the data
        file = resolvePlanFile(param);

        Long modifiedDate = new Long(file.lastModified());


        // Checks if the timestamp has changed
        Long oldDate = (Long)_statMap.get(param);
        if (oldDate == null || file.lastModified() > oldDate)
        {
            // The system plan has changed, reloads it
            dataStore = openDataStore(param);
            _dataStoreMap.put(param, openDataStore(param));
            _statMap.put(param, modifiedDate);
        }
        else
        {
            dataStore = (DataStore)_dataStoreMap.get(param);
        }

        if (Logging.isLoggable(2))
            Logging.exit(this, "dataStoreStat", dataStore, 2);

        return dataStore;
    }

    /**
     * Resolve a plan name against the plan folder, keeping it inside that folder
     */
    private File resolvePlanFile(String param) throws IOException {
        String base = debug ? debugPath : planPath;
        File file = new File(base + param);
        String basePath = new File(base).getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(basePath))
            throw new IOException("Invalid plan name: " + param);
        return file;
    }

    /**
     * Remove a session and do garbage collecting if necessary
     */
    synchronized void removeSession(String session) {
        if (Logging.isLoggable(2))
            Logging.entry(this, "removeSession", session, 2);

        Object keys[] = _sessions.keySet().toArray();

        for (int i=0; i<keys.length; i++)
        {
            // Get plan name
            String plan = (String)keys[i];

            List sessions = (List)_sessions.get(plan);
            if (sessions.remove(session))
                System.out.println("Removed session: "+session+" for plan: "+plan);

            // Garbage collecting
            if (sessions.size() == 0) {

                // Removes HashMap entries, plan is not used anymore
                _sessions.remove(plan);
                _dataStoreMap.remove(plan);
                _statMap.remove(plan);
            }
        }

        if (Logging.isLoggable(2))
            Logging.exit(this, "removeSession", null, 2);
    }
}
