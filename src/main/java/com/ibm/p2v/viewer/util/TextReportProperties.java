package com.ibm.p2v.viewer.util;

import com.ibm.p2v.viewer.log.Logging;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the Text Report Properties: 
 * a report name and a list of name/value properties.
 * An ArrayList is used to contain the report properties 
 *  
 */


public class TextReportProperties {

    public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";
    
    /* The maximum length of all properties */
    private int _maxTotalLen = -1;
    
    /* The maximum length of the property names */
    private int _maxNameLen = -1;
    
    private String _name = null;
    
    List properties = null;
    
    /**
     * Once set by setMaxTotalLength, setName and addProperty no longer raise _maxTotalLen.
     * _maxNameLen is still tracked.
     */
    private boolean _overridenLength = false;
    
	public TextReportProperties() {
	    
		properties = new ArrayList();
	}
	
		
	/**
	 * Set the name of the table report 
	 * @param name report name
	 */
	public void setName(String name) {
        if (Logging.isLoggable(2)) {
            Logging.entry(this, "setName", name, 2);
        }

        // _overridenLength is tested first, so after an override name.length() is not called and a
        // null name is accepted. Before that, a null name throws NullPointerException.
        if (!_overridenLength && name.length() > _maxTotalLen) {
			_maxTotalLen = name.length();
        }
	   _name = name;
	}
	
	/**
     * Get the name of the report
     * @return the name of the report
     */
	public String getName() {
        if (Logging.isLoggable(2)) {
            Logging.exit(this, "getName", _name, 2);
        }
	    return _name;
	}
	
	/**
	 * Add a report property
	 * @param name The report property name
	 * @param value The report property value
	 */
	public void addProperty(String name, String value)  {
        if (Logging.isLoggable(2)) {
            Logging.entry(this, "addProperty", new Object[] {name, value}, 2);
        }
		// calculate the maximum length of all property name and value
	    int nameLen = (name == null ? 0 : name.length());
	    // Null name or value counts as 0. Example: "Host" and "alpha" give 4 + 5 + 2 = 11.
	    int totalLen = nameLen;
		totalLen += (value == null ? 0 : value.length());
		totalLen += 2; // additional two spaces 
		
		// A value set by setMaxTotalLength is never changed here.
		if (!_overridenLength && totalLen > _maxTotalLen) {
			_maxTotalLen = totalLen;
		}
		
		// The name maximum is tracked even when the total length is overridden.
		if (nameLen > _maxNameLen) {
			_maxNameLen = nameLen;
		}
                		
		// Positions follow the order of addition, from 0.
		properties.add(new TextReportProperty(name, value));
        if (Logging.isLoggable(2)) {
            Logging.exit(this, "addProperty", null, 2);
        }
	
	}
	
	/**
	 * Get the name of the property at the specified position 
	 * @param position The position of the property
	 * @return The name of the property, null if no property is 
	 *                 stored at that position
	 */
	public String getPropertyName(int position) {
        if (Logging.isLoggable(2)) {
            Logging.entry(this, "getPropertyName", new Integer(position), 2);
        }
	    // position must be 0 to size()-1; ArrayList.get throws IndexOutOfBoundsException outside
	    // that range.
	    TextReportProperty prop = (TextReportProperty)properties.get(position);
	    if (prop == null) {
	        return null;
	    }
        if (Logging.isLoggable(2)) {
            Logging.exit(this, "getPropertyName", prop.getName(), 2);
        }
	    return prop.getName();
	}
	
	/**
	 * Get the value of the property at the specified position 
	 * @param position The position of the property
	 * @return The value of the property, null if no property is 
	 *                 stored at that position
	 */    
	public String getPropertyValue(int position) {
        if (Logging.isLoggable(2)) {
            Logging.entry(this, "getPropertyValue", new Integer(position), 2);
        }
	    // Same range rule as getPropertyName.
	    TextReportProperty prop = (TextReportProperty)properties.get(position);
	    if (prop == null) {
	        if (Logging.isLoggable(2)) {
	            Logging.exit(this, "getPropertyValue", null, 2);
	        }
	        return null;
	    }
        if (Logging.isLoggable(2)) {
            Logging.exit(this, "getPropertyValue", prop.getValue(), 2);
        }
	    return prop.getValue();
	}

	/**
	 * Get the number of properties in this report
	 * @return The number of properties 
	 */
	public int size() {
        if (Logging.isLoggable(2)) {
            Logging.exit(this, "size", new Integer(properties.size()), 2);
        }
		return properties.size();
	}
	
	/**
	 * Get the length of the property at the specified position 
	 * length = property.name.length + property.value.length + 2
	 * @param position The position of the property
	 * @return The length of the property
	 */
	public int getPropertyLen(int position) {
        if (Logging.isLoggable(2)) {
            Logging.entry(this, "getPropertyLen", new Integer(position), 2);
        }
		// Same range rule as getPropertyName.
		TextReportProperty prop = (TextReportProperty)properties.get(position);
        if (Logging.isLoggable(2)) {
            Logging.exit(this, "getPropertyLen", new Integer(prop.getLen()), 2);
        }
	    // Uses the same formula as addProperty, so unless overridden no property's length exceeds
	    // getMaxTotalLength().
	    return prop.getLen();
	}
	
	/**
	 * Set the maximum total length of all properties
	 * @param len The maximum length of all properties
	 */
	public void setMaxTotalLength(int len) {
        if (Logging.isLoggable(2)) {
            Logging.entry(this, "setMaxTotalLength", new Integer(len), 2);
        }
		// May be smaller than lengths already measured; later additions do not change it.
		_maxTotalLen = len;
		_overridenLength = true;
	}
	
	/**
	 * Get the maximum total length of all properties
	 * @return The maximum total length of all properties
	 */
	public int getMaxTotalLength() {
        if (Logging.isLoggable(2)) {
            Logging.exit(this, "getMaxTotalLength", new Integer(_maxTotalLen), 2);
        }
		// -1 if no name, property or override has been given yet.
		return _maxTotalLen;
	}

    /**
     * Get the maximum property name length
     * @return The maximum property name length
     */
    public int getMaxNameLength() {
        if (Logging.isLoggable(2)) {
            Logging.exit(this, "getMaxNameLength", new Integer(_maxNameLen), 2);
        }
        // -1 until the first addProperty.
        return _maxNameLen;
    }
	
}
