package com.solvozo.base.application.enabler;

import com.solvozo.base.server.IDispatcher;

/**
 * The negating enabler.
 * <p>
 * Attaching more than one enabler to the negating enabler results in an exception being thrown.
 * </p>
 */
public class ULCNotEnabler extends ULCEnablerNode implements IEnabler {

    protected class ULCNotEnablerDispatcher extends ULCEnablerNodeDispatcher {

    }
    
    // constructors --------------------------------------------------------------------------------

    /**
     * Creates a new negating enabler and add specified enabler sub check.
     * 
     * @param enabler
     *            the sub enabler.
     */
    public ULCNotEnabler(IEnabler enabler) {
        super();
        add(enabler);
    }

    // public methods ------------------------------------------------------------------------------

    /**
     * The NOT enabler allows only to add at the most one subordinate enabler.
     * 
     * @throws IllegalStateException
     *             when more than one subordinate enabler is to be added
     */
    @Override
    public void add(IEnabler enabler) throws IllegalStateException {
        if (!flipFlag)
            if (getEnablers().size() > 0) throw new IllegalStateException(strings[1]);
        super.add(enabler);
    }
    
    // overridden methods --------------------------------------------------------------------------

    @Override
    protected String typeString() {
        return strings[0];
    }

    // proxy ---------------------------------------------------------------------------------------

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCNotEnablerDispatcher();
    }

    // strings -------------------------------------------------------------------------------------

    private static final String[] strings = { 
        unmask(""),
        unmask("") 
    };

    // Strings are stored masked with a repeating five-value XOR key.
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 23;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 84;
                    break;
                default:
                    key = 104;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
