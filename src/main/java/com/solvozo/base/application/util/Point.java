/*
 * Point is an immutable, serializable pair of int coordinates compared by value. Its hash packs
 * both values into one int, and its text form joins the runtime class name with two labels that
 * the static initializer builds by XOR over a five-value repeating key.
 */
package com.solvozo.base.application.util;

import java.io.Serializable;

public class Point
implements Serializable {
    private final int xCoord;
    private final int yCoord;
    private static final String[] strings;
    
    public Point(int x, int y) {
        xCoord = x;
        yCoord = y;
    }
    
    /**
     * Accepts any Point subclass instance with the same coordinates; null fails instanceof and
     * yields false.
     */
    public boolean equals(Object obj) {
        return obj instanceof Point && 
            this.xCoord == ((Point)obj).xCoord && this.yCoord == ((Point)obj).yCoord;
    }
    
    public int getY() {
        return yCoord;
    }
    
    public int getX() {
        return xCoord;
    }
    
    /**
     * Puts x in the low bits and y shifted left by 16, so (3, 2) gives 3 | 131072 = 131075. Values
     * outside 16 bits overlap: (65536, 0) and (0, 1) both give 65536, which is allowed because
     * only equal points must share a hash.
     */
    public int hashCode() {
        return xCoord | (yCoord << 16);
    }
    
    /**
     * getClass() reports a subclass's name when called on one.
     */
    public String toString() {
        return this.getClass().getName() + strings[1] + xCoord + strings[0] + yCoord + "]";
    }
    
    static {
        // Each of the two slots XORs char i with key 100, 65, 48, 114 or 71, picked by i % 5, and
        // then interns the result.
        String[] decodedStrings = new String[2];
        char[] source = "".toCharArray();
        char[] buffer0 = source;
        int length0 = source.length;
        int index0 = 0;
        while ((length0 = length0) > index0) {
            int key;
            switch (index0 % 5) {
                case 0: {
                    key = 100;
                    break;
                }
                case 1: {
                    key = 65;
                    break;
                }
                case 2: {
                    key = 48;
                    break;
                }
                case 3: {
                    key = 114;
                    break;
                }
                default: {
                    key = 71;
                }
            }
            buffer0[index0] = (char)(buffer0[index0] ^ key);
            index0 = index0 + 1;
        }
        String decoded0 = new String(buffer0).intern();
        int decodedLength0 = length0;
        int slot0 = 0;
        decodedStrings[slot0] = decoded0;
        source = "".toCharArray();
        char[] buffer1 = source;
        int length1 = source.length;
        int index1 = 0;
        while ((length1 = length1) > index1) {
            int key;
            switch (index1 % 5) {
                case 0: {
                    key = 100;
                    break;
                }
                case 1: {
                    key = 65;
                    break;
                }
                case 2: {
                    key = 48;
                    break;
                }
                case 3: {
                    key = 114;
                    break;
                }
                default: {
                    key = 71;
                }
            }
            buffer1[index1] = (char)(buffer1[index1] ^ key);
            index1 = index1 + 1;
        }
        String decoded1 = new String(buffer1).intern();
        int decodedLength1 = length1;
        int slot1 = 1;
        decodedStrings[slot1] = decoded1;
        // Set once here and read only by toString.
        strings = decodedStrings;
    }
}
