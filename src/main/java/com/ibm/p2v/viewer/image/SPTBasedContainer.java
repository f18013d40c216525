package com.ibm.p2v.viewer.image;

import com.ibm.p2v.viewer.log.Logging;

/**
 * This is the implementation of PathBasedContainerI for the SPT
 */

public class SPTBasedContainer implements PathBasedContainerI{
	
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";
	/**
	 * Indexes 0 and 1 hold the title and logo, so the named constants start at 2.
	 */
	public static final int DISCLAIMER_IMG =2;
	public static final int INFO_IMG=3;
	public static final int WARNING_IMG=4;
	public static final int MESSAGES_IMG=5;
	/**
	 * Array length, one past the last index (5).
	 */
	public static final int NEW_MAX_SIZE=6;
	/**
	 * Array of the path of the images files
	 */
	public String img[];
	public final String imgPath= "img/spt/";
	
	public SPTBasedContainer(){
	   
		img= new String[NEW_MAX_SIZE];
		img[0]=imgPath+"title.gif";
		img[1]=imgPath+"logo.jpg";
		img[DISCLAIMER_IMG]=imgPath+"disclaimers.gif";
		img[INFO_IMG]=imgPath+"info.gif";
		img[WARNING_IMG]=imgPath+"warning.gif";
		img[MESSAGES_IMG]=imgPath+"messages.gif";
	}
	
	/**This method returns the path of the file specified by the parameter img
	 * @param imgNo
	 * @return String
	 * @throws Exception
	 */
	public String getPath(int imgNo) throws Exception {
		if( Logging.isLoggable(2))
			Logging.entry(this, "getPath",
				new Integer(imgNo), 2);
		// An imgNo outside 0 to 5 throws ArrayIndexOutOfBoundsException.
		String path= img[imgNo];
		
		if( Logging.isLoggable(2))
			Logging.exit(this, "getPath",
					path, 2);
		return path;
	}// getPath


}// SPTBasedContainer implements PathBasedContainerI
