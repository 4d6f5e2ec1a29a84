/*
 * Encodes a SplineInterpolator for a peer by writing its four control-point coordinates as floats,
 * and refuses to decode by throwing UnsupportedOperationException, so this coder only writes. The
 * peer class name and the exception message both come from a static string table that the XOR
 * decode helper fills once at class load.
 */
package com.solvozo.base.server.streamcoder;

import com.solvozo.base.server.animation.SplineInterpolator;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class SplineInterpolatorCoder implements IStreamCoder<SplineInterpolator> {
	private static final long serialVersionUID = 1;

	public SplineInterpolatorCoder() {}

	public SplineInterpolator readObject(IObjectInputStream stream) throws IOException {
		// Throws before touching the stream, so a failed read consumes no bytes.
		throw new UnsupportedOperationException(strings[0]);
	}

	public void writeObject(IObjectOutputStream stream, SplineInterpolator splineInterpolator) throws IOException {
		// The order is x1, y1, x2, y2, and whatever reads this on the other side must take the
		// four floats in exactly that order.
		stream.writeFloat(splineInterpolator.getX1());
		stream.writeFloat(splineInterpolator.getY1());
		stream.writeFloat(splineInterpolator.getX2());
		stream.writeFloat(splineInterpolator.getY2());
	}

	private static final String[] strings;

	static {
		String[] tempStrings = new String[2];
		tempStrings[0] = decode("", new int[] {99, 82, 73, 72, 120});
		tempStrings[1] = decode("", new int[] {99, 82, 73, 72, 120});

		strings = tempStrings;
	}

	// Removes the XOR mask from a stored string literal.
	private static String decode(String encoded, int[] key) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// The key repeats cyclically: with a five-entry key, the character at index 7 is XORed
			// with key[2], because 7 % 5 is 2.
			chars[i] = (char) (chars[i] ^ key[i % key.length]);
		}
		// intern returns the pooled instance, so equal decoded strings share one object.
		return new String(chars).intern();
	}

	public String getPeerClassName() {
		return strings[1];
	}
}
