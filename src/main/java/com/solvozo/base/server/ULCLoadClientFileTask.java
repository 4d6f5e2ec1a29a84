/*
 * Asks the client to read one or more files and turns its reply into calls on a file load handler.
 * Each load call marks the task uncollectable, uploads it, and invokes the client's loadFile with
 * the timeout plus either chooser settings and a parent or a bare file name. The client's answer
 * comes back through the dispatcher to the handler's onSuccess or onFailure.
 */
package com.solvozo.base.server;

import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.application.util.IFileLoadHandler;
import com.solvozo.base.shared.FileChooserConfig;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Loads files from the client, chosen by the user or named by the application, and hands their contents to a
 * handler.
 */
public class ULCLoadClientFileTask extends ULCClientFileTask {

	private final IFileLoadHandler handler;

	private final long timeout;

	public ULCLoadClientFileTask(IFileLoadHandler handler, long timeout, int selectionMode) {
		super(selectionMode);
		this.handler = handler;
		this.timeout = timeout;
	}

	protected String typeString() {
		return "LoadClientFileTask";
	}

	/**
	 * Lets the user choose the files to load on the client.
	 */
	public void loadClientFile(FileChooserConfig config, ULCComponent parent) {
		// Marking and uploading come before the invocation, so the client already knows this task
		// when loadFile reaches it.
		markUncollectable();
		upload();
		invokeUI("loadFile", new Object[] { config, parent, Long.valueOf(timeout) });
	}

	/**
	 * Loads the file with the given name from the client.
	 */
	public void loadClientFile(String fileName) {
		markUncollectable();
		upload();
		invokeUI("loadFile", new Object[] { fileName, Long.valueOf(timeout) });
	}

	/**
	 * One in-memory stream is made per entry of contents, in the same order, and handed on with
	 * the paths and names as received.
	 */
	private void deliverSuccess(byte[][] contents, String[] filePaths, String[] fileNames) {
		InputStream[] streams = new InputStream[contents.length];
		for (int i = 0; i < contents.length; i++) {
			streams[i] = new ByteArrayInputStream(contents[i]);
		}
		handler.onSuccess(streams, filePaths, fileNames);
	}

	private void deliverFailure(int reason, String description) {
		handler.onFailure(reason, description);
	}

	protected IDispatcher createDispatcher() {
		return new ULCLoadClientFileTaskDispatcher();
	}

	protected class ULCLoadClientFileTaskDispatcher extends ULCClientFileTaskDispatcher {
		protected ULCLoadClientFileTaskDispatcher() {
		}

		public final void onSuccess(byte[][] contents, String[] filePaths, String[] fileNames) {
			deliverSuccess(contents, filePaths, fileNames);
		}

		public final void onFailure(int reason, String description) {
			deliverFailure(reason, description);
		}
	}
}
