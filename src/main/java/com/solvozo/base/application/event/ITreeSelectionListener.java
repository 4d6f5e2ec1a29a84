/*
 * Listener with one callback that receives a TreeSelectionEvent when the selection changes.
 */
package com.solvozo.base.application.event;

public interface ITreeSelectionListener extends IEventListener {

    public void valueChanged(TreeSelectionEvent event);
}
