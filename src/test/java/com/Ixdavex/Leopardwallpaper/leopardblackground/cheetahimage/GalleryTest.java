/*
 * Robolectric tests for the gallery screen and the remote config sync it runs on launch. The
 * static helpers, shared with the other test classes, read the remote record once, parse the
 * cached "inhibition" JSON, select items, click buttons and answer the storage prompt. Each helper
 * idles the main looper so posted work runs before the caller checks results. The sync tests
 * compare the remote crashed value with the stored "gang": the first launch pushes its defaults, a
 * record one version above is fetched, cached and applied, and an equal one is ignored. The other
 * tests cover preview decoding, setting the wallpaper, saving to Downloads and sharing through a
 * content URI.
 */
package com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage;

import static com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage.LaunchTest.finishDecodes;
import static com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage.LaunchTest.launch;
import static com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage.LaunchTest.remote;
import static com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage.LaunchTest.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void emptyRemoteDatabase() {
        new LaunchTest().emptyRemoteDatabase();
    }

    static SharedPreferences pastry(spec activity) {
        return activity.getSharedPreferences("pastry", 0);
    }

    static VersionedConfig read(SharedPreferences pastry) {
        // A one-element array lets the anonymous listener hand back the snapshot; it stays null if
        // no value arrives.
        final VersionedConfig[] found = new VersionedConfig[1];
        remote(pastry).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                found[0] = snapshot.getValue(VersionedConfig.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener runs on the main looper, so idling it delivers the single value before this
        // method returns.
        shadowOf(Looper.getMainLooper()).idle();
        return found[0];
    }

    static RemoteConfig cached(SharedPreferences pastry) {
        // Parses the JSON cached under "inhibition". The tests copy this object to build remote
        // records and to change edi.
        return new Gson().fromJson(pastry.getString("inhibition", ""), RemoteConfig.class);
    }

    static void select(spec activity, int position) {
        Gallery gallery = activity.findViewById(R.id.defendants);
        // false selects without animation, and idling runs the work the selection posts, such as a
        // preview decode.
        gallery.setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent click(Activity activity, int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the next activity the click started, or null when there was none, as the
        // denied-permission test checks.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void answerPermission(spec activity, int result) {
        // The first requested permission must be storage write. Granting it in the shadow
        // application before the callback makes later permission checks agree with the answer
        // passed in.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(asked);
        }
        // The result array holds three copies of the answer, however many permissions were asked.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, new int[]{result, result, result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String shownBy(Intent intent, int text) {
        // Opens the done screen from a started intent and returns one of its texts, so tests can
        // check what the set or save step passed on.
        reached done = Robolectric.buildActivity(reached.class, intent).setup().get();
        return ((TextView) done.findViewById(text)).getText().toString();
    }

    @Test
    public void firstLaunchPushesTheDefaultsToAnEmptyRemoteRecord() throws Exception {
        SharedPreferences pastry = pastry(launch());

        VersionedConfig pushed = read(pastry);
        // The first launch against an empty record writes the stored "gang" as crashed and the
        // cached config as rulings. Comparing both as Gson JSON checks every field, and "jerk"
        // stays false.
        assertEquals(pastry.getLong("gang", 0), pushed.crashed);
        assertEquals(new Gson().toJson(cached(pastry)), new Gson().toJson(pushed.rulings));
        assertFalse(pastry.getBoolean("jerk", true));
    }

    @Test
    public void anotherRemoteVersionIsFetchedCachedAndApplied() throws Exception {
        SharedPreferences pastry = pastry(launch());
        VersionedConfig record = new VersionedConfig();
        // Publishing one version above "gang" makes the next launch copy that version into "gang",
        // cache the remote edi, set "jerk" true and leave "applets" false.
        record.crashed = pastry.getLong("gang", 0) + 1;
        record.rulings = cached(pastry);
        record.rulings.edi = "remote";
        record.rulings.suppliers = 0;
        record.rulings.jovi = pastry.getString("nominee", "");
        remote(pastry).setValue(record);

        launch();

        assertEquals(record.crashed, pastry.getLong("gang", 0));
        assertEquals("remote", cached(pastry).edi);
        assertFalse(pastry.getBoolean("applets", true));
        assertTrue(pastry.getBoolean("jerk", false));
    }

    @Test
    public void theSameRemoteVersionKeepsTheCachedConfig() throws Exception {
        SharedPreferences pastry = pastry(launch());
        // Re-publishes the record with its version unchanged but a different edi. The launch keeps
        // the cached edi, and "jerk" stays false.
        VersionedConfig record = read(pastry);
        record.rulings.edi = "remote";
        record.rulings.jovi = pastry.getString("nominee", "");
        remote(pastry).setValue(record);

        launch();

        assertEquals(record.crashed, pastry.getLong("gang", 0));
        assertFalse("remote".equals(cached(pastry).edi));
        assertFalse(pastry.getBoolean("jerk", true));
    }

    @Test
    public void selectingAnotherWallpaperPreviewsItAndCancelsTheRunningDecode() throws Exception {
        spec activity = launch();
        // The spec field "java" holds the decode task of the latest selection.
        Field running = spec.class.getDeclaredField("java");
        running.setAccessible(true);

        final CountDownLatch busy = new CountDownLatch(1);
        // Blocks the serial AsyncTask executor until the latch opens, so the first decode cannot
        // finish before the second selection cancels it.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            public void run() {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        });

        select(activity, 1);
        AsyncTask<?, ?, ?> first = (AsyncTask<?, ?, ?>) running.get(activity);
        select(activity, 2);
        busy.countDown();
        // With the executor free, finishDecodes runs what is left. The preview then shows snow,
        // the image at position 2.
        finishDecodes();

        assertTrue(first.isCancelled());
        assertTrue(shows((ImageView) activity.findViewById(R.id.becomes), R.drawable.snow));
    }

    @Test
    public void setWallpaperSetsTheSelectedImageCountsItAndOpensTheDoneScreen() throws Exception {
        spec activity = launch();
        select(activity, 1);

        Intent next = click(activity, R.id.foia);

        // Position 1 is dusk. The system wallpaper must match it pixel for pixel, and "jonah" and
        // "delights" each reach 1.
        assertTrue(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM)
                .sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.dusk)));
        assertEquals(1, pastry(activity).getLong("jonah", 0));
        assertEquals(1, pastry(activity).getLong("delights", 0));
        assertEquals(reached.class.getName(), next.getComponent().getClassName());
        assertEquals(pastry(activity).getString("prafulla", null), shownBy(next, R.id.nerve));
    }

    @Test
    public void saveAsksForStorageThenCopiesTheImageIntoDownloadsAfreshEachTime() throws Exception {
        spec activity = launch();
        SharedPreferences pastry = pastry(activity);
        select(activity, 2);

        click(activity, R.id.operate);
        answerPermission(activity, PackageManager.PERMISSION_GRANTED);
        // The first save, after the grant, started the done screen. The second click saves again
        // without answering another prompt, so "expedition" and "jhoomer" end at 2 while the file
        // keeps the same name.
        Intent next = shadowOf(activity).getNextStartedActivity();
        click(activity, R.id.operate);

        // The file name is built from preference pieces around the image name "snow". The file
        // sits under Downloads plus the "cyclic" path, and its bytes must equal the raw resource.
        String name = pastry.getString("bhajan", "") + pastry.getString("harkrishna", "") + "snow"
                + pastry.getString("leica", "") + pastry.getString("james", "");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + pastry.getString("cyclic", "") + name);
        InputStream original = activity.getResources().openRawResource(R.drawable.snow);
        assertArrayEquals(original.readAllBytes(), Files.readAllBytes(saved.toPath()));
        // The first media-store insert records the saved path under the column named by
        // "harkrishna" plus "repeat".
        ShadowContentResolver.InsertStatement row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(saved.getAbsolutePath(), row.getContentValues().getAsString(pastry.getString("harkrishna", "") + pastry.getString("repeat", "")));
        assertEquals(2, pastry.getLong("expedition", 0));
        assertEquals(2, pastry.getLong("jhoomer", 0));
        // The done screen opened by the save shows the "porto" text followed by the file name.
        assertEquals(pastry.getString("porto", "") + name, shownBy(next, R.id.nerve));
    }

    @Test
    public void aDeniedStoragePermissionSavesAndSharesNothing() throws Exception {
        spec activity = launch();

        click(activity, R.id.operate);
        answerPermission(activity, PackageManager.PERMISSION_DENIED);
        click(activity, R.id.nickname);
        answerPermission(activity, PackageManager.PERMISSION_DENIED);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        // The -1 default shows that "expedition" is stored as 0, not just absent.
        assertEquals(0, pastry(activity).getLong("expedition", -1));
    }

    @Test
    public void shareWritesAPngAndSendsItsContentUriThroughAChooser() throws Exception {
        spec activity = launch();
        SharedPreferences pastry = pastry(activity);
        select(activity, 1);

        click(activity, R.id.nickname);
        answerPermission(activity, PackageManager.PERMISSION_GRANTED);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent must grant read access to the receiver, and the stream's authority is
        // the app's package name.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName(), stream.getAuthority());
        // The PNG is written in the "atal" folder under the cache dir. It must be non-empty and
        // decode to dusk, and the resolver must be able to open the shared URI.
        File written = new File(new File(activity.getCacheDir(), pastry.getString("atal", "")),
                pastry.getString("zone", "") + pastry.getString("leica", "") + pastry.getString("biomedical", ""));
        assertTrue(written.length() > 0);
        assertTrue(BitmapFactory.decodeFile(written.getPath())
                .sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.dusk)));
        assertNotNull(activity.getContentResolver().openInputStream(stream));
    }
}
