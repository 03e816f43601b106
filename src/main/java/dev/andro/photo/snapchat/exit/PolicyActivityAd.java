package dev.andro.photo.snapchat.exit;

import dev.andro.photo.snapchat.R;

/**
 * Shows the policy of the promoted apps on the home screen.
 */
public class PolicyActivityAd extends PolicyActivity {

	@Override
	protected int policyText() {
		return R.string.privacy_policy_ad;
	}
}
