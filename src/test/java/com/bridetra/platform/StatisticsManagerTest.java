/*
 * Drives StatisticsManager against the PlatformServer stub. reportEvent returns a future whose
 * reply is parsed as a StatisticsResponse, and the stub queues each JSON request it receives. The
 * test checks the reply text and that the request carried tag 104, the statistics id and the app
 * key given to init. It then checks that reportEventToSdk counts the event in the
 * "mtj_stat_events" preferences.
 */
package com.bridetra.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bridetra.platform.model.BaseModel;
import com.bridetra.platform.model.StatisticsResponse;
import com.bridetra.platform.statistics.StatisticsManager;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {
	@Test
	public void reportEventPostsToServerAndParsesReply() throws Exception {
		PlatformServer.start();
		// RECEIVED is cleared first so that the poll below sees only this test's request.
		PlatformServer.RECEIVED.clear();
		Context app = RuntimeEnvironment.getApplication();
		DkSdkManager.getInstance().init(app, "1001", "key-1");

		BaseModel reply = StatisticsManager.getInstance().reportEvent("48").get(10, TimeUnit.SECONDS);
		assertTrue(reply instanceof StatisticsResponse);
		assertEquals(0, reply.getErrorCode());
		assertEquals("statistics 48 recorded for app 1001", reply.getErrorString());
		JSONObject got = PlatformServer.RECEIVED.poll(1, TimeUnit.SECONDS);
		assertEquals("104 48 key-1", got.get("tag") + " " + got.get("statisticsid") + " " + got.get("appkey"));

		StatisticsManager.getInstance().reportEventToSdk(app, "bd_exit_game_icon1");
		// A single report leaves a count of 1 under the event name.
		assertEquals(1, app.getSharedPreferences("mtj_stat_events", 0).getInt("bd_exit_game_icon1", 0));
	}
}
