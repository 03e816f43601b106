/*
 * Robolectric tests of the home screen: the launcher entry, the two promoted-app lists fetched
 * over HTTP, store links, the policy screens and the exit question. Before each test a JDK
 * HttpServer on a free loopback port answers each path with the bytes stored under it in served,
 * or with 404. Both list URLs in RPHelper are pointed at that server, and a 10x10 PNG icon is
 * published on it. startHome builds the screen, waits for each list task and idles the main
 * looper, so the results are on screen before the assertions run.
 */
package dev.andro.photo.snapchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import dev.andro.photo.snapchat.exit.ExitListActivity;
import dev.andro.photo.snapchat.exit.PolicyActivity;
import dev.andro.photo.snapchat.exit.PolicyActivityAd;
import dev.andro.photo.snapchat.exit.RPHelper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	/**
	 * The keys are request paths such as "/left.json". Tests fill this map before building a
	 * screen, so each fetch finds the body meant for it.
	 */
	private final Map<String, byte[]> served = new HashMap<String, byte[]>();
	private HttpServer server;
	private String base;

	@Before
	public void startListServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back to build base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = served.get(exchange.getRequestURI().getPath());
			// A length of -1 tells HttpServer to send no body, which is used with the 404 for
			// unknown paths.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		RPHelper.home_static_left_url = base + "/left.json";
		RPHelper.home_static_right_url = base + "/right.json";
		Bitmap icon = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		icon.eraseColor(0xFFFF8800);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		icon.compress(Bitmap.CompressFormat.PNG, 100, png);
		served.put("/icon.png", png.toByteArray());
	}

	@After
	public void stopListServer() {
		server.stop(0);
	}

	/**
	 * Builds a list with one entry under "data", whose icon URL points back to this server's PNG.
	 * The strings are pasted in unescaped, so names must not contain quotes.
	 */
	private void serve(String path, String name, String pakage) {
		served.put(path, ("{\"data\":[{\"app_name\":\"" + name + "\",\"package_name\":\"" + pakage
				+ "\",\"app_icon\":\"" + base + "/icon.png\"}]}").getBytes());
	}

	private void serveBothLists() {
		serve("/left.json", "Left App", "example.left");
		serve("/right.json", "Right App", "example.right");
	}

	/** Opens the home screen and lets both list tasks finish. */
	private HomeActivity startHome() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Each wait allows 10 s, and the looper is idled afterwards so that work the task posted
		// to the main thread runs. The right task is waited on only when the screen has created
		// one.
		home.get_home_static_left_task.get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		if (home.get_home_static_right_task != null) {
			home.get_home_static_right_task.get(10, TimeUnit.SECONDS);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return home;
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Idles the main looper until the condition holds, for 10 s at the most. */
	static void waitUntil(Callable<Boolean> condition) throws Exception {
		// 200 rounds of 50 ms give the 10 s limit. The last assertTrue fails the test if the
		// condition still does not hold.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	@Test
	public void launcherOpensHomeWithItsControls() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("dev.andro.photo.snapchat");
		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
		Activity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
		assertSame(home, HomeActivity.home_activity);
		for (int id : new int[] { R.id.btncapture, R.id.btngallery, R.id.btnmywork, R.id.btnrateus,
				R.id.policy_img }) {
			assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
		}
	}

	@Test
	public void bottomPanelShowsOneAppOfEachListWithItsIcon() throws Exception {
		serveBothLists();
		final HomeActivity home = startHome();
		assertEquals(View.VISIBLE, home.rel_home_static_main.getVisibility());
		assertEquals(View.VISIBLE, home.rel_home_static_left.getVisibility());
		assertEquals(View.VISIBLE, home.rel_home_static_right.getVisibility());
		assertEquals("Left App", home.txt_home_static_left.getText().toString());
		assertEquals("Right App", home.txt_home_static_right.getText().toString());
		// The icon arrives after the lists, so this polls until the left image holds a bitmap 10
		// pixels wide, the size of the served icon.
		waitUntil(() -> home.img_home_static_left.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) home.img_home_static_left.getDrawable()).getBitmap().getWidth() == 10);
	}

	@Test
	public void aListThatFailsIsNotJsonOrHasOnlyThisAppLeavesItsSideHidden() throws Exception {
		// With served still empty, both fetches get a 404.
		HomeActivity home = startHome(); // nothing served: both lists fail
		assertEquals(View.GONE, home.rel_home_static_main.getVisibility());
		assertEquals(View.GONE, home.rel_home_static_left.getVisibility());
		assertEquals(View.GONE, home.rel_home_static_right.getVisibility());

		// A body that is not JSON on one side hides only that side.
		served.put("/left.json", "<html>not json</html>".getBytes());
		serve("/right.json", "Right App", "example.right");
		home = startHome();
		assertEquals(View.GONE, home.rel_home_static_left.getVisibility());
		assertEquals(View.VISIBLE, home.rel_home_static_right.getVisibility());

		serve("/left.json", "Left App", "example.left");
		// An entry carrying this app's own package counts as nothing, so a list holding only that
		// entry hides its side.
		serve("/right.json", "Self", "dev.andro.photo.snapchat"); // empty once this app is left out
		home = startHome();
		assertEquals(View.VISIBLE, home.rel_home_static_left.getVisibility());
		assertEquals(View.GONE, home.rel_home_static_right.getVisibility());
	}

	/** Makes the store app missing and the web store page reachable. */
	private static void onlyWebStore(String pakage) {
		Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + pakage);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "example.browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
	}

	@Test
	public void tappingAShownAppAsksThenOpensItsStorePage() throws Exception {
		serveBothLists();
		HomeActivity home = startHome();
		// Tapping a shown app opens a dialog headed with its name. No closes it and starts
		// nothing; Yes starts the market URI for that package.
		home.rel_home_static_left.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Left App", ((TextView) dialog.findViewById(R.id.dialog_clear_txt_header)).getText().toString());
		dialog.findViewById(R.id.dialog_clear_btn_no).performClick();
		assertFalse(dialog.isShowing());
		assertNull(next(home));

		home.rel_home_static_right.performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_clear_btn_yes).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Uri.parse("market://details?id=example.right"), next(home).getData());

		// Once the store app is gone, the same tap must fall back to the web store host.
		onlyWebStore("example.left");
		home.rel_home_static_left.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_btn_yes).performClick();
		assertEquals("play.google.com", next(home).getData().getHost());
	}

	@Test
	public void rateUsOpensThisAppsStorePage() throws Exception {
		HomeActivity home = startHome();
		// The expected URIs are the two that RPClass.RateApp builds from this app's package.
		home.findViewById(R.id.btnrateus).performClick();
		assertEquals(Uri.parse("market://details?id=dev.andro.photo.snapchat"), next(home).getData());

		onlyWebStore("dev.andro.photo.snapchat");
		home.findViewById(R.id.btnrateus).performClick();
		assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=dev.andro.photo.snapchat"),
				next(home).getData());
	}

	@Test
	public void policyIconAndFooterOpenTheirPolicies() throws Exception {
		HomeActivity home = startHome();
		// The policy icon must start PolicyActivity and the footer PolicyActivityAd. Each screen,
		// built from its own intent, must then show its own string.
		home.findViewById(R.id.policy_img).performClick();
		Intent policy = next(home);
		home.txt_ads_footer.performClick();
		Intent policyAd = next(home);
		assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());
		assertEquals(PolicyActivityAd.class.getName(), policyAd.getComponent().getClassName());

		TextView text = (TextView) Robolectric.buildActivity(PolicyActivity.class, policy).setup().get()
				.findViewById(R.id.policy_text);
		assertEquals(home.getString(R.string.privacy_policy), text.getText().toString());
		text = (TextView) Robolectric.buildActivity(PolicyActivityAd.class, policyAd).setup().get()
				.findViewById(R.id.policy_text);
		assertEquals(home.getString(R.string.privacy_policy_ad), text.getText().toString());
	}

	@Test
	public void backAsksToExitAndNoReturnsHome() throws Exception {
		HomeActivity home = startHome();
		// Back finishes home and starts the exit screen. No on that screen starts home again, and
		// Yes only finishes.
		home.onBackPressed();
		assertTrue(home.isFinishing());
		Intent exit = next(home);
		assertEquals(ExitListActivity.class.getName(), exit.getComponent().getClassName());

		Activity ask = Robolectric.buildActivity(ExitListActivity.class, exit).setup().get();
		ask.findViewById(R.id.exit_no).performClick();
		assertTrue(ask.isFinishing());
		assertEquals(HomeActivity.class.getName(), next(ask).getComponent().getClassName());

		// A second exit screen is built from the same intent, because the first one has already
		// finished.
		ask = Robolectric.buildActivity(ExitListActivity.class, exit).setup().get();
		ask.findViewById(R.id.exit_yes).performClick();
		assertTrue(ask.isFinishing());
		assertNull(next(ask));
	}
}
