/*
 * Server-side header tied to one table tree. The constructor takes the tree and keeps it in a
 * final field. uploadStateUI sends that tree after the inherited state, and the column model is
 * read from the tree on each call rather than stored here. Its strings come from a static table
 * filled once when the class loads.
 */
package com.solvozo.base.application.tabletree;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.application.ULCAbstractHeader;
import com.solvozo.base.application.ULCTableTree;
import com.solvozo.base.server.IDispatcher;

public class ULCTableTreeHeader extends ULCAbstractHeader {
    private static final long serialVersionUID = 1L;

    private final ULCTableTree tableTree;

    /**
     * Filled by the static block before any instance exists: index 0 names the uploaded tree
     * state, index 1 is the assertion message, and index 2 is the type string.
     */
    private static final String[] messages;

    static {
        messages = new String[] { decode(""), decode(""), decode("") };
    }

    public ULCTableTree getTableTree() {
        return tableTree;
    }

    public ULCTableTreeColumnModel getColumnModel() {
        return tableTree.getColumnModel();
    }

    @Override
    protected String typeString() {
        return messages[2];
    }

    @Override
    protected void uploadStateUI() {
        // The inherited state goes first, then the tree reference is added.
        super.uploadStateUI();
        setStateUI(messages[0], tableTree);
    }

    public ULCTableTreeHeader(ULCTableTree tableTree) {
        super();
        AssertUtilities.assertNotNull(tableTree, messages[1]);
        this.tableTree = tableTree;
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCTableTreeHeaderDispatcher();
    }

    // Restores an obfuscated literal with a rolling XOR key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every five characters, so the character at index 7 uses 7 % 5 = 2,
            // which is key 103.
            switch (i % 5) {
                case 0:
                    key = 122;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 114;
                    break;
                default:
                    key = 90;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interned, so equal decoded strings share one instance.
        return new String(chars).intern();
    }

    protected class ULCTableTreeHeaderDispatcher extends ULCAbstractHeaderDispatcher {
        private static final long serialVersionUID = 1L;
    }

}
