package com.solvozo.base.application;

import java.io.Serializable;

/**
 * <B>Public API:</B><BR>
 * 
 * The lifecycle interface of an application. An application is started with {@link #start()} and ended with {@link #stop()}; in between it
 * can be activated and passivated via {@link #activate()} and {@link #passivate()}, paused and resumed via {@link #pause()} and
 * {@link #resume()}, and receive messages via {@link #handleMessage(String)}.
 */
public interface IApplication extends Serializable {

	/**
	 * <b>Public API:</b><br>
	 * Invoked on application start.
	 */
	public void start();

	/**
	 * <b>Public API:</b><br>
	 * Invoked on application stop.
	 */
	public void stop();

	/**
	 * <b>Public API:</b><br>
	 * Invoked when the application is activated.
	 */
	public void activate();

	/**
	 * <b>Public API:</b><br>
	 * Invoked when the application is passivated.
	 */
	public void passivate();

	/**
	 * <b>Public API:</b><br>
	 * Invoked on the application when a message is passed to it.
	 * 
	 * @param message The message passed to the application.
	 */
	public void handleMessage(java.lang.String message);

	/**
	 * <b>Public API:</b><br>
	 * Invoked on the application when a pause is requested.
	 */
	public void pause();

	public void resume();

}
