package com.solvozo.base.shared;

import com.solvozo.base.shared.internal.Anything;

/**
 * An object known to both sides under an id, to which requests are addressed.
 */
public interface ICallable {

    /**
     * @return the id under which this object is registered
     */
    int getId();

    /**
     * Handles the request of the given name with the given arguments.
     */
    void handleRequest(String methodName, Anything args);
}
