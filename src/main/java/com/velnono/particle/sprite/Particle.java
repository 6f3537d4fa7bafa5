/*
 * A bitmap sprite that moves upward along a tilt, either at a constant speed through move or with
 * growing speed through accelerate. Its centre is recomputed whenever move or setPosition changes
 * the position.
 */
package com.velnono.particle.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Particle {
    private float centerX;
    private float centerY;
    public float speed;
    public float startSpeed;
    public float acceleration;
    Bitmap bitmap;
    public float posX;
    public float posY;

    public Particle(Bitmap image, float x, float y, int size, float speed) {
	bitmap = Bitmap.createScaledBitmap(image, size, size, true);
	posX = x;
	posY = y;
	centerX = posX + (bitmap.getWidth() / 2);
	centerY = posY + (bitmap.getHeight() / 2);
	this.speed = speed;
    }

    public Particle(Bitmap image, float x, float y, int size,
	    float startSpeed, float acceleration) {
	bitmap = Bitmap.createScaledBitmap(image, size, size, true);
	posX = x;
	posY = y;
	centerX = posX + (bitmap.getWidth() / 2);
	centerY = posY + (bitmap.getHeight() / 2);
	this.startSpeed = startSpeed;
	this.acceleration = acceleration;
	// Speed starts at 0, and only accelerate raises it.
	speed = 0;
    }

    public void draw(Canvas canvas) {
	canvas.drawBitmap(bitmap, posX, posY, null);
    }

    public void move(double angle, float facing) {
	if (angle > Math.PI / 2) {
	    angle = Math.PI / 2;
	}
	posX = (float) (posX - (speed * Math.sin(facing * angle)));
	posY = (float) (posY - (speed * Math.cos(facing * angle)));
	centerX = posX + (bitmap.getWidth() / 2);
	centerY = posY + (bitmap.getHeight() / 2);
    }

    public void accelerate(double angle, float facing) {
	// Speed grows by startSpeed plus acceleration on each call, and the step is (v² − u²)/2a. With
	// startSpeed 1 and acceleration 1, the first call gives speed 2 and a step of 1.5, and the
	// second gives speed 4 and a step of 7.5.
	speed = speed + startSpeed + acceleration;
	if (angle > Math.PI / 2) {
	    angle = Math.PI / 2;
	}
	posX = (float) (posX - (((speed * speed - startSpeed * startSpeed) / (2 * acceleration)) * Math
		.sin(facing * angle)));
	posY = (float) (posY - (((speed * speed - startSpeed * startSpeed) / (2 * acceleration)) * Math
		.cos(facing * angle)));
    }

    public void setPosition(float x, float y) {
	posX = x;
	posY = y;
	centerX = posX + (bitmap.getWidth() / 2);
	centerY = posY + (bitmap.getHeight() / 2);
    }

}
