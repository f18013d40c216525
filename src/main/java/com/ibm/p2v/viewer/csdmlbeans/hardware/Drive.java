/*
 * Gives typed access to a drive's properties: each getter hands one fixed property name to the
 * inherited getPropValue and returns its string, with the same getters as Card plus controller.
 */
package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.CSDMLObject;

/**
 * A drive in a slot of a hardware unit
 */
public class Drive extends CSDMLObject {
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	public String getPropValue_backplane() {
		return getPropValue("backplane");
	}

	public String getPropValue_slot() {
		return getPropValue("slot");
	}

	public String getPropValue_bus() {
		return getPropValue("bus");
	}

	public String getPropValue_featureCode() {
		return getPropValue("featureCode");
	}

	public String getPropValue_description() {
		return getPropValue("description");
	}

	public String getPropValue_serialNumber() {
		return getPropValue("serialNumber");
	}

	public String getPropValue_controller() {
		return getPropValue("controller");
	}

	public String getPropValue_orderStatus() {
		return getPropValue("orderStatus");
	}

	/**
	 * Returns the raw partitionRef string; the getter does no lookup of the partition it names.
	 */
	public String getPropValue_partitionRef() {
		return getPropValue("partitionRef");
	}
}
