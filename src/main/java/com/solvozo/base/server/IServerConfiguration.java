/*
 * Declares the read-only values the server side is configured with: several class names, a server
 * log level, coder configurations, and the pattern, directory and handler class name for client
 * resources.
 */
package com.solvozo.base.server;

import com.solvozo.base.shared.streamcoder.CoderConfiguration;

/**
 * Configuration values of the server side.
 */
public interface IServerConfiguration
{
	String getApplicationClassName();

	String getCarrierStreamProviderClassName();

	String getServerCoderRegistryProviderClassName();
	
	String getDataStreamProviderClassName();
	
	String getServerLogLevel();
	
	CoderConfiguration[] getServerCoderConfigurations();

	String getClientResourcesPattern();

	String getClientResourcesDirectory();

	String getClientResourceHandlerClassName();

}
