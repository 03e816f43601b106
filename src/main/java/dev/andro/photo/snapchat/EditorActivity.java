package dev.andro.photo.snapchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import dev.andro.photo.snapchat.exit.RPHelper;

/**
 * Shows the cropped picture from RPHelper.orignalbitmap; Next hands it on as RPHelper.finalbitmap
 * to EffectActivity. Other screens finish it through editor_activity.
 */
public class EditorActivity extends Activity {
	public static Activity editor_activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor);
		editor_activity = this;

		((ImageView) findViewById(R.id.editor_image)).setImageBitmap(RPHelper.orignalbitmap);
		findViewById(R.id.editor_next).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RPHelper.finalbitmap = RPHelper.orignalbitmap;
				startActivity(new Intent(EditorActivity.this, EffectActivity.class));
			}
		});
	}
}
