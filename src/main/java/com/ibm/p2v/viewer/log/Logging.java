package com.ibm.p2v.viewer.log;

import com.ibm.p2v.viewer.properties.SystemPlanViewerProps;

import java.io.IOException;
import java.util.Arrays;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Trace and error log of the viewer. Levels are the numbers SystemPlanViewerProps gives the
 * names of the properties file: 0 severe, 1 warning, 2 info, 3 fine, 4 off. A call is
 * loggable when its level is within the configured one; nothing is loggable before init.
 */
public class Logging {

	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	private static final Level[] LEVELS = { Level.SEVERE, Level.WARNING, Level.INFO, Level.FINE, Level.OFF };

	private static Logger _logger = null;

	/**
	 * Start logging at the given level into the log file of the properties file.
	 */
	public static synchronized void init(int level) throws IOException {
		Logger logger = Logger.getLogger("com.ibm.p2v.viewer");
		logger.setUseParentHandlers(false);
		logger.setLevel(toLevel(level));
		String logFile = SystemPlanViewerProps.getInstance().getLogFile();
		if (logFile != null && level < 4) {
			FileHandler handler = new FileHandler(logFile, true);
			handler.setFormatter(new SimpleFormatter());
			handler.setLevel(Level.ALL);
			logger.addHandler(handler);
		}
		_logger = logger;
	}

	public static boolean isLoggable(int level) {
		return _logger != null && _logger.isLoggable(toLevel(level));
	}

	public static void entry(Object source, String method, Object params, int level) {
		log(level, source, method, "entry " + toString(params));
	}

	public static void entry(Object source, String method, int level) {
		log(level, source, method, "entry");
	}

	public static void exit(Object source, String method, Object result, int level) {
		log(level, source, method, "exit " + toString(result));
	}

	public static void exception(int level, Throwable th) {
		if (isLoggable(level))
			_logger.log(toLevel(level), "exception", th);
	}

	private static void log(int level, Object source, String method, String message) {
		if (!isLoggable(level))
			return;
		String className = (source instanceof Class ? (Class) source : source.getClass()).getName();
		_logger.logp(toLevel(level), className, method, message);
	}

	private static Level toLevel(int level) {
		return LEVELS[Math.max(0, Math.min(level, LEVELS.length - 1))];
	}

	private static String toString(Object value) {
		return value instanceof Object[] ? Arrays.deepToString((Object[]) value) : String.valueOf(value);
	}
}
