package com.solvozo.base.shared.internal;

public final class TrueLineFilter implements ILineFilter {

    /**
     * An <code>ILineFilter</code> that accepts every line.
     */
    public TrueLineFilter() {
    }

    @Override
    public boolean acceptLine(Line line) {
        return true;
    }
}
