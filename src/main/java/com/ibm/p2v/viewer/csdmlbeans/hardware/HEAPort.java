package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.CSDMLObject;

/**
 * A port of the Host Ethernet Adapter of a hardware unit
 */
public class HEAPort extends CSDMLObject {
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	public String getPropValue_group() {
		return getPropValue("group");
	}

	public String getPropValue_port() {
		return getPropValue("port");
	}

	public String getPropValue_speed() {
		return getPropValue("speed");
	}

	public String getPropValue_partitionRef() {
		return getPropValue("partitionRef");
	}
}
