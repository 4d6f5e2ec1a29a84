/*
 * Checks, in a session started with client info, how the border factory derives bevel colors and
 * treats kinds it does not accept. It also checks that a nested border set on a shown label is
 * uploaded with all its parts, and that the default list, combo box, tree and table renderers copy
 * colors, fonts and state from their widget. Finally it checks that a list turns its rows into
 * shared renderer templates. Each test builds widgets inside the session, round-trips it, and
 * reads only the requests addressed to one proxy id.
 */
package com.solvozo.base.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.base.application.border.ULCAbstractBorder;
import com.solvozo.base.application.border.ULCBevelBorder;
import com.solvozo.base.application.border.ULCCompoundBorder;
import com.solvozo.base.application.border.ULCTitledBorder;
import com.solvozo.base.application.table.DefaultTableCellRenderer;
import com.solvozo.base.application.tree.DefaultMutableTreeNode;
import com.solvozo.base.application.tree.DefaultTreeCellRenderer;
import com.solvozo.base.application.tree.DefaultTreeModel;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Font;
import com.solvozo.base.server.ClientInfoSessionSupport;
import com.solvozo.base.server.SessionTestSupport;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.internal.Request;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class BordersAndRenderersTest {

	/**
	 * Pure red and pure blue serve as two distinguishable inputs, so an assertion can tell which
	 * color a border or renderer picked.
	 */
	private static final Color RED = new Color(255, 0, 0);
	private static final Color BLUE = new Color(0, 0, 255);

	/**
	 * JUnit creates a new instance for each test method, so each test gets its own session and its
	 * widgets and proxy ids never carry over.
	 */
	private final ULCSession session = ClientInfoSessionSupport.start();

	@Test
	void borderFactoryMakesItsBordersByItsRules() {
		// The lowered bevel derives four colors from two: the highlight's brighter form outside
		// and the highlight itself inside, then the shadow itself outside and its brighter form
		// inside.
		ULCBevelBorder bevel = (ULCBevelBorder) BorderFactory.createBevelBorder(ULCBevelBorder.LOWERED, RED, BLUE);
		assertEquals(RED.brighter(), bevel.getHighlightOuterColor());
		assertEquals(RED, bevel.getHighlightInnerColor());
		assertEquals(BLUE, bevel.getShadowOuterColor());
		assertEquals(BLUE.brighter(), bevel.getShadowInnerColor());
		// a raised bevel without colors takes them from the component
		SessionTestSupport.inSession(session, () -> {
			// The label is created inside the session, as every widget here is; the raised bevel
			// built without colors darkens this red background twice for its outer shadow.
			ULCLabel label = new ULCLabel();
			label.setBackground(RED);
			assertEquals(RED.darker().darker(), ((ULCBevelBorder) BorderFactory.createRaisedBevelBorder()).getShadowOuterColor(label));
		});
		// With kind 2 the bevel factory returns null instead of throwing, while the etched factory
		// rejects the same value with IllegalArgumentException, so callers must handle both
		// outcomes.
		assertNull(BorderFactory.createBevelBorder(2));
		assertThrows(IllegalArgumentException.class, () -> BorderFactory.createEtchedBorder(2));
	}

	@Test
	void aBorderIsUploadedWithItsParts() {
		// The window is made visible before the label is added, so the label is uploaded with the
		// window; outside the session the label serves only as a handle.
		ULCLabel label = ClientInfoSessionSupport.inSession(session, () -> {
			ULCWindow window = new ULCWindow();
			window.setVisible(true);
			ULCLabel l = new ULCLabel("x");
			window.add(l);
			return l;
		});
		// A titled border wraps a compound of a line border and an empty border; all four are
		// built outside the session and must all be uploaded once the outer one is set.
		ULCAbstractBorder line = BorderFactory.createLineBorder(RED, 2);
		ULCAbstractBorder empty = BorderFactory.createEmptyBorder(1, 2, 3, 4);
		ULCCompoundBorder compound = BorderFactory.createCompoundBorder(line, empty);
		ULCTitledBorder titled = BorderFactory.createTitledBorder(compound, "T");
		// This first round trip flushes the window's upload, so the next answer holds only the
		// border change.
		SessionTestSupport.roundTrip(session);

		SessionTestSupport.inSession(session, () -> label.setBorder(titled));
		Request[] answer = SessionTestSupport.roundTrip(session);
		// The first request to the label carries the border as its first argument, in the form of
		// the oid of the titled border's proxy id.
		Object[] args = (Object[]) SessionTestSupport.requestsFor(answer, id(label)).get(0).getArgs().toObject();
		assertEquals(Oid.getOid(id(titled)), ((Anything) args[0]).toObject());
		// Uploading the outer border also uploads every nested part, down to the line and empty
		// borders inside the compound.
		assertTrue(titled.isUploaded());
		assertTrue(compound.isUploaded());
		assertTrue(line.isUploaded());
		assertTrue(empty.isUploaded());
	}

	@Test
	void defaultRenderersConfigureTheirLabelFromTheirWidget() {
		// One font instance is used, so assertSame proves each renderer took the widget's own
		// object and not an equal copy.
		Font font = new Font("Dialog", 0, 12);
		SessionTestSupport.inSession(session, () -> {
			ULCList list = new ULCList(new Object[] { "a" });
			list.setSelectionForeground(RED);
			list.setForeground(BLUE);
			list.setFont(font);
			DefaultListCellRenderer listRenderer = new DefaultListCellRenderer();
			// Selected is true here, so the renderer takes the list's selection foreground; the
			// next call, with selected false, switches it to the plain foreground.
			listRenderer.getListCellRendererComponent(list, "a", true, false, 0);
			assertEquals(RED, listRenderer.getForeground());
			assertSame(font, listRenderer.getFont());
			listRenderer.getListCellRendererComponent(list, "a", false, false, 0);
			assertEquals(BLUE, listRenderer.getForeground());

			ULCComboBox combo = new ULCComboBox(new Object[] { "a" });
			combo.setBackground(BLUE);
			DefaultComboBoxCellRenderer comboRenderer = new DefaultComboBoxCellRenderer();
			// A combo renderer without its own background takes the combo's; once given red
			// explicitly, it keeps red across later calls.
			comboRenderer.getComboBoxCellRendererComponent(combo, "a", false, 0);
			assertEquals(BLUE, comboRenderer.getBackground());
			comboRenderer.setBackground(RED);
			comboRenderer.getComboBoxCellRendererComponent(combo, "a", false, 0);
			assertEquals(RED, comboRenderer.getBackground());

			ULCTree tree = new ULCTree(new DefaultTreeModel(new DefaultMutableTreeNode("r")));
			tree.setFont(font);
			tree.setEnabled(false);
			DefaultTreeCellRenderer treeRenderer = new DefaultTreeCellRenderer();
			// The renderer picks up both the tree's font and its disabled state.
			treeRenderer.getTreeCellRendererComponent(tree, "r", false, false, true, false);
			assertSame(font, treeRenderer.getFont());
			assertFalse(treeRenderer.isEnabled());

			// a table cell on the table's own background leaves the painting to the table
			ULCTable table = new ULCTable(new Object[][] { { "a" } }, new String[] { "c" });
			table.setOpaque(true);
			table.setBackground(BLUE);
			DefaultTableCellRenderer tableRenderer = new DefaultTableCellRenderer();
			tableRenderer.getTableCellRendererComponent(table, "a", false, false, 0);
			// While the renderer's background matches the opaque table's, it stays non-opaque;
			// after it gets its own red background it turns opaque and paints the cell itself.
			assertFalse(tableRenderer.isOpaque());
			tableRenderer.setBackground(RED);
			tableRenderer.getTableCellRendererComponent(table, "a", false, false, 0);
			assertTrue(tableRenderer.isOpaque());
		});
	}

	@Test
	void theListSendsOneTemplatePerDistinctRendering() {
		ULCList list = ClientInfoSessionSupport.inSession(session, () -> {
			ULCWindow window = new ULCWindow();
			window.setVisible(true);
			// The selection foreground makes a selected rendering differ from an unselected one.
			ULCList l = new ULCList(new Object[] { "a", "b" });
			l.setSelectionForeground(RED);
			l.setCellRenderer(new DefaultListCellRenderer());
			window.add(l);
			return l;
		});
		// The window upload is flushed before the client asks for cell renderer components.
		SessionTestSupport.roundTrip(session);

		// two rows, each selected or not and focused or not: the rows render alike, so four templates
		List<?> cells = requestedCells(list);
		// Two rows times the four combinations of selected and focused give eight cell entries,
		// each a reference to a template proxy.
		assertEquals(8, cells.size());
		// Collecting the entries into a set drops repeats, which leaves one entry per distinct
		// rendering.
		Set<Object> templates = oids(cells);
		assertEquals(4, templates.size());
		// asked again, the list sends the same templates
		assertEquals(templates, oids(requestedCells(list)));
	}

	private List<?> requestedCells(ULCList list) {
		// The client's call asks for rows 0 and 1; the list answers with a single request whose
		// second argument is the list of cells.
		Request[] answer = SessionTestSupport.invoke(session, id(list), "requestCellRendererComponents", new int[] { 0, 1 });
		Object[] args = (Object[]) SessionTestSupport.requestsFor(answer, id(list)).get(0).getArgs().toObject();
		return (List<?>) args[1];
	}

	/**
	 * Each cell entry is unwrapped to its object form, so the resulting set ignores both order and
	 * repeats.
	 */
	private static Set<Object> oids(List<?> cells) {
		Set<Object> result = new HashSet<Object>();
		for (Object cell : cells) {
			result.add(((Anything) cell).toObject());
		}
		return result;
	}

	/**
	 * The proxy id is read inside the session, as every access to session widgets in this class
	 * is.
	 */
	private int id(ULCProxy proxy) {
		return ClientInfoSessionSupport.inSession(session, proxy::getId);
	}
}
