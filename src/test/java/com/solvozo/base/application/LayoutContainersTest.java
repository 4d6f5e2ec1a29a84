/*
 * Tests that layout containers placed in a visible window send their children and later property
 * changes to the client. In every test a container is built by inWindow and changed through
 * argsTo. argsTo runs the change in the session, flushes it with a round trip and returns the
 * argument arrays of the requests addressed to that one container. The asserts then read those
 * arrays: the first argument wraps the child's Oid in an Anything, and box panes add the child's
 * GridBagConstraints as the second. Proxy ids are always read inside the session through id and
 * oid.
 */
package com.solvozo.base.application;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.base.application.event.ActionEvent;
import com.solvozo.base.application.event.IActionListener;
import com.solvozo.base.application.util.Dimension;
import com.solvozo.base.application.util.LazyLoadingUtilities;
import com.solvozo.base.server.ClientInfoSessionSupport;
import com.solvozo.base.server.SessionTestSupport;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.internal.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

/**
 * Layout containers in an uploaded window: a child added to them is uploaded with its constraints, and a change
 * afterwards sends its request. (Children added before the container's own upload travel in the upload's pending
 * invocations, whose keys are blank hidden strings in this build; they are not looked at here.)
 */
class LayoutContainersTest {

	/**
	 * JUnit 5 makes a new instance for each test method by default, so each test starts its own
	 * session and sees no requests left over from another test.
	 */
	private final ULCSession session = ClientInfoSessionSupport.start();

	@Test
	void boxPaneSendsCellsWithTheirConstraintsAndLaterGaps() {
		ULCBoxPane box = inWindow(() -> new ULCBoxPane(2, 1));
		ULCLabel a = new ULCLabel("a");
		ULCLabel b = new ULCLabel("b");
		// Both adds run in one session call, so the single round trip below carries one add
		// request per child, in the order they were added.
		List<Object[]> added = argsTo(box, () -> {
			box.add(a);
			// The alignment string "rb" is checked below to become SOUTHEAST, while a plain add
			// leaves the cell at CENTER.
			box.set(1, 0, "rb", b);
		});
		assertEquals(2, added.size());
		assertEquals(oid(b), ((Anything) added.get(1)[0]).toObject());
		GridBagConstraints cb = (GridBagConstraints) added.get(1)[1];
		assertEquals(1, cb.getGridX());
		assertEquals(GridBagConstraints.SOUTHEAST, cb.getAnchor());
		assertEquals(GridBagConstraints.CENTER, ((GridBagConstraints) added.get(0)[1]).getAnchor());
		assertTrue(b.isUploaded());

		// Changing the gap resends every cell's constraints, one request per cell. Only the cell
		// at gridX 1 gets a left inset of 7; the cell in column 0 keeps 0, so the gap goes between
		// cells and not before the first one.
		List<Object[]> changed = argsTo(box, () -> box.setHorizontalGap(7));
		assertEquals(7, ((GridBagConstraints) changed.get(1)[1]).getInsets().getLeft());
		assertEquals(0, ((GridBagConstraints) changed.get(0)[1]).getInsets().getLeft());

		// a horizontal box puts its cells side by side
		ULCBoxPane horizontal = inWindow(() -> new ULCBoxPane(true));
		ULCLabel c = new ULCLabel("c");
		// No result is needed, so the plain inSession helper is enough here; the requests stay
		// queued and are never read.
		SessionTestSupport.inSession(session, () -> {
			horizontal.add(new ULCLabel("d"));
			horizontal.add(c);
		});
		// "d" is added first and takes column 0, so "c" lands at gridX 1 in row 0.
		assertEquals(1, horizontal.getConstraints(c).getGridX());
		assertEquals(0, horizontal.getConstraints(c).getGridY());
	}

	@Test
	void gridBagPaneKeepsTheConstraintsEachChildWasAddedWith() {
		ULCGridBagLayoutPane pane = inWindow(ULCGridBagLayoutPane::new);
		ULCLabel first = new ULCLabel("first");
		GridBagConstraints constraints = new GridBagConstraints();
		SessionTestSupport.inSession(session, () -> {
			pane.add(first, constraints);
			// The same constraints object is changed after the first add. The asserts below show
			// that the pane does not reflect these later changes for the first child, which keeps
			// RELATIVE.
			constraints.setGridX(3);
			constraints.setGridY(2);
			pane.add(new ULCLabel("second"), constraints);
		});
		assertEquals(GridBagConstraints.RELATIVE, pane.getConstraints(first).getGridX());
		assertEquals(GridBagConstraints.RELATIVE, pane.getConstraints(first).getGridY());
	}

	@Test
	void cardPaneSwitchesCardsAndLoadsACardWhenTheClientAsks() {
		ULCCardPane cards = inWindow(ULCCardPane::new);
		ULCLabel a = new ULCLabel("a");
		ULCLabel b = new ULCLabel("b");
		// The add requests are read only to drain the queue, so the next round trip holds nothing
		// but the switch request.
		argsTo(cards, () -> {
			cards.addCard("a", a);
			cards.addCard("b", b);
		});
		// The first card added becomes the selected one without an explicit call.
		assertEquals("a", cards.getSelectedName());
		assertArrayEquals(new String[] { "a", "b" }, cards.getNames());

		List<Object[]> switched = argsTo(cards, () -> cards.setSelectedName("b"));
		// The switch sends one request whose only argument is the card name.
		assertArrayEquals(new Object[] { "b" }, switched.get(0));
		assertSame(b, cards.getSelectedComponent());

		// the client shows card "b" and asks its lazy wrapper for the content
		ULCLazyLoadingContainer.ULCLazyComponent lazyB = ClientInfoSessionSupport.inSession(session, () -> cards.getLazyComponents()[1]);
		// invoke acts as the client calling the wrapper. The answer holds the requests sent back,
		// and the first one to the wrapper carries b's Oid, which uploads b.
		Request[] answer = SessionTestSupport.invoke(session, id(lazyB), "requestContent");
		assertEquals(oid(b), ((Anything) args(SessionTestSupport.requestsFor(answer, id(lazyB)).get(0))[0]).toObject());
		assertTrue(b.isUploaded());
	}

	@Test
	void toolBarUploadsItsSeparatorAndSendsLaterChanges() {
		ULCToolBar toolBar = inWindow(ULCToolBar::new);
		// addSeparator makes its own separator child at index 0, and the add request names that
		// child by its Oid.
		List<Object[]> added = argsTo(toolBar, toolBar::addSeparator);
		ULCComponent separator = toolBar.getComponent(0);
		assertTrue(separator instanceof ULCToolBar.ULCSeparator);
		assertEquals(oid(separator), ((Anything) added.get(0)[0]).toObject());
		assertTrue(separator.isUploaded());

		// setFloatable(false) gives exactly one request whose single argument is Boolean.FALSE.
		assertArrayEquals(new Object[] { Boolean.FALSE }, argsTo(toolBar, () -> toolBar.setFloatable(false)).get(0));
	}

	@Test
	void desktopPaneHoldsInternalFramesInLayers() {
		ULCDesktopPane desktop = inWindow(ULCDesktopPane::new);
		ULCInternalFrame frame = new ULCInternalFrame("f");
		List<Object[]> added = argsTo(desktop, () -> desktop.add(frame));
		assertEquals(oid(frame), ((Anything) added.get(0)[0]).toObject());
		assertArrayEquals(new ULCInternalFrame[] { frame }, desktop.getAllFrames());

		// moving the frame to another layer removes and adds it again on the client
		assertEquals(2, argsTo(desktop, () -> desktop.setLayer(frame, ULCLayeredPane.PALETTE_LAYER.intValue())).size());
		// PALETTE_LAYER has the value 100, and getAllFramesInLayer(100) finds the moved frame
		// there.
		assertEquals(100, desktop.getLayer(frame));
		assertArrayEquals(new ULCInternalFrame[] { frame }, desktop.getAllFramesInLayer(100));

		// the client reports the frame closed
		SessionTestSupport.invoke(session, id(desktop), "updateRemovedInternalFrames", new int[] { id(frame) });
		// Once the client has reported the frame closed, the server drops it from the desktop and
		// clears its parent.
		assertEquals(0, desktop.getAllFrames().length);
		assertNull(frame.getParent());
	}

	@Test
	void packAncestorPacksTheUnsizedWindowAroundAnInternalFrameThatHasASize() {
		ULCDesktopPane desktop = inWindow(ULCDesktopPane::new);
		ULCInternalFrame frame = new ULCInternalFrame("f");
		ULCLabel label = new ULCLabel("l");
		argsTo(desktop, () -> {
			desktop.add(frame);
			frame.add(label);
		});
		// The client reports a size of 200 by 100 for the frame, so the frame counts as sized
		// while its window does not.
		SessionTestSupport.invoke(session, id(frame), "updateSize", new Dimension(200, 100));

		// packAncestor does not pack at once; it registers a polling timer, which the next line
		// finds in the session registry.
		argsTo(label, () -> LazyLoadingUtilities.packAncestor(label));
		ULCPollingTimer timer = session.getRegistry().findAssignables(ULCPollingTimer.class)[0];
		// The timer's first action listener is the deferred pack. Firing it inside the session
		// stands in for the timer running out.
		IActionListener packLater = (IActionListener) timer.getListeners(IActionListener.class)[0];
		SessionTestSupport.inSession(session, () -> packLater.actionPerformed(new ActionEvent(timer, "", 0)));
		Request[] answer = SessionTestSupport.roundTrip(session);

		ULCWindow window = (ULCWindow) UlcUtilities.getAncestorOfClass(ULCWindow.class, label);
		// Only the window gets a "pack" request; the frame that already has a size gets none.
		assertEquals("pack", SessionTestSupport.requestsFor(answer, id(window)).get(0).getName());
		assertTrue(SessionTestSupport.requestsFor(answer, id(frame)).isEmpty());
	}

	/**
	 * The window is made visible before the container is added, so the container is uploaded
	 * through the add request. This follows the path the class comment describes.
	 */
	private <T extends ULCComponent> T inWindow(Supplier<T> factory) {
		return ClientInfoSessionSupport.inSession(session, () -> {
			ULCWindow window = new ULCWindow();
			window.setVisible(true);
			T container = factory.get();
			window.add(container);
			return container;
		});
	}

	/**
	 * The round trip flushes every pending request, but only those addressed to proxy are kept,
	 * each as its argument array in the order sent. Requests to other proxies in the same round
	 * trip are dropped.
	 */
	private List<Object[]> argsTo(ULCProxy proxy, Runnable change) {
		SessionTestSupport.inSession(session, change);
		List<Object[]> result = new ArrayList<Object[]>();
		for (Request request : SessionTestSupport.requestsFor(SessionTestSupport.roundTrip(session), id(proxy))) {
			result.add(args(request));
		}
		return result;
	}

	private int id(ULCProxy proxy) {
		return ClientInfoSessionSupport.inSession(session, proxy::getId);
	}

	private Oid oid(ULCProxy proxy) {
		return Oid.getOid(id(proxy));
	}

	/**
	 * The request's arguments travel as an Anything; toObject turns them back into the Object[]
	 * the asserts index into.
	 */
	private static Object[] args(Request request) {
		return (Object[]) request.getArgs().toObject();
	}
}
