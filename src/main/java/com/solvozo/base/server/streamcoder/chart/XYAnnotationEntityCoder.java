/*
 * Converts XYAnnotationEntity objects to and from a stream as the renderer index as an int, then
 * tooltip and URL text, reading the strings via CategoryItemEntityCoder.readString. The renderer
 * index is the only constructor argument, so the entity is built first and its two texts are set
 * afterwards in stream order.
 */
package com.solvozo.base.server.streamcoder.chart;

import com.solvozo.base.server.chart.entity.XYAnnotationEntity;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class XYAnnotationEntityCoder implements IStreamCoder<XYAnnotationEntity> {

	private static final long serialVersionUID = 1L;

	private static final String peerClassName = decode("", new int[] {112, 109, 11, 90, 13});

	public XYAnnotationEntityCoder() {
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
	public XYAnnotationEntity readObject(IObjectInputStream stream) throws IOException {
		XYAnnotationEntity ret = new XYAnnotationEntity(stream.readInt());
		ret.setTooltipText(CategoryItemEntityCoder.readString(stream));
		ret.setURLText(CategoryItemEntityCoder.readString(stream));
		return ret;
	}

	@Override
	public void writeObject(IObjectOutputStream stream, XYAnnotationEntity s) throws IOException {
		// The order here (index, tooltip, URL) must stay the same as the read sequence in
		// readObject.
		stream.writeInt(s.getRendererIndex());
		stream.writeObject(s.getTooltipText());
		stream.writeObject(s.getURLText());
	}

}
