package com.ibm.p2v.viewer.util;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.properties.SystemPlanViewerProps;
import com.ibm.p2v.viewer.table.TableSortSpec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Per-user preferences from the viewer
 */
public class Preferences {
    public static final String COPYRIGHT = "(C)Copyright Example Vendor 2007";

    // Thread-local where last referenced preferences objecect is stored
    private static ThreadLocal ThreadPrefs = new ThreadLocal();

    // Various constants..
    private static final String SessionTag = "Preferences";
    private static final String SortSpecPrefix = "TSpec-";
    private static final String ShowCmtProp = "ShowComments";
    private static final String TextRepProp = "TextReport";

    // Global map of props file path to preference object to keep the objects cached instead of re-reading the props file at every request.
    private static HashMap PrefsStore = new HashMap();

    // The props file for this user.
    private boolean needSave = false;
    private File propsFile;

    // Options we support: whether to display comments or not, and sort order(s) for the landing page
    private boolean showComments = false;
    /**
     * Saved default, kept apart from showComments, which is the value for the current display.
     * Both load from the same property.
     */
    private boolean showCommentsInit = false;
    private boolean showTextReport = false;
    private HashMap tableSortSpecs = new HashMap();

    /** Private constructor - only used by GetPreferencesForRequest to load the props file at the given path */
    private Preferences(final String propsPath) {
        propsFile = new File(propsPath);

        // A missing or unreadable file leaves the defaults: all flags false and no sort specs.
        if (propsFile.exists() && propsFile.isFile() && propsFile.canRead()) {
            try {
                final Properties prop = new Properties();
                final InputStream inStr = new FileInputStream(propsFile);
                prop.load(inStr);
                inStr.close();

                // Flags default to 'no' when absent
                this.showComments = this.showCommentsInit = prop.getProperty(ShowCmtProp, "no").equals("yes");
                this.showTextReport = prop.getProperty(TextRepProp, "no").equals("yes");

                for (final Iterator i = prop.keySet().iterator(); i.hasNext();) {
                    final String key = (String) i.next();

                    // Key "TSpec-grid1" restores the spec for table "grid1".
                    if (key.startsWith(SortSpecPrefix)) {
                        final String gname = key.substring(SortSpecPrefix.length());
                        this.tableSortSpecs.put(gname, TableSortSpec.FromEncodedSpec(gname, prop.getProperty(key)));
                    }
                }
            } catch (final IOException e) {
                Logging.exception(2, e);
            }
        }
    }

    // Operations -------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * Retrieves the current display comments setting
     * 
     * @return true for show, false for hide
     */
    public boolean showComments() {
        if (Logging.isLoggable(2)) {
            Logging.exit(this, "showComments", new Boolean(showComments), 2); //$NON-NLS-1$
        }
        return showComments;
    }

    /**
     * Retrieves the saved (vs. current) value for show comments
     * 
     * @return the saved value for show comments
     */
    public boolean showCommentsSaved() {
        if (Logging.isLoggable(2)) {
            Logging.exit(this, "showCommentsSaved", new Boolean(showCommentsInit), 2); //$NON-NLS-1$
        }
        return showCommentsInit;
    }

    /**
     * Sets the current show comments value
     * 
     * @param show true to show comments, false to hide them
     */
    public synchronized void showComments(final boolean show) {
        if (Logging.isLoggable(2)) {
            Logging.entry(this, "showComments", new Boolean(show), 2); //$NON-NLS-1$
        }
        this.showComments = show;
    }

    /**
     * Sets the default show comments value to be saved
     * 
     * @param show true to show comments, false to hide them
     */
    public synchronized void showCommentsSaved(final boolean show) {
        if (Logging.isLoggable(2)) {
            Logging.entry(this, "showCommentsSaved", new Boolean(show), 2); //$NON-NLS-1$
        }
        // Dirty only when the value differs, so re-setting the same value forces no write.
        this.needSave |= (this.showCommentsInit != show);
        this.showCommentsInit = show;
    }

    /**
     * Retrieves the saved value for the text report
     * 
     * @return the saved value for the text report
     */
    public boolean textReport() {
        if (Logging.isLoggable(2)) {
            Logging.entry(this, "textReport", new Boolean(showTextReport), 2); //$NON-NLS-1$
        }
        return showTextReport;
    }

    /**
     * Sets the text report value to be saved
     * 
     * @param show true to show the text report, false otherwise
     */
    public synchronized void textReport(final boolean show) {
        if (Logging.isLoggable(2)) {
            Logging.entry(this, "textReport", new Boolean(show), 2); //$NON-NLS-1$
        }
        this.needSave |= (this.showTextReport != show);
        this.showTextReport = show;
    }

    /**
     * Sets the sort order for the result table for the target table name
     * 
     * @param tName the name of the table
     * @param cName the name of the column to sort on
     * @param asc true if sorting ascending, dfalse if sorting descending
     */
    public synchronized void tableSortOrder(final String tName, final String cName, final boolean asc) {
        if (Logging.isLoggable(2)) {
            Logging.entry(this, "tableSortOrder", new Object[] { tName, cName, new Boolean(asc) }, 2); //$NON-NLS-1$
        }

        TableSortSpec spec = (TableSortSpec) this.tableSortSpecs.get(tName);
        if (spec == null) {
            // Created on first use. Sort order and unit-image settings share this one spec per
            // table.
            this.tableSortSpecs.put(tName, spec = new TableSortSpec(tName));
        }

        spec.addColumn(cName, asc);

        // Always marks dirty, even if the column and direction were already set.
        this.needSave = true;

        if (Logging.isLoggable(2)) {
            Logging.exit(this, "tableSortOrder", null, 2); //$NON-NLS-1$
        }
    }

    /**
     * Sets the preference (expand/collapse) for the unit images in the target table.
     * 
     * @param tName the name of the table
     * @param iExpand true if unit images in tables should be expanded on start
     */
    public synchronized void tableDisplayUnitImg(final String tName, final boolean iExpand) {
        if (Logging.isLoggable(2)) {
            Logging.entry(this, "tableDisplayUnitImg", new Object[] { tName, new Boolean(iExpand) }, 2); //$NON-NLS-1$
        }

        TableSortSpec spec = (TableSortSpec) this.tableSortSpecs.get(tName);
        if (spec == null) {
            this.tableSortSpecs.put(tName, spec = new TableSortSpec(tName));
        }

        spec.setExpandUnitImage(iExpand);

        this.needSave = true;

        if (Logging.isLoggable(2)) {
            Logging.exit(this, "tableDisplayUnitImg", null, 2); //$NON-NLS-1$
        }
    }

    /**
     * Retrieves the user's sort order for the target table.
     * 
     * @param tName name of the table the user wants to sort
     * @return the sort spec for the target table or null if the table is not sorted for thisparticular user
     */
    public synchronized TableSortSpec tableSortSpec(final String tName) {
        if (Logging.isLoggable(2)) {
            Logging.entry(this, "tableSortSpec", tName, 2); //$NON-NLS-1$
            Logging.exit(this, "tableSortSpec", this.tableSortSpecs.get(tName), 2); //$NON-NLS-1$
        }
        return (TableSortSpec) this.tableSortSpecs.get(tName);
    }

    /**
     * Removes the sort order for the target table.
     * 
     * @param tName table to remove sort order on
     */
    public synchronized void tableSortOrderRemove(final String tName) {
        if (Logging.isLoggable(2)) {
            Logging.entry(this, "tableSortOrderRemove", tName, 2); //$NON-NLS-1$
        }
        // Dirty only if a spec existed to remove.
        this.needSave |= this.tableSortSpecs.containsKey(tName);
        this.tableSortSpecs.remove(tName);
    }

    // Interface with the filesystem ------------------------------------------------------------------------------------------------------------------------------

    /**
     * Saves the current preferences.
     */
    public synchronized void savePreferences() {
        if (Logging.isLoggable(2)) {
            Logging.entry(this, "savePreferences", 2); //$NON-NLS-1$
        }
        // A clean object skips all file access.
        if (!this.needSave) {
            return;
        }

        try {
            final Properties prop = new Properties();

            // If user wants to show comments by default then we need to store yes. Otherwise, don't write anything
            if (showCommentsInit) {
                prop.setProperty(ShowCmtProp, "yes");
            }

            if (showTextReport) {
                prop.setProperty(TextRepProp, "yes");
            }

            // Walk each of the remaining keys, and compile the portion of the property for that spec
            for (final Iterator i = this.tableSortSpecs.values().iterator(); i.hasNext();) {
                final TableSortSpec cSpec = (TableSortSpec) i.next();

                // The key mirrors the prefix parsing in the constructor.
                prop.setProperty(SortSpecPrefix + cSpec.groupName(), cSpec.encodeSpec());
            }

            // Finally, write the props file to disk.
            final OutputStream outStr = new FileOutputStream(this.propsFile);
            // Properties.store writes the header and a timestamp as comment lines.
            prop.store(outStr, "Preferences for System Plan Viewer");
            outStr.close();
        } catch (final IOException e) {
            Logging.exception(2, e);
        }

        // Don't need to write until the next change....
        this.needSave = false;

        if (Logging.isLoggable(2)) {
            Logging.exit(this, "savePreferences", null, 2); //$NON-NLS-1$
        }
    }

    /**
     * Initializes the thread local preferences
     */
    public static void InitThread(final HttpServletRequest request) {
        if (Logging.isLoggable(2)) {
            Logging.entry(Preferences.class, "InitThread", request, 2); //$NON-NLS-1$
        }
        ThreadPrefs.set(GetPreferencesForRequest(request));
    }

    /**
     * Returns the (thread local) preferences for this request
     */
    public static Preferences ForThread() {
        if (Logging.isLoggable(2)) {
            Logging.exit(Preferences.class, "ForThread", ThreadPrefs.get(), 2); //$NON-NLS-1$
        }
        return (Preferences) ThreadPrefs.get();
    }

    /**
     * Returns the preferences for the request passed. There's one set of preferences for each browser session. Call this only at the entry point of a request.
     */
    public synchronized static Preferences GetPreferencesForRequest(final HttpServletRequest request) {
        if (Logging.isLoggable(2)) {
            Logging.entry(Preferences.class, "GetPreferencesForRequest", request, 2); //$NON-NLS-1$
        }

        // See if the preferences have been initialized in this request or not
        final HttpSession session = request.getSession();
        // The session attribute short-circuits the lookup, so the path is resolved and the cache
        // consulted only once per session.
        Preferences retVal = (Preferences) session.getAttribute(SessionTag);

        // If none for this particular request, then check to see if something is in the cache. If not, then need to create one
        if (retVal == null) {
            final String fName = GetPropsPath(request);
            retVal = (Preferences) PrefsStore.get(fName);

            // A new object is created and cached only once per file path, so later sessions reuse
            // its in-memory state rather than re-reading the file.
            if (retVal == null) {
                retVal = new Preferences(fName);
                PrefsStore.put(fName, retVal);
            }

            session.setAttribute(SessionTag, retVal);
        }

        if (Logging.isLoggable(2)) {
            Logging.exit(Preferences.class, "GetPreferencesForRequest", retVal, 2); //$NON-NLS-1$
        }
        return retVal;
    }

    /**
     * Returns the path to the properties file for the current request. This is the configured preferences file if any, otherwise
     * SystemPlanViewer.properties in the temp directory; if the directory is unusable, SystemPlanViewer.properties in the current directory.
     */
    private synchronized static String GetPropsPath(final HttpServletRequest request) {
        if (Logging.isLoggable(2)) {
            Logging.entry(Preferences.class, "GetPropsPath", request, 2); //$NON-NLS-1$
        }

        // Default is a file in the temp directory
        File retVal = null;
        String dirName = null;

        final String fName = SystemPlanViewerProps.getInstance().getPreferencesFile(request);
        if (fName != null) {
            retVal = new File(fName);

            int lIndex = fName.lastIndexOf("/");
            if (fName.lastIndexOf("\\") > lIndex) {
                lIndex = fName.lastIndexOf("\\");
            }

            if (lIndex > 0) {
                dirName = fName.substring(0, lIndex);
            }
        } else {
            // With no configured file, the temp directory is used.
            final File tFile = new File(System.getProperty("java.io.tmpdir"));

            dirName = tFile.toString();

            retVal = new File(tFile, ("SystemPlanViewer.properties"));
        }

        if (dirName != null) {
            final File dirFile = new File(dirName);
            // A missing directory is created. If creation fails, or the path is a file, the
            // fallback below is used.
            if (!dirFile.exists()) {
                if (!dirFile.mkdirs()) {
                    retVal = null; // Directory does not exist and cannot be created
                }
            } else if (!dirFile.isDirectory()) {
                retVal = null; // Directory is a file
            }
        }

        if (retVal == null) {
            // Relative, so getAbsolutePath resolves it against the working directory.
            retVal = new File("SystemPlanViewer.properties");
        }

        if (Logging.isLoggable(2)) {
            Logging.exit(Preferences.class, "GetPropsPath", retVal.getAbsolutePath(), 2); //$NON-NLS-1$
        }

        // And return the props file name back
        return retVal.getAbsolutePath();
    }
}
