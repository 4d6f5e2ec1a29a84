/*
 * Tests the default chart datasets by collecting every DatasetChangeEvent they fire into one list.
 * assertTypes compares the types of the collected events in order with the expected types. Each
 * test then checks values by index and that indexes out of range throw.
 */
package com.solvozo.base.server.chart.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.solvozo.base.server.chart.event.DatasetChangeEvent;
import com.solvozo.base.server.chart.event.DatasetChangeEventType;
import com.solvozo.base.server.chart.event.IntervalXYDatasetChangeEvent;
import com.solvozo.base.server.chart.event.XYDatasetChangeEvent;
import com.solvozo.base.shared.internal.DoubleRange;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DatasetsTest {

	/**
	 * A new test instance brings a new, empty list for each test method.
	 */
	private final List<DatasetChangeEvent> events = new ArrayList<>();

	/**
	 * Called with no types, it asserts that nothing has fired.
	 */
	private void assertTypes(DatasetChangeEventType... types) {
		assertEquals(types.length, events.size());
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], events.get(i).getType());
		}
	}

	@Test
	void categoryDatasetAddsChangesAndRemovesValues() {
		DefaultCategoryDataset<String, String, Integer> dataset = new DefaultCategoryDataset<>();
		dataset.addDatasetChangeListener(events::add);
		dataset.setValue("r1", "c1", 1);
		dataset.setValue("r2", "c1", 2);
		dataset.setValue("r1", "c2", 3);
		// Setting r1/c2 again fires CHANGE instead of ADD.
		dataset.setValue("r1", "c2", 4);
		dataset.removeValue("r1", "c1");
		assertTypes(DatasetChangeEventType.ADD, DatasetChangeEventType.ADD, DatasetChangeEventType.ADD,
				DatasetChangeEventType.CHANGE, DatasetChangeEventType.REMOVE);
		// The removed cell reads null, but row r1 and column c1 keep their indexes, since r2/c1 is
		// still at (1, 0) and r1/c2 at (0, 1).
		assertNull(dataset.getValue(0, 0));
		assertEquals(2, dataset.getValue(1, 0));
		assertEquals(4, dataset.getValue(0, 1));
		assertThrows(IndexOutOfBoundsException.class, () -> dataset.getColumnKey(2));
	}

	@Test
	void pieDatasetAddsChangesAndRemovesValues() {
		DefaultPieDataset<String, Double> dataset = new DefaultPieDataset<>();
		dataset.addDatasetChangeListener(events::add);
		dataset.setValue("a", 1.0);
		// Five calls give four events. The repeat of the equal value 1.0 fires nothing, while 2.0
		// fires CHANGE.
		dataset.setValue("a", 1.0);
		dataset.setValue("a", 2.0);
		dataset.setValue("b", 3.0);
		dataset.removeValue("a");
		assertTypes(DatasetChangeEventType.ADD, DatasetChangeEventType.CHANGE, DatasetChangeEventType.ADD,
				DatasetChangeEventType.REMOVE);
		assertEquals(1, dataset.getKeyCount());
		// With "a" removed, "b" moves to index 0.
		assertEquals(3.0, dataset.getValue(0));
		assertThrows(IndexOutOfBoundsException.class, () -> dataset.getKey(1));
	}

	@Test
	void xyDatasetAddsChangesAndRemovesSeries() {
		DefaultXYDataset<String> dataset = new DefaultXYDataset<>();
		dataset.addDatasetChangeListener(events::add);
		dataset.addSeries("s1", new double[][] { { 1, 2 }, { 3, 4 } });
		dataset.addSeries("s2", new double[][] { { 5 }, { 6 } });
		// Adding an existing key replaces that series' data and fires CHANGE.
		dataset.addSeries("s1", new double[][] { { 7 }, { 8 } });
		dataset.removeSeries("s2");
		assertTypes(DatasetChangeEventType.ADD, DatasetChangeEventType.ADD, DatasetChangeEventType.CHANGE,
				DatasetChangeEventType.REMOVE);
		assertEquals("s2", ((XYDatasetChangeEvent<?>) events.get(3)).getKey());
		assertEquals(1, dataset.getSerieCount());
		// After "s2" is removed, "s1" is series 0 with one item, whose y value is 8.
		assertEquals(8, dataset.getYValue(0, 0));
		assertThrows(IndexOutOfBoundsException.class, () -> dataset.getXValue(0, 1));
		assertThrows(IndexOutOfBoundsException.class, () -> dataset.getXValue(1, 0));
		// The x row has one value and the y row none, so the call is rejected.
		assertThrows(IllegalArgumentException.class, () -> dataset.addSeries("s3", new double[][] { { 1 }, {} }));
	}

	@Test
	void tableXYDatasetAddsChangesAndRemovesSeries() {
		DefaultTableXYDataset<String> dataset = new DefaultTableXYDataset<>();
		dataset.addDatasetChangeListener(events::add);
		dataset.addSeries("s1", new double[] { 1, 2 }, new double[] { 3, 4 });
		dataset.addSeries("s2", new double[] { 1, 2 }, new double[] { 5, 6 });
		dataset.addSeries("s2", new double[] { 1, 2 }, new double[] { 7, 8 });
		dataset.removeSeries("s1");
		assertTypes(DatasetChangeEventType.ADD, DatasetChangeEventType.ADD, DatasetChangeEventType.CHANGE,
				DatasetChangeEventType.REMOVE);
		assertEquals(2, dataset.getItemCount());
		// Removing "s1" moves "s2" to index 0, and its y values are now 7 and 8 after the
		// replacement.
		assertEquals("s2", dataset.getSeriesKey(0));
		assertEquals(8, dataset.getYValue(0, 1));
		assertThrows(IndexOutOfBoundsException.class, () -> dataset.getYValue(0, 2));
		// An empty dataset reports 0 items.
		assertEquals(0, new DefaultTableXYDataset<String>().getItemCount());
	}

	@Test
	void intervalXYDatasetFiresEventsWithRanges() {
		DefaultIntervalXYDataset<String> dataset = new DefaultIntervalXYDataset<>();
		dataset.addDatasetChangeListener(events::add);
		DoubleRange[] xRanges = { new DoubleRange(0.5, 1.5) };
		DoubleRange[] yRanges = { new DoubleRange(1, 3) };
		dataset.addSeries("s", new double[][] { { 1 }, { 2 } }, xRanges, yRanges);
		dataset.addSeries("s", new double[][] { { 1 }, { 4 } }, xRanges, new DoubleRange[] { new DoubleRange(3, 5) });
		dataset.removeSeries("s");
		assertTypes(DatasetChangeEventType.ADD, DatasetChangeEventType.CHANGE, DatasetChangeEventType.REMOVE);
		IntervalXYDatasetChangeEvent<?> change = (IntervalXYDatasetChangeEvent<?>) events.get(1);
		// The CHANGE event carries the new y ranges (max 5) and the new values, with the y row
		// {4}.
		assertEquals(5, change.getYRanges()[0].getMax());
		assertArrayEquals(new double[] { 4 }, change.getValue()[1]);
		assertEquals(0, dataset.getSerieCount());
		dataset.addSeries("t", new double[][] { { 1 }, { 2 } }, xRanges, yRanges);
		assertEquals(1.5, dataset.getXRange(0, 0).getMax());
		// "t" has one item, so item 1 is out of range.
		assertThrows(IndexOutOfBoundsException.class, () -> dataset.getYRange(0, 1));
	}

	@Test
	void adjustingHoldsEventsBackAndThenFiresOne() {
		DefaultPieDataset<String, Integer> dataset = new DefaultPieDataset<>();
		dataset.addDatasetChangeListener(events::add);
		dataset.setValueIsAdjusting(true);
		dataset.setValue("a", 1);
		dataset.setValue("b", 2);
		assertTypes();
		// While adjusting, the two adds fire nothing. Ending the adjustment fires one ADJUSTING
		// event in their place.
		dataset.setValueIsAdjusting(false);
		assertTypes(DatasetChangeEventType.ADJUSTING);
	}
}
