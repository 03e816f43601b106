// Stand-in for the sample Nashville filter (GPUImage's OpenGL can't run here): a CPU colour matrix.
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFNashvilleFilter extends GPUImageFilter {
	public IFNashvilleFilter(Context context) {
		super(0.9f, 0.9f, 1.15f, 1.0f, 1.05f, 25f);
	}
}
