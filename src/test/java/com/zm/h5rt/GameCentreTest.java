package com.zm.h5rt;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;
import com.zm.lhzs.baidu.R;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class GameCentreTest {
	/**
	 * The shadow records each activity intent started by the application, so tests read launches
	 * in the order they happened.
	 */
	ShadowApplication started = shadowOf(RuntimeEnvironment.getApplication());

	@Before
	public void setUp() throws Exception {
		StubServers.start();
		// isFromSdk is static, so without clearing it here, bare launches in this test would
		// inherit a value left by an earlier test.
		ReflectionHelpers.setStaticField(CenterActivity.class, "isFromSdk", false); // start() sets it for good
	}

	@After
	public void reset() throws Exception {
		AppStart.resetSdk();
	}

	static Activity host() { // CenterActivity.start is called from an Activity
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	static CenterActivity centre(Intent intent) {
		return Robolectric.buildActivity(CenterActivity.class, intent).setup().get();
	}

	static WebView web(CenterActivity c) {
		return c.findViewById(R.id.zm_webview);
	}

	/**
	 * Wraps a dynamic proxy of JsResult's hidden ResultReceiver interface, whose methods all
	 * return null, in a JsResult so that onJsAlert can run without a page. The returned boolean
	 * tells whether the client handled the alert.
	 */
	static boolean alert(CenterActivity c, String message) throws Exception {
		Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
		Object r = Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[] { receiver }, (p, m, a) -> null);
		return shadowOf(web(c)).getWebChromeClient().onJsAlert(web(c), "", message,
				ReflectionHelpers.callConstructor(JsResult.class, ClassParameter.from(receiver, r)));
	}

	static String game(String icon, String name) {
		return "zmsoeasy://{\"g\":{\"icon\":\"" + icon + "\",\"appname\":\"" + name + "\"}}";
	}

	JSONObject startedGame() throws Exception { // its "g", a JSON string
		// The launch may come from a download thread, so this polls the main looper until an
		// intent appears.
		AppStart.waitFor(() -> started.peekNextStartedActivity() != null);
		Intent next = started.getNextStartedActivity();
		assertEquals(GameRunnerActivity.class.getName(), next.getComponent().getClassName());
		return new JSONObject(new JSONObject(next.getStringExtra(GameRunnerActivity.EXTRA_GAMEINFO)).getString("g"));
	}

	@Test
	public void startOrBareLaunchLoadsUrlWithProgressAndEmptyUrlToasts() throws Exception {
		CenterActivity.start(host(), "http://g/");
		CenterActivity c = centre(started.getNextStartedActivity());
		assertEquals("http://g/", shadowOf(web(c)).getLastLoadedUrl());
		ProgressBar pb = c.findViewById(R.id.progressbar);
		WebChromeClient chrome = shadowOf(web(c)).getWebChromeClient();
		chrome.onProgressChanged(web(c), 40);
		assertEquals(40, pb.getProgress());
		assertEquals(View.VISIBLE, pb.getVisibility());
		chrome.onProgressChanged(web(c), 100);
		assertEquals(View.GONE, pb.getVisibility());
		// A launch without an intent loads the default URL, with an empty zmext value.
		assertEquals("http://game.example/?sys=android&zmext=&p=51ring",
				shadowOf(web(centre(null))).getLastLoadedUrl());
		// An empty URL shows a toast and starts nothing.
		CenterActivity.start(host(), "");
		assertEquals("启动异常", ShadowToast.getTextOfLatestToast());
		assertNull(started.getNextStartedActivity());
	}

	@Test
	public void alertDownloadsIconAndStartsGame() throws Exception {
		CenterActivity c = centre(null);
		assertTrue(alert(c, game("http://game.example/icons/game1.png", "Star")));
		// The icon is saved under splashimgs, named after the app name's hashCode with any minus
		// sign removed; a hash of -123 would give 123.png. The launched game's icon field holds
		// that absolute path, and the saved file matches the stub site file in length.
		File icon = new File(c.getFilesDir(), "splashimgs/" + String.valueOf("Star".hashCode()).replace("-", "") + ".png");
		assertEquals(icon.getAbsolutePath(), startedGame().getString("icon"));
		assertEquals(new File("stubs/site/icons/game1.png").length(), icon.length());
	}

	@Test
	public void iconFailingTwiceThenServedStartsGame() throws Exception {
		AtomicInteger tries = new AtomicInteger();
		// The server returns 404 for the first two requests and 200 with no body for the third, so
		// the game starts only after exactly three download attempts.
		HttpServer flaky = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		flaky.createContext("/", x -> {
			x.sendResponseHeaders(tries.incrementAndGet() < 3 ? 404 : 200, -1);
			x.close();
		});
		flaky.start();
		alert(centre(null), game("http://localhost:" + flaky.getAddress().getPort() + "/i.png", "Flaky"));
		assertTrue(startedGame().getString("icon").endsWith(".png"));
		assertEquals(3, tries.get());
		flaky.stop(0);
	}

	@Test
	public void nonHttpIconStartsGameAtOnceWithEmptyIcon() throws Exception {
		// A non-http icon skips the download: the intent already exists when alert returns, and
		// the icon is empty.
		alert(centre(null), game("data:image/png;base64,AA", "Moon"));
		assertNotNull(started.peekNextStartedActivity()); // at once, no download thread
		assertEquals("", startedGame().getString("icon"));
	}

	@Test
	public void failedDownloadOrBadMessageToastsGameError() throws Exception {
		CenterActivity c = centre(null);
		// Four bad inputs: an icon missing from the server, JSON without "g", JSON that does not
		// parse, and an empty payload. Each is still handled and shows the game error toast.
		String[] bad = { game("http://game.example/icons/none.png", "Lost"), "zmsoeasy://{\"x\":1}",
				"zmsoeasy://{bad", "zmsoeasy://" };
		for (String message : bad) {
			ShadowToast.reset();
			assertTrue(alert(c, message));
			AppStart.waitFor(() -> ShadowToast.shownToastCount() > 0);
			assertEquals(message, "游戏异常", ShadowToast.getTextOfLatestToast());
		}
		assertNull(started.getNextStartedActivity());
		assertFalse(alert(c, "hello"));
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void weixinLinkOpensOutsideApp() {
		CenterActivity c = centre(null);
		// The weixin scheme is not loaded in the WebView but handed to the system as an
		// ACTION_VIEW intent.
		assertTrue(shadowOf(web(c)).getWebViewClient().shouldOverrideUrlLoading(web(c), "weixin://pay"));
		Intent view = started.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("weixin://pay", view.getDataString());
	}

	@Test
	public void backKeyGoesBackThenToastsThenFinishes() {
		CenterActivity c = centre(null);
		// With history, back navigates the WebView. Without it, the first back only shows a toast
		// and the second finishes the activity. An activity opened through start() finishes on the
		// first back.
		shadowOf(web(c)).setCanGoBack(true);
		c.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(1, shadowOf(web(c)).getGoBackInvocations());
		shadowOf(web(c)).setCanGoBack(false);
		c.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(c.isFinishing());
		c.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(c.isFinishing());

		CenterActivity.start(host(), "http://g/");
		CenterActivity fromStart = centre(started.getNextStartedActivity());
		fromStart.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(fromStart.isFinishing());
	}
}
