/*
 * Launches the app's launcher activity under Robolectric and checks what startup leaves behind:
 * the saved settings, the gallery and the image shown. start() builds and sets up the activity
 * from the package manager's launch intent, then finishDecodes() lets background decodes finish
 * and delivers their results before any assertion runs. The @Before step clears the process-wide
 * in-memory database tree, so each test starts with no remote records.
 */
package com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity, through the package
 * manager. README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the launcher activity of the manifest, once more each call, as a launcher would. */
    static ActivityController<spec> start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher activity does not extend
        // spec.
        Class<? extends spec> start = Class.forName(intent.getComponent().getClassName()).asSubclass(spec.class);
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<spec> controller = Robolectric.buildActivity((Class<spec>) start, intent).setup();
        finishDecodes();
        return controller;
    }

    static spec launch() throws Exception {
        return start().get();
    }

    /** Lets the decodes queued on AsyncTask's serial executor finish and posts their results. */
    static void finishDecodes() throws Exception {
        FutureTask<Void> marker = new FutureTask<Void>(new Runnable() {
            public void run() {
            }
        }, null);
        // The serial executor runs tasks one at a time in order, so once this empty marker has
        // run, every decode queued before it has finished; get throws TimeoutException after 10
        // seconds.
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get(10, TimeUnit.SECONDS);
        // Must come after the executor drains, since finished tasks post their results to the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shows(ImageView view, int drawable) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // sameAs compares size, config and every pixel against a fresh decode of the resource; a
        // drawable that is not a BitmapDrawable throws ClassCastException.
        return shown.sameAs(BitmapFactory.decodeResource(view.getResources(), drawable));
    }

    /** The remote record's path, as the settings name it. */
    static DatabaseReference remote(SharedPreferences pastry) {
        // The path joins two stored settings; either one missing adds nothing to the path.
        return FirebaseDatabase.getInstance().getReference(pastry.getString("animalsex", "") + pastry.getString("lakeside", ""));
    }

    @Before
    public void emptyRemoteDatabase() {
        // An empty path has no segments, so put returns the value at depth zero and the whole tree
        // becomes null.
        FirebaseDatabase.getInstance().getReference("").setValue(null);
    }

    @Test
    public void launchLoadsSettingsCachesDefaultsAndFillsTheGallery() throws Exception {
        spec activity = launch();
        SharedPreferences pastry = activity.getSharedPreferences("pastry", 0);

        // If "cleaned" is not saved, parseLong throws NumberFormatException and the test fails.
        long cleaned = Long.parseLong(pastry.getString("cleaned", ""));
        assertTrue(cleaned > 0);
        assertEquals(1, pastry.getLong("selvakumaran", 0));
        assertEquals(0, pastry.getLong("jonah", -1));
        // The key is "earl" followed by the stored "stout" value.
        long cap = pastry.getLong("earl" + pastry.getString("stout", ""), 0);
        assertTrue(cap >= 1 && cap <= cleaned);
        assertEquals(cleaned, pastry.getLong("gang", 0));
        assertNotNull(new com.google.gson.Gson().fromJson(pastry.getString("inhibition", ""), RemoteConfig.class).edi);

        Gallery gallery = activity.findViewById(R.id.defendants);
        assertEquals(activity.getResources().getStringArray(R.array.turtle).length, gallery.getAdapter().getCount());
        assertTrue(gallery.getAdapter().getCount() >= 3);
        assertTrue(shows((ImageView) activity.findViewById(R.id.becomes), R.drawable.spots));
    }
}
