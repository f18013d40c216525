package com.ibm.p2v.viewer.csdmlbeans.plan;

import com.ibm.p2v.csdml.data.CSDMLObject;

/**
 * An entry of the plan's history: when, by whom, what was done
 */
public class History extends CSDMLObject {
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	public String getPropValue_date() {
		return getPropValue("date");
	}

	public String getPropValue_user() {
		return getPropValue("user");
	}

	public String getPropValue_action() {
		return getPropValue("action");
	}
}
