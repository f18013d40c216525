package com.ibm.p2v.viewer.propertydata;

import com.ibm.p2v.viewer.log.Logging;

/**
 * Class to encapsulate a property name and value
 */
public class Property {
    public final static String COPYRIGHT =
        "(C)Copyright IBM Corp. 2007";

    // Property name and value
    private String _name;
    private Object _value;

    /**
     * Constructor
     *
     * param name
     *          property name
     * param value
     *          property value (has to have a toString method)
     */
    public Property(String name, Object value) {
        _name = name;
        _value = value;
    }
    /**
     * Return the property name
     */
    public String getPropertyName() {
        if (Logging.isLoggable(2))
            Logging.exit(this, "getPropertyName", _name, 2);

        return _name;
    }
    /**
     * Return the property value
     */
    public Object getPropertyValue() {
        if (Logging.isLoggable(2))
            Logging.exit(this, "getPropertyValue", _value, 2);

        return _value;
    }

}
