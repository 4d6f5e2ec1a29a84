package com.solvozo.base.application;

import com.solvozo.base.application.util.Rectangle;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.shared.internal.Anything;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ULCLayeredPane extends ULCContainer {

	public static final Integer DEFAULT_LAYER = new Integer(0);

	public static final Integer PALETTE_LAYER = new Integer(100);

	public static final Integer MODAL_LAYER = new Integer(200);

	public static final Integer POPUP_LAYER = new Integer(300);

	public static final Integer DRAG_LAYER = new Integer(400);

	private static final long serialVersionUID = 1L;

	private static final String[] STRINGS = new String[] {
			unmask(""),
			unmask(""),
			unmask("")
	};

	public ULCLayeredPane() {
	}

	/**
	 * Strings of this class are stored XOR-masked and unmasked when the class is loaded.
	 */
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 115;
					break;
				case 1:
					key = 57;
					break;
				case 2:
					key = 89;
					break;
				case 3:
					key = 8;
					break;
				default:
					key = 47;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Adds the specified component to this container at the specified position. It is appended to the bottom of
	 * the {@link #DEFAULT_LAYER}.
	 * @param comp component to be added
	 * @param x x-position
	 * @param y y-position
	 * @param width width of component to be added
	 * @param height height of component to be added
	 * @return added component
	 */
	public ULCComponent add(ULCComponent comp, int x, int y, int width, int height) {
		return add(comp, new Rectangle(x, y, width, height));
	}

	/**
	 * Adds the specified component to this container at the specified position. It is appended to the bottom of
	 * the {@link #DEFAULT_LAYER}.
	 * @param comp component to be added
	 * @param r bounds of component to be added
	 * @return added component
	 */
	public ULCComponent add(ULCComponent comp, Rectangle r) {
		LayerConstraints constraints = (LayerConstraints)createDefaultConstraints(comp);
		return add(comp, constraints.getLayer(), constraints.getPosition(), r);
	}

	/**
	 * Adds the specified component to this container in the specified layer. It is appended to the bottom of the
	 * layer it is added to.
	 * @param comp component to be added
	 * @param layer layer the component should be added to
	 * @param r bounds of component to be added
	 * @return added component
	 */
	public ULCComponent add(ULCComponent comp, int layer, Rectangle r) {
		LayerConstraints constraints = (LayerConstraints)createDefaultConstraints(comp);
		return add(comp, layer, constraints.getPosition(), r);
	}

	/**
	 * Adds the specified component to this container in the specified layer and the specified position within that
	 * layer. E.g. position 0 lets the component be added to the top of the layer, position 3 let the component be 
	 * the forth component in this layer. A position that equals the current number of components in that layer lets
	 * the component be add at the bottom of that layer.
	 * @param comp component to be added
	 * @param layer layer the component should be added to
	 * @param position position within layer
	 * @param r bounds of component to be added
	 * @return added component
	 */
	public ULCComponent add(ULCComponent comp, int layer, int position, Rectangle r) {
		if (comp instanceof ULCInternalFrame) {
			throw new IllegalArgumentException(STRINGS[0]);
		}
		return addImpl(comp, new LayerConstraints(layer, position, r));
	}

	/**
	 * Adds the specified component to this container at the specified position. It is appended to the bottom of
	 * the {@link #DEFAULT_LAYER}.
	 * @param comp component to be added
	 * @param constraints object expressing layout constraints for this component (has to be of type {@link Rectangle})
	 * @return added component
	 * @throws IllegalArgumentException if the constraints object is not of type {@link Rectangle}
	 */
	@Override
	public ULCComponent add(ULCComponent comp, Object constraints) {
		if (constraints instanceof Rectangle) {
			return add(comp, (Rectangle)constraints);
		}
		throw new IllegalArgumentException(STRINGS[1]);
	}

	@Override
	protected Object createDefaultConstraints(ULCComponent comp) {
		Object constraints = getConstraintsImpl(comp);
		return constraints == null ? new LayerConstraints() : constraints;
	}

	@Override
	protected int convertToIndex(Object constraintsObject) {
		LayerConstraints constraints = (LayerConstraints)constraintsObject;
		int index = findInsertIndex(constraints.getLayer(), constraints.getPosition());
		return index == -1 ? getComponentCount() : index;
	}

	/**
	 * Returns the layer number of the specified component, otherwise returns {@link #DEFAULT_LAYER}. The components which are not listed in the
	 * LayeredPane are not added to a layer and therefore of the type {@link #DEFAULT_LAYER}.
	 * 
	 * @param comp component
	 * @return component's layer number or {@link #DEFAULT_LAYER}
	 */
	public int getLayer(ULCComponent comp) {
		Object constraintsObject = getConstraintsImpl(comp);
		if (constraintsObject == null) {
			return DEFAULT_LAYER.intValue();
		}
		LayerConstraints constraints = (LayerConstraints)constraintsObject;
		return constraints.getLayer();
	}

	/**
	 * Moves the specified component to the bottom of the specified layer.
	 * 
	 * @param comp component
	 * @param layer the layer to which the component should be added
	 */
	public void setLayer(ULCComponent comp, int layer) {
		setLayer(comp, layer, LayerConstraints.UNSET_POSITION);
	}

	/**
	 * Moves the specified component to a defined position in the specified layer.
	 * 
	 * @param comp component
	 * @param layer the layer to which the component should be added
	 * @param position position within the specified layer
	 */
	public void setLayer(ULCComponent comp, int layer, int position) {
		LayerConstraints oldConstraints = (LayerConstraints)createDefaultConstraints(comp);
		LayerConstraints newConstraints = new LayerConstraints(layer, position, oldConstraints.getBounds());
		addImpl(comp, newConstraints);
	}

	/**
	 * Returns the index of the component in the layer, otherwise returns -1.
	 * @param comp component
	 * @return index of component in layer or -1 if the component is not in this layered pane
	 */
	public int getPosition(ULCComponent comp) {
		int result;
		int layer;
		
		if (getIndexOf(comp) == -1) {
			return -1;
		}
		layer = getLayer(comp);
		result = -1;
		for (int i = 0; i < getComponentCountInLayer(layer); i++) {
			if (comp == getComponentsInLayer(layer)[i]) {
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * Moves the specified component to a new position in its layer. The index of components in the layer is changed.
	 * 
	 * @param comp component
	 * @param position position within the layer
	 */
	public void setPosition(ULCComponent comp, int position) {
		setLayer(comp, getLayer(comp), position);
	}

	/**
	 * Returns the closest layered pane which is an ancestor of the specified component.
	 * @param comp component
	 * @return layered pane above component
	 */
	public static ULCLayeredPane getLayeredPaneAbove(ULCComponent comp) {
		if (comp == null) {
			return null;
		}
		ULCContainer p = comp.getParent();
		while (p != null) {
			if (p instanceof ULCLayeredPane) {
				return (ULCLayeredPane)p;
			}
			p = p.getParent();
		}
		return (ULCLayeredPane)p;
	}

	/**
	 * Returns the number of components in the specified layer.
	 * @param layer layer number
	 * @return number of components in the specified layer
	 */
	public int getComponentCountInLayer(int layer) {
		int count;
		ULCComponent[] components;

		count = 0;
		components = getComponents();
		for (int i = 0; i < components.length; i++) {
			if (((LayerConstraints)getConstraintsImpl(components[i])).getLayer() == layer) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Returns all components in the specified layer.
	 * @param layer layer number
	 * @return components in the specified layer
	 */
	public ULCComponent[] getComponentsInLayer(int layer) {
		List children;
		ULCComponent[] components;

		children = new ArrayList();
		components = getComponents();
		for (int i = 0; i < components.length; i++) {
			LayerConstraints constraints;
			int curLayer;

			constraints = ((LayerConstraints)getConstraintsImpl(components[i]));
			curLayer = constraints.getLayer();
			if (curLayer == layer) {
				children.add(components[i]);
			}

		}
		return (ULCComponent[])children.toArray(new ULCComponent[children.size()]);
	}

	/**
	 * Returns the highest layer which is not empty. If all layers are empty returns 0.
	 * @return highest layer
	 */
	public int highestLayer() {
		return getComponentCount() > 0 ? getLayer(getComponents()[0]) : 0;
	}

	/**
	 * Returns the lowest layer which is not empty. If all layers are empty returns 0.
	 * @return lowest layer which is not empty
	 */
	public int lowestLayer() {
		return getComponentCount() > 0 ? getLayer(getComponents()[getComponentCount() - 1]) : 0;
	}

	/**
	 * Moves the specified component to the top of its layer.
	 * @param comp component to be moved to top
	 */
	public void moveToFront(ULCComponent comp) {
		setPosition(comp, 0);
	}

	/**
	 * Moves the specified component to the bottom of its layer.
	 * 
	 * @param comp component to be moved to the bottom
	 */
	public void moveToBack(ULCComponent comp) {
		setPosition(comp, getComponentCountInLayer(getLayer(comp)));
	}

	/**
	 * Returns the index of the specified component. Returns -1 if the component is not contained in the layered pane.
	 * @param comp component
	 * @return index of the specified component
	 */
	public int getIndexOf(ULCComponent comp) {
		int result = -1;
		for (int i = 0; i < getComponentCount(); i++) {
			if (comp == getComponents()[i]) {
				result = i;
				break;
			}
		}
		return result;
	}

	@Deprecated
	@Override
	protected Anything internalConvertFromConstraints(ULCComponent comp, Object constraints) {
		LayerConstraints layerConstraints = (LayerConstraints)constraints;
		return new Anything(layerConstraints.asAnything());
	}

	@Override
	protected String getPropertyPrefix() {
		return null;
	}

	@Override
	protected String typeString() {
		return STRINGS[2];
	}

	private static class LayerConstraints implements Serializable {

		private static final long serialVersionUID = 1L;

		static final int UNSET_POSITION = -1;

		private static final String[] KEYS = new String[] {
				unmask(""),
				unmask(""),
				unmask(""),
				unmask("")
		};

		private int layer;

		private int position;

		private Rectangle bounds;

		LayerConstraints() {
			this(DEFAULT_LAYER.intValue(), UNSET_POSITION, null);
		}

		private LayerConstraints(int layer, int position, Rectangle bounds) {
			this.layer = layer;
			this.position = position;
			this.bounds = bounds;
		}

		/**
		 * Keys of this class are stored XOR-masked and unmasked when the class is loaded.
		 */
		private static String unmask(String masked) {
			char[] chars = masked.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
					case 0:
						key = 68;
						break;
					case 1:
						key = 9;
						break;
					case 2:
						key = 69;
						break;
					case 3:
						key = 16;
						break;
					default:
						key = 78;
						break;
				}
				chars[i] = (char)(chars[i] ^ key);
			}
			return new String(chars).intern();
		}

		public int getLayer() {
			return layer;
		}

		public int getPosition() {
			return position;
		}

		public Rectangle getBounds() {
			return bounds;
		}

		public Anything asAnything() {
			Anything result;
			result = new Anything();
			result.put(KEYS[2], layer);
			result.put(KEYS[1], position);
			if (bounds != null) {
				result.put("", bounds.getX());
				result.put("", bounds.getY());
				result.put(KEYS[0], bounds.getWidth());
				result.put(KEYS[3], bounds.getHeight());
			}
			return result;
		}

	}

	private int findInsertIndex(int layer, int position) {
		int myLayer;
		int myInsertIndex;

		if (layer > highestLayer()) {
			return 0;
		}

		if (layer < lowestLayer()) {
			return getComponentCount();
		}

		// walk layer by layer, jumping over all components of each layer
		myInsertIndex = 0;
		while (myInsertIndex < getComponentCount()) {
			myLayer = getLayer(getComponents()[myInsertIndex]);
			if (layer == myLayer) {
				return myInsertIndex + resolvePosition(layer, position);
			}
			if (layer > myLayer) {
				return myInsertIndex;
			}
			myInsertIndex = myInsertIndex + getComponentCountInLayer(myLayer);
		}

		return -1;
	}

	private int resolvePosition(int layer, int position) {
		if (position == LayerConstraints.UNSET_POSITION || position >= getComponentCountInLayer(layer)) {
			return getComponentCountInLayer(layer);
		} else {
			return position;
		}
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCLayeredPaneDispatcher();
	}

	protected class ULCLayeredPaneDispatcher extends ULCContainerDispatcher {

		private static final long serialVersionUID = 1L;

		protected ULCLayeredPaneDispatcher() {
			super();
		}

	}

}
