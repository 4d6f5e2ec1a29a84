/*
 * Holds a label's text, icon and horizontal layout on the server and sends them to the client
 * peer. As a renderer component it can also copy another label's attributes, compare them and hash
 * them. copyAttributes, areAttributesEqual and attributesHashCode cover the same attributes and
 * must change together, so that labels with equal attributes always get equal hashes.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.util.ULCIcon;
import com.solvozo.base.server.ICellComponent;
import com.solvozo.base.server.IDispatcher;

/**
 * A label showing a text and/or an icon. A label can serve as renderer component of cells.
 */
public class ULCLabel extends ULCComponent implements IRendererComponent {

	private static final long serialVersionUID = 1L;

	// alignment and text position values as in SwingConstants: LEADING and TRAILING
	private static final int LEADING = 10;

	private static final int TRAILING = 11;

	private String text;

	private ULCIcon icon;

	/**
	 * Starts at LEADING, which uploadStateUI also uses as baseline; TRAILING plays the same part
	 * for the text position.
	 */
	private int horizontalAlignment = LEADING;

	private int horizontalTextPosition = TRAILING;

	public ULCLabel() {
		this(null);
	}

	public ULCLabel(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = setStateUI("text", this.text, text);
	}

	public ULCIcon getIcon() {
		return icon;
	}

	public void setIcon(ULCIcon icon) {
		this.icon = (ULCIcon)setStateUI("icon", this.icon, icon);
	}

	public int getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setHorizontalAlignment(int horizontalAlignment) {
		this.horizontalAlignment = setStateUI("horizontalAlignment", this.horizontalAlignment, horizontalAlignment);
	}

	public int getHorizontalTextPosition() {
		return horizontalTextPosition;
	}

	public void setHorizontalTextPosition(int horizontalTextPosition) {
		this.horizontalTextPosition = setStateUI("horizontalTextPosition", this.horizontalTextPosition, horizontalTextPosition);
	}

	public void copyAttributes(ICellComponent source) {
		// The source must be a ULCLabel, anything else fails the cast. Each value goes through its
		// setter, so an uploaded label sends every changed attribute. Name, visibility,
		// focusability and sizes are not copied.
		ULCLabel label = (ULCLabel)source;
		setBackground(label.getBackground());
		setForeground(label.getForeground());
		setFont(label.getFont());
		setBorder(label.getBorder());
		setToolTipText(label.getToolTipText());
		setCursor(label.getCursor());
		setOpaque(label.isOpaque());
		setEnabled(label.isEnabled());
		setComponentPopupMenu(label.getComponentPopupMenu());
		setText(label.getText());
		setIcon(label.getIcon());
		setHorizontalAlignment(label.getHorizontalAlignment());
		setHorizontalTextPosition(label.getHorizontalTextPosition());
	}

	public boolean areAttributesEqual(ICellComponent other) {
		// Any non-label, null included, is unequal.
		if (!(other instanceof ULCLabel)) {
			return false;
		}
		ULCLabel label = (ULCLabel)other;
		// Type strings are compared too, so a subclass with another type string never equals a
		// plain label.
		return equals(typeString(), label.typeString()) && equals(getBackground(), label.getBackground())
				&& equals(getForeground(), label.getForeground()) && equals(getFont(), label.getFont())
				&& equals(getBorder(), label.getBorder()) && equals(getToolTipText(), label.getToolTipText())
				&& getCursor() == label.getCursor() && isOpaque() == label.isOpaque() && isEnabled() == label.isEnabled()
				&& equals(getComponentPopupMenu(), label.getComponentPopupMenu()) && equals(getText(), label.getText())
				&& equals(getIcon(), label.getIcon()) && getHorizontalAlignment() == label.getHorizontalAlignment()
				&& getHorizontalTextPosition() == label.getHorizontalTextPosition();
	}

	public int attributesHashCode() {
		// Starts at 17; each attribute multiplies by 37 and adds its hash, with null as 0 and
		// booleans as 1 or 0. For a label with default alignments, the last two steps are
		// 37*hash+10 and then 37*hash+11. Overflow wraps around.
		int hash = 17;
		hash = 37 * hash + (typeString() == null ? 0 : typeString().hashCode());
		hash = 37 * hash + (getBackground() == null ? 0 : getBackground().hashCode());
		hash = 37 * hash + (getForeground() == null ? 0 : getForeground().hashCode());
		hash = 37 * hash + (getFont() == null ? 0 : getFont().hashCode());
		hash = 37 * hash + (getBorder() == null ? 0 : getBorder().hashCode());
		hash = 37 * hash + (getToolTipText() == null ? 0 : getToolTipText().hashCode());
		hash = 37 * hash + getCursor();
		hash = 37 * hash + (isOpaque() ? 1 : 0);
		hash = 37 * hash + (isEnabled() ? 1 : 0);
		hash = 37 * hash + (getComponentPopupMenu() == null ? 0 : getComponentPopupMenu().hashCode());
		hash = 37 * hash + (getText() == null ? 0 : getText().hashCode());
		hash = 37 * hash + (getIcon() == null ? 0 : getIcon().hashCode());
		hash = 37 * hash + getHorizontalAlignment();
		hash = 37 * hash + getHorizontalTextPosition();
		return hash;
	}

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		setStateUI("text", null, text);
		setStateUI("icon", null, icon);
		setStateUI("horizontalAlignment", LEADING, horizontalAlignment);
		setStateUI("horizontalTextPosition", TRAILING, horizontalTextPosition);
	}

	@Override
	protected String getPropertyPrefix() {
		return "Label";
	}

	@Override
	protected String typeString() {
		return "Label";
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCLabelDispatcher();
	}

	public class ULCLabelDispatcher extends ULCComponentDispatcher {

		private static final long serialVersionUID = 1L;

		protected ULCLabelDispatcher() {
		}
	}

}
