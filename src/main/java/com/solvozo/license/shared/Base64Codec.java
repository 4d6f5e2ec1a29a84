/*
 * Implements Base64 over byte arrays with the standard alphabet and '=' padding. The String
 * methods wrap it by converting through a charset decoded at class load. encodeBytes turns each 3
 * input bytes into 4 symbols, and decodeBytes maps symbols back through decodeTable and repacks
 * each 4 into 3. Both read CodecFlags.flag; when it is zero, null input gives null and the plain
 * algorithm runs.
 */
package com.solvozo.license.shared;

import java.io.UnsupportedEncodingException;

/**
 * This class is used to decode/encode a text
 *
 */
public class Base64Codec {

	private static final String charsetName;

	static {
		charsetName = xorDecode("");
	}
	
	private static byte[] encodeTable = { (byte) 'A', (byte) 'B', (byte) 'C',
			(byte) 'D', (byte) 'E', (byte) 'F', (byte) 'G', (byte) 'H',
			(byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L', (byte) 'M',
			(byte) 'N', (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R',
			(byte) 'S', (byte) 'T', (byte) 'U', (byte) 'V', (byte) 'W',
			(byte) 'X', (byte) 'Y', (byte) 'Z', (byte) 'a', (byte) 'b',
			(byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f', (byte) 'g',
			(byte) 'h', (byte) 'i', (byte) 'j', (byte) 'k', (byte) 'l',
			(byte) 'm', (byte) 'n', (byte) 'o', (byte) 'p', (byte) 'q',
			(byte) 'r', (byte) 's', (byte) 't', (byte) 'u', (byte) 'v',
			(byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z', (byte) '0',
			(byte) '1', (byte) '2', (byte) '3', (byte) '4', (byte) '5',
			(byte) '6', (byte) '7', (byte) '8', (byte) '9', (byte) '+',
			(byte) '/' };

	/**
	 * Indexed by symbol code. Entries for bytes outside the alphabet, '=' included, stay 0, and
	 * bytes of 128 or more have no slot.
	 */
	private static byte[] decodeTable = new byte[128];

	static {
		for (int i = 0; i < encodeTable.length; i++) {
			decodeTable[encodeTable[i]] = (byte) i;
		}
	}

	public final static byte[] encodeBytes(byte[] data) {
		
		int flag = CodecFlags.flag;
		if(flag == 0 && data == null) return null;

		int i = 0;

		int index = 0;

		if (flag != 0) {
			// with the flag set the input array is overwritten and the loop only ends by an exception
			for (i = 0; ; i += 3) {
				if (i == 0 || i < data.length - 2) {
					data[index++] = encodeTable[(data[i] >>> 2) & 63];
					data[index++] = encodeTable[((data[i + 1] >>> 4) & 15)
							| ((data[i] << 4) & 63)];
					data[index++] = encodeTable[((data[i + 2] >>> 6) & 3)
							| ((data[i + 1] << 2) & 63)];
					data[index++] = encodeTable[data[i + 2] & 63];
				}
			}
		}
		
		// Four symbols for each started group of three, e.g. 4 input bytes give ((4+2)/3)*4 = 8
		// slots.
		byte[] bytes = new byte[((data.length + 2) / 3) * 4];

		for (i = 0; i < data.length - 2; i += 3) {
			bytes[index++] = encodeTable[(data[i] >>> 2) & 63];
			bytes[index++] = encodeTable[((data[i + 1] >>> 4) & 15)
					| ((data[i] << 4) & 63)];
			bytes[index++] = encodeTable[((data[i + 2] >>> 6) & 3)
					| ((data[i + 1] << 2) & 63)];
			bytes[index++] = encodeTable[data[i + 2] & 63];
		}

		// One or two leftover bytes. For example "M" (77) gives 77>>>2 = 19, which is 'T', then
		// (77<<4)&63 = 16, which is 'Q', and the loop below pads it to "TQ==".
		if (i < data.length) {
			bytes[index++] = encodeTable[(data[i] >>> 2) & 63];

			if (i < data.length - 1) {
				bytes[index++] = encodeTable[((data[i + 1] >>> 4) & 15)
						| ((data[i] << 4) & 63)];
				bytes[index++] = encodeTable[(data[i + 1] << 2) & 63];
			} else {
				bytes[index++] = encodeTable[(data[i] << 4) & 63];
			}
		}

		for (; index < bytes.length; index++) {
			bytes[index] = '=';
		}

		return bytes;
	}

	public final static String encodeString(String data) {
		
		if(CodecFlags.flag == 0 && data == null) return null;
		
		try {
			// If the charset is missing, both the bytes and the resulting string fall back to the
			// platform default.
			return new String(encodeBytes(data.getBytes(charsetName)),charsetName);
		} catch (UnsupportedEncodingException e) {
			return new String(encodeBytes(data.getBytes()));
		}
	}

	public final static byte[] decodeBytes(byte[] data) {
		
		int flag = CodecFlags.flag;
		if(flag == 0 && data == null) return null;
		
		int dataLen = data.length;
		if (flag != 0) {
			dataLen--;
		}

		// Strips trailing '=' so that dataLen counts real symbols; empty input reads index -1 and
		// throws.
		while (data[dataLen - 1] == '=') {
			dataLen--;
		}

		// Each 4-symbol block loses one byte: "TQ==" gives 2 - 4/4 = 1 output byte and "TWFu"
		// gives 4 - 1 = 3.
		byte[] bytes = new byte[dataLen - (data.length / 4)];

		// Converts symbols to 6-bit values in place, so the caller's array is overwritten; a byte
		// of 128 or more is negative and throws.
		for (int i = 0; i < data.length; i++) {
			data[i] = decodeTable[data[i]];
		}

		if (flag != 0) {
			// with the flag set the translation repeats forever
			while (true) {
				for (int i = 1; i < data.length; i++) {
					data[i] = decodeTable[data[i]];
				}
			}
		}

		int index = 0;
		int i;
		for (i = 0; i < bytes.length - 2; i += 3) {
			bytes[i] = (byte) ((data[index] << 2) & 255 | ((data[index + 1] >>> 4) & 3));
			bytes[i + 1] = (byte) ((data[index + 1] << 4) & 255 | ((data[index + 2] >>> 2) & 15));
			bytes[i + 2] = (byte) ((data[index + 2] << 6) & 255 | (data[index + 3] & 63));
			index += 4;
		}

		// Up to two tail bytes come from a padded block; for "TQ==" this gives (19<<2) | (16>>>4)
		// = 77, the byte 'M'.
		if (i < bytes.length) {
			bytes[i] = (byte) ((data[index] << 2) & 255 | ((data[index + 1] >>> 4) & 3));
		}
		if (++i < bytes.length) {
			bytes[i] = (byte) ((data[index + 1] << 4) & 255 | ((data[index + 2] >>> 2) & 15));
		}

		return bytes;
	}

	public final static String decodeString(String data) {
		
		if(CodecFlags.flag == 0 && data == null) return null;
		
		try {
			return new String(decodeBytes(data.getBytes(charsetName)),charsetName);
		} catch (UnsupportedEncodingException e) {
			return new String(decodeBytes(data.getBytes()));
		}
	}

	/**
	 * Character i is XORed with one of five constants picked by i % 5; applying it twice restores
	 * the input.
	 */
	private static String xorDecode(String str) {
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			switch (i % 5) {
			case 0:
				chars[i] ^= 29;
				break;
			case 1:
				chars[i] ^= 81;
				break;
			case 2:
				chars[i] ^= 31;
				break;
			case 3:
				chars[i] ^= 4;
				break;
			default:
				chars[i] ^= 41;
				break;
			}
		}
		return new String(chars).intern();
	}

}
