/*
 * Checks the chart coders against the wire format of the server's object streams. One test builds
 * each selectable chart entity, writes it with its own registry coder behind a coded-object tag
 * and class name, and reads it back through a UlcObjectInputStream. The results are gathered in a
 * ChartSelectionEvent, so keys and indices must survive both the coder and the event. The other
 * test writes a ChartBuilder and reads the stream field by field, which fixes the order in which
 * its coder emits them. Both tests use one registry from DefaultServerCoderRegistryProvider for
 * writing and reading alike.
 */
package com.solvozo.base.server.streamcoder.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.base.server.chart.ChartBuilder;
import com.solvozo.base.server.chart.entity.CategoryItemEntity;
import com.solvozo.base.server.chart.entity.CategoryLabelEntity;
import com.solvozo.base.server.chart.entity.ChartEntity;
import com.solvozo.base.server.chart.entity.LegendItemEntity;
import com.solvozo.base.server.chart.entity.PieSectionEntity;
import com.solvozo.base.server.chart.entity.XYAnnotationEntity;
import com.solvozo.base.server.chart.entity.XYItemEntity;
import com.solvozo.base.server.chart.event.ChartSelectionEvent;
import com.solvozo.base.server.streamcoder.DefaultServerCoderRegistryProvider;
import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.internal.UlcDataInputStream;
import com.solvozo.base.shared.internal.UlcDataOutputStream;
import com.solvozo.base.shared.internal.UlcObjectInputStream;
import com.solvozo.base.shared.internal.UlcObjectOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ChartCodersTest {

	/** The stream's tag of an object written by a coder. */
	private static final byte CODED_OBJECT = 13;

	/**
	 * Shared by every stream in the class, so writing and reading look up coders in the same
	 * table.
	 */
	private final CoderRegistry registry = new DefaultServerCoderRegistryProvider().getCoderRegistry();

	/**
	 * Wraps a snapshot of the bytes written so far; toByteArray copies, so anything written to
	 * bytes afterwards is not seen by this reader.
	 */
	private UlcObjectInputStream input(ByteArrayOutputStream bytes) {
		return new UlcObjectInputStream(new UlcDataInputStream(new ByteArrayInputStream(bytes.toByteArray())), registry);
	}

	/**
	 * Reads the entity as the client sends it: the tag of a coded object, the name of the server's class and the
	 * entity's fields, written here by the entity's coder.
	 */
	private ChartEntity fromClient(ChartEntity entity) throws IOException {
		// Set on every entity so that each round trip also checks the fields common to all
		// ChartEntity types, asserted after the read.
		entity.setTooltipText("tip");
		entity.setURLText("url");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		UlcDataOutputStream data = new UlcDataOutputStream(bytes);
		// The tag and class name go out by hand, ahead of the coder's output, because the coder
		// writes only the entity's fields; readObject reads both back before the fields.
		data.writeByte(CODED_OBJECT);
		data.writeUTF(entity.getClass().getName());
		// The entity's runtime class picks the coder, so each subclass is written by its own
		// coder, not by one for ChartEntity.
		registry.<ChartEntity>getCoder(entity.getClass()).writeObject(new UlcObjectOutputStream(data, registry), entity);
		ChartEntity read = (ChartEntity) input(bytes).readObject();
		assertEquals("tip", read.getTooltipText());
		assertEquals("url", read.getURLText());
		return read;
	}

	@Test
	void selectionEventCarriesTheEntitiesReadFromTheClient() throws IOException {
		// A LinkedHashSet keeps insertion order, which the positional asserts below depend on as
		// long as the event keeps that order too.
		Set<ChartEntity> entities = new LinkedHashSet<ChartEntity>();
		entities.add(fromClient(new CategoryItemEntity("row", "column")));
		entities.add(fromClient(new CategoryLabelEntity("label")));
		entities.add(fromClient(new LegendItemEntity("serie")));
		entities.add(fromClient(new PieSectionEntity(2, "section")));
		entities.add(fromClient(new XYAnnotationEntity(3)));
		entities.add(fromClient(new XYItemEntity(4, 5)));
		ChartSelectionEvent event = new ChartSelectionEvent(this, entities);

		// Each slot is cast to the type added at that position; for example, slot 3 is the
		// PieSectionEntity built with pie index 2 and key section.
		ChartEntity[] selected = event.getChartEntities().toArray(new ChartEntity[0]);
		assertEquals("row", ((CategoryItemEntity) selected[0]).getRowKey());
		assertEquals("column", ((CategoryItemEntity) selected[0]).getColumnKey());
		assertEquals("label", ((CategoryLabelEntity) selected[1]).getKey());
		assertEquals("serie", ((LegendItemEntity) selected[2]).getSerieKey());
		assertEquals(2, ((PieSectionEntity) selected[3]).getPieIndex());
		assertEquals("section", ((PieSectionEntity) selected[3]).getSectionKey());
		assertEquals(3, ((XYAnnotationEntity) selected[4]).getRendererIndex());
		assertEquals(4, ((XYItemEntity) selected[5]).getSerieIndex());
		assertEquals(5, ((XYItemEntity) selected[5]).getItemIndex());
	}

	@Test
	void chartBuilderIsWrittenByItsCoder() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Nine constructor arguments, which the coder emits in this order: type, orientation, data
		// direction, title, x label, the null, then three booleans.
		new UlcObjectOutputStream(new UlcDataOutputStream(bytes), registry).writeObject(new ChartBuilder(
				ChartBuilder.ChartType.BAR, ChartBuilder.VERTICAL, ChartBuilder.BY_COLUMN, "title", "x", null, true, false, true));

		UlcObjectInputStream in = input(bytes);
		// The writer puts the coded-object tag first, the same byte that fromClient writes by
		// hand.
		assertEquals(CODED_OBJECT, in.readByte());
		in.readUTF(); // the client's class name, a hidden string
		// The chart type travels as its name string, not as the enum constant.
		assertEquals("BAR", in.readObject());
		assertEquals(ChartBuilder.VERTICAL, in.readObject());
		assertEquals(ChartBuilder.BY_COLUMN, in.readObject());
		assertEquals("title", in.readObject());
		assertEquals("x", in.readObject());
		// The null argument is written as an object, so it reads back as null instead of being
		// skipped.
		assertNull(in.readObject());
		// The booleans come as raw values read with readBoolean, not as boxed objects, in the
		// order true, false, true.
		assertTrue(in.readBoolean());
		assertFalse(in.readBoolean());
		assertTrue(in.readBoolean());
	}
}
