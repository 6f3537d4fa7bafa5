/*
 * Animates one scaled, brightness-adjusted image with an optional cloud of smaller Particle
 * sprites that rise from around it. The constructor scales the image to a square, places the
 * particles by random offsets and builds a cosine speed table, then filters the brightness. Each
 * frame a caller runs updateByMode, which moves the image straight or along the wave and pulls
 * particles that left the top back to it, then calls drawRotated.
 */
package com.velnono.particle.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.velnono.util.Logger;
import com.velnono.particle.util.ImageFilter;
import com.velnono.particle.util.RandomUtil;

public class Emitter {
    public float trailDistance;
    public int rotation;
    public float speed;

    int stepCount;
    float[] speeds;
    int index;
    public float angle;
    public float phase;

    public int mode;
    int alpha;
    Paint paint;

    public Bitmap bitmap;
    private Particle[] particles;
    int[] offsetsX;
    int[] offsetsY;
    float centerX;
    float centerY;
    public float posX;
    public float posY;

    int range;

    RandomUtil random;

    boolean hasParticles;

    boolean initialized = false;

    int viewWidth;
    int viewHeight;

    public Emitter(Bitmap image, float brightnessAdj, float x, float y,
	    int size, float speed, int rotation, Bitmap particle,
	    int particleCount) {
	init(image, x, y, size, speed, rotation, particle, particleCount);
	applyBrightness(brightnessAdj);
    }

    // precomputes one period of a cosine wave used as vertical speed
    private void initSpeeds() {
	index = 0;
	// The angle advances by a tenth of speed degrees per entry, so the table spans 360 degrees:
	// speed 2 gives 1800 entries, stepping 0.2 degrees up from the 250 that init set.
	int speedCount = (int) (360 / (speed * .10f));
	speeds = new float[speedCount];
	for (int i = 0; i < speedCount; i++) {
	    speeds[i] = (float) (speed * Math.cos(Math.toRadians(angle)));
	    angle += speed * .10f;
	}
    }

    private int distanceFromCenter() {
	int x = (int) (centerX - posX);
	int y = (int) (centerY - posY);
	return (int) Math.abs(Math.sqrt(x * x + y * y));
    }

    private void updateParticles(double angle, float facing) {
	for (int i = 0; i < particles.length; i++) {
	    particles[i].move(angle, facing);
	    // A particle fully above the top edge returns to the emitter's current position plus its
	    // own fixed offset, so the stream follows the emitter.
	    if (particles[i].posY < -particles[i].bitmap.getHeight()) {
		particles[i].setPosition(posX + offsetsX[i], posY + offsetsY[i]);
	    }
	}
    }

    private void initParticles(Bitmap bitmap, int particleCount, int min,
	    int max, float speed) {
	hasParticles = true;
	offsetsX = new int[particleCount];
	offsetsY = new int[particleCount];
	particles = new Particle[particleCount];
	for (int i = 0; i < particles.length; i++) {
	    do {
		offsetsX[i] = random.randomInRange(0, this.bitmap.getWidth());
		offsetsY[i] = random.randomInRange(0, this.bitmap.getHeight());
	    } while (!random.isWithinRadius(range, this.bitmap.getWidth() / 2,
		    this.bitmap.getHeight() / 2, offsetsX[i], offsetsY[i]));
	    // Size runs from 2 to size/20 pixels, which is 2 to 5 for size 100, and speed is one to
	    // three times the emitter's.
	    int particleSize = random.randomInRange(min, max);
	    int multiple = random.randomInRange(1, 3);
	    particles[i] = new Particle(bitmap, posX + offsetsX[i], posY
		    + offsetsY[i], particleSize, speed * multiple);
	}
    }

    private void init(Bitmap image, float x, float y, int size, float speed,
	    int rotation, Bitmap particle, int particleCount) {
	this.bitmap = Bitmap.createScaledBitmap(image, size, size, true);
	this.speed = speed;
	phase = 0;
	angle = 250;
	trailDistance = 0;
	this.rotation = rotation;
	centerX = this.bitmap.getWidth() / 2 + x;
	centerY = this.bitmap.getHeight() / 2 + y;
	posX = x;
	posY = y;
	alpha = 255;
	stepCount = (int) (this.speed / .05d);
	paint = new Paint();
	paint.setAlpha(alpha);
	random = new RandomUtil();
	if (particle != null) {
	    // Runs while posX still equals x, so range is half the scaled image's diagonal, truncated:
	    // size 100 gives sqrt(50²+50²), about 70.
	    range = distanceFromCenter();
	    initParticles(particle, particleCount, 2, size / 20, this.speed);
	}
	initSpeeds();
    }

    public void draw(Canvas canvas) {
	if (canvas == null) {
	    Logger.log("canvas NULL");
	}
	if (bitmap == null) {
	    Logger.log("IMAGE NULL");
	}
	if (paint == null) {
	    Logger.log("PAINT NULL");
	}
	canvas.drawBitmap(bitmap, posX, posY, paint);
    }

    public void move(double angle, float facing) {
	// Adds where Particle.move subtracts, so with angle 0 the image drops by speed while its
	// particles rise. The angle is not capped here.
	posX = (float) (posX + (speed * Math.sin(facing * angle)));
	posY = (float) (posY + (speed * Math.cos(facing * angle)));
	centerX = posX + (bitmap.getWidth() / 2);
	centerY = posY + (bitmap.getHeight() / 2);
	if (hasParticles) {
	    updateParticles(angle, facing);
	}
    }
    public void updateWave(double angle, float facing){
	index++;
	if(index >= speeds.length){
	    index = 0;
	}
	posX = (float) (posX + (speed * Math.sin(facing * angle)));
	// The vertical step comes from the cosine table, so the image bobs and can move up while x
	// changes at a steady rate.
	posY = (float) (posY + (speeds[index] * Math.cos(facing * angle)));
	centerX = posX + (bitmap.getWidth() / 2);
	centerY = posY + (bitmap.getHeight() / 2);
	if (hasParticles) {
	    updateParticles(angle, facing);
	}
	// Once fully off the left or right side, the image respawns above the top edge. Its new x runs
	// from 0 to viewWidth minus half its width, and its y from -viewHeight/2 to -height. setBounds
	// must run first: with viewWidth still 0, any positive x counts as off-screen.
	if(posX < -bitmap.getWidth() || posX > viewWidth){
	    setPosition(
		    random.randomInRange(0, viewWidth - (bitmap.getWidth()/2)), 
		    random.randomInRange(bitmap.getHeight(), viewHeight/2) * -1);
	}
    }
    public void updateByMode(double angle, float facing) {
	// Mode 1 moves straight and 2 follows the wave; any other value leaves the emitter where it
	// is.
	switch (mode) {
	case 1:
	    move(angle, facing);
	    break;
	case 2:
	    updateWave(angle, facing);
	    break;
	}
    }

    public void drawRotated(Canvas canvas, float rotation) {
	// save and restore limit the rotation, this.rotation times the given factor around the image
	// centre, to the image alone. The particles are drawn unrotated.
	canvas.save();
	canvas.rotate(this.rotation * rotation, centerX, centerY);
	draw(canvas);
	canvas.restore();
	if (hasParticles) {
	    for (int i = 0; i < particles.length; i++) {
		particles[i].draw(canvas);
	    }
	}
    }

    public void applyBrightness(float brightnessAdj) {
	ImageFilter brightnessFilter = new ImageFilter();
	bitmap = brightnessFilter.adjustBrightness(bitmap, brightnessAdj, 1f);
    }
    public void setBounds(int w, int h){
	viewWidth = w;
	viewHeight = h;
    }
    public void setPosition(float posX, float posY) {
	this.posX = posX;
	this.posY = posY;
	centerX = this.posX + (bitmap.getWidth() / 2);
	centerY = this.posY + (bitmap.getHeight() / 2);
	if (hasParticles) {
	    for (int i = 0; i < particles.length; i++) {
		if (particles[i].posY < -particles[i].bitmap.getHeight()) {
		    particles[i].setPosition(this.posX + offsetsX[i], this.posY
			    + offsetsY[i]);
		}
	    }
	}
    }

    public void setY(float posY) {
	this.posY = posY;
	// The width gives the right centre because init scales the image to a square. Particles and
	// posX stay as they are.
	centerY = posY + (bitmap.getWidth() / 2);
    }
}
