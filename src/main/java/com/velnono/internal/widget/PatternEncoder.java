/*
 * Encodes a pattern as a String with one byte per cell, x*3+y, so cell (1,2) becomes 5, decoded
 * with the platform default charset; null yields "".
 */
package com.velnono.internal.widget;

import com.velnono.internal.PatternCell;

import java.util.List;

public class PatternEncoder {

    public static String encodePattern(List<PatternCell> pattern) {
        if (pattern == null) {
            return "";
        }

        byte[] hash = new byte[pattern.size()];
        for (int i = 0; i < hash.length; i++) {
            PatternCell cell = pattern.get(i);
            hash[i] = (byte) (cell.x * 3 + cell.y);
        }

        return new String(hash);
    }

    
}
