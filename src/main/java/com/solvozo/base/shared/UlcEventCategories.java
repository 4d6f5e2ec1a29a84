/*
 * The name table for event category numbers.
 */
package com.solvozo.base.shared;

/**
 * Maps the event categories of {@link IUlcEventConstants} to the names under which proxies keep their listeners
 * and delivery modes.
 */
public class UlcEventCategories implements IUlcEventConstants {

	/**
	 * Each index must equal its constant; for example KEY_EVENT is 3 and maps to "key". A new
	 * category needs its name at the matching index.
	 */
	private static final String[] NAMES = { "action", "adjustment", "focus", "key", "popupMenu", "selectionChanged",
			"valueChanged", "window", "windowFocus", "propertyChange" };

	private UlcEventCategories() {
	}

	/**
	 * @throws IllegalArgumentException if the category is unknown
	 */
	public static String getEventCategoryName(int category) {
		// A bad category such as 10 or -1 gives IllegalArgumentException instead of
		// ArrayIndexOutOfBoundsException.
		if (category < 0 || category >= NAMES.length) {
			throw new IllegalArgumentException("unknown event category " + category);
		}
		return NAMES[category];
	}

}
