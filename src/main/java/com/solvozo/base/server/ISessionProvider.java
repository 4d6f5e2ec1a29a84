package com.solvozo.base.server;

/**
 * Creates new {@link ULCSession}s.
 */
public interface ISessionProvider
{
	ULCSession createSession();
}
