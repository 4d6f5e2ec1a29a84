package com.solvozo.base.application.event;

public interface IActionListener extends IEventListener {

    /**
     * Receives an ActionEvent.
     * 
     * @param actionEvent the ActionEvent.
     */
    public void actionPerformed(ActionEvent actionEvent);
}
