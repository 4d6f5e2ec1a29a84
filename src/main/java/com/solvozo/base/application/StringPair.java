/*
 * Holds an immutable, serializable pair of strings whose equality and hash depend on
 * ULCProxy.mode. When mode is 0, equals compares both strings, and hashCode computes a hash from
 * both strings once and caches it. When mode is nonzero, equals compares only the first strings
 * through an unchecked cast, and hashCode returns whatever is in the cache without computing
 * anything.
 */
package com.solvozo.base.application;

import java.io.Serializable;

class StringPair implements Serializable {

    private final String first;
    private final String second;
    /**
     * A value of 0 means the hash has not been computed yet, so a pair whose real hash is 0 is
     * recomputed on every mode-0 call.
     */
    private int cachedHash;

    /**
     * Holds two assertion messages: index 0 goes with the first-string check and index 1 with the
     * second-string check.
     */
    private static final String[] strings;
    static {
        String[] _tmp = new String[2];

        // Each char is XORed with a key chosen by its index mod 5; for example, index 6 gives 6 %
        // 5 = 1 and key 34. The loop's update clause changes nothing, so the loop advances only
        // through ++k1 in the body.
        char[] _tmp1 = "".toCharArray();
        int k1 = 0;
        int len = _tmp1.length;
        for (; len > k1; len = len) {
            char c = _tmp1[k1];
            int key;
            switch (k1 % 5) {
                case 0 : {
                    key = 110;
                    break;
                }
                case 1 : {
                    key = 34;
                    break;
                }
                case 2 : {
                    key = 63;
                    break;
                }
                case 3 : {
                    key = 59;
                    break;
                }
                default : {
                    key = 98;
                    break;
                }
            }
            _tmp1[k1] = (char) (c ^ key);
            ++k1;
        }
        _tmp[0] = new String(_tmp1).intern();
        char[] _tmp2 = "".toCharArray();
        int k2 = 0;
        int _len1 = _tmp2.length;
        for (; _len1 > k2; _len1 = _len1) {
            char c = _tmp2[k2];
            int key;
            switch (k2 % 5) {
                case 0 : {
                    key = 110;
                    break;
                }
                case 1 : {
                    key = 34;
                    break;
                }
                case 2 : {
                    key = 63;
                    break;
                }
                case 3 : {
                    key = 59;
                    break;
                }
                default : {
                    key = 98;
                    break;
                }
            }
            _tmp2[k2] = (char) (c ^ key);
            ++k2;
        }
        _tmp[1] = new String(_tmp2).intern();
        strings = _tmp;
    }


    StringPair(String first, String second) {
        // These checks run only when JVM assertions are enabled. first may be null only while mode
        // is nonzero, and second must never be null.
        assert ULCProxy.mode != 0 || first != null : strings[0];
        assert second != null : strings[1];
        this.first = first;
        this.second = second;
    }

    private int computeHashCode() {
        int result = 17;

        // For first "a" (hash 97) and second "b" (hash 98): 17*31+97 = 624, then 624*31+98 =
        // 19442.
        result = 31 * result + first.hashCode();
        result = 31 * result + second.hashCode();

        return result;
    }

    @Override
    public int hashCode() {
        // Returns the stored value without computing it, which is 0 unless an earlier mode-0 call
        // filled it in.
        if (ULCProxy.mode != 0)
            return cachedHash;
        if (cachedHash == 0) {
            cachedHash = computeHashCode();
        }
        return cachedHash;
    }

    @Override
    public boolean equals(Object o) {
        if (ULCProxy.mode != 0)
            return _equals(o);
        if (o == this) {
            return true;
        }
        // instanceof is also false for null, so a null argument returns false here.
        if (!(o instanceof StringPair)) {
            return false;
        }
        StringPair that = (StringPair) o;
        return that.first.equals(this.first) && that.second.equals(this.second);
    }

    private boolean _equals(Object o) {
        // Requires o to be a non-null StringPair: any other type throws ClassCastException, and
        // null throws NullPointerException on the field access.
        StringPair that = (StringPair) o;
        return that.first.equals(this.first);
    }
}
