package com.ibm.p2v.viewer.properties;

import com.ibm.p2v.viewer.log.Logging;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * This is a class provides access to installation variables
 */
public class SystemPlanViewerProps {
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";
	private static SystemPlanViewerProps _this = null;
	// property file for system plan viewer.
	private final String propFile = "systemPlanViewer.properties";
	
	// Identify the key for debug flag.
	private final String _debugKey = "debug"; 
	private boolean _debug = false;
	
	public static final String APP_LDW ="LDW";
	public static final String APP_SPT ="SPT";
	public static final String APP_IVM ="IVM";
	public static final String APP_VSM ="VSM";
	public static final String APP_STANDALONE ="standalone";
	private String _callingApplication ="standalone";
	
	private final String _callingApplicationKey = "callingApplication";
	
	// Identify the key for MRI debug flag.
	private final String _mriDebugKey = "mriDebug"; 
	private boolean _mriDebug = false;
	
	// Identify the key to the HTML/Javascript Help location.
	private final String _helpLocKey = "helpLoc";
	private String _helpLoc;
	
	// Identify the key to the driver info.
	private final String _driverInfoKey = "driverInfo";
	private String _driverInfo;
	
	// Identify the key to get the preferences file.
	private final String _preferencesFileKey = "preferencesFile";
	private String _preferencesFile = null;
		
	// Identify the key to the log level value.
	private final String _logLevelKey = "logLevel";
	
	// Hashmap containing the log level constants
	private final HashMap _level = new HashMap(); 
		
	// Log level of the logging mechanism.
	private static int _logLevel;
	
	// Identify the key to the log file name
	private final String _logFileKey = "logFile";
	private String _logFile;
	
	// Tokens in the preferences file name that are replaced by actual values.
	private final String _hostName = "$HOSTNAME";
	private final String _home = "$HOME";
	private final String _sptHome = "$SPTHOME";
	private final String _userId = "$USERID";
	private final String _temp = "$TEMP";
	
	private SystemPlanViewerProps() {
		
		// Init _level
		_level.put("SEVERE", new Integer(0));
		_level.put("WARNING", new Integer(1));
		_level.put("INFO", new Integer(2));
		_level.put("ALL", new Integer(2));
		_level.put("OFF", new Integer(4));
		
		// The properties file is looked up on the classpath, not on the file system.
		InputStream is = getClass().getClassLoader().
			getResourceAsStream(propFile);
		
		Properties properties = new Properties();
        try {
        	properties.load(is);
        	is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }// catch( IOExcepiton e)
		    		
        // Get the calling application value
		_callingApplication = (String )properties.get(_callingApplicationKey );
		// Assume standalone if no value specified.
		if( _callingApplication == null) {
			_callingApplication = "standalone";
		}
			
		// Get the debug flag value.
		String debugValue = (String ) properties.get( _debugKey);
		// Boolean parsing yields true only for "true" in any case; any other text gives false.
		if( debugValue != null) 
			_debug  = (new Boolean(debugValue)).booleanValue();
		
		// Get the MRI debug flag value.
		String mriDebugValue = (String ) properties.get( _mriDebugKey); 
		if( mriDebugValue != null) 
			_mriDebug  = (new Boolean(mriDebugValue)).booleanValue();

		// Get the help location.
		_helpLoc = (String ) properties.get( _helpLocKey);
		
		_driverInfo = (String ) properties.get( _driverInfoKey);
		
		//Get the name of the log file.
		_logFile = (String) properties.get( _logFileKey );

		// The home directory is prepended with no separator, so the logFile value must start with
		// one, e.g. "/opt/spt" + "/viewer.log".
		if (_callingApplication.equals("SPT")) {
			String sptHome = System.getProperty("IBM_SPT_HOME");
			if( sptHome != null) {
				_logFile = sptHome + _logFile;
			}
		}// if( callingApplication.equals("SPT")) {
		else if (_callingApplication.equals("standalone")) {
			// Standalone uses the temp directory.
			_logFile = System.getProperty("java.io.tmpdir") + _logFile;
		}
		// Get the preferences file
		_preferencesFile = properties.getProperty( _preferencesFileKey);

		try {
			// read the loglevel from the property file
			String levelstring=(String )properties.get( _logLevelKey );
			// The value must be one of the exact names in _level, such as "WARNING" giving 1;
			// a missing or unknown one leaves level 0.
			_logLevel = ((Integer) _level.get(levelstring)).intValue();
	
		} catch( NullPointerException npe) {
			npe.printStackTrace();
		}
  	
	}// private SystemPlanViewerProps()
	
	/**
	 * Returns the single instance, creating it on first use.
	 * @return a SystemPlanViewerProps object 
	 */
	public static synchronized SystemPlanViewerProps getInstance() {
		
		// Created on the first call; every later call returns the same instance.
		if(_this == null) {
			_this = new SystemPlanViewerProps();			
		}// if(_this == null)
		if( Logging.isLoggable(2))
			Logging.exit(SystemPlanViewerProps.class, "getInstance", _this, 2);
		
		return _this;
	}// getInstance()
	
	/** 
	 * This method indicates if debug is enabled or not
	 * @return true if debug is enabled and false if disabled
	 */
	public boolean isDebug() {
		
		if( Logging.isLoggable(2))
			Logging.exit(this, "isDebug", new Boolean(_debug), 2);
		return _debug;
	}// isDebug()
	
	/** 
	 * This method indicates if MRI debug is enabled or not
	 * @return true if MRI debug is enabled and false if disabled
	 */
	public boolean isMRIDebug() {
		
		if( Logging.isLoggable(2))
			Logging.exit(this, "isMRIDebug", new Boolean(_mriDebug), 2);
		return _mriDebug;
	}// isMRIDebug()
		
	/**
	 * This method return the value of the flag in the properties file 
	 * @return as String the flag from properties file
	 */
	public String getCallingApplication() {
		if( Logging.isLoggable(2))
			Logging.exit(this, "getCallingApplication", _callingApplication, 2);
		return _callingApplication;
	}// getCallingApplication() 
	
	/**
	 * This method return logging depth implicated by the log level specified in the properties file 
	 * @return as int log level
	 */
	public int getLogLevel() {
		if( Logging.isLoggable(2))
			Logging.exit(this, "getLogLevel", new Integer(_logLevel), 2);
		return _logLevel;
	}// getLogLevel() 
	
	/**
	 * This method return the name of the log file specified in the properties file 
	 */
	public String getLogFile() { 
		if( Logging.isLoggable(2))
			Logging.exit(this, "getLogFile", _logFile, 2);
		return _logFile;
	}// getLogFile()
	
	/**
	 * This method return the help location specified in the properties file 
	 * @return as String the help location from properties file 
	 */
	public String getHelpLoc() { 
		if( Logging.isLoggable(2))
			Logging.exit(this, "getHelpLoc", _helpLoc, 2);
		return _helpLoc;
	}// getHelpLoc()
	
	/**
	 * This method return the driver file specified in the properties file
	 * @return as String the driver file from properties file
	 */
	public String getDriverInfo() { 
		if( Logging.isLoggable(2))
			Logging.exit(this, "getDriverInfo", _driverInfo, 2);
		return _driverInfo;
	}// getDriverInfo()
	
	/**
	 * This method returns the file name containing the preferences 
	 * @return as String the string of the file name containing the preferences
	 */
	public String getPreferencesFile(HttpServletRequest request) {
		if( Logging.isLoggable(2))
			Logging.entry(this, "getPreferencesFile", request, 2);
		String preferencesFile = _preferencesFile;
		
		// Each token is replaced everywhere it occurs, e.g. "$TEMP/$USERID.prefs" with user "bob"
		// and tmpdir "/tmp/" becomes "/tmp/bob.prefs".
		String hostName = request.getRemoteHost();
		
		preferencesFile = replaceString(preferencesFile, _hostName, hostName ); 
				
		String home = System.getProperty("user.home");
		if( home.endsWith("/") || home.endsWith("\\"))
			home = home.substring(0, home.length() - 1);
		
		preferencesFile = replaceString(preferencesFile, _home, home); 
			
		preferencesFile = replaceString(preferencesFile, _sptHome, System.getProperty("IBM_SPT_HOME")); 
		
		preferencesFile = replaceString(preferencesFile, _userId, request.getRemoteUser()); 
		
		String temp = System.getProperty("java.io.tmpdir");
		if( temp.endsWith("/") || temp.endsWith("\\"))
			temp = temp.substring(0, temp.length() - 1);
		
		// A trailing separator is trimmed first ("/tmp/" becomes "/tmp"), so a template written as
		// "$TEMP/x" does not end up with a doubled slash.
		preferencesFile = replaceString(preferencesFile, _temp, temp); 
		if( Logging.isLoggable(2))
			Logging.exit(this, "getPreferencesFile", preferencesFile, 2);
		return preferencesFile;
	}// getPreferencesFile()
	
	/**
	 * Private method which replaces all instances of a String with another one.
	 * @param strInit String to work on.
	 * @param from String identifying the occurences to replace. 
	 * @param to String to replace with.
	 * @return String with all occurences of String identified by 'from'
	 * replaced with 'to' string.
	 */
	private String replaceString( String strInit, String from, String to) {
		if( Logging.isLoggable(2))
			Logging.entry(this, "replaceString", new Object [] {strInit, from, to}, 2);
		String ret = strInit;
		int i;
		// Each pass searches again from the start of the updated string, so a replacement that
		// contains the token itself is matched again.
		while( (i = ret.indexOf(from)) >= 0 ) {
			
			String before = ret.substring( 0, i);
			String after = ret.substring( i + from.length());
			ret = before + to + after;
		}// while( (i = ...
		if( Logging.isLoggable(2))
			Logging.exit(this, "replaceString", ret, 2);
		return ret;
	}// replaceString()
	
	/**
	 * Method indicating if we want to display the textual or derog report.
	 * The decision to show the textual report is based on the calling
	 * application name which is one of the properties defined in the
	 * systemPlanViewer.properties file.
	 * @return true if the 'text' report is requested, false otherwise.
	 * 		This parameter is different from the preference 'text' which 
	 * 		is used internally to control if the style used should be textual
	 * 		or derog.
	 */
	public boolean showTextReport() {
		// Only APP_SPT or APP_STANDALONE will show the high level 
		// reports in text.
		if (!_callingApplication.equals(APP_SPT) && 
				!_callingApplication.equals(APP_STANDALONE)) {
			
			// Reached for LDW, IVM, VSM and any other calling application value.
			if( Logging.isLoggable(2))
				Logging.exit(this, "showTextReport", new Boolean(false), 2);
			return false;
		}// if (!_callingApplication.equals(APP_SPT))
		else {
			if( Logging.isLoggable(2))
				Logging.exit(this, "showTextReport", new Boolean(true), 2);
			return true;
		}// else
	}// showTextReport()
	
}// public class SystemPlanViewerProps
