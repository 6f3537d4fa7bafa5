package com.velnono.bubble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.velnono.apps.juicypatternlock.R;
import com.velnono.lock.screen.ScreenSettings;
import com.velnono.particle.sprite.Emitter;
import com.velnono.particle.util.ColorPalettes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BubbleBackgroundTest {

    static void drawFrame(ParticleView view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static boolean framesRequested(ParticleView view) {
        shadowOf(view).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return shadowOf(view).wasInvalidated();
    }

    @Test
    public void framesMoveTheBubblesWhileTheScreenIsShownAndStopWhenItIsNot() {
        ActivityController<ScreenSettings> screen = Robolectric.buildActivity(ScreenSettings.class).setup();
        ParticleView view = screen.get().findViewById(R.id.particle_view);

        assertTrue(framesRequested(view));
        Emitter fruit = view.engine.fruitBubbles[0];
        Emitter ice = view.engine.iceBubbles[0];
        float fruitY = fruit.posY;
        float iceY = ice.posY;
        float sparkleY = view.engine.whiteSparkles[0].posY;
        drawFrame(view);
        assertTrue(fruit.posY > fruitY);
        assertNotEquals(iceY, ice.posY, 0f);
        assertTrue(view.engine.whiteSparkles[0].posY < sparkleY);

        screen.pause();
        assertFalse(framesRequested(view));

        // a new size builds the sprites anew
        view.layout(0, 0, 200, 300);
        assertNotSame(fruit, view.engine.fruitBubbles[0]);
    }

    static int colour(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void aNamedThemeSetsItsArtAndColoursAndAnUnknownNameTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        BubbleDrawable background = new BubbleDrawable(context);

        background.setTheme("Kiwi");
        assertEquals(0xff2e7d32, colour(background.bubbleBitmap));
        assertEquals(0xff827717, colour(((BitmapDrawable) background.fruitDrawables.getDrawable(0)).getBitmap()));
        assertEquals(0xff96be98, colour(((BitmapDrawable) background.iceDrawables.getDrawable(0)).getBitmap()));
        assertArrayEquals(ColorPalettes.palette3, background.colorPalette);
        background.setSize(100, 200, 0, 0);
        Bitmap frame = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        background.draw(new Canvas(frame));
        int kiwi = frame.getPixel(50, 1);

        background.setTheme("no such theme");
        assertEquals(0xff202020, colour(background.bubbleBitmap));
        assertEquals(0xffe53935, colour(((BitmapDrawable) background.fruitDrawables.getDrawable(0)).getBitmap()));
        assertArrayEquals(ColorPalettes.palette5, background.colorPalette);
        background.setSize(100, 200, 0, 0);
        background.draw(new Canvas(frame));
        assertNotEquals(kiwi, frame.getPixel(50, 1));
    }
}
