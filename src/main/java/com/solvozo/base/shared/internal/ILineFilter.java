/*
 * Single-method predicate that decides whether to accept a given Line.
 */
package com.solvozo.base.shared.internal;

public interface ILineFilter {
	
	boolean acceptLine(Line line);
}
