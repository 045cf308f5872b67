/*
 * Runs a prompt screen whose two buttons, texts and ad placements come from strings stored in the
 * "pastry" preferences and from a RemoteConfig parsed from their "inhibition" JSON. onCreate reads
 * those values and uses the stored counters to pick one of two message texts and layouts. It also
 * asks ruined to show or preload ads keyed by prabodh and croatian, but only while the counts
 * ruined returns stay under the PlacementSettings limits. The "septic" preference is shared state:
 * onCreate, onDestroy and each later resume set it to punished, and PrimaryListener sets it to
 * sublime just before opening its URL, so onResume can see what happened while the screen was
 * away.
 */
package com.Ixdavex.Leopardwallpaper.leopardblackground.cheetahimage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

/**
 * Fields hold copies of preference values read once in onCreate. Later preference writes do not
 * reach them unless a field is updated by hand, as automate and omarjeet are.
 */
public class reached extends Activity {
	/**
	 * Counts onResume calls since onCreate set it to 0. Only the second and later resumes run the
	 * check in onResume.
	 */
	long leases; 
	String punished, prabodh, croatian, solution, hogtied, checks, sublime, downs;
	String condos, tristan, raakaa, scars, zone, leica, abhisumat, cyclic, biomedical;
	String james, electives, victory, vatican, quarters, heart, spider;
	SharedPreferences prefs; SharedPreferences.Editor editor;
	Button kurtButton, incomeButton;
	long jonah, expedition, delights, jhoomer, selvakumaran, omarjeet, automate;
	private InterstitialAd interstitialAd; 
	/**
	 * writeFlags holds the intent flags parsed in onCreate and added to the URL intent that
	 * PrimaryListener builds.
	 */
	int writeFlags;RemoteConfig k;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		leases = 0;
		k = new RemoteConfig();

		// Every read and write in this class goes through the "pastry" file, opened in private
		// mode (0).
		prefs = getSharedPreferences("pastry", 0);
		punished = prefs.getString("punished", ""); prabodh = prefs.getString("prabodh", "");
		croatian = prefs.getString("croatian", ""); solution = prefs.getString("solution", "");
		hogtied = ""; checks = prefs.getString("checks", "");
		sublime = prefs.getString("sublime", ""); downs = prefs.getString("downs", "");
		condos = prefs.getString("condos", ""); tristan = prefs.getString("tristan", "");
		raakaa = prefs.getString("raakaa", ""); scars = prefs.getString("scars", "");
		zone = prefs.getString("zone", ""); leica = prefs.getString("leica", "");
		abhisumat = prefs.getString("abhisumat", ""); cyclic = prefs.getString("cyclic", "");
		biomedical = prefs.getString("biomedical", ""); james = prefs.getString("james", "");
		electives = prefs.getString("electives", ""); victory = prefs.getString("victory", "");
		vatican = prefs.getString("vatican", ""); quarters = prefs.getString("quarters", "");
		heart = prefs.getString("heart", ""); spider = prefs.getString("spider", "");
		// When "write" is absent this falls back to the value stored under "heart". The result
		// must parse as an int, or parseInt throws NumberFormatException and onCreate fails.
		writeFlags  = Integer.parseInt(prefs.getString("write", heart));		
		// Starts the "septic" marker at punished. onResume reads this marker later.
		getSharedPreferences("pastry", 0).edit().putString("septic", punished).apply();
		     
		// This local k hides the field for the rest of onCreate. "inhibition" must hold a JSON
		// object, because Gson returns null for an empty string and the field reads below would
		// then throw.
		RemoteConfig k = new Gson().fromJson(prefs.getString("inhibition", ""), RemoteConfig.class);
		jonah = prefs.getLong("jonah", 0); expedition = prefs.getLong("expedition", 0);
		delights = prefs.getLong("delights", 0); jhoomer = prefs.getLong("jhoomer", 0);
		selvakumaran = prefs.getLong("selvakumaran", 0); omarjeet = prefs.getLong("omarjeet", 0);
		
		automate = prefs.getLong("automate", 0);
		setContentView(R.layout.kerala);
			kurtButton = (Button) findViewById(R.id.kurt); kurtButton.setText(prefs.getString("devon", ""));
			incomeButton = ((Button) findViewById(R.id.income)); incomeButton.setText(prefs.getString("tarot", ""));

		
		// The listeners are created after prefs is assigned, because PrimaryListener parses its
		// own RemoteConfig from prefs at construction.
		kurtButton.setOnClickListener(new PrimaryListener(this));
		incomeButton.setOnClickListener(new SecondaryListener(this));
		
				
		Button exit = ((Button) findViewById(R.id.hehe));
		final RatingBar rb = ((RatingBar) findViewById(R.id.plastic));
		rb.setVisibility(View.GONE);
		exit.setOnClickListener(new CloseListener(this));		

		if(k.fadlullah31 == null)k.fadlullah31 = "";
		
		ruined.init(this);
		PlacementSettings ad = new PlacementSettings(k.fadlullah31);
		boolean showBannerFirst = true;
		
			// The banner is shown first only if every count is under its limit, omarjeet is still
			// 0, "applets" is on and isDue agrees. Any single failure clears the flag.
			if(ruined.showsToday(this, prabodh) < ad.firstLimit &&
					ruined.clicksToday(this, prabodh) < ad.thirdLimit &&
					(prefs.getLong("omarjeet", 0) < 1) && 	prefs.getBoolean("applets", false) && 
					ruined.isDue(this, prabodh, ad.benchmarkCount, ad.skipFactor, ad.clicksAllowed)) 
					showBannerFirst = true;
			else showBannerFirst = false;
		
		
			// The "balls" text is chosen when any of these holds: a nonzero showsToday count for
			// downs, a banner due first, omarjeet at 1 or more, or automate at 5 or more.
			// Otherwise the "vessel" text and the rating bar show.
			if(ruined.showsToday(this, downs) != 0 || showBannerFirst || omarjeet >= 1 || automate >= 5){
				((TextView) findViewById(R.id.winston)).setText(prefs.getString("balls", ""));  
			} else {
				((TextView) findViewById(R.id.winston)).setText(prefs.getString("vessel", ""));  
				rb.setVisibility(View.VISIBLE);
				k = new Gson().fromJson(prefs.getString("inhibition", ""), RemoteConfig.class);
				if(k.fadlullah32 == null)k.fadlullah32 = "";
				new PlacementSettings(k.fadlullah32);
				// In the nested test below, && binds tighter than ||. Example: with swingers 2,
				// jonah 2 and expedition 1, the sum 3 > 2 passes the first part when pots equals
				// spider. With delights 10 and jhoomer 6, 16 > 15 together with jonah+expedition 2
				// > 1 passes the second part.
				if(prefs.getBoolean("applets", false) && ruined.showsToday(this, downs) != 0); else
				if( jonah + expedition > k.swingers && k.pots.equals(spider) || 
						delights + jhoomer > 15 && jonah + expedition > 1 ){
					
					
					((Button) findViewById(R.id.income)).setVisibility(View.GONE);
					// With income hidden, kurt is moved to the centre: passing 0 to addRule drops
					// ALIGN_PARENT_RIGHT, and then CENTER_IN_PARENT is set.
					Button button = (Button) findViewById(R.id.kurt);
					RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) button.getLayoutParams();
					llp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
					llp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);	    
					button.setLayoutParams(llp);
					
					// Raises the stored automate count and the field together. Once it reaches 5,
					// the test above picks the "balls" text and PrimaryListener stops taking its
					// first branch.
					editor = prefs.edit();
					editor.putLong("automate", (prefs.getLong("automate", 0) + 1));
					editor.apply();
					prefs = getSharedPreferences("pastry", 0);
					
					automate++;
					
				}
			}
			((TextView) findViewById(R.id.pablo)).setText(prefs.getString("punt", ""));
			((TextView) findViewById(R.id.nerve)).setText(prefs.getString("australia", ""));
				
		// ruined is given the network before the prabodh unit is loaded and shown.
		if(showBannerFirst) {
			ruined.setNetwork(ad.network);
			ruined.loadAndShow(ad.adUnitId, this, ad.preAdDelay, prabodh);			
		}
		
		if(k.fadlullah32 == null)k.fadlullah32 = "";
		// The second placement, read from fadlullah32, is keyed by croatian and preloaded here, so
		// SecondaryListener and later resumes can find it preloaded.
		ad = new PlacementSettings(k.fadlullah32);
		
			if(ruined.showsToday(this, croatian) < ad.firstLimit &&
					ruined.clicksToday(this, croatian) < ad.thirdLimit &&
					(prefs.getLong("omarjeet", 0) < 1) && 	prefs.getBoolean("applets", false)) {
			ruined.setNetwork(ad.network);
			ruined.preload(ad.adUnitId, this, croatian);
		}
	}

	@Override protected void onDestroy() {
		// Leaves "septic" at punished when the screen is destroyed.
		getSharedPreferences("pastry", 0).edit().putString("septic", punished).apply();  
		super.onDestroy();
	}
	
	@Override protected void onResume() { super.onResume();
		leases++;
		// The first resume follows onCreate directly and is skipped.
		if(leases > 1) {
			boolean showBanner = false;
			// showBanner becomes true when septic equals solution or punished, or when it equals
			// checks while ruined.slippery equals prabodh. Any other value leads to finish below.
			if(leases > 1)
				if(getSharedPreferences("pastry", 0).getString("septic", "").equals(solution))showBanner = true; else
					if(getSharedPreferences("pastry", 0).getString("septic", "").equals(checks)) {
							if(ruined.slippery.equals(prabodh))showBanner = true; else
							{if( (ruined.slippery).equals(croatian));} } else
					if(getSharedPreferences("pastry", 0).getString("septic", "").equals(punished))showBanner = true;
				
			if(showBanner) {
				RemoteConfig k = new Gson().fromJson(prefs.getString("inhibition", ""), RemoteConfig.class);
				if(k.fadlullah32 == null)k.fadlullah32 = "";
				PlacementSettings ad = new PlacementSettings(k.fadlullah32);
								
				// Re-checks the croatian limits. If an ad is preloaded for a key other than
				// croatian (winters), it is released and croatian is preloaded instead. If nothing
				// is preloaded, croatian is preloaded.
				if(ruined.showsToday(this, croatian) < ad.firstLimit &&
						ruined.clicksToday(this, croatian) < ad.thirdLimit &&
						(prefs.getLong("omarjeet", 0) < 1) && 	prefs.getBoolean("applets", false))
				if(ruined.isPreloaded(this)) {
					if(!ruined.winters.equals(croatian))
					  {ruined.release(this);ruined.setNetwork(ad.network);ruined.preload(ad.adUnitId, this, croatian);}
				}else {ruined.setNetwork(ad.network);ruined.preload(ad.adUnitId, this, croatian);}
			}
				
			
			
			// Both branches reset septic to punished, so each return is judged only by what
			// happened since this resume.
			if(!showBanner) {
				getSharedPreferences("pastry", 0).edit().putString("septic", punished).apply();  
				finish();
			} else getSharedPreferences("pastry", 0).edit().putString("septic", punished).apply();
		}
	}

	@Override
	protected void onActivityResult(int req, int resu, Intent i) {
		// Hands every activity result to ruined.
		ruined.onResult(req, resu, i);
	}	

	class CloseListener implements View.OnClickListener{
		final reached viewed;

		CloseListener(reached viewed_) { viewed = viewed_; }
		@Override
		public void onClick(View v) {
			viewed.finish();
		}
	}
	class SecondaryListener implements View.OnClickListener{
		final reached viewed;

		SecondaryListener(reached viewed_) { viewed = viewed_;}
		@Override
		public void onClick(View v) {
			// Re-parses the config at click time, so it uses the current "inhibition" value rather
			// than the one read in onCreate.
			RemoteConfig k = new Gson().fromJson(prefs.getString("inhibition", ""), RemoteConfig.class);
			if(k.fadlullah32 == null)k.fadlullah32 = "";
			PlacementSettings ad = new PlacementSettings(k.fadlullah32);

			// The activity closes unless every limit check and isDue pass. Even then, it closes
			// when isPreloaded returns false.
			if(!(ruined.showsToday(viewed, croatian) < ad.firstLimit &&
					ruined.clicksToday(viewed, croatian) < ad.thirdLimit &&
					(prefs.getLong("omarjeet", 0) < 1) && 	prefs.getBoolean("applets", false) &&
					ruined.isDue(viewed, croatian, ad.benchmarkCount, ad.skipFactor, ad.clicksAllowed)))
				viewed.finish(); else
					if(ruined.isPreloaded(viewed))ruined.showPreloaded(viewed, ad.preAdDelay, croatian); else viewed.finish();
		}
	}
	class PrimaryListener implements View.OnClickListener{
		final reached viewed;
		/**
		 * This k is parsed when the listener is built in onCreate, so it reflects "inhibition" at
		 * that moment. k.edi must be non-null for the else branch below.
		 */
		RemoteConfig k = new Gson().fromJson(prefs.getString("inhibition", ""), RemoteConfig.class);

		PrimaryListener(reached viewed_) { viewed = viewed_; }
		@Override
		public void onClick(View v) {
			// The first branch runs som once. omarjeet is raised only after som returns without
			// throwing, so a failed launch finishes the screen without counting. After that, or
			// once automate reaches 5 or showsToday for downs is nonzero, clicks take the else
			// branch.
			if(ruined.showsToday(viewed, downs) == 0 && viewed.omarjeet < 1 && viewed.automate < 5) {
				try {
					som(viewed, viewed.getPackageName());
					viewed.editor = viewed.prefs.edit();
					viewed.editor.putLong("omarjeet", (1 + viewed.prefs.getLong("omarjeet", 0)));
					viewed.editor.apply();
					prefs = getSharedPreferences("pastry", 0);
					
					viewed.omarjeet++;
				} catch (ActivityNotFoundException e) { viewed.finish(); }
			} else {	
				// Parity example: jonah 2 plus expedition 2 gives 4, which is even, so an edi
				// matching condos opens the URL. With a sum of 3 only a tristan match does. Any
				// other case starts bool.
				if(((viewed.jonah + viewed.expedition) % 2 == 0 &&  (k.edi.toLowerCase().equals(condos))) ||
						(k.edi.toLowerCase().equals(tristan))) {
							Intent i = (new Intent(Intent.ACTION_VIEW,
							Uri.parse(new StringBuilder().append(vatican).append(viewed.prefs.getString("ambuj", "")).toString())));
							i.addFlags(writeFlags);
					try {
						// septic is set to sublime before the launch, so on return onResume
						// compares sublime against its markers.
						getSharedPreferences("pastry", 0).edit().putString("septic", sublime).apply();  
						viewed.startActivity(i); 	
					} catch (ActivityNotFoundException e) { viewed.finish(); }
				
				} else viewed.startActivity(new Intent(viewed, bool.class));
			}
		}
	}

	// Opens the link in the configured package if it can handle it, otherwise through the fallback URL.
	public void som(Context viewed, String packageName) {
		// The URI is electives followed by the package name.
		Intent whatsappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(electives+packageName));

		PackageManager manager = viewed.getPackageManager();
		List<ResolveInfo> info = manager.queryIntentActivities(whatsappIntent, 0);		
		boolean re = false;
		// Only the first resolved activity whose package equals raakaa is started, as an explicit
		// component in a new task, and break ends the search.
		for (ResolveInfo resolveInfo : info) {
			if (resolveInfo.activityInfo.applicationInfo.packageName.equals(raakaa)) {
				re = true;
				
				ActivityInfo activity = resolveInfo.activityInfo;
				ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				whatsappIntent.setComponent(name);
				viewed.startActivity(whatsappIntent);
				break;
			}
		}
		// When nothing matched, victory plus the package name is opened. An
		// ActivityNotFoundException thrown here reaches the caller, and PrimaryListener catches
		// it.
		if(!re)viewed.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(victory+packageName)));
	}

}
