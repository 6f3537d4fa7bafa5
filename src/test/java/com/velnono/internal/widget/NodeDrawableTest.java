package com.velnono.internal.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.velnono.internal.PatternCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A 50 px node with rings at (50, 50): the ring over a bitmap has a radius of 7, and the
 * direction triangle for angle 0 points left, from x 38.75 to 45.
 */
@RunWith(RobolectricTestRunner.class)
public class NodeDrawableTest {

    static Bitmap drawn(NodeDrawable node) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        node.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void statesColourTheRingAndFillAndAnAngleDrawsTheTriangle() {
        NodeDrawable node = new NodeDrawable(RuntimeEnvironment.getApplication(), 50,
                new PatternCell(50, 50), true);
        node.setBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));

        node.setState(1);
        node.setAngle(0);
        Bitmap drawn = drawn(node);
        assertEquals(0xff00cc00, drawn.getPixel(53, 50));
        assertEquals(0xffff0000, drawn.getPixel(41, 50));
        assertEquals(0, drawn.getPixel(60, 50));

        node.setState(3);
        assertEquals(0xff1111ff, drawn(node).getPixel(53, 50));

        // state 5 keeps the base colour, here none
        node.setState(5);
        assertEquals(0xffff0000, drawn(node).getPixel(41, 50));
        assertEquals(0, drawn(node).getPixel(53, 50));

        node.setState(0);
        drawn = drawn(node);
        assertEquals(0, drawn.getPixel(41, 50));
        assertEquals(0x22, drawn.getPixel(53, 50) >>> 24);
    }
}
