/*
 * Layers one registry over another: a lookup tries this registry's own coders first and falls back
 * to the preserved one.
 */
package com.solvozo.base.shared;

/**
 * A {@link CoderRegistry} that leaves the registry it is made from as it is: coders registered
 * with it are kept here, and coders it lacks are looked up in the preserved registry.
 */
public class PreserveCoderRegistry extends CoderRegistry {

    private static final long serialVersionUID = 1L;

    private final CoderRegistry preserved;

    /**
     * Takes its strictness from the preserved registry; a null argument fails here with
     * NullPointerException.
     */
    public PreserveCoderRegistry(CoderRegistry preserved) {
        super(preserved.isStrict());
        this.preserved = preserved;
    }

    @Override
    public <T> IStreamCoder<T> getCoder(String className) {
        final IStreamCoder<T> coder = super.getCoder(className);
        // An own coder wins when both registries have one for the name.
        return coder != null ? coder : preserved.<T>getCoder(className);
    }
}
