/*
 * Wraps a backplane data object; its one getter returns every value of the featureCode property as
 * a list.
 */
package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.CSDMLObject;

import java.util.List;

/**
 * A backplane of a hardware unit
 */
public class Backplane extends CSDMLObject {
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	public List getPropValues_featureCode() {
		return getPropValues("featureCode");
	}
}
