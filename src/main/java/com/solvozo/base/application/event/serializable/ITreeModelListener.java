package com.solvozo.base.application.event.serializable;

/**
 * Listens to events in a TreeModel.
 */
public interface ITreeModelListener extends com.solvozo.base.application.event.ITreeModelListener {
}
