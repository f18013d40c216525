/*
 * Stand-in for the host application's plan hand-over (com.ibm.p2v.mediator), written for this
 * project; not its real code.
 */
package com.ibm.p2v.mediator;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.parser.Driver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Hands over the plan of a session: the file &lt;sessionId&gt;.csdml, or else the first .csdml entry
 * of &lt;sessionId&gt;.sysplan, in the folder named by the system property planMediator.folder
 * (default java.io.tmpdir).
 */
public class PlanMediator {

    public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

    private final String sessionId;

    private PlanMediator(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returns the mediator of the plan of the given session.
     */
    public static PlanMediator getInstance(String sessionId) {
        if (sessionId == null || sessionId.indexOf('/') >= 0 || sessionId.indexOf('\\') >= 0
                || sessionId.indexOf("..") >= 0)
            throw new IllegalArgumentException("Invalid plan session id: " + sessionId);
        return new PlanMediator(sessionId);
    }

    /**
     * Returns the plan name, the session id.
     */
    public String getPlanName() {
        return sessionId;
    }

    /**
     * Returns the plan parsed into plain CSDMLObjects.
     */
    public DataStore getDataStore() throws Exception {
        InputStream in = openPlan();
        try {
            Driver driver = new Driver();
            driver.parseCSDMLFile(in, "com.ibm.p2v.csdml.beans");
            return driver.getDataStore();
        } finally {
            in.close();
        }
    }

    /**
     * Returns the CSDML text of the plan (read as UTF-8).
     */
    public String getXML() throws Exception {
        InputStream in = openPlan();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;)
                out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Opens the CSDML of the plan: the .csdml file, or the first .csdml entry of the .sysplan zip.
     */
    private InputStream openPlan() throws IOException {
        File folder = new File(System.getProperty("planMediator.folder", System.getProperty("java.io.tmpdir")));
        File csdml = new File(folder, sessionId + ".csdml");
        if (csdml.isFile())
            return new FileInputStream(csdml);
        ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(folder, sessionId + ".sysplan")));
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
            if (entry.getName().endsWith(".csdml"))
                return zip;
        }
        zip.close();
        throw new FileNotFoundException("No .csdml entry in plan " + sessionId + ".sysplan");
    }
}
