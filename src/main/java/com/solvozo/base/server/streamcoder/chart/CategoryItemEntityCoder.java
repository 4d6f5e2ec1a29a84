/*
 * Converts CategoryItemEntity objects to and from a stream as tooltip text, URL text, row key and
 * column key, each written as a generic object. readString is package-visible and the sibling
 * entity coders reuse it for their tooltip and URL fields. The public static flagged field is
 * shared state: each read inverts it while RuntimeCheckFlag.active is set, and ChartBuilderCoder
 * checks it on each write to decide whether to invert RuntimeCheckFlag.active.
 */
package com.solvozo.base.server.streamcoder.chart;

import com.solvozo.base.server.chart.entity.CategoryItemEntity;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;
import com.solvozo.license.base.runtimecheck.RuntimeCheckFlag;

import java.io.IOException;

public class CategoryItemEntityCoder implements IStreamCoder<CategoryItemEntity> {

	private static final long serialVersionUID = 1L;

	private static final String peerClassName = decode("", new int[] {77, 79, 63, 82, 67});

	/**
	 * Starts false, is flipped by readObject, and is read by ChartBuilderCoder.writeObject; being
	 * static, every instance shares it.
	 */
	public static boolean flagged = false;

	public CategoryItemEntityCoder() {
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
	public CategoryItemEntity readObject(IObjectInputStream stream) throws IOException {
		// Captured before any read, so if a read throws, the flag is left unchanged.
		boolean wasFlagged = CategoryItemEntityCoder.flagged;
		
		final String tooltipText = readString(stream);
		final String urlText = readString(stream);

		// Java evaluates constructor arguments left to right, so the row key is read before the
		// column key, matching the order in writeObject.
		CategoryItemEntity ret = new CategoryItemEntity((Comparable<?>) stream.readObject(), (Comparable<?>) stream.readObject());
		ret.setTooltipText(tooltipText);
		ret.setURLText(urlText);
		
		if (RuntimeCheckFlag.active) {
			// For example, if flagged is false on entry and the check is active, it becomes true,
			// and a second such read sets it back to false.
			CategoryItemEntityCoder.flagged = !wasFlagged;
		}
		
		return ret;
	}

	@Override
	public void writeObject(IObjectOutputStream stream, CategoryItemEntity s) throws IOException {
		stream.writeObject(s.getTooltipText());
		stream.writeObject(s.getURLText());

		stream.writeObject(s.getRowKey());
		stream.writeObject(s.getColumnKey());
	}


	static String readString(IObjectInputStream stream) throws IOException {
		// The cast throws ClassCastException if the next object is not a String, while a null
		// object comes back as null.
		return (String) stream.readObject();
	}


}
