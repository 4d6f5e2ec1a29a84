/*
 * Describes a titled border for the client: an inner border, the title text, its justification and
 * position codes, and an optional font and color, all fixed at construction. The shorter
 * constructors chain to the full one, defaulting to a null inner border, an empty title, 0 for
 * justification and position, and null font and color. uploadStateUI sends all six values as the
 * creation arguments.
 */
package com.solvozo.base.application.border;

import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Font;

/**
 * A border that shows a title on another border; a null font or color leaves the client's default.
 */
public class ULCTitledBorder extends ULCAbstractBorder {

	private static final long serialVersionUID = 1L;

	private final ULCAbstractBorder border;
	private final String title;
	private final int titleJustification;
	private final int titlePosition;
	private final Font titleFont;
	private final Color titleColor;

	public ULCTitledBorder(String title) {
		this(null, title);
	}

	public ULCTitledBorder(ULCAbstractBorder border) {
		this(border, ""); //$NON-NLS-1$
	}

	public ULCTitledBorder(ULCAbstractBorder border, String title) {
		this(border, title, 0, 0);
	}

	public ULCTitledBorder(ULCAbstractBorder border, String title, int titleJustification, int titlePosition) {
		this(border, title, titleJustification, titlePosition, null);
	}

	public ULCTitledBorder(ULCAbstractBorder border, String title, int titleJustification, int titlePosition, Font titleFont) {
		this(border, title, titleJustification, titlePosition, titleFont, null);
	}

	public ULCTitledBorder(ULCAbstractBorder border, String title, int titleJustification, int titlePosition, Font titleFont,
			Color titleColor) {
		this.border = border;
		this.title = title;
		this.titleJustification = titleJustification;
		this.titlePosition = titlePosition;
		this.titleFont = titleFont;
		this.titleColor = titleColor;
	}

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		// The array order is border, title, justification, position, font, color; the two int
		// codes are boxed because the array holds objects.
		createStateUI(new Object[] { border, title, Integer.valueOf(titleJustification), Integer.valueOf(titlePosition), titleFont,
				titleColor });
	}

	@Override
	protected String typeString() {
		return "UITitledBorder"; //$NON-NLS-1$
	}
}
