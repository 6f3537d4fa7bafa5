/*
 * Draws a BubbleDrawable engine and keeps it animating with a Handler task that invalidates the
 * view, so onDraw passes the canvas to the engine. A size change goes to the engine before any
 * frame loop is scheduled. The loop starts there only when ScreenSettings.enabled is set, and
 * start and stop add or remove the task.
 */
package com.velnono.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.velnono.lock.screen.ScreenSettings;

public class ParticleView extends View {
    BubbleDrawable engine;
    Context context;
    Handler handler = new Handler();
    /**
     * Reposts itself after each invalidate, so frames repeat about every 2 ms until stop removes
     * it.
     */
    private final Runnable frameLoop = new Runnable() {
	@Override
	public void run() {
	    invalidate();
	    handler.postDelayed(frameLoop, 2);
	}
    };

    public ParticleView(Context context) {
	super(context);
	this.context = context;

	engine = new BubbleDrawable(context);

    }

    public ParticleView(Context context, AttributeSet attrs) {
	super(context, attrs);
	// create the engine
	this.context = context;
	engine = new BubbleDrawable(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
	if (engine != null) {
	    engine.draw(canvas);
	}

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
	super.onSizeChanged(w, h, oldw, oldh);
	engine.setSize(w, h, oldw, oldh);

	if (ScreenSettings.enabled) {
	    handler.postDelayed(this.frameLoop, 2);
	}
	this.invalidate();
    }

    public void stop() {
	handler.removeCallbacks(this.frameLoop);
    }

    public void start() {
	handler.post(this.frameLoop);
    }
}
