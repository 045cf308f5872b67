/*
 * Robolectric tests for the interstitial flow and the pre-ad screen. Each test starts from an
 * emptied remote record and one launch. It then publishes a remote config whose crashed value is
 * one above the stored "gang", so the next launch takes it, and drives the gallery, the done
 * screen or the pre-ad screen. Network names, placement names and expected texts all come from the
 * "pastry" preferences the launch fills. Daily counters are read back by key. passPreAdScreen is
 * the shared step: it checks how the pre-ad screen was started, lets its delay pass and returns
 * its result to the host.
 */
package com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage;

import static com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage.GalleryTest.cached;
import static com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage.LaunchTest.launch;
import static com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage.LaunchTest.remote;
import static com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage.LaunchTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Interstitials (ruined, PlacementSettings) through the ad stand-ins, and the pre-ad screen (jonathan).
 * Lists are "shows,delay,clicks,benchmark,skip,clickCap,network,unit" as PlacementSettings reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The app's "pastry" preferences, set before each test and read for keys, network names,
     * placement names and counters.
     */
    SharedPreferences pastry;

    /**
     * Runs before each test. The remote record is emptied first, so the launch pushes its defaults
     * and every test starts from the same cached config.
     */
    @Before
    public void launchOnce() throws Exception {
        new LaunchTest().emptyRemoteDatabase();
        pastry = launch().getSharedPreferences("pastry", 0);
    }

    /**
     * Builds an eight-field list for PlacementSettings: firstLimit 9, the given preAdDelay,
     * thirdLimit 9, benchmarkCount 0, skipFactor 1 and clicksAllowed 1000. The network is whatever
     * the given key holds, followed by the unit. With delay 3000 the list reads back as preAdDelay
     * 3000.
     */
    String list(String network, long delay, String unit) {
        return "9," + delay + ",9,0,1,1000," + pastry.getString(network, "") + "," + unit;
    }

    /** A newer remote config than the cached one, with these lists. */
    VersionedConfig newer(String first, String second, String leave, long onset) {
        VersionedConfig record = new VersionedConfig();
        // One above the stored "gang", so the launch sees a different version. GalleryTest shows
        // that an equal value leaves the cached config in place.
        record.crashed = pastry.getLong("gang", 0) + 1;
        // Starts from the cached config, so every other field stays as the app wrote it and only
        // suppliers, onset and the three lists differ.
        record.rulings = cached(pastry);
        // suppliers comes from the "cleaned" string; parseLong throws if that entry is missing or
        // not a number.
        record.rulings.suppliers = Long.parseLong(pastry.getString("cleaned", ""));
        record.rulings.onset = onset;
        // The tests use these three fields for the launch, gallery-scroll and done-screen lists.
        // An empty string splits to one field, which PlacementSettings turns into all zeros.
        record.rulings.fadlullah21 = first;
        record.rulings.fadlullah22 = second;
        record.rulings.fadlullah32 = leave;
        return record;
    }

    /** Publishes a newer remote config with these lists and launches again. */
    ActivityController<spec> launchWithAds(String first, String second, String leave, long onset) throws Exception {
        // The write must come before start(), so the launch fetches this newer record and caches
        // its lists.
        remote(pastry).setValue(newer(first, second, leave, onset));
        return start();
    }

    /**
     * Reads today's value of a per-day counter. The key is the counter name, then the date as
     * eight digits (java.sql.Date prints year-month-day and the hyphens are dropped), then the
     * placement name stored under the given key. A missing key reads 0.
     */
    long today(String counter, String placement) {
        return pastry.getLong(counter + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "")
                + pastry.getString(placement, ""), 0);
    }

    /** Runs the pre-ad screen that the host started for a result, and hands its result back. */
    jonathan passPreAdScreen(Activity host, long delay) {
        // Takes the next activity the host started for a result. It must be the pre-ad screen,
        // with the request code stored under "rammohan" and the delay in its "victim" extra.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(jonathan.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(Integer.parseInt(pastry.getString("rammohan", "")), started.requestCode);
        assertEquals(delay, started.intent.getLongExtra("victim", 0));
        // Building from the same intent gives the screen its delay, and idling the main looper by
        // exactly that delay must finish it.
        jonathan screen = Robolectric.buildActivity(jonathan.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay));
        assertTrue(screen.isFinishing());
        // Hands the screen's result code and intent back to the host. The later checks on the ad's
        // loaded state and completion counters follow this step.
        shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    @Test
    public void placementSettingsReadAWellFormedListAndZeroAnyOther() {
        // Trace: spaces are removed, so " 3" is 3 and " AdMob " is lower-cased to "admob".
        // skipFactor -3 is raised to 1, the ninth field "extra" is ignored, and "#" in the unit is
        // kept.
        PlacementSettings good = new PlacementSettings(" 3,2000, 4,5,-3,6, AdMob ,Unit#Id,extra");
        assertEquals(3, good.firstLimit);
        assertEquals(2000, good.preAdDelay);
        assertEquals(4, good.thirdLimit);
        assertEquals(5, good.benchmarkCount);
        assertEquals(1, good.skipFactor);
        assertEquals(6, good.clicksAllowed);
        assertEquals("admob", good.network);
        assertEquals("Unit#Id", good.adUnitId);

        // Each bad list takes the fallback. "" splits to one field; split drops the trailing
        // comma, leaving seven; "x" fails field 0; " " becomes empty and fails field 3; "x" fails
        // field 4; an empty field 5 fails parseLong.
        for (String bad : new String[]{"", "1,2,3,4,5,6,7,", "x,2,3,4,5,6,a,b", "1,2,3, ,5,6,a,b",
                "1,2,3,x,5,6,a,b", "1,2,3,4,x,6,a,b", "1,2,3,4,5,,a,b"}) {
            PlacementSettings none = new PlacementSettings(bad);
            // A sum is enough because the fallback zeroes all six numbers, including skipFactor,
            // which a parsed list never leaves below 1.
            assertEquals(0, none.firstLimit + none.preAdDelay + none.thirdLimit + none.benchmarkCount
                    + none.skipFactor + none.clicksAllowed);
            assertEquals("", none.network + none.adUnitId);
        }
    }

    @Test
    public void dailyCountersAndTheFrequencyRule() throws Exception {
        spec activity = launch();
        String placement = pastry.getString("spears", "");
        // Seeds four shows for today under the "defend" date key and 2 under "earl". No clicks are
        // stored, so clicksToday reads 0.
        pastry.edit().putLong("defend" + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "") + placement, 4)
                .putLong("earl" + placement, 2).commit();
        assertEquals(4, ruined.showsToday(activity, placement));
        assertEquals(0, ruined.clicksToday(activity, placement));

        StringBuilder answers = new StringBuilder();
        // Seven calls with the same arguments answer true only on the third and sixth, and
        // afterwards the "mail" entry for the placement reads 7.
        for (int call = 1; call <= 7; call++) {
            answers.append(ruined.isDue(activity, placement, 2L, 3L, 3L) ? 'y' : 'n');
        }
        assertEquals("nnynnyn", answers.toString());
        assertEquals(7, pastry.getLong("mail" + placement, 0));
        // With these other arguments the next call answers false.
        assertFalse(ruined.isDue(activity, placement, 0L, 1L, 2L));
    }

    @Test
    public void admobLoadsThenShowsAfterThePreAdScreen() throws Exception {
        // Launch list with a 3000 ms delay and onset 100. The launch records one show under both
        // "architects" and "downs" before the pre-ad screen runs.
        spec activity = launchWithAds(list("nimish", 3000, "launch-unit"), "", "", 100).get();

        assertEquals(1, today("defend", "architects"));
        assertEquals(1, today("defend", "downs"));
        jonathan screen = passPreAdScreen(activity, 3000);

        // The pre-ad screen answers RESULT_OK with the extra named by "weighed", and afterwards
        // "septic" holds the same value as "checks".
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra(pastry.getString("weighed", "")));
        assertEquals(pastry.getString("checks", null), pastry.getString("septic", null));
    }

    @Test
    public void facebookAndUnityLoadThenShowAfterThePreAdScreen() throws Exception {
        spec activity = launchWithAds(list("officially", 3000, "launch-unit"), "", "", 100).get();
        // facebookAd is a static field of ruined, read by reflection. The test sees it loaded
        // after launch and no longer loaded once the pre-ad screen hands back its result.
        Field loaded = ruined.class.getDeclaredField("facebookAd");
        loaded.setAccessible(true);
        com.facebook.ads.InterstitialAd facebook = (com.facebook.ads.InterstitialAd) loaded.get(null);
        assertEquals(1, today("defend", "architects"));
        assertTrue(facebook.isAdLoaded());
        passPreAdScreen(activity, 3000);
        assertFalse(facebook.isAdLoaded());

        // Second launch, with the "tits" network. The "defend" count for the placement goes to 2,
        // while "overtime" moves from 0 to 1 only after the pre-ad screen.
        activity = launchWithAds(list("tits", 3000, "game#launch"), "", "", 100).get();
        assertEquals(2, today("defend", "architects"));
        assertEquals(0, today("overtime", "architects"));
        passPreAdScreen(activity, 3000);
        assertEquals(1, today("overtime", "architects"));
        assertEquals(pastry.getString("checks", null), pastry.getString("septic", null));

        // The placement is ready now, and a new request shows it all the same.
        passPreAdScreen(launchWithAds(list("tits", 3000, "game#launch"), "", "", 100).get(), 3000);
        assertEquals(2, today("overtime", "architects"));
    }

    @Test
    public void galleryScrollShowsThePreloadedAdAndDestroyReleasesIt() throws Exception {
        // Only the scroll list is set, with zero delay and onset 20. The ad is preloaded for this
        // gallery activity but not for a freshly built bool activity.
        ActivityController<spec> controller = launchWithAds("", list("nimish", 0, "scroll-unit"), "", 20);
        spec activity = controller.get();
        assertTrue(ruined.isPreloaded(activity));
        assertFalse(ruined.isPreloaded(Robolectric.buildActivity(bool.class).setup().get()));

        Gallery gallery = activity.findViewById(R.id.defendants);
        int moves = 0;
        // Swings the selection between the last and first item until the activity's cern field is
        // non-zero, at most 100 moves. The first move (moves is 1, odd) goes to the end.
        while (activity.cern == 0 && moves++ < 100) {
            GalleryTest.select(activity, moves % 2 == 1 ? gallery.getCount() - 1 : 0);
        }
        LaunchTest.finishDecodes();

        // If the cap ends the loop, the post-increment leaves moves at 101, so a value below 100
        // proves cern changed. A value above 1 shows that one move was not enough.
        assertTrue(moves > 1 && moves < 100);
        assertEquals(1, today("defend", "spears"));
        assertFalse(ruined.hidden.isLoaded());
        assertEquals(pastry.getString("checks", null), pastry.getString("septic", null));
        // Destroying the activity sets the static ruined.hidden to null.
        controller.destroy();
        assertNull(ruined.hidden);
    }

    @Test
    public void doneScreenSecondaryButtonShowsThePreloadedAdThenClosesOnReturn() throws Exception {
        // Only the done-screen list is set. Tapping foia sets a wallpaper and starts the done
        // screen, which finds the ad already preloaded.
        spec activity = launchWithAds("", "", list("officially", 2000, "leave-unit"), 100).get();
        activity.findViewById(R.id.foia).performClick();
        ActivityController<reached> done = Robolectric.buildActivity(reached.class, shadowOf(activity).getNextStartedActivity()).setup();
        assertTrue(ruined.isPreloaded(done.get()));

        // The secondary button keeps the screen open while an ad is ready. Pausing it matches the
        // screen going to the background while the pre-ad screen runs.
        done.get().findViewById(R.id.income).performClick();
        assertFalse(done.get().isFinishing());
        done.pause();
        passPreAdScreen(done.get(), 2000);

        assertEquals(1, today("defend", "croatian"));
        assertEquals(pastry.getString("checks", null), pastry.getString("septic", null));
        assertFalse(ruined.isPreloaded(done.get()));
        // After the ad the placement is no longer preloaded, and resuming the done screen finishes
        // it.
        done.resume();
        assertTrue(done.get().isFinishing());
    }

    @Test
    public void unityPreloadShownFromTheDoneScreenCountsItsCompletionUnderItsPlacement() throws Exception {
        // Same flow with the "tits" network. Both the show and the completion are counted under
        // the done screen's "croatian" placement.
        spec activity = launchWithAds("", "", list("tits", 2000, "game#leave"), 100).get();
        activity.findViewById(R.id.foia).performClick();
        reached done = Robolectric.buildActivity(reached.class, shadowOf(activity).getNextStartedActivity()).setup().get();

        done.findViewById(R.id.income).performClick();
        passPreAdScreen(done, 2000);

        assertEquals(1, today("defend", "croatian"));
        assertEquals(1, today("overtime", "croatian"));
    }

    @Test
    public void errorToastsWithAnUnknownNetworkLetTheDoneScreenComeBack() throws Exception {
        // The network field "none" is a literal, not a name taken from the preferences. jovi gets
        // the "nominee" value, and "jerk" reads true once the launch takes this config.
        VersionedConfig record = newer("", "", "9,0,9,0,1,1000,none,leave-unit", 100);
        record.rulings.jovi = pastry.getString("nominee", "");
        remote(pastry).setValue(record);
        spec activity = launch();
        assertTrue(pastry.getBoolean("jerk", false));
        // Clears the static appContext in ruined by reflection before any done screen opens.
        Field appContext = ruined.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, null);

        // A first done screen is created and destroyed. A second is then opened, paused and
        // resumed; it stays open, and the latest toast shows the "spur" text.
        Robolectric.buildActivity(reached.class, GalleryTest.click(activity, R.id.foia)).setup().destroy();
        ActivityController<reached> done = Robolectric.buildActivity(reached.class, GalleryTest.click(activity, R.id.foia)).setup();
        done.pause().resume();

        assertFalse(done.get().isFinishing());
        assertEquals(pastry.getString("spur", null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void preAdScreenShowsItsMessageAndAnswersOkAfterTheDelayOnly() throws Exception {
        // The delay extra is the long 1500, and the message comes from "published".
        Intent intent = new Intent().putExtra("victim", 1500L).putExtra("ness", pastry.getString("published", ""));
        // Built with no extras; the last check shows it is still open after an hour of idle time.
        jonathan waiting = Robolectric.buildActivity(jonathan.class).setup().get();
        long started = SystemClock.uptimeMillis();
        jonathan screen = Robolectric.buildActivity(jonathan.class, intent).setup().get();

        RelativeLayout layout = (RelativeLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        TextView message = (TextView) layout.getChildAt(0);
        assertEquals(pastry.getString("published", null), message.getText().toString());
        assertEquals(Color.WHITE, message.getCurrentTextColor());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) message.getLayoutParams()).getRule(RelativeLayout.CENTER_IN_PARENT));
        assertEquals(pastry.getString("solution", null), pastry.getString("septic", null));

        // Idles until 1499 ms after started, minus the time setup already took. The screen must
        // still be open one millisecond before the delay ends and be finishing at 1500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(started + 1499 - SystemClock.uptimeMillis()));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra(pastry.getString("weighed", "")));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertFalse(waiting.isFinishing());
    }
}
