package com.ibm.p2v.viewer.util;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.properties.SystemPlanViewerProps;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * Translated strings of the viewer, read from the resource bundle com.ibm.p2v.viewer.util.MRI in
 * the locale of the request the current thread serves.
 */
public class MRI {

	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	private static final String BUNDLE_NAME = "com.ibm.p2v.viewer.util.MRI";

	// Locale of the request last served by this thread
	private static final ThreadLocal ThreadLocale = new ThreadLocal();

	/**
	 * Remembers the locale of the request for the strings this thread asks for.
	 */
	public static void InitThread(HttpServletRequest request) {
		if (Logging.isLoggable(2))
			Logging.entry(MRI.class, "InitThread", request, 2);

		ThreadLocale.set(request.getLocale());

		if (Logging.isLoggable(2))
			Logging.exit(MRI.class, "InitThread", null, 2);
	}

	/**
	 * Returns the string of the key in the thread's locale (the default locale when InitThread was
	 * not called). With MRI debug on it returns "[key]"; a missing key returns the key itself.
	 */
	public static String s(String key) {
		if (Logging.isLoggable(2))
			Logging.entry(MRI.class, "s", key, 2);

		String result = key;
		if (SystemPlanViewerProps.getInstance().isMRIDebug()) {
			result = "[" + key + "]";
		} else {
			Locale locale = (Locale) ThreadLocale.get();
			try {
				result = ResourceBundle.getBundle(BUNDLE_NAME, locale == null ? Locale.getDefault() : locale).getString(key);
			} catch (MissingResourceException e) {
				Logging.exception(1, e);
			}
		}

		if (Logging.isLoggable(2))
			Logging.exit(MRI.class, "s", result, 2);
		return result;
	}
}
