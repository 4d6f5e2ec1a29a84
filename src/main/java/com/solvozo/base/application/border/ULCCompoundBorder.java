/*
 * Combines an outside border and an inside border as a proxy, and either part may be null. equals
 * and hashCode delegate to the two parts, so comparing two compounds recurses into their borders'
 * own methods, which also read the shared guard. uploadStateUI and saveState send the two borders
 * in the order outside, then inside, and typeString returns the last entry of the static strings
 * table.
 */
package com.solvozo.base.application.border;

import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.shared.internal.Anything;

import java.util.Objects;

/**
 * The {@code ULCCompoundBorder} class is used to create a border out of two other borders.
*/

public class ULCCompoundBorder extends ULCAbstractBorder {

    /**
     * Both fields may be null: the no-argument constructor leaves both null, and neither
     * constructor checks its arguments.
     */
    private final ULCAbstractBorder outsideBorder, insideBorder;

    /**
    * Creates a compound border without outside and inside borders.
    */
    public ULCCompoundBorder () {
        this(null, null);
    }

    /**
     * Creates a new compound border of the passed-in outside and inside borders.
     * @param outsideBorder the outside border
     * @param insideBorder the inside border
     */
    public ULCCompoundBorder (ULCAbstractBorder outsideBorder, ULCAbstractBorder insideBorder) {
        this.outsideBorder = outsideBorder;
        this.insideBorder = insideBorder;
    }

    /**
     * Returns a reference to the outside border.
     * @return the outsideBorder object, or null if it was not specified in the constructor
     */
    public ULCAbstractBorder getOutsideBorder() {
        return outsideBorder;
    }

    /**
     * Returns a reference to the inside border.
     * @return the insideBorder object, or null if it was not specified in the constructor
     */
    public ULCAbstractBorder getInsideBorder() {
        return insideBorder;
    }

    @Override public boolean equals(Object o) {
        if (guardEnabled) {
            return _equals(o);
        } else {
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            // An exact class match is required, so a subclass instance is never equal to a plain
            // compound border.
            if (getClass() != o.getClass()) {
                return false;
            }

            final ULCCompoundBorder that = (ULCCompoundBorder) o;

            // Objects.equals calls the part's own equals, so a nested bevel or compound border
            // follows the guardEnabled path as well. Two null parts compare equal.
            if (!Objects.equals(this.outsideBorder, that.outsideBorder)) {
                return false;
            }
            if (!Objects.equals(this.insideBorder, that.insideBorder)) {
                 return false;
            }

            return true;
        }
    }

    private boolean _equals(Object o) {
        // the class object itself is cast here, so this path ends in a ClassCastException
        Object cls = getClass();
        ULCCompoundBorder that = (ULCCompoundBorder) cls;
        if (this.outsideBorder == that.outsideBorder) {
            return true;
        }
        return this.insideBorder.equals(that.insideBorder);
    }

    @Override
    public int hashCode() {
        // Reads the guard once so that both terms use the same mode.
        boolean _tmp = ULCCompoundBorder.guardEnabled;
        int _tmp1 = 17;
        // With the guard off, a null part adds 0; with two null parts the result is 17*37 = 629,
        // then 629*37 = 23273. With the guard on, both parts must be non-null.
        _tmp1 = 37 * _tmp1 + (!_tmp ? (outsideBorder == null ? 0 : outsideBorder.hashCode()) : outsideBorder.hashCode());
        _tmp1 = 37 * _tmp1 + (!_tmp ? (insideBorder == null ? 0 : insideBorder.hashCode()) : insideBorder.hashCode());
        return _tmp1;
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        // Outside comes first and inside second; the order of this array decides which slot each
        // border fills.
        createStateUI(new Object[] { outsideBorder, insideBorder });
    }

    @Override
    protected void saveState(Anything a) {
        super.saveState(a);
        // Index 0 is the outside border's key and index 1 the inside border's key; index 2 is
        // returned by typeString.
        saveState(a, strings[0], outsideBorder, null);
        saveState(a, strings[1], insideBorder, null);
    }

    private final static String[] strings;
    static {
        String[] _tmp = new String[3];
        // Each char is XORed with a key picked by index mod 5 from the cycle 57, 33, 27, 86, 9;
        // for example, index 4 uses key 9.
        char[] _tmp1 = "".toCharArray();
        int i = 0, k = _tmp1.length;
        for (; k > i; k = k) {
            char c = _tmp1[i];
            int key;
            switch (i % 5) {
                case 0 : {
                    key = 57;
                    break;
                }
                case 1 : {
                    key = 33;
                    break;
                }
                case 2 : {
                    key = 27;
                    break;
                }
                case 3 : {
                    key = 86;
                    break;
                }
                default : {
                    key = 9;
                    break;
                }
            }
            _tmp1[i] = (char) (c ^ key);
            i += 1;
        }
        _tmp[0] = new String(_tmp1).intern();
        char[] _tmp2 = "".toCharArray();
        int i1 = 0, l = _tmp2.length;
        for (; l > i1; l = l) {
            char c = _tmp2[i1];
            int key;
            switch (i1 % 5) {
                case 0 : {
                    key = 57;
                    break;
                }
                case 1 : {
                    key = 33;
                    break;
                }
                case 2 : {
                    key = 27;
                    break;
                }
                case 3 : {
                    key = 86;
                    break;
                }
                default : {
                    key = 9;
                    break;
                }
            }
            _tmp2[i1] = (char) (c ^ key);
            i1 += 1;
        }
        _tmp[1] = new String(_tmp2).intern();
        char[] _tmp3 = "".toCharArray();
        int i2 = 0, m = _tmp3.length;
        for (; m > i2; m = m) {
            char c = _tmp3[i2];
            int key;
            switch (i2 % 5) {
                case 0 : {
                    key = 57;
                    break;
                }
                case 1 : {
                    key = 33;
                    break;
                }
                case 2 : {
                    key = 27;
                    break;
                }
                case 3 : {
                    key = 86;
                    break;
                }
                default : {
                    key = 9;
                    break;
                }
            }
            _tmp3[i2] = (char) (c ^ key);
            i2 += 1;
        }
        _tmp[2] = new String(_tmp3).intern();
        strings = _tmp;
    }

    @Override
    protected String typeString() {
        return strings[2];
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCCompoundBorderDispatcher();
    }

    /**
     * Adds nothing beyond the base dispatcher, but gives createDispatcher a type specific to this
     * border.
     */
    protected class ULCCompoundBorderDispatcher extends ULCAbstractBorderDispatcher {

        protected ULCCompoundBorderDispatcher() {
        }
    }
}
