/*
 * A toolbar container component that keeps its orientation, margin, floatable and border-painted
 * settings and passes every change through setStateUI under keys taken from the STRINGS table.
 * Components are added at an index, and each component's alignment is written on one axis chosen
 * from the toolbar's orientation. Separators added through addSeparator use the nested separator
 * type, which can carry a fixed size of its own. The rollover setting is kept as a client property
 * rather than in a field.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.util.Dimension;
import com.solvozo.base.application.util.Insets;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.shared.IDefaults;
import com.solvozo.base.shared.internal.Anything;

public class ULCToolBar extends ULCContainer implements IDefaults {
	private int orientation;
	private Insets margin = new Insets(0, 0, 0, 0);
	private boolean floatable = true;
	private boolean borderPainted = true;

	/**
	 * The five entries are used cyclically by decode, one per character position.
	 */
	private static final int[] KEY = {86, 120, 113, 95, 79};
	// Strings are kept encoded and decoded once when the class is loaded.
	private static final String[] STRINGS = {
		decode("", KEY),
		decode("", KEY),
		decode("", KEY),
		decode("", KEY),
		decode("", KEY),
		decode("", KEY),
		decode("", KEY),
		decode("", KEY),
		decode("", KEY),
		decode("", KEY)
	};

	public ULCToolBar() {
		this(null, 0);
	}

	public ULCToolBar(int orientation) {
		this(null, orientation);
	}

	public ULCToolBar(String name) {
		this(name, 0);
	}

	/**
	 * The name is set before the orientation, and setOrientation runs the orientation check, so an
	 * unaccepted value makes the constructor throw.
	 */
	public ULCToolBar(String name, int orientation) {
		internalSetName(name);
		setOrientation(orientation);
	}

	/**
	 * Re-applies the component's current alignment on the axis that getComponentAlignment chooses,
	 * so adding by index alone keeps that alignment unchanged.
	 */
	public ULCComponent add(ULCComponent component, int index) {
		return add(component, index, getComponentAlignment(component));
	}

	public ULCComponent add(ULCComponent component, int index, float alignment) {
		setComponentAlignment(component, alignment);
		// The index is boxed as the constraint object, which convertToIndex later unboxes.
		return addImpl(component, new Integer(index));
	}

	@Override
	public ULCComponent add(ULCComponent component, Object constraints) {
		if (constraints instanceof Float) {
			return add(component, -1, ((Float) constraints).floatValue());
		}
		throw new IllegalArgumentException(STRINGS[8]);
	}

	@Override
	protected int convertToIndex(Object constraints) {
		// Constraints reaching here are expected to be Integer, as produced by
		// createDefaultConstraints and the indexed add methods, and any other type fails the cast.
		Integer index = (Integer) constraints;
		if (!ULCProxy.isClient() && index.intValue() == -1) {
			return super.convertToIndex(constraints);
		}
		return index.intValue();
	}

	@Override
	protected Object createDefaultConstraints(ULCComponent component) {
		// -1 means append and is later resolved by convertToIndex.
		return new Integer(-1);
	}

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		// Each call pairs a field's initial value (orientation 0, zero insets, true, true) with
		// its current value.
		setStateUI(STRINGS[6], 0, orientation);
		setStateUI(STRINGS[5], new Insets(0, 0, 0, 0), margin);
		setStateUI(STRINGS[0], true, floatable);
		setStateUI(STRINGS[4], true, borderPainted);
	}

	@Override
	protected void saveState(Anything infoMap) {
		super.saveState(infoMap);
		saveState(infoMap, STRINGS[3], getName(), null);
	}

	public ULCComponent getComponent(int index) {
		// An index outside the component array throws ArrayIndexOutOfBoundsException.
		return getComponents()[index];
	}

	public void addSeparator() {
		ULCSeparator separator = new ULCSeparator();
		// On the non-client path a toolbar with orientation 1 gets a separator of orientation 0,
		// and one with orientation 0 gets orientation 1.
		if (ULCProxy.isClient() || getOrientation() != 1) {
			separator.setOrientation(1);
		}
		else {
			separator.setOrientation(0);
		}
		add(separator);
	}

	public int getOrientation() {
		return orientation;
	}

	public Insets getMargin() {
		return margin;
	}

	public boolean isFloatable() {
		return floatable;
	}

	public boolean isBorderPainted() {
		return borderPainted;
	}

	public void setOrientation(int newOrientation) {
		checkOrientation(newOrientation);
		orientation = setStateUI(STRINGS[6], orientation, newOrientation);
	}

	public void setMargin(Insets insets) {
		margin = (Insets) setStateUI(STRINGS[5], margin, insets);
	}

	public void setFloatable(boolean value) {
		floatable = setStateUI(STRINGS[0], floatable, value);
	}

	public void setBorderPainted(boolean value) {
		borderPainted = setStateUI(STRINGS[4], borderPainted, value);
	}

	private void checkOrientation(int orientation) {
		// On the non-client path only 0 and 1 return normally. Every other value falls out of the
		// switch and throws, with the rejected value appended to the message.
		switch (orientation) {
		case 0:
		case 1:
			if (!(ULCProxy.isClient())) {
				return;
			}
		}
		throw new IllegalArgumentException(STRINGS[1] + orientation);
	}

	@Override
	protected String getPropertyPrefix() {
		return STRINGS[7];
	}

	/**
	 * Each character is XORed with key[i % 5], so the key needs at least five entries. The result
	 * is interned.
	 */
	private static String decode(String encoded, int[] key) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= key[i % 5];
		}
		return new String(chars).intern();
	}

	/**
	 * A toolbar separator that can hold a fixed size. The size is also sent as UI state and, once
	 * set, overrides all three size getters.
	 */
	public static class ULCSeparator extends com.solvozo.base.application.ULCSeparator {
		private Dimension separatorSize;

		private static final int[] SEPARATOR_KEY = {57, 20, 67, 63, 64};
		private static final String[] SEPARATOR_STRINGS = {
			ULCToolBar.decode("", SEPARATOR_KEY),
			ULCToolBar.decode("", SEPARATOR_KEY)
		};

		public ULCSeparator() {
			this(null);
		}

		public ULCSeparator(Dimension dimension) {
			// Starts with orientation 0 and a null size unless a dimension is given.
			super(0);
			setSeparatorSize(dimension);
		}

		public Dimension getSeparatorSize() {
			return separatorSize;
		}

		public void setSeparatorSize(Dimension dimension) {
			separatorSize = (Dimension) setStateUI(SEPARATOR_STRINGS[0], separatorSize, dimension);
		}

		@Override
		public Dimension getMinimumSize() {
			if (!(ULCProxy.isClient())) {
				// On the non-client path a null size falls back to the superclass size. On the
				// client path separatorSize is returned even when null.
				return separatorSize != null ? separatorSize : super.getMinimumSize();
			}
			return separatorSize;
		}

		@Override
		public Dimension getMaximumSize() {
			if (!(ULCProxy.isClient())) {
				return separatorSize != null ? separatorSize : super.getMaximumSize();
			}
			return separatorSize;
		}

		@Override
		public Dimension getPreferredSize() {
			if (!(ULCProxy.isClient())) {
				return separatorSize != null ? separatorSize : super.getPreferredSize();
			}
			return separatorSize;
		}

		@Override
		protected void uploadStateUI() {
			super.uploadStateUI();
			setStateUI(SEPARATOR_STRINGS[0], null, separatorSize);
		}

		@Override
		protected String typeString() {
			return SEPARATOR_STRINGS[1];
		}

		@Override
		protected IDispatcher createDispatcher() {
			return new ULCSeparatorDispatcher();
		}

		protected class ULCSeparatorDispatcher extends com.solvozo.base.application.ULCSeparator.ULCSeparatorDispatcher {
		}
	}

	protected class ULCToolBarDispatcher extends ULCContainerDispatcher {
	}

	private float getComponentAlignment(ULCComponent component) {
		// Uses the Y alignment on the non-client path with orientation 0, and the X alignment
		// otherwise.
		return !(ULCProxy.isClient()) && orientation == 0 ? component.getAlignmentY() : component.getAlignmentX();
	}

	private void setComponentAlignment(ULCComponent component, float alignment) {
		if (!(ULCProxy.isClient()) && orientation == 0)
			component.setAlignmentY(alignment);
		else
			component.setAlignmentX(alignment);
	}

	public void setRollover(boolean rollover) {
		// Stores a Boolean client property rather than a field, so the setting goes through the
		// client-property mechanism.
		putClientProperty(STRINGS[2], rollover ? Boolean.TRUE : Boolean.FALSE);
	}

	public boolean isRollover() {
		Boolean rollover = (Boolean) getClientProperty(STRINGS[2]);

		// On the non-client path a property that was never set reads as false.
		return !(ULCProxy.isClient()) && rollover == null ? false : rollover.booleanValue();
	}

	@Override
	protected String typeString() {
		return STRINGS[9];
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCToolBarDispatcher();
	}
}
