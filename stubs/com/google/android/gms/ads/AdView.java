// Stand-in for the ad network's banner view (the ad service is not rebuilt here): a View that
// layouts inflate and that never shows an ad, since no ad server answers.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No ad loads, so the banner takes no room. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
	}

	/** No ad server answers, so nothing loads. */
	public void loadAd(AdRequest request) {
	}
}
