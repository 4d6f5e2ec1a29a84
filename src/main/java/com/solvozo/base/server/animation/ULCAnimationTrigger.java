/*
 * Links a source proxy, either a component or another animator, to a ULCAnimator, together with an
 * optional trigger event and an active flag, and uploads this state as soon as it is built.
 * Instances come only from the four static factories. createTrigger passes a null event and false.
 * The focus and mouse variants take a component, and createTimingTrigger uses its first animator
 * as the source. The source is held weakly and serialized by hand.
 */
package com.solvozo.base.server.animation;

import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.server.StaleReferenceException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;

import org.jdesktop.animation.timing.triggers.FocusTriggerEvent;
import org.jdesktop.animation.timing.triggers.MouseTriggerEvent;
import org.jdesktop.animation.timing.triggers.TimingTriggerEvent;
import org.jdesktop.animation.timing.triggers.TriggerEvent;

public class ULCAnimationTrigger extends ULCProxy {

    private final static long serialVersionUID = 1L;

    /**
     * Marked transient so default serialization skips the weak reference; writeObject and
     * readObject carry the source object itself.
     */
    private transient WeakReference<ULCProxy> sourceRef;
    private ULCAnimator animator;
    private TriggerEvent event;
    private boolean active;

    /**
     * All fields are assigned before upload is called, so any state the upload reads is already in
     * place. The trigger is then registered as a dependent of its source, and the animator as a
     * dependent of this trigger.
     */
    private ULCAnimationTrigger(ULCProxy source, ULCAnimator animator, TriggerEvent event, boolean active) {
        super();
        this.sourceRef = new WeakReference<ULCProxy>(source);
        this.animator = animator;
        this.event = event;
        this.active = active;
        upload();
        source.addDependentProxyForMemoryMgmt(this);
        addDependentProxyForMemoryMgmt(animator);
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
        stream.writeObject(getSource());
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        final ULCProxy source = (ULCProxy) stream.readObject();
        this.sourceRef = new WeakReference<ULCProxy>(source);

    }

    /**
     * Returns the source while it is still reachable. If it has been collected and stateFlag is
     * false, it throws StaleReferenceException with messages[0].
     */
    public ULCProxy getSource() {
        final ULCProxy source = sourceRef.get();
        if (!ULCAbstractAnimationTimingTarget.stateFlag && source == null) {
            throw new StaleReferenceException(messages[0]);
        }
        return source;
    }

    public TriggerEvent getEvent() {
        return this.event;
    }

    static ULCAnimationTrigger createTrigger(ULCComponent component, ULCAnimator animator) {
        // A plain trigger carries no event and starts inactive.
        return new ULCAnimationTrigger(component, animator, null, false);
    }

    static ULCAnimationTrigger createFocusTrigger(ULCComponent component, ULCAnimator animator, FocusTriggerEvent event, boolean active) {
        return new ULCAnimationTrigger(component, animator, event, active);
    }

    static ULCAnimationTrigger createMouseTrigger(ULCComponent component, ULCAnimator animator, MouseTriggerEvent event, boolean active) {
        return new ULCAnimationTrigger(component, animator, event, active);
    }

    /**
     * Here the first animator becomes the source, and the second is stored as the animator field.
     */
    static ULCAnimationTrigger createTimingTrigger(ULCAnimator animator1, ULCAnimator animator2, TimingTriggerEvent event, boolean active) {
        return new ULCAnimationTrigger(animator1, animator2, event, active);
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        // active is autoboxed into the array; source, animator, event, active is the order in
        // which createStateUI receives them.
        this.createStateUI(new Object[] { this.getSource(), this.animator, this.event, this.active });
    }

    @Override
    protected String typeString() {
        return messages[1];
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCAnimationTriggerDispatcher();
    }

    protected class ULCAnimationTriggerDispatcher extends ULCProxyDispatcher {

        private final static long serialVersionUID = 1L;

        protected ULCAnimationTriggerDispatcher() {
        }

    }

    private final static String[] messages;

    static {
        // Decoded with the same XOR loop, with the keys repeating every five characters, so index
        // 5 uses 105 again, just like index 0.
        final String[] encoded_strings = { "".intern(),
                "".intern() };
        messages = new String[encoded_strings.length];
        for (int j = 0; j < messages.length; ++j) {
            final StringBuilder sb = new StringBuilder(encoded_strings[j]);
            for (int i = 0; i < sb.length(); ++i) {
                final char c = sb.charAt(i);
                final int offset;
                switch (i % 5) {
                case 0:
                    offset = 105;
                    break;
                case 1:
                    offset = 96;
                    break;
                case 2:
                    offset = 25;
                    break;
                case 3:
                    offset = 9;
                    break;
                default:
                    offset = 19;
                }
                sb.setCharAt(i, (char) (c ^ offset));
            }
            messages[j] = sb.toString().intern();
        }
    }
}
