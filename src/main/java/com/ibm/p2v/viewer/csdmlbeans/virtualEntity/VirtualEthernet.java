/*
 * Gives typed access to a virtual Ethernet adapter: its slot and vlan strings, each read by fixed
 * property name.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.CSDMLObject;

/**
 * A virtual Ethernet adapter of a partition
 */
public class VirtualEthernet extends CSDMLObject {
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	public String getPropValue_slot() {
		return getPropValue("slot");
	}

	public String getPropValue_vlan() {
		return getPropValue("vlan");
	}
}
