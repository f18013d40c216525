package com.ibm.p2v.viewer.csdmlbeans.plan;

import com.ibm.p2v.csdml.data.CSDMLObject;

/**
 * A message of the plan; its text is the element's text
 */
public class Message extends CSDMLObject {
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	/** "info" or "warning" */
	public String getPropValue_severity() {
		return getPropValue("severity");
	}

	public String getPropValue_text() {
		return getPropValue("text");
	}
}
