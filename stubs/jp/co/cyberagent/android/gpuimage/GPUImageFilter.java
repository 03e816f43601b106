// Stand-in for GPUImage's filter base (its OpenGL rendering can't run here): a filter is a colour
// matrix applied on the CPU to the picture's pixels; the base filter leaves the picture as it is.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class GPUImageFilter {
	private final ColorMatrix matrix = new ColorMatrix();

	public GPUImageFilter() {
	}

	/**
	 * saturation 0 gives black and white and 1 keeps the colours; contrast stretches each channel
	 * around mid grey; red, green and blue scale their channel; lift is added to every channel
	 * (above 0 it fades, below 0 it darkens).
	 */
	protected GPUImageFilter(float saturation, float contrast, float red, float green,
			float blue, float lift) {
		matrix.setSaturation(saturation);
		float offset = 128 * (1 - contrast) + lift;
		matrix.postConcat(new ColorMatrix(new float[] {
				contrast * red, 0, 0, 0, offset,
				0, contrast * green, 0, 0, offset,
				0, 0, contrast * blue, 0, offset,
				0, 0, 0, 1, 0 }));
	}

	/** A new bitmap of the source's size with this filter's colours. */
	Bitmap apply(Bitmap source) {
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
				Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(result).drawBitmap(source, 0, 0, paint);
		return result;
	}
}
