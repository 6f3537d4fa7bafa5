package com.velnono.particle.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.TreeSet;

public class RandomUtilTest {

    static TreeSet<Integer> draws(int min, int max) {
        RandomUtil random = new RandomUtil();
        TreeSet<Integer> seen = new TreeSet<Integer>();
        for (int i = 0; i < 500; i++) {
            seen.add(random.randomInRange(min, max));
        }
        return seen;
    }

    @Test
    public void randomInRangeReachesBothEndsAndNoFurther() {
        assertEquals("[2, 3, 4, 5]", draws(2, 5).toString());
        assertEquals("[7]", draws(7, 7).toString());
        assertEquals("[-5, -4, -3, -2]", draws(-5, -2).toString());
        assertEquals("[-3, -2, -1, 0, 1, 2]", draws(-3, 2).toString());
        assertEquals("[-3, -2, -1, 0, 1, 2]", draws(2, -3).toString());
    }
}
