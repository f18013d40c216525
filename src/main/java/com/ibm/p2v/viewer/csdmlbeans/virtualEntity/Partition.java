package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.CSDMLObject;

/**
 * A logical partition of a system
 */
public class Partition extends CSDMLObject {
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	public String getPropValue_id() {
		return getPropValue("id");
	}

	public String getPropValue_name() {
		return getPropValue("name");
	}
}
