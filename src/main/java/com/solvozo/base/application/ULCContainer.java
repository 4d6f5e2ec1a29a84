package com.solvozo.base.application;

import com.solvozo.base.application.util.ComponentOrientation;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.shared.internal.Anything;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract superclass for container components.
 */

public abstract class ULCContainer extends ULCComponent {
    private static final long serialVersionUID = 1L;
    private final List<ULCComponent> components = new ArrayList<ULCComponent>(1);
    private final Map<ULCComponent, Object> constraints = new HashMap<ULCComponent, Object>(1);
    private boolean focusCycleRoot;
    private static final int[] STRING_KEY = {99, 127, 26, 77, 91};
    // [0] component-not-found message, [1] property prefix, [2] window message,
    // [3] ancestor message, [4] children state key, [5] constraints state key
    private static final String[] STRINGS = {
            decode("", STRING_KEY), decode("", STRING_KEY), decode("", STRING_KEY),
            decode("", STRING_KEY), decode("", STRING_KEY), decode("", STRING_KEY)};

    /**
     * Default constructor.
     */
    protected ULCContainer() {
    }

    /**
     * Checks if the given component is a descendant of this container
     * 
     * @param comp
     *            component to be checked
     * @return <code>true</code> if the given component is a descendant of this container, and
     *         <code>false</code> otherwise.
     */
    public boolean isAncestorOf(ULCComponent comp) {
        return isAnchesterOf(comp);
    }

    /**
     * @param comp ULCComponent to be checked
     * @return <code>true</code> if the given component is a descendant of this container, and
     *         <code>false</code> otherwise.
     * @deprecated replaced by {@link #isAncestorOf(ULCComponent)}
     */
    @Deprecated
    public boolean isAnchesterOf(ULCComponent comp) {
        if (comp == null) {
            return false;
        }
        final ULCContainer parent = comp.getParent();

        if (parent == null) {
            return false;
        }
        return UlcUtilities.isDescendingFrom(parent, this);
    }

    /**
     * Add a component to the component list with the default constraints.
     * 
     * @param component ULCComponent which should be added
     * 
     * @return ULCComponent the added component
     * 
     * @exception java.lang.IllegalArgumentException
     *                if the added component is a window, or if this container descends from the
     *                added component
     * @see ULCWindow
     */
    public ULCComponent add(final ULCComponent component) {
        return addImpl(component, createDefaultConstraints(component));
    }


    /**
     * Add a component to the component list with the given constraints
     * 
     * @param component ULCComponent which should be added
     * 
     * @return ULCComponent the added component
     * 
     * @exception java.lang.IllegalArgumentException
     *                if the added component is a window, or if this container descends from the
     *                added component
     * @see ULCWindow
     */
    public ULCComponent add(final ULCComponent component, final Object constraints) {
        return addImpl(component, constraints);
    }




    /**
     * Add a component to this container with the given constraints.
     * 
     * @param component ULCComponent which should be added
     * 
     * @return ULCComponent the added component
     * 
     * @param constraints
     *            a layout constraint for the component
     */
    protected ULCComponent addImpl(final ULCComponent component, final Object constraints) {
        if (component instanceof ULCContainer && UlcUtilities.isDescendingFrom(this, component)) {
            throw new IllegalArgumentException(STRINGS[3]);
        }

        if (component instanceof ULCWindow) {
            throw new IllegalArgumentException(STRINGS[2]);
        }
        removeFromParent(component);
        components.add(convertToIndex(constraints), component);
        this.constraints.put(component, constraints);
        setParentOn(component);

        if (component.isDisplayable()) {
            component.addNotify();
        }

        if (isUploaded()) {
            addCompositeStateUI(STRINGS[4], new Object[] { component, convertConstraints(component, constraints), new Integer(getComponentIndex(component)) });
        }
        return component;
    }

    protected void removeFromParent(final ULCComponent component) {
        final ULCContainer parent = component.getParent();

        if (parent == null) {
            return;
        }
        component.getParent().remove(component);
    }




    protected void setParentOn(final ULCComponent comp) {
        comp.setParent(this);
    }






    protected int convertToIndex(final Object constraints) {
        return getComponentCount();
    }

    /**
     * The method removes all components from this container. The implementation calls
     * {@link #remove(ULCComponent)}
     */
    public void removeAll() {
        while (components.size() > 0) {
            remove(components.get(0));
        }
    }

    /**
     * This method removes the assigned component from this container and its parent relationship of
     * this component
     * 
     * @param component the reference to the component which should be removed
     */
    public void remove(final ULCComponent component) {
        this.constraints.remove(component);
        if (component.isDisplayable()) {
            component.removeNotify();
        }

        component.setParent(null);
        components.remove(component);
        removeStateUI(STRINGS[4], component);
    }

    /**
     * The method notifies this component that all parent components are now
     * created.
     *
     * The {@link ULCContainer} implementation calls {@link ULCComponent#addNotify()} on its children.
     */
    @Override
	protected void addNotify() {
        super.addNotify();
        final ULCComponent[] children = getComponents();

        for (final ULCComponent element : children) {
            if (element.isDisplayable()) {
                element.addNotify();
            }
        }
    }

    @Override
	protected void removeNotify() {

        final ULCComponent[] children = getComponents();
        for (final ULCComponent element : children) {
            if (element.isDisplayable()) {
                element.removeNotify();
            }
        }
        super.removeNotify();
    }

    /**
     * Get an array containing all components in the container.
     * 
     * @return the components.
     */
    public ULCComponent[] getComponents() {
        return components.toArray(new ULCComponent[components.size()]);
    }

    /**
     * Give the number of components in this container.
     * 
     * @return the number of components in this container
     */
    public int getComponentCount() {
        return components.size();
    }

    public boolean isFocusCycleRoot() {
        return focusCycleRoot;
    }

    /**
     * Sets whether this container is the root of a focus traversal cycle.
     *
     * @param focusCycleRoot whether the focus cycles within this container
     */
    public void setFocusCycleRoot(final boolean focusCycleRoot) {
        this.focusCycleRoot = setStateUI("focusCycleRoot", this.focusCycleRoot, focusCycleRoot);
    }

    /**
     * Set the orientation of this component and all of its subcomponents.
     *
     * @param orientation the new orientation
     */
    @Override
    public void applyComponentOrientation(final ComponentOrientation orientation) {
        super.applyComponentOrientation(orientation);
        final ULCComponent[] children = getComponents();
        for (final ULCComponent element : children) {
            element.applyComponentOrientation(orientation);
        }
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI("focusCycleRoot", false, focusCycleRoot);

        for (int idx = 0; idx < components.size(); idx++) {
            final ULCComponent component = components.get(idx);
            final Object constraints = convertConstraints(component, this.constraints.get(component));
            addCompositeStateUI(STRINGS[4], new Object[] { component, constraints, new Integer(idx) });
        }
    }

    protected Object getConstraintsImpl(final ULCComponent component) {
        return constraints.get(component);
    }

    protected void setConstraintsImpl(final ULCComponent component, final Object constraints) {
        this.constraints.put(component, constraints);
        if (!isUploaded()) {
            return;
        }
            addStateUI(STRINGS[5], component, convertConstraints(component, constraints));
    }

    protected int getComponentIndex(final ULCComponent component) {
        final ULCComponent[] components = getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] == component) {
                return i;
            }
        }
        throw new IllegalArgumentException(STRINGS[0]);
    }

    @Override
    protected String getPropertyPrefix() {
        return STRINGS[1];
    }

    private Object convertConstraints(final ULCComponent component, final Object constraints) {
        final Anything internalConstraints = internalConvertFromConstraints(component, constraints);
        final Object converted = internalConstraints.toObject();
        return converted == constraints ? converted : internalConstraints;
    }

    @Deprecated
    protected Anything internalConvertFromConstraints(final ULCComponent component, final Object constraints) {
        return defaultInternalConvertFromConstraints(constraints);
    }

    @Deprecated
    protected Anything defaultInternalConvertFromConstraints(final Object constraints) {
        return new Anything(constraints);
    }

    protected Object createDefaultConstraints(final ULCComponent component) {
        return null;
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCContainerDispatcher();
    }

    /**
     * Decodes a string by XOR-ing each character with the repeating key.
     */
    private static String decode(String encoded, int[] key) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % key.length]);
        }
        return new String(chars).intern();
    }

    public class ULCContainerDispatcher extends ULCComponentDispatcher {
        private static final long serialVersionUID = 1L;

        protected ULCContainerDispatcher() {
            super();
        }
    }

}
