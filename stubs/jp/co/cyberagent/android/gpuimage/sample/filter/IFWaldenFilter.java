// Stand-in for the sample Walden filter (GPUImage's OpenGL can't run here): a CPU colour matrix.
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFWaldenFilter extends GPUImageFilter {
	public IFWaldenFilter(Context context) {
		super(1.0f, 0.9f, 1.1f, 1.1f, 0.8f, 25f);
	}
}
