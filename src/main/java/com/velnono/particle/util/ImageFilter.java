/*
 * Builds a recolored copy of a bitmap by drawing it through a color-matrix filter onto a new
 * bitmap of the same size and config; the source is not changed.
 */
package com.velnono.particle.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class ImageFilter {
    public Bitmap adjustBrightness(Bitmap bitmap, float adjustBy,
	    float changeBy) {

	// Scales red, green and blue by adjustBy and adds changeBy to each; alpha is left unchanged.
	float[] brightnessFilter = { adjustBy, 0.0F, 0.0F, 0.0F, changeBy,
		0.0F, adjustBy, 0.0F, 0.0F, changeBy, 0.0F, 0.0F, adjustBy,
		0.0F, changeBy, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F };

	ColorMatrix colorMatrix = new ColorMatrix(brightnessFilter);

	Bitmap result = Bitmap.createBitmap(bitmap.getWidth(),
		bitmap.getHeight(), bitmap.getConfig());
	Canvas canvas = new Canvas(result);
	Paint paint = new Paint();
	paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
	// ColorMatrix offsets use the 0 to 255 scale, so a red of 100 with adjustBy 1.2 and changeBy 1
	// becomes 121, and results clamp to 255.
	canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);

	return result;
    }

}
