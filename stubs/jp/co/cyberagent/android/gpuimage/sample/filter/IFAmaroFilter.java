// Stand-in for the sample Amaro filter (GPUImage's OpenGL can't run here): a CPU colour matrix.
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFAmaroFilter extends GPUImageFilter {
	public IFAmaroFilter(Context context) {
		super(1.1f, 1.0f, 1.1f, 1.05f, 0.9f, 15f);
	}
}
