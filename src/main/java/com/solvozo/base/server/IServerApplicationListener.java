/*
 * Event listener that is called through applicationInitialized with a ServerApplicationEvent.
 */
package com.solvozo.base.server;

import java.util.EventListener;

public interface IServerApplicationListener extends EventListener {

	void applicationInitialized(ServerApplicationEvent event);

}
