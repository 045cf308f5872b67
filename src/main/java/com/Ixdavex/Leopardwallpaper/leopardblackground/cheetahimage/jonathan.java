/*
 * Shows a fullscreen black-text-free screen with one centred white message taken from the
 * launching intent. When a positive delay is given, it returns RESULT_OK after that many
 * milliseconds. The result carries an empty extra whose key is read from the "weighed" preference.
 * Before building its view, it also copies the "solution" preference into "septic".
 */
package com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class jonathan extends Activity {
    long timeout;//delay before the activity returns its result and closes
    /**
     * Text shown in the centre, read from the "ness" extra.
     */
    String message;
    String resultKey;
    SharedPreferences prefs;
    Bundle extras;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();

        // With no extras, timeout is 0, so no timer starts and the screen stays until the user
        // leaves. With extras but no "victim" key, getLong also returns 0.
        if (extras == null) {
            this.timeout = 0;
            this.message = "";
        } else {
            this.timeout = extras.getLong("victim");
            this.message = extras.getString("ness");
        }

        prefs = getSharedPreferences("pastry", Context.MODE_PRIVATE);
        resultKey = prefs.getString("weighed", "");
        prefs.edit().putString("septic", prefs.getString("solution","")).apply();

        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        RelativeLayout layout = new RelativeLayout(this);
        TextView tv = new TextView(this);

        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, // width
                ViewGroup.LayoutParams.MATCH_PARENT));// height
        tv.setText(message);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(tv, lp);
        setContentView(layout);


        if (timeout > 0) {
            // The tick interval equals the whole duration, so onTick does nothing and onFinish
            // runs once; for example, 3000 returns the result after 3 seconds.
            new CountDownTimer(timeout, timeout) {
                public void onFinish() {

                    Intent intentWrapper=new Intent();
                    // The value is empty, so the caller can learn only that the key resultKey is
                    // present.
                    intentWrapper.putExtra(resultKey, "");
                    setResult(RESULT_OK, intentWrapper);
                    finish();


                }
                public void onTick(long millisUntilFinished) {
                }
            }.start();
        }
    }

    protected void onDestroy() {
        super.onDestroy();

    }

    protected void onResume(){
        super.onResume();
    }

}
