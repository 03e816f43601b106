// Stand-in for the sample Sutro filter (GPUImage's OpenGL can't run here): a CPU colour matrix.
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFSutroFilter extends GPUImageFilter {
	public IFSutroFilter(Context context) {
		super(0.5f, 1.2f, 1.05f, 0.9f, 1.05f, -25f);
	}
}
