/*
 * Checks PubFun's static entry points under Robolectric. setUp builds a PubActivity, whose
 * onCreate fills PubFun's static fields. Each test then calls PubFun and asserts on saved
 * preferences, toasts, started activities, or what the payment, ad, analytics and leaderboard
 * classes recorded. Work that PubFun does on other threads or posts to the main looper is caught
 * by waitFor, which drains the looper between polls. The analytics event lists are static and keep
 * growing across tests, so tests read only the last event.
 */
package com.tortador.pub;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

/** Starts PubActivity and calls PubFun as the native engine does, often from its own threads. */
@RunWith(RobolectricTestRunner.class)
public class PubFunTest
{
	PubActivity activity;
	/**
	 * The preferences file where the tests expect PubFun to save max_level and pub_noad.
	 */
	SharedPreferences prefs;

	@Before
	public void setUp()
	{
		// setup() runs create, start and resume, so onCreate has replaced PubFun's activity,
		// leaderboard, payment and ad objects, and onStart has reached the leaderboard's OnStart
		// before any test body runs.
		activity = Robolectric.buildActivity(PubActivity.class).setup().get();
		prefs = activity.getSharedPreferences("pub_config_1", Context.MODE_PRIVATE);
	}

	/** PubFun works on its own threads: poll, running what they posted to the main thread. */
	static boolean waitFor(long al_ms, BooleanSupplier cond) throws InterruptedException
	{
		long ll_end = System.currentTimeMillis() + al_ms;
		while(true)
		{
			// Idling first runs whatever PubFun's threads posted to the main looper, so cond can
			// see the effect; without it a posted toast or intent would never appear.
			shadowOf(getMainLooper()).idle();
			if(cond.getAsBoolean()) return true;
			// The deadline is checked after cond, so a condition met on the last poll still
			// counts; waitFor(500, () -> false) simply runs the looper for about half a second.
			if(System.currentTimeMillis() > ll_end) return false;
			Thread.sleep(10);
		}
	}

	IntentForResult waitForStart() throws InterruptedException
	{
		// A one-slot array lets the lambda hand back the intent it found, since a lambda cannot
		// assign a local variable.
		IntentForResult[] started = new IntentForResult[1];
		waitFor(5000, () -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
		// waitFor's result is dropped here; if the slot is still null after the timeout, the test
		// fails on this check.
		assertNotNull(started[0]);
		return started[0];
	}

	static String last(List<String> events)
	{
		// Throws IndexOutOfBoundsException if no event has been recorded yet.
		return events.get(events.size() - 1);
	}

	@Test
	public void start()
	{
		assertSame(activity, PubFun._activity);
		assertNotNull(PubFun._google_leader);
		assertNotNull(PubFun._pay);
		assertNotNull(PubFun._pay360);
		assertNotNull(PubFun._ad);
		// Saving max_level and then building a second activity shows that onCreate reads the saved
		// level back into il_max_level.
		prefs.edit().putLong("max_level", 7).commit();
		Robolectric.buildActivity(PubActivity.class).setup();
		assertEquals(7, PubFun.il_max_level);
	}

	@Test
	public void toastShowsKnownKeysInChineseAndOtherTextAsItIs() throws Exception
	{
		PubFun.of_toast("CCMSG_LIFE_FULL");
		assertTrue(waitFor(5000, () -> ShadowToast.shownToastCount() == 1));
		assertEquals("红心数量已经最大,不需要购买", ShadowToast.getTextOfLatestToast());
		PubFun.of_toast("hello");
		assertTrue(waitFor(5000, () -> ShadowToast.shownToastCount() == 2));
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateOpensTheStorePage() throws Exception
	{
		PubFun.of_rate();
		Intent intent = waitForStart().intent;
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
	}

	@Test
	public void mailOpensAChooser() throws Exception
	{
		PubFun.of_mail();
		Intent intent = waitForStart().intent;
		assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
		Intent mail = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getDataString());
		assertArrayEquals(new String[]{"feedback@studio.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void levelAnalytics()
	{
		// Starting level 3 also saves 3 as max_level, so of_umeng_start raises the stored highest
		// level.
		PubFun.of_umeng_start(3);
		assertEquals("game_start_3 {level_begin=level_3} 1", last(MobclickAgent.events));
		assertEquals("startLevel level_3", last(UMGameAgent.events));
		assertEquals(3, prefs.getLong("max_level", 0));
		PubFun.of_umeng_fail(2);
		assertEquals("game_fail_2 {level_fail=level_2} 1", last(MobclickAgent.events));
		assertEquals("failLevel level_2", last(UMGameAgent.events));
		// The last field of each MobclickAgent line is the int value passed on: 1 for start and
		// fail, and the second argument (15) for a success.
		PubFun.of_umeng_succ(2, 15);
		assertEquals("game_succ_2 {level_succ=level_2} 15", last(MobclickAgent.events));
		assertEquals("finishLevel level_2", last(UMGameAgent.events));
	}

	@Test
	public void itemAndPaymentAnalytics()
	{
		PubFun.of_umeng_buy("magic", 2, 30);
		assertEquals("buy magic 2 30.0", last(UMGameAgent.events));
		// The expected line shows money as 6.0 and source as 21, not the raw 600 and 5, so PubFun
		// converts both before calling UMGameAgent.pay.
		PubFun.of_umeng_pay(600, 100, 5);
		assertEquals("pay 6.0 100.0 21", last(UMGameAgent.events));
	}

	@Test
	public void deviceIdFallsBackForAShortId()
	{
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// A 3-digit device id is replaced by the fixed 000000, while a 15-digit id is returned
		// unchanged.
		shadowOf(tm).setDeviceId("123");
		assertEquals("000000", PubFun.of_get_device_id());
		shadowOf(tm).setDeviceId("356938035643809");
		assertEquals("356938035643809", PubFun.of_get_device_id());
	}

	@Test
	public void cipherRoundTripsAndDecodesForeignTextToZero()
	{
		// -42 and Long.MIN_VALUE give codes with the top bit set, which only an unsigned hex parse
		// turns back into a negative long.
		for(long ll_value : new long[] {0, 1, -42, 123456789, Long.MIN_VALUE, Long.MAX_VALUE})
		{
			String ls_code = PubFun.of_encode_long(ll_value);
			// This checks only that the code differs from the decimal text, not what form it
			// takes.
			assertNotEquals(Long.toString(ll_value), ls_code);
			assertEquals(ll_value, PubFun.of_decode_long(ls_code));
		}
		assertEquals(0, PubFun.of_decode_long(""));
		assertEquals(0, PubFun.of_decode_long("not a number"));
	}

	@Test
	public void buyingCoinsRemovesAdsOnlyWhenPaid()
	{
		// Neither payment client answers paid at first, so the first purchase must leave pub_noad
		// unset.
		PubFun.of_money_buy1("coin1");
		assertFalse(prefs.getBoolean("pub_noad", false));
		PubFun._pay._client.setPaid(true);
		PubFun.of_money_buy1("coin1");
		assertTrue(prefs.getBoolean("pub_noad", false));
		// Clearing the prefs and setting Google Play back to unpaid leaves only Pay360 able to set
		// the flag, so the next check shows of_money_buy1 reaches Pay360 too.
		prefs.edit().clear().commit();
		PubFun._pay._client.setPaid(false);
		PubFun._pay360._pay.setPaid(true);
		PubFun.of_money_buy1("coin1");
		assertTrue(prefs.getBoolean("pub_noad", false));
	}

	@Test
	public void noAdFlagIsSavedAndRead()
	{
		// ib_noad is set to false before of_noad_read, so the assertion proves the read sets it
		// from the saved flag rather than it staying true from of_noad_set.
		PubFun.ib_noad = false;
		PubFun.of_noad_set();
		assertTrue(prefs.getBoolean("pub_noad", false));
		PubFun.ib_noad = false;
		PubFun.of_noad_read();
		assertTrue(PubFun.ib_noad);
	}

	@Test
	public void highestLevelOnlyRises()
	{
		// The lower 4 must not overwrite 5; il_max_level is zeroed before the read, so the
		// assertion checks the saved value, not the field.
		PubFun.of_set_max_level(5);
		PubFun.of_set_max_level(4);
		PubFun.il_max_level = 0;
		PubFun.of_read_max_level();
		assertEquals(5, PubFun.il_max_level);
	}

	@Test
	public void dates()
	{
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the host's clock starts at 1970
		// Dates are compared as BASIC_ISO_DATE text (yyyyMMdd) parsed to a long.
		DateTimeFormatter f = DateTimeFormatter.BASIC_ISO_DATE;
		assertEquals(Long.parseLong(LocalDate.now().format(f)), PubFun.of_get_today_number());
		assertEquals(Long.parseLong(LocalDate.now().minusDays(1).format(f)), PubFun.of_get_yesterday_number());
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - PubFun.of_get_current_time_seconds()) <= 1);
	}

	@Test
	public void pushTimesStoreNowPlusDelayOrZero()
	{
		long ll_now = PubFun.of_get_current_time_seconds();
		// A positive delay stores now plus the delay. Zero and negative delays both store 0, and
		// the -1 defaults show that those keys were written.
		PubFun.of_save_push_time(300, 0, -5);
		SharedPreferences push = activity.getSharedPreferences("push_config", Context.MODE_PRIVATE);
		assertTrue(Math.abs(push.getLong("time_life", 0) - (ll_now + 300)) <= 1);
		assertEquals(0, push.getLong("time_tiger", -1));
		assertEquals(0, push.getLong("time_discount", -1));
	}

	@Test
	public void languageCodes()
	{
		// Simplified Chinese gives zh, traditional gives fq, German stays de, and an unlisted
		// language such as Italian falls back to en; a new activity is built for each qualifier
		// and becomes PubFun._activity.
		String[][] cases = {{"zh-rCN", "zh"}, {"zh-rTW", "fq"}, {"de", "de"}, {"it", "en"}};
		for(String[] c : cases)
		{
			RuntimeEnvironment.setQualifiers(c[0]);
			Robolectric.buildActivity(PubActivity.class).setup();
			assertEquals(c[0], c[1], PubFun.of_get_language());
		}
	}

	@Test
	public void fullScreenAdShowsOnTheUiThread() throws Exception
	{
		// The call is made on another thread and joined before idling, which shows the ad is only
		// posted: nothing is shown until the main looper runs, and a new ad is loaded afterwards.
		Thread engine = new Thread(PubFun::of_show_full_ad_0);
		engine.start();
		engine.join();
		assertEquals(0, PubFun._ad._full_ad.shownCount);
		shadowOf(getMainLooper()).idle();
		assertEquals(1, PubFun._ad._full_ad.shownCount);
		assertTrue(PubFun._ad._full_ad.isLoaded());
	}

	@Test
	public void iconAdOpensThe360Page() throws Exception
	{
		PubFun.of_iconad_play();
		assertEquals("http://u.360.cn/tgxxx", waitForStart().intent.getDataString());
	}

	@Test
	public void rewardStateIsReportedOnce()
	{
		// The reward state is returned once and then reset, so a second read gives 0.
		PubFun.il_vedio_state = 1;
		assertEquals(1, PubFun.of_vedio_read_state());
		assertEquals(0, PubFun.of_vedio_read_state());
	}

	@Test
	public void leaderboardSignInNeedsANetwork() throws Exception
	{
		PubGoogleLeaderBoard lb = PubFun._google_leader;
		// OnStop is called before each sign-in check so that the leaderboard starts signed out and
		// the sign-in being awaited is a new one.
		lb.OnStop();
		PubFun.of_goole_signin();
		assertTrue(waitFor(5000, lb::of_is_signed));
		lb.OnStop();
		// With no active default network, of_goole_signin must not sign in; half a second of
		// polling stands in for never.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		PubFun.of_goole_signin();
		assertFalse(waitFor(500, lb::of_is_signed));
	}

	@Test
	public void leaderboardScores() throws Exception
	{
		PubGoogleLeaderBoard lb = PubFun._google_leader;
		GoogleApiClient client = lb._client;
		String ls_id = PubActivity.LEADERBOARD_ID;
		// While signed in, the score is stored under the single leaderboard id that PubActivity
		// reports.
		PubFun.of_google_submit(0, 42);
		assertTrue(waitFor(5000, () -> Long.valueOf(42).equals(client.submittedScores.get(ls_id))));
		lb.OnStop();
		client.submittedScores.clear();
		// Submitting without login while signed out must neither sign in nor send anything.
		PubFun.of_google_submit_without_login(0, 50);
		assertFalse(waitFor(500, () -> lb.of_is_signed() || !client.submittedScores.isEmpty()));
		// After max_level is raised to 9, of_google_submit signs in while signed out and sends 9,
		// not the 60 passed, which matches PubActivity.of_get_score_list reporting il_max_level.
		PubFun.of_set_max_level(9);
		PubFun.of_google_submit(0, 60);
		assertTrue(waitFor(5000, () -> Long.valueOf(9).equals(client.submittedScores.get(ls_id))));
		assertTrue(lb.of_is_signed());
	}

	@Test
	public void leaderboardScreenShowsAfterSignIn() throws Exception
	{
		PubFun.of_goole_show();
		// Whether or not the user is signed in, the leaderboard screen is started with RC_REQUEST,
		// after any sign-in it needs.
		assertEquals(PubGoogleLeaderBoard.RC_REQUEST, waitForStart().requestCode);
		PubFun._google_leader.OnStop();
		PubFun.of_goole_show();
		assertEquals(PubGoogleLeaderBoard.RC_REQUEST, waitForStart().requestCode);
		assertTrue(PubFun._google_leader.of_is_signed());
		// A failed sign-in drops the waiting show: a later sign-in shows nothing.
		PubFun._google_leader.OnStop();
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
		network.setDefaultNetworkActive(false);
		PubFun.of_goole_show();
		// The looper runs for half a second so the failed sign-in settles before the network comes
		// back.
		waitFor(500, () -> false);
		network.setDefaultNetworkActive(true);
		PubFun._google_leader.OnStart();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}
