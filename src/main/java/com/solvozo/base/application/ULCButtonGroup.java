/*
 * Declares a button group proxy whose only own behaviour is naming the type of its client peer.
 */
package com.solvozo.base.application;

/**
 * Groups toggle buttons so that only one of them is selected at a time; the client keeps the selection.
 */
public class ULCButtonGroup extends ULCProxy {

	private static final long serialVersionUID = 1L;

	@Override
	protected String typeString() {
		return "UIButtonGroup"; //$NON-NLS-1$
	}
}
