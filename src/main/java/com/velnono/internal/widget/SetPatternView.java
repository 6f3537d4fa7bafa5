/*
 * Shows a square grid of NodeDrawable nodes, each holding a cropped picture or a bubble image, and
 * reports a tap near a node's center to a PatternListener. Size changes, setGridLength and
 * refreshLayout rebuild the nodes through initNodes, which relies on viewSize and gridLength and
 * loads saved pictures from the IMAGE<n> preference keys. setSelectedMask and loadNodeImage blend
 * cropped picture files with a mask and the bubble image, and saveBubbles writes node bitmaps back
 * as strings. onDraw joins the cells of the current or practice pattern with lines, then draws
 * every node over them.
 */
package com.velnono.internal.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velnono.apps.juicypatternlock.R;
import com.velnono.util.BitmapUtils;
import com.velnono.internal.PatternCell;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A Card Pattern View to identify the location of picked images
 */
public class SetPatternView extends View {

    /**
     * Turns grid indices (column, row) from a pattern into the matching node cells, whose x and y
     * are pixel centers; every index must lie within 0 to gridLength-1.
     */
    private class NodeIterator implements Iterator<PatternCell> {

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        private Iterator<PatternCell> cellIterator;

        public NodeIterator(Iterator<PatternCell> cellIterator) {
            this.cellIterator = cellIterator;
        }

        @Override
        public boolean hasNext() {
            return cellIterator.hasNext();
        }

        @Override
        public PatternCell next() {
            return nextNode();
        }

        public PatternCell nextNode() {
            PatternCell patternCell = cellIterator.next();
            // The input holds column and row; the returned cell holds pixel coordinates.
            return nodes[patternCell.x][patternCell.y].getCell();
        }
    }

    /**
     * The highlight modes carry no behavior; applyHighlightMode only stores the chosen one.
     */
    public interface HighlightMode {

    }

    public static class FadeHighlightMode implements HighlightMode {
    }

    public static class PlainHighlightMode implements HighlightMode {
    }

    public static class FlashHighlightMode implements HighlightMode {
    }

    /**
     * Called from onTouchEvent when a finger lifts within hitRadius of a node center, with the
     * node's column and row.
     */
    public interface PatternListener {

        public void onNodeSelected(int column, int row);
    }

    /**
     * Side in pixels of the square grid area; 100 until onSizeChanged supplies the real size.
     */
    protected int viewSize;

    protected int gridLength;

    /**
     * Indexed [column][row].
     */
    protected NodeDrawable nodes[][];

    /**
     * Grid indices joined in order by lines in onDraw.
     */
    protected List<PatternCell> pattern;

    protected HighlightMode highlightMode;

    /**
     * Pixel point of the last finger lift, used as the end of the touch line when showTouchLine is
     * set.
     */
    protected PatternCell touchPoint;

    /**
     * Column and row of the last lift, which may fall outside the grid.
     */
    protected PatternCell touchedIndex;

    protected boolean showTouchLine;

    protected boolean practiceMode;

    protected boolean practiceLocked;

    protected List<PatternCell> practicePattern;

    protected Set<PatternCell> practiceVisited;

    protected Handler handler;

    protected Paint linePaint;

    protected Vibrator vibrator;

    /**
     * viewSize divided by gridLength with integer division, so 300 and 3 give 100.
     */
    protected int cellSize;

    /**
     * A quarter of cellSize, since the node diameter is half a cell; cellSize 100 gives 25.
     */
    protected int hitRadius;

    protected HighlightMode plainHighlightMode;

    protected HighlightMode flashHighlightMode;

    protected boolean tactileFeedbackEnabled;

    Bitmap cachedBitmap;

    Context context;

    SharedPreferences prefs;

    /**
     * Values 1 to 3 choose the matching bubble drawable; 0 and any other value fall to the first
     * one.
     */
    int bubbleStyle;
    /**
     * Scaled on first use and reused at that size until initNodes sizes the nodes anew.
     */
    Bitmap maskBitmap;

    /**
     * Scaled to twice the node diameter and shared by every node that has no picture.
     */
    Bitmap bubbleBitmap;

    private PatternListener patternListener;

    public SetPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // This file holds DEFAULT_BUBBLE and the IMAGE<n> strings read by initNodes and written by
        // saveBubbles.
        prefs = context.getSharedPreferences("SettingPreference",
                Context.MODE_PRIVATE);
        bubbleStyle = prefs.getInt("DEFAULT_BUBBLE", 2);
        viewSize = 100;
        gridLength = 3;
        nodes = new NodeDrawable[0][0];
        pattern = Collections.emptyList();
        highlightMode = new FadeHighlightMode();
        // -1 marks that no touch has happened yet.
        touchPoint = new PatternCell(-1, -1);
        touchedIndex = new PatternCell(-1, -1);
        showTouchLine = false;
        practiceLocked = false;
        plainHighlightMode = new PlainHighlightMode();
        flashHighlightMode = new FlashHighlightMode();
        handler = new Handler();
        vibrator = (Vibrator) getContext().getSystemService(
                Context.VIBRATOR_SERVICE);

        linePaint = new Paint();
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    public void setOnPatternListener(PatternListener patternListener) {
        this.patternListener = patternListener;
    }

    /**
     * Also refreshes cellSize as a side effect; viewSize 300 on a 3-grid gives diameter 50.
     */
    public float getNodeDiameter() {
        cellSize = viewSize / gridLength;
        return cellSize * 0.5f;
    }

    /**
     * Nodes that still hold the recycled bubble image stop drawing it, since NodeDrawable skips
     * recycled bitmaps.
     */
    public void recycleBitmaps() {
        if (bubbleBitmap != null)
            bubbleBitmap.recycle();
        if (cachedBitmap != null)
            cachedBitmap.recycle();
    }

    /**
     * Replaces every node, so any earlier node state and pictures are dropped and reloaded from
     * preferences.
     */
    private void initNodes() {
        nodes = new NodeDrawable[gridLength][gridLength];
        cellSize = viewSize / gridLength;
        float nodeDiameter = cellSize * 0.5f;
        // Line width is 20% of the node diameter, 10 for a diameter of 50.
        linePaint.setStrokeWidth(nodeDiameter * 0.2f);
        hitRadius = (int) (nodeDiameter / 2.0f);

        // Half a cell offsets each center into the middle of its cell.
        int left = cellSize / 2;
        int top;

        // Start time for the one-second check inside the loop.
        long time = System.currentTimeMillis();
        int styleResource = 0;

        switch (bubbleStyle) {
        default:
            styleResource = R.drawable.bubl1;
            break;
        case 1:
            styleResource = R.drawable.bubl2;
            break;
        case 2:
            styleResource = R.drawable.bubl3;
            break;
        case 3:
            styleResource = R.drawable.bubl4;
            break;
        }
        bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),
                styleResource);
        // The cast binds before the multiply, so a diameter of 50.0 gives a 100-pixel bitmap that
        // the node draws scaled into its 50-pixel bounds.
        int newWidth = (int) nodeDiameter*2;
        int newHeight = (int) nodeDiameter*2;
        bubbleBitmap = Bitmap.createScaledBitmap(bubbleBitmap, newWidth,
                newHeight, false);
        // Cleared so the next blend rescales the mask to the new size.
        maskBitmap = null;
        for (int row = 0; row < gridLength; row++) {
            for (int column = 0; column < gridLength; column++) {
                // Wipes the preferences and quits if setting up the nodes takes a second or more
                if (System.currentTimeMillis() - time >= 1000)
                    HardExit.clearPrefsAndExit(getContext());
                // Cell (column, row) gets its center at column*cellSize+cellSize/2; cellSize 100
                // gives centers at 50, 150 and 250.
                top = cellSize / 2;
                PatternCell patternCell = new PatternCell(column * cellSize
                        + left, row * cellSize + top);
                nodes[column][row] = new NodeDrawable(context, nodeDiameter,
                        patternCell, false);
                // Same flat index as the x/gridLength, x%gridLength split used elsewhere; column
                // 1, row 2 on a 3-grid is 5.
                int index = column * gridLength + row;
                String image = prefs.getString("IMAGE" + index, null);
                if (image != null) {
                    nodes[column][row].setBitmap(BitmapUtils.decode(image));
                } else {
                    nodes[column][row].setBitmap(bubbleBitmap);
                }
            }
        }
    }

    /**
     * Does nothing when the style is unchanged. Otherwise it rebuilds the bubble and, for each of
     * the gridLength² positions, redraws any cropped picture under the new bubble or falls back to
     * the bare bubble.
     */
    public void setSelectedMask(int style) {
        if (style != bubbleStyle) {
            bubbleStyle = style;
            int styleResource = 0;
            switch (bubbleStyle) {
            default:
                styleResource = R.drawable.bubl1;
                break;
            case 1:
                styleResource = R.drawable.bubl2;
                break;
            case 2:
                styleResource = R.drawable.bubl3;
                break;
            case 3:
                styleResource = R.drawable.bubl4;
                break;
            }
            // getNodeDiameter also updates cellSize before the size is taken.
            int newSize = (int) getNodeDiameter()*2;
            bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),
                    styleResource);
            bubbleBitmap = Bitmap.createScaledBitmap(bubbleBitmap, newSize,
                    newSize, false);
            for (int x = 0; x < getGridLength() * getGridLength(); x++) {

                int column = x / getGridLength();
                int row = x % getGridLength();
                File tempFile = new File(context.getCacheDir(), "cropped_temp" + x);
                File permanentFile = new File(context.getFilesDir() + "/pattern/",
                        "cropped" + x);
                Bitmap bitmap = null;
                // The cache-dir temp crop wins over the saved crop in files/pattern, so an unsaved
                // choice is shown first.
                if (tempFile.exists()) {
                    bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                } else if (permanentFile.exists()) {
                    bitmap = BitmapFactory.decodeFile(permanentFile
                            .getAbsolutePath());                    
                }
                if (bitmap != null) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, newSize,
                            newSize, false);
                    Bitmap outputBitmap = Bitmap.createBitmap(newSize,
                            newSize, Bitmap.Config.ARGB_8888);

                    if (maskBitmap == null) {
                        maskBitmap = BitmapFactory.decodeResource(
                                context.getResources(), R.drawable.mask_1);

                        maskBitmap = Bitmap.createScaledBitmap(maskBitmap,
                                newSize, newSize, false);
                    }
                    Canvas canvas = new Canvas(outputBitmap);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // DST_IN keeps the picture only where the mask is opaque, cutting it to the
                    // mask's shape before the bubble is drawn over it with the default paint.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    canvas.drawBitmap(maskBitmap, 0, 0, paint);
                    canvas.drawBitmap(bubbleBitmap, 0, 0, null);
                    paint.setXfermode(null);
                    nodes[column][row].setBitmap(outputBitmap);
                } else {
					nodes[column][row].setBitmap(bubbleBitmap);
                }
            }
            invalidate();
        }
    }

    /**
     * With the style unchanged, only positions with a temp crop are re-encoded. After a style
     * change every position with either file is re-encoded, because its stored bitmap contains the
     * old bubble. apply writes to disk asynchronously.
     */
    public void saveBubbles() {
        int savedStyle = prefs.getInt("DEFAULT_BUBBLE", 2);
        SharedPreferences.Editor edit = prefs.edit();
        if (savedStyle == bubbleStyle) {
            for (int x = 0; x < getGridLength() * getGridLength(); x++) {
                int column = x / getGridLength();
                int row = x % getGridLength();
                File tempFile = new File(context.getCacheDir(),
                        "cropped_temp" + x);
                if (tempFile.exists()) {
                    edit.putString("IMAGE" + x,
                            BitmapUtils.encode(nodes[column][row].getBitmap()));
                }
            }
            edit.apply();
        } else {
            edit.putInt("DEFAULT_BUBBLE", bubbleStyle);
            for (int x = 0; x < getGridLength() * getGridLength(); x++) {
                int column = x / getGridLength();
                int row = x % getGridLength();
                File tempFile = new File(context.getCacheDir(),
                        "cropped_temp" + x);
                File permanentFile = new File(context.getFilesDir()
                        + "/pattern/", "cropped" + x);
                if (tempFile.exists() || permanentFile.exists()) {
                    edit.putString("IMAGE" + x,
                            BitmapUtils.encode(nodes[column][row].getBitmap()));
                }
            }
            edit.apply();
        }
    }

    /**
     * Returns quietly if the file is missing or position is -1. position maps to column
     * position/gridLength and row position%gridLength, so 7 on a 3-grid is column 2, row 1. It
     * uses the current bubbleBitmap, so initNodes must have run first.
     */
    public void loadNodeImage(String path, int position) {

        File file = new File(path);
        if (!file.exists() || position == -1)
            return;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

        float diameter = getNodeDiameter();
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) diameter * 2, (int) diameter * 2,
                false);
        Bitmap outputBitmap = Bitmap.createBitmap((int) diameter * 2,
                (int) diameter * 2, Bitmap.Config.ARGB_8888);

        if (maskBitmap == null) {
            maskBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.mask_1);
            maskBitmap = Bitmap.createScaledBitmap(maskBitmap, (int) (diameter * 2),
                    (int) (diameter * 2), false);
        }

        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        canvas.drawBitmap(bubbleBitmap, 0, 0, null);

        paint.setXfermode(null);
        nodes[position / getGridLength()][position % getGridLength()]
                .setBitmap(outputBitmap);
        invalidate();
    }

    /**
     * Lines are drawn before the nodes so node images cover their ends. In practice mode
     * practicePattern is used, which exists only after setPracticeMode(true).
     */
    @Override
    protected void onDraw(Canvas canvas) {
        List<PatternCell> patternCells = this.pattern;
        if (practiceMode) {
            patternCells = practicePattern;
        }
        NodeIterator nodeIterator = new NodeIterator(patternCells.iterator());
        if (nodeIterator.hasNext()) {
            PatternCell patternCell, lastNode;
            lastNode = nodeIterator.nextNode();

            while (nodeIterator.hasNext()) {
                patternCell = nodeIterator.nextNode();
                canvas.drawLine(lastNode.x, lastNode.y,
                        patternCell.x, patternCell.y, linePaint);
                lastNode = patternCell;
            }
            // Extends a line from the last pattern cell to the last touch point.
            if (showTouchLine) {
                canvas.drawLine(lastNode.x, lastNode.y,
                        touchPoint.x, touchPoint.y, linePaint);
            }
        }

        for (int row = 0; row < gridLength; row++) {
            for (int column = 0; column < gridLength; column++) {
                nodes[column][row].draw(canvas);
            }
        }
    }

    /**
     * Down and move are consumed so the view keeps receiving the gesture; selection happens only
     * on lift. Integer division by cellSize gives the cell, then the distance to that node's
     * center must be under hitRadius. With cellSize 100, a lift at (160,40) gives column 1, row 0,
     * center (150,50) and distance 14, which is below 25, so the node is selected.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:

            break;
        case MotionEvent.ACTION_UP: {

            int col;
            int row;
            float x = event.getX();
            float y = event.getY();
            touchPoint.x = (int) x;
            touchPoint.y = (int) y;
            col = ((int) x) / cellSize;
            row = ((int) y) / cellSize;
            touchedIndex.x = col;
            touchedIndex.y = row;
            if (touchedIndex.x >= 0 && touchedIndex.x < gridLength
                    && touchedIndex.y >= 0 && touchedIndex.y < gridLength) {
                PatternCell patternCell = nodes[touchedIndex.x][touchedIndex.y]
                        .getCell();
                int dist = (int) Math.sqrt(Math.pow(x - patternCell.x, 2)
                        + Math.pow(y - patternCell.y, 2));
                if (dist < hitRadius && patternListener != null) {
                    patternListener.onNodeSelected(touchedIndex.x,
                            touchedIndex.y);
                }
            }
        }
            break;
        default:
            // Other actions, such as cancel, go to the default handling.
            return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Always measures a square: 100 when both sides are unspecified, the specified side when only
     * one is, otherwise the smaller one, so 1080 by 1500 gives 1080.
     */
    @Override
    protected void onMeasure(int width, int height) {
        int viewWidth = MeasureSpec.getSize(width);
        int widthMode = MeasureSpec.getMode(width);
        int viewHeight = MeasureSpec.getSize(height);
        int heightMode = MeasureSpec.getMode(height);

        int optimalDimension;
        if (widthMode == MeasureSpec.UNSPECIFIED
                && heightMode == MeasureSpec.UNSPECIFIED) {
            optimalDimension = 100;
            setMeasuredDimension(100, 100);
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            optimalDimension = viewHeight;
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            optimalDimension = viewWidth;
        } else {
            optimalDimension = Math.min(viewWidth, viewHeight);
        }
        setMeasuredDimension(optimalDimension, optimalDimension);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth,
            int oldHeight) {
        // The smaller side keeps the grid square before the nodes are rebuilt at the new size.
        viewSize = Math.min(width, height);
        initNodes();
    }

    /**
     * Stored as given with no redraw here; its elements must be grid indices.
     */
    public void setPattern(List<PatternCell> pattern) {
        this.pattern = pattern;
    }

    public List<PatternCell> getPattern() {
        return pattern;
    }

    /**
     * Rebuilding also re-reads saved pictures from preferences.
     */
    public void refreshLayout() {
        initNodes();
    }

    /**
     * The pattern is cleared because old indices may not exist on the new grid.
     */
    public void setGridLength(int gridLength) {
        this.gridLength = gridLength;
        pattern = Collections.emptyList();
        initNodes();
    }

    public int getGridLength() {
        return gridLength;
    }

    public void setHighlightMode(HighlightMode highlightMode) {
        applyHighlightMode(highlightMode, practiceMode);
    }

    /**
     * The practice argument is ignored; only the mode is stored.
     */
    public void applyHighlightMode(HighlightMode highlightMode,
            boolean practice) {
        this.highlightMode = highlightMode;
    }

    public HighlightMode getHighlightMode() {
        return highlightMode;
    }

    /**
     * Enabling practice starts fresh lists; disabling keeps the old ones but onDraw stops using
     * them.
     */
    public void setPracticeMode(boolean practiceMode) {
        practiceLocked = false;
        this.practiceMode = practiceMode;
        if (practiceMode) {
            practicePattern = new ArrayList<PatternCell>();
            practiceVisited = new HashSet<PatternCell>();
        }
    }

    public boolean getPracticeMode() {
        return practiceMode;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public boolean getTactileFeedbackEnabled() {
        return tactileFeedbackEnabled;
    }

}
