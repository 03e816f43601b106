// Stand-in for the sample Toaster filter (GPUImage's OpenGL can't run here): a CPU colour matrix.
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFToasterFilter extends GPUImageFilter {
	public IFToasterFilter(Context context) {
		super(1.1f, 1.25f, 1.3f, 0.95f, 0.8f, -10f);
	}
}
