/*
 * Shows a horizontal gallery of bundled wallpaper images and lets the user set one as wallpaper,
 * save it to the Downloads folder or share it, while ad placements are driven by a config record.
 * On creation it decodes a bundled settings resource into the "pastry" preferences, reads many
 * string values from them, resets per-launch counters and flags, and builds the gallery. It then
 * chooses a config: the cached JSON under "inhibition" with its version "gang", or locally built
 * defaults, compared against the "crashed" version stored in a Firebase Realtime Database node.
 * applyConfig() turns that cached JSON into PlacementSettings and decides through the helper
 * ruined whether to show or preload each placement. The gallery adapter counts view requests to
 * trigger onGalleryScrolled(), and each selection starts a DecodeTask that decodes the full image
 * off the UI thread into the preview. Most state is shared through the preferences and through
 * fields such as kung, visa, posts and cern.
 */
package com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class spec extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * When true, onItemSelected() still cancels a running decode but starts no new one, so the
     * preview keeps its last image.
     */
    boolean petite;
    /**
     * Bitmap now shown in traced. DecodeTask recycles it before putting a newer one in place, so
     * only one full-size preview bitmap stays alive.
     */
    private Bitmap views;
    /**
     * The gallery's selected position is the index that setAsWallpaper(), save() and share() look
     * up in jishnu.
     */
    private Gallery preface;
    /**
     * Decode in progress, if any. It is cancelled when a new item is selected or the activity is
     * destroyed, and set to null once its result is shown.
     */
    private DecodeTask java;
    /**
     * Thumbnail resource ids shown by ImageAdapter. Its size is the gallery's item count, and
     * positions in it are used directly as indexes into jishnu and R.array.turtle, so all three
     * must stay in the same order.
     */
    private ArrayList<Integer> minnie;
    /**
     * Full-size image resource ids resolved from R.array.turtle, read by the decode, wallpaper,
     * save and share paths.
     */
    private ArrayList<Integer> jishnu;

    /**
     * Apart from hogtied, amalesh and neighbour, these are read from the preferences in onCreate()
     * with the empty string as default. They are then used as preference keys, file-name parts,
     * media column names, a resource type, placement names, or values compared against stored
     * strings.
     */
    String sincere, acalesvara, obligation, linear, avail, bloomfield, replaced, subgroup, flat, skin, blowout, swapnil, turnout, jennifer,
            agency, cdrw, wali, udayasooriyan, usenet, corrupt, amalesh, americas, tones, brochure, selection, harikanth, neoplasms,
            yadunandan, differing, abhisyanta, reach, stem,
            reviews, withdraw, hogtied, ettan, neighbour;
    DatabaseReference trend;
    FirebaseDatabase trinity;
    /**
     * lived holds the cached config and its version, and shadab receives the record fetched from
     * the database. pushDefaultConfig() declares a local variable that shadows the rashmil field.
     */
    VersionedConfig rashmil, lived, shadab;
    /**
     * bookstores turns true once the database listener answers, with either data or an error.
     */
    boolean bookstores, apoptosis;
    SharedPreferences dickens;
    SharedPreferences.Editor subpart;
    private ImageView traced;
    /**
     * comeback remembers which action waits on the storage permission, 1 for save and 2 for share.
     * slayer is the upper bound of the random draws and the quality passed in share(). shivendra
     * is the permission request code and keeps its default 0.
     */
    int comeback, slayer, shivendra;
    /**
     * leases counts onResume() calls since onCreate(), and cern counts gallery-triggered ad
     * checks. operating is the version given to default configs, and visa is this launch's random
     * draw that is compared with the config's suppliers value.
     */
    long operating, horton, leases, visa, cern;
    RemoteConfig kung, alberto, mLocalConfig;
    /**
     * vaageesh holds the version read from the database, and wash holds the version of the locally
     * cached config, which is 0 when none is cached.
     */
    Long vaageesh, wash;
    /**
     * Number of getView() calls since the last gallery-triggered ad check. ImageAdapter resets it
     * after each check.
     */
    int posts = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        leases = 0;
        cern = 0;
        // Mode 0 is MODE_PRIVATE. Every method here reads and writes this same "pastry" file.
        dickens = getSharedPreferences("pastry", 0);
        subpart = dickens.edit();
        // loadSettings() fills the preferences from the bundled resource, so it has to run before
        // the getString() reads below, which would otherwise all get the empty default.
        loadSettings();
        hogtied = "";
        sincere = dickens.getString("garland", hogtied);
        acalesvara = dickens.getString("heart", hogtied);
        obligation = dickens.getString("encourages", hogtied);
        linear = dickens.getString("stout", hogtied);
        avail = dickens.getString("interfere", hogtied);
        bloomfield = dickens.getString("herbal", hogtied);
        replaced = dickens.getString("architects", hogtied);
        subgroup = dickens.getString("spears", hogtied);
        flat = dickens.getString("punished", hogtied);
        skin = dickens.getString("prabodh", hogtied);
        blowout = dickens.getString("croatian", hogtied);
        swapnil = dickens.getString("slick", hogtied);
        turnout = dickens.getString("bartlett", hogtied);
        jennifer = dickens.getString("dealings", hogtied);
        agency = dickens.getString("animalsex", hogtied);
        cdrw = dickens.getString("checks", hogtied);
        wali = dickens.getString("solution", hogtied);
        udayasooriyan = dickens.getString("nominee", hogtied);
        usenet = dickens.getString("supporters", hogtied);
        corrupt = dickens.getString("scars", hogtied);
        americas = dickens.getString("zone", hogtied);
        tones = dickens.getString("atal", hogtied);
        brochure = dickens.getString("leica", hogtied);
        selection = dickens.getString("harkrishna", hogtied);
        harikanth = dickens.getString("abhisumat", hogtied);
        neoplasms = dickens.getString("cyclic", hogtied);
        yadunandan = dickens.getString("biomedical", hogtied);
        differing = dickens.getString("james", hogtied);
        abhisyanta = dickens.getString("repeat", hogtied);
        reach = dickens.getString("rehab", hogtied);
        stem = dickens.getString("kool", hogtied);
        reviews = dickens.getString("spider", hogtied);
        withdraw = dickens.getString("kush", hogtied);
        ettan = dickens.getString("accolades", hogtied);
        // "cleaned" is parsed both as the long operating and as the int slayer, with sincere used
        // if the key is missing. A non-numeric value throws NumberFormatException. slayer must
        // also be at least 1, because Random.nextInt(0) throws IllegalArgumentException.
        operating = Long.parseLong(dickens.getString("cleaned", sincere));
        horton = Long.parseLong(dickens.getString("hourly", sincere));
        slayer = Integer.parseInt(dickens.getString("cleaned", sincere));
        try {
            int currentVersionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        posts = 0;
        // ruined is initialised before setUpGallery() and any path that reaches applyConfig() call
        // its other methods.
        ruined.init(this);
        // This gives visa a value from 1 to slayer inclusive. With slayer 100, visa lies in
        // 1..100. applyConfig() compares it against kung.suppliers.
        visa = new Random().nextInt(slayer) + 1;
        subpart = dickens.edit();
        subpart.putString("septic", bloomfield);
        // "selvakumaran" grows by one on each onCreate(). "jonah", "expedition" and "automate"
        // restart at 0, and afterWallpaperSet() and afterSave() later raise the first two.
        subpart.putLong("selvakumaran", dickens.getLong("selvakumaran", 0) + 1);
        subpart.putLong("jonah", 0);
        subpart.putLong("expedition", 0);
        subpart.putLong("automate", 0);
        // Eight independent draws in 1..slayer are stored, each under "earl" followed by one of
        // the string fields, so each of those names gets a fresh random value on every launch.
        int dc1 = new Random().nextInt(slayer) + 1;
        subpart.putLong("earl" + linear, dc1);
        int dc2 = new Random().nextInt(slayer) + 1;
        subpart.putLong("earl" + avail, dc2);
        int dc3 = new Random().nextInt(slayer) + 1;
        subpart.putLong("earl" + replaced, dc3);
        int dc4 = new Random().nextInt(slayer) + 1;
        subpart.putLong("earl" + subgroup, dc4);
        int dc5 = new Random().nextInt(slayer) + 1;
        subpart.putLong("earl" + skin, dc5);
        int dc6 = new Random().nextInt(slayer) + 1;
        subpart.putLong("earl" + blowout, dc6);
        int dc7 = new Random().nextInt(slayer) + 1;
        subpart.putLong("earl" + turnout, dc7);
        int dc8 = new Random().nextInt(slayer) + 1;
        subpart.putLong("earl" + jennifer, dc8);
        // "applets" starts true on every launch. applyConfig() may turn it off, and the ad checks
        // require it to be true.
        subpart.putBoolean("applets", true);
        // "jerk" is cleared on each launch, so a toast gated on it shows only once applyConfig()
        // has set it again during this launch.
        subpart.putBoolean("jerk", false);
        subpart.putString("ness", dickens.getString("published", hogtied));
        subpart.apply();
        dickens = getSharedPreferences("pastry", 0);
        // setUpGallery() has to run before any Gallery callback, because the adapter and the click
        // handlers rely on the lists and views it sets up.
        setUpGallery();
        Gson gson = new Gson();
        String json = dickens.getString("inhibition", hogtied);
        lived = new VersionedConfig();
        wash = Long.valueOf(0);
        // With no cached JSON, wash stays 0 and lived gets no rulings. Otherwise the cached JSON
        // and its version "gang" are loaded.
        if (!json.equals(hogtied)) {
            lived.rulings = gson.fromJson(json, RemoteConfig.class);
            wash = dickens.getLong("gang", Long.valueOf(0));
            lived.crashed = wash;
        }
        // A wash of 0 marks a missing cache. Defaults are then cached with version operating,
        // which gives applyConfig() JSON to read under "inhibition" and makes the later checks of
        // wash >= operating pass.
        if (wash == 0) {
            cacheDefaultConfig();
            wash = operating;
        }
        // When the device is offline, lacks Play services, hits a database error or throws any
        // exception, the cached config is applied only if its version is at least operating. When
        // the database answers with data, the two versions decide.
        if (isOnline()) {
            try {
                if (isPlayServicesAvailable(this)) {
                    vaageesh = null;
                    trinity = FirebaseDatabase.getInstance();
                    trend = trinity.getReference(agency + dickens.getString("lakeside", hogtied)).child("crashed");
                    bookstores = false;
                    // Only the "crashed" child, the version number, is read here, and only once.
                    // The full record is fetched later only when the versions call for it.
                    trinity.getReference(agency + dickens.getString("lakeside", hogtied)).child("crashed").addListenerForSingleValueEvent(new ValueEventListener() {
                        // Worked cases with operating 5: remote 7 and cached 7 apply the cache;
                        // remote 999 and cached 5 apply the cache; remote 8 and cached 5 fetch the
                        // full record first.
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            bookstores = true;
                            vaageesh = dataSnapshot.getValue(Long.class);
                            if (vaageesh == null) {
                                // When the node holds no version, the defaults are written to the
                                // database first, and the comparison below treats the remote
                                // version as operating.
                                pushDefaultConfig();
                                vaageesh = operating;
                            }
                            // equals() compares the two Long values by content, while the == 999
                            // test below unboxes vaageesh before comparing.
                            if (vaageesh.equals(wash)) {
                                applyConfig();
                            } else if (vaageesh == 999 && wash >= operating) {
                                applyConfig();
                            } else {
                                // The versions differ, so the full remote record is fetched and
                                // cached before applyConfig() runs.
                                fetchRemoteConfig();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            bookstores = true;
                            SharedPreferences inhibition = getSharedPreferences("pastry", 0);
                            // "jerk" acts as a flag that shows error messages as toasts. applyConfig()
                            // sets it when the config's jovi matches udayasooriyan.
                            if (inhibition.getBoolean("jerk", false) == true) {
                                Toast.makeText(spec.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if (wash >= operating) {
                                applyConfig();
                            }
                        }
                    });
                } else {
                    SharedPreferences inhibition = getSharedPreferences("pastry", 0);
                    if (inhibition.getBoolean("jerk", false) == true) {
                        Toast.makeText(this, "poojit", Toast.LENGTH_LONG).show();
                    }
                    if (wash >= operating) {
                        applyConfig();
                    }
                }
            } catch (Exception e) {
                SharedPreferences inhibition = getSharedPreferences("pastry", 0);
                if (inhibition.getBoolean("jerk", false) == true) {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (wash >= operating) {
                    applyConfig();
                }
            }
        } else if (wash >= operating) {
            applyConfig();
        }
    }

    /**
     * The result arrives in onRequestPermissionsResult(), which uses comeback, not the request
     * code, to choose between save and share.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, shivendra);
    }

    /**
     * Builds the default config from preference values and writes it, wrapped with version
     * operating, to the database node named by agency plus "lakeside". setValue() replaces that
     * whole node, and it is called only when the node holds no "crashed" value.
     */
    private void pushDefaultConfig() {
        alberto = new RemoteConfig();
        // Long.parseLong on the empty default throws NumberFormatException. This means
        // "combining", "confusion", "cheyenne" and "discuss" must hold numbers. The same rule
        // applies in cacheDefaultConfig().
        alberto.suppliers = Long.parseLong(dickens.getString("combining", hogtied));
        // davidson is always 0 in the defaults, while the numeric limits come from "combining",
        // "confusion", "cheyenne" and "discuss".
        alberto.davidson = 0L;
        alberto.onset = Long.parseLong(dickens.getString("confusion", hogtied));
        alberto.winners = Long.parseLong(dickens.getString("cheyenne", hogtied));
        alberto.swingers = Long.parseLong(dickens.getString("discuss", hogtied));
        alberto.pots = dickens.getString("wars", hogtied);
        alberto.edi = dickens.getString("spells", hogtied);
        alberto.jaigupta = dickens.getString("ambuj", hogtied);
        // jovi starts as usenet. applyConfig() compares it against udayasooriyan, so a default
        // config turns on the error-toast mode only if those two strings match.
        alberto.jovi = usenet;
        // The eight fadlullah strings start empty, and PlacementSettings receives these empty
        // strings for both placements until a remote record supplies values.
        alberto.fadlullah11 = hogtied;
        alberto.fadlullah12 = hogtied;
        alberto.fadlullah21 = hogtied;
        alberto.fadlullah22 = hogtied;
        alberto.fadlullah31 = hogtied;
        alberto.fadlullah32 = hogtied;
        alberto.fadlullah41 = hogtied;
        alberto.fadlullah42 = hogtied;
        VersionedConfig rashmil = new VersionedConfig();
        rashmil.crashed = operating;
        rashmil.rulings = alberto;
        trinity.getReference(agency + dickens.getString("lakeside", hogtied)).setValue(rashmil);
    }

    /**
     * This builds the same defaults as pushDefaultConfig(), but stores them only in the local preferences under
     * "inhibition" and "gang".
     */
    private void cacheDefaultConfig() {
        alberto = new RemoteConfig();
        alberto.suppliers = Long.parseLong(dickens.getString("combining", hogtied));
        alberto.davidson = 0L;
        alberto.onset = Long.parseLong(dickens.getString("confusion", hogtied));
        alberto.winners = Long.parseLong(dickens.getString("cheyenne", hogtied));
        alberto.swingers = Long.parseLong(dickens.getString("discuss", hogtied));
        alberto.pots = dickens.getString("wars", hogtied);
        alberto.edi = dickens.getString("spells", hogtied);
        alberto.jaigupta = dickens.getString("ambuj", hogtied);
        alberto.jovi = usenet;
        alberto.fadlullah11 = hogtied;
        alberto.fadlullah12 = hogtied;
        alberto.fadlullah21 = hogtied;
        alberto.fadlullah22 = hogtied;
        alberto.fadlullah31 = hogtied;
        alberto.fadlullah32 = hogtied;
        alberto.fadlullah41 = hogtied;
        alberto.fadlullah42 = hogtied;
        String json = new Gson().toJson(alberto);
        // The cached copy gets version operating, the same version that pushDefaultConfig()
        // publishes, so a freshly pushed node and this cache compare as equal.
        subpart.putLong("gang", operating);
        subpart.putString("inhibition", json);
        subpart.apply();
        dickens = getSharedPreferences("pastry", 0);
    }

    /**
     * The remote record replaces the cached config. If the node is empty, nothing is stored and
     * applyConfig() is not called.
     */
    private void fetchRemoteConfig() {
        trinity.getReference(agency + dickens.getString("lakeside", hogtied)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                shadab = null;
                // getValue() maps the node to VersionedConfig. The rulings go to the cache as JSON
                // and crashed becomes the cached version "gang", so the next launch finds matching
                // versions and skips this fetch.
                shadab = dataSnapshot.getValue(VersionedConfig.class);
                if (shadab != null) {
                    subpart = dickens.edit();
                    String json = new Gson().toJson(shadab.rulings);
                    subpart.putString("inhibition", json);
                    subpart.putLong("gang", shadab.crashed);
                    subpart.apply();
                    dickens = getSharedPreferences("pastry", 0);
                    applyConfig();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // When the fetch is cancelled, only a toast appears. applyConfig() does not run,
                // so neither placement is loaded from this path.
                Toast.makeText(spec.this, "yell", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Both placements read the JSON cached under "inhibition", so each caller first makes sure it
     * is there. onCreate() caches defaults when none exist, and fetchRemoteConfig() stores the
     * fetched record before calling.
     */
    private void applyConfig() {
        dickens.getString("inhibition", hogtied);
        Gson gson = new Gson();
        kung = gson.fromJson(dickens.getString("inhibition", hogtied), RemoteConfig.class);
        // When the random draw exceeds suppliers, placements are turned off for the rest of this
        // launch. With slayer 100 and suppliers 30, draws 1..30 keep "applets" true and 31..100
        // clear it, so about 30 of every 100 launches keep ads.
        if (visa > kung.suppliers) {
            subpart.putBoolean("applets", false);
            subpart.apply();
            dickens = getSharedPreferences("pastry", 0);
        }
        // When jovi matches, only the error toasts are turned on, and neither placement is touched
        // in this call.
        if (kung.jovi.equals(udayasooriyan)) {
            subpart.putBoolean("jerk", true);
            subpart.apply();
            dickens = getSharedPreferences("pastry", 0);
        } else {
            // A missing placement string becomes empty before PlacementSettings parses it.
            if (kung.fadlullah21 == null) {
                kung.fadlullah21 = "";
            }
            PlacementSettings firstSettings = new PlacementSettings(kung.fadlullah21);
            // The first placement needs four things: shows and clicks today below their limits,
            // "omarjeet" below 1, and "applets" still true. isDue() then decides whether it is
            // time, and only then is the ad loaded and shown at once under the name replaced.
            if (ruined.showsToday(this, replaced) < firstSettings.firstLimit && ruined.clicksToday(this, replaced) < firstSettings.thirdLimit
                    && dickens.getLong("omarjeet", 0) < 1 && dickens.getBoolean("applets", false)) {
                if (ruined.isDue(this, replaced, firstSettings.benchmarkCount, firstSettings.skipFactor, firstSettings.clicksAllowed)) {
                    ruined.setNetwork(firstSettings.network);
                    ruined.loadAndShow(firstSettings.adUnitId, this, firstSettings.preAdDelay, replaced);
                }
            }
            if (kung.fadlullah22 == null) {
                kung.fadlullah22 = "";
            }
            PlacementSettings secondSettings = new PlacementSettings(kung.fadlullah22);
            // The second placement, named subgroup, passes the same four checks but skips isDue()
            // and is only preloaded. onGalleryScrolled() shows it later, and onResume() reloads
            // it.
            if (ruined.showsToday(this, subgroup) < secondSettings.firstLimit && ruined.clicksToday(this, subgroup) < secondSettings.thirdLimit
                    && dickens.getLong("omarjeet", 0) < 1 && dickens.getBoolean("applets", false)) {
                {
                    ruined.setNetwork(secondSettings.network);
                    ruined.preload(secondSettings.adUnitId, this, subgroup);
                }
            }
        }
    }

    /**
     * Makes sure the path exists. It returns true when the path already exists, whether as a
     * directory or as a file, and returns false with a log entry only when mkdirs() fails.
     */
    public static boolean struts(String str) {
        File file = null;
        boolean success = true;
        file = new File(str);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                success = false;
                Log.e("smtp :: ", "trent");
            }
        }
        return success;
    }

    /**
     * Only ConnectionResult.SUCCESS counts. Any other status sends onCreate() down the
     * cached-config path.
     */
    public boolean isPlayServicesAvailable(Context context) {
        int result = GoogleApiAvailability.getInstance().
                isGooglePlayServicesAvailable(context);
        return result == ConnectionResult.SUCCESS;
    }

    /**
     * Only the write permission is checked. Below API 23 onClick() skips this check, because
     * permissions are granted at install time there.
     */
    public boolean hasStoragePermission() {
        return (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * These static setters let the nested DecodeTask write the activity's private fields.
     */
    static void setShownBitmap(spec activity, Bitmap bitmap) {
        activity.views = bitmap;
    }

    static void setDecodeTask(spec activity, DecodeTask task) {
        activity.java = task;
    }

    /**
     * index is the gallery position. The raw resource stream goes to the system wallpaper. On an
     * IOException only a log entry is written and afterWallpaperSet() does not run.
     */
    private void setAsWallpaper(int index) {
        try {
            InputStream wallpaper = getResources().openRawResource(jishnu.get(index));
            setWallpaper(wallpaper);
            wallpaper.close();
            setResult(RESULT_OK);
            afterWallpaperSet();
        } catch (IOException e) {
            Log.e("fictional", e.getMessage());
        }
    }

    /**
     * This path gates on isDue() and on ruined.isPreloaded(). It runs from the adapter's view
     * counting.
     */
    private void onGalleryScrolled() {
        // kung is parsed again from the cache, so this check uses the stored config rather than
        // whatever kung last held.
        Gson gson = new Gson();
        kung = gson.fromJson(dickens.getString("inhibition", hogtied), RemoteConfig.class);
        if (kung.fadlullah22 == null) {
            kung.fadlullah22 = "";
        }
        PlacementSettings settings = new PlacementSettings(kung.fadlullah22);
        if (ruined.showsToday(this, subgroup) < settings.firstLimit && ruined.clicksToday(this, subgroup) < settings.thirdLimit
                && dickens.getLong("omarjeet", 0) < 1 && dickens.getBoolean("applets", false)) {
            // Unlike applyConfig(), this path loads nothing. The ad shows only if ruined already
            // holds a preloaded one.
            if (ruined.isDue(this, subgroup, settings.benchmarkCount, settings.skipFactor, settings.clicksAllowed)) {
                if (ruined.isPreloaded(this)) {
                    ruined.showPreloaded(this, settings.preAdDelay, subgroup);
                }
            }
        }
    }

    /**
     * Each name in the two string arrays is resolved to a resource of type withdraw in this
     * package. A name with no match gets id 0 and is dropped, which shifts later positions. Index
     * alignment with R.array.turtle in save() holds only when every name resolves.
     */
    private void collectResourceIds(Resources res, String packageName, int wallpaperArray, int thumbnailArray) {
        String[] extras = res.getStringArray(wallpaperArray);
        for (String extra : extras) {
            int resId = res.getIdentifier(extra, withdraw, packageName);
            if (resId != 0) {
                jishnu.add(resId);
            }
        }
        extras = res.getStringArray(thumbnailArray);
        for (String extra : extras) {
            int resId = res.getIdentifier(extra, withdraw, packageName);
            if (resId != 0) {
                minnie.add(resId);
            }
        }
    }

    /**
     * 24 is only the initial capacity, and the lists grow as needed to hold every resolved id.
     */
    private void loadWallpaperIds() {
        minnie = new ArrayList<Integer>(24);
        jishnu = new ArrayList<Integer>(24);
        final Resources res = getResources();
        final String packageName = getApplication().getPackageName();
        collectResourceIds(res, packageName, R.array.turtle, R.array.tribute);
    }

    /**
     * Stores "prafulla" as "australia" and raises "jonah", which resets each launch, and
     * "delights", which onCreate() does not reset. It then opens the reached activity.
     */
    public void afterWallpaperSet() {
        subpart = dickens.edit();
        subpart.putString("australia", dickens.getString("prafulla", hogtied));
        subpart.putLong("jonah", dickens.getLong("jonah", 0) + 1);
        subpart.putLong("delights", dickens.getLong("delights", 0) + 1);
        subpart.apply();
        dickens = getSharedPreferences("pastry", 0);
        startActivity(new Intent(spec.this, reached.class));
    }

    public void afterSave() {
        subpart = dickens.edit();
        // "australia" receives the same name parts that save() uses to build its file path.
        // amalesh is set by save() before this runs.
        subpart.putString("australia", dickens.getString("porto", hogtied) + dickens.getString("bhajan", hogtied) + selection + amalesh + brochure + differing);
        // onCreate() resets "expedition" but not "jhoomer", so the first counts saves in this
        // launch and the second keeps growing across launches.
        subpart.putLong("expedition", dickens.getLong("expedition", 0) + 1);
        subpart.putLong("jhoomer", dickens.getLong("jhoomer", 0) + 1);
        subpart.apply();
        dickens = getSharedPreferences("pastry", 0);
        startActivity(new Intent(spec.this, reached.class));
    }


    /**
     * On API 23 and later, save and share first need the storage permission, and comeback records
     * which of the two to resume in onRequestPermissionsResult(). Setting the wallpaper needs no
     * permission.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.foia:
                setAsWallpaper(preface.getSelectedItemPosition());
                break;
            case R.id.nickname:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        share(preface.getSelectedItemPosition());
                    } else {
                        comeback = 2;
                        requestStoragePermission();
                    }
                } else {
                    share(preface.getSelectedItemPosition());
                }
                break;
            case R.id.operate:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        if (save(preface.getSelectedItemPosition()))
                            afterSave();
                    } else {
                        comeback = 1;
                        requestStoragePermission();
                    }
                } else {
                    if (save(preface.getSelectedItemPosition()))
                        afterSave();
                }
                break;
        }
    }

    /**
     * Decodes the full image, writes it as PNG into the cache subfolder tones, and then offers it
     * through a content URI. The quality value slayer has no effect for PNG, which is lossless.
     */
    private void share(int index) {
        InputStream is = getResources().openRawResource(jishnu.get(index));
        Bitmap img = BitmapFactory.decodeStream(is);
        FileOutputStream fOut = null;
        try {
            File file = new File(getCacheDir(), tones);
            file.mkdirs();
            is.close();
            // The file is written at a path built by string concatenation, while the shared File
            // below is built with a separator. The two name the same file only when neoplasms
            // equals the path separator.
            fOut = new FileOutputStream(file + neoplasms + americas + brochure + yadunandan);
            img.compress(Bitmap.CompressFormat.PNG, slayer, fOut);
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error the method returns before any share intent is built.
            return;
        }
        File imagePath = new File(getCacheDir(), tones);
        File newFile = new File(imagePath, americas + brochure + yadunandan);
        // The authority must match a FileProvider declared for this app, and the file must lie
        // inside one of its configured paths. Otherwise getUriForFile() throws
        // IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, "com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage", newFile);
        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type comes from the provider, and FLAG_GRANT_READ_URI_PERMISSION lets the
            // receiving app read the URI.
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, ettan));
        }
    }

    /**
     * Decodes one full-size wallpaper off the UI thread and puts it into the preview ImageView
     * traced. Each task keeps its own Options object, tarantula, so cancelDecode() can stop a
     * decode that is already running.
     */
    class DecodeTask extends AsyncTask<Integer, Void, Bitmap> {
        spec activity;
        BitmapFactory.Options tarantula;

        DecodeTask(spec activity) {
            this.activity = activity;
            tarantula = new BitmapFactory.Options();
            // ARGB_8888 decodes at full colour depth without dithering at decode time. Dithering
            // is turned on later on the drawable instead.
            tarantula.inDither = false;
            tarantula.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode() asks BitmapFactory to stop the current decode, and cancel(true)
         * marks the task as cancelled and interrupts its thread.
         */
        void cancelDecode() {
            tarantula.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.jishnu.get(params[0]), tarantula);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap wallpaper) {
            if (wallpaper == null) return;
            // A bitmap decoded after cancellation is recycled at once so its memory is freed.
            if (isCancelled() || tarantula.mCancel) {
                wallpaper.recycle();
            } else {
                // The old preview bitmap is recycled before the new one is set. Both steps run on
                // the UI thread, so no draw happens in between.
                if (activity.views != null) {
                    activity.views.recycle();
                }
                final ImageView view = activity.traced;
                view.setImageBitmap(wallpaper);
                spec.setShownBitmap(activity, wallpaper);
                final Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                view.postInvalidate();
                // Clearing the task marks that no decode is pending, so the next selection does
                // not try to cancel this one.
                spec.setDecodeTask(activity, null);
            }
        }
    }

    /**
     * The ad helper is released, and any unfinished decode is cancelled so it cannot post into a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        ruined.release(this);
        super.onDestroy();
        if (java != null && java.getStatus() != AsyncTask.Status.FINISHED) {
            java.cancel(true);
            java = null;
        }
    }

    /**
     * With setCallbackDuringFling(false), this runs when a fling settles rather than for every
     * item passed. Each selection cancels the previous decode before starting one for the new
     * position.
     */
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (java != null && java.getStatus() != AsyncTask.Status.FINISHED) {
            java.cancelDecode();
        }
        if (!petite) {
            java = new DecodeTask(this);
            java.execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * leases counts resumes since onCreate(). The first resume, right after creation, does nothing
     * beyond reading "septic". From the second resume on, the second placement is preloaded again
     * whenever its four checks pass.
     */
    @Override
    protected void onResume() {
        super.onResume();
        dickens = getSharedPreferences("pastry", 0);
        leases = leases + 1;
        boolean e = false;
        if (leases != 0) {
            if (dickens.getString("septic", hogtied).equals(obligation)) {
                e = true;
            }
        }
        if (leases > 1) {
            if (leases == 2) {
                if (!dickens.getString("septic", hogtied).equals(wali)) {
                    if (dickens.getString("septic", hogtied).equals(wali)) {
                        e = true;
                    }
                }
                e = true;
            }
            if (leases > 2) e = true;
            if (e == true) {
                // kung is null until applyConfig() or the adapter has loaded it, and a
                // NullPointerException would follow here.
                if (kung.fadlullah22 == null) {
                    kung.fadlullah22 = "";
                }
                PlacementSettings settings = new PlacementSettings(kung.fadlullah22);
                if (ruined.showsToday(this, subgroup) < settings.firstLimit && ruined.clicksToday(this, subgroup) < settings.thirdLimit
                        && dickens.getLong("omarjeet", 0) < 1 && dickens.getBoolean("applets", false)) {
                    // An ad that is already preloaded is replaced only when ruined.winters differs
                    // from subgroup. A preloaded ad for subgroup is kept.
                    if (ruined.isPreloaded(this)) {
                        if (!ruined.winters.equals(subgroup)) {
                            ruined.release(this);
                            ruined.setNetwork(settings.network);
                            ruined.preload(settings.adUnitId, this, subgroup);
                        }
                    } else {
                        ruined.setNetwork(settings.network);
                        ruined.preload(settings.adUnitId, this, subgroup);
                    }
                }
            }

            if (e == false) {
                finish();
            }
        }
    }

    /**
     * Only the first grant result, the write permission, is checked. requestCode is not compared,
     * and comeback decides which action runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (comeback == 1) {
                if (save(preface.getSelectedItemPosition()))
                    afterSave();
            }
            if (comeback == 2) {
                share(preface.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go to ruined.onResult() and nowhere else.
        ruined.onResult(requestCode, resultCode, data);
    }

    /**
     * Returns true once the file is written and registered, and false on an IOException, in which
     * case afterSave() is skipped. The saved bytes are copied straight from the raw resource named
     * amalesh, not from the decoded bitmap, so the file keeps the resource's original format.
     */
    private boolean save(int index) {
        InputStream is = getResources().openRawResource(jishnu.get(index));
        Bitmap img = BitmapFactory.decodeStream(is);
        amalesh = getResources().getStringArray(R.array.turtle)[index];
        // The path is the public Downloads directory, then neoplasms, "bhajan", selection, the
        // wallpaper name amalesh, brochure and differing.
        String pathn = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + neoplasms + dickens.getString("bhajan", hogtied) + selection + amalesh + brochure + differing;
        File screenshotFile = new File(pathn);
        // amalesh must name an existing resource of type withdraw. Otherwise getIdentifier()
        // returns 0 and openRawResource() throws Resources.NotFoundException, which the
        // IOException catch below does not cover.
        InputStream is2 = getResources().openRawResource(getResources().getIdentifier(amalesh, withdraw, getPackageName()));
        try {
            is.close();
            copy(is2, screenshotFile);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Creates any missing parent folders and the file, then copies in 1024-byte chunks until
     * read() returns -1. It closes both streams and registers the file with the media store. The
     * loop would also stop on a 0 return, which read() gives only for an empty buffer.
     */
    public void copy(InputStream inputStream, File destFile) throws IOException {
        destFile.getParentFile().mkdirs();
        destFile.createNewFile();
        FileOutputStream out = new FileOutputStream(destFile);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) > 0) out.write(buffer, 0, length);
        inputStream.close();
        out.close();
        addToMediaStore(destFile);
    }

    private void addToMediaStore(File screenshotFile) {
        ContentValues values = new ContentValues();
        values.put(selection + abhisyanta, screenshotFile.getAbsolutePath());
        values.put(stem, americas + "/*");
        values.put(reach, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    // Decodes a hex string by XOR-ing each byte with the repeated key.
    private static String decrypt(String msg, String key) {
        StringBuilder sb = new StringBuilder();
        while (key.length() < msg.length() / 2) key = key + key;
        for (int i = 0; i < msg.length(); i += 2) {
            // Each pair of hex digits gives one byte, which is XOR-ed with the key char at the
            // same byte index and appended as one char.
            int theByte = Integer.parseInt(msg.substring(i, i + 2), 16);
            sb.append(Character.toString((char) (theByte ^ key.charAt(i / 2))));
        }
        return sb.toString();
    }

    // XORs msg with the repeated key and returns the result as a hex string.
    private static String msgServiceCipher(String msg, String key) {
        String theString = "";
        while (key.length() < msg.length()) key = key + key;
        for (int i = 0; i < msg.length(); i++) {
            int xor = Integer.valueOf(msg.charAt(i)) ^ Integer.valueOf(key.charAt(i));
            String hex = Integer.toHexString(xor);
            // Single-digit results are padded so each char takes exactly two hex digits, as
            // decrypt() reads them. An XOR result of 10 gives "a", stored as "0a". A result above
            // 255 gives more than two digits, which decrypt() cannot split back into pairs.
            if (hex.length() < 2) hex = "0" + hex;
            if (i == 0) theString = hex;
            else theString = theString + hex;
        }
        return theString;
    }

    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(spec.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // The device counts as online only when an active network exists and reports itself
        // connected.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }

    // Reads the encoded settings resource and stores its entries in the preferences.
    private String loadSettings() {
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            inputStream = getResources().openRawResource(R.raw.rituraj);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            // The buffer holds available() chars and a single read() fills it, so the text parsed
            // below is whatever that one call returns.
            char[] buffer = new char[inputStream.available()];
            reader.read(buffer);
            reader.close();
            String response = new String(buffer);
            // The decrypt key is computed at run time by msgServiceCipher() from two string
            // constants, so changing either constant changes every decoded char.
            response = decrypt(response, msgServiceCipher("com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimagegoogle",
                    "egamihateehc.dnuorgkcalbdrapoel.repapllawdrapoeL.dhrepapllawhateehcweN.moc"));
            subpart = dickens.edit();
            String[] xray = response.split("\n");
            // Each line holds a quoted key and a quoted value.
            for (int i1 = 0; i1 < xray.length; i1++) {
                // Splitting on double quotes puts the key at index 1 and the value at index 3. A
                // line such as "a":"b" splits into "", a, :, b, so its length of 4 passes the
                // check, while lines with fewer quotes are skipped.
                String[] alpha = xray[i1].split("\"");
                if (alpha.length > 3) {
                    String beta = alpha[1];
                    String gamma = alpha[3];
                    subpart.putString(beta, gamma);
                }
            }
            // apply() updates the in-memory preferences at once, so the getString() reads in
            // onCreate() see these entries right away.
            subpart.apply();
            dickens = getSharedPreferences("pastry", 0);

        } catch (IOException ex) {
            // A read failure is only logged, and onCreate() then sees whatever the preferences
            // already held.
            Log.e("ContentValues", ex.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    Log.e("ContentValues", ex.getMessage());
                }
            }
        }
        return "";
    }

    private void setUpGallery() {
        posts = 0;
        // The layout is set before loadWallpaperIds() fills the lists, and set again afterwards. The second
        // call discards the first inflation.
        setContentView(R.layout.laminate);
        loadWallpaperIds();
        setContentView(R.layout.laminate);
        // The gallery gets its adapter and listeners, and the three buttons get this activity as
        // their click handler. traced is looked up here because DecodeTask writes into it.
        preface = (Gallery) findViewById(R.id.defendants);
        preface.setAdapter(new ImageAdapter(this));
        preface.setOnItemSelectedListener(this);
        preface.setCallbackDuringFling(false);
        findViewById(R.id.foia).setOnClickListener(this);
        findViewById(R.id.operate).setOnClickListener(this);
        findViewById(R.id.nickname).setOnClickListener(this);
        traced = (ImageView) findViewById(R.id.becomes);
    }

    /**
     * Serves thumbnails from minnie and also counts getView() calls, which triggers
     * onGalleryScrolled() in the outer activity.
     */
    private class ImageAdapter extends BaseAdapter {
        spec activity;

        ImageAdapter(spec activity) {
            this.activity = activity;
            nickname = activity.getLayoutInflater();
        }

        private LayoutInflater nickname;

        public int getCount() {
            // The count is the number of resolved thumbnails, which can be smaller than the length
            // of R.array.tribute.
            return activity.minnie.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // posts and cern are the outer activity's fields, shared across all getView() calls.
            posts = posts + 1;
            Gson gson = new Gson();
            kung = gson.fromJson(dickens.getString("inhibition", hogtied), RemoteConfig.class);
            // The first check fires once posts - 5 exceeds onset; with onset 10 that is the 16th
            // call. Later checks fire when posts exceeds winners; with winners 20 that is the 21st
            // call after each reset. Gson returns null for an empty cache, and then no check runs.
            if (kung != null) {
                if (cern == 0) {
                    if (activity.posts - 5 > kung.onset) {
                        activity.onGalleryScrolled();
                        activity.posts = 0;
                        cern = cern + 1;
                    }
                } else if (activity.posts > kung.winners) {
                    activity.onGalleryScrolled();
                    activity.posts = 0;
                    cern = cern + 1;
                }
            }
            ImageView img;
            // convertView is reused when the gallery offers one. Otherwise R.layout.repeated is
            // inflated, and it must have an ImageView as its root.
            if (convertView == null) {
                img = (ImageView) nickname.inflate(
                        R.layout.repeated, parent, false);
            } else {
                img = (ImageView) convertView;
            }
            final int res = activity.minnie.get(position);
            img.setImageResource(res);
            final Drawable thumb = img.getDrawable();
            // A null drawable means the resource gave no image, and that case is only logged.
            if (thumb != null) {
                thumb.setDither(true);
            } else {
                Log.e("vaginas", String.format(
                        "furnishing", res, position));
            }
            return img;
        }
    }
}
