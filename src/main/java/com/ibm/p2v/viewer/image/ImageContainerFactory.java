package com.ibm.p2v.viewer.image;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.properties.SystemPlanViewerProps;

/**
 * This class is used to get the images path 
 */
public class ImageContainerFactory {
	 
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";
	private static PathBasedContainerI _imgPathContainer = null;
	
	// Choose the image path container for the calling application.
	static {
		String app = SystemPlanViewerProps.getInstance().getCallingApplication();
		if (app.equals(SystemPlanViewerProps.APP_LDW)){
			// Chosen once at class load from the calling application; later property changes are
			// not seen.
			_imgPathContainer = new LDWBasedContainer();
		}
		else if (app.equals(SystemPlanViewerProps.APP_SPT)){
			_imgPathContainer = new SPTBasedContainer();
		}
		else if (app.equals(SystemPlanViewerProps.APP_IVM)){
			_imgPathContainer = new IVMBasedContainer();
		}
		else if (app.equals(SystemPlanViewerProps.APP_STANDALONE)){
			// Standalone, VSM and any unknown value all use the SPT images.
			_imgPathContainer = new SPTBasedContainer();
		}
		else{
			// Default goes here
			_imgPathContainer = new SPTBasedContainer();
		}
	}
	
	/**
	 * This method returns the image path container
	 * @return PathBasedContainerI
	 */
	public static PathBasedContainerI getDataStoreContainer() { 

		// Returns the same shared container instance to every caller.
		if( Logging.isLoggable(2))
			Logging.exit(ImageContainerFactory.class, "getDataStoreContainer",
				_imgPathContainer, 2);
		return _imgPathContainer;
	}// getDataStoreContainer

}// class ImageContainerFactory
