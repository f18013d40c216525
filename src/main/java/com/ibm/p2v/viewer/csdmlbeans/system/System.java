/*
 * Wraps a system of the plan: its identifying strings come from getPropValue, and its partitions
 * and hardware units come as two separate child lists.
 */
package com.ibm.p2v.viewer.csdmlbeans.system;

import com.ibm.p2v.csdml.data.CSDMLObject;

import java.util.List;

/**
 * A system of the plan
 */
public class System extends CSDMLObject {
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	/** Category of the system objects, as getCategory() gives it */
	public static final String CATEGORY = "system";

	public String getPropValue_name() {
		return getPropValue("name");
	}

	public String getPropValue_machine_type() {
		return getPropValue("machine_type");
	}

	public String getPropValue_model() {
		return getPropValue("model");
	}

	public String getPropValue_processor_feature() {
		return getPropValue("processor_feature");
	}

	public List getChildren_Partition() {
		return getChildren("Partition");
	}

	/**
	 * Units are the only route to the hardware devices here, because Backplane, Card, Drive and
	 * the port lists hang off each Unit, not off the system.
	 */
	public List getChildren_Unit() {
		return getChildren("Unit");
	}
}
