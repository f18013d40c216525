/*
 * Stand-in for the CSDML library (com.ibm.p2v.csdml), written for this project; not its real code.
 */
package com.ibm.p2v.csdml.parser;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.DataStoreBuilder;
import com.ibm.p2v.csdml.exception.ObjectReferenceNotFound;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Parses a CSDML document into a DataStore of plan beans.
 */
public class Driver {

    public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

    private DataStore dataStore;

    /**
     * Parses the CSDML file at path; objects are beans of beanPackage.
     */
    public void parseCSDMLFile(String path, String beanPackage)
            throws ParserConfigurationException, IOException, SAXException, ObjectReferenceNotFound {
        InputStream in = new FileInputStream(path);
        try {
            parseCSDMLFile(in, beanPackage);
        } finally {
            in.close();
        }
    }

    /**
     * Parses the CSDML document read from in, which is left open (it may be a zip stream
     * positioned at an entry); objects are beans of beanPackage.
     */
    public void parseCSDMLFile(InputStream in, String beanPackage)
            throws ParserConfigurationException, IOException, SAXException, ObjectReferenceNotFound {
        dataStore = DataStoreBuilder.parse(new FilterInputStream(in) {
            public void close() {
                // the caller owns the stream
            }
        }, beanPackage);
    }

    /**
     * Returns the result of the last successful parse.
     */
    public DataStore getDataStore() {
        return dataStore;
    }
}
