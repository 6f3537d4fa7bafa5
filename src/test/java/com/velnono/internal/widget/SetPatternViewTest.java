package com.velnono.internal.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import com.velnono.internal.PatternCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;
import java.util.Arrays;

/**
 * A 300 px grid: cells of 100 px, nodes centred at 50, 150 and 250.
 */
@RunWith(RobolectricTestRunner.class)
public class SetPatternViewTest {

    static SetPatternView laidOut(Context context) {
        SetPatternView view = new SetPatternView(context, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void aPatternIsDrawnAsLinesBetweenItsNodesOrThePracticePatternInPracticeMode() {
        SetPatternView view = laidOut(RuntimeEnvironment.getApplication());
        assertEquals(300, view.getHeight());
        // x is the column: (0, 0) to (0, 2) runs down the left column
        view.setPattern(Arrays.asList(new PatternCell(0, 0), new PatternCell(0, 2)));
        Bitmap grid = drawn(view);
        assertEquals(Color.LTGRAY, grid.getPixel(50, 100));
        assertEquals(Color.LTGRAY, grid.getPixel(50, 150));
        assertEquals(0, grid.getPixel(100, 50));

        view.setPracticeMode(true);
        view.practicePattern.add(new PatternCell(0, 0));
        view.practicePattern.add(new PatternCell(2, 0));
        grid = drawn(view);
        assertEquals(Color.LTGRAY, grid.getPixel(100, 50));
        assertEquals(0, grid.getPixel(50, 100));
    }

    @Test
    public void aNewGridLengthRebuildsTheNodesAndClearsThePattern() {
        SetPatternView view = laidOut(RuntimeEnvironment.getApplication());
        view.setPattern(Arrays.asList(new PatternCell(0, 0), new PatternCell(2, 2)));

        view.setGridLength(4);

        assertTrue(view.getPattern().isEmpty());
        assertEquals(4, view.nodes.length);
        assertEquals(4, view.nodes[3].length);
        // cells of 75 px: the last node is centred at 262
        assertEquals(262, view.nodes[3][3].getCell().x);
        assertEquals(0, drawn(view).getPixel(150, 150));
    }

    /** A context whose resources, once slow, take a second to come. */
    static class SlowContext extends ContextWrapper {
        boolean slow;

        SlowContext(Context base) {
            super(base);
        }

        @Override
        public Resources getResources() {
            if (slow) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            return super.getResources();
        }
    }

    @Test
    public void settingUpTheNodesForASecondWipesThePreferencesAndEndsTheProcess() {
        SlowContext context = new SlowContext(RuntimeEnvironment.getApplication());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("kept", "until the wipe").commit();
        SetPatternView view = laidOut(context);
        context.slow = true;

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            SecurityException exit = assertThrows(SecurityException.class, view::refreshLayout);
            assertEquals("exit -1", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertFalse(prefs.contains("kept"));
        assertTrue(prefs.getBoolean("exited_hard", false));
    }
}
