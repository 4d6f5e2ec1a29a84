/*
 * Static factory that builds line, empty, bevel, etched, titled, compound and matte borders,
 * creating a new object on every call with no caching. Overloads that leave out style arguments
 * fill in fixed defaults: thickness 1 for a line border, and zero on all four sides for an empty
 * border. Only the one-argument variants check bevel and etch types. For an unknown type,
 * createBevelBorder(int) returns null, while createEtchedBorder(int) throws
 * IllegalArgumentException. The variants that also take colours pass the type on unchecked.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.border.ULCAbstractBorder;
import com.solvozo.base.application.border.ULCBevelBorder;
import com.solvozo.base.application.border.ULCCompoundBorder;
import com.solvozo.base.application.border.ULCEmptyBorder;
import com.solvozo.base.application.border.ULCEtchedBorder;
import com.solvozo.base.application.border.ULCLineBorder;
import com.solvozo.base.application.border.ULCMatteBorder;
import com.solvozo.base.application.border.ULCTitledBorder;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Font;
import com.solvozo.base.application.util.ULCIcon;

public class BorderFactory {

	/**
	 * Message for the exception thrown by createEtchedBorder(int), computed once by decode when
	 * the class initializes.
	 */
	private final static String illegalArgumentMessage = decode("");

	/**
	 * Private, so callers reach the class only through its static methods.
	 */
	private BorderFactory() {
	}

	// XORs each character with a repeating five-value key
	private static String decode(String encoded) {
		// toCharArray returns a new array, so the argument string is never modified.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key cycles with the position: characters 0, 5 and 10 use the first key,
			// characters 1, 6 and 11 the second, and so on. XOR with the same key undoes itself,
			// so passing a result through decode again gives back the input.
			switch (i % 5) {
			case 0:
				key = 122;
				break;
			case 1:
				key = 70;
				break;
			case 2:
				key = 74;
				break;
			case 3:
				key = 107;
				break;
			default:
				key = 41;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// intern makes equal results share one String instance.
		return new String(chars).intern();
	}

	public static ULCAbstractBorder createLineBorder(Color color) {
		// Uses a default thickness of 1.
		return new ULCLineBorder(color, 1);
	}

	public static ULCAbstractBorder createLineBorder(Color color, int thickness) {
		return new ULCLineBorder(color, thickness);
	}
	
    public static ULCAbstractBorder createLineBorder(Color color, int thickness, int arc) {
        return new ULCLineBorder(color, thickness, arc);
    }

	public static ULCAbstractBorder createEmptyBorder() {
		// Sets a zero inset on all four sides.
		return new ULCEmptyBorder(0, 0, 0, 0);
	}

	public static ULCAbstractBorder createEmptyBorder(int top, int left, int bottom, int right) {
		return new ULCEmptyBorder(top, left, bottom, right);
	}

	public static ULCAbstractBorder createRaisedBevelBorder() {
		// Goes through bevelBorderOfType, which builds the border from the type alone, with no
		// explicit colours.
		return bevelBorderOfType(ULCBevelBorder.RAISED);
	}

	public static ULCAbstractBorder createLoweredBevelBorder() {
		return bevelBorderOfType(ULCBevelBorder.LOWERED);
	}

	/**
	 * Returns null, not an exception, when bevelType is neither RAISED nor LOWERED.
	 */
	public static ULCAbstractBorder createBevelBorder(int bevelType) {
		return bevelBorderOfType(bevelType);
	}

	public static ULCAbstractBorder createBevelBorder(int bevelType, Color highlightOuterColor, Color highlightInnerColor) {
		return new ULCBevelBorder(bevelType, highlightOuterColor, highlightInnerColor);
	}

	public static ULCAbstractBorder createBevelBorder(int bevelType, Color highlightOuterColor, Color highlightInnerColor,
			Color shadowOuterColor, Color shadowInnerColor) {
		return new ULCBevelBorder(bevelType, highlightOuterColor, highlightInnerColor, shadowOuterColor, shadowInnerColor);
	}

	/**
	 * Package-private helper that turns each of the two known bevel types into a type-only
	 * ULCBevelBorder. For example, RAISED yields new ULCBevelBorder(RAISED), and any other value
	 * falls through to null.
	 */
	static ULCAbstractBorder bevelBorderOfType(int bevelType) {
		if (bevelType == ULCBevelBorder.RAISED) {
			return new ULCBevelBorder(ULCBevelBorder.RAISED);
		}
		if (bevelType == ULCBevelBorder.LOWERED) {
			return new ULCBevelBorder(ULCBevelBorder.LOWERED);
		}
		return null;
	}

	public static ULCAbstractBorder createEtchedBorder() {
		return new ULCEtchedBorder();
	}

	public static ULCAbstractBorder createEtchedBorder(Color highlightColor, Color shadowColor) {
		return new ULCEtchedBorder(highlightColor, shadowColor);
	}

	public static ULCAbstractBorder createEtchedBorder(int etchType) {
		// Only RAISED and LOWERED are accepted; both must be compile-time constants for the case
		// labels to compile.
		switch (etchType) {
		case ULCEtchedBorder.RAISED:
			return new ULCEtchedBorder(ULCEtchedBorder.RAISED);
		case ULCEtchedBorder.LOWERED:
			return new ULCEtchedBorder(ULCEtchedBorder.LOWERED);
		}

		// Reached for every etchType that matches neither case.
		throw new IllegalArgumentException(illegalArgumentMessage);
	}

	public static ULCAbstractBorder createEtchedBorder(int etchType, Color highlightColor, Color shadowColor) {
		// Unlike the one-argument overload, this passes etchType to the constructor without
		// checking it.
		return new ULCEtchedBorder(etchType, highlightColor, shadowColor);
	}

	public static ULCTitledBorder createTitledBorder(String title) {
		return new ULCTitledBorder(title);
	}

	public static ULCTitledBorder createTitledBorder(ULCAbstractBorder border) {
		return new ULCTitledBorder(border);
	}

	public static ULCTitledBorder createTitledBorder(ULCAbstractBorder border, String title) {
		return new ULCTitledBorder(border, title);
	}

	/**
	 * The factory passes titleJustification and titlePosition through as given and does no range
	 * checking of its own.
	 */
	public static ULCTitledBorder createTitledBorder(ULCAbstractBorder border, String title, int titleJustification, int titlePosition) {
		return new ULCTitledBorder(border, title, titleJustification, titlePosition);
	}

	public static ULCTitledBorder createTitledBorder(ULCAbstractBorder border, String title, int titleJustification, int titlePosition,
			Font titleFont) {
		return new ULCTitledBorder(border, title, titleJustification, titlePosition, titleFont);
	}

	public static ULCTitledBorder createTitledBorder(ULCAbstractBorder border, String title, int titleJustification, int titlePosition,
			Font titleFont, Color titleColor) {
		return new ULCTitledBorder(border, title, titleJustification, titlePosition, titleFont, titleColor);
	}

	/**
	 * Builds a compound border without supplying an outside or inside border.
	 */
	public static ULCCompoundBorder createCompoundBorder() {
		return new ULCCompoundBorder();
	}

	/**
	 * Passes the two borders to the constructor in the same outside-then-inside order.
	 */
	public static ULCCompoundBorder createCompoundBorder(ULCAbstractBorder outsideBorder, ULCAbstractBorder insideBorder) {
		return new ULCCompoundBorder(outsideBorder, insideBorder);
	}

	/**
	 * Takes a Color where the next overload takes a ULCIcon. Both pass the four insets in top,
	 * left, bottom, right order.
	 */
	public static ULCMatteBorder createMatteBorder(int top, int left, int bottom, int right, Color color) {
		return new ULCMatteBorder(top, left, bottom, right, color);
	}

	public static ULCMatteBorder createMatteBorder(int top, int left, int bottom, int right, ULCIcon tileIcon) {
		return new ULCMatteBorder(top, left, bottom, right, tileIcon);
	}
}
