/*
 * Wraps a logical partition: id, name, operating system, processors and memory are returned as raw
 * strings, and its tagged devices, virtual Ethernet adapters and products as child lists.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.CSDMLObject;

import java.util.List;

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

	public String getPropValue_os() {
		return getPropValue("os");
	}

	/**
	 * Returned as the stored string; any numeric use needs the caller to parse it.
	 */
	public String getPropValue_processors() {
		return getPropValue("processors");
	}

	public String getPropValue_memory() {
		return getPropValue("memory");
	}

	public List getChildren_TaggedIO() {
		return getChildren("TaggedIO");
	}

	public List getChildren_VirtualEthernet() {
		return getChildren("VirtualEthernet");
	}

	public List getChildren_Product() {
		return getChildren("Product");
	}
}
