/*
 * Renders combo box cells with one opaque label that is reconfigured and returned for each cell.
 * The public setters record color and font overrides. getComboBoxCellRendererComponent applies
 * selection colors looked up in the client context for a selected cell. For other cells it uses
 * the overrides, or the combo box's own colors where none is set, plus the override font or the
 * box's font. The two lookup keys are built once when the class loads.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.border.ULCAbstractBorder;
import com.solvozo.base.application.border.ULCEmptyBorder;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Font;
import com.solvozo.base.server.IDispatcher;

/**
 * <b>Public API:</b><br>
 * the default combo box cell renderer
 */
public class DefaultComboBoxCellRenderer extends ULCLabel implements IComboBoxCellRenderer {
	/**
	 * The constructor installs this one-pixel empty border, and rendering never replaces it.
	 */
	protected ULCAbstractBorder fNoFocusBorder = new ULCEmptyBorder(1, 1, 1, 1);

	/**
	 * Overrides recorded by the setters; null means the combo box's value is used when a cell is
	 * rendered.
	 */
	private Color foreground = null, background = null;
	private Font font = null;

	private static final String[] colorKeys;

	// decodes the masked color keys
	static {
		String[] keys = new String[2];
		char[] chars = "".toCharArray();
		// Each character is XORed with one of five masks chosen by its position modulo 5, so the
		// mask sequence repeats every five characters.
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 89;
				break;
			case 1:
				mask = 24;
				break;
			case 2:
				mask = 82;
				break;
			case 3:
				mask = 37;
				break;
			default:
				mask = 77;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		keys[0] = new String(chars).intern();
		chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 89;
				break;
			case 1:
				mask = 24;
				break;
			case 2:
				mask = 82;
				break;
			case 3:
				mask = 37;
				break;
			default:
				mask = 77;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		keys[1] = new String(chars).intern();
		// Index 0 is read as the selection background key and index 1 as the selection foreground
		// key.
		colorKeys = keys;
	}

	public DefaultComboBoxCellRenderer() {
		setOpaque(true);
		setBorder(fNoFocusBorder);
	}

	/**
	 * @see com.solvozo.base.application.ULCComponent#setForeground(com.solvozo.base.application.util.Color)
	 */
	/**
	 * <b>Public API:</b>
	 */
	@Override
	public void setForeground(Color fg) {
		super.setForeground(fg);
		// Remembering the color lets unselected cells keep it instead of falling back to the box's
		// color.
		this.foreground = fg;
	}

	/**
	 * @see com.solvozo.base.application.ULCComponent#setBackground(com.solvozo.base.application.util.Color)
	 */
	/**
	 * <b>Public API:</b>
	 */
	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
		this.background = bg;
	}

	/**
	 * @see com.solvozo.base.application.ULCComponent#setFont(com.solvozo.base.application.util.Font)
	 */
	/**
	 * <b>Public API:</b>
	 */
	@Override
	public void setFont(Font font) {
		super.setFont(font);
		this.font = font;
	}

	@Override
	public IRendererComponent getComboBoxCellRendererComponent(ULCComboBox box, Object value, boolean isSelected, int index) {

		// These calls go to super so the selection colors are not stored in the override fields;
		// calling the overridden setters here would make them leak into later unselected cells.
		if (isSelected) {
			super.setForeground(ClientContext.getColor(colorKeys[1]));
			super.setBackground(ClientContext.getColor(colorKeys[0]));
		}
		if (!isSelected) {
			Color fg = (foreground != null) ? foreground : box.getForeground();
			super.setForeground(fg);
			Color bg = (background != null) ? background : box.getBackground();
			super.setBackground(bg);
		}
		// The font is chosen the same way whether or not the cell is selected.
		Font f = (font != null) ? font : box.getFont();
		super.setFont(f);

		// The same instance is returned on every call, so each call overwrites the state set by
		// the previous one.
		return this;
	}

	@Override
	protected IDispatcher createDispatcher() {
		// The nested dispatcher declares no members, so it behaves exactly as ULCLabelDispatcher.
		return new DefaultComboBoxCellRendererDispatcher();
	}

	protected class DefaultComboBoxCellRendererDispatcher extends ULCLabelDispatcher {
	}
}
