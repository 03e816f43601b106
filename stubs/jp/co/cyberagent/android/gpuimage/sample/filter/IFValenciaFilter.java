// Stand-in for the sample Valencia filter (GPUImage's OpenGL can't run here): a CPU colour matrix.
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFValenciaFilter extends GPUImageFilter {
	public IFValenciaFilter(Context context) {
		super(0.9f, 0.95f, 1.1f, 1.0f, 0.9f, 15f);
	}
}
