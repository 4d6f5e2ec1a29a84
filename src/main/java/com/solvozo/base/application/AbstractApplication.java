package com.solvozo.base.application;

/** {@link AbstractApplication} is just an empty class implementing the {@link IApplication} interface.
 *
 */
public abstract class AbstractApplication implements IApplication {

    public void stop() {
    }

    public void handleMessage(String method) {
    }

    public void activate() {
    }

    public void passivate() {
    }

    public void pause() {
    }

    public void resume() {
    }

}
