// Stand-in for the sample Rise filter (GPUImage's OpenGL can't run here): a CPU colour matrix.
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFRiseFilter extends GPUImageFilter {
	public IFRiseFilter(Context context) {
		super(1.0f, 0.95f, 1.1f, 1.05f, 0.95f, 25f);
	}
}
