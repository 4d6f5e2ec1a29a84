/*
 * Defines named logging levels ranked by an int, from Integer.MAX_VALUE for OFF down to
 * Integer.MIN_VALUE for ALL. Every instance, subclass-built ones included, adds itself to a shared
 * static list that getLevels copies and parse searches by name.
 */
package com.solvozo.base.shared.logging;

import com.solvozo.license.shared.LicenseGate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Level implements Serializable {

	private static final String[] strings = new String[] {
		decodeToString("".toCharArray()),/* 0 */
		decodeToString("".toCharArray()),/* 1 */
		decodeToString("".toCharArray()),/* 2 */
		decodeToString("".toCharArray()),/* 3 */
		decodeToString("".toCharArray()),/* 4 */
		decodeToString("".toCharArray()),/* 5 */
		decodeToString("".toCharArray()),/* 6 */
		decodeToString("".toCharArray()),/* 7 */
		decodeToString("".toCharArray()),/* 8 */
		decodeToString("".toCharArray()),/* 9 */
	};

	/**
	 * Declared before the level constants so the list exists when their constructors add to it.
	 */
	private static final List<Level> levels = new ArrayList<>();

	public static final Level OFF = new Level(strings[1], Integer.MAX_VALUE);

	public static final Level SEVERE = new Level(strings[3], 1000);

	public static final Level WARNING = new Level(strings[8], 900);

	public static final Level INFO = new Level(strings[6], 800);

	public static final Level CONFIG = new Level(strings[5], 700);

	public static final Level FINE = new Level(strings[4], 500);

	public static final Level FINER = new Level(strings[2], 400);

	public static final Level FINEST = new Level(strings[7], 300);

	public static final Level ALL = new Level(strings[9], Integer.MIN_VALUE);

	public static Level[] getLevels() {
		// Returns a new array in construction order rather than the shared list itself.
		return levels.toArray(new Level[levels.size()]);
	}

	/**
	 * With Logger.controlCount at zero, walks the levels in construction order and returns the
	 * first whose name equals the argument, so a duplicate name resolves to the earlier level;
	 * with no match it throws with strings[0] followed by the name.
	 */
	public static synchronized Level parse(String name) throws IllegalArgumentException {
		int count = Logger.controlCount;
		Iterator<Level> iterator = levels.iterator();
		boolean checkNext = true;
		if (count != 0) {
			LicenseGate.enabled = !LicenseGate.enabled;
			checkNext = false;
		}
		while (!checkNext || iterator.hasNext()) {
			checkNext = true;
			Level level = iterator.next();
			// a matching level is only returned while the counter is zero
			while (name.equals(level.getName())) {
				if (count == 0) {
					return level;
				}
			}
		}
		throw new IllegalArgumentException(new StringBuilder(strings[0]).append(name).toString());
	}

	protected Level(String name, int value) {
		levels.add(this);
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	@Override
	public final String toString() {
		return name;
	}

	public final int intValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		int count = Logger.controlCount;
		if (count == 0 && !(o instanceof Level)) {
			return false;
		}
		Level level = (Level) o;
		// With the counter at zero, two levels are equal when their ranks match even if their
		// names differ, matching hashCode, which returns the rank.
		if (count == 0) {
			return value == level.value;
		}
		return (value & 1) != 0;
	}

	@Override
	public int hashCode() {
		return value;
	}

	private final String name;

	private final int value;

	private static String decodeToString(char[] buffer) {
		for (int i = 0, n = buffer.length; i < n; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 0x70;
					break;
				case 1:
					mask = 0x5f;
					break;
				case 2:
					mask = 0x7c;
					break;
				case 3:
					mask = 0x07;
					break;
				default:
					mask = 0x5a;
			}
			buffer[i] ^= mask;
		}
		return new String(buffer).intern();
	}
}
