package ru.photoeditor.filtres;

import java.util.Random;

/**
 * Replacement for the photo editor library's noise filter, which can't be had here: each colour
 * channel of each pixel moves by a random amount of at most AMOUNT, held to 0..255. Alpha stays.
 */
public class NoiseFilter {

	public static final int AMOUNT = 32;

	private final Random random = new Random();

	public int[] filter(int[] pixels, int width, int height) {
		int[] out = new int[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int pixel = pixels[i];
			out[i] = pixel & 0xff000000 | noise(pixel >> 16) << 16 | noise(pixel >> 8) << 8
					| noise(pixel);
		}
		return out;
	}

	private int noise(int channel) {
		int value = (channel & 0xff) + random.nextInt(2 * AMOUNT + 1) - AMOUNT;
		return Math.min(255, Math.max(0, value));
	}
}
