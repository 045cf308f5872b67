/*
 * Shows a fixed screen of eight entries and a share menu, all driven by values in the private
 * "pastry" preferences. Each entry gets a title, a shared caption and a tappable image, and som
 * turns a tap into a view link that opens in the app named by "raakaa" when that app is installed.
 * onCreate also parses a stored JSON record into limits through PlacementSettings, and passes them to
 * ruined when its counts and two stored flags allow it. Every activity result is handed to
 * ruined.onResult.
 */
package com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class bool extends Activity {
    /**
     * Loaded from the "slick" key, then written back under the "septic" key in onCreate.
     */
    String septic;
    String turnoutKey;
    String marketPrefix;
    String shareTextPrefix;
    String shookValue;
    String targetPackage;
    String harkrishnaValue;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String emptyString;
    String shareType;
    String quartersValue;

    public void exits(View view){
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.automatic);
        //User clicks back button
        ((Button) findViewById(R.id.youngest)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Every missing key yields the empty string, so a label stays blank and a link is built
        // from its prefix alone.
        prefs = getSharedPreferences("pastry", Context.MODE_PRIVATE);
        emptyString="";
        septic=prefs.getString("slick", emptyString);
        turnoutKey=prefs.getString("bartlett", emptyString);
        marketPrefix=prefs.getString("electives", emptyString);
        shareTextPrefix=prefs.getString("victory", emptyString);
        shookValue=prefs.getString("vatican", emptyString);
        quartersValue=prefs.getString("quarters", emptyString);
        targetPackage=prefs.getString("raakaa", emptyString);
        shareType=prefs.getString("dayton", emptyString);
        harkrishnaValue = prefs.getString("harkrishna", emptyString);

        // s is the same preference file as prefs; this copies the "slick" value to "septic", and
        // apply writes it asynchronously.
        SharedPreferences s= getSharedPreferences("pastry", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = s.edit();
        ed.putString("septic", septic);
        ed.apply();

        // The eight blocks below share one shape: a title from its own key, a second TextView
        // always set from "tatya", and an image whose tap passes its own key's value to som.
        TextView tv = (TextView) findViewById(R.id.climax);
        tv.setText(prefs.getString("elijah",""));
        tv = (TextView) findViewById(R.id.fremont);
        tv.setText(prefs.getString("pueblo", ""));
        ImageView img = (ImageView) findViewById(R.id.purushottam);
        tv= (TextView) findViewById(R.id.mania);
        tv.setText(prefs.getString("tatya", emptyString));
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The key is read when the image is tapped, not in onCreate, so a value stored
                // later is still used.
                som(bool.this, prefs.getString("doncaster", emptyString));
            }

        });

        tv = (TextView) findViewById(R.id.chateau);
        tv.setText(prefs.getString("drupad",""));
        img = (ImageView) findViewById(R.id.identities);
        tv= (TextView) findViewById(R.id.sammath);
        tv.setText(prefs.getString("tatya", emptyString));
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                som(bool.this, prefs.getString("coke", emptyString));
            }

        });

        tv = (TextView) findViewById(R.id.happening);
        tv.setText(prefs.getString("statistics", emptyString));
        img = (ImageView) findViewById(R.id.anon);
        tv= (TextView) findViewById(R.id.weary);
        tv.setText(prefs.getString("tatya", emptyString));
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                som(bool.this, prefs.getString("belong", emptyString));
            }

        });

        tv = (TextView) findViewById(R.id.ornament);
        tv.setText(prefs.getString("hungry",""));
        img = (ImageView) findViewById(R.id.unions);
        tv= (TextView) findViewById(R.id.track);
        tv.setText(prefs.getString("tatya", emptyString));
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                som(bool.this, prefs.getString("reverted", emptyString));
            }

        });

        tv = (TextView) findViewById(R.id.fanish);
        tv.setText(prefs.getString("jefferson",""));
        img = (ImageView) findViewById(R.id.milfhunter);
        tv= (TextView) findViewById(R.id.nearby);
        tv.setText(prefs.getString("tatya", emptyString));
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                som(bool.this, prefs.getString("placed", emptyString));
            }

        });

        tv = (TextView) findViewById(R.id.menu);
        tv.setText(prefs.getString("alloys",""));
        img = (ImageView) findViewById(R.id.collects);
        tv= (TextView) findViewById(R.id.servicing);
        tv.setText(prefs.getString("tatya", emptyString));
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                som(bool.this, prefs.getString("moulik", emptyString));
            }

        });

        tv = (TextView) findViewById(R.id.scrolls);
        tv.setText(prefs.getString("nuisance",""));
        img = (ImageView) findViewById(R.id.audrey);
        tv= (TextView) findViewById(R.id.remover);
        tv.setText(prefs.getString("tatya", emptyString));
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                som(bool.this, prefs.getString("lady", emptyString));
            }

        });

        tv = (TextView) findViewById(R.id.rihanna);
        tv.setText(prefs.getString("cnet",""));
        img = (ImageView) findViewById(R.id.prudential);
        tv= (TextView) findViewById(R.id.hmmm);
        tv.setText(prefs.getString("tatya", emptyString));
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                som(bool.this, prefs.getString("called", emptyString));
            }

        });

        // The root layout is always painted black, whatever the layout file sets.
        RelativeLayout rl=(RelativeLayout) findViewById(R.id.mainLL);
        rl.setBackgroundColor( Color.rgb(0, 0, 0));


        // Only fadlullah41 is used from the parsed record; an absent record counts as an empty
        // one, and fadlullah41 defaults to empty so PlacementSettings always has a string to split.
        RemoteConfig r=new Gson().fromJson(prefs.getString("inhibition", emptyString),RemoteConfig.class);
        if (r==null) r=new RemoteConfig();
        if (r.fadlullah41==null) r.fadlullah41="";
        ruined.init(this);
        // If the list is malformed, every limit is zero, so the count checks below pass only if
        // ruined returns negative counts.
        PlacementSettings p=new PlacementSettings(r.fadlullah41);



        // All four tests must hold, and && stops at the first false one, so clicksToday is called only
        // when the showsToday count is under firstLimit. "omarjeet" must be below 1 (absent counts as
        // 0), and "applets" must be true (absent counts as false, which keeps the block off).
        if((ruined.showsToday(this,turnoutKey)<p.firstLimit)&&(ruined.clicksToday(this, turnoutKey)<p.thirdLimit)&&(prefs.getLong("omarjeet", 0)<1)&&(prefs.getBoolean("applets", false))){
            // setNetwork and then loadAndShow run, in that order, only when isDue returns true.
            // skipFactor is at least 1 whenever the list parsed.
            if (ruined.isDue(this,turnoutKey,p.benchmarkCount,p.skipFactor,p.clicksAllowed)){
                ruined.setNetwork(p.network);
                ruined.loadAndShow(p.adUnitId, this,p.preAdDelay, turnoutKey);
            }
        }

    }


    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dasmaya, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // The shared text is shareTextPrefix followed by this app's package name, and the MIME
            // type comes from "dayton".
            case R.id.action_share:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareTextPrefix+getPackageName());
                shareIntent.setType(shareType);
                startActivity(shareIntent);
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded, whatever its request or result code.
        ruined.onResult( requestCode,  resultCode,  data);

    }

    protected void onPause(){
        super.onPause();

    }



    protected void onResume(){
        super.onResume();

    }

    // Opens the link in the preferred app if it is installed, otherwise through the fallback URL
    public void som(Context context, String packageName)
    {
        // Set once an installed activity of targetPackage has been launched; if it stays false,
        // the fallback link below is used.
        boolean type = false;

        // The link is marketPrefix followed by the id, so a prefix "a/" and id "b" give "a/b".
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + packageName));

        PackageManager pack = context.getPackageManager();
        // Lists every installed activity that can view this link; with flags 0, no extra filtering
        // is applied.
        List<ResolveInfo> list = pack.queryIntentActivities(i, 0);

        for (ResolveInfo resolveInfo : list) {

            // Only the first match belonging to targetPackage is used. Pinning the intent to its
            // component skips the app chooser.
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                ComponentName name = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                // The intent starts in its own task, resets that task if needed, and clears any
                // activities above an existing instance.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                i.setComponent(name);
                context.startActivity(i);

                type = true;
                break;
            }

        }

        if (!type) {
            // Without the preferred app, the same id is joined to shareTextPrefix instead, and any
            // app that handles that link opens it.
            i = new Intent(Intent.ACTION_VIEW, Uri.parse(shareTextPrefix + packageName));
            context.startActivity(i);
        }

    }

}
