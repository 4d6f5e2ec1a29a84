/*
 * Declares a setter and getter pair for the current ULCSession.
 */
package com.solvozo.base.server;

public interface ICurrentSessionRegistry {

	public void setCurrentSession(ULCSession session);

	public ULCSession getCurrentSession();

}
