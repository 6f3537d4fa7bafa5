package com.velnono.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velnono.apps.juicypatternlock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * The launcher screen as a person uses it, at 320 x 470 dp (mdpi): the pattern grid is 320 px
 * square, so a cell is 106 px and node (column, row) is centred at (106 * column + 53, 106 * row +
 * 53).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class ScreenSettingsTest {

    static final int BUBL1 = 0xff1e88e5;
    static final int BUBL3 = 0xffd81b60;
    static final int PICTURE = 0xff00ff00;
    static final Uri PICTURE_URI = Uri.parse("content://pictures/green");

    ScreenSettings activity;
    View grid;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(ScreenSettings.class).setup().get();
        grid = activity.findViewById(R.id.pattern_view);
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(PICTURE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(PICTURE_URI,
                new ByteArrayInputStream(png.toByteArray()));
    }

    static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static int centre(int index) {
        return 106 * index + 53;
    }

    /** The ring of node (column, row), halfway through its width. */
    static int ring(Bitmap grid, int column, int row) {
        return grid.getPixel(centre(column) + 23, centre(row));
    }

    void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    Intent pickPicture(int column, int row, int result) {
        tap(centre(column), centre(row));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, result, new Intent().setData(PICTURE_URI));
        return request.intent;
    }

    @Test
    public void startShowsTheBubbleBackgroundBehindTheGrid() {
        View background = activity.findViewById(R.id.particle_view);
        assertEquals(320, background.getWidth());
        assertEquals(320, grid.getWidth());
        assertEquals(320, grid.getHeight());

        Bitmap nodes = drawn(grid);
        for (int column = 0; column < 3; column++) {
            for (int row = 0; row < 3; row++) {
                assertEquals(BUBL3, ring(nodes, column, row));
                assertEquals(0, nodes.getPixel(centre(column), centre(row)));
            }
        }
        Bitmap frame = drawn(background);
        assertEquals(0xff, frame.getPixel(160, 200) >>> 24);
        assertNotEquals(frame.getPixel(0, 200), frame.getPixel(160, 200));
    }

    @Test
    public void aTapOnANodeCentrePutsThePickedPictureInThatNode() {
        Intent request = pickPicture(1, 2, Activity.RESULT_OK);

        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        Bitmap nodes = drawn(grid);
        assertEquals(PICTURE, nodes.getPixel(centre(1), centre(2)));
        assertEquals(BUBL3, ring(nodes, 1, 2));
        assertEquals(0, nodes.getPixel(centre(2), centre(1)));
        assertTrue(new File(activity.getCacheDir(), "cropped_temp5").exists());
    }

    @Test
    public void aTapOffTheCentreOrOutsideTheGridOrACancelledPickChangesNothing() {
        tap(centre(1) + 30, centre(1));
        tap(centre(1), 330);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        pickPicture(0, 0, Activity.RESULT_CANCELED);
        assertEquals(0, drawn(grid).getPixel(centre(0), centre(0)));
        assertFalse(new File(activity.getCacheDir(), "cropped_temp0").exists());
    }

    @Test
    public void aBubbleStyleRedrawsEveryNodeAndKeepsThePictures() {
        pickPicture(1, 2, Activity.RESULT_OK);

        shadowOf(activity).clickMenuItem(R.id.bubble_style_1);
        Bitmap nodes = drawn(grid);
        for (int column = 0; column < 3; column++) {
            for (int row = 0; row < 3; row++) {
                assertEquals(BUBL1, ring(nodes, column, row));
            }
        }
        assertEquals(PICTURE, nodes.getPixel(centre(1), centre(2)));

        // the current style again recomposes nothing, even with the picture's file gone
        new File(activity.getCacheDir(), "cropped_temp5").delete();
        shadowOf(activity).clickMenuItem(R.id.bubble_style_1);
        assertEquals(PICTURE, drawn(grid).getPixel(centre(1), centre(2)));
    }

    @Test
    public void savedPicturesAndStyleComeBackWhenTheScreenStartsAgain() {
        pickPicture(1, 2, Activity.RESULT_OK);
        shadowOf(activity).clickMenuItem(R.id.bubble_style_1);
        shadowOf(activity).clickMenuItem(R.id.save);

        assertTrue(new File(activity.getFilesDir(), "pattern/cropped5").exists());
        assertFalse(new File(activity.getCacheDir(), "cropped_temp5").exists());

        ScreenSettings again = Robolectric.buildActivity(ScreenSettings.class).setup().get();
        Bitmap nodes = drawn(again.findViewById(R.id.pattern_view));
        assertEquals(PICTURE, nodes.getPixel(centre(1), centre(2)));
        assertEquals(BUBL1, ring(nodes, 0, 0));
        assertEquals(BUBL1, ring(nodes, 1, 2));
    }
}
