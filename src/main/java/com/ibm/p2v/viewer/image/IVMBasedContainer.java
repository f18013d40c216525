package com.ibm.p2v.viewer.image;

/**
 * This is the implementation of PathBasedContainerI for the IVM: the images of the SPT, taken
 * from the IVM image folder
 */

public class IVMBasedContainer extends SPTBasedContainer{
	
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	public final String imgPath= "img/ivm/";
	
	public IVMBasedContainer(){
		// Same file names as the SPT, in this application's folder.
		for (int i = 0; i < img.length; i++)
			img[i] = imgPath + img[i].substring(super.imgPath.length());
	}
}// IVMBasedContainer extends SPTBasedContainer
