package com.ibm.p2v.viewer.util;

import com.ibm.p2v.viewer.log.Logging;

/**
 * This class represents the Text Report Property
 * It is is used in combination with a Text Report 
 * 
 */


class TextReportProperty {
    
    private String _name = null;
    private String _value = null;
    
    /**
     * Either argument may be null; getLen counts null as 0.
     */
    public TextReportProperty(String name, String value) {
        _name = name;
        _value = value;
    }
    
    public String getName() {
        if (Logging.isLoggable(2)) {
            Logging.exit(this, "getName", _name, 2);
        }
        return _name;
    }
    
    public String getValue() {
        if (Logging.isLoggable(2)) {
            Logging.exit(this, "getValue", _value, 2);
        }
        return _value;
    }
    
    public int getLen() {
        // Matches the total in addProperty. Example: a null name and "abc" give 0 + 3 + 2 = 5.
        int len = (_name == null ? 0 : _name.length()) + (_value == null ? 0 : _value.length()) + 2; // 2 for 2 spaces between name and value
        if (Logging.isLoggable(2)) {
            Logging.exit(this, "getLen", new Integer(len), 2);
        }
        return len;
    }
}
