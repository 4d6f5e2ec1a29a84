/*
 * Converts XYItemEntity objects to and from a stream as the series index and item index, both
 * ints, followed by tooltip and URL text read via CategoryItemEntityCoder.readString. Both ints go
 * straight into the constructor, so swapping the two writeInt calls would silently swap the
 * indices on the reading side.
 */
package com.solvozo.base.server.streamcoder.chart;

import com.solvozo.base.server.chart.entity.XYItemEntity;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class XYItemEntityCoder implements IStreamCoder<XYItemEntity> {

	private static final long serialVersionUID = 1L;

	private static final String peerClassName = decode("", new int[] {21, 15, 8, 113, 109});

	public XYItemEntityCoder() {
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
	public XYItemEntity readObject(IObjectInputStream stream) throws IOException {
		// Arguments are evaluated left to right, so the first readInt gives the series index and
		// the second gives the item index.
		XYItemEntity ret = new XYItemEntity(stream.readInt(), stream.readInt());
		ret.setTooltipText(CategoryItemEntityCoder.readString(stream));
		ret.setURLText(CategoryItemEntityCoder.readString(stream));
		return ret;
	}

	@Override
	public void writeObject(IObjectOutputStream stream, XYItemEntity s) throws IOException {
		stream.writeInt(s.getSerieIndex());
		stream.writeInt(s.getItemIndex());
		stream.writeObject(s.getTooltipText());
		stream.writeObject(s.getURLText());
	}

}
