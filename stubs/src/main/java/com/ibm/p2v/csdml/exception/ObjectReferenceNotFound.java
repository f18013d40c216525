/*
 * Stand-in for the CSDML library (com.ibm.p2v.csdml), written for this project; not its real code.
 */
package com.ibm.p2v.csdml.exception;

/**
 * Thrown when a plan property ending in "Ref" names an ID no object has.
 */
public class ObjectReferenceNotFound extends Exception {

    public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

    /**
     * Creates the exception with a message naming the missing ID.
     */
    public ObjectReferenceNotFound(String message) {
        super(message);
    }
}
