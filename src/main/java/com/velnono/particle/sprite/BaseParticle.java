/*
 * Common state of one particle: position, speed, size, color and alpha, with the starting size and
 * alpha copied aside, and a dithered, anti-aliased fill Paint built from them.
 */
package com.velnono.particle.sprite;

import android.graphics.Paint;

public abstract class BaseParticle {
	public Paint paint;
	public float posX;
	public float posY;
	public float speed;
	float size;
	float initialSize;
	int color;
	int alpha;
	int initialAlpha;

	public BaseParticle(float x, float y, float speed, float size, int color,
			int alpha) {
		this.posX = x;
		this.posY = y;
		this.speed = speed;
		this.size = size;
		this.initialSize = this.size;
		this.color = color;
		this.alpha = alpha;
		this.initialAlpha = this.alpha;
		paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(this.color);
		// Set after the color because setColor also replaces the alpha with the color's own alpha.
		paint.setAlpha(this.alpha);
	}

}
