/*
 * Draws one grid node: a picture scaled into a square centered on the cell's pixel coordinates,
 * optional translucent oval rings, and a filled triangular direction marker. The constructor fixes
 * the center and diameter and precomputes the marker radii. setBitmap must be called before draw
 * shows any picture, and setAngle builds the path that draw fills with fillPaint. setState picks
 * colors by indexing the static tables with the state number, so states run from 0 to 5, and state
 * 0 also hides the marker.
 */
package com.velnono.internal.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.velnono.util.Logger;
import com.velnono.internal.PatternCell;

public class NodeDrawable extends Drawable {

    /**
     * Indexed by state in setState for the top ring's color; entry 0 is also reused as the first
     * ring color and as the state-0 marker fill.
     */
    public static final int[] STATE_COLORS = { 0x22999999, 0xff00cc00, 0xff00cccc, 0xff1111ff,
            0xfffff000, 0xff999999, };

    /**
     * Fraction of the node diameter for each ring, and its length sets the ring count; with
     * diameter 60 the ring radii are 15 and 9.
     */
    public static final float[] RING_SCALES = { 0.5f, 0.3f };

    public static final int[] RING_COLORS = { STATE_COLORS[0], 0x22999999 };

    /**
     * Marker fill per state, indexed the same way as STATE_COLORS; states 1 to 5 share one value.
     */
    public static final int[] STATE_FILLS = { STATE_COLORS[0], 0xffff0000, 0xffff0000, 0xffff0000,
            0xffff0000, 0xffff0000 };

    /**
     * Ring layer 0 is drawn only when there is no picture; layer 1 is drawn over the picture and
     * is the one setState recolors.
     */
    public static final int[] DRAW_LAYERS = { 0, 1 };

    protected Paint fillPaint;

    protected PatternCell cell;

    protected Path indicatorPath;

    /**
     * Marker direction in radians; NaN means draw skips the marker.
     */
    protected float angle;

    protected int state;

    /**
     * Ring color used for state 5 in place of the STATE_COLORS entry.
     */
    protected int baseColor;

    /**
     * Distance from the center to the marker tip; baseRadius is the distance to the midpoint of
     * its base, and wingRadius the half-width of the base.
     */
    protected float tipRadius;

    protected float baseRadius;

    protected float wingRadius;

    public NodeDrawable(Context ctx, float diameter, PatternCell node,
            boolean hasIdle) {

        cell = node;
        state = 0;
        // Starts as NaN so no marker is drawn until setAngle gets a real angle.
        angle = Float.NaN;

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        context = ctx;
        size = diameter;

        // Without hasIdle, rings stays null and draw skips every ring.
        if (hasIdle) {
            rings = new ShapeDrawable[RING_SCALES.length];
            for (int i = 0; i < rings.length; i++) {
                rings[i] = new ShapeDrawable(new OvalShape());
                Paint ringPaint = rings[i].getPaint();
                ringPaint.setColor(RING_COLORS[i]);
                ringPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                int ringRadius = (int) ((RING_SCALES[i] * diameter) / 2.0f);
                // Each ring is a circle centered on the node's pixel center.
                rings[i].setBounds(node.x - ringRadius, node.y - ringRadius,
                        node.x + ringRadius, node.y + ringRadius);
            }
        }

        // The marker fits in half the node diameter; with diameter 60, triRadius is 15, the tip
        // sits 13.5 from the center and the base and wings 6.
        float triDiameter = (0.5f * diameter);
        float triRadius = triDiameter / 2.0f;

        tipRadius = triRadius * 0.9f;
        baseRadius = triRadius * 0.4f;
        wingRadius = triRadius * 0.4f;

    }

    Bitmap bitmap;

    protected ShapeDrawable rings[];

    BitmapDrawable bitmapDrawable;

    float size;

    Context context;

    /**
     * Bounds form a square of side size centered on the cell, so a larger bitmap is drawn scaled
     * into it; size 60 at center (50,50) gives bounds 20 to 80 on both axes.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        float radius = size / 2f;
        bitmapDrawable = new BitmapDrawable(context.getResources(), this.bitmap);
        bitmapDrawable.setBounds(new Rect((int) (cell.x - radius),
                (int) (cell.y - radius), (int) (cell.x + radius),
                (int) (cell.y + radius)));

    }

    /**
     * Points are placed by subtracting, so the tip lies opposite the angle's direction. At angle
     * 0, center (50,50) and radii 13.5, 6, 6: tip (36.5,50), base midpoint (44,50), wings (44,44)
     * and (44,56).
     */
    public void setAngle(float angle) {
        // A NaN angle keeps the old path; draw simply stops using it.
        if (!Float.isNaN(angle)) {

            float ex = cell.x - tipRadius * (float) Math.cos(angle);
            float ey = cell.y - tipRadius * (float) Math.sin(angle);
            float cx = cell.x - baseRadius * (float) Math.cos(angle);
            float cy = cell.y - baseRadius * (float) Math.sin(angle);
            float ax = cx
                    - wingRadius
                    * (float) Math.cos(angle + Math.PI / 2);
            float ay = cy
                    - wingRadius
                    * (float) Math.sin(angle + Math.PI / 2);
            float bx = cx
                    - wingRadius
                    * (float) Math.cos(angle - Math.PI / 2);
            float by = cy
                    - wingRadius
                    * (float) Math.sin(angle - Math.PI / 2);

            Path trianglePath = new Path();
            trianglePath.moveTo(ex, ey);
            trianglePath.lineTo(ax, ay);
            trianglePath.lineTo(bx, by);
            trianglePath.lineTo(ex, ey);

            indicatorPath = trianglePath;
        }

        this.angle = angle;
    }

    /**
     * Picture first, then a ring, then the marker, so the marker stays on top. A recycled bitmap
     * is skipped because drawing one raises an exception.
     */
    @Override
    public void draw(Canvas canvas) {

        if (bitmapDrawable != null) {

            if (!bitmapDrawable.getBitmap().isRecycled())
                bitmapDrawable.draw(canvas);

            if (rings != null) {
                rings[DRAW_LAYERS[1]].draw(canvas);
            }
        } else if (rings != null) {
            rings[DRAW_LAYERS[0]].draw(canvas);
        }

        if (!Float.isNaN(angle)) {
            canvas.drawPath(indicatorPath, fillPaint);
        }
    }

    /**
     * Alpha and color filters are ignored.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    /**
     * Always reports 0 after logging the inner drawable's opacity.
     */
    @Override
    public int getOpacity() {
        Logger.log("getOpacity " + bitmapDrawable.getOpacity());
        return 0;
    }

    public PatternCell getCell() {
        return cell;
    }

    /**
     * State 0 also clears the angle, which removes the marker until setAngle is called again.
     */
    public void setState(int newState) {

        int ringFill = baseColor;
        if (newState != 5) {
            ringFill = STATE_COLORS[newState];
        }

        rings[DRAW_LAYERS[1]].getPaint().setColor(ringFill);

        fillPaint.setColor(STATE_FILLS[newState]);
        if (newState == 0) {
            setAngle(Float.NaN);
        }
        state = newState;
    }

    /**
     * Null until setBitmap has been called.
     */
    public Bitmap getBitmap() {

        return bitmapDrawable != null ? bitmapDrawable.getBitmap() : null;
    }

}
