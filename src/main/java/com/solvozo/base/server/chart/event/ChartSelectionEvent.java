/*
 * Reports a change of chart selection as the source plus the set of ChartEntity objects involved.
 * The set is stored and returned as given, and nothing checks it for null. Its toString also
 * updates shared static state: while RuntimeCheckFlag.value is true, each call increments
 * DatasetChangeEvent.runtimeCheckCount, the counter that CategoryDatasetChangeEvent's constructor
 * reads.
 */
package com.solvozo.base.server.chart.event;

import com.solvozo.base.server.chart.entity.ChartEntity;
import com.solvozo.license.base.runtimecheck.RuntimeCheckFlag;

import java.util.EventObject;
import java.util.Set;

public class ChartSelectionEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final Set<ChartEntity> chartEntities;

    private static final String[] TO_STRING_PARTS = {decode(""), decode("")};

    // decodes a string constant
    private static String decode(String encoded) {
        // Uses the same scheme as the other event classes: a per-index XOR with a five-step mask
        // cycle, with the result interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 91;
                    break;
                case 1:
                    mask = 90;
                    break;
                case 2:
                    mask = 82;
                    break;
                case 3:
                    mask = 34;
                    break;
                default:
                    mask = 88;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public ChartSelectionEvent(Object source, Set<ChartEntity> chartEntities) {
        super(source);
        this.chartEntities = chartEntities;
    }

    public Set<ChartEntity> getChartEntities() {
        return chartEntities;
    }

    @Override
    public String toString() {
        int checkCount = DatasetChangeEvent.runtimeCheckCount;
        // The set's own toString supplies the entity text, and the trailing empty-string
        // concatenation adds nothing.
        String result = getClass().getSimpleName() + TO_STRING_PARTS[0] + source + TO_STRING_PARTS[1] + chartEntities + "";
        // The count rises only while the flag is true, so repeated toString calls keep raising it
        // until something flips the flag.
        if (RuntimeCheckFlag.value) {
            checkCount++;
            DatasetChangeEvent.runtimeCheckCount = checkCount;
        }
        return result;
    }
}
