/*
 * Tests each chart dataset adapter on a live session with an empty application. upload makes the
 * adapter in the session, uploads it and runs a round trip. It then changes the dataset while it
 * adjusts, so the adapter sends the dataset's whole state. sent runs further changes in the
 * session and collects the arguments of every request the next round trip sends to the adapter.
 * The adapter field is shared by upload and sent, so upload must run first in every test.
 */
package com.solvozo.base.server.chart.adapter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.base.application.AbstractApplication;
import com.solvozo.base.server.SessionTestSupport;
import com.solvozo.base.server.chart.model.AbstractDataset;
import com.solvozo.base.server.chart.model.DefaultCategoryDataset;
import com.solvozo.base.server.chart.model.DefaultIntervalXYDataset;
import com.solvozo.base.server.chart.model.DefaultPieDataset;
import com.solvozo.base.server.chart.model.DefaultXYDataset;
import com.solvozo.base.shared.internal.DoubleRange;
import com.solvozo.base.shared.internal.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

/**
 * The names of the requests and of the states are hidden strings, blank in this build, so the requests are told apart
 * by their arguments. Each change is followed by the blank notification of {@link ULCDatasetAdapter}. The state an
 * adapter sends while it is uploaded is lost in its description, where the blank keys collide; the same state is sent
 * again when the dataset finishes adjusting, and is checked there.
 */
class DatasetAdaptersTest {

	public static class EmptyApp extends AbstractApplication {
		public void start() {
		}
	}

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own session.
	 */
	private final SessionTestSupport.Started started = SessionTestSupport.start(EmptyApp.class);

	private ULCDatasetAdapter<?> adapter;

	/**
	 * Makes and uploads the adapter in the session; then, while the dataset adjusts, runs the change, which makes the
	 * adapter send the whole state of the dataset.
	 */
	private List<Object[]> upload(Supplier<ULCDatasetAdapter<?>> factory, AbstractDataset dataset, Runnable change) {
		SessionTestSupport.inSession(started.session(), () -> {
			adapter = factory.get();
			// Made and uploaded inside the session, so the adapter is registered with this
			// session.
			adapter.upload();
		});
		// The answer of this round trip is ignored; the state checked is the one sent after the
		// adjusting change below.
		SessionTestSupport.roundTrip(started.session());
		assertTrue(adapter.isUploaded());
		return sent(() -> {
			// Ending adjusting after the change is what makes the adapter send the whole state, so
			// the returned list starts with that state.
			dataset.setValueIsAdjusting(true);
			change.run();
			dataset.setValueIsAdjusting(false);
		});
	}

	/**
	 * @return the arguments of the requests that the code, run in the session, sends to the adapter
	 */
	private List<Object[]> sent(Runnable code) {
		SessionTestSupport.inSession(started.session(), code);
		List<Object[]> result = new ArrayList<Object[]>();
		// Only requests addressed to the adapter's id are kept, in answer order, each reduced to
		// its argument array.
		for (Request request : SessionTestSupport.requestsFor(SessionTestSupport.roundTrip(started.session()), adapter.getId())) {
			result.add((Object[]) request.getArgs().toObject());
		}
		return result;
	}

	/**
	 * deepToString prints nested arrays, lists and maps in full, so a whole sequence of requests
	 * can be checked as one string.
	 */
	private static String text(List<Object[]> arguments) {
		return Arrays.deepToString(arguments.toArray());
	}

	@Test
	void pieAdapterSendsStateAndChanges() {
		DefaultPieDataset<String, Integer> dataset = new DefaultPieDataset<>();
		dataset.setValue("a", 1);
		// The state comes first as a map holding a=1 and the added b=2, followed by an
		// empty-argument notification.
		assertEquals("[[{a=1, b=2}], []]", text(upload(() -> new ULCPieDatasetAdapter<>(dataset), dataset, () -> dataset.setValue("b", 2))));
		// Each single change is its own request followed by a notification: set c to 3, set a to
		// 4, then remove b, which carries only the key.
		assertEquals("[[c, 3], [], [a, 4], [], [b], []]", text(sent(() -> {
			dataset.setValue("c", 3);
			dataset.setValue("a", 4);
			dataset.removeValue("b");
		})));
	}

	@Test
	void categoryAdapterSendsStateAndChanges() {
		DefaultCategoryDataset<String, String, Integer> dataset = new DefaultCategoryDataset<>();
		// After the change the rows are r1, r2 and the columns are c1, c2. The index is row times
		// column count plus column, so r1/c1 gives 0 and r2/c2 gives 1*2+1 = 3.
		dataset.setValue("r1", "c1", 1);
		// the values are keyed by their index, row by row
		assertEquals("[[[r1, r2], [c1, c2], {0=1, 3=2}], []]",
				text(upload(() -> new ULCCategoryDatasetAdapter<>(dataset), dataset, () -> dataset.setValue("r2", "c2", 2))));
		// A set sends row key, column key and value; a removal sends only the two keys.
		assertEquals("[[r1, c2, 3], [], [r1, c1, 4], [], [r2, c2], []]", text(sent(() -> {
			dataset.setValue("r1", "c2", 3);
			dataset.setValue("r1", "c1", 4);
			dataset.removeValue("r2", "c2");
		})));
	}

	@Test
	void intervalXYAdapterSendsStateAndChanges() {
		DefaultIntervalXYDataset<String> dataset = new DefaultIntervalXYDataset<>();
		DoubleRange[] ranges = { new DoubleRange(0, 2) };
		// One series with one point at x 1, y 1, using the same ranges for x and y.
		dataset.addSeries("s", new double[][] { { 1 }, { 1 } }, ranges, ranges);
		Object[] state = upload(() -> new ULCIntervalXYDatasetAdapter<>(dataset), dataset,
				() -> dataset.addSeries("t", new double[][] { { 2 }, { 3 } }, ranges, ranges)).get(0);
		// The state holds the series keys first and then, per series, an array of x, y and the
		// bounds of both ranges: series t at index 1 gives 2, 3, then 0, 2 and 0, 2.
		assertEquals(List.of("s", "t"), state[0]);
		assertArrayEquals(new double[][] { { 2 }, { 3 }, { 0 }, { 2 }, { 0 }, { 2 } }, (double[][]) ((List<?>) state[1]).get(1));
		List<Object[]> changes = sent(() -> {
			dataset.addSeries("u", new double[][] { { 5 }, { 6 } }, ranges, ranges);
			dataset.removeSeries("s");
		});
		// The first change is the add of series u; the removal of s follows it, so only its
		// presence is checked.
		assertEquals("[u, [[5.0], [6.0], [0.0], [2.0], [0.0], [2.0]]]", Arrays.deepToString(changes.get(0)));
		assertTrue(text(changes).contains("[s]"));
	}

	@Test
	void xyAdapterSendsChangedAndRemovedSeries() {
		DefaultXYDataset<String> dataset = new DefaultXYDataset<>();
		dataset.addSeries("s", new double[][] { { 1 }, { 2 } });
		dataset.addSeries("t", new double[][] { { 3, 4 }, { 5, 6 } });
		// An empty change still ends an adjusting phase; the state is not checked in this test.
		upload(() -> new ULCXYDatasetAdapter<>(dataset), dataset, () -> {
		});
		List<Object[]> changes = sent(() -> {
			// Adding under the existing key s replaces that series, and the change is sent as the
			// key followed by the new x and y arrays.
			dataset.addSeries("s", new double[][] { { 7 }, { 8 } });
			dataset.removeSeries("t");
		});
		assertEquals("[s, [[7.0], [8.0]]]", Arrays.deepToString(changes.get(0)));
		assertTrue(text(changes).contains("[t]"));
	}
}
