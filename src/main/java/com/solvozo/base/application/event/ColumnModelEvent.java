package com.solvozo.base.application.event;

import java.util.EventObject;

/**
 * ColumnModel event
 * 
 */
public class ColumnModelEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final int fromIndex;

    private final int toIndex;
    private static final String[] strings;

    public ColumnModelEvent(Object source, int fromIndex, int toIndex) {
        super(source);
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    public int getFromIndex() {
        return fromIndex;
    }

    public int getToIndex() {
        return toIndex;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(getClass().getSimpleName());
        b.append("");
        b.append(strings[2]).append(getSource());
        b.append(strings[1]).append(getFromIndex());
        b.append(strings[0]).append(getToIndex());
        b.append("");
        return b.toString();
    }

    static {
        String[] stringArray = new String[3];
        char[] cArray = "".toCharArray();
        int n2 = cArray.length;
        int n3 = 0;
        cArray = cArray;
        n2 = cArray.length;
        while (n3 < n2) {
            char c;
            char c2;
            int n4;
            c2 = cArray[n3];
            switch (n3 % 5) {
                case 0: {
                    n4 = 3;
                    break;
                }
                case 1: {
                    n4 = 102;
                    break;
                }
                case 2: {
                    n4 = 75;
                    break;
                }
                case 3: {
                    n4 = 65;
                    break;
                }
                default: {
                    n4 = 6;
                }
            }
            c = (char)(c2 ^ n4);
            cArray[n3] = c;
            ++n3;
        }
        String string = new String(cArray).intern();
        n2 = n3;
        stringArray[0] = string;
        char[] cArray2 = "".toCharArray();
        int n5 = cArray2.length;
        int n6 = 0;
        cArray2 = cArray2;
        n5 = cArray2.length;
        while (n6 < n5) {
            char c = cArray2[n6];
            int n7 = 0;
            switch (n6 % 5) {
                case 0: {
                    n7 = 3;
                    break;
                }
                case 1: {
                    n7 = 102;
                    break;
                }
                case 2: {
                    n7 = 75;
                    break;
                }
                case 3: {
                    n7 = 65;
                    break;
                }
                default: {
                    n7 = 6;
                }
            }
            char c2 = (char)(c ^ n7);
            cArray2[n6] = c2;
            ++n6;
        }
        String string2 = new String(cArray2).intern();
        n5 = n6;
        stringArray[1] = string2;
        char[] cArray3 = "".toCharArray();
        int n8 = cArray3.length;
        int n9 = 0;
        cArray3 = cArray3;
        n8 = cArray3.length;
        while (n9 < n8) {
            char c;
            char c3 = cArray3[n9];
            switch (n9 % 5) {
                case 0: {
                    c = '\u0003';
                    break;
                }
                case 1: {
                    c = 'f';
                    break;
                }
                case 2: {
                    c = 'K';
                    break;
                }
                case 3: {
                    c = 'A';
                    break;
                }
                default: {
                    c = '\u0006';
                }
            }
            char c4 = (char)(c3 ^ c);
            cArray3[n9] = c4;
            ++n9;
        }
        String string3 = new String(cArray3).intern();
        n8 = n9;
        stringArray[2] = string3;
        strings = stringArray;
    }
}
