package dev.andro.photo.snapchat.exit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import dev.andro.photo.snapchat.HomeActivity;
import dev.andro.photo.snapchat.R;

/**
 * Opened by Back on the home screen: Yes ends the app, No opens the home screen again.
 */
public class ExitListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_list);

		findViewById(R.id.exit_yes).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.exit_no).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ExitListActivity.this, HomeActivity.class));
				finish();
			}
		});
	}
}
