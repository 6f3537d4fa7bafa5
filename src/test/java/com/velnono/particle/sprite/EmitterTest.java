package com.velnono.particle.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A 40 px emitter at (10, 20) with speed 10 in a 100 x 100 view: its wave has 360 steps of
 * 10 * cos(250 + i degrees).
 */
@RunWith(RobolectricTestRunner.class)
public class EmitterTest {

    static Emitter emitter(int mode) {
        Emitter emitter = new Emitter(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 1f, 10, 20,
                40, 10, 1, null, 0);
        emitter.setBounds(100, 100);
        emitter.mode = mode;
        return emitter;
    }

    @Test
    public void modeOneMovesAlongTheAngle() {
        Emitter emitter = emitter(1);
        emitter.updateByMode(0, 1);
        assertEquals(10, emitter.posX, 1e-4);
        assertEquals(30, emitter.posY, 1e-4);
        emitter.updateByMode(Math.PI / 2, 1);
        assertEquals(20, emitter.posX, 1e-4);
        assertEquals(30, emitter.posY, 1e-4);
    }

    @Test
    public void modeTwoFollowsTheWaveWrapsAndRespawnsOffTheSides() {
        Emitter emitter = emitter(2);
        emitter.updateByMode(0, 1);
        assertEquals(10, emitter.posX, 1e-4);
        assertEquals(20 + 10 * Math.cos(Math.toRadians(251)), emitter.posY, 1e-3);
        for (int i = 1; i < 360; i++) {
            emitter.updateByMode(0, 1);
        }
        // a whole period of the wave brings it back
        assertEquals(20, emitter.posY, 1e-2);

        emitter.setPosition(150, 20);
        emitter.updateByMode(0, 1);
        assertTrue(emitter.posX >= 0 && emitter.posX <= 80);
        assertTrue(emitter.posY >= -50 && emitter.posY <= -40);
    }

    @Test
    public void otherModesStayStill() {
        for (int mode : new int[] { 0, 3 }) {
            Emitter emitter = emitter(mode);
            emitter.updateByMode(Math.PI / 4, 1);
            assertEquals(10, emitter.posX, 0);
            assertEquals(20, emitter.posY, 0);
        }
    }
}
