package com.solvozo.base.application.enabler;

/**
 * An <code>IEnabler</code> is a black box intelligence that tells whether what it is attached
 * to should be enabled.
 */
public interface IEnabler {}
