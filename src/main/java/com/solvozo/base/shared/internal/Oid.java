/*
 * A value object for a proxy's id, compared by the id alone.
 */
package com.solvozo.base.shared.internal;

import java.io.Serializable;

/**
 * The object id under which a proxy is known on both sides; stands for the proxy in the data sent.
 */
public final class Oid implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int id;

    private Oid(int id) {
        this.id = id;
    }

    /**
     * Returns the oid of the given id.
     */
    public static Oid getOid(int id) {
        // Each call makes a new instance, so oids must be compared with equals, not with ==.
        return new Oid(id);
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hash rest only on the id, so oids work as map keys: Oid(5) equals any other
        // Oid(5).
        return obj instanceof Oid && ((Oid) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "Oid(" + id + ")";
    }
}
