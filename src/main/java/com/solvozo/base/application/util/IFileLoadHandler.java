package com.solvozo.base.application.util;

import java.io.InputStream;
import java.io.Serializable;

/**
 * Receives the contents of files loaded from the client.
 */
public interface IFileLoadHandler extends Serializable {

	/**
	 * Called with the contents, the paths and the names of the loaded files.
	 */
	void onSuccess(InputStream[] contents, String[] filePaths, String[] fileNames);

	/**
	 * Called when no file could be loaded, with the reason and a description.
	 */
	void onFailure(int reason, String description);

}
