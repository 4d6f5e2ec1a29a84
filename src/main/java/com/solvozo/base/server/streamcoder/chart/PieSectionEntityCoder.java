/*
 * Converts PieSectionEntity objects to and from a stream as the pie index as an int, the section
 * key as an object, then tooltip and URL text, reading the strings through
 * CategoryItemEntityCoder.readString. In readObject the constructor call takes the int before the
 * key because Java evaluates arguments left to right, which matches the write order.
 */
package com.solvozo.base.server.streamcoder.chart;

import com.solvozo.base.server.chart.entity.PieSectionEntity;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class PieSectionEntityCoder implements IStreamCoder<PieSectionEntity> {

	private static final long serialVersionUID = 1L;

	private static final String peerClassName = decode("", new int[] {20, 126, 28, 18, 113});

	public PieSectionEntityCoder() {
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
	public PieSectionEntity readObject(IObjectInputStream stream) throws IOException {
		PieSectionEntity ret = new PieSectionEntity(stream.readInt(), (Comparable<?>) stream.readObject());
		ret.setTooltipText(CategoryItemEntityCoder.readString(stream));
		ret.setURLText(CategoryItemEntityCoder.readString(stream));
		return ret;
	}

	@Override
	public void writeObject(IObjectOutputStream stream, PieSectionEntity s) throws IOException {
		// Written with writeInt rather than writeObject, so it must be read back with readInt and
		// not with readObject.
		stream.writeInt(s.getPieIndex());
		stream.writeObject(s.getSectionKey());
		stream.writeObject(s.getTooltipText());
		stream.writeObject(s.getURLText());
	}
	
}
