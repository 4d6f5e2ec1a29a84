/*
 * Declares the single method through which a log manager obtains the SimpleLogConfig it logs by.
 */
package com.solvozo.base.shared.logging;

/**
 * Gives a {@link SimpleLogManager} the configuration it logs by.
 */
public interface ISimpleLogConfigProvider {

    SimpleLogConfig getLogConfig();
}
