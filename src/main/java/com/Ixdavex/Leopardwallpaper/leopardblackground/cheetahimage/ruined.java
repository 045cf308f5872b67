/*
 * Shows full-screen interstitial ads through Google Mobile Ads, Facebook Audience Network or Unity
 * Ads. The network is picked by comparing the string given to setNetwork with three network names
 * that init reads from the "pastry" SharedPreferences. There are two flows. In the first,
 * loadAndShow loads an ad and shows it from its load callback through showLoaded. In the second,
 * preload fills separate fields, isPreloaded polls readiness and showPreloaded shows the ad later.
 * Both show paths raise daily "defend" counters and the click or finish callbacks raise daily
 * "overtime" counters, which showsToday, clicksToday and isDue read back. All state is static and
 * shared, so init must run first and setNetwork before any load; a non-zero victimId starts
 * jonathan for a result, and onResult then calls show().
 */
package com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class ruined {
    /**
     * Set to "" by init. It is used as the replacement text for the date dashes and as the default
     * for every prefs string read.
     */
    private static String emptyString;
    /**
     * Set to "-" by init. Removing it from the java.sql.Date text turns yyyy-mm-dd into yyyymmdd,
     * which every daily counter key contains.
     */
    private static String dateSeparator;

    /**
     * The "pastry" preferences handle. Almost every method reassigns it from the activity it was
     * given, and show() and the ad callbacks use whichever handle was set last.
     */
    private static SharedPreferences prefs;
    /**
     * Network names read by init from "nimish", "officially" and "tits". Every dispatching method
     * tests network against them in the order AdMob, Facebook, Unity.
     */
    private static String admobNetwork;
    private static String facebookNetwork;
    private static String unityNetwork;
    /**
     * Read from "garland" and used only as the fallback string when parsing adRequestCode.
     */
    private static String defaultRequestCode;
    /**
     * Text from "scars", appended to the logged and toasted error messages.
     */
    private static String errorSuffix;
    /**
     * clown and pans hold the Unity game id and placement id that loadAndShow splits from pid.
     * show() uses pans when showDirect is true.
     */
    public static String clown="";
    public static String pans="";
    /**
     * deemed and yatin are the same pair of ids for preload. isPreloaded checks yatin, and show()
     * uses it when showDirect is false.
     */
    public static String deemed="";
    public static String yatin="";
    /**
     * Application context of the activity given to showPreloaded. It is used for the jonathan
     * intent and for toasts there.
     */
    private static Context appContext;
    /**
     * The activity last passed to loadAndShow or preload. Callbacks, showLoaded and show() use it
     * as the toast context.
     */
    private static Context toastContext;
    /**
     * Request code for starting jonathan, parsed in init. onResult shows an ad only when the
     * returned code equals it.
     */
    private static int adRequestCode;
            /**
             * slippery is the placement last given to showPreloaded or showLoaded. covers and
             * winters are the placements of loadAndShow and preload, used in their click keys.
             * marcel copies whichever of those two was set last.
             */
            public static String slippery;
            public static String covers;
            public static String winters;
            public static String marcel;
    /**
     * The activity that last called loadAndShow or preload. isPreloaded and showPreloaded compare
     * its class name with the caller's, and the Unity calls and the showLoaded intent run against
     * it.
     */
    private static Activity hostActivity;
    /**
     * Counts loadAndShow and preload calls since init reset it to 0.
     */
    private static int loadAttempts=0;


    /**
     * admobAd and facebookAd belong to the load-and-show path, and hidden and facebookInterstitial
     * to the preload path. A pending preload therefore survives a direct load and show.
     */
    private static InterstitialAd admobAd;
    public static InterstitialAd hidden;
    private static com.facebook.ads.InterstitialAd facebookAd;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * The activity given to showPreloaded. jonathan is started from it for a result.
     */
    private static Activity currentActivity;
    /**
     * Lowercased network name from setNetwork. It stays null until setNetwork runs.
     */
    private static String network;
    /**
     * Decides which ad objects show() uses. showLoaded sets it to true and showPreloaded to false.
     */
    private static boolean showDirect;
    /**
     * Shared by both AdMob paths. Each load builds a fresh request into it.
     */
    private static AdRequest adRequest;


    /**
     * Stores the name in lowercase. The names read in init are compared exactly as stored, so a
     * match needs them to be lowercase as well. A null argument throws NullPointerException.
     */
    public static void setNetwork(String network) {
        ruined.network = network.toLowerCase();
    }

    /**
     * Reads the network names, error suffix and request code once per process. After the first run
     * facebookNetwork holds at least the "" default from getString, so later calls skip the block.
     * Run it before the other methods, because they rely on the emptyString, dateSeparator and
     * network names set here.
     */
    public static void init(Activity activity){
        if(ruined.facebookNetwork==null) {
            ruined.prefs=activity.getSharedPreferences("pastry",Context.MODE_PRIVATE);;
            // loadAttempts is reset only here, so isPreloaded reports false until a load call
            // follows init.
            ruined.loadAttempts=0;
            emptyString = "";

            ruined.errorSuffix=ruined.prefs.getString("scars",ruined.emptyString);
            ruined.defaultRequestCode=ruined.prefs.getString("garland",ruined.emptyString);
            ruined.facebookNetwork = ruined.prefs.getString("officially",ruined.emptyString);
            ruined.admobNetwork = ruined.prefs.getString("nimish",ruined.emptyString);
            ruined.unityNetwork = ruined.prefs.getString("tits",ruined.emptyString);
            // "rammohan" takes priority; if it is absent, the "garland" value is parsed instead.
            // For example, with "rammohan" missing and "garland" set to "7", adRequestCode becomes
            // 7. Text that is not a number makes Integer.parseInt throw NumberFormatException,
            // which init does not catch.
            adRequestCode = Integer.parseInt(ruined.prefs.getString("rammohan",ruined.defaultRequestCode));
            ruined.dateSeparator = "-";
        }
    }

    /**
     * Returns how many ads were shown today for the placement, from the "defend" counters that
     * showPreloaded and showLoaded raise. The key is "defend", then today's yyyymmdd, then the
     * placement; placement "home" gives "defend" + yyyymmdd + "home". java.sql.Date formats in the
     * default time zone, so the counters start afresh at local midnight. A day with no shows reads
     * 0.
     */
    public static long showsToday(Activity activity,String placement) {
        long res=0;
        String kDefend="defend"+new Date(System.currentTimeMillis()).toString().replace(ruined.dateSeparator,ruined.emptyString)+placement;
        prefs = activity.getSharedPreferences("pastry", Context.MODE_PRIVATE);
        res=Long.valueOf(prefs.getLong(kDefend,  0));
        return res;
    }
    /**
     * Returns today's count of clicks and Unity finishes for the placement, or 0 when none were
     * recorded.
     */
    public static long clicksToday(Activity activity,String placement){
        long res=0;
        // The same daily key scheme as showsToday, with the "overtime" counters that the ad-click and
        // finish callbacks increase.
        String kOvertime="overtime"+new Date(System.currentTimeMillis()).toString().replace(ruined.dateSeparator,ruined.emptyString)+placement;
        prefs = activity.getSharedPreferences("pastry", Context.MODE_PRIVATE);
        res=Long.valueOf(prefs.getLong(kOvertime,  0));
        return res;
    }

    /**
     * Decides whether a placement is due for an ad. It first adds one to the "mail"+placement
     * counter and saves it. It then returns true when that count is above benchmarkCount, when
     * count - benchmarkCount - 1 is a multiple of skipFactor, and when the "earl"+placement value
     * is below btClicksAllowed.
     */
    public static Boolean isDue(Activity activity,String placement,Long benchmarkCount,Long skipFactor,Long btClicksAllowed){
        String coreId;
        Long count;
        Long current;
        prefs = activity.getSharedPreferences("pastry", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        coreId = "mail"+placement;
        count = Long.valueOf(prefs.getLong(coreId,  0));
        count++;

        // The new count is saved before the test, so every call advances it, including calls that
        // return false.
        editor.putLong(coreId, count);
        editor.apply();

        prefs = activity.getSharedPreferences("pastry", Context.MODE_PRIVATE);
        // A missing "earl" key reads as 0, so that condition passes whenever btClicksAllowed is
        // positive.
        coreId="earl"+placement;
        current=prefs.getLong(coreId,0);
        // With benchmarkCount 2 and skipFactor 3: calls 1 and 2 fail the first test. Call 3 gives
        // 0 and is due. Calls 4 and 5 give 1 and 2 and are not due. Call 6 gives 3 and is due
        // again. Past the threshold, every third call qualifies.
        Long verifyVal=count - benchmarkCount - 1;
        if(count  > benchmarkCount && verifyVal % skipFactor == 0 && current < btClicksAllowed)
        {
            return true;
        }
        return false;
    }


    /**
     * Loads an interstitial for the current network and shows it from the load callback through
     * showLoaded, passing victimId and placement along. It shares hostActivity, toastContext and
     * prefs with preload, so a later preload repoints them. When network matches none of the three
     * names, nothing is loaded and no message is shown. Setup exceptions are printed and, when the
     * "jerk" flag is set, toasted; later failures arrive through the listeners.
     */
    public static void loadAndShow(String pid,Activity activity,final Long victimId,final String placement){
        prefs = activity.getSharedPreferences("pastry", Context.MODE_PRIVATE);
        try {
            ruined.hostActivity=activity;
            ruined.toastContext=activity;
            ruined.covers=placement;
            ruined.marcel = ruined.covers;
            // loadAttempts only ever rises. isPreloaded treats 0 as "nothing requested yet".
            ruined.loadAttempts++;
            if(ruined.network.equals(admobNetwork)) {
                // Each call replaces admobAd with a new object. The listener and show() read the
                // field when they run, so they act on whatever admobAd holds at that moment.
                admobAd = new InterstitialAd(activity);
                admobAd.setAdUnitId(pid);
                adRequest = new AdRequest.Builder().build();

                admobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (admobAd != null) {
                            // This path shows the ad as soon as it loads: showLoaded sets
                            // showDirect and then opens jonathan or calls show().
                            showLoaded(hostActivity,victimId ,placement );
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int p0) {
                        // Load failures print the error code followed by errorSuffix. A toast
                        // appears only when "jerk" is true in prefs.
                        System.out.println("" + p0 + ruined.errorSuffix);
                        if (prefs.getBoolean("jerk", false)) {
                            Toast.makeText(toastContext, p0 + ruined.errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {

                        // Leaving the app through the ad counts as a click. Today's "overtime" key
                        // for covers gets one added, and so does the key built from the "downs"
                        // string. If covers equals the "downs" string, both reads see the value
                        // from before apply, so that key rises by one, not two.
                        SharedPreferences.Editor editor = prefs.edit();
                        String current = new Date(System.currentTimeMillis()).toString();
                        String kOvertime = "overtime" + current.replace(ruined.dateSeparator, ruined.emptyString) + covers;
                        long currentCount = prefs.getLong(kOvertime, 0) + 1;
                        editor.putLong(kOvertime, currentCount);
                        kOvertime = "overtime" + current.replace(ruined.dateSeparator, ruined.emptyString) + prefs.getString("downs",ruined.emptyString);
                        currentCount = prefs.getLong(kOvertime, 0) + 1;
                        editor.putLong(kOvertime, currentCount);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("pastry", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                admobAd.loadAd(adRequest);
            }
            else if(ruined.network.equals(facebookNetwork)){
                // The Facebook path works like the AdMob one: a finished load calls showLoaded,
                // and clicks raise the same two "overtime" keys.
                facebookAd = new com.facebook.ads.InterstitialAd(activity, pid);

                // Set a listener to get notified on changes or when the user interact with the ad.
                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // The SDK error message is printed, and it is toasted when "jerk" is set.
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("jerk", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }


                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookAd != null) {
                            showLoaded(hostActivity,victimId ,placement );
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Interstitial ad was clicked.

                        SharedPreferences.Editor editor = prefs.edit();
                        // A click is counted exactly as in the AdMob onAdLeftApplication callback:
                        // once under covers and once under the "downs" string.
                        String current = new Date(System.currentTimeMillis()).toString();
                        String kOvertime = "overtime" + current.replace(ruined.dateSeparator, ruined.emptyString) + covers;
                        long currentCount = prefs.getLong(kOvertime, 0) + 1;
                        editor.putLong(kOvertime, currentCount);
                        kOvertime = "overtime" + current.replace(ruined.dateSeparator, ruined.emptyString) + prefs.getString("downs",ruined.emptyString);
                        currentCount = prefs.getLong(kOvertime, 0) + 1;
                        editor.putLong(kOvertime, currentCount);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("pastry", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });

                facebookAd.loadAd();

            }
            else if(ruined.network.equals(unityNetwork)){

                // pid holds "gameId#placementId"
                String[] comp=pid.split("#");
                // Both ids are cleared before the split. A pid without exactly one "#" leaves them
                // empty and toasts the "spur" text instead. For example, "12345#video" gives clown
                // "12345" and pans "video", while "abc" and "a#b#c" fail the length check.
                ruined.clown="";
                ruined.pans="";
                if(comp.length==2) {
                    ruined.clown=comp[0];
                    ruined.pans=comp[1];
                    // Initialize is skipped when the placement is already ready; then it is
                    // shown right away.
                    if(!UnityAds.isReady(ruined.pans)) {
                        // The "jerk" flag is passed to initialize as its test-mode argument.
                        UnityAds.initialize(ruined.hostActivity , ruined.clown, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // The listener fires for every placement that becomes ready, but
                                // only pans leads to a show.
                                if(placementId.equals(ruined.pans)){
                                    showLoaded(hostActivity,victimId ,placement );
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

                                // Completed and errored finishes both add one to today's
                                // "overtime" keys, for covers and for the "downs" string. A
                                // skipped ad adds nothing.
                                if(finishState== UnityAds.FinishState.COMPLETED){

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String current = new Date(System.currentTimeMillis()).toString();
                                    String kOvertime = "overtime" + current.replace(ruined.dateSeparator, ruined.emptyString) + covers;
                                    long currentCount = prefs.getLong(kOvertime, 0) + 1;
                                    editor.putLong(kOvertime, currentCount);
                                    kOvertime = "overtime" + current.replace(ruined.dateSeparator, ruined.emptyString) + prefs.getString("downs",ruined.emptyString);
                                    currentCount = prefs.getLong(kOvertime, 0) + 1;
                                    editor.putLong(kOvertime, currentCount);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("pastry", Context.MODE_PRIVATE);
                                }
                                else if(finishState== UnityAds.FinishState.SKIPPED){

                                }
                                else if (finishState == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String current = new Date(System.currentTimeMillis()).toString();
                                    String kOvertime = "overtime" + current.replace(ruined.dateSeparator, ruined.emptyString) + covers;
                                    long currentCount = prefs.getLong(kOvertime, 0) + 1;
                                    editor.putLong(kOvertime, currentCount);
                                    kOvertime = "overtime" + current.replace(ruined.dateSeparator, ruined.emptyString) + prefs.getString("downs",ruined.emptyString);
                                    currentCount = prefs.getLong(kOvertime, 0) + 1;
                                    editor.putLong(kOvertime, currentCount);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("pastry", Context.MODE_PRIVATE);
                                }
                            }


                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                // Unity errors are printed, and toasted when "jerk" is set.
                                System.out.println(s);
                                if(prefs.getBoolean("jerk",false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }

                        }, prefs.getBoolean("jerk",false));

                    }
                    else{
                        // The placement is already ready, so the ad is counted and shown right
                        // away without initializing again.
                        showLoaded(hostActivity,victimId ,placement );
                    }
                }
                else{
                    if(prefs.getBoolean("jerk",false)) {
                        Toast.makeText(toastContext, prefs.getString("spur",ruined.emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }

        }
        catch(Exception ex){

            // Only the message is printed; the method returns normally with nothing loaded.
            System.out.println(ex.getMessage());
            if(prefs.getBoolean("jerk",false)) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an ad into hidden, facebookInterstitial or deemed/yatin for a later show through
     * showPreloaded and show(). Unlike loadAndShow, nothing here shows the ad on load.
     */
    public static void preload(String pid,Activity activity,final String placement){
        prefs = activity.getSharedPreferences("pastry", Context.MODE_PRIVATE);
        try {
            ruined.hostActivity=activity;
            ruined.toastContext=activity;
            ruined.winters=placement;
            ruined.marcel = ruined.winters;
            // This is the same counter that loadAndShow raises. isPreloaded needs it to be
            // non-zero.
            ruined.loadAttempts++;

            if(ruined.network.equals(admobNetwork)) {
                // Each preload replaces hidden. release sets it back to null.
                ruined.hidden = new InterstitialAd(activity);
                ruined.hidden.setAdUnitId(pid);
                adRequest = new AdRequest.Builder().build();

                // onAdLoaded is empty on purpose, since isPreloaded polls isLoaded instead.
                ruined.hidden.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int p0) {
                        // Failures here go to the log under the tag "xxxx" instead of being
                        // printed, and are toasted when "jerk" is set.
                        Log.e("xxxx", p0 + ruined.errorSuffix);
                        if (prefs.getBoolean("jerk", false)) {
                            Toast.makeText(toastContext, p0 + ruined.errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {

                        SharedPreferences.Editor editor = prefs.edit();
                        String current = new Date(System.currentTimeMillis()).toString();
                        // Clicks on this preloaded ad are counted under winters, the placement
                        // given to preload.
                        String kOvertime = "overtime" + current.replace(ruined.dateSeparator, ruined.emptyString) + ruined.winters;
                        long currentCount = prefs.getLong(kOvertime, 0) + 1;
                        editor.putLong(kOvertime, currentCount);
                        // The second increment uses the "downs" string, as in loadAndShow, so
                        // clicks on preloaded ads also add to that shared key.
                        kOvertime = "overtime" + current.replace(ruined.dateSeparator, ruined.emptyString) + prefs.getString("downs",ruined.emptyString);
                        currentCount = prefs.getLong(kOvertime, 0) + 1;
                        editor.putLong(kOvertime, currentCount);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("pastry", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdOpened() {
                    }
                });

                ruined.hidden.loadAd(adRequest);
            }
            else if(ruined.network.equals(facebookNetwork)){
                // onAdLoaded below is left empty. Readiness is read later through isAdLoaded in
                // isPreloaded.
                ruined.facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, pid);

                // Set a listener to get notified on changes or when the user interact with the ad.
                ruined.facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("xxxx",adError.getErrorMessage() + ruined.errorSuffix);
                        if (prefs.getBoolean("jerk", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }


                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Interstitial ad was clicked.

                        SharedPreferences.Editor editor = prefs.edit();
                        String current = new Date(System.currentTimeMillis()).toString();
                        // Facebook clicks on the preloaded ad are keyed by winters, matching the
                        // AdMob preload listener.
                        String kOvertime = "overtime" + current.replace(ruined.dateSeparator, ruined.emptyString) + ruined.winters;
                        long currentCount = prefs.getLong(kOvertime, 0) + 1;
                        editor.putLong(kOvertime, currentCount);
                        kOvertime = "overtime" + current.replace(ruined.dateSeparator, ruined.emptyString) + prefs.getString("downs",ruined.emptyString);
                        currentCount = prefs.getLong(kOvertime, 0) + 1;
                        editor.putLong(kOvertime, currentCount);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("pastry", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });

                ruined.facebookInterstitial.loadAd();

            }
            else if(ruined.network.equals(unityNetwork)){

                // pid holds "gameId#placementId"
                String[] comp=pid.split("#");
                // The ids are cleared before the split as in loadAndShow. A malformed pid leaves
                // them empty, and unlike loadAndShow no message is toasted.
                deemed="";
                yatin="";
                if(comp.length==2) {
                    deemed=comp[0];
                    yatin=comp[1];
                    // When yatin is already ready, nothing else happens here, and isPreloaded will
                    // report true.
                    if(!UnityAds.isReady(ruined.yatin)) {
                        UnityAds.initialize(ruined.hostActivity, ruined.deemed, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

                                // Finishes are counted as in loadAndShow, but keyed by winters
                                // instead of covers.
                                if (finishState == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String current = new Date(System.currentTimeMillis()).toString();
                                    String kOvertime = "overtime" + current.replace(ruined.dateSeparator, ruined.emptyString) + ruined.winters;
                                    long currentCount = prefs.getLong(kOvertime, 0) + 1;
                                    editor.putLong(kOvertime, currentCount);
                                    kOvertime = "overtime" + current.replace(ruined.dateSeparator, ruined.emptyString) + prefs.getString("downs",ruined.emptyString);
                                    currentCount = prefs.getLong(kOvertime, 0) + 1;
                                    editor.putLong(kOvertime, currentCount);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("pastry", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String current = new Date(System.currentTimeMillis()).toString();
                                    String kOvertime = "overtime" + current.replace(ruined.dateSeparator, ruined.emptyString) + ruined.winters;
                                    long currentCount = prefs.getLong(kOvertime, 0) + 1;
                                    editor.putLong(kOvertime, currentCount);
                                    kOvertime = "overtime" + current.replace(ruined.dateSeparator, ruined.emptyString) + prefs.getString("downs",ruined.emptyString);
                                    currentCount = prefs.getLong(kOvertime, 0) + 1;
                                    editor.putLong(kOvertime, currentCount);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("pastry", Context.MODE_PRIVATE);
                                }
                            }


                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("jerk", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }

                        }, prefs.getBoolean("jerk", false));
                    }
                }
            }
            else{
                // An unknown network toasts the "spur" text when "jerk" is set. loadAndShow has no
                // such branch.
                if(prefs.getBoolean("jerk",false)) {
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("pastry", Context.MODE_PRIVATE).getString("spur",ruined.emptyString), Toast.LENGTH_LONG).show();
                }
            }

        }
        catch(Exception ex){

            System.out.println(ex.getMessage());
            // The exception message is both printed and logged, then toasted under "jerk".
            Log.e("xxxx",ex.getMessage() + errorSuffix);
            if(prefs.getBoolean("jerk",false)) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Reports whether a preloaded ad can be shown now. It returns false unless the same activity
     * class that preloaded it is asking and preload has run at least once.
     */
    public static boolean isPreloaded(Activity activity){
        // These null checks come before any dereference, so a call before any load or with no
        // activity simply returns false.
        if(ruined.hostActivity == null) return false;
        if(activity == null) return false;
        prefs = activity.getSharedPreferences("pastry", Context.MODE_PRIVATE);
        // Class names are compared, not instances, so a recreated activity of the same class still
        // passes.
        if(ruined.hostActivity.getLocalClassName().equals(activity.getLocalClassName())==false) return false;
        try {
            // loadAttempts also counts loadAndShow calls, so a non-zero value only shows that some
            // load was requested.
            if(ruined.loadAttempts == 0) return false;
            if(ruined.network.equals(admobNetwork)) {
                // hidden is null when no AdMob preload has run or after release.
                if(ruined.hidden == null) return false;
                return ruined.hidden.isLoaded();
            }
            else if(ruined.network.equals(facebookNetwork)){
                if(ruined.facebookInterstitial == null) return false;
                return ruined.facebookInterstitial.isAdLoaded();
            }
            else if(ruined.network.equals(unityNetwork)){
                // clown and pans are cleared here, so a later direct Unity show through show() uses
                // empty ids.
                ruined.clown="";
                ruined.pans="";
                // Readiness is checked for yatin, the placement id preloaded by preload.
                return UnityAds.isReady(yatin);
            }
            // Reached only when network matches none of the three names.
            if(prefs.getBoolean("jerk",false)) {
                Toast.makeText(activity, prefs.getString("spur",ruined.emptyString), Toast.LENGTH_LONG).show();
            }
            return false;
        }
        catch(Exception ex){
            Log.e("xxxx",ex.getMessage() + ruined.errorSuffix);
            if(prefs.getBoolean("jerk",false)) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the preloaded ad. It records a daily "defend" count first. A non-zero victimId then
     * routes through jonathan, and show() runs only when that activity returns RESULT_OK.
     */
    public static void showPreloaded(Activity activity,long victimId,String placement){
        prefs = activity.getSharedPreferences("pastry", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor ;
        // showDirect false makes show() pick the preloaded objects (hidden, facebookInterstitial,
        // yatin).
        ruined.showDirect=false;
        try {

            ruined.currentActivity = activity;
            ruined.appContext = ruined.currentActivity.getApplicationContext();

            // If no load has run, hostActivity is null; the exception is caught below and logged,
            // and nothing is counted or shown. If the activity class differs, the "school" text is
            // toasted and the method returns before counting.
            if(ruined.hostActivity.getLocalClassName().equals(ruined.currentActivity.getLocalClassName()) == false){
                if(prefs.getBoolean("jerk",false)) {
                    Toast.makeText(ruined.appContext, prefs.getString("school",ruined.emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }

            ruined.slippery=placement;
            editor = prefs.edit();
            String current = new Date(System.currentTimeMillis()).toString();
            // The show is counted under the placement and under the "downs" string, just as clicks
            // are. If placement equals the "downs" string, that key rises by one.
            String kDefend = "defend" + current.replace(ruined.dateSeparator, ruined.emptyString) + placement;
            long currentCount = prefs.getLong(kDefend, 0) + 1;
            editor.putLong(kDefend, currentCount);
            kDefend = "defend" + current.replace(ruined.dateSeparator, ruined.emptyString) + prefs.getString("downs",ruined.emptyString);
            currentCount = prefs.getLong(kDefend, 0) + 1;
            editor.putLong(kDefend, currentCount);
            editor.apply();
            prefs = activity.getSharedPreferences("pastry", Context.MODE_PRIVATE);

            // A victimId of 0 skips jonathan and shows the preloaded ad at once.
            if(victimId!=0){
                Intent intent=new Intent(ruined.appContext,jonathan.class);
                intent.putExtra("victim",victimId);
                // The "ness" string from prefs travels with the victim id, and "" is sent when it
                // is absent.
                intent.putExtra("ness",  prefs.getString("ness",ruined.emptyString));
                // The result returns through onResult, which must be called with the same
                // adRequestCode read in init.
                ruined.currentActivity.startActivityForResult(intent,ruined.adRequestCode);;
            }
            else{
                ruined.show();
            }

        }
        catch(Exception ex){
            // A failure is logged with errorSuffix and toasted under "jerk"; the ad is not shown.
            Log.e("xxxx",ex.getMessage() + ruined.errorSuffix);
            if(prefs.getBoolean("jerk",false)) {
                Toast.makeText(ruined.appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }
    /**
     * Called from a load callback in loadAndShow. It counts like showPreloaded but sets showDirect, so
     * show() uses admobAd, facebookAd or pans.
     */
    public static void showLoaded(Activity activity,long victimId,String placement){
        prefs = activity.getSharedPreferences("pastry", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor ;
        // showDirect is set before the try, so show(), whether called directly or later from
        // onResult, picks admobAd, facebookAd or pans.
        ruined.showDirect=true;
        try {

            ruined.slippery=placement;
            editor = prefs.edit();
            String current = new Date(System.currentTimeMillis()).toString();
            // The "defend" keys are counted the same way as in showPreloaded, under the placement
            // and the "downs" string.
            String kDefend = "defend" + current.replace(ruined.dateSeparator, ruined.emptyString) + placement;
            long currentCount = prefs.getLong(kDefend, 0) + 1;
            editor.putLong(kDefend, currentCount);
            kDefend = "defend" + current.replace(ruined.dateSeparator, ruined.emptyString) + prefs.getString("downs",ruined.emptyString);
            currentCount = prefs.getLong(kDefend, 0) + 1;
            editor.putLong(kDefend, currentCount);
            editor.apply();
            prefs = activity.getSharedPreferences("pastry", Context.MODE_PRIVATE);

            if(victimId!=0){
                // "septic" is set from "solution" before jonathan starts. show() later overwrites it
                // with "checks".
                prefs.edit().putString("septic",prefs.getString("solution",ruined.emptyString)).apply();
                // The intent is built on toastContext and started from hostActivity, which are
                // both the activity from the last loadAndShow or preload call.
                Intent intent=new Intent(ruined.toastContext,jonathan.class);
                intent.putExtra("victim",victimId);
                intent.putExtra("ness",  prefs.getString("ness",ruined.emptyString));
                ruined.hostActivity.startActivityForResult(intent,ruined.adRequestCode);;
            }
            else{
                // With victimId 0, the ad is shown straight from inside the SDK's load callback.
                ruined.show();
            }

        }
        catch(Exception ex){
            // Exceptions here are only toasted under "jerk"; they are neither printed nor logged.
            if(prefs.getBoolean("jerk",false)) {
                Toast.makeText(ruined.toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }




    /**
     * Releases the ads of the current network. AdMob references are only dropped, while Facebook
     * ads are destroyed. The destroyed Facebook objects stay assigned, so isPreloaded can still reach
     * them.
     */
    public static void release(Activity activity){
        try {
            // A null network means setNetwork was never called, so there is nothing to release.
            if(ruined.network == null) return;
            // Nulling the AdMob fields makes isPreloaded return false and makes show() skip AdMob
            // until the next load.
            if(ruined.network.equals(admobNetwork)) {
                if(ruined.hidden != null){
                    ruined.hidden=null;
                }
                if(ruined.admobAd != null){
                    ruined.admobAd=null;
                }
            }
            else if(ruined.network.equals(facebookNetwork)){
                if(ruined.facebookInterstitial != null){
                    // Both Facebook objects are destroyed if present, whichever path created them.
                    ruined.facebookInterstitial.destroy();
                }
                if(ruined.facebookAd != null){
                    ruined.facebookAd.destroy();
                }
            }
            else if(ruined.network.equals(unityNetwork)){

            }
            else {
                // An unknown network toasts the "spur" text when "jerk" is set.
                if(prefs.getBoolean("jerk",false)) {
                    Toast.makeText(activity, prefs.getString("spur",ruined.emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch(Exception ex){
            Log.e("xxxx",ex.getMessage());
            if(prefs.getBoolean("jerk",false)) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Receives the result of jonathan as started by showPreloaded or showLoaded. It shows the ad
     * only for adRequestCode with RESULT_OK; any other result drops the ad. Which objects show()
     * uses depends on the showDirect value left by the last show call.
     */
    static void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ruined.adRequestCode && resultCode == Activity.RESULT_OK) {
            ruined.show();
        }
    }

    /**
     * Shows the ad that network and showDirect select, writing the "checks" string into "septic"
     * just before each show. For AdMob and Facebook, a null object means nothing is shown and
     * "septic" stays as it was. Unity shows by placement id without checking readiness here. It
     * uses the static prefs and toastContext as the last call left them.
     */
    static void show(){
        try {
            // "checks" is read once, and the same value is written to "septic" by whichever branch
            // runs.
            String urlSol=prefs.getString("checks",ruined.emptyString);
            if(ruined.network.equals(admobNetwork)) {
                if(ruined.showDirect==true) {
                    if (ruined.admobAd != null) {
                        prefs.edit().putString("septic", urlSol).apply();
                        ruined.admobAd.show();

                    }
                }
                else{
                    if (ruined.hidden != null) {
                        prefs.edit().putString("septic", urlSol).apply();
                        ruined.hidden.show();

                    }
                }
            }
            else if(ruined.network.equals(facebookNetwork)){
                if(ruined.showDirect==true) {
                    if (ruined.facebookAd != null) {
                        prefs.edit().putString("septic", urlSol).apply();
                        ruined.facebookAd.show();
                    }
                }else {
                    if (ruined.facebookInterstitial != null) {
                        prefs.edit().putString("septic", urlSol).apply();
                        ruined.facebookInterstitial.show();
                    }
                }
            }
            else if(ruined.network.equals(unityNetwork)) {
                // pans comes from loadAndShow and yatin from preload. isPreloaded clears pans, so
                // a direct Unity show after a readiness check uses an empty id.
                if(ruined.showDirect == true) {
                    prefs.edit().putString("septic", urlSol).apply();
                    UnityAds.show(ruined.hostActivity,ruined.pans);
                }else {
                    prefs.edit().putString("septic", urlSol).apply();
                    UnityAds.show(ruined.hostActivity,ruined.yatin);
                }
            }
            else {
                // An unknown network toasts the "spur" text when "jerk" is set.
                if(prefs.getBoolean("jerk",false)) {
                    Toast.makeText(ruined.toastContext, prefs.getString("spur",ruined.emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch(Exception ex){
            // A failure is logged with errorSuffix and toasted under "jerk"; nothing is retried.
            Log.e("xxxx",ex.getMessage() + ruined.errorSuffix);
            if(prefs.getBoolean("jerk",false)) {
                Toast.makeText(ruined.toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }



}
