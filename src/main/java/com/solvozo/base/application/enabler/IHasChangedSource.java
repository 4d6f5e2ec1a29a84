package com.solvozo.base.application.enabler;

/**
 * <p>
 * Source whose changes are tracked by a {@link ULCHasChangedEnabler}.
 * </p>
 * 
 * @see ULCHasChangedEnabler#add
 */
public interface IHasChangedSource {}
