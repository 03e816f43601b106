// Stand-in for the sample Hudson filter (GPUImage's OpenGL can't run here): a CPU colour matrix.
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFHudsonFilter extends GPUImageFilter {
	public IFHudsonFilter(Context context) {
		super(0.9f, 1.1f, 0.9f, 1.0f, 1.2f, 10f);
	}
}
