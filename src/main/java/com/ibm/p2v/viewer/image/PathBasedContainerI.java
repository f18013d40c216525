package com.ibm.p2v.viewer.image;

/**
 * Interface to the image paths of a calling application. Index 0 is the title, 1 the logo; the
 * other indexes are the constants of SPTBasedContainer.
 */
public interface PathBasedContainerI {

	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	/**
	 * @param imgNo index of the image
	 * @return the path of the image file
	 * @throws Exception
	 */
	public String getPath(int imgNo) throws Exception;
}
