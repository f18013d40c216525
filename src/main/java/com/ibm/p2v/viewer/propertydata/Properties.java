/*
 * Holds an ordered list of Property name/value pairs with an optional header and a maximum text
 * width. It turns them into two outputs: an HTML table through toString and a TextReportProperties
 * object through getTextReportProps. Properties are kept in insertion order and addressed by
 * index. The accessors log entry or exit at level 2 when that level is enabled.
 */
package com.ibm.p2v.viewer.propertydata;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.util.TextReportProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to encapsulate a list of properties
 */
public class Properties {
    public final static String COPYRIGHT =
        "(C)Copyright IBM Corp. 2007";

    // List of properties
    private List _properties = new ArrayList();
    // Title
    private String _header = null;
    // Max display text length
    private int   _textMaxWidth = -1;


    /**
     * Add a property to the list
     */
    public void addProperty(Property property){
        if (Logging.isLoggable(2))
            Logging.entry(this, "addProperty", property, 2);

        _properties.add(property);
    }
    /**
     * Return the property at a given index of the list
     */
    public Property getProperty(int index){
        if (Logging.isLoggable(2))
        {
            Logging.entry(this, "getProperty", new Integer(index), 2);
            // The exit log reads the same element a second time, so with level 2 enabled an
            // out-of-range index throws here, before the return.
            Logging.exit(this, "getProperty", _properties.get(index), 2);
        }
        return (Property)_properties.get(index);
    }
    /**
     * Return the number of properties in the list
     */
    public int getPropertiesCount(){
        if (Logging.isLoggable(2))
            Logging.exit(this, "getPropertiesCount", new Integer(_properties.size()), 2);

        return _properties.size();
    }
    /**
     * Remove a property at a given index of the list
     */
    public void removeProperties(int index){
        if (Logging.isLoggable(2))
            Logging.entry(this, "removeProperties", new Integer(index), 2);

        // Removal shifts every later property down one index; an index outside 0..count-1 throws
        // IndexOutOfBoundsException.
        _properties.remove(index);
    }
    /**
     * Update the list header
     */
    public void setHeader(String header)
    {
        if (Logging.isLoggable(2))
            Logging.entry(this, "setHeader", header, 2);

        _header = header;
    }
    /**
     * Return the header
     */
    public String getHeader()
    {
        if (Logging.isLoggable(2))
            Logging.exit(this, "getHeader", _header, 2);

        return _header;
    }

    /**
     * Set the maximum display text length
     */
    public void setTextMaxWidth(int textMaxWidth) {
        if (Logging.isLoggable(2))
            Logging.entry(this, "setTextMaxWidth", new Integer(textMaxWidth), 2);

        _textMaxWidth = textMaxWidth;
    }
    /**
     * Return the maximum display text length
     */
    public int getTextMaxWidth() {
        if (Logging.isLoggable(2))
            Logging.exit(this, "getTextMaxWidth", new Integer(_textMaxWidth), 2);

        // Stays -1 until setTextMaxWidth is called.
        return _textMaxWidth;
    }


    /**
     * Renders one row per property. A null value becomes &nbsp;, and a null or empty name makes
     * the value span both columns. Example: name "CPU" with value 4 gives
     * <tr><td>CPU:</td><td>4</td></tr>.
     */
    public String toString() {
        String st = "<table>";
        for (int i=0; i<_properties.size(); i++) {

            Property property = (Property)_properties.get(i);

            String value = (property.getPropertyValue() == null) ? "&nbsp;" :
                                property.getPropertyValue().toString();
            // Property name
            if (property.getPropertyName() == null ||
                    property.getPropertyName().equals(""))
                st += "<tr><td align=left colspan=2>" + value + "</td></tr>";
            else
                st += "<tr><td>" + property.getPropertyName() + ":</td>" +
                                    "<td>" + value + "</td></tr>";
        }

        // An empty list still produces a non-empty cell body: <table>&nbsp;</table>.
        if (_properties.size() == 0)
            st += "&nbsp;";

        st += "</table>";
        return st;
    }
    
    /**
     * Copies each name/value pair into a new TextReportProperties in list order and passes along
     * the max width.
     */
    public TextReportProperties getTextReportProps()
    {
    	TextReportProperties trp = new TextReportProperties();
        for (int i=0; i<_properties.size(); i++) 
        {
        	Property prop = (Property)_properties.get(i);
        	// The value is cast to String, so this path needs String or null values, whereas
        	// toString accepts any object.
        	String pValue = (String)prop.getPropertyValue();
        	trp.addProperty(prop.getPropertyName(), pValue);
        	trp.setMaxTotalLength(getTextMaxWidth());
        }
        return trp;
    }

}
