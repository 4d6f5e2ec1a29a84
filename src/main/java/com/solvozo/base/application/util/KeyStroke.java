/*
 * KeyStroke describes a keyboard shortcut in one of two forms: a typed character, or a key code
 * with a modifier bitmask and a press/release flag. Instances come only from the static factories,
 * because both constructors are private. The key-code constructor runs the mask through
 * normalizeModifiers, so each of the five bit pairs is either fully set or fully clear. The string
 * parser reads modifier names from modifierMasks and finds the key code by reflection on a static
 * KeyEvent field. The static initializer must fill strings before it builds modifierMasks, since
 * the map's keys come from that array.
 */
package com.solvozo.base.application.util;

import com.solvozo.base.application.event.KeyEvent;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class KeyStroke implements Serializable {
	/**
	 * Maps each modifier name to an already-normalized mask such as 130 (0x82). The map is
	 * unmodifiable, so it can be shared without copying.
	 */
	private static final Map modifierMasks;
	private char keyChar;
	private int keyCode;
	private int modifiers;
	private boolean onKeyRelease;
	/**
	 * Holds twelve text pieces built once in the static initializer. Slots 0 to 5 are modifier
	 * names, slots 6 to 9 are toString labels, slot 10 is the parse error message and slot 11 is
	 * the key-code field prefix.
	 */
	private static final String[] strings;
	
	/**
	 * A character stroke keeps keyCode and modifiers at 0 and is always a key-press stroke.
	 */
	private KeyStroke(char keyChar) {
		this.keyChar = keyChar;
		keyCode = 0;
		modifiers = 0;
		onKeyRelease = false;
	}

	private KeyStroke(int keyCode, int modifiers, boolean onKeyRelease) {
		keyChar = 65535;
		this.keyCode = keyCode;
		this.modifiers = KeyStroke.normalizeModifiers(modifiers);
		this.onKeyRelease = onKeyRelease;
	}

	/**
	 * The first five tests copy each low bit to its partner bit, and the last five copy each
	 * partner bit back to its low bit, so setting either bit of a pair yields both. Example: 2
	 * gains 0x80 and becomes 0x82 (130). Likewise 0x200 gains 8 and becomes 0x208 (520). Bits
	 * outside the five pairs pass through unchanged.
	 */
	private static int normalizeModifiers(int modifiers) {
		if ((1 & modifiers) != 0) {
			modifiers |= 0x40;
		}
		if ((8 & modifiers) != 0) {
			modifiers |= 0x200;
		}
		if ((0x20 & modifiers) != 0) {
			modifiers |= 0x2000;
		}
		if ((2 & modifiers) != 0) {
			modifiers |= 0x80;
		}
		if ((4 & modifiers) != 0) {
			modifiers |= 0x100;
		}
		if ((0x40 & modifiers) != 0) {
			modifiers |= 1;
		}
		if ((0x200 & modifiers) != 0) {
			modifiers |= 8;
		}
		if ((0x2000 & modifiers) != 0) {
			modifiers |= 0x20;
		}
		if ((0x80 & modifiers) != 0) {
			modifiers |= 2;
		}
		if ((0x100 & modifiers) != 0) {
			modifiers |= 4;
		}
		return modifiers;
	}

	/**
	 * Every value is a complete pair, so parsed masks match what normalizeModifiers would produce:
	 * 65 = 0x41, 260 = 0x104, 520 = 0x208, 8224 = 0x2020.
	 */
	private static Map buildModifierMap() {
		Map<String, Integer> map = new HashMap<String, Integer>(6);
		map.put(strings[5], 65);
		// Two different names map to the same mask 130, so either spelling gives an equal stroke.
		map.put(strings[0], 130);
		map.put(strings[3], 130);
		map.put(strings[2], 260);
		map.put(strings[1], 520);
		map.put(strings[4], 8224);
		return Collections.unmodifiableMap(map);
	}

	/**
	 * Compares all four fields, so a character stroke and a key-code stroke are never equal,
	 * because their keyChar differs whenever the character is not 65535.
	 */
	public boolean equals(Object object) {
		return this == object || object instanceof KeyStroke && ((KeyStroke) object).getKeyChar() == this.getKeyChar() && ((KeyStroke) object).getKeyCode() == this.getKeyCode() && ((KeyStroke) object).isOnKeyRelease() == this.isOnKeyRelease() && ((KeyStroke) object).getModifiers() == this.getModifiers();
	}

	/**
	 * Combines the same four fields that equals uses, so equal strokes always hash equally.
	 * Example: getKeyStroke('a') gives ((17*37+97)*37*37)*37+1 = 36774079.
	 */
	public int hashCode() {
		int hash = 17;
		hash = 37 * hash + this.keyChar;
		hash = 37 * hash + this.keyCode;
		hash = 37 * hash + this.modifiers;
		// A release stroke adds 0 and a press stroke adds 1.
		hash = 37 * hash + (this.onKeyRelease ? 0 : 1);
		return hash;
	}

	/**
	 * Joins labels from strings[6] to strings[9] with the four field values; the trailing "" adds
	 * nothing.
	 */
	public String toString() {
		return strings[8] + this.keyChar + strings[7] + this.keyCode + strings[9] + this.modifiers + strings[6] + this.onKeyRelease + "";
	}

	/**
	 * Only delegates, so it gives the same result as getKeyStroke with the same arguments.
	 */
	public static KeyStroke getAccelerator(int keyCode, int modifiers, boolean onKeyRelease) {
		return KeyStroke.getKeyStroke(keyCode, modifiers, onKeyRelease);
	}

	public static KeyStroke getKeyStroke(char keyChar) {
		return new KeyStroke(keyChar);
	}

	/**
	 * Builds a key-press stroke, with onKeyRelease set to false.
	 */
	public static KeyStroke getKeyStroke(int keyCode, int modifiers) {
		return new KeyStroke(keyCode, modifiers, false);
	}

	public static KeyStroke getKeyStroke(int keyCode, int modifiers, boolean onKeyRelease) {
		return new KeyStroke(keyCode, modifiers, onKeyRelease);
	}

	/**
	 * Splits the text on whitespace and ORs the mask of every token except the last. The last
	 * token, appended to the prefix in strings[11], names a public static int field on KeyEvent
	 * whose value becomes the key code. The result is always a key-press stroke. A null argument
	 * fails in the StringTokenizer constructor.
	 */
	public static KeyStroke getKeyStroke(String keyStrokeString) {
		StringTokenizer tokenizer = new StringTokenizer(keyStrokeString);
		int modifiers = 0;
		// every token but the last one names a modifier
		while (tokenizer.countTokens() > 1) {
			String token = tokenizer.nextToken();
			// A token missing from the map returns null here, so the unboxing throws a
			// NullPointerException outside the try block and not an IllegalArgumentException.
			modifiers = modifiers | ((Integer) KeyStroke.modifierMasks.get(token)).intValue();
		}
		int keyCode;
		try {
			// getInt ignores its argument for a static field. An empty or all-whitespace string
			// makes nextToken throw, and that is caught below.
			keyCode = KeyEvent.class.getField(strings[11] + tokenizer.nextToken()).getInt(KeyEvent.class);
		}
		catch (Exception e) {
			// Any reflection failure or missing key token comes out as an IllegalArgumentException
			// that carries the whole input text and keeps the cause.
			throw new IllegalArgumentException(strings[10] + keyStrokeString, e);
		}
		return new KeyStroke(keyCode, modifiers, false);
	}

	/**
	 * Uses only the event's character, so the event's key code and modifiers are dropped and the
	 * result is always a character stroke.
	 */
	public static KeyStroke getKeyStrokeForEvent(KeyEvent anEvent) {
		return KeyStroke.getKeyStroke(anEvent.getKeyChar());
	}

	public char getKeyChar() {
		return this.keyChar;
	}

	public int getKeyCode() {
		return this.keyCode;
	}

	public int getModifiers() {
		return this.modifiers;
	}

	public boolean isOnKeyRelease() {
		return this.onKeyRelease;
	}

	static {
		// Fills each of the twelve slots the same way. It copies a literal into a char array, XORs
		// every char with a key chosen by its index modulo 5 (23, 5, 51, 32, 31), then interns the
		// result. Example: index 7 gives 7 % 5 = 2, which selects key 51.
		String[] decodedStrings = new String[12];
		char[] source = "".toCharArray();
		char[] buffer0 = source;
		int length0 = source.length;
		int index0 = 0;
		while ((length0 = length0) > index0) {
			int key;
			switch (index0 % 5) {
				case 0: {
					key = 23;
					break;
				}
				case 1: {
					key = 5;
					break;
				}
				case 2: {
					key = 51;
					break;
				}
				case 3: {
					key = 32;
					break;
				}
				default: {
					key = 31;
				}
			}
			// Each char is replaced in place in the array made by toCharArray, so the literal
			// itself is unchanged.
			buffer0[index0] = (char)(buffer0[index0] ^ key);
			index0 = index0 + 1;
		}
		String decoded0 = new String(buffer0).intern();
		int decodedLength0 = length0;
		int slot0 = 0;
		decodedStrings[slot0] = decoded0;
		source = "".toCharArray();
		char[] buffer1 = source;
		int length1 = source.length;
		int index1 = 0;
		while ((length1 = length1) > index1) {
			int key;
			switch (index1 % 5) {
				case 0: {
					key = 23;
					break;
				}
				case 1: {
					key = 5;
					break;
				}
				case 2: {
					key = 51;
					break;
				}
				case 3: {
					key = 32;
					break;
				}
				default: {
					key = 31;
				}
			}
			buffer1[index1] = (char)(buffer1[index1] ^ key);
			index1 = index1 + 1;
		}
		String decoded1 = new String(buffer1).intern();
		int decodedLength1 = length1;
		int slot1 = 1;
		decodedStrings[slot1] = decoded1;
		source = "".toCharArray();
		char[] buffer2 = source;
		int length2 = source.length;
		int index2 = 0;
		while ((length2 = length2) > index2) {
			int key;
			switch (index2 % 5) {
				case 0: {
					key = 23;
					break;
				}
				case 1: {
					key = 5;
					break;
				}
				case 2: {
					key = 51;
					break;
				}
				case 3: {
					key = 32;
					break;
				}
				default: {
					key = 31;
				}
			}
			buffer2[index2] = (char)(buffer2[index2] ^ key);
			index2 = index2 + 1;
		}
		String decoded2 = new String(buffer2).intern();
		int decodedLength2 = length2;
		int slot2 = 2;
		decodedStrings[slot2] = decoded2;
		source = "".toCharArray();
		char[] buffer3 = source;
		int length3 = source.length;
		int index3 = 0;
		while ((length3 = length3) > index3) {
			int key;
			switch (index3 % 5) {
				case 0: {
					key = 23;
					break;
				}
				case 1: {
					key = 5;
					break;
				}
				case 2: {
					key = 51;
					break;
				}
				case 3: {
					key = 32;
					break;
				}
				default: {
					key = 31;
				}
			}
			buffer3[index3] = (char)(buffer3[index3] ^ key);
			index3 = index3 + 1;
		}
		String decoded3 = new String(buffer3).intern();
		int decodedLength3 = length3;
		int slot3 = 3;
		decodedStrings[slot3] = decoded3;
		source = "".toCharArray();
		char[] buffer4 = source;
		int length4 = source.length;
		int index4 = 0;
		while ((length4 = length4) > index4) {
			int key;
			switch (index4 % 5) {
				case 0: {
					key = 23;
					break;
				}
				case 1: {
					key = 5;
					break;
				}
				case 2: {
					key = 51;
					break;
				}
				case 3: {
					key = 32;
					break;
				}
				default: {
					key = 31;
				}
			}
			buffer4[index4] = (char)(buffer4[index4] ^ key);
			index4 = index4 + 1;
		}
		String decoded4 = new String(buffer4).intern();
		int decodedLength4 = length4;
		int slot4 = 4;
		decodedStrings[slot4] = decoded4;
		source = "".toCharArray();
		char[] buffer5 = source;
		int length5 = source.length;
		int index5 = 0;
		while ((length5 = length5) > index5) {
			int key;
			switch (index5 % 5) {
				case 0: {
					key = 23;
					break;
				}
				case 1: {
					key = 5;
					break;
				}
				case 2: {
					key = 51;
					break;
				}
				case 3: {
					key = 32;
					break;
				}
				default: {
					key = 31;
				}
			}
			buffer5[index5] = (char)(buffer5[index5] ^ key);
			index5 = index5 + 1;
		}
		String decoded5 = new String(buffer5).intern();
		int decodedLength5 = length5;
		int slot5 = 5;
		decodedStrings[slot5] = decoded5;
		source = "".toCharArray();
		char[] buffer6 = source;
		int length6 = source.length;
		int index6 = 0;
		while ((length6 = length6) > index6) {
			int key;
			switch (index6 % 5) {
				case 0: {
					key = 23;
					break;
				}
				case 1: {
					key = 5;
					break;
				}
				case 2: {
					key = 51;
					break;
				}
				case 3: {
					key = 32;
					break;
				}
				default: {
					key = 31;
				}
			}
			buffer6[index6] = (char)(buffer6[index6] ^ key);
			index6 = index6 + 1;
		}
		String decoded6 = new String(buffer6).intern();
		int decodedLength6 = length6;
		int slot6 = 6;
		decodedStrings[slot6] = decoded6;
		source = "".toCharArray();
		char[] buffer7 = source;
		int length7 = source.length;
		int index7 = 0;
		while ((length7 = length7) > index7) {
			int key;
			switch (index7 % 5) {
				case 0: {
					key = 23;
					break;
				}
				case 1: {
					key = 5;
					break;
				}
				case 2: {
					key = 51;
					break;
				}
				case 3: {
					key = 32;
					break;
				}
				default: {
					key = 31;
				}
			}
			buffer7[index7] = (char)(buffer7[index7] ^ key);
			index7 = index7 + 1;
		}
		String decoded7 = new String(buffer7).intern();
		int decodedLength7 = length7;
		int slot7 = 7;
		decodedStrings[slot7] = decoded7;
		source = "".toCharArray();
		char[] buffer8 = source;
		int length8 = source.length;
		int index8 = 0;
		while ((length8 = length8) > index8) {
			int key;
			switch (index8 % 5) {
				case 0: {
					key = 23;
					break;
				}
				case 1: {
					key = 5;
					break;
				}
				case 2: {
					key = 51;
					break;
				}
				case 3: {
					key = 32;
					break;
				}
				default: {
					key = 31;
				}
			}
			buffer8[index8] = (char)(buffer8[index8] ^ key);
			index8 = index8 + 1;
		}
		String decoded8 = new String(buffer8).intern();
		int decodedLength8 = length8;
		int slot8 = 8;
		decodedStrings[slot8] = decoded8;
		source = "".toCharArray();
		char[] buffer9 = source;
		int length9 = source.length;
		int index9 = 0;
		while ((length9 = length9) > index9) {
			int key;
			switch (index9 % 5) {
				case 0: {
					key = 23;
					break;
				}
				case 1: {
					key = 5;
					break;
				}
				case 2: {
					key = 51;
					break;
				}
				case 3: {
					key = 32;
					break;
				}
				default: {
					key = 31;
				}
			}
			buffer9[index9] = (char)(buffer9[index9] ^ key);
			index9 = index9 + 1;
		}
		String decoded9 = new String(buffer9).intern();
		int decodedLength9 = length9;
		int slot9 = 9;
		decodedStrings[slot9] = decoded9;
		source = "".toCharArray();
		char[] buffer10 = source;
		int length10 = source.length;
		int index10 = 0;
		while ((length10 = length10) > index10) {
			int key;
			switch (index10 % 5) {
				case 0: {
					key = 23;
					break;
				}
				case 1: {
					key = 5;
					break;
				}
				case 2: {
					key = 51;
					break;
				}
				case 3: {
					key = 32;
					break;
				}
				default: {
					key = 31;
				}
			}
			buffer10[index10] = (char)(buffer10[index10] ^ key);
			index10 = index10 + 1;
		}
		String decoded10 = new String(buffer10).intern();
		int decodedLength10 = length10;
		int slot10 = 10;
		decodedStrings[slot10] = decoded10;
		source = "".toCharArray();
		char[] buffer11 = source;
		int length11 = source.length;
		int index11 = 0;
		while ((length11 = length11) > index11) {
			int key;
			switch (index11 % 5) {
				case 0: {
					key = 23;
					break;
				}
				case 1: {
					key = 5;
					break;
				}
				case 2: {
					key = 51;
					break;
				}
				case 3: {
					key = 32;
					break;
				}
				default: {
					key = 31;
				}
			}
			buffer11[index11] = (char)(buffer11[index11] ^ key);
			index11 = index11 + 1;
		}
		String decoded11 = new String(buffer11).intern();
		int decodedLength11 = length11;
		int slot11 = 11;
		decodedStrings[slot11] = decoded11;
		// Assigned before buildModifierMap runs, because that method reads strings[0] to
		// strings[5].
		strings = decodedStrings;
		modifierMasks = buildModifierMap();
	}
}
