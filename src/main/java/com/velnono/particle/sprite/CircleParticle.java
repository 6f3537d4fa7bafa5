/*
 * A round particle drawn at its position with a radius of half its size. It moves upward along a
 * tilt and goes back to its spawn point once it passes the top edge.
 */
package com.velnono.particle.sprite;

import android.graphics.Canvas;

import com.velnono.particle.util.RandomUtil;

public class CircleParticle extends BaseParticle {
	float radius;
	private float startX;
	private float startY;
	private RandomUtil random;

	public CircleParticle(float x, float y, float speed, float size, int color,
			int alpha) {
		super(x, y, speed, size, color, alpha);
		radius = size / 2f;
		this.posX = x;
		this.posY = y;
		startX = x;
		startY = y;
		random = new RandomUtil();
	}

	public void draw(Canvas canvas) {
		canvas.drawCircle(posX, posY, radius, paint);
	}

	public void move(double angle, float facing) {
		if (angle > Math.PI / 2) {
			angle = Math.PI / 2;
		}
		// Subtracting moves it up: with angle 0 and speed 3, posY drops by 3 and posX stays put.
		// The angle is capped at π/2 before facing scales it.
		posX = (float) (posX - (speed * Math.sin(facing * angle)));
		posY = (float) (posY - (speed * Math.cos(facing * angle)));
		// restart from the spawn point once it leaves the top edge
		if (posY < 0) {
			posX = startX;
			posY = startY;
		}

	}
}
