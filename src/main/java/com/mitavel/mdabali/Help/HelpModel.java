/*
 * Holds one help entry; note that the constructor takes the text first and the serial label
 * second.
 */
package com.mitavel.mdabali.Help;

public class HelpModel {
    String text, sn;

    public HelpModel(String text, String sn) {
        this.text = text;
        this.sn = sn;
    }

    public String getText() {
        return text;
    }

    public String getSn() {
        return sn;
    }
}
