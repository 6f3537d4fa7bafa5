package com.velnono.particle.util;

import java.util.Random;

public class RandomUtil {

	/**
	 * Works on absolute values, so it picks from min to max inclusive of both; with min 2 and max
	 * 5 the results are 2 to 5.
	 */
	private static int randomBetween(int min, int max) {
		Random randomGenerator = new Random();
		int innerMin = Math.abs(min);
		int innerMax = Math.abs(max);
		int difference = (innerMax < innerMin) ? innerMin - innerMax + 1
				: innerMax - innerMin + 1;
		int randomNumber = randomGenerator.nextInt(Math.abs(difference));
		return randomNumber + innerMin;
	}

	public boolean isWithinRadius(int radius, float startX, float startY,
			float endX, float endY) {
		int x = (int) (startX - endX);
		int y = (int) (startY - endY);
		return Math.abs((int) Math.sqrt(x * x + y * y)) <= radius;
	}

	/**
	 * Mixed signs shift a range that starts at zero; for min -3 and max 2, values of 0 to 5 minus
	 * 2 give -2 to 3.
	 */
	public int randomInRange(int min, int max) {
		int finalResult = 0;
		if (min < 0 && max < 0) {
			finalResult = randomBetween(min, max) * -1;
		} else if (min < 0 && max >= 0) {
			finalResult = randomBetween(0, Math.abs(max) + Math.abs(min)) - max;
		} else if (max < 0 && min >= 0) {
			finalResult = randomBetween(0, Math.abs(min) + Math.abs(max)) - min;
		} else {
			finalResult = randomBetween(min, max);
		}
		return finalResult;
	}
}
