// Stand-in for the sample Sierra filter (GPUImage's OpenGL can't run here): a CPU colour matrix.
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFSierraFilter extends GPUImageFilter {
	public IFSierraFilter(Context context) {
		super(0.8f, 0.85f, 1.05f, 1.0f, 0.95f, 30f);
	}
}
