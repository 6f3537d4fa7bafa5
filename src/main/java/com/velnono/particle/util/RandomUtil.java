package com.velnono.particle.util;

import java.util.Random;

public class RandomUtil {

	/**
	 * Works on absolute values, so it picks from the smaller to the larger inclusive of both; with
	 * min 2 and max 5, or min -5 and max -2, the results are 2 to 5.
	 */
	private static int randomBetween(int min, int max) {
		Random randomGenerator = new Random();
		int innerMin = Math.abs(min);
		int innerMax = Math.abs(max);
		int difference = (innerMax < innerMin) ? innerMin - innerMax + 1
				: innerMax - innerMin + 1;
		int randomNumber = randomGenerator.nextInt(Math.abs(difference));
		return randomNumber + Math.min(innerMin, innerMax);
	}

	public boolean isWithinRadius(int radius, float startX, float startY,
			float endX, float endY) {
		int x = (int) (startX - endX);
		int y = (int) (startY - endY);
		return Math.abs((int) Math.sqrt(x * x + y * y)) <= radius;
	}

	/**
	 * Mixed signs shift a range that starts at zero by the negative bound; for min -3 and max 2,
	 * values of 0 to 5 minus 3 give -3 to 2.
	 */
	public int randomInRange(int min, int max) {
		int finalResult = 0;
		if (min < 0 && max < 0) {
			finalResult = randomBetween(min, max) * -1;
		} else if (min < 0 && max >= 0) {
			finalResult = randomBetween(0, Math.abs(max) + Math.abs(min)) - Math.abs(min);
		} else if (max < 0 && min >= 0) {
			finalResult = randomBetween(0, Math.abs(min) + Math.abs(max)) - Math.abs(max);
		} else {
			finalResult = randomBetween(min, max);
		}
		return finalResult;
	}
}
