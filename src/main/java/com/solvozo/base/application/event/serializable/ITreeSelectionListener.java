package com.solvozo.base.application.event.serializable;

/**
 * Listens for changes in the selection of a ULCTree.
 * 
 * To be notified when a node of a ULCTree component is selected: Create a class that implements this interface. Instantiate this class. Call the addTreeSelectionListener method to register the event listener so that the listener's valueChanged method will be called when the selection changes.
 * 
 * @see TreeSelectionEvent
 */
public interface ITreeSelectionListener extends com.solvozo.base.application.event.ITreeSelectionListener {
}
