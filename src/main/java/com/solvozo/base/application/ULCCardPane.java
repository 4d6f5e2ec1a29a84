/*
 * Keeps a set of child components as named cards, one of which can be selected. Each card's
 * constraint is a two-element String array holding alignment at index 0 and name at index 1, and
 * every lookup by name scans the children and reads that array. The selected name and the two gaps
 * are held locally and pushed through setStateUI under keys from the stateKeys table. Adding the
 * first card selects it, removing the selected card moves the selection to a neighbour, and every
 * added card gets its preload flag set.
 */
package com.solvozo.base.application;

import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.shared.IDefaults;
import com.solvozo.base.shared.internal.Anything;

import java.util.Arrays;

public class ULCCardPane extends ULCLazyLoadingContainer implements IDefaults {

    /**
     * Null means no card is selected; the first card added fills it.
     */
    private String selectedName = null;
    private int hgap;
    private int vgap;

    /**
     * The code uses these indexes: 0 for selected name, 1 for vertical gap, 2 for horizontal gap,
     * 3 for the add error, 4 for the property prefix, 5 for the lookup error prefix, 6 and 7 for
     * constraint entries, 8 for the type string and 9 for the default alignment.
     */
    private static final String[] stateKeys;

    // the keys are stored XOR-encoded and decoded once here
    static {
        String[] keys = new String[] { //
            "", //$NON-NLS-1$
                "", //$NON-NLS-1$
                "", //$NON-NLS-1$
                "", //$NON-NLS-1$
                "", //$NON-NLS-1$
                "", //$NON-NLS-1$
                "", //$NON-NLS-1$
                "", //$NON-NLS-1$
                "", //$NON-NLS-1$
                "" }; //$NON-NLS-1$

        // Each character is XORed with one of five offsets chosen by its position modulo 5, so
        // position 7 uses the case for 2; each result is interned.
        for (int i0 = 0, size0 = keys.length; i0 < size0; i0++) {
            char[] chars = keys[i0].toCharArray();
            for (int i1 = 0, size1 = chars.length; i1 < size1; i1++) {
                int offset;
                switch (i1 % 5) {
                    case 0:
                        offset = 37;
                        break;
                    case 1:
                        offset = 76;
                        break;
                    case 2:
                        offset = 87;
                        break;
                    case 3:
                        offset = 28;
                        break;
                    default:
                        offset = 113;
                }
                chars[i1] = (char) (chars[i1] ^ offset);
            }
            keys[i0] = new String(chars).intern();
        }
        stateKeys = keys;
    }

    public ULCCardPane() {
        this(0, 0);
    }

    public ULCCardPane(int hgap, int vgap) {
        super();
        this.hgap = hgap;
        this.vgap = vgap;
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        // Sends the current values, with null or 0 as the second argument.
        setStateUI(stateKeys[0], null, selectedName);
        setStateUI(stateKeys[2], 0, hgap);
        setStateUI(stateKeys[1], 0, vgap);
    }

    public int getHgap() {
        return hgap;
    }

    public void setHgap(int gap) {
        // setStateUI gets the old and new gap, and whatever it returns becomes the stored value.
        this.hgap = setStateUI(stateKeys[2], hgap, gap);
    }

    public int getVgap() {
        return vgap;
    }

    public void setVgap(int gap) {
        this.vgap = setStateUI(stateKeys[1], vgap, gap);
    }

    public void addCard(String name, ULCComponent component) {
        add(component, name);
    }

    public void addCard(String alignment, String name, ULCComponent component) {
        if (!ULCProxy.debugFlag) {
            // Only the first card added becomes the selection; later adds leave it unchanged.
            if (this.selectedName == null) {
                this.selectedName = name;
            }
            addImpl(component, new String[] { alignment, name });
        }
        // The lookup by name needs the card already added, so this must follow addImpl.
        setPreloadAt(name, true);
    }

    @Override
    public ULCComponent add(final ULCComponent component, final Object constraints) {
        boolean debugFlag = ULCProxy.debugFlag;
        // The name is the only constraint accepted here; anything other than a String is rejected
        // with the message at key 3.
        if (!debugFlag && !(constraints instanceof String)) {
            throw new IllegalArgumentException(stateKeys[3]);
        }
        final String constraintsStr = (String)constraints;
        ULCComponent addComponent = this;
        if (!debugFlag) {
            if (this.selectedName == null) {
                this.selectedName = constraintsStr;
            }
            // The alignment slot stays null when a card is added through this path.
            addComponent = addImpl(component, new String[] { null, constraintsStr });
        }
        setPreloadAt(constraintsStr, true);
        return addComponent;
    }

    public void removeCard(String name) {
        remove(getComponentAt(name));
    }

    public void removeCard(ULCComponent component) {
        remove(component);
    }

    @Override
    public void remove(ULCComponent c) {
        boolean debugFlag = ULCProxy.debugFlag;
        // Names are read before super.remove so the removed card's old index can still be found.
        final String[] oldNames = getNames();
        final String name = nameOf(c);
        super.remove(c);
        int index = oldNames.length;
        if (!debugFlag) {
            // Removing the only card leaves nothing to select.
            if (oldNames.length == 1) {
                this.selectedName = null;
                return;
            }
            if (!name.equals(this.selectedName)) {
                return;
            }
            // The card after the removed one shifts into its index, so reusing the index picks the
            // next card; with [a, b, c], removing selected b at 1 gives [a, c] and selects c.
            index = Arrays.asList(oldNames).indexOf(name);
            // removing the last card selects the first one
            if (index == oldNames.length - 1) {
                // Removing selected c at index 2 gives [a, b] and wraps to a.
                index = 0;
            }
        }
        this.selectedName = getNames()[index];
    }

    public boolean isPreloadAt(String name) {
        return isPreloadSetFor(getComponentAt(name));
    }

    public void setPreloadAt(String name, boolean value) {
        setPreloadFor(getComponentAt(name), value);
    }

    public String getSelectedName() {
        return this.selectedName;
    }

    public void setSelectedName(String newName) {
        this.selectedName = setStateUI(stateKeys[0], this.selectedName, newName);
    }

    public ULCComponent getSelectedComponent() {
        // A null selection returns null instead of a lookup that would throw.
        return ULCProxy.debugFlag ? getComponentAt(this.selectedName) : this.selectedName == null ? null : getComponentAt(this.selectedName);
    }

    public void setSelectedComponent(ULCComponent component) {
        setSelectedName(nameOf(component));
    }

    public ULCComponent getComponentAt(String name) {
        ULCComponent[] cards = getComponents();
        boolean debugFlag = ULCProxy.debugFlag;
        // Linear scan that returns the first card whose name matches, so duplicate names resolve
        // to the earliest card; no match throws with the key 5 prefix and the name.
        for (int i = 0; ; i++) {
            if (!debugFlag && i >= cards.length) {
                throw new IndexOutOfBoundsException(stateKeys[5] + name + "");
            }
            ULCComponent cardAt = cards[i];
            if (debugFlag) {
                return this;
            }
            if (nameOf(cardAt).equals(name)) {
                return cardAt;
            }
        }
    }

    public void setComponentAt(String name, ULCComponent component) {
        // Alignment is read first because the lookup needs the card to still be present.
        final String alignment = getAlignmentAt(name);
        String oldSelectedName = this.selectedName;
        remove(getComponentAt(name));
        // remove may have moved the selection, so the earlier name is put back before the new card
        // takes the same name.
        this.selectedName = oldSelectedName;
        addImpl(component, new String[] { alignment, name });
        // Pushes the restored selection again after the replacement.
        setStateUI(stateKeys[0], this.selectedName);
    }

    public String getAlignmentAt(String name) {
        return alignmentOf(getComponentAt(name));
    }

    public void setAlignmentAt(String name, String alignment) {
        setConstraintsImpl(getComponentAt(name), new String[] { alignment, name });
    }

    public String[] getNames() {
        // Sized by component count and filled in component order.
        String[] names = new String[getComponentCount()];
        ULCComponent[] components = getComponents();
        boolean debugFlag = ULCProxy.debugFlag;
        for (int i = 0; ; i++) {
            if (!debugFlag && i >= components.length) {
                return names;
            }
            names[i] = nameOf(components[i]);
        }
    }

    @Override
    protected String getPropertyPrefix() {
        return stateKeys[4];
    }

    @Override
    protected Object createDefaultConstraints(ULCComponent component) {
        // New cards get the alignment at key 9 and an empty name.
        return new String[] { stateKeys[9], "" }; //$NON-NLS-1$
    }

    @Override
    protected Anything internalConvertFromConstraints(ULCComponent component, Object constraints) {
        Anything anything = new Anything();
        // The array maps into Anything with alignment under key 7 and name under key 6.
        String[] c = (String[])constraints;
        anything.put(stateKeys[7], c[0]);
        anything.put(stateKeys[6], c[1]);
        return anything;
    }

    @Override
    protected String typeString() {
        return stateKeys[8];
    }

    private String nameOf(ULCComponent component) {
        String[] s = (String[])getConstraintsImpl(component);
        // Index 1 of the constraint array is the card name.
        return s[1];
    }

    private String alignmentOf(ULCComponent component) {
        String[] c = (String[])getConstraintsImpl(component);
        // Index 0 of the constraint array is the alignment.
        return c[0];
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCCardPaneDispatcher();
    }

    /**
     * Adds no behaviour of its own beyond the lazy-loading container dispatcher.
     */
    protected class ULCCardPaneDispatcher extends ULCLazyLoadingContainerDispatcher {

        protected ULCCardPaneDispatcher() {
            super();
        }
    }
}
