/*
 * Wraps a hardware unit of a system. Single values come from getPropValue, featureCode from
 * getPropValues as a list, and each getChildren_ method asks the inherited getChildren for one
 * child element name.
 */
package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.CSDMLObject;

import java.util.List;

/**
 * A hardware unit of a system: a system unit or an expansion unit
 */
public class Unit extends CSDMLObject {
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	/** Kind of unit, e.g. "Device:Unit:SystemUnit" */
	public String getType() {
		return getPropValue("type");
	}

	public String getPropValue_name() {
		return getPropValue("name");
	}

	public String getPropValue_machine_type() {
		return getPropValue("machine_type");
	}

	public String getPropValue_model() {
		return getPropValue("model");
	}

	public List getPropValues_featureCode() {
		return getPropValues("featureCode");
	}

	/**
	 * Child lists are raw Lists, so callers must cast each element to the matching bean class; the
	 * name passed must match the child element name exactly.
	 */
	public List getChildren_Backplane() {
		return getChildren("Backplane");
	}

	public List getChildren_Card() {
		return getChildren("Card");
	}

	public List getChildren_Drive() {
		return getChildren("Drive");
	}

	public List getChildren_EthernetPort() {
		return getChildren("EthernetPort");
	}

	public List getChildren_HEAPort() {
		return getChildren("HEAPort");
	}
}
