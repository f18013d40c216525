/*
 * Gives typed access to a software product: its name and version strings, each read by fixed
 * property name.
 */
package com.ibm.p2v.viewer.csdmlbeans.software;

import com.ibm.p2v.csdml.data.CSDMLObject;

/**
 * A software product planned for a partition
 */
public class Product extends CSDMLObject {
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	public String getPropValue_name() {
		return getPropValue("name");
	}

	public String getPropValue_version() {
		return getPropValue("version");
	}
}
