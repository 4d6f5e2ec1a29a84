package com.solvozo.base.application.enabler;

import com.solvozo.base.application.util.Color;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.shared.IDefaults;
import com.solvozo.license.base.runtimecheck.RuntimeCheckFlag;

/**
 * 
 * <p>
 * This <code>ULCMandatoryAndEnabler</code> is a subtype of <code>ULCAndEnabler</code>. 
 * In addition to its superclass, it carries the highlighting settings for mandatory
 * components: highlight color, default color, mandatory style and whether the highlight
 * is shown when disabled.
 * </p>
 */

public class ULCMandatoryAndEnabler extends ULCAndEnabler implements IDefaults {

    private int mandatoryStyle = 0;
    private Color highLightColor = null;
    private boolean showHighLightWhenDisabled  = false;
    private Color defaultColor = null;
    
    @Override
    protected void uploadStateUI() {
        boolean flag = ULCEnablerNode.flipFlag;
        setStateUI(strings[4], 0, mandatoryStyle);
        setStateUI(strings[2], null, highLightColor);
        setStateUI(strings[3], null, defaultColor);
        setStateUI(strings[0], false, showHighLightWhenDisabled);
        super.uploadStateUI();
        if (flag) {
            RuntimeCheckFlag.active = !RuntimeCheckFlag.active;
        }
    }

    /**
     * Returns the currently used highlight color.
     * @return highLightColor, as set at <code>setHighLightColor</code>
     * @see #setHighLightColor(Color)    
     */
    public Color getHighLightColor() {
        return highLightColor;
    }
    
    /**
     * Returns the default color.
     * @return defaultColor, as set at <code>setDefaultColor</code>
     * @see #setDefaultColor(Color)
     */
    public Color getDefaultColor() {
        return defaultColor;
    }
    
    /**
     * Returns the mandatory style.
     * @return the mandatory style, as set at <code>setMandatoryStyle</code>
     * @see #setMandatoryStyle(int)
     */
    public int getMandatoryStyle() {
        return mandatoryStyle;
    }
    
    /**
     * Returns if a disabled component should show its
     * highlighted style or not.
     * @return showHighLightColorWhenDisabled
     * @see #setShowHighLightColorWhenDisabled(boolean)
     */
    public boolean getShowHighLightColorWhenDisabled() {
        return showHighLightWhenDisabled;
    }
    
     /**
      * Sets the highlight color.
      * @param highLightColor
      * @see #getHighLightColor()
      */
    public void setHighLightColor(Color highLightColor) {
        this.highLightColor = (Color) setStateUI(strings[2], this.highLightColor, highLightColor);
    }

     /**
      * Sets the default color.
      * @param defaultColor
      * @see #getDefaultColor()
      */
    public void setDefaultColor(Color defaultColor) {
        this.defaultColor = (Color) setStateUI(strings[3], this.defaultColor, defaultColor);
    }
    
    /**
     * Sets the mandatory style.
     * @param mandatoryStyle
     * @see #getMandatoryStyle()
     */    
    public void setMandatoryStyle(int mandatoryStyle) {
        this.mandatoryStyle = setStateUI(strings[4], this.mandatoryStyle, mandatoryStyle);
    }
    
    /**
     * Sets whether the highlight is shown while the component is disabled.
     * Default is <code>false</code>.
     * @param showHighLightWhenDisabled
     * @see #getShowHighLightColorWhenDisabled()
     */
    public void setShowHighLightColorWhenDisabled(boolean showHighLightWhenDisabled) {
        this.showHighLightWhenDisabled = setStateUI(strings[0], this.showHighLightWhenDisabled, showHighLightWhenDisabled) ;
    }

    protected class ULCMandatoryAndEnablerDispatcher extends ULCAndEnablerDispatcher {

    }
    
    @Override
    protected String typeString() {
        return strings[1];
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCMandatoryAndEnablerDispatcher();
    }

    private static final String[] strings = { unmask(""), unmask(""),
            unmask(""), unmask(""), unmask("") };

    // Strings are stored masked with a repeating five-value XOR key.
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 110;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 107;
                    break;
                default:
                    key = 61;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
