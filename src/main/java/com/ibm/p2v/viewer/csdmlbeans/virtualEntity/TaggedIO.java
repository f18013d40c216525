package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.CSDMLObject;

/**
 * A device tagged for a special use (load source, console, ...) in a partition
 */
public class TaggedIO extends CSDMLObject {
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	public String getPropValue_device() {
		return getPropValue("device");
	}

	public String getPropValue_location() {
		return getPropValue("location");
	}
}
