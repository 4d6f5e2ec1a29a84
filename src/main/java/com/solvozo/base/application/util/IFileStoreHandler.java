package com.solvozo.base.application.util;

import java.io.OutputStream;
import java.io.Serializable;

/**
 * Writes the contents of a file that is stored on the client and receives the outcome.
 */
public interface IFileStoreHandler extends Serializable {

	/**
	 * Writes the contents of the file to store.
	 */
	void prepareFile(OutputStream data) throws Exception;

	/**
	 * Called with the path and the name of the stored file.
	 */
	void onSuccess(String filePath, String fileName);

	/**
	 * Called when the file could not be stored, with the reason and a description.
	 */
	void onFailure(int reason, String description);

}
