package com.solvozo.base.server.chart.event;

/**
 * The kinds of change a {@link DatasetChangeEvent} describes.
 */
public enum DatasetChangeEventType {

	/** A value or series was added to the dataset. */
	ADD,

	/** A value or series of the dataset was changed. */
	CHANGE,

	/** A value or series was removed from the dataset. */
	REMOVE,

	/** The dataset finished a series of adjusting changes; its whole state may have changed. */
	ADJUSTING
}
