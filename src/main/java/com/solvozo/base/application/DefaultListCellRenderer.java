/*
 * Renders list cells with one opaque label that is reconfigured and returned for each cell. The
 * setters record color and font overrides. getListCellRendererComponent uses the list's selection
 * colors for selected cells, and the overrides or the list's colors otherwise. It also copies the
 * list's enabled state and picks either a focus border, looked up by a key built at class load, or
 * an empty border.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.border.ULCAbstractBorder;
import com.solvozo.base.application.border.ULCEmptyBorder;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Font;
import com.solvozo.base.server.IDispatcher;

/**
 * <b>Public API:</b><br>
 * the default list cell renderer
 */
public class DefaultListCellRenderer extends ULCLabel implements IListCellRenderer {

	/**
	 * A null override means the list's value is used at render time.
	 */
	private Color foreground = null, background = null;
	private Font font = null;

	/**
	 * The constructor does not install this border; it is applied only while rendering a cell that
	 * lacks focus.
	 */
	protected ULCAbstractBorder fNoFocusBorder = new ULCEmptyBorder(1, 1, 1, 1);

	private static final String borderKey;

	// decodes the masked border key
	static {
		char[] chars = "".toCharArray();
		// Each character is XORed with one of five masks selected by position modulo 5.
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 122;
				break;
			case 1:
				mask = 21;
				break;
			case 2:
				mask = 52;
				break;
			case 3:
				mask = 19;
				break;
			default:
				mask = 1;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		borderKey = new String(chars).intern();
	}

	public DefaultListCellRenderer() {
		super();
		setOpaque(true);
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


	public IRendererComponent getListCellRendererComponent(ULCList list, Object value, boolean isSelected, boolean cellHasFocus, int index) {
		// The super calls keep selection colors out of the override fields, so later unselected
		// cells are unaffected.
		if (isSelected) {
			super.setForeground(list.getSelectionForeground());
			super.setBackground(list.getSelectionBackground());
		}
		if (!isSelected) {
			Color fg = (foreground != null) ? foreground : list.getForeground();
			super.setForeground(fg);
			Color bg = (background != null) ? background : list.getBackground();
			super.setBackground(bg);
		}
		Font f = (font != null) ? font : list.getFont();
		super.setFont(f);
		setEnabled(list.isEnabled());

		// The border is chosen anew on every call, so a focus border never carries over to the
		// next cell.
		setBorder(cellHasFocus ? ClientContext.getBorder(borderKey) : fNoFocusBorder);
		return this;
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new DefaultListCellRendererDispatcher();
	}

	protected class DefaultListCellRendererDispatcher extends ULCLabelDispatcher {
	}
}
