/*
 * Keeps grid bag constraints per child and copies them on every way in and out, so later changes
 * on either side do not reach the other. Storage and sending are left to the container's
 * implementation methods.
 */
package com.solvozo.base.application;

import com.solvozo.base.server.IDispatcher;

/**
 * A container that lays out its children by {@link GridBagConstraints}.
 */
public class ULCGridBagLayoutPane extends ULCContainer {

	private static final long serialVersionUID = 1L;

	/**
	 * @return a copy of the constraints of the given child
	 */
	public GridBagConstraints getConstraints(ULCComponent component) {
		// Expects the child's stored constraints to be GridBagConstraints; any other stored type
		// fails the cast.
		return new GridBagConstraints((GridBagConstraints)getConstraintsImpl(component));
	}

	/**
	 * Sets a copy of the given constraints for the child and sends them once uploaded.
	 */
	public void setConstraints(ULCComponent component, GridBagConstraints constraints) {
		setConstraintsImpl(component, new GridBagConstraints(constraints));
	}

	/**
	 * Adds the child with a copy of the given constraints.
	 */
	@Override
	protected ULCComponent addImpl(ULCComponent component, Object constraints) {
		// Constraints of any other type, null included, pass through uncopied.
		return super.addImpl(component, constraints instanceof GridBagConstraints
				? new GridBagConstraints((GridBagConstraints)constraints) : constraints);
	}

	@Override
	protected String getPropertyPrefix() {
		return "GridBagLayoutPane"; //$NON-NLS-1$
	}

	@Override
	protected String typeString() {
		return "UIGridBagLayoutPane"; //$NON-NLS-1$
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCGridBagLayoutPaneDispatcher();
	}

	protected class ULCGridBagLayoutPaneDispatcher extends ULCContainerDispatcher {

		private static final long serialVersionUID = 1L;

		protected ULCGridBagLayoutPaneDispatcher() {
			super();
		}
	}
}
