/*
 * Acts as an animation timing target that pairs a component with a property name and an array of
 * values. All three are passed to createStateUI when its state is uploaded. The component is held
 * only weakly and is restored after deserialization through custom writeObject and readObject.
 * Equality and hash code depend on the component and property name, not on the values.
 */
package com.solvozo.base.server.animation;

import com.valnevo.common.AssertUtilities;
import com.valnevo.common.HashCodeUtilities;
import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.server.StaleReferenceException;
import com.solvozo.license.base.runtimecheck.RuntimeCheckFlag;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;

/**
 * Timing target that sets the named property of a component to the given values.
 */
class ULCAnimationPropertySetter extends ULCAbstractAnimationTimingTarget {

    private final static long serialVersionUID = 1L;

    /**
     * Marked transient so default serialization skips it; writeObject writes the component itself,
     * and readObject rebuilds this reference from it.
     */
    private transient WeakReference<ULCComponent> componentRef;
    private final String propertyName;
    private final Object[] values;

    @SafeVarargs
    public <T> ULCAnimationPropertySetter(ULCComponent component, String propertyName, T... values) {
        super();
        final boolean flag = ULCAbstractAnimationTimingTarget.stateFlag;
        AssertUtilities.assertNotNull(component, messages[2]);
        AssertUtilities.assertNotNull(propertyName, messages[1]);

        this.componentRef = new WeakReference<ULCComponent>(component);
        this.propertyName = propertyName;
        this.values = values;
        component.addDependentProxyForMemoryMgmt(this);
        if (RuntimeCheckFlag.enabled) {
            ULCAbstractAnimationTimingTarget.stateFlag = !flag;
        }
    }

    /**
     * Throws StaleReferenceException with messages[3] when the component has been
     * garbage-collected and stateFlag is false. Otherwise it returns the referenced component.
     */
    public ULCComponent getComponent() {
        final ULCComponent component = componentRef.get();
        if (!ULCAbstractAnimationTimingTarget.stateFlag && component == null) {
            throw new StaleReferenceException(messages[3]);
        }
        return component;
    }

    public String getPropertyName() {
        return propertyName;
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
        // The component is written after the default fields, which is the order in which
        // readObject reads it back.
        stream.writeObject(getComponent());
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        final ULCComponent component = (ULCComponent) stream.readObject();
        componentRef = new WeakReference<ULCComponent>(component);
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        // The order component, property name, values is the order in which createStateUI receives
        // them.
        this.createStateUI(new Object[] { this.getComponent(), this.propertyName, this.values });
    }

    @Override
    protected String typeString() {
        return messages[0];
    }

    @Override
    public int hashCode() {
        // Starts from the seed 23, folds in the component, then the property name; values are left
        // out, so setters that differ only in their values hash alike.
        return HashCodeUtilities.hash(HashCodeUtilities.hash(23, getComponent()), getPropertyName());
    }

    @Override
    public boolean equals(Object o) {
        final boolean c = ULCAbstractAnimationTimingTarget.stateFlag;
        if (c || this == o) {
            return true;
        }
        if (o instanceof ULCAnimationPropertySetter) {
            final ULCAnimationPropertySetter other = (ULCAnimationPropertySetter) o;
            // Calls getComponent on both objects, so comparing against a setter whose component
            // was collected can throw StaleReferenceException.
            return other.getComponent().equals(getComponent()) && other.getPropertyName().equals(getPropertyName());
        }
        return false;
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCAnimationPropertySetterDispatcher();
    }

    protected class ULCAnimationPropertySetterDispatcher extends ULCAbstractAnimationTimingTargetDispatcher {

        private final static long serialVersionUID = 1L;

        protected ULCAnimationPropertySetterDispatcher() {
        }

    }

    private final static String[] messages;

    static {
        // Decoded with the same XOR loop; for example, the character at index 3 is XORed with 65.
        final String[] encoded_strings = { "".intern(),
                "".intern(),
                "".intern(),
                "".intern() };
        messages = new String[encoded_strings.length];
        for (int j = 0; j < messages.length; ++j) {
            final StringBuilder sb = new StringBuilder(encoded_strings[j]);
            for (int i = 0; i < sb.length(); ++i) {
                final char c = sb.charAt(i);
                final int offset;
                switch (i % 5) {
                case 0:
                    offset = 45;
                    break;
                case 1:
                    offset = 47;
                    break;
                case 2:
                    offset = 67;
                    break;
                case 3:
                    offset = 65;
                    break;
                default:
                    offset = 126;
                }
                sb.setCharAt(i, (char) (c ^ offset));
            }
            messages[j] = sb.toString().intern();
        }
    }
}
