/*
 * Robolectric tests for the screen shown after a wallpaper is set and the more-apps screen it can
 * open. Each test empties the remote record, launches, and sets a wallpaper once to capture the
 * intent that opens the done screen. open() builds a fresh done screen from that intent, so
 * preference changes made before open() decide what it shows. The rating flag "omarjeet", the
 * prompt count "automate", the set count "jonah" and the cached edi field steer which texts,
 * buttons and targets appear. installStore decides whether links go to a store app or to the web.
 */
package com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage;

import static com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage.GalleryTest.cached;
import static com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage.GalleryTest.click;
import static com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage.LaunchTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The done screen (reached), opened after a wallpaper is set, and the more-apps screen (bool) it
 * leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class DoneScreenTest {
    spec gallery;
    SharedPreferences pastry;
    Intent afterSet;

    @Before
    public void setAWallpaper() throws Exception {
        new LaunchTest().emptyRemoteDatabase();
        gallery = launch();
        pastry = gallery.getSharedPreferences("pastry", 0);
        // The intent the gallery started after the set button, reused for every done screen a test
        // opens.
        afterSet = click(gallery, R.id.foia);
    }

    ActivityController<reached> open() {
        return Robolectric.buildActivity(reached.class, afterSet).setup();
    }

    static String text(Activity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    /**
     * Rewrites the cached config under "inhibition" with a new edi value; only screens opened
     * afterwards see it.
     */
    void edi(String value) {
        RemoteConfig config = cached(pastry);
        config.edi = value;
        pastry.edit().putString("inhibition", new Gson().toJson(config)).commit();
    }

    /** Installs the store app named by "raakaa", viewing links of the "electives" scheme. */
    ComponentName installStore() {
        // The store activity lives in the package named by "raakaa". Its VIEW filter matches the
        // scheme of the "electives" link, so links built from "electives" resolve to it.
        ComponentName store = new ComponentName(pastry.getString("raakaa", ""), "store.Details");
        shadowOf(gallery.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme(Uri.parse(pastry.getString("electives", "")).getScheme());
        shadowOf(gallery.getPackageManager()).addIntentFilterForActivity(store, filter);
        return store;
    }

    @Test
    public void doneScreenShowsTitleMessageAndTheRatingPrompt() {
        reached done = open().get();

        assertEquals(pastry.getString("punt", null), text(done, R.id.pablo));
        assertEquals(pastry.getString("prafulla", null), text(done, R.id.nerve));
        assertEquals(pastry.getString("vessel", null), text(done, R.id.winston));
        assertEquals(View.VISIBLE, done.findViewById(R.id.plastic).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.income).getVisibility());
        assertEquals(pastry.getString("devon", null), text(done, R.id.kurt));
    }

    @Test
    public void afterRatingOrFivePromptsThePlainMessageShows() {
        // Preferences are read when a screen opens, so the later edit does not affect rated. rated
        // has "omarjeet" 1; prompted has "automate" 5 and no rating.
        pastry.edit().putLong("omarjeet", 1).commit();
        reached rated = open().get();
        pastry.edit().putLong("omarjeet", 0).putLong("automate", 5).commit();
        reached prompted = open().get();

        for (reached done : new reached[]{rated, prompted}) {
            assertEquals(pastry.getString("balls", null), text(done, R.id.winston));
            assertEquals(View.GONE, done.findViewById(R.id.plastic).getVisibility());
        }
    }

    @Test
    public void afterEnoughSetsOnlyTheCentredPrimaryButtonStays() {
        // One set more than the cached swingers value hides the secondary button. The primary
        // button then loses its right alignment and is centred, and "automate" reads 1 after this
        // screen opens.
        pastry.edit().putLong("jonah", cached(pastry).swingers + 1).commit();

        reached done = open().get();

        assertEquals(View.GONE, done.findViewById(R.id.income).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) done.findViewById(R.id.kurt).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, pastry.getLong("automate", 0));
    }

    @Test
    public void rateOpensTheStoreAppWhenInstalledElseTheWebLink() {
        // With no store app, the rate button opens the "victory" web link for this package with no
        // component, and "omarjeet" becomes 1. After a reset and a store install, the same button
        // targets the store component with the "electives" link.
        Intent web = click(open().get(), R.id.kurt);
        assertEquals(Uri.parse(pastry.getString("victory", "") + gallery.getPackageName()), web.getData());
        assertNull(web.getComponent());
        assertEquals(1, pastry.getLong("omarjeet", 0));

        pastry.edit().putLong("omarjeet", 0).commit();
        ComponentName store = installStore();
        Intent app = click(open().get(), R.id.kurt);
        assertEquals(store, app.getComponent());
        assertEquals(Uri.parse(pastry.getString("electives", "") + gallery.getPackageName()), app.getData());
        assertEquals(1, pastry.getLong("omarjeet", 0));
    }

    @Test
    public void afterRatingThePrimaryButtonOpensTheLinkOrMoreApps() {
        pastry.edit().putLong("omarjeet", 1).commit();
        assertEquals(bool.class.getName(), click(open().get(), R.id.kurt).getComponent().getClassName());

        // An edi value of "condos" still leads to more apps. The "tristan" value in upper case
        // opens the "vatican" plus "ambuj" link with the flags stored under "heart", so case is
        // ignored.
        edi(pastry.getString("condos", ""));
        assertEquals(bool.class.getName(), click(open().get(), R.id.kurt).getComponent().getClassName());

        edi(pastry.getString("tristan", "").toUpperCase());
        Intent link = click(open().get(), R.id.kurt);
        assertEquals(Uri.parse(pastry.getString("vatican", "") + pastry.getString("ambuj", "")), link.getData());
        assertEquals(Integer.parseInt(pastry.getString("heart", "")), link.getFlags());
        assertEquals(pastry.getString("sublime", null), pastry.getString("septic", null));
    }

    @Test
    public void secondaryAndCloseButtonsCloseWithoutAReadyAd() {
        // The remote record was emptied, so no ad is ready and both buttons finish the screen at
        // once.
        reached done = open().get();
        click(done, R.id.income);
        assertTrue(done.isFinishing());

        done = open().get();
        click(done, R.id.hehe);
        assertTrue(done.isFinishing());
    }

    @Test
    public void comingBackClosesAfterTheLinkButNotFromTheDoneScreenItself() {
        ActivityController<reached> stays = open();
        // Pausing and resuming the screen on its own leaves it open. After the link button, the
        // full stop and restart cycle finishes it.
        stays.pause().resume();
        assertFalse(stays.get().isFinishing());

        pastry.edit().putLong("omarjeet", 1).commit();
        edi(pastry.getString("tristan", ""));
        ActivityController<reached> leaves = open();
        click(leaves.get(), R.id.kurt);
        leaves.pause().stop().restart().start().resume();
        assertTrue(leaves.get().isFinishing());
    }

    @Test
    public void moreAppsShowsTheEntriesFromTheSettings() {
        pastry.edit().putLong("omarjeet", 1).commit();
        Intent next = click(open().get(), R.id.kurt);

        bool apps = Robolectric.buildActivity(bool.class, next).setup().get();

        assertEquals(pastry.getString("elijah", null), text(apps, R.id.climax));
        assertEquals(pastry.getString("pueblo", null), text(apps, R.id.fremont));
        assertEquals(pastry.getString("cnet", null), text(apps, R.id.rihanna));
        assertEquals(pastry.getString("tatya", null), text(apps, R.id.mania));
        // The "tatya" text fills both mania and hmmm.
        assertEquals(pastry.getString("tatya", null), text(apps, R.id.hmmm));
        assertEquals(pastry.getString("slick", null), pastry.getString("septic", null));
    }

    @Test
    public void tappingAnEntryOpensItsStorePageInTheStoreAppWhenInstalled() {
        bool apps = Robolectric.buildActivity(bool.class).setup().get();
        Intent web = click(apps, R.id.purushottam);
        assertEquals(Uri.parse(pastry.getString("victory", "") + pastry.getString("doncaster", "")), web.getData());

        // The store is installed after the more-apps screen was built, yet the second tap goes to
        // the store app, so the check happens at tap time.
        ComponentName store = installStore();
        Intent app = click(apps, R.id.prudential);
        assertEquals(store, app.getComponent());
        assertEquals(Uri.parse(pastry.getString("electives", "") + pastry.getString("called", "")), app.getData());
    }

    @Test
    public void moreAppsBackClosesAndShareSendsTheAppLink() {
        // With no cached config at all, the more-apps screen still opens. Its share item sends the
        // "victory" link for this package with the "dayton" type, and the youngest button closes
        // it.
        pastry.edit().remove("inhibition").commit();
        bool apps = Robolectric.buildActivity(bool.class).setup().get();

        assertTrue(shadowOf(apps).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(pastry.getString("dayton", null), share.getType());
        assertEquals(pastry.getString("victory", "") + apps.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        click(apps, R.id.youngest);
        assertTrue(apps.isFinishing());
    }
}
