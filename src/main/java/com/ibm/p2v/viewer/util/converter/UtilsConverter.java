package com.ibm.p2v.viewer.util.converter;

import com.ibm.p2v.csdml.data.CSDMLObject;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.log.Logging;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Small conversions shared by the converters: sortable slot values,
 * comments of plan objects and table IDs.
 */
public class UtilsConverter {
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	/** DataStore -> Integer number of the plan; the entry goes when the plan is dropped */
	private static Map PlanNumbers = new WeakHashMap();

	/** Number the next plan gets */
	private static int NextPlanNumber = 1;

	/**
	 * A slot name that prints as given and sorts naturally: letters as text,
	 * digits by their value, so C2 comes before C10.
	 */
	private static class Slot implements Comparable {
		private final String _slot;

		Slot(String slot) {
			_slot = slot;
		}

		public String toString() {
			return _slot;
		}

		public boolean equals(Object other) {
			return other instanceof Slot && _slot.equals(((Slot) other)._slot);
		}

		public int hashCode() {
			return _slot.hashCode();
		}

		/** Compare run by run; slots whose runs are all equal ("C02", "C2") fall back to text */
		public int compareTo(Object other) {
			String s1 = _slot;
			String s2 = ((Slot) other)._slot;
			int i1 = 0, i2 = 0;
			while (i1 < s1.length() && i2 < s2.length()) {
				int end1 = runEnd(s1, i1);
				int end2 = runEnd(s2, i2);
				String run1 = s1.substring(i1, end1);
				String run2 = s2.substring(i2, end2);
				int rc;
				if (Character.isDigit(run1.charAt(0)) && Character.isDigit(run2.charAt(0)))
					rc = new BigInteger(run1).compareTo(new BigInteger(run2));
				else
					rc = run1.compareTo(run2);
				if (rc != 0)
					return rc;
				i1 = end1;
				i2 = end2;
			}
			if (i1 < s1.length() || i2 < s2.length())
				return i1 < s1.length() ? 1 : -1;
			return s1.compareTo(s2);
		}

		/** End of the run of digits, or of other characters, starting at start */
		private static int runEnd(String s, int start) {
			boolean digits = Character.isDigit(s.charAt(start));
			int end = start + 1;
			while (end < s.length() && Character.isDigit(s.charAt(end)) == digits)
				++end;
			return end;
		}
	}

	/**
	 * A Comparable value for a slot (or any name mixing letters and numbers):
	 * prints as the slot, equal for equal slots, ordered naturally. Null gives null.
	 */
	public static Object SortableSlot(String slot) {
		if (Logging.isLoggable(2))
			Logging.entry(UtilsConverter.class, "SortableSlot", slot, 2);
		Object rc = slot == null ? null : new Slot(slot);
		if (Logging.isLoggable(2))
			Logging.exit(UtilsConverter.class, "SortableSlot", rc, 2);
		return rc;
	}

	/**
	 * The comment strings of a plan object, or null when it has none.
	 */
	public static List getComments(Object planObject) {
		if (Logging.isLoggable(2))
			Logging.entry(UtilsConverter.class, "getComments", planObject, 2);
		List rc = ((CSDMLObject) planObject).getPropValues("comment");
		if (Logging.isLoggable(2))
			Logging.exit(UtilsConverter.class, "getComments", rc, 2);
		return rc;
	}

	/**
	 * The ID of the table of the given kind (a word of letters) for a plan object.
	 * Unique per plan (DataStore instance), object and kind, so a table of an
	 * earlier plan is never taken for one of a new plan. Only letters, digits
	 * and '_', so it can be used as an HTML id and in JavaScript strings.
	 */
	public static String TableID(DataStore store, CSDMLObject object, String kind) {
		return TableID(store, object.getID(), kind);
	}

	/**
	 * The ID of the table of the given kind for the plan object with the given ID, as above; ""
	 * for a table of the whole plan (its messages, its history).
	 */
	public static String TableID(DataStore store, String objectID, String kind) {
		if (Logging.isLoggable(2))
			Logging.entry(UtilsConverter.class, "TableID", new Object[] { store, objectID, kind }, 2);
		Integer planNumber;
		synchronized (PlanNumbers) {
			planNumber = (Integer) PlanNumbers.get(store);
			if (planNumber == null)
				PlanNumbers.put(store, planNumber = new Integer(NextPlanNumber++));
		}
		// Characters other than letters and digits become _<hex>_, so different IDs stay different
		StringBuffer id = new StringBuffer(kind).append('_').append(planNumber).append('_');
		for (int i = 0; i < objectID.length(); ++i) {
			char c = objectID.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
				id.append(c);
			else
				id.append('_').append(Integer.toHexString(c)).append('_');
		}
		if (Logging.isLoggable(2))
			Logging.exit(UtilsConverter.class, "TableID", id.toString(), 2);
		return id.toString();
	}
}
