package ru.photoeditor.filtres;

/**
 * Replacement for the photo editor library's emboss filter, which can't be had here: a grey
 * relief, 128 where a pixel is as bright as its upper-left neighbour, lighter where it is
 * brighter, darker where it is darker. Alpha stays.
 */
public class EmbossFilter {

	public int[] filter(int[] pixels, int width, int height) {
		int[] out = new int[pixels.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int pixel = pixels[y * width + x];
				int neighbour = pixels[Math.max(0, y - 1) * width + Math.max(0, x - 1)];
				int grey = Math.min(255, Math.max(0, 128 + brightness(pixel)
						- brightness(neighbour)));
				out[y * width + x] = (pixel & 0xff000000) | grey << 16 | grey << 8 | grey;
			}
		}
		return out;
	}

	private static int brightness(int pixel) {
		return ((pixel >> 16 & 0xff) + (pixel >> 8 & 0xff) + (pixel & 0xff)) / 3;
	}
}
