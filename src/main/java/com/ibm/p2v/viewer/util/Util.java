package com.ibm.p2v.viewer.util;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.parser.Driver;
import com.ibm.p2v.viewer.log.Logging;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletRequest;

/**
 * This class is used for general utility functions.
 *
 */
public class Util {

	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";
	
	/**
	 * Get the home directory of the given user from /etc/passwd.
	 * @param userid the user whose home directory is looked up.
	 * @return the home directory, or null if it could not be determined.
	 */
	public static String getHomeDirectory(String userid) {
		if (Logging.isLoggable(2))
			Logging.entry(Util.class, "getHomeDirectory", userid, 2);
		
		
		String dir = null;
		File passwd_file = new File("/etc/passwd");
		if ( passwd_file.canRead() ) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(passwd_file));
				String line = null;
				while((line = reader.readLine()) != null) {
					// The startsWith test is a quick filter. The exact match on the first
					// colon-separated field keeps "bob" from matching a "bobby" entry.
					if(line.startsWith(userid) && ((line.split(":")[0]).trim().equals(userid))) {
						// In passwd format, the sixth colon-separated field (index 5) is the home
						// directory. The first matching entry wins.
						dir = line.split(":")[5];
						dir = dir.trim();
						return dir;
					}
				}
			} catch(FileNotFoundException e) {
				e.printStackTrace();
			} catch(IOException e) {
				e.printStackTrace();
			} finally {
				try {
					reader.close();
				} catch(IOException e) {}
				
			}
		}
		
		if (Logging.isLoggable(2))
			Logging.exit(Util.class, "getHomeDirectory", null, 2);
		return dir;
	}

	/**
	 * Load the specified stream into a DataStore using the paramter values
	 * supplied.
	 * 
	 * @param request 
	 *            the request object that contains the session details.
	 * @param input 
	 *            the input stream that contains the sysplan/csdml.
	 * @param name 
	 *            the name of the file obtained from the stream.
	 * @param package_name 
	 *            the package name to use for the object model generated
	 *            by the parser.
	 * @return the DataStore contining the parsed values.
	 * @throws Exception throws if a problem was encountered while parsing the
	 *         sysplan/csdml file.
	 */
	public static DataStore getDataStore(HttpServletRequest request, InputStream input, String name, String package_name) throws Exception {
		if (Logging.isLoggable(2))
			Logging.entry(Util.class, "getDataStore", new Object [] {request, input, name}, 2);
			
		String plan_name = null;
		DataStore datastore = null;

		// A .sysplan file is a zip archive. Only its first entry ending in .csdml is parsed, and
		// any later entries are ignored. For example, "lpar1.sysplan" gives the plan name "lpar1".
		if( name.endsWith(".sysplan") ) {
			plan_name = name.substring( 0, name.lastIndexOf(".sysplan") );
			ZipInputStream zipin = new ZipInputStream( input );
			ZipEntry entry = null;
			while( (entry = zipin.getNextEntry()) != null ) {
				if( entry.getName().endsWith(".csdml") ) {
					Driver p2v = new Driver();
					// The zip stream is positioned at the entry's data, so the parser reads only
					// this entry.
					p2v.parseCSDMLFile( zipin, package_name );
					datastore = p2v.getDataStore();
					break;
				}
			}
		} else if( name.endsWith(".csdml") ) {
			Driver p2v = new Driver();
			p2v.parseCSDMLFile( input, package_name );
			plan_name = name;
			datastore = p2v.getDataStore();
		}
		
		// This is set even when the name has neither extension. In that case both the plan and the
		// returned DataStore are null.
		request.getSession().setAttribute( "plan", plan_name );
		
		if (Logging.isLoggable(2))
			Logging.exit(Util.class, "getDataStore", datastore, 2);

		return datastore;
	}

	
	/**
	 * Get the datastore for the specified input using the default generated
	 * object model package.
	 * 
	 * @param request the request object that contains the session details.
	 * @return the DataStore contining the parsed values.
	 * @throws Exception throws if a problem was encountered while parsing the
	 *         sysplan/csdml file.
	 */
	public static DataStore getDataStore(HttpServletRequest request) throws Exception {
		if (Logging.isLoggable(2))
			Logging.entry(Util.class, "getDataStore", request, 2);
				
		DataStore datastore = getDataStore(request, 
										   "com.ibm.p2v.viewer.csdmlbeans");
		
		if (Logging.isLoggable(2))
			Logging.exit(Util.class, "getDataStore", datastore, 2);
		
		return datastore;
	}

	
	/**
	 * Get the datastore for the specified input.
	 * 
	 * @param request 
	 * 				the request object that contains the session details.
	 * @param package_name
	 * 				the package name to use for the generated object model.
	 * 
	 * @return the DataStore contining the parsed values.
	 * @throws Exception throws if a problem was encountered while parsing the
	 *         sysplan/csdml file.
	 */
	public static DataStore getDataStore(HttpServletRequest request, String package_name) throws Exception {
		if (Logging.isLoggable(2))
			Logging.entry(Util.class, "getDataStore", new Object [] {request, package_name}, 2);

		String charset = "utf-8";
		
		// The first pass finds the form's charset before any other part's name is decoded with it.
		// The charset part itself is read as ISO-8859-1. If several such parts exist, the last one
		// wins, and the default is utf-8.
		Vector bodyparts = MimeMultipartParser.getBodyParts(request.getInputStream());
		int num_parts = bodyparts.size();  	
					
		for (int i = 0; i < num_parts; i++) {
			WebAccessBodyPart part = (WebAccessBodyPart) bodyparts.elementAt(i);							
			if (part.getDisposition("name", "ISO_8859-1").equalsIgnoreCase("form-charset")) {
				charset = part.getContentAsString("ISO_8859-1");
			}
		}						
		
		// Only the first part named "fileupload" is parsed. If there is none, the method returns
		// null.
		for (int i = 0; i < num_parts; i++) {
			WebAccessBodyPart part = (WebAccessBodyPart) bodyparts.elementAt(i);
			
			if (part.getDisposition("name",charset).equalsIgnoreCase("fileupload")) {
				
				InputStream input = part.getContentInputStream();
				final String w3filename = part.getDisposition("filename", charset);
				
				String name = w3filename;
				if( w3filename.length() > 0) {
					// Strip any client-side directory path from the file name.
										
					int lastBackslash = w3filename.lastIndexOf ("\\");
					int lastSlash = w3filename.lastIndexOf ("/");
					// A backslash is checked first. For example, "C:\plans\a.sysplan" becomes
					// "a.sysplan". A separator at index 0 is left in place.
					if (lastBackslash > 0){
						name = w3filename.substring(lastBackslash+1, w3filename.length());
					}else if (lastSlash >0){
						name = w3filename.substring(lastSlash+1, w3filename.length());
					}
						
					
				}else {
					System.err.println("Unable to determine file name!!!");
				}
				DataStore datastore = getDataStore(request, input, name, package_name);
				
				if (Logging.isLoggable(2))
					Logging.exit(Util.class, "getDataStore", datastore, 2);
				
				return datastore;
			} 
			
		}
		if (Logging.isLoggable(2))
			Logging.exit(Util.class, "getDataStore", null, 2);
		
		
		return null;
	}
	
	
	/**
	 * Remove the specified parameter from the query string and return the new
	 * query string.
	 * 
	 * @param query_string the query string to be adjusted
	 * @param parameter the parameter that is to be removed.
	 * @return the new query string that has the parameter removed.
	 */
	static public String CleanQueryString(String query_string, String parameter) {
		
		if (Logging.isLoggable(2)) {
			Logging.entry(Util.class, "CleanQueryString",
						   new Object [] {query_string, parameter}, 2);
		}
		
		// The index is found in the "&"-prefixed string, so it points just
		// past the separator preceding the parameter in the original string.
		int parmindex = ("&" + query_string).indexOf("&" + parameter + "=");		
		
		String new_query_string;
		if(parmindex == -1) {
			return query_string;
		} else {
			// For query "a=1&b=2&c=3" and parameter "b", parmindex is 4 and paramend is 7. The
			// result is "a=1&" + "c=3" = "a=1&c=3".
			int paramend = query_string.indexOf('&', parmindex);		
			
			// This is the last parameter, so the preceding "&" is dropped too. For example,
			// removing "c" gives "a=1&b=2". If the parameter is the only one, the result is "".
			if(paramend == -1) {
				new_query_string = query_string.substring(0, 
														  (parmindex != 0) ? parmindex - 1 : parmindex);
			} else {
				new_query_string = query_string.substring(0, parmindex) + 
					query_string.substring(paramend + 1);
			}
		}
		if (Logging.isLoggable(2))
			Logging.exit(Util.class, "CleanQueryString", new_query_string, 2);
		
		return new_query_string;
	}
}
