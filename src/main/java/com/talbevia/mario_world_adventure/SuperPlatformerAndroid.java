/*
 * Hosts the game inside an Android activity and receives its screen and event ids through the
 * tracker interface to drive ads. The layout is inflated first, the game view is added to it, and
 * a banner is built on a background task whose result is set up on the UI thread. Tracker calls
 * post their id to a handler, which on the UI thread shows or hides the banner container and
 * requests or shows an interstitial. The stillLoading flag allows only one interstitial request at
 * a time, until one is shown or fails.
 */
package com.talbevia.mario_world_adventure;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.melvevio.games.superplatformer.SuperPlatformer;
import com.melvevio.games.superplatformer.tracker.GameTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SuperPlatformerAndroid extends AndroidApplication implements GameTracker{

	private AdView adView;
	/**
	 * Holds the banner once it loads. This container is what gets attached to or detached from
	 * mainLayout, so showing and hiding work even before the ad exists.
	 */
	private ViewGroup bannerView;
	private RelativeLayout mainLayout;
	private LayoutParams adParams;
	/**
	 * Created along with the activity on the UI thread, so messages posted from trackScreen or
	 * trackEvent are handled there whatever thread makes the call.
	 */
	private Handler handler = new TrackerHandler();
	
	private InterstitialAd interstitial;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    
        super.onCreate(savedInstanceState);   
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        
        
		mainLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.main, null);
		
		setContentView(mainLayout);
		
        // The game view is added before the banner container, so the banner later drawn by the
        // RelativeLayout sits on top of it.
        View gameView = initializeForView(new SuperPlatformer(this));
        mainLayout.addView(gameView);
        
        adParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP );
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL );
		bannerView = new LinearLayout( this );
		
		// adView is assigned only when this task finishes, and stays null until then.
		new AdmobBannerTask().execute();
        
    }
    
    private void showBanner(){
    	
    	Gdx.app.log("SuperPlatformerAndroid", "show banner");
    	
    	// Adding a view that already has a parent throws, so the container is attached only when
    	// it is detached.
    	if ( bannerView.getParent() == null){
    		mainLayout.addView( bannerView, adParams);
    	}
    }
    
    private void hideBanner(){
    	Gdx.app.log("SuperPlatformerAndroid", "hide banner");
    	
    	if (bannerView.getParent() != null){
    		mainLayout.removeView(bannerView);
    	}
    }
    
	private AdListener bannerListener = new AdListener(){

		@Override
		public void onAdLoaded() {
			Gdx.app.log("SuperPlatformerAndroid", "banner loaded");
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
			lp.addRule( RelativeLayout.CENTER_HORIZONTAL );
			// A reload can trigger this callback again, and the check keeps the AdView from being
			// added to the container twice.
			if (adView.getParent() == null){
	        	bannerView.addView( adView, lp );
	        }
			super.onAdLoaded();
		}
	};
	
	/**
	 * True from the start of an interstitial request until an ad is shown or fails to load.
	 */
	private boolean stillLoading;
	private void showInterstitials(){
		if ( interstitial !=null ){
			Gdx.app.log("SuperPlatformerAndroid", "showInterstitials");
			if( interstitial.isLoaded()){
				 interstitial.show();
				 stillLoading = false;
			} else {
				Gdx.app.log("SuperPlatformerAndroid", "showInterstitials not loaded yet");
			}
		}
	}
	
	private void initInterstitial(){
		if (!stillLoading) {
			new AdmobInterstitialsTask().execute();
			stillLoading = true;
		}		
		
	}

	@Override
	public void trackScreen(int id) {
		Gdx.app.log("SuperPlatformerAndroid", "trackScreen, id="+id);
		handler.sendEmptyMessage(id);
		
	}

	// Maps tracker ids to banner and interstitial actions on the UI thread
	private final class TrackerHandler extends Handler {

		@Override
		public void handleMessage(final Message msg) {
			if (msg.what == 1) {
				hideBanner();
				// The request completes asynchronously, so the show call below can only use an
				// interstitial from an earlier load. On the first id 1, interstitial is still null
				// and nothing appears.
				initInterstitial();
				showInterstitials();
			}else if (msg.what == 2){
				showBanner();
			}else if ( msg.what == 3){
				hideBanner();
			}
			else if ( msg.what == 102){
				showBanner();
			}else if ( msg.what == 101){
				showBanner();
			}else if ( msg.what == 103){
				showBanner();
			}else if ( msg.what == 104){
				hideBanner();
			}
			
		}
	}

	@Override
	public void trackEvent(int id) {
		Gdx.app.log("SuperPlatformerAndroid", "trackEvent, id="+id);
		handler.sendEmptyMessage(id);
	}
	
	@Override
	protected void onDestroy() {
		 // The banner task may not have finished yet, which leaves adView null.
		 if (adView!=null) {
	            adView.destroy();
	     }
		 super.onDestroy();
	}
	
private class AdmobInterstitialsTask extends AsyncTask<Void, Void, AdRequest>{

	@Override
	protected AdRequest doInBackground(Void... params) {
		  
		AdRequest request;
		if ("YOUR_INTERSTITIAL_AD_UNIT_ID" == null){
			request = null;
		} else {
			Gdx.app.log("SuperPlatformerAndroid", "initInterstitial");

			request = new AdRequest.Builder()

			.build();
		}
		return request;
	}
	
	@Override
	protected void onPostExecute(AdRequest result) {
		if ( result != null){
			interstitial = new InterstitialAd(SuperPlatformerAndroid.this);
			interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
			interstitial.loadAd( result );
			interstitial.setAdListener(interstitialListener);
		}
	}
	
}	
	
	  private AdListener interstitialListener = new AdListener() {

		    public void onAdLoaded() {
		      Gdx.app.log("SuperPlatformerAndroid", "onAdLoaded");
		    }

		    public void onAdFailedToLoad(int errorCode) {
		    	Gdx.app.log("SuperPlatformerAndroid", "onAdFailedToLoad, code = "+errorCode);
		    	// Clearing the flag lets the next id 1 message start a fresh request.
		    	stillLoading = false;
		    }
				
	  };

	private class AdmobBannerTask extends AsyncTask<Void, Void, AdView>{

		@Override
		protected AdView doInBackground(Void... params) {
			Gdx.app.log("SuperPlatformerAndroid", "inside asynctask , loadAdmobBanner");
			return new AdView(SuperPlatformerAndroid.this);
		}
		
		@Override
		protected void onPostExecute(AdView result) {
			 adView = result;
			 adView.setAdSize( AdSize.BANNER );
			 adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
			 // Requests coming from the emulator are marked as test devices.
			 AdRequest request =  new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.build();
			adView.setAdListener( bannerListener );
			adView.loadAd( request );
			
		}
		
	}
	
}
