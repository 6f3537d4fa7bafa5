package com.velnono.particle.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageFilterTest {

    @Test
    public void brightnessScalesAndShiftsTheColourAndKeepsTheSource() {
        Bitmap source = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xff403020);

        Bitmap brighter = new ImageFilter().adjustBrightness(source, 2f, 1f);

        assertEquals(0xff816141, brighter.getPixel(1, 1));
        assertEquals(0xff403020, source.getPixel(1, 1));
    }
}
