/*
 * Cuts each line at its first '#', trims the rest, writes that text back into the line and accepts
 * it only if something is left.
 */
package com.valnevo.common;

import com.solvozo.base.shared.internal.ILineFilter;
import com.solvozo.base.shared.internal.Line;

public class DefaultLineFilter implements ILineFilter {

    public boolean acceptLine(final Line line) {
        String text = line.getText();
        int index = text.indexOf('#');
        if (index >= 0) {
            text = text.substring(0, index);
        }
        text = text.trim();
        line.setText(text);
        // E.g. "  # note" is stored as "" and rejected.
        return text.length() > 0;
    }

}
