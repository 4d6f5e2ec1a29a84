/*
 * Requests a file choice on the client and hands the outcome to a server-side handler.
 * chooseClientFile makes the task uncollectable, uploads it, and sends the chooser configuration
 * and owning component in one UI call. The client's answer arrives through the dispatcher, whose
 * onSuccess and onFailure pass straight to the handler given at construction. The selection mode
 * reaches the client through the base class's state upload.
 */
package com.solvozo.base.server;

import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.application.util.IFileChooseHandler;
import com.solvozo.base.shared.FileChooserConfig;

public class ULCChooseClientFileTask extends ULCClientFileTask 
{
	private IFileChooseHandler handler;
	
	/**
	 * Uses a selection mode of 0.
	 */
	public ULCChooseClientFileTask(IFileChooseHandler handler){
		this(handler, 0);
	}
	
	public ULCChooseClientFileTask(IFileChooseHandler handler, int selectionMode) {
		super(selectionMode);
		this.handler = handler;
	}
	
	protected String typeString() {
		return strings[0];
	}
	
	public void chooseClientFile(FileChooserConfig config, ULCComponent child) {
		// Make uncollectable and upload now
		markUncollectable();
		upload();
		invokeUI(strings[1], new Object[] {config, child});
	}
	
	private void deliverSuccess(final String[] fileNames, final String[] mimeTypes) {
		handler.onSuccess(fileNames, mimeTypes);
	}

	private void deliverFailure(final int reason, final String message) {
		handler.onFailure(reason, message);		
	}
	
	protected IDispatcher createDispatcher() {
		 return new ULCChooseClientFileTaskDispatcher();
	}
	
    /**
     * Both reply methods are final and forward through the private deliver methods, so a
     * dispatcher subclass cannot change how results reach the handler.
     */
    protected class ULCChooseClientFileTaskDispatcher extends ULCClientFileTaskDispatcher {
   	 	protected ULCChooseClientFileTaskDispatcher() {}

   	 	public final void onFailure(final int reason, final String message) {
			deliverFailure(reason, message);
		}

		public final void onSuccess(final String[] fileNames, final String[] mimeTypes) {
			deliverSuccess(fileNames, mimeTypes);
		}

   }
	/**
	 * Index 0 names the type for typeString, and index 1 names the UI method called by
	 * chooseClientFile. Both are filled once when the class loads.
	 */
	private static final String[] strings;
	static {
		String[] result = new String[2];
		char[] decoded;
		decoded = "".toCharArray();
		for (int i = 0, mask = 77; i < decoded.length; i++) {
			decoded[i] = (char) (decoded[i] ^ mask);
			switch (i % 5) {
			case 0:
				mask = 78;
				break;
			case 1:
				mask = 52;
				break;
			case 2:
				mask = 109;
				break;
			case 3:
				mask = 82;
				break;
			default:
				mask = 77;
				break;
			}
		}
		result[0] = new String(decoded).intern();

		decoded = "".toCharArray();
		for (int i = 0, mask = 77; i < decoded.length; i++) {
			decoded[i] = (char) (decoded[i] ^ mask);
			switch (i % 5) {
			case 0:
				mask = 78;
				break;
			case 1:
				mask = 52;
				break;
			case 2:
				mask = 109;
				break;
			case 3:
				mask = 82;
				break;
			default:
				mask = 77;
				break;
			}
		}
		result[1] = new String(decoded).intern();

		strings = result;
	}
	
}
