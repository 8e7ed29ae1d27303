package ru.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Replacement for the photo editor library's 3x3 convolution, which can't be had here: each
 * colour channel of a pixel becomes the kernel-weighted sum of its neighbourhood, divided by
 * Factor, plus Offset, held to 0..255; alpha stays. Edge pixels repeat their nearest neighbour.
 */
public class ConvolutionMatrix {

	public double[][] Matrix;
	public double Factor = 1;
	public double Offset = 0;

	public ConvolutionMatrix(int size) {
		Matrix = new double[size][size];
	}

	public void applyConfig(double[][] config) {
		for (int y = 0; y < Matrix.length; y++) {
			System.arraycopy(config[y], 0, Matrix[y], 0, Matrix.length);
		}
	}

	public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] in = new int[width * height];
		int[] out = new int[width * height];
		src.getPixels(in, 0, width, 0, 0, width, height);

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				double r = 0, g = 0, b = 0;
				for (int j = 0; j < 3; j++) {
					for (int i = 0; i < 3; i++) {
						int px = Math.min(width - 1, Math.max(0, x + i - 1));
						int py = Math.min(height - 1, Math.max(0, y + j - 1));
						int pixel = in[py * width + px];
						double k = matrix.Matrix[j][i];
						r += k * Color.red(pixel);
						g += k * Color.green(pixel);
						b += k * Color.blue(pixel);
					}
				}
				out[y * width + x] = Color.argb(Color.alpha(in[y * width + x]),
						channel(r, matrix), channel(g, matrix), channel(b, matrix));
			}
		}
		return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
	}

	private static int channel(double sum, ConvolutionMatrix matrix) {
		return (int) Math.min(255, Math.max(0, sum / matrix.Factor + matrix.Offset));
	}
}
