package com.solvozo.base.application.util;

import java.io.Serializable;

/**
 * Receives the outcome of choosing files on the client.
 */
public interface IFileChooseHandler extends Serializable {

	/**
	 * Called with the names and the MIME types of the files the user chose.
	 */
	void onSuccess(String[] fileNames, String[] mimeTypes);

	/**
	 * Called when no file was chosen, with the reason and a description.
	 */
	void onFailure(int reason, String description);

}
