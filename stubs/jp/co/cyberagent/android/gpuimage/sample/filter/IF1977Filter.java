// Stand-in for the sample 1977 filter (GPUImage's OpenGL can't run here): a CPU colour matrix.
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IF1977Filter extends GPUImageFilter {
	public IF1977Filter(Context context) {
		super(1.0f, 1.1f, 1.1f, 0.95f, 1.0f, 20f);
	}
}
