package com.velnono.internal;

/**
 * A cell of the pattern grid: its column and row, or a pixel position.
 */
public class PatternCell {
    public int x;
    public int y;

    public PatternCell(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
