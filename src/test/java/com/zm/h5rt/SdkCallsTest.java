/*
 * Checks MZSDK calls that channel plugins make: login results handed to a CallBack, the uid parsed
 * from login JSON, the channel number read from the APK, and activity lifecycle reaching
 * BDGameSDK's logging. resetSdk runs after each test because MZSDK.getInstance is shared across
 * tests.
 */
package com.zm.h5rt;

import android.app.Application;
import android.os.Message;

import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.utils.CallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** MZSDK's public calls that channel plugins use. */
@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {

	@After
	public void reset() throws Exception {
		AppStart.resetSdk();
	}

	@Test
	public void loginWithCallBackHandsTheResultBack() throws Exception {
		// A one-slot array lets the anonymous callback store the message, and waitFor polls it
		// until it is set.
		final Message[] got = new Message[1];
		MZSDK.getInstance().onLoginSuccess("login-result", new CallBack() {
			@Override
			public void MZCallBack(Message msg) {
				got[0] = msg;
			}
		});
		AppStart.waitFor(() -> got[0] != null);
		CallBack cb = (CallBack) got[0].obj;
		assertEquals(CallBack.USERLOGINCALLBACK, got[0].what);
		assertEquals("login-result", cb.getResult());
		// The callback form hands the result over without keeping it as the login return string.
		assertNull(MZSDK.getInstance().getLoginRetStr());
		// The single-argument form parses userdata.uid, so "42" becomes the sp uid.
		MZSDK.getInstance().onLoginSuccess("{\"userdata\":{\"uid\":\"42\"}}");
		assertEquals("42", MZSDK.getInstance().getSpUid());
	}

	@Test
	public void logicChannelIsTheApkEntrySuffix() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File apk = new File(app.getCacheDir(), "channel.apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			// An empty entry named mzchannel_7 under META-INF. The channel 7 is taken from the
			// name's suffix.
			zip.putNextEntry(new ZipEntry("META-INF/mzchannel_7"));
			zip.closeEntry();
		}
		// Points the application at this zip as its APK file, so getLogicChannel reads its
		// entries.
		app.getApplicationInfo().sourceDir = apk.getPath();
		assertEquals(7, MZSDK.getInstance().getLogicChannel());
	}

	@Test
	public void activityLifecycleReachesBaiduCallbacks() throws Exception {
		ActivityController<GameRunnerActivity> game = Robolectric.buildActivity(GameRunnerActivity.class).setup();
		// "ad page onPause" comes from ActivityAdPage.onPause and "closeFloatView" from
		// BDGameSDK.closeFloatView. Both are logged under the BDGameSDK tag.
		game.pause().stop().destroy();
		String logs = ShadowLog.getLogsForTag("BDGameSDK").toString();
		assertTrue(logs.contains("ad page onPause"));
		assertTrue(logs.contains("closeFloatView"));
	}
}
