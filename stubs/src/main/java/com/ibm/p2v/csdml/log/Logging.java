/*
 * Stand-in for the CSDML library (com.ibm.p2v.csdml), written for this project; not its real code.
 */
package com.ibm.p2v.csdml.log;

/**
 * Logging set-up of the CSDML library; the stand-in keeps the level and logs nothing.
 */
public class Logging {

    public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

    private static int level;

    /**
     * Sets the log level of the library.
     */
    public static void init(int logLevel) {
        level = logLevel;
    }
}
