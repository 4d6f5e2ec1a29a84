package com.solvozo.base.application;

import com.solvozo.base.server.IDispatcher;

/**
 * Abstract base class for container components that load their contents when
 * they become visible. The loading behavior for each of their components is
 * accessible using {@link #setPreloadFor(ULCComponent, boolean)} and
 * {@link #isPreloadSetFor(ULCComponent)}.
 *
 *
 * @see ULCLazyComponent
 */
public abstract class ULCLazyLoadingContainer extends ULCContainer {
    private static final String typeName;

    static {
        char[] chars = "".toCharArray();
        int bufferSize = chars.length;
        for (int i = 0; i < bufferSize; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 29;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 10;
                    break;
                default:
                    key = 120;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        typeName = new String(chars).intern();
    }

    /**
     * Configures whether the given component is preloaded.
     * 
     * @param component the component
     * @param preload {@code true} to preload the component; {@code false}
     *            otherwise
     */
    protected void setPreloadFor(ULCComponent component, boolean preload) {
        ULCLazyLoadingContainer.ULCLazyComponent lazyComponent = findLazyComponent(component);
        lazyComponent.setPreload(preload);
    }

    /**
     * Returns {@code true} if the given component must always be preloaded.
     * 
     * @param component the component
     * @return {@code true} if the given component must always be preloaded;
     *         {@code false} otherwise
     */
    protected boolean isPreloadSetFor(ULCComponent component) {
        ULCLazyLoadingContainer.ULCLazyComponent lazyComponent = findLazyComponent(component);
        return lazyComponent.isPreload();
    }

    /**
     * Adds the {@link ULCComponent} by wrapping it in a {@link ULCLazyComponent
     * ULCLazyComponent} and call {@link ULCContainer#addImpl(ULCComponent,
     * Object)} afterwards.
     */
    @Override
    protected ULCComponent addImpl(ULCComponent comp, Object id) {
        return super.addImpl(new ULCLazyLoadingContainer.ULCLazyComponent(comp, isUploaded()), id);
    }

    /**
     * Overwritten to set the parent of a {@link ULCLazyComponent ULCLazyComponent's}
     * wrapped component.
     */
    @Override
    protected void setParentOn(ULCComponent comp) {
        super.setParentOn(((ULCLazyComponent) comp).getComponent());
    }

    /**
     * Overwritten to remove a {@link ULCLazyComponent ULCLazyComponent's} wrapped
     * component from the container.
     */
    @Override
    protected void removeFromParent(ULCComponent comp) {
        super.removeFromParent(((ULCLazyComponent) comp).getComponent());
    }

    /**
     * For a {@link ULCLazyComponent}, calls super by passing its wrapped
     * component as a parameter. Otherwise calls super with the original
     * parameter.
     * 
     * {@inheritDoc}
     */
    @Override
    protected int getComponentIndex(ULCComponent comp) {
        if (comp instanceof ULCLazyComponent) {
            return super.getComponentIndex(((ULCLazyComponent) comp).getComponent());
        }
        return super.getComponentIndex(comp);
    }

    /**
     * The components are presented in a stripped form by stripping all
     * {@link ULCLazyComponent ULCLazyComponents} of their wrapper and returning
     * the wrapped ULCComponents.
     * 
     * @return the unwrapped components contained in this container
     */
    @Override
    public ULCComponent[] getComponents() {
        ULCLazyComponent[] lazyComponents = getLazyComponents();
        ULCComponent[] result = new ULCComponent[lazyComponents.length];
        for (int i = 0; i < lazyComponents.length; i++) {
            result[i] = lazyComponents[i].getComponent();
        }
        return result;
    }

    /**
     * Overwritten to remove the wrapper of a {@link ULCLazyComponent}.
     */
    @Override
    public void remove(ULCComponent component) {
        ULCComponent lazyComponent = findLazyComponent(component);
        if (lazyComponent != null) {
            super.remove(lazyComponent);
        }
        if (component.isDisplayable()) {
            component.removeNotify();
        }
        component.setParent(null);
    }

    /**
     * Returns the Layout's constraints for the given component.
     */
    @Override
    protected Object getConstraintsImpl(ULCComponent comp) {
        ULCComponent lazyComponent = findLazyComponent(comp);
        if (lazyComponent == null) {
            return null;
        }
        return super.getConstraintsImpl(lazyComponent);
    }

    /**
     * Sets the constraints for the component.
     */
    @Override
    protected void setConstraintsImpl(ULCComponent comp, Object constraints) {
        ULCComponent lazyComponent = findLazyComponent(comp);
        if (lazyComponent != null) {
            super.setConstraintsImpl(lazyComponent, constraints);
        }
    }

    /**
     * This method traverses the {@link ULCLazyComponent lazyComponents} in order to
     * find the {@link ULCLazyLoadingContainer.ULCLazyComponent lazyComponents}
     * corresponding to the given component.
     * 
     * @param comp the component whose lazyComponent is to be found
     * @return the found lazyComponent, comp itself if it already is one, or
     *         {@code null} if none was found
     */
    private ULCLazyLoadingContainer.ULCLazyComponent findLazyComponent(ULCComponent comp) {
        if (!(comp instanceof ULCLazyComponent)) {
            ULCLazyLoadingContainer.ULCLazyComponent[] lazyComponents = getLazyComponents();
            for (int i = 0; i < lazyComponents.length; i++) {
                if (lazyComponents[i].getComponent() == comp) {
                    return lazyComponents[i];
                }
            }
            return null;
        } else {
            return (ULCLazyLoadingContainer.ULCLazyComponent) comp;
        }
    }

    /**
     * Returns the wrappers currently stored in this container. For the wrapped
     * components use {@link #getComponents()}.
     * 
     * @return the wrappers currently stored in this container
     */
    protected ULCLazyLoadingContainer.ULCLazyComponent[] getLazyComponents() {
        ULCLazyLoadingContainer.ULCLazyComponent[] lazyComponents = new ULCLazyLoadingContainer.ULCLazyComponent[getComponentCount()];
        System.arraycopy(super.getComponents(), 0, lazyComponents, 0, getComponentCount());
        return lazyComponents;
    }

    @Override
    protected String typeString() {
        return typeName;
    }

    /**
     * The dispatcher of a {@link ULCLazyLoadingContainer}.
     */
    protected class ULCLazyLoadingContainerDispatcher extends ULCContainerDispatcher {
        /**
         * Constructs a new ULCLazyLoadingContainerDispatcher.
         */
        protected ULCLazyLoadingContainerDispatcher() {
            super();
        }
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCLazyLoadingContainerDispatcher();
    }

    /**
     * A ULCLazyComponent is a wrapper component for other components that need to
     * be loaded lazily.
     * <p>
     * The wrapped component is only sent on request; on the other hand a
     * ULCLazyComponent can also be preloaded to provide faster access times.
     */
    public static class ULCLazyComponent extends ULCComponent {
        private static final String[] stateKeys;
        static {
            final String[] S = { "", "", "", "" };
            for (int i = 0; i < S.length; i++) {
                char[] chars = S[i].toCharArray();
                int bufferSize = chars.length;
                for (int j = 0; j < bufferSize; j++) {
                    int key;
                    switch (j % 5) {
                        case 0:
                            key = 93;
                            break;
                        case 1:
                            key = 17;
                            break;
                        case 2:
                            key = 38;
                            break;
                        case 3:
                            key = 36;
                            break;
                        default:
                            key = 56;
                            break;
                    }
                    chars[j] = (char) (chars[j] ^ key);
                }
                S[i] = new String(chars).intern();
            }
            stateKeys = S;
        }
        private boolean preload;
        private ULCComponent component;

        /**
         * Constructs a new {@link ULCLazyComponent ULCLazyComponent} wrapping
         * {@code comp}.
         * 
         * @param comp the wrapped component
         * @param preload {@code true} if the container for this component should be
         *            preloaded.
         */
        public ULCLazyComponent(ULCComponent comp, boolean preload) {
            this.preload = preload;
            this.component = comp;
            internalSetInheritsPopupMenu(true);
        }

        @Override
        protected void uploadStateUI() {
            super.uploadStateUI();
            setStateUI(stateKeys[0], preload);
            if (preload) {
                setStateUI(stateKeys[1], component);
            }
        }

        /**
         * Internal use only.
         */
        protected void requestContent() {
            setStateUI(stateKeys[1], component);
        }

        /**
         * Returns the preload flag.
         * 
         * @return the preload flag
         */
        public boolean isPreload() {
            return preload;
        }

        /**
         * Sets the preload flag.
         *
         * @param preload the preload flag
         */
        public void setPreload(boolean preload) {
            this.preload = preload;
        }

        /**
         * Returns the wrapped component.
         * 
         * @return the wrapped component
         */
        public ULCComponent getComponent() {
            return component;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String getPropertyPrefix() {
            return stateKeys[3];
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String typeString() {
            return stateKeys[2];
        }

        @Override
        protected IDispatcher createDispatcher() {
            return new ULCLazyComponentDispatcher();
        }

        /**
         * A ULCLazyComponentDispatcher lets the ULCLazyComponent delegate the
         * IDispatcher-method call to the ULCLazyComponent object.
         */
        protected class ULCLazyComponentDispatcher extends ULCComponentDispatcher {
            /**
             * Constructs a new ULCLazyComponentDispatcher.
             */
            protected ULCLazyComponentDispatcher() {
                super();
            }

            /**
             * Handles the client's request for the wrapped component.
             */
            public final void requestContent() {
                ULCLazyComponent.this.requestContent();
            }
        }
    }
}
