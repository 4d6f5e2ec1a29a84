/*
 * Listener with three callbacks, each receiving a source-only PopupMenuEvent: shown, hidden or
 * canceled.
 */
package com.solvozo.base.application.event;

public interface IPopupMenuListener extends IEventListener {

    public void popupMenuHasBecomeVisible(PopupMenuEvent event);

    public void popupMenuHasBecomeInvisible(PopupMenuEvent event);

    public void popupMenuCanceled(PopupMenuEvent event);
}
