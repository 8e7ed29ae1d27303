package ru.photoeditor.filtres;

/**
 * Replacement for the photo editor library's solarize filter, which can't be had here: each
 * colour channel of THRESHOLD or more is inverted, darker ones stay. Alpha stays.
 */
public class SolarizeFilter {

	public static final int THRESHOLD = 128;

	public int[] filter(int[] pixels, int width, int height) {
		int[] out = new int[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int pixel = pixels[i];
			out[i] = pixel & 0xff000000 | solarize(pixel >> 16) << 16
					| solarize(pixel >> 8) << 8 | solarize(pixel);
		}
		return out;
	}

	private static int solarize(int channel) {
		channel &= 0xff;
		return channel >= THRESHOLD ? 255 - channel : channel;
	}
}
