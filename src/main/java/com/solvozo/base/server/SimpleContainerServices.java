/*
 * Container services for use without a servlet container. Init parameters come from a Properties
 * object, and no user is authenticated, so every role check fails.
 */
package com.solvozo.base.server;

import java.security.Principal;
import java.util.Properties;

/**
 * Simple container services whose init parameters are taken from a Properties object.
 */
public class SimpleContainerServices extends AbstractContainerServices {

    private static final long serialVersionUID = 1L;

    private final Properties initParameters;

    public SimpleContainerServices() {
        // Defaults to transaction isolation level 0 and an empty parameter set.
        this(0, new Properties());
    }

    public SimpleContainerServices(int transactionIsolationLevel) {
        this(transactionIsolationLevel, new Properties());
    }

    public SimpleContainerServices(int transactionIsolationLevel, Properties initParams) {
        super(transactionIsolationLevel);
        // The Properties object is kept by reference, so later changes the caller makes to it show
        // through getInitParameter.
        this.initParameters = initParams;
    }

    public String getInitParameter(final String name_) {
        return initParameters.getProperty(name_);
    }

    public String[] getInitParameterNames() {
        return toStringArray(initParameters);
    }

    @Override
    public Principal getUserPrincipal() {
        return null;
    }

    @Override
    public boolean isUserInRole(String role) {
        return false;
    }
}
