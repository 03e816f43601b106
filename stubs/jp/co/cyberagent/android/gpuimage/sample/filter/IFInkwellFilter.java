// Stand-in for the sample Inkwell filter (GPUImage's OpenGL can't run here): a CPU colour matrix.
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFInkwellFilter extends GPUImageFilter {
	public IFInkwellFilter(Context context) {
		super(0f, 1.1f, 1f, 1f, 1f, 0f);
	}
}
