package com.mitavel.mdabali.Utils;

public class UnicodeUtils {

    // ASCII digits become Devanagari digits; everything else is kept.
    public static String toNepali(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // Offset from U+0966: '7' becomes U+096D. A null text throws.
            sb.append(c >= '0' && c <= '9' ? (char) ('\u0966' + (c - '0')) : c);
        }
        return sb.toString();
    }
}
