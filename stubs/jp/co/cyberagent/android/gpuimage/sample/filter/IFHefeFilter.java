// Stand-in for the sample Hefe filter (GPUImage's OpenGL can't run here): a CPU colour matrix.
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFHefeFilter extends GPUImageFilter {
	public IFHefeFilter(Context context) {
		super(1.3f, 1.2f, 1.1f, 1.0f, 0.9f, -10f);
	}
}
