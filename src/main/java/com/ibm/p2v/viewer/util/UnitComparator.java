package com.ibm.p2v.viewer.util;

import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.log.Logging;

import java.util.Comparator;

/**
 * This is the class responsible for the comparing of units within
 * components according to their name.
 *
 */
public class UnitComparator implements Comparator {

	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	/**
	 * Since only one instance is required for the entire application, that
	 * single instance is stored within the class and retrieved with 
	 * getInstance().
	 */
	private static UnitComparator _this = new UnitComparator();
	
	/**
	 * This method returns the single instance of this class for the entire
	 * application.
	 * 
	 * @return - the one and only UnitComparator.
	 */
	public static UnitComparator getInstance() {
		if (Logging.isLoggable(2))
			Logging.exit(UnitComparator.class, "getInstance", _this, 2);
		
		// The instance has no fields, so this one object can serve every sort in the application.
		return _this;
	}
	
	/**
	 * This method compares the names of the two units.  If both names are
	 * null, the units are treated as equal.
	 * 
	 * @param o1 the first unit to be compared.
	 * @param o2 the second unit to compare against.
	 * @return the value returned according to the compareTo rules of the
	 *         compared Strings.
	 */
	public int compare(Object o1, Object o2) {
		if (Logging.isLoggable(2))
			Logging.entry(this, "compare", new Object [] {o1, o2}, 2);
		int retval;
		
		// Convert to Units so accessors are available.
		Unit u1 = (Unit) o1;
		Unit u2 = (Unit) o2;
		
		// Compare the names 
		if ((u1.getPropValue_name() != null) || (u2.getPropValue_name() != null)) {
				// This line is reached when at least one name is non-null. The order follows
				// String.compareTo, so it is case-sensitive and goes by UTF-16 code unit. For
				// example, "Z" sorts before "a". A unit without a name sorts first.
				retval = u1.getPropValue_name() == null ? -1 : u2.getPropValue_name() == null ? 1
						: u1.getPropValue_name().compareTo(u2.getPropValue_name());
		} else {
			// Both names are null, so the units are treated as equal.
			Logging.exit(this, "compare", new Integer(0), 2);
			return 0;
		}
		if (Logging.isLoggable(2))
			Logging.exit(this, "compare", new Integer (retval), 2);
		
		return retval;
	}

	/**
	 * This constructor is private so that getInstance() has go to be used to
	 * get the single instance of the class.
	 */
	private UnitComparator() {
	}

}
