/*
 * Shows one policy string resource in the policy layout's text view. onCreate sets the layout
 * first and then asks policyText for the resource id, so a subclass changes the text by overriding
 * that one method.
 */
package dev.andro.photo.snapchat.exit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import dev.andro.photo.snapchat.R;

/**
 * Shows the app's privacy policy, scrollable.
 */
public class PolicyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.policy);
		((TextView) findViewById(R.id.policy_text)).setText(policyText());
	}

	protected int policyText() {
		return R.string.privacy_policy;
	}
}
