/*
 * Gives typed access to an integrated Ethernet port: each getter returns the string of one fixed
 * property through the inherited getPropValue.
 */
package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.CSDMLObject;

/**
 * An integrated Ethernet port of a hardware unit
 */
public class EthernetPort extends CSDMLObject {
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	public String getPropValue_name() {
		return getPropValue("name");
	}

	public String getPropValue_location() {
		return getPropValue("location");
	}

	public String getPropValue_speed() {
		return getPropValue("speed");
	}

	public String getPropValue_partitionRef() {
		return getPropValue("partitionRef");
	}
}
