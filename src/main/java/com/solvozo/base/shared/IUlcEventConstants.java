/*
 * Event category numbers, dense from 0 to 9, which UlcEventCategories uses as indices into its
 * name table.
 */
package com.solvozo.base.shared;

/**
 * The categories of the events that the client delivers to the server.
 */
public interface IUlcEventConstants {

	int ACTION_EVENT = 0;

	int ADJUSTMENT_EVENT = 1;

	int FOCUS_EVENT = 2;

	int KEY_EVENT = 3;

	int POPUP_MENU_EVENT = 4;

	int SELECTION_CHANGED_EVENT = 5;

	int VALUE_CHANGED_EVENT = 6;

	int WINDOW_EVENT = 7;

	int WINDOW_FOCUS_EVENT = 8;

	int PROPERTY_CHANGE_EVENT = 9;

}
