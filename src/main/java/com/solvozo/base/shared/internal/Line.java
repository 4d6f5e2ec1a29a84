package com.solvozo.base.shared.internal;

import java.io.Serializable;

public final class Line implements Serializable {

    private static final long serialVersionUID = 1L;

    // Decoded string constants.
    private static final String[] STRINGS = new String[] { unlock("".toCharArray()), unlock("".toCharArray()) };

    private int number;
    private String text;

    /**
     * Creates a new line object with the corresponding line number and the line text.
     */
    public Line(int number, String text) {
        assert (text != null) : STRINGS[0];

        this.number = number;
        setText(text);
    }

    /**
     * Returns the text of this line.
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the text of this line.
     */
    public void setText(String s) {
        this.text = s;
    }

    /**
     * Returns the line-number of this line.
     */
    public int getNumber() {
        return number;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Line)) {
            return false;
        }
        Line line = (Line) obj;
        return getText().equals(line.getText());
    }

    @Override
    public int hashCode() {
        return getText().hashCode();
    }

    @Override
    public String toString() {
        return getNumber() + STRINGS[1] + getText();
    }
    
    // Decodes an encoded string constant.
    private static String unlock(char[] ch) {
        int cslen = ch.length;
        char C = 0;
        for (int i = 0; i < cslen; i++) {
            switch(i % 5){
            case 0:
                C=0x5E;break;case 1:C=0x1A;break;case 2:C=0x48;break;case 3:C=
                    0x13;break;default:C=0x31;
            }
            ch[i] ^= C;
        }
        return(new String(ch)).intern();
    }

}
