// Stand-in for the sample Brannan filter (GPUImage's OpenGL can't run here): a CPU colour matrix.
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFBrannanFilter extends GPUImageFilter {
	public IFBrannanFilter(Context context) {
		super(0.7f, 1.3f, 1.1f, 1.05f, 0.85f, 0f);
	}
}
