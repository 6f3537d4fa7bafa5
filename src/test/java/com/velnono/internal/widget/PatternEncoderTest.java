package com.velnono.internal.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.velnono.internal.PatternCell;

import org.junit.Test;

import java.util.Arrays;

public class PatternEncoderTest {

    @Test
    public void aPatternGivesOneByteACellAndNullGivesNothing() {
        String encoded = PatternEncoder.encodePattern(Arrays.asList(new PatternCell(1, 2),
                new PatternCell(0, 0), new PatternCell(2, 1)));
        assertArrayEquals(new byte[] { 5, 0, 7 }, encoded.getBytes());
        assertEquals("", PatternEncoder.encodePattern(null));
    }
}
