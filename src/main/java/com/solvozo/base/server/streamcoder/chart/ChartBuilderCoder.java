/*
 * Writes a ChartBuilder as the chart type's name, plot orientation, table order, title and both
 * axis labels, then the legend, tooltip and URL switches as booleans, and throws on read. Each
 * write checks the shared CategoryItemEntityCoder.flagged value at its start. If that value was
 * set, the write inverts RuntimeCheckFlag.active after all fields are written, which in turn
 * decides whether later CategoryItemEntity reads toggle flagged.
 */
package com.solvozo.base.server.streamcoder.chart;

import com.solvozo.base.server.chart.ChartBuilder;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;
import com.solvozo.license.base.runtimecheck.RuntimeCheckFlag;

import java.io.IOException;

public class ChartBuilderCoder implements IStreamCoder<ChartBuilder> {

	private static final long serialVersionUID = 1L;

	 private static final String[] strings ;
	    static {
	        String[] tempStrings = new String[2]; 
	        tempStrings[0] = decode("", new int[] {44, 13, 29, 11, 48});
	        tempStrings[1] = decode("", new int[] {44, 13, 29, 11, 48});
	        
	        strings = tempStrings; 
	    }

	public ChartBuilderCoder() {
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
		return strings[0];
	}

	@Override
	public ChartBuilder readObject(IObjectInputStream stream) throws IOException {
		
		throw new UnsupportedOperationException(strings[1]);

	}

	@Override
	public void writeObject(IObjectOutputStream stream, ChartBuilder s) throws IOException {
		// The snapshot is taken before writing, so if any write throws an IOException, the toggle
		// at the end is skipped.
		boolean flagged = CategoryItemEntityCoder.flagged;
		
		// Only the chart type's name is sent, not the type object, and a null chart type would
		// raise NullPointerException here.
		stream.writeObject(s.getChartType().getName());
		stream.writeObject(s.getPlotOrientation());
		stream.writeObject(s.getTableOrder());
		
		stream.writeObject(s.getTitle());
		stream.writeObject(s.getXAxisLabel());
		stream.writeObject(s.getYAxisLabel());
		
		// Three booleans follow six objects, so a reader must switch from object reads to boolean
		// reads at this point.
		stream.writeBoolean(s.getLegend());
		stream.writeBoolean(s.getTooltips());
		stream.writeBoolean(s.getUrls());
		
		if (flagged) {
			RuntimeCheckFlag.active = !RuntimeCheckFlag.active;
		}
		
	}


}
