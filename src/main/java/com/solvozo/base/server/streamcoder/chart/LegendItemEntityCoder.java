/*
 * Converts LegendItemEntity objects to and from a stream as the series key followed by tooltip and
 * URL text, reading the strings through CategoryItemEntityCoder.readString. readObject and
 * writeObject mirror each other field for field, so any new field must go in the same position in
 * both.
 */
package com.solvozo.base.server.streamcoder.chart;

import com.solvozo.base.server.chart.entity.LegendItemEntity;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class LegendItemEntityCoder implements IStreamCoder<LegendItemEntity> {

	private static final long serialVersionUID = 1L;

	private static final String peerClassName = decode("", new int[] {107, 59, 25, 93, 102});

	public LegendItemEntityCoder() {
	}

	// Removes the XOR mask from a stored string literal.
	private static String decode(String encoded, int[] key) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ key[i % key.length]);
		}
		return new String(chars).intern();
	}

	@Override
	public String getPeerClassName() {
		return peerClassName;
	}

	@Override
	public LegendItemEntity readObject(IObjectInputStream stream) throws IOException {
		// The series key is read as an object and cast to Comparable, and a value of any other
		// type fails with ClassCastException.
		LegendItemEntity ret = new LegendItemEntity((Comparable<?>) stream.readObject());
		ret.setTooltipText(CategoryItemEntityCoder.readString(stream));
		ret.setURLText(CategoryItemEntityCoder.readString(stream));
		return ret;
	}

	@Override
	public void writeObject(IObjectOutputStream stream, LegendItemEntity s) throws IOException {
		stream.writeObject(s.getSerieKey());
		stream.writeObject(s.getTooltipText());
		stream.writeObject(s.getURLText());
	}


}
