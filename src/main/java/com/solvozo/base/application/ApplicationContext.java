/*
 * Gives application code static access to the state of the current session, found through
 * ULCSession.currentSession(): its lifecycle, user identity and roles, init parameters, session
 * attributes, round-trip listeners and the running application. Each session-related method looks
 * the session up afresh on every call and forwards to it or to its container services, so this
 * class keeps no state of its own. The version getters forward to VersionInfo and do not consult
 * the session.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.event.IRoundTripListener;
import com.solvozo.base.server.IApplicationWrapper;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.internal.VersionInfo;

import java.security.Principal;

public class ApplicationContext {

    public static final int UNDEFINED = 0;

    public static final int SERVLET = 1;

    public static final int EJB = 2;

    public static final int LOCAL = 3;

    public static final int DEVELOPMENT = 4;

    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private ApplicationContext() {
        // static interface
    }

    public static void terminate() {
        ULCSession.currentSession().stopApplication();
    }

    public static Principal getUserPrincipal() {
        return ULCSession.currentSession().getContainerServices().getUserPrincipal();
    }

    public static boolean isUserInRole(String role) {
        return ULCSession.currentSession().getContainerServices().isUserInRole(role);
    }

    public static String[] getInitParameterNames() {
        return ULCSession.currentSession().getContainerServices().getInitParameterNames();
    }

    public static String getInitParameter(String name) {
        return ULCSession.currentSession().getContainerServices().getInitParameter(name);
    }

    public static int getServerContainerType() {
        return ULCSession.currentSession().getContainerServices().getServerContainerType();
    }

    public static String[] getAttributeNames() {
        return ULCSession.currentSession().getAttributeNames();
    }

    public static Object getAttribute(String name) {
        return ULCSession.currentSession().getAttribute(name);
    }

    public static void setAttribute(String name, Object value) {
        ULCSession.currentSession().setAttribute(name, value);
    }

    /**
     * Passes notifyListeners on to the session, while the two-argument overload leaves that choice
     * to the session's own setAttribute.
     */
    public static void setAttribute(String name, Object value, boolean notifyListeners) {
        ULCSession.currentSession().setAttribute(name, value, notifyListeners);
    }

    public static void removeAttribute(String name) {
        ULCSession.currentSession().removeAttribute(name);
    }

    public static void addRoundTripListener(IRoundTripListener listener) {
        ULCSession.currentSession().addRoundTripListener(listener);
    }

    public static void removeRoundTripListener(IRoundTripListener listener) {
        ULCSession.currentSession().removeRoundTripListener(listener);
    }

    public static IRoundTripListener[] getRoundTripListeners() {
        return ULCSession.currentSession().getRoundTripListeners();
    }

    public static IApplication getApplication() {
        IApplication application = ULCSession.currentSession().getApplication();

        // unwrap nested application wrappers down to the actual application
        while (application instanceof IApplicationWrapper) {
            application = ((IApplicationWrapper) application).getDelegate();
        }

        return application;
    }

    /**
     * This getter and the five below it never call ULCSession.currentSession(), so they do not
     * depend on the current session.
     */
    public static String getImplementationTitle() {
        return VersionInfo.getImplementationTitle();
    }

    public static String getImplementationVendor() {
        return VersionInfo.getImplementationVendor();
    }

    public static String getImplementationVersion() {
        return VersionInfo.getImplementationVersion();
    }

    public static String getSpecificationTitle() {
        return VersionInfo.getSpecificationTitle();
    }

    public static String getSpecificationVendor() {
        return VersionInfo.getSpecificationVendor();
    }

    public static String getSpecificationVersion() {
        return VersionInfo.getSpecificationVersion();
    }
}
