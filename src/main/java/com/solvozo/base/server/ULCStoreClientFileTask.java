/*
 * Gets a file's bytes from a file store handler, sends them with the client's storeFile call, and
 * reports the client's answer back to the same handler. Both store calls first collect the whole
 * contents into memory. They then mark the task uncollectable, upload it, and invoke storeFile
 * with the contents and the timeout, plus either chooser settings and a parent or a file name. The
 * dispatcher routes success and failure back to the handler.
 */
package com.solvozo.base.server;

import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.application.util.IFileStoreHandler;
import com.solvozo.base.shared.FileChooserConfig;

import java.io.ByteArrayOutputStream;

/**
 * Stores a file on the client, at a place chosen by the user or named by the application. The handler writes the
 * contents and receives the outcome.
 */
public class ULCStoreClientFileTask extends ULCClientFileTask {

	private final IFileStoreHandler handler;

	private final long timeout;

	public ULCStoreClientFileTask(IFileStoreHandler handler, long timeout, int selectionMode) {
		super(selectionMode);
		this.handler = handler;
		this.timeout = timeout;
	}

	protected String typeString() {
		return "StoreClientFileTask";
	}

	/**
	 * Lets the user choose where to store the file on the client.
	 */
	public void storeClientFile(FileChooserConfig config, ULCComponent parent) throws Exception {
		// Contents are gathered first, so an exception from the handler leaves the task neither
		// marked nor uploaded, and nothing is sent.
		byte[] contents = prepareContents();
		markUncollectable();
		upload();
		invokeUI("storeFile", new Object[] { config, parent, contents, Long.valueOf(timeout) });
	}

	/**
	 * Stores the file under the given name on the client.
	 */
	public void storeClientFile(String fileName) throws Exception {
		byte[] contents = prepareContents();
		markUncollectable();
		upload();
		invokeUI("storeFile", new Object[] { fileName, contents, Long.valueOf(timeout) });
	}

	/**
	 * The handler writes into a fresh buffer on every call, so the whole file is held as one byte
	 * array.
	 */
	private byte[] prepareContents() throws Exception {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		handler.prepareFile(data);
		return data.toByteArray();
	}

	private void deliverSuccess(String filePath, String fileName) {
		handler.onSuccess(filePath, fileName);
	}

	private void deliverFailure(int reason, String description) {
		handler.onFailure(reason, description);
	}

	protected IDispatcher createDispatcher() {
		return new ULCStoreClientFileTaskDispatcher();
	}

	/**
	 * The client's answers arrive here and are passed straight to the handler through
	 * deliverSuccess and deliverFailure.
	 */
	protected class ULCStoreClientFileTaskDispatcher extends ULCClientFileTaskDispatcher {
		protected ULCStoreClientFileTaskDispatcher() {
		}

		public final void onSuccess(String filePath, String fileName) {
			deliverSuccess(filePath, fileName);
		}

		public final void onFailure(int reason, String description) {
			deliverFailure(reason, description);
		}
	}
}
