/*
 * Describes a two-pixel bevel border as a proxy: a bevel type plus four colors, any of which may
 * be null. The component-aware getters return the stored color, or derive one from the component
 * background when it is null. equals and hashCode cover all five fields. uploadStateUI and
 * saveState send the same five values, with saveState taking its keys from the static strings
 * table. When guardEnabled is set, equals and hashCode follow different paths, and each color
 * getter returns a brightened or darkened copy of the stored color instead.
 */
package com.solvozo.base.application.border;

import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Insets;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.license.base.runtimecheck.RuntimeCheckFlag;

import java.util.Objects;

/**
 * ULCBevelBorder is used to paint a 2 pixel wide bevelBorder (i.e. 3D like border).
 */
public class ULCBevelBorder extends ULCAbstractBorder {

    /**
     * Meant to be RAISED (0) or LOWERED (1), but no constructor checks it, so any int is stored.
     */
    private final int bevelType;
    private final Color highlightOuterColor;
    private final Color highlightInnerColor;
    private final Color shadowInnerColor;
    private final Color shadowOuterColor;

    /**
     * Constant for a bevelBorder with a raised border.
     */
    public final static int RAISED = 0;

    /**
     * Constant for a bevelBorder with a lowered border.
     */
    public final static int LOWERED = 1;

    /**
     * Creates a new bevelBorder of the given type.
     *
     * @param bevelType The type of the bevel
     */
    public ULCBevelBorder(int bevelType) {
        // All four colors stay null, so the component-aware getters derive them from the component
        // background.
        this(bevelType, null, null, null, null);
    }

    /**
     * Creates a new bevelBorder of the given type using the given basecolor.
     *
     * @param bevelType
     *            The type of the bevel
     * @param highlight
     *            The basecolor of the bevel highlight
     * @param shadow
     *            The shadow color of the bevel
     */
    public ULCBevelBorder(int bevelType, Color highlight, Color shadow) {
        // Both arguments must be non-null because brighter() is called on them. The outer
        // highlight becomes highlight.brighter(), and the inner shadow becomes shadow.brighter().
        this(bevelType, highlight.brighter(), highlight, shadow, shadow.brighter());
    }

    /**
     * Stores arguments as given without null checks; note that the shadow parameters come outer
     * first, then inner.
     */
    public ULCBevelBorder(int bevelType, Color highlightOuterColor, Color highlightInnerColor, Color shadowOuterColor, Color shadowInnerColor) {
        this.bevelType = bevelType;
        this.highlightOuterColor = highlightOuterColor;
        this.highlightInnerColor = highlightInnerColor;
        this.shadowOuterColor = shadowOuterColor;
        this.shadowInnerColor = shadowInnerColor;
    }

    /**
     * Get the insets of the border.
     *
     * @return an Insets object that represents the insets of the border
     */
    public Insets getBorderInsets(ULCComponent component) {
        // Always returns 2 on every side; the component argument is not read.
        return new Insets(2, 2, 2, 2);
    }

    /**
     * Return whether or not the border is constantly opaque.
     *
     * @return always {@code true}
     */
    public boolean isBorderOpaque() {
        return true;
    }

    /**
     * With the guard off, returns the stored color, or the background brightened once. With the
     * guard on, returns the stored color brightened, which requires a non-null stored color.
     */
    public Color getHighlightOuterColor(ULCComponent component) {
        final Color tmp = getHighlightOuterColor();
        if (guardEnabled) {
            return tmp.brighter();
        } else {
            if (tmp != null) {
                return tmp;
            } else {
                // The fallback requires a component whose background is non-null.
                return component.getBackground().brighter();
            }
        }
    }

    public Color getHighlightInnerColor(ULCComponent component) {
        final Color tmp = getHighlightInnerColor();
        if (guardEnabled) {
            return tmp.brighter();
        } else {
            if (tmp != null) {
                return tmp;
            } else {
                return component.getBackground().brighter();
            }
        }
    }

    /**
     * The derived inner shadow is the background darkened once.
     */
    public Color getShadowInnerColor(ULCComponent component) {
        final Color tmp = getShadowInnerColor();
        if (guardEnabled) {
            return tmp.darker();
        } else {
            if (tmp != null) {
                return tmp;
            } else {
                return component.getBackground().darker();
            }
        }
    }

    public Color getShadowOuterColor(ULCComponent component) {
        final Color tmp = getShadowOuterColor();
        if (guardEnabled) {
            return tmp.darker();
        } else {
            if (tmp != null) {
                return tmp;
            } else {
                // Darkens twice, so when both shadows are derived the outer one comes out darker
                // than the inner one.
                return component.getBackground().darker().darker();
            }
        }
    }

    public Color getHighlightOuterColor() {
        return highlightOuterColor;
    }

    public Color getHighlightInnerColor() {
        return highlightInnerColor;
    }

    public Color getShadowInnerColor() {
        return shadowInnerColor;
    }

    public Color getShadowOuterColor() {
        return shadowOuterColor;
    }

    public int getBevelType() {
        return bevelType;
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
            // Comparing exact classes means an instance of a subclass never equals a plain
            // ULCBevelBorder, even when every field matches.
            if (getClass() != o.getClass()) {
                return false;
            }

            final ULCBevelBorder that = (ULCBevelBorder) o;

            if (this.bevelType != that.bevelType) {
                return false;
            }
            // Objects.equals treats two nulls as equal, so two borders that both rely on derived
            // colors can still compare equal.
            if (!Objects.equals(this.highlightInnerColor, that.highlightInnerColor)) {
                return false;
            }
            if (!Objects.equals(this.highlightOuterColor, that.highlightOuterColor)) {
                return false;
            }
            if (!Objects.equals(this.shadowInnerColor, that.shadowInnerColor)) {
                return false;
            }
            if (!Objects.equals(this.shadowOuterColor, that.shadowOuterColor)) {
                 return false;
            }

            return true;
        }
    }

    private boolean _equals(Object o) {
        // the class object itself is cast here, so this path ends in a ClassCastException
        Object cls = getClass();
        ULCBevelBorder that = (ULCBevelBorder) cls;
        return (bevelType & 1) != 0;
    }

    @Override
    public int hashCode() {
        // Reads the guard once so that all four color terms use the same mode.
        boolean _tmp = ULCBevelBorder.guardEnabled;
        int _tmp1 = 17;
        // With bevelType 1 and all colors null: 17*37+1 = 630, then four null terms multiply by 37
        // each time: 23310, 862470, 31911390, 1180721430.
        _tmp1 = 37 * _tmp1 + bevelType;
        // With the guard off, a null color adds 0, matching the null handling in equals, so equal
        // borders get equal hashes. With the guard on, every color must be non-null.
        _tmp1 = 37 * _tmp1 + (!_tmp ? (highlightInnerColor == null ? 0 : highlightInnerColor.hashCode()) : highlightInnerColor.hashCode());
        _tmp1 = 37 * _tmp1 + (!_tmp ? (highlightOuterColor == null ? 0 : highlightOuterColor.hashCode()) : highlightOuterColor.hashCode());
        _tmp1 = 37 * _tmp1 + (!_tmp ? (shadowInnerColor == null ? 0 : shadowInnerColor.hashCode()) : shadowInnerColor.hashCode());
        _tmp1 = 37 * _tmp1 + (!_tmp ? (shadowOuterColor == null ? 0 : shadowOuterColor.hashCode()) : shadowOuterColor.hashCode());
        if (_tmp) {
            // With the guard on, each hashCode call flips the shared RuntimeCheckFlag.state, so
            // calling it has a side effect on that flag.
            RuntimeCheckFlag.state = !RuntimeCheckFlag.state;
        }
        return _tmp1;
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        // The values go in by position: type, highlight outer, highlight inner, shadow outer,
        // shadow inner. Reordering them changes which slot receives which value.
        createStateUI(new Object[] { new Integer(bevelType), highlightOuterColor, highlightInnerColor, shadowOuterColor, shadowInnerColor });
    }

    @Override
    protected void saveState(Anything a) {
        super.saveState(a);
        // Key indices: 4 for the type (passed with -1), 2 for the highlight outer, 1 for the
        // highlight inner, 0 for the shadow outer and 3 for the shadow inner. The color calls pass
        // null as their last argument.
        saveState(a, strings[4], bevelType, -1);
        saveState(a, strings[2], highlightOuterColor, null);
        saveState(a, strings[1], highlightInnerColor, null);
        saveState(a, strings[0], shadowOuterColor, null);
        saveState(a, strings[3], shadowInnerColor, null);
    }

    /**
     * Six interned strings: indices 0–4 are the state keys used by saveState, and index 5 is
     * returned by typeString.
     */
    private final static String[] strings;
    static {
        String[] _tmp = new String[6];
        // All six loops use the same key cycle, chosen by index mod 5; for example, index 8 gives
        // 8 % 5 = 3 and key 29.
        char[] _tmp1 = "".toCharArray();
        int i = 0, k = _tmp1.length;
        for (; k > i; k = k) {
            char c = _tmp1[i];
            int key;
            switch (i % 5) {
                case 0 : {
                    key = 102;
                    break;
                }
                case 1 : {
                    key = 98;
                    break;
                }
                case 2 : {
                    key = 96;
                    break;
                }
                case 3 : {
                    key = 29;
                    break;
                }
                default : {
                    key = 74;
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
                    key = 102;
                    break;
                }
                case 1 : {
                    key = 98;
                    break;
                }
                case 2 : {
                    key = 96;
                    break;
                }
                case 3 : {
                    key = 29;
                    break;
                }
                default : {
                    key = 74;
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
                    key = 102;
                    break;
                }
                case 1 : {
                    key = 98;
                    break;
                }
                case 2 : {
                    key = 96;
                    break;
                }
                case 3 : {
                    key = 29;
                    break;
                }
                default : {
                    key = 74;
                    break;
                }
            }
            _tmp3[i2] = (char) (c ^ key);
            i2 += 1;
        }
        _tmp[2] = new String(_tmp3).intern();
        char[] _tmp4 = "".toCharArray();
        int i3 = 0, n = _tmp4.length;
        for (; n > i3; n = n) {
            char c = _tmp4[i3];
            int key;
            switch (i3 % 5) {
                case 0 : {
                    key = 102;
                    break;
                }
                case 1 : {
                    key = 98;
                    break;
                }
                case 2 : {
                    key = 96;
                    break;
                }
                case 3 : {
                    key = 29;
                    break;
                }
                default : {
                    key = 74;
                    break;
                }
            }
            _tmp4[i3] = (char) (c ^ key);
            i3 += 1;
        }
        _tmp[3] = new String(_tmp4).intern();
        char[] _tmp5 = "".toCharArray();
        int i4 = 0, o = _tmp5.length;
        for (; o > i4; o = o) {
            char c = _tmp5[i4];
            int key;
            switch (i4 % 5) {
                case 0 : {
                    key = 102;
                    break;
                }
                case 1 : {
                    key = 98;
                    break;
                }
                case 2 : {
                    key = 96;
                    break;
                }
                case 3 : {
                    key = 29;
                    break;
                }
                default : {
                    key = 74;
                    break;
                }
            }
            _tmp5[i4] = (char) (c ^ key);
            i4 += 1;
        }
        _tmp[4] = new String(_tmp5).intern();
        char[] _tmp6 = "".toCharArray();
        int i5 = 0, p = _tmp6.length;
        for (; p > i5; p = p) {
            char c = _tmp6[i5];
            int key;
            switch (i5 % 5) {
                case 0 : {
                    key = 102;
                    break;
                }
                case 1 : {
                    key = 98;
                    break;
                }
                case 2 : {
                    key = 96;
                    break;
                }
                case 3 : {
                    key = 29;
                    break;
                }
                default : {
                    key = 74;
                    break;
                }
            }
            _tmp6[i5] = (char) (c ^ key);
            i5 += 1;
        }
        _tmp[5] = new String(_tmp6).intern();
        strings = _tmp;
    }

    @Override
    protected String typeString() {
        return strings[5];
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCBevelBorderDispatcher();
    }

    /**
     * Adds nothing beyond the base dispatcher; it exists so that createDispatcher returns a type
     * specific to this border.
     */
    protected class ULCBevelBorderDispatcher extends ULCAbstractBorderDispatcher {

        protected ULCBevelBorderDispatcher() {
        }
    }
}
