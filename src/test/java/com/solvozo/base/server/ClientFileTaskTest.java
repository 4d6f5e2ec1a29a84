/*
 * Tests the client file tasks started through ClientContext: choosing, loading and storing a file.
 * Each test starts a fresh session of an empty application, runs the ClientContext call in it and
 * takes the last request of the round trip as the task's request to the client. That request's
 * target id is then used to invoke the client's answers on the task. One Handler implements all
 * three handler interfaces and writes every answer as a string into the shared answers list.
 */
package com.solvozo.base.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solvozo.base.application.AbstractApplication;
import com.solvozo.base.application.ClientContext;
import com.solvozo.base.application.util.IFileChooseHandler;
import com.solvozo.base.application.util.IFileLoadHandler;
import com.solvozo.base.application.util.IFileStoreHandler;
import com.solvozo.base.shared.FileChooserConfig;
import com.solvozo.base.shared.internal.Request;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ClientFileTaskTest {

	public static class EmptyApp extends AbstractApplication {
		public void start() {
		}
	}

	/**
	 * The list is static, so handlers created in the session write where the test reads; it is
	 * shared by all tests, so each test clears it first.
	 */
	static final List<Object> answers = new ArrayList<Object>();

	static class Handler implements IFileChooseHandler, IFileLoadHandler, IFileStoreHandler {
		public void onSuccess(String[] fileNames, String[] mimeTypes) {
			answers.add(fileNames[0] + " " + mimeTypes[0]);
		}

		public void onSuccess(InputStream[] contents, String[] filePaths, String[] fileNames) {
			try {
				// Reads the first stream fully and decodes it with the platform default charset,
				// which is enough for the plain letters the test sends.
				answers.add(new String(contents[0].readAllBytes()) + " " + filePaths[0] + " " + fileNames[0]);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		}

		/**
		 * Called for a store; the bytes written here are sent with the request to the client.
		 */
		public void prepareFile(OutputStream data) throws Exception {
			data.write("stored".getBytes());
		}

		public void onSuccess(String filePath, String fileName) {
			answers.add(filePath + " " + fileName);
		}

		public void onFailure(int reason, String description) {
			answers.add(reason + " " + description);
		}
	}

	/**
	 * Runs the task started by the given code and returns the arguments of its request to the client; the id of the
	 * task is in taskId[0].
	 */
	private static Object[] requestOfTask(ULCSession session, Runnable code, int[] taskId) {
		SessionTestSupport.inSession(session, code);
		Request[] answer = SessionTestSupport.roundTrip(session);
		// Takes the task's request to be the last one in the answer; its target oid is the task's
		// proxy id.
		Request request = answer[answer.length - 1];
		taskId[0] = request.getOid();
		return (Object[]) request.getArgs().toObject();
	}

	@Test
	void choosingAFileHandsTheClientsAnswerToTheHandler() {
		ULCSession session = SessionTestSupport.start(EmptyApp.class).session();
		answers.clear();
		int[] task = new int[1];
		FileChooserConfig config = new FileChooserConfig();
		Object[] args = requestOfTask(session, () -> ClientContext.chooseFile(new Handler(), config, null), task);
		// The config object comes back equal as the request's first argument.
		assertEquals(config, args[0]);

		SessionTestSupport.invoke(session, task[0], "onSuccess", new String[] { "a.txt" }, new String[] { "text/plain" });
		// The same task also forwards a failure, with its reason code and description, to
		// onFailure.
		SessionTestSupport.invoke(session, task[0], "onFailure", Integer.valueOf(2), "cancelled");
		assertEquals(List.of("a.txt text/plain", "2 cancelled"), answers);
	}

	@Test
	void loadingAFileHandsItsContentsToTheHandler() {
		ULCSession session = SessionTestSupport.start(EmptyApp.class).session();
		answers.clear();
		int[] task = new int[1];
		Object[] args = requestOfTask(session, () -> ClientContext.loadFile(new Handler(), "in.txt", 100), task);
		// The number 100 arrives widened to a Long.
		assertArrayEquals(new Object[] { "in.txt", Long.valueOf(100) }, args);

		// The client sends the contents as byte arrays, and the handler receives them as input
		// streams.
		SessionTestSupport.invoke(session, task[0], "onSuccess", new byte[][] { "loaded".getBytes() },
				new String[] { "/tmp/in.txt" }, new String[] { "in.txt" });
		assertEquals(List.of("loaded /tmp/in.txt in.txt"), answers);
	}

	@Test
	void storingAFileSendsWhatTheHandlerWrote() {
		ULCSession session = SessionTestSupport.start(EmptyApp.class).session();
		answers.clear();
		int[] task = new int[1];
		Object[] args = requestOfTask(session, () -> {
			try {
				// storeFile declares a checked exception, so it is wrapped to fit a Runnable.
				ClientContext.storeFile(new Handler(), "out.txt");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}, task);
		assertEquals("out.txt", args[0]);
		// The bytes written by prepareFile are already in the request, so the handler runs before
		// the round trip.
		assertArrayEquals("stored".getBytes(), (byte[]) args[1]);

		SessionTestSupport.invoke(session, task[0], "onSuccess", "/tmp/out.txt", "out.txt");
		assertEquals(List.of("/tmp/out.txt out.txt"), answers);
	}
}
