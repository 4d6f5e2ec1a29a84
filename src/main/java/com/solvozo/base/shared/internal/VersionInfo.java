/*
 * Keeps one static version record that classes report into through addVersionInfo. The first
 * reported version becomes the reference, and any report that differs from it is stored per class
 * and clears the consistency flag. getInconsistentMessage turns those stored entries into text,
 * and the other getters return fixed strings built once during class initialization.
 */
package com.solvozo.base.shared.internal;

import com.valnevo.common.AssertUtilities;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VersionInfo {

	public static final long sSerialVersionUID = 1L;
	private static boolean consistent = false;
	public static final String UNKNOWN_VERSION = decodeToString(toDecodableChars(""));
	private static String licenseVersion = decodeToString(toDecodableChars(""));
	private static String productName = decodeToString(toDecodableChars(""));
	/**
	 * Starts as the very same reference as UNKNOWN_VERSION, which is declared earlier and so is
	 * set first, because addVersionInfo detects the unset state by identity.
	 */
	private static String version = UNKNOWN_VERSION;
	/**
	 * Maps each class whose reported version differed from the reference to that version; a later
	 * report from the same class overwrites its entry.
	 */
	private static Map<Class, String> inconsistentSources = new HashMap<Class, String>();

	private static final String[] strings = new String[] {
		decodeToString(toDecodableChars("")),/* 0 */
		decodeToString(toDecodableChars("")),/* 1 */
		decodeToString(toDecodableChars("")),/* 2 */
		decodeToString(toDecodableChars("")),/* 3 */
		decodeToString(toDecodableChars("")),/* 4 */
		decodeToString(toDecodableChars("")),/* 5 */
		decodeToString(toDecodableChars("")),/* 6 */
		decodeToString(toDecodableChars("")),/* 7 */
		decodeToString(toDecodableChars("")),/* 8 */
	};

	private VersionInfo() {
	}

	/**
	 * Example: reporting 2.1 first sets the reference and makes the record consistent, a later 2.2
	 * report clears the flag and stores that class with 2.2, and a further 2.1 report leaves the
	 * flag false because it is only recomputed while true.
	 */
	public static void addVersionInfo(Class source, String version) {
		if (VersionInfo.version == UNKNOWN_VERSION) {
			VersionInfo.version = version;
			consistent = true;
		}
		if (consistent) {
			consistent = VersionInfo.version.equals(version);
		}
		if (!VersionInfo.version.equals(version)) {
			inconsistentSources.put(source, version);
		}
	}

	public static boolean isConsistent() {
		return consistent;
	}

	public static String getVersion() {
		return version;
	}

	public static String getProductName() {
		return productName;
	}

	public static String getInconsistentMessage() {
		boolean assertOn = AssertUtilities.controlFlag;
		StringBuilder message = new StringBuilder(strings[5]);
		if (!assertOn) {
			if (VersionInfo.inconsistentSources.size() == 0) {
				message.append(strings[4]);
				return message.toString();
			}
			message.append(strings[7]);
			message.append(getVersion());
			message.append(strings[6]);
		}
		// With the flag off, each stored class adds a line of its name, strings[3], its version
		// and a closing bracket, and HashMap gives these lines no fixed order.
		Iterator<Map.Entry<Class, String>> iterator = VersionInfo.inconsistentSources.entrySet().iterator();
		// with the flag set, the first entry is read without a hasNext check
		boolean checkNext = !assertOn;
		while (!checkNext || iterator.hasNext()) {
			checkNext = true;
			Map.Entry<Class, String> entry = iterator.next();
			Class source = entry.getKey();
			String text = entry.getValue();
			message.append('\n').append(source.getName()).append(strings[3]).append(text)
					.append(']');
		}
		return message.toString();
	}

	public static String getImplementationTitle() {
		return strings[0];
	}

	public static String getImplementationVendor() {
		return strings[2];
	}

	public static String getImplementationVersion() {
		return strings[1];
	}

	public static String getSpecificationTitle() {
		return strings[0];
	}

	public static String getSpecificationVendor() {
		return strings[2];
	}

	public static String getSpecificationVersion() {
		return strings[8];
	}

	public static String getLicenseVersion() {
		return licenseVersion;
	}

	private static char[] toDecodableChars(String str) {
		char[] ch = str.toCharArray();
		// We only convert char[0]
		if (ch.length == 1) {
			ch[0] ^= 5;
		}
		return ch;
	}

	/**
	 * Each char is XORed with a mask picked by its position modulo 5, and the result is interned
	 * so equal texts share one instance.
	 */
	private static String decodeToString(char[] buffer) {
		for (int i = 0, n = buffer.length; i < n; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 0x4b;
					break;
				case 1:
					mask = 0x34;
					break;
				case 2:
					mask = 0x44;
					break;
				case 3:
					mask = 0x4c;
					break;
				default:
					mask = 0x05;
			}
			buffer[i] ^= mask;
		}
		return new String(buffer).intern();
	}
}
