// Stand-in for the sample Earlybird filter (GPUImage's OpenGL can't run here): a CPU colour matrix.
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFEarlybirdFilter extends GPUImageFilter {
	public IFEarlybirdFilter(Context context) {
		super(0.6f, 0.9f, 1.15f, 1.0f, 0.8f, 20f);
	}
}
