// Stand-in for the sample Xproll filter (GPUImage's OpenGL can't run here): a CPU colour matrix.
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFXprollFilter extends GPUImageFilter {
	public IFXprollFilter(Context context) {
		super(1.2f, 1.3f, 1.0f, 1.1f, 0.8f, -5f);
	}
}
