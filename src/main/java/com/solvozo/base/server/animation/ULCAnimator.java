/*
 * Keeps an animation's settings and targets on the server and mirrors each change to the client
 * through setStateUI, addStateUI and removeStateUI. start and stop set the running flag locally
 * before telling the client, and the client reports its own state back through the dispatcher's
 * updateRunning. Triggers are created by ULCAnimationTrigger against this animator. On upload the
 * client gets the duration as the creation argument, and the other settings and all targets as
 * state.
 */
package com.solvozo.base.server.animation;

import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.server.IDispatcher;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jdesktop.animation.timing.interpolation.Interpolator;
import org.jdesktop.animation.timing.triggers.FocusTriggerEvent;
import org.jdesktop.animation.timing.triggers.MouseTriggerEvent;
import org.jdesktop.animation.timing.triggers.TimingTriggerEvent;

/**
 * An animation that runs on the client: over its duration it sets the properties of its targets to the values of
 * its property setters. The application starts and stops it, or triggers start it on the client.
 */
public class ULCAnimator extends ULCProxy {

    private final static long serialVersionUID = 1L;

    private int duration;
    /**
     * Starts at 1.0, the same default that uploadStateUI compares against.
     */
    private double repeatCount = 1.0;
    private int startDelay;
    private Interpolator interpolator;
    /**
     * A linked set, so targets reach the client in the order they were added and an equal setter
     * is not added twice.
     */
    private final Set<ULCAnimationPropertySetter> targets = new LinkedHashSet<ULCAnimationPropertySetter>();
    private boolean running;

    /**
     * @param duration the duration of one cycle in milliseconds
     */
    public ULCAnimator(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        // The field takes the value that setStateUI returns, given the old value and the new one.
        this.duration = setStateUI("duration", this.duration, duration);
    }

    public double getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(double repeatCount) {
        this.repeatCount = setStateUI("repeatCount", this.repeatCount, repeatCount);
    }

    public int getStartDelay() {
        return startDelay;
    }

    public void setStartDelay(int startDelay) {
        this.startDelay = setStateUI("startDelay", this.startDelay, startDelay);
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = (Interpolator) setStateUI("interpolator", this.interpolator, interpolator);
    }

    /**
     * Animates the given property of the component through the given values.
     */
    public void addTarget(ULCComponent component, String propertyName, Object... values) {
        ULCAnimationPropertySetter target = new ULCAnimationPropertySetter(component, propertyName, values);
        // Only a setter that the set did not already hold is sent to the client.
        if (targets.add(target)) {
            addStateUI("target", target);
        }
    }

    /**
     * Stops animating the given property of the component.
     */
    public void removeTarget(ULCComponent component, String propertyName) {
        // Matches the component by identity and the property name by equals. It removes only the
        // first match and returns at once, so the loop never continues over the changed set.
        for (ULCAnimationPropertySetter target : targets) {
            if (target.getComponent() == component && target.getPropertyName().equals(propertyName)) {
                targets.remove(target);
                removeStateUI("target", target);
                return;
            }
        }
    }

    /**
     * Starts this animator when the component fires an action.
     */
    public ULCAnimationTrigger addActionTrigger(ULCComponent component) {
        return ULCAnimationTrigger.createTrigger(component, this);
    }

    /**
     * Starts this animator when the component gains or loses the focus, as the event says.
     */
    public ULCAnimationTrigger addFocusTrigger(ULCComponent component, FocusTriggerEvent event, boolean autoReverse) {
        return ULCAnimationTrigger.createFocusTrigger(component, this, event, autoReverse);
    }

    /**
     * Starts this animator on the mouse event of the component.
     */
    public ULCAnimationTrigger addMouseTrigger(ULCComponent component, MouseTriggerEvent event, boolean autoReverse) {
        return ULCAnimationTrigger.createMouseTrigger(component, this, event, autoReverse);
    }

    /**
     * Starts this animator on the timing event of the source animator.
     */
    public ULCAnimationTrigger addTimingTrigger(ULCAnimator source, TimingTriggerEvent event, boolean autoReverse) {
        return ULCAnimationTrigger.createTimingTrigger(source, this, event, autoReverse);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Uploads this animator if needed and starts it on the client.
     */
    public void start() {
        // The flag is set before uploading and starting, so isRunning is true as soon as start
        // returns, before the client answers.
        running = true;
        upload();
        invokeUI("start");
    }

    /**
     * Stops this animator on the client.
     */
    public void stop() {
        running = false;
        invokeUI("stop");
    }

    /**
     * Reached through the dispatcher when the client reports a change, so the flag follows what
     * the client reports.
     */
    protected void updateRunning(boolean running) {
        this.running = running;
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        // Duration goes as the creation argument. Repeat count, start delay and interpolator are
        // passed with the defaults the fields start with (1.0, 0 and null), and the targets are
        // added in set order.
        createStateUI(new Object[] { Integer.valueOf(duration) });
        setStateUI("repeatCount", 1.0, repeatCount);
        setStateUI("startDelay", 0, startDelay);
        setStateUI("interpolator", null, interpolator);
        addStatesUI("target", targets);
    }

    @Override
    protected String typeString() {
        return "Animator";
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCAnimatorDispatcher();
    }

    protected class ULCAnimatorDispatcher extends ULCProxyDispatcher {

        private final static long serialVersionUID = 1L;

        protected ULCAnimatorDispatcher() {
        }

        public final void updateRunning(boolean running) {
            ULCAnimator.this.updateRunning(running);
        }
    }
}
