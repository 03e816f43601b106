// Stand-in for the sample Lomo filter (GPUImage's OpenGL can't run here): a CPU colour matrix.
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFLomoFilter extends GPUImageFilter {
	public IFLomoFilter(Context context) {
		super(1.4f, 1.3f, 1.0f, 1.05f, 0.95f, -15f);
	}
}
