// Stand-in for the sample LordKelvin filter (GPUImage's OpenGL can't run here): a CPU colour matrix.
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFLordKelvinFilter extends GPUImageFilter {
	public IFLordKelvinFilter(Context context) {
		super(1.1f, 1.1f, 1.25f, 1.0f, 0.7f, 0f);
	}
}
