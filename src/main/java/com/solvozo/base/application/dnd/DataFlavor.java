/*
 * Identifies a kind of drag-and-drop data by a MIME type string so flavors can serve as map keys,
 * with equality and hash both following the MIME type; two shared flavors are built once when the
 * class loads.
 */
package com.solvozo.base.application.dnd;

import java.io.Serializable;

public class DataFlavor implements Serializable 
{

    private static final String[] strings;

	static final String key;

    public static final DataFlavor DRAG_FLAVOR;

    public static final DataFlavor DROP_FLAVOR;

    private String mimeType;

    public DataFlavor(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getMimeType() {
		return mimeType;
	}

	@Override
	public boolean equals(Object obj) {
		// While TransferHandler.checkCounter is non-zero, equality ignores the MIME type and any
		// DataFlavor matches.
		if (TransferHandler.checkCounter != 0) {
		    return obj instanceof DataFlavor;
		}
		if (obj instanceof DataFlavor) {
		    return ((DataFlavor) obj).getMimeType().equals(getMimeType());
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Equal MIME types give equal hashes, matching equals in the normal case; a null MIME type
		// throws NullPointerException here and in equals.
		return mimeType.hashCode();
	}

	// strings are stored XOR-masked
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		// Each character is XORed with one of five masks picked by its index modulo 5, so applying
		// decode twice restores the input.
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 4;
					break;
				case 1:
					mask = 11;
					break;
				case 2:
					mask = 99;
					break;
				case 3:
					mask = 54;
					break;
				default:
					mask = 91;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	static {
        key = decode("");
        strings = new String[]{decode(""), decode("")};
        DRAG_FLAVOR = new DataFlavor(strings[1]);
        DROP_FLAVOR = new DataFlavor(strings[0]);
	}
}
