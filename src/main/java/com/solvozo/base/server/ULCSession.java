/*
 * Server-side session that takes batches of client requests, hands each one to the callable
 * registered under its id, and gathers the requests to send back to the client. processRequests
 * makes this session the thread's current session and notifies round-trip listeners. It then
 * dispatches requests until the session is stopped, runs runnables queued with invokeLater,
 * reports the ids of removed callables, and drains the pending list that send fills. Across round
 * trips the session keeps the callable registry, its attributes, the uncollectable proxies, and
 * per-class property index tables. Custom serialization writes some transient parts by hand and
 * rebuilds the rest on read; client calls to start, pause, resume and stop drive the application's
 * lifecycle.
 */
package com.solvozo.base.server;

import com.valnevo.common.AssertUtilities;
import com.valnevo.common.ClassUtilities;
import com.valnevo.common.StringUtilities;
import com.valnevo.common.ThrowableUtilities;
import com.solvozo.base.application.IApplication;
import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.application.event.IRoundTripListener;
import com.solvozo.base.application.event.RoundTripEvent;
import com.solvozo.base.application.table.ITableModel;
import com.solvozo.base.application.util.IFileChooseHandler;
import com.solvozo.base.application.util.IFileLoadHandler;
import com.solvozo.base.application.util.IFileStoreHandler;
import com.solvozo.base.server.animation.ULCAnimationTrigger;
import com.solvozo.base.server.animation.ULCAnimator;
import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.FileChooserConfig;
import com.solvozo.base.shared.ICallable;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Request;
import com.solvozo.base.shared.internal.VersionInfo;
import com.solvozo.base.shared.logging.Level;
import com.solvozo.base.shared.logging.Logger;
import com.solvozo.license.base.runtimecheck.RuntimeCheckFlag;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * The <code>ULCSession</code> represents the interface to the ULC client side.
 */
public class ULCSession implements ICallable, ISession, Serializable {

    /**
     * Keeps the current session in a static ThreadLocal, so each thread sees only the session it
     * set, and every instance of this class reads and writes the same holder.
     */
    public static class DefaultCurrentSessionRegistry implements ICurrentSessionRegistry, Serializable {
        private static final long serialVersionUID = 1L;
        private static final ThreadLocal<ULCSession> currentSessionHolder = new ThreadLocal<ULCSession>();

        @Override
        public void setCurrentSession(ULCSession session) {
            currentSessionHolder.set(session);
        }

        @Override
        public ULCSession getCurrentSession() {
            return currentSessionHolder.get();
        }

    }

    /**
     * Non-static inner class, so it appends to the enclosing session's removedCallableOids;
     * flushRemovedCallables sends those ids to the client near the end of a round trip.
     */
    private class RemovedCallableListener implements IRegistryListener {
        private static final long serialVersionUID = 1L;

        @Override
        public void callablesRemoved(Integer[] oids) {
            // Ids are appended as reported, so an id reported twice appears twice in the next
            // flush.
            ULCSession.this.removedCallableOids.addAll(Arrays.asList(oids));
        }
    }

    @SuppressWarnings("unused")
    private final static long serialVersionUID = 1L;

    static {
        // Runs once when the class loads and registers a version string for this class with
        // VersionInfo.
        VersionInfo.addVersionInfo(ULCSession.class, decodeString(toXorChars("")));
    }

    /**
     * The ID of the <code>ULCSession</code> registered in the <code>Registry</code>.
     */
    public final static int SESSION_ID = 1;

    private static final Logger LOG = Logger.getLogger(ULCSession.class);

    /**
     * Not serialized; readObject builds a fresh registry and registers only the session itself in
     * it.
     */
    private transient Registry registry;

    /**
     * Transient, while roundTripListeners is final and serialized, so after deserialization the
     * prioritized list starts empty but ordinary listeners are restored.
     */
    private transient List<IRoundTripListener> prioritizedRoundTripListeners;

    /**
     * Transient, but writeObject writes it explicitly and readObject reads it back in the same
     * position.
     */
    private transient IModelAdapterProvider modelAdapterProvider;

    /**
     * Map containing model instances (key) as models for decorator models (value). This map contains the information needed to
     * find all decorator models of a model.
     */
    private transient Map<ITableModel, Set<ITableModel>> modelDecorators;

    /**
     * Transient, but written and read by hand as the first object in the stream.
     */
    private transient IContainerServices containerServices;

    private final String applicationClassName;

    /**
     * Persistent attributes, serialized with the session, unlike transientAttributes, which
     * readObject recreates empty.
     */
    private final Map<String, Object> attributes;

    /**
     * Oids reported removed by the registry since the last flush; cleared only after they have
     * been sent.
     */
    private final List<Integer> removedCallableOids;

    /**
     * For each class, the position of a property name in its list is that property's bit index;
     * see toBitIndex.
     */
    private final Map<Class<?>, List<String>> propertyIndexes;

    /**
     * Proxies uploaded again by handleResumeApplication; membership is controlled by
     * markUncollectable and markCollectable.
     */
    private final Set<ULCProxy> uncollectableProxies;

    /**
     * Raw list of converted description objects from addProxyDescription; the next send merges
     * them into one request and clears the list.
     */
    private final List proxyDescriptions;

    private final List<IRoundTripListener> roundTripListeners;

    /**
     * Outgoing requests for the current response: send appends, drainRequests empties, and
     * activate discards anything still queued.
     */
    private final List<Request> pendingRequests;

    /**
     * Runnables from invokeLater, run first-in first-out after the client's requests in each round
     * trip.
     */
    private final List<Runnable> pendingRunnables;

    private IApplication application;

    private ULCBrowserService browserService;

    // stopped is true once the application has been halted
    private boolean stopped;

    private ClientInfo clientInfo;

    private Properties userParameters;

    private transient Map<String, Object> transientAttributes;

    /**
     * Starts at 1000 in the constructor; getNextFreeOid hands out the current value and then
     * increments it.
     */
    private int nextFreeOid;

    /**
     * Passed to every file choose, store and load task when it is created.
     */
    private int fileTransferMode;

    /**
     * Static, so the registry choice applies to every session in the class loader, not just one
     * instance.
     */
    private static ICurrentSessionRegistry currentSessionRegistry = new DefaultCurrentSessionRegistry();

    // incremented per created session while the runtime check flag is set
    public static int instanceCount;

    public static boolean y;

    /**
     * Sets the <code>ICurrentSessionRegistry</code> for the current server session.
     */
    public static void setCurrentSessionRegistry(ICurrentSessionRegistry currentSessionRegistry) {
        // The null check comes before anything changes, so a null argument leaves the old registry
        // and the current session in place.
        AssertUtilities.assertNotNull(currentSessionRegistry, encodedStrings[44]);
        // Carries the calling thread's current session across the swap: it is cleared in the old
        // registry and set again in the new one. Sessions of other threads are not moved.
        ULCSession previousSession = ULCSession.currentSessionRegistry.getCurrentSession();
        if (previousSession != null) {
            ULCSession.currentSessionRegistry.setCurrentSession(null);
        }
        ULCSession.currentSessionRegistry = currentSessionRegistry;
        if (previousSession != null) {
            ULCSession.currentSessionRegistry.setCurrentSession(previousSession);
        }
    }

    /**
     * Returns the <code>ICurrentSessionRegistry</code> for the current server session.
     *
     * @return the <code>ICurrentSessionRegistry</code> registered for the current server session.
     */
    public static ICurrentSessionRegistry getCurrentSessionRegistry() {
        return currentSessionRegistry;
    }

    /**
     * @return the current <code>ULCSession</code> registered in the <code>ICurrentSessionRegistry</code>.
     */
    public static ULCSession currentSession() {
        return currentSessionRegistry.getCurrentSession();
    }

    /**
     * Constructor
     *
     * @param applicationClassName
     *            fully qualified name of the application class
     * @param containerServices
     *            <code>ContainerServices</code> instance
     */
    public ULCSession(String applicationClassName, IContainerServices containerServices) {
        // Both arguments are checked before any field is assigned, so a null fails before the
        // session is logged or registered.
        AssertUtilities.assertNotNull(applicationClassName, encodedStrings[2]);
        AssertUtilities.assertNotNull(containerServices, encodedStrings[3]);
        LOG.log(Level.INFO, encodedStrings[4], new Object[] { applicationClassName, containerServices });
        this.applicationClassName = applicationClassName;
        this.containerServices = containerServices;
        pendingRequests = new ArrayList<Request>();
        pendingRunnables = new ArrayList<Runnable>(1);
        roundTripListeners = new ArrayList<IRoundTripListener>(1);
        prioritizedRoundTripListeners = new ArrayList<IRoundTripListener>(1);
        attributes = new HashMap<String, Object>();
        transientAttributes = new HashMap<String, Object>();
        stopped = false;
        // Oids handed out by getNextFreeOid start here, well above SESSION_ID, so generated ids do
        // not collide with the session's own id of 1.
        nextFreeOid = 1000;
        uncollectableProxies = new HashSet<ULCProxy>();
        proxyDescriptions = new ArrayList();
        removedCallableOids = new ArrayList<Integer>();
        fileTransferMode = 0;
        propertyIndexes = new HashMap<Class<?>, List<String>>();
        // A null provider class name from the container selects DefaultModelAdapterProvider;
        // otherwise the named class is instantiated by reflection.
        modelAdapterProvider = createModelAdapterProvider(containerServices.getModelAdapterProviderClassName());
        registry = new Registry();
        // The listener is attached before the session registers itself, so every removal the
        // registry reports is collected for the client.
        registry.addRegistryListener(new RemovedCallableListener());
        // The session registers itself as a callable, so requests addressed to SESSION_ID are
        // found through registry.find like any other callable and end up in handleRequest.
        registry.register(this);
        if (RuntimeCheckFlag.enabled) {
            instanceCount++;
        }
    }

    /**
     * @return the <code>ClientInfo</code> instance for the client attached to this <code>ULCSession</code>.
     *
     * @see com.solvozo.base.server.ClientInfo
     */
    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    /**
     * @return application parameters provided for the client attached to this <code>ULCSession</code>.
     */
    public Properties getUserParameters() {
        return userParameters;
    }

    /**
     * @return the <code>IContainerServices</code> instance registered in this <code>ULCSession</code>.
     */
    public IContainerServices getContainerServices() {
        return containerServices;
    }

    /**
     * Beep on the client side.
     */
    public void beep() {
        // Queued like any other outgoing request; the client receives it with the response of the
        // current round trip.
        send(SESSION_ID, encodedStrings[45], null);
    }

    /**
     * Marks the given <code>ULCProxy</code> uncollectable.
     *
     * @param proxy
     *            <code>ULCProxy</code> to be marked uncollectable
     */
    public void markUncollectable(ULCProxy proxy) {
        uncollectableProxies.add(proxy);
    }

    /**
     * Marks the given <code>ULCProxy</code> collectable.
     *
     * @param proxy
     *            <code>ULCProxy</code> to be marked collectable
     */
    public void markCollectable(ULCProxy proxy) {
        uncollectableProxies.remove(proxy);
    }

    /**
     * Sends a message to the client.
     *
     * @param message
     *            the message to send
     */
    public void sendMessage(String message) {
        send(SESSION_ID, encodedStrings[19], new Anything(message));
    }

    /**
     * Sends the given creation arguments to the client.
     *
     * @param arg
     *            Arguments for the creation
     */
    public void create(Anything arg) {
        send(SESSION_ID, encodedStrings[23], arg);
    }

    /**
     * @return the registered Id for this Callable.
     * @see com.solvozo.base.shared.ICallable#getId()
     */
    @Override
    public int getId() {
        return SESSION_ID;
    }

    /**
     * @return the current <code>Registry</code> attached to this <code>ULCSession</code>.
     */
    public Registry getRegistry() {
        return registry;
    }

    /**
     * @return the current <code>CoderRegistry</code> attached to this <code>ULCSession</code>.
     */
    public CoderRegistry getCoderRegistry() {
        // Looked up through getAttribute, so a transient attribute with the same name takes
        // precedence; a value of another type causes a ClassCastException.
        return (CoderRegistry) getAttribute(encodedStrings[40]);
    }

    /**
     * Starts the application of this session.
     *
     * @param remoteCall
     *            to start the ULCSession
     * @param args
     *            arguments needed for the start
     */
    protected void handleStartApplication(String remoteCall, Anything args) {
        // Start is refused with IllegalStateException when the client's version string differs
        // from VersionInfo.getVersion(), before any session state is set up.
        final String clientVersion = (String) args.getObject(encodedStrings[30], encodedStrings[25]);
        final String serverVersion = VersionInfo.getVersion();
        if (!clientVersion.equals(serverVersion)) {
            throw new IllegalStateException(encodedStrings[27]
                    + serverVersion + encodedStrings[24] + clientVersion + encodedStrings[26]);
        }
        clientInfo = (ClientInfo) args.getObject(encodedStrings[28]);
        userParameters = (Properties) args.getObject(encodedStrings[32]);
        // The decorator map is created only here and in readObject, so getModelDecorators returns
        // empty sets until the application has started.
        modelDecorators = new RoundTripWeakHashMap<ITableModel, Set<ITableModel>>();
        browserService = new ULCBrowserService();
        application = createApplication();
        // check if application is a IRoundTripListener and add it
        if (application instanceof IRoundTripListener) {
            addRoundTripListener((IRoundTripListener) application);
        }
        // This gives every listener, including a newly added application, a round-trip start
        // before application.start() runs.
        fireRoundTripStarted(new RoundTripEvent(this));
        application.start();
        // The start reply carries a value taken from the container services' attributes.
        send(SESSION_ID, encodedStrings[29], new Anything(getContainerServices().getAttribute(encodedStrings[31])));
    }

    /**
     * Creates the <code>IApplication</code> instance for this <code>ULCSession</code>.
     *
     * @return the <code>IApplication</code> instance for this <code>ULCSession</code>.
     */
    protected IApplication createApplication() {
        // Instantiated reflectively from the class name passed to the constructor; subclasses may
        // override this to supply the application another way.
        return ClassUtilities.createInstance(applicationClassName, IApplication.class);
    }

    /**
     * Handles the resume application request.
     */
    protected void handleResumeApplication() {
        // The uploaded state of every registered proxy is reset first; the uncollectable proxies,
        // animators and triggers are then uploaded again in that order.
        for (ULCProxy proxy : registry.findAssignables(ULCProxy.class)) {
            proxy.resetUploaded();
        }
        // upload all uncollectable objects
       for (ULCProxy proxy : uncollectableProxies.toArray(new ULCProxy[uncollectableProxies.size()])) {
           proxy.upload();
       }
       // restart  all animators
       for (ULCAnimator animator : currentSession().getRegistry().findAssignables(ULCAnimator.class)) {
           animator.upload();
           // A running animator is stopped and started again after its upload, so it runs again on
           // the client as well.
           if (animator.isRunning()) {
               animator.stop();
               animator.start();
           }
       }
        // upload all triggers
       for (ULCAnimationTrigger trigger : currentSession().getRegistry().findAssignables(ULCAnimationTrigger.class)) {
           trigger.upload();
       }

        // The round-trip start is fired before resume, so listeners see a started round trip while
        // the application resumes.
        fireRoundTripStarted(new RoundTripEvent(this));
        getApplication().resume();
    }

    /**
     * Handles the remote call from the client.
     *
     * @param remoteCall
     *            remote call to be executed
     * @param args
     *            the arguments passed along with the call
     */
    public void handleRequest(String remoteCall, Anything args) {
        // Dispatches on fixed call names; each handled call returns at once, and a name that
        // matches none is only logged at WARNING, without an exception.
        if (remoteCall.equals(encodedStrings[15])) {
            handleStartApplication(remoteCall, args);
            return;
        }
        if (remoteCall.equals(encodedStrings[18])) {
            handleStopRequest(args);
            return;
        }
        if (remoteCall.equals(encodedStrings[21])) {
            handlePauseApplication();
            return;
        }
        if (remoteCall.equals(encodedStrings[20])) {
            handleResumeApplication();
            return;
        }
        if (remoteCall.equals(encodedStrings[19])) {
            // The message text is taken from args.toString() and handed to the application.
            getApplication().handleMessage(args.toString());
            return;
        }
        // These two call names are answered immediately with a reply that carries no arguments; no
        // application code runs.
        if (remoteCall.equals(encodedStrings[12])) {
            send(SESSION_ID, encodedStrings[13], null);
            return;
        }
        if (remoteCall.equals(encodedStrings[16])) {
            send(SESSION_ID, encodedStrings[14], null);
            return;
        }
        LOG.log(Level.WARNING, encodedStrings[17] + remoteCall + "" + args + "");
    }

    private void handleStopRequest(Anything args) {
        // Arguments on a stop request are only logged; the stop goes ahead regardless of their
        // content.
        if (!args.isNull()) {
            LOG.log(Level.WARNING, encodedStrings[22] + args);
        }
        stopApplication();
    }

    @Override
    public void activate() {
        // Makes this the current session for the duration of the call and restores the previous
        // one in finally, even if the application throws.
        final ULCSession previousSession = currentSessionRegistry.getCurrentSession();
        try {
            currentSessionRegistry.setCurrentSession(this);
            LOG.log(Level.INFO, encodedStrings[4]);
            // Requests queued before this point are discarded, so output left over from before
            // activation is never sent.
            pendingRequests.clear();
            if (getApplication() != null) {
                getApplication().activate();
            }
        }
        finally {
            currentSessionRegistry.setCurrentSession(previousSession);
        }

    }

    @Override
    public void passivate() {
        final ULCSession previousSession = currentSessionRegistry.getCurrentSession();
        try {
            currentSessionRegistry.setCurrentSession(this);
            LOG.log(Level.INFO, encodedStrings[4]);

            if (getApplication() != null) {
                getApplication().passivate();
            }
        }
        finally {
            currentSessionRegistry.setCurrentSession(previousSession);
        }
    }

    @Override
    public void kill() {
        // Unlike stopApplication, this halts without queuing a stop request for the client.
        final ULCSession previousSession = currentSessionRegistry.getCurrentSession();
        try {
            currentSessionRegistry.setCurrentSession(this);
            LOG.log(Level.INFO, encodedStrings[4]);

            halt();
        }
        finally {
            currentSessionRegistry.setCurrentSession(previousSession);
        }
    }

    /**
     * Processes the given set of <code>Request</code> instances.
     *
     * @param requests
     *            An array of <code>Request</code> instances to be processed.
     * @return an array of <code>Request</code> instances to be sent back to the client.
     */
    public Request[] processRequests(Request[] requests) {
        // The current session is switched before the try and restored in finally, so every exit
        // path, including a failed version check, puts back the previous session.
        final ULCSession previousSession = currentSessionRegistry.getCurrentSession();
        currentSessionRegistry.setCurrentSession(this);
        LOG.log(Level.FINER, encodedStrings[4], requests);
        try {
            if (!VersionInfo.isConsistent()) {
                throw new IllegalStateException(VersionInfo.getInconsistentMessage());
            }
            fireRoundTripStarted(new RoundTripEvent(this));
            // The loop checks stopped before each request. For example, if the second of three
            // requests stops the application, the third is skipped, and so are the pending
            // runnables and the removed-id flush, but the queued stop request is still returned.
            for (int i = 0; i < requests.length && !stopped; i++) {
                try {
                    ICallable callable = registry.find(requests[i].getOid());
                    processRequest(callable, requests[i]);
                }
                catch (StaleReferenceException e) {
                    // A stale reference, whether raised by find or while handling, skips only that
                    // request; the loop continues with the next one.
                    LOG.log(Level.FINEST, String.format(encodedStrings[35], requests[i], e.getMessage()));
                }
            }
            // The order matters: runnables run after all requests, removed ids are flushed next,
            // and willEnd listeners run last, so output from all of them goes into this response.
            runPendingRunnables();
            flushRemovedCallables();
            fireRoundTripWillEnd(new RoundTripEvent(this));
            return drainRequests();
         }
         catch(Throwable e) {
             LOG.log(Level.SEVERE, String.format(encodedStrings[36], Arrays.toString(requests)), e);
             stopApplication(e);
             fireRoundTripWillEnd(new RoundTripEvent(this));
             return drainRequests();
         }
        finally {
            currentSessionRegistry.setCurrentSession(previousSession);
        }
    }

    private Request[] drainRequests() {
        // Copies the queue into an array and empties it, so each outgoing request is returned
        // exactly once.
        final Request[] reqs = pendingRequests.toArray(Request.REQUEST_EMPTY_ARRAY);
        pendingRequests.clear();
        LOG.log(Level.FINER, encodedStrings[9], reqs);
        return reqs;
    }

    /**
     * Processes the given <code>ICallable</code> instance along with the given request <code>Request</code>.
     *
     * @param callable
     *            A <code>ICallable</code> to process the <code>Request</code>.
     * @param request
     *            <code>Request</code> to be processed.
     */
    protected void processRequest(ICallable callable, Request request) {
        // Dispatches by the request's name and arguments; the callable decides what the name
        // means.
        LOG.log(Level.FINEST, encodedStrings[4], new Object[] { callable.getClass(), request });
        callable.handleRequest(request.getName(), request.getArgs());
        LOG.log(Level.FINEST, encodedStrings[9]);
    }

    private void runPendingRunnables() {
        LOG.log(Level.FINER, encodedStrings[4], pendingRunnables);
        // The list is checked again on every pass, so a runnable that calls invokeLater has its
        // new runnable run in the same round trip; the loop ends early once the session is
        // stopped.
        while (!pendingRunnables.isEmpty() && !stopped) {
            runInvokedLater(pendingRunnables.remove(0));
        }
        LOG.log(Level.FINER, encodedStrings[9]);
    }

    private void flushRemovedCallables() {
        LOG.log(Level.FINER, encodedStrings[4], removedCallableOids);
        // After a stop the ids stay queued and are not sent.
        if (!removedCallableOids.isEmpty() && !stopped) {
            send(SESSION_ID, encodedStrings[33], new Anything(removedCallableOids));
            removedCallableOids.clear();
        }
        LOG.log(Level.FINER, encodedStrings[9]);
    }

    private void runInvokedLater(Runnable runnable) {
        LOG.log(Level.FINEST, encodedStrings[4], new Object[] { runnable });
        runnable.run();
        LOG.log(Level.FINEST, encodedStrings[9]);
    }

    /**
     * The listener array is a fresh copy, so listeners added or removed while the event is being
     * fired do not change this iteration; prioritized listeners are called first.
     */
    private void fireRoundTripStarted(RoundTripEvent event) {
        for (IRoundTripListener listener : getRoundTripListeners()) {
            listener.roundTripDidStart(event);
        }
    }

    // notifies the listeners in reverse order
    private void fireRoundTripWillEnd(RoundTripEvent event) {
        // With prioritized listeners first in the array, reverse order means they receive
        // roundTripWillEnd last.
        IRoundTripListener[] listeners = getRoundTripListeners();
        for (int i = listeners.length - 1; i >= 0; i--) {
            listeners[i].roundTripWillEnd(event);
        }
    }

    public void stopApplication() {
        stopApplication(null);
    }

    /**
     * stops the application behind this session.
     */
    public void stopApplication(Throwable error) {
        LOG.log(Level.INFO, encodedStrings[4], error);
        // The stop request carries an empty Anything for a normal stop, or the error's text; it is
        // queued before halt, so it is part of the response even if the application's stop throws.
        send(SESSION_ID, encodedStrings[10], error == null ? new Anything() : new Anything(ThrowableUtilities.toString(error)));
        halt();
        LOG.log(Level.INFO, encodedStrings[9]);
    }

    private void halt() {
        // The flag is set before the application is asked to stop, and even when there is no
        // application, so the loops in processRequests and runPendingRunnables end.
        stopped = true;
        if (getApplication() == null) {
            return;
        }
        getApplication().stop();
    }

    /**
     * Handles the pause application request.
     */
    protected void handlePauseApplication() {
        // The reply is queued before the application is paused; with no application only the reply
        // is sent.
        send(SESSION_ID, encodedStrings[10], new Anything());
        if (getApplication() == null) {
            return;
        }
        getApplication().pause();
    }

    public void send(int oid, String name, Anything args) {
        // Proxies in the arguments are converted to references before queuing. Pending
        // descriptions are merged by their key into a LinkedHashMap: descriptions A(key 7), B(key
        // 9) and A2(key 7) give {7: A2, 9: B}, so a later duplicate replaces the value but keeps
        // the first one's position.
        Anything replacedArg = (Anything) replaceProxiesByRefs(args);
        Map<Object, Anything> proxyDescriptionsMap = new LinkedHashMap<Object, Anything>();
        for (Object proxyDescription : proxyDescriptions) {
            Anything anything = (Anything) proxyDescription;
            proxyDescriptionsMap.put(anything.getObject(encodedStrings[38]), anything);
        }
        proxyDescriptions.clear();
        if (!proxyDescriptionsMap.isEmpty()) {
            // The merged descriptions are queued before the request itself, so the client receives
            // them first.
            pendingRequests.add(new Request(SESSION_ID, encodedStrings[39], new Anything(proxyDescriptionsMap)));
        }
        LOG.log(Level.FINEST, encodedStrings[4], new Object[] { oid, name, replacedArg });
        pendingRequests.add(new Request(oid, name, replacedArg));
        LOG.log(Level.FINEST, encodedStrings[9]);
    }

    public void addRoundTripListener(IRoundTripListener listener) {
        addRoundTripListener(listener, false);
    }

    @Override
    public void addRoundTripListener(IRoundTripListener listener, boolean prioritized) {
        // Null is rejected; the same listener may be added more than once and is then notified
        // once per entry.
        AssertUtilities.assertNotNull(listener, encodedStrings[0]);
        LOG.finest(String.format(encodedStrings[41], listener, prioritized ? encodedStrings[43] : encodedStrings[42]));
        if (prioritized) {
            prioritizedRoundTripListeners.add(listener);
        }
        else {
            roundTripListeners.add(listener);
        }
    }

    @Override
    public void removeRoundTripListener(IRoundTripListener listener) {
        AssertUtilities.assertNotNull(listener, encodedStrings[0]);
        LOG.finest(String.format(encodedStrings[1], listener));
        // List.remove drops only the first occurrence from each list, so a listener added twice
        // needs two removals.
        prioritizedRoundTripListeners.remove(listener);
        roundTripListeners.remove(listener);
    }

    public IRoundTripListener[] getRoundTripListeners() {
        // Builds a new array on each call: prioritized listeners in the order added, then ordinary
        // ones.
        List<IRoundTripListener> allListeners = new ArrayList<IRoundTripListener>(prioritizedRoundTripListeners);
        allListeners.addAll(roundTripListeners);
        return allListeners.toArray(new IRoundTripListener[allListeners.size()]);
    }

    public void invokeLater(Runnable runnable) {
        // Only queued here; the runnable runs during the next processRequests, after that round
        // trip's requests.
        pendingRunnables.add(runnable);
    }

    public void chooseFile(IFileChooseHandler handler, FileChooserConfig config, ULCComponent parent) {
        // Each file operation creates its own task with the transfer mode in effect at the time of
        // the call.
        new ULCChooseClientFileTask(handler, getFileTransferMode()).chooseClientFile(config, parent);
    }

    public void storeFile(IFileStoreHandler handler, FileChooserConfig config, ULCComponent parent, long timeout) throws Exception {
        new ULCStoreClientFileTask(handler, timeout, getFileTransferMode()).storeClientFile(config, parent);
    }

    public void storeFile(IFileStoreHandler handler, String fileName, long timeout) throws Exception {
        new ULCStoreClientFileTask(handler, timeout, getFileTransferMode()).storeClientFile(fileName);
    }

    public void loadFile(IFileLoadHandler handler, FileChooserConfig config, ULCComponent parent, long timeout) {
        new ULCLoadClientFileTask(handler, timeout, getFileTransferMode()).loadClientFile(config, parent);
    }

    public void loadFile(IFileLoadHandler handler, String fileName, long timeout) {
        new ULCLoadClientFileTask(handler, timeout, getFileTransferMode()).loadClientFile(fileName);
    }

    /**
     * Open the registered document for the given relative URL.
     *
     * @param relURL
     *            the given relative URL.
     * @see #showDocument(String, String)
     */
    public void showDocument(String relURL) {
        // Delegates to the browser service, which handleStartApplication creates.
        browserService.showDocument(relURL);
    }

    /**
     * Open the registered document for the given relative URL in the given frame or window.
     *
     * @param relURL
     *            the given relative URL.
     * @param frameName
     *            the name of the frame or window the document shall be loaded into.
     */
    public void showDocument(String relURL, String frameName) {
        browserService.showDocument(relURL, frameName);
    }

    /**
     * Gets the attribute associated with the given name.
     *
     * @param name
     *            name of the attribute to get
     * @return the <code>Object</code> associated with the given name.
     */
    public Object getAttribute(String name) {
        // Transient attributes are checked first with containsKey, so a transient entry, even one
        // holding null, hides a persistent entry with the same name.
        AssertUtilities.assertNotNull(name, encodedStrings[8]);
        Object res;
        if (transientAttributes.containsKey(name)) {
            res = transientAttributes.get(name);
            LOG.finest(String.format(encodedStrings[6], res, name));
        }
        else {
            if (attributes == null) {
                LOG.finest(String.format(encodedStrings[5], name));
                return null;
            }
            res = attributes.get(name);
            LOG.finest(String.format(encodedStrings[7], res, name));
        }
        return res;
    }

    /**
     * Removes the attribute with the given name.
     *
     * @param name
     *            name of the attribute to remove
     */
    public void removeAttribute(String name) {
        AssertUtilities.assertNotNull(name, encodedStrings[8]);
        // The name is removed from both maps, so no value remains under it afterwards.
        transientAttributes.remove(name);
        if (attributes != null) {
            attributes.remove(name);
        }
        LOG.finest(String.format(encodedStrings[11], name));
    }

    /**
     * Assigns a non-transient attribute to the given name.
     *
     * @param name
     *            name of the attribute
     * @param attribute
     *            object to assign to the name
     */
    public void setAttribute(String name, Object attribute) {
        AssertUtilities.assertNotNull(name, encodedStrings[8]);
        // Stores the value as a persistent attribute, so it is serialized with the session.
        setAttribute(name, attribute, false);
    }

    /**
     * Assigns an attribute to the given name, either as transient or as persistent attribute.
     *
     * @param name
     *            name of the attribute
     * @param attribute
     *            object to assign to the name
     * @param transientAttribute
     *            whether the attribute is stored as transient attribute
     */
    public void setAttribute(String name, Object attribute, boolean transientAttribute) {
        LOG.log(Level.FINEST, encodedStrings[4], new Object[] { name, attribute, transientAttribute });
        AssertUtilities.assertNotNull(name, encodedStrings[8]);
        if (!transientAttribute && attributes == null) {
            throw new IllegalStateException(encodedStrings[37]);
        }
        // Removing first keeps each name in at most one map; setting a persistent name as
        // transient moves it rather than leaving two values.
        removeAttribute(name);
        if (transientAttribute) {
            transientAttributes.put(name, attribute);
        }
        else {
            attributes.put(name, attribute);
        }
        LOG.log(Level.FINEST, encodedStrings[9]);
    }

    public String[] getAttributeNames() {
        List<String> names = new ArrayList<String>();
        // Transient names come first; a name appears only once, because setAttribute keeps each
        // name in a single map.
        names.addAll(transientAttributes.keySet());
        if (attributes != null) {
            names.addAll(attributes.keySet());
        }
        return names.toArray(StringUtilities.EMPTY_STRING_ARRAY);
    }

    public IApplication getApplication() {
        return application;
    }

    public int getNextFreeOid() {
        // Post-increment: the first call returns 1000, the next 1001.
        return nextFreeOid++;
    }

    public int getFileTransferMode() {
        return fileTransferMode;
    }

    public void setFileTransferMode(int fileTransferMode) {
        this.fileTransferMode = fileTransferMode;
    }

    public void setClientLocale(Locale clientLocale) {
        send(SESSION_ID, encodedStrings[34], new Anything(clientLocale));
    }

    public void addProxyDescription(Anything description) {
        // The description is converted to references when it is added, not when send later merges
        // it.
        proxyDescriptions.add(replaceProxiesByRefs(description));
    }

    public static Object replaceProxiesByRefs(Object obj) {
        return ValueConverter.convert(obj);
    }

    public int toBitIndex(Class clazz, String property) {
        // Indexes are given out on first sight, per exact class, in order of arrival. For example,
        // "text" gets 0, "enabled" gets 1, and "text" asked for again still gets 0.
        List<String> properties = propertyIndexes.get(clazz);
        if (properties == null) {
            properties = new ArrayList<String>();
            propertyIndexes.put(clazz, properties);
        }
        int index = properties.indexOf(property);
        if (index == -1) {
            properties.add(property);
            index = properties.size() - 1;
        }
        return index;
    }

    public int getPropertyIndex(ULCProxy proxy, String property) {
        // Read-only counterpart of toBitIndex: it returns -1 when the proxy's runtime class or the
        // property has no index yet, and never adds one.
        List<String> properties = propertyIndexes.get(proxy.getClass());
        if (properties == null) {
            return -1;
        }
        return properties.indexOf(property);
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        // These two objects are written before the default fields; readObject must read them in
        // the same order and at the same point.
        stream.writeObject(containerServices);
        stream.writeObject(modelAdapterProvider);
        stream.defaultWriteObject();
    }

    /**
     * Transient state is rebuilt before defaultReadObject, and the session registers itself only
     * after its fields are restored.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        final ULCSession previousSession = currentSessionRegistry.getCurrentSession();
        try {
            // set as current session before the registry is filled
            currentSessionRegistry.setCurrentSession(this);

            containerServices = (IContainerServices) stream.readObject();
            transientAttributes = new HashMap<String, Object>();
            registry = new Registry();
            registry.addRegistryListener(new RemovedCallableListener());
            prioritizedRoundTripListeners = new ArrayList<IRoundTripListener>(1);
            modelDecorators = new RoundTripWeakHashMap<ITableModel, Set<ITableModel>>();
            modelAdapterProvider = (IModelAdapterProvider) stream.readObject();
            stream.defaultReadObject();
            registry.register(this);
        }
        finally {
            currentSessionRegistry.setCurrentSession(previousSession);
        }
    }

    /**
     * Records a relationship between a model and a decorator of that model.
     */
    public void registerModelDecoratorForModel(ITableModel model, ITableModel modelDecorator) {
        // Depends on modelDecorators, which exists only after start or deserialization.
        Set<ITableModel> decorators = modelDecorators.get(model);
        if (decorators == null) {
            decorators = new HashSet<ITableModel>();
            modelDecorators.put(model, decorators);
        }
        decorators.add(modelDecorator);
    }

    public void unregisterModelDecoratorForModel(ITableModel model, ITableModel decorator) {
        Set<ITableModel> decorators = modelDecorators.get(model);
        if (decorators == null) {
            return;
        }
        decorators.remove(decorator);
        // An empty decorator set is removed, so the map holds entries only for models that still
        // have decorators.
        if (decorators.size() < 1) {
            modelDecorators.remove(model);
        }
    }

    public Set<ITableModel> getModelDecorators(ITableModel model) {
        // Both missing cases return a fresh empty set, while a found set is returned live, so
        // changes the caller makes to it change the stored decorators.
        if (modelDecorators == null) {
            return new HashSet<ITableModel>();
        }
        Set<ITableModel> decorators = modelDecorators.get(model);
        if (decorators == null) {
            return new HashSet<ITableModel>();
        }
        return decorators;
    }

    /**
     * Returns the collection of model adapters for given <code>model</code> including the ones for decorator models of
     * this model.
     *
     * @param model
     *            The base model which might or might not have been decorated.
     */
    public Set<ULCProxy> getModelAdapters(ITableModel model) {
        // Uses the provider of the thread's current session, not this session's field; the HashSet
        // drops duplicate adapters, and the base model's adapter is always included.
        final IModelAdapterProvider providerInThisSession = currentSession().getModelAdapterProvider();
        final Set<ULCProxy> adapters = new HashSet<ULCProxy>();
        for (ITableModel decorator : getModelDecorators(model)) {
            adapters.add((ULCProxy) providerInThisSession.getModelAdapter(ITableModel.class, decorator));
        }
        // never forget to add the model itself also
        adapters.add((ULCProxy) providerInThisSession.getModelAdapter(ITableModel.class, model));
        return adapters;
    }

    public IModelAdapterProvider getModelAdapterProvider() {
        return modelAdapterProvider;
    }

    private static IModelAdapterProvider createModelAdapterProvider(String modelAdapterProviderClassName) {
        IModelAdapterProvider result;
        // A null class name selects DefaultModelAdapterProvider; any other name is instantiated
        // reflectively and must implement IModelAdapterProvider.
        if (modelAdapterProviderClassName == null) {
            result = new DefaultModelAdapterProvider();
        } else {
            result = ClassUtilities.createInstance(modelAdapterProviderClassName, IModelAdapterProvider.class);
        }
        return result;
    }

    ////////////////
    // String encryption
    //

    private static char[] toXorChars(String str) {
        // Only a string of exactly one character is changed here, by an XOR with a fixed
        // character; longer or empty strings pass through unchanged.
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 'z';
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        // Each character is XORed in place with a key chosen by its position modulo 5, and the
        // result is interned.
        for (int i = 0, s = chars.length; i < s; i++)
            switch (i % 5) {
                case 0:
                    chars[i] ^= 'i';
                    break;
                case 1:
                    chars[i] ^= 'i';
                    break;
                case 2:
                    chars[i] ^= 'x';
                    break;
                case 3:
                    chars[i] ^= 'L';
                    break;
                default:
                    chars[i] ^= 'z';
            }
        return new String(chars).intern();
    }

    /**
     * Looked up by fixed index throughout the class, so inserting or reordering an entry shifts
     * every lookup after it.
     */
    private static final String[] encodedStrings = new String[] {
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars(""))
    };

}
