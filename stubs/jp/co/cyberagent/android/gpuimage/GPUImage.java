// Stand-in for GPUImage (its OpenGL rendering can't run here): applies GPUImageFilter's colour
// matrix on the CPU, with the calls that EffectActivity makes.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

public class GPUImage {

	public interface ResponseListener<T> {
		void response(T item);
	}

	private GPUImageFilter filter = new GPUImageFilter();
	private Bitmap image;

	public GPUImage(Context context) {
	}

	public void setFilter(GPUImageFilter filter) {
		this.filter = filter;
	}

	public void setImage(Bitmap bitmap) {
		image = bitmap;
	}

	public Bitmap getBitmapWithFilterApplied() {
		return filter.apply(image);
	}

	/** Calls listener once per filter, in list order, with a filtered copy of bitmap. */
	public static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters,
			ResponseListener<Bitmap> listener) {
		for (GPUImageFilter filter : filters) {
			listener.response(filter.apply(bitmap));
		}
	}
}
