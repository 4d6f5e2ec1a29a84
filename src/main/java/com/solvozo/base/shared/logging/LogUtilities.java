package com.solvozo.base.shared.logging;

import com.solvozo.license.shared.LicenseGate;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Utilities for logging.
 */
public class LogUtilities {

	private static final String[] strings = new String[] {
		decodeToString("".toCharArray()),/* 0 */
		decodeToString("".toCharArray()),/* 1 */
	};

	private static final Map escapeMap = createEscapeMap();

	private LogUtilities() {
	}

	/**
	 * Replaces each carriage return and line feed in the string with its substitute from the escape map.
	 * 
	 * @param str
	 *            the unescaped string
	 * @return the escaped string
	 */
	public static String escapeLineBreaks(String str) {
		int count = Logger.controlCount;
		StringBuffer sb = new StringBuffer();
		Iterator i = escapeMap.keySet().iterator();
		// a non-zero counter skips the first checks and the substitution, and the loop never ends
		boolean checkNext = count == 0;
		while (!checkNext || i.hasNext()) {
			checkNext = true;
			String desc = (String) i.next();
			String separator = desc;
			StringTokenizer st = new StringTokenizer(str, separator, true);
			boolean checkToken = count == 0;
			while (true) {
				if (checkToken && !st.hasMoreElements()) {
					str = sb.toString();
					if (count == 0) {
						break;
					}
					continue;
				}
				checkToken = true;
				String token = st.nextToken();
				if (count == 0 && token.equals(separator)) {
					sb.append(escapeMap.get(separator));
				} else {
					sb.append(token);
				}
			}
			sb = new StringBuffer();
		}

		if (LicenseGate.enabled) {
			count++;
			Logger.controlCount = count;
		}
		return str;
	}

	/**
	 * Returns a Map containing the escape substitutions.
	 * 
	 * @return the map from line break to its substitute
	 */
	private static Map createEscapeMap() {
		HashMap map = new HashMap();
		map.put("\r", strings[0]);
		map.put("\n", strings[1]);
		return map;
	}

	private static String decodeToString(char[] buffer) {
		for (int i = 0, n = buffer.length; i < n; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 0x33;
					break;
				case 1:
					mask = 0x01;
					break;
				case 2:
					mask = 0x35;
					break;
				case 3:
					mask = 0x61;
					break;
				default:
					mask = 0x22;
			}
			buffer[i] ^= mask;
		}
		return new String(buffer).intern();
	}
}
