/*
 * Runs the game's menu screens on an AndEngine layout activity. It sizes the camera to the
 * display, loads a splash image, music and a click sound, then shows a loading scene until the
 * main menu, world selection and level selection scenes report their texture atlases loaded. Two
 * update handlers on the loading scene run in order: the first waits for the splash atlas and asks
 * each menu scene to load, and the second waits for all three and picks the first scene from the
 * intent. Shared preferences hold level unlock flags and a rate-me counter, while lifecycle
 * callbacks pause and resume the music and the XML layout carries a banner ad with a close button.
 */
package com.ralmero.unblockparkingjam;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chartboost.sdk.ChartBoost;
import com.flurry.android.AppCircle;
import com.flurry.android.FlurryAgent;
import com.ilIIvAxj.NfmdyMJe47985.Airpush;
import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;
import com.pad.android.iappad.AdController;
import com.pad.android.listener.AdAudioListener;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class MainMenuLayoutGameActivity extends LayoutGameActivity
{	
	ChartBoost _cb;
	
	/**
	 * Set in onLoadEngine from the display's pixel size; being static, they hold whatever the most
	 * recent instance wrote.
	 */
	public static int CAMERA_HEIGHT;
	public static int CAMERA_WIDTH;
		
	/**
	 * Set to 1 by onPause and cleared by onResume, so the resume loading dialog appears only when
	 * returning from a pause, not on the first start.
	 */
	int pause_chk 										= 0;
	
	SharedPreferences pref; 
	public static final String PREFS_PRIVATE 			= "PREFS_PRIVATE";
	
	private Scene scene, loadingScene;
	private ZoomCamera mCamera;
	Engine mGameEngine;
		
	public static MusicManager mMusicManager;
	public static SoundManager mSoundManager;	
	
	
	Music bg_music;
	
	Sound   button_click;
		
	ArrayList<ChangeableText> 				levelsTexts = new ArrayList<ChangeableText>();
			
	
	BitmapTextureAtlas 					loading_atlas;
	Sprite 								loading;
	TextureRegion 						loading_region;
		
	
	Context myCtx;
	
	ProgressDialog progressDial;	
	
	WorldSelectionScene worldSelectionScene;
	MainMenuScene mainMenuScene;
	LevelSelectionScene levelSelectionScene;
	
	/**
	 * Overwritten from the intent's "worldNumber" extra once every scene is loaded; 0 selects the
	 * main menu.
	 */
	int worldNum 										= 1;

	/**
	 * The camera spans the whole display in pixels, so an 800x480 display gives an 800x480 camera,
	 * and RatioResolutionPolicy keeps that aspect ratio when scaling the surface.
	 */
	public Engine onLoadEngine() 
	{
		DisplayMetrics displaymetrics 	= new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		CAMERA_HEIGHT 	= displaymetrics.heightPixels;
		CAMERA_WIDTH 	= displaymetrics.widthPixels;

		mCamera =  new ZoomCamera(0,0, CAMERA_WIDTH, CAMERA_HEIGHT);
		EngineOptions EO = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setNeedsSound(true).setNeedsMusic(true);

			// Touch events are handled on the engine's update thread, in step with the update
			// handlers registered below.
			EO.getTouchOptions().setRunOnUpdateThread(true);
						
			mGameEngine =  new Engine(EO);
				
		return mGameEngine;
	}


	public void onLoadResources() 
	{
		Log.d("TAG", "LOADING RESOURCES");
	
		// Base paths must be set before any createFromAsset call, because every asset name below
		// is resolved relative to them.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		FontFactory.setAssetBasePath("fonts/");
		MusicFactory.setAssetBasePath("mfx/");
		
		// pref must be ready here because onLoadScene, the message handler and the dialog buttons
		// all read or write it.
		pref = getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
		
		// Ad setup failures are only printed, so resource loading continues without the
		// interstitial.
		try{
			_cb = ChartBoost.getSharedChartBoost(this);
			_cb.setAppId("YOUR_CHARTBOOST_APP_ID");
			_cb.setAppSignature("YOUR_CHARTBOOST_APP_SIGNATURE");
			_cb.install();
			_cb.cacheInterstitial("Main Menu");
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
			// Writes the first-level unlock flag for worlds 1 to 3 on every load; commit writes
			// each change before returning.
			pref.edit().putBoolean("level1UnlockWorld1", true).commit();		
			pref.edit().putBoolean("level1UnlockWorld2", true).commit();		
			pref.edit().putBoolean("level1UnlockWorld3", true).commit();		
		
		// These managers exist because the engine options asked for sound and music.
		mMusicManager = mEngine.getMusicManager();
		mSoundManager = mEngine.getSoundManager();		
		
		try{
			
			// Any load failure is swallowed here and leaves the field null, which is why later
			// bg_music calls are wrapped in try blocks or null checks.
			bg_music = MusicFactory.createMusicFromAsset(mMusicManager, this, "bg.ogg");		
			button_click = SoundFactory.createSoundFromAsset(mSoundManager, this, "click.ogg");
			
		}catch (Exception ex){}
												
		TextureManager textureManager = mEngine.getTextureManager();
		mEngine.getFontManager();
		
		// A 1024x512 atlas holds the splash image at its origin; the first loading handler polls
		// isLoadedToHardware on this atlas before loading anything else.
		loading_atlas = new BitmapTextureAtlas(1024, 512);
		try{
			bg_music.setLooping(true);
		}catch (Exception ex){
			ex.printStackTrace();
		}
		textureManager.loadTexture(loading_atlas);		

		FlurryAppCircle = FlurryAgent.getAppCircle();
		
		loading_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(loading_atlas,this, "tenlogix.png", 0, 0);		 
		loading = new Sprite(0,0,loading_region);  		
		// Stretches the splash image to fill the camera exactly, whatever the image's own size.
		loading.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		
		// The scenes are only constructed here; their textures are loaded later by the first
		// update handler once the splash is on screen.
		mainMenuScene  			= new MainMenuScene(this);		
		worldSelectionScene  	= new WorldSelectionScene(this);
		levelSelectionScene 	= new LevelSelectionScene(this);
		
	}
	
	
	/**
	 * Returns loadingScene, not the touch-enabled scene field, so the splash shows first and the
	 * handlers below swap in the real scene.
	 */
	public Scene onLoadScene() 
	{			
		Log.d("ERRORRR","in onLoadScene");
		mEngine.registerUpdateHandler(new FPSLogger());
		scene = new Scene();							
		scene.setTouchAreaBindingEnabled(true);
			
		myCtx = this;					
		
		loadingScene = new Scene();
		loadingScene.attachChild(loading);
		
		loadingScene.registerUpdateHandler(new IUpdateHandler(){

			public void reset() {

			}
			public void onUpdate(float pSecondsElapsed) {								
				Log.d("ERRORRR","first update hendler being called");		
				if(loading_atlas.isLoadedToHardware()){
					Log.d("ERRORRR","loaded");
					// Unregistering inside onUpdate keeps the three loadResources calls from
					// running again on later frames.
					loadingScene.unregisterUpdateHandler(this);
					mainMenuScene.loadResources();
					worldSelectionScene.loadResources();
					levelSelectionScene.loadResources();
					Log.d("ERRORRR","all loaded called");					
				}					
			}		
		});
		
		// Runs every frame alongside the first handler and polls each scene's isAllAtlasLoaded
		// until all three are true.
		loadingScene.registerUpdateHandler(new IUpdateHandler(){

			public void reset() {

			}
			public void onUpdate(float pSecondsElapsed) {						
				Log.d("ERRORRR", "second update hendler being called");					
				if(mainMenuScene.isAllAtlasLoaded() && worldSelectionScene.isAllAtlasLoaded() && levelSelectionScene.isAllAtlasLoaded()){					
					Log.d("ERRORRR", "Everything loaded...............");
					loadingScene.unregisterUpdateHandler(this);
					// A missing extra defaults to 0 and opens the main menu; any other value, say
					// 2, refreshes and shows level selection instead.
					worldNum = getIntent().getIntExtra("worldNumber", 0);
					if(worldNum == 0){
						try {
							FlurryAgent.logEvent("Main Menu Scene");
						} catch (Exception e) {
							e.printStackTrace();
						}

						mEngine.setScene(mainMenuScene);
						mainMenuScene.onAttached();
					}else{			
						try {
							FlurryAgent.logEvent("Level Selection Scene");
						} catch (Exception e) {
							e.printStackTrace();
						}
						levelSelectionScene.updateLevels();
						mEngine.setScene(levelSelectionScene);
					}													
				}				
			}		
		});
		
		if (Settings.music) {
			try{
				bg_music.play();	
			}catch (Exception ex) {
				ex.printStackTrace();
			}
		}


		Log.d("ERRORRR","in onLoadScene Finished");
		
		// Until the user rates, the counter goes 0 to 1 to 2, and the third call here finds it at
		// 2, resets it and shows the dialog.
		if(!pref.getBoolean("Rated", false)){

			Log.i("rate", ""+pref.getInt("rateMeCount", 0));
			
			if(pref.getInt("rateMeCount", 0) >= 2){
				pref.edit().putInt("rateMeCount", 0).commit();
				showFeedBackDialog();
			}else{
				pref.edit().putInt("rateMeCount", pref.getInt("rateMeCount", 0)+1).commit();
			}
		}
		
		return loadingScene;
	}
	

	public void onLoadComplete() 
	{
	}
	
	
	
	FrameLayout adsLayout;
	ImageView adcrossingbtn;
	Handler delayHandler;

	/**
	 * Layout that LayoutGameActivity inflates; it supplies the render surface and the ad views
	 * used below.
	 */
	protected int getLayoutID() {
		return R.layout.gamegl;
	}
	
	
	/**
	 * Called once the layout is set, so the ad views can be found and wired here before the render
	 * surface ID is returned.
	 */
	protected int getRenderSurfaceViewID() {
		setupAdLayout();
		adsLayout = (FrameLayout) findViewById(R.id.adslayout);
		delayHandler = new Handler();
		adcrossingbtn = (ImageView) findViewById(R.id.adcrossingbtn);
		// Tapping close hides both the ad and its button for 30000 ms, 30 seconds, then shows them
		// again; while hidden the button cannot be tapped twice.
		adcrossingbtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				adcrossingbtn.setVisibility(View.INVISIBLE);
				adsLayout.setVisibility(View.INVISIBLE);
				
				delayHandler.postDelayed(new Runnable() {
					
					public void run() {
						adcrossingbtn.setVisibility(View.VISIBLE);
						adsLayout.setVisibility(View.VISIBLE);
					}
				}, 30000);
			}
		});
		return R.id.xmllayoutRenderSurfaceView;
	}


	
	/**
	 * Requests a banner ad; only a completed request makes the close button visible, and any
	 * failure during setup is printed and ignored.
	 */
	private void setupAdLayout() {
		try {
			IMAdView mIMAdView = (IMAdView) findViewById(R.id.imAdview);
			mIMAdView.setIMAdListener(new IMAdListener() {

				public void onShowAdScreen(IMAdView paramIMAdView) {
					Log.d("InMobi", "Show Ad Screen ");
				}

				public void onLeaveApplication(IMAdView paramIMAdView) {
					Log.d("InMobi", "On Leave Aplication ");
				}

				public void onDismissAdScreen(IMAdView paramIMAdView) {
					Log.d("InMobi", "onDismissAdScreen ");
				}

				public void onAdRequestFailed(IMAdView paramIMAdView,
						IMAdRequest.ErrorCode paramErrorCode) {
					Log.d("InMobi", "On Ad Request Failed ");
				}

				public void onAdRequestCompleted(IMAdView paramIMAdView) {
					Log.d("InMobi", "On Ad Request Complete ");
					try {
						adcrossingbtn.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});
			
			IMAdRequest mAdRequest = new IMAdRequest();

			mIMAdView.setIMAdRequest(mAdRequest);
			mIMAdView.loadNewAd(mAdRequest);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Created as a field, so it is bound to the thread that builds the activity. Message 0 plays
	 * an audio ad once when "secondTimePlaying" is set; message 1 starts push notifications.
	 */
	Handler myMessageHanlder =  new Handler()
	{

		public void handleMessage(Message msg) {


			switch(msg.what)
			{				


			case 0:				
				if(pref.getBoolean("secondTimePlaying", false)){
					// The flag is cleared before the ad loads, so one flag consumes one ad
					// request.
					pref.edit().putBoolean("secondTimePlaying", false).commit();					
					AdController ad = new AdController(MainMenuLayoutGameActivity.this, "YOUR_LEADBOLT_SECTION_ID", new AdAudioListener() {

						@Override
						public void onAdProgress() {
							Log.d("AudioAds", "Progress ");
						}
						
						@Override
						public void onAdLoaded() {
							Log.i("AudioAds", "Loaded ");
						}
						
						@Override
						public void onAdFinished() {
							Log.e("AudioAds", "Finished ");
						}
						
						@Override
						public void onAdFailed() {
							Log.e("AudioAds", "Failed ");
						}
						
						@Override
						public void onAdClosed() {
							Log.e("AudioAds", "Closed ");
						}
						
						@Override
						public void onAdClicked() {
							Log.i("AudioAds", "Clicked ");
						}
					});
					ad.loadAudioAd();
				}

				break;
				
			case 1:
				callAirPushNotificaton();
				break;
			}

		};
	};

	
	/**
	 * Each call makes and loads its own w by h atlas and slices the asset at its origin into col
	 * by rows tiles, so w and h must hold the whole image.
	 */
	TiledTextureRegion getTiledRegion(int w,int h,int col,int rows,String asset_name){
		
		 
		BitmapTextureAtlas tiled_atlas = new BitmapTextureAtlas(w,h ,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(tiled_atlas);
		return 				    BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(tiled_atlas, this, asset_name, 0, 0, col, rows);
	}
	
	
	@Override
	public void onBackPressed() {
		
		try{
		// Back presses go to the current scene, which must be a CustomScene; a failed cast or null
		// scene is printed and the press is ignored.
		CustomScene cs	=  (CustomScene) mGameEngine.getScene();
		
		cs.onBackPressed();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	protected void onPause() {
		pause_chk = 1;
		
		try{
			
		if(bg_music!=null)
		bg_music.pause();
		
		
		
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		
		super.onPause();
	}
	

	/**
	 * After a pause, shows a cancellable loading dialog and resumes music when enabled in
	 * Settings.
	 */
	protected void onResume() { 
		if(pause_chk == 1){
			try{
				// The dialog is cancelled on the first engine update pass after resuming,
				// whichever scene is current. setCancelable lets the user close it before then.
				progressDial = ProgressDialog.show(this, "", "LOADING...");
				progressDial.setCancelable(true);
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
			// Registered on the engine, not a scene, so it fires on the first frame after resume
			// and unregisters itself.
			mEngine.registerUpdateHandler(new IUpdateHandler(){

				public void reset() {

				}
				public void onUpdate(float pSecondsElapsed) {						
					try{
						progressDial.cancel();
						mEngine.unregisterUpdateHandler(this);
						
						
					}catch(Exception e){
						e.printStackTrace();
					}
				}		
			});
		}catch(Exception e){
			e.printStackTrace();
		}
			pause_chk = 0;
		}
		if (Settings.music) {
			try {
					if(bg_music!=null)
					bg_music.resume();
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
		}
		super.onResume();
		
	    } 
	
	
	AppCircle FlurryAppCircle;
	
	/**
	 * Starts a Flurry session on every onStart and logs a timed "GameStart" event.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.setCatalogIntentName("com.ralmero.unblockparkingjam");
		FlurryAgent.enableAppCircle();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setUseHttps(true);
		FlurryAgent.logEvent("GameStart", true);
		FlurryAgent.onPageView();
		
		
	}
		
	
	/**
	 * Builds the dialog inside runOnUiThread, so it can be called from the engine's threads. The
	 * like and bug buttons set "Rated", which stops the rate-me counter for good; Cancel only
	 * dismisses, so the dialog returns after three more onLoadScene calls.
	 */
	public void showFeedBackDialog()
	{
		try{
		runOnUiThread(new Runnable() {
			// A field of the Runnable, so the Cancel listener, created before the dialog exists,
			// can still reach it when clicked.
			private AlertDialog rateUsDialog;
			public void run() {
				
				AlertDialog.Builder rateUsDialogBuilder = new AlertDialog.Builder(MainMenuLayoutGameActivity.this);
				rateUsDialogBuilder.setCancelable(false);
				rateUsDialogBuilder.setTitle("Unblock Parking Jam");
				rateUsDialogBuilder.setMessage("How did you find our App.?");
				rateUsDialogBuilder.setIcon(R.drawable.ic_launcher);
				rateUsDialogBuilder.setPositiveButton("I Like it!!!", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						pref.edit().putBoolean("Rated", true).commit();
						// A market URI built from this app's package name, opened with
						// ACTION_VIEW.
						String url = "market://details?id=" + getPackageName();
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						startActivity(i);
					}
				});
				
				rateUsDialogBuilder.setNeutralButton("There is a bug?", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						pref.edit().putBoolean("Rated", true).commit();
						Intent i = new Intent(MainMenuLayoutGameActivity.this, FeedBack.class);
						startActivity(i);
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						rateUsDialog.dismiss();
					}
				});

				rateUsDialog = rateUsDialogBuilder.create();
				rateUsDialog.show();
			}
		});
		}catch (Exception ex) {			
		}
	}

	/**
	 * Starts Airpush push notifications when a network connection is available.
	 */
	private void callAirPushNotificaton(){
		
		 ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		 final FrameLayout frmMain;
		 final Handler uiHandler;
		 try {
			 // With no active network, getActiveNetworkInfo returns null and the call throws
			 // inside this try, so the method returns without starting anything.
			 if(cm.getActiveNetworkInfo().isConnectedOrConnecting()){
			 }else{
				 return;
			 }
			 frmMain = new FrameLayout(getApplicationContext());
			 uiHandler = new Handler();
		 } catch (Exception e) {
			 e.printStackTrace();
			 return;
		 }
		
		try {
			
			// The thread only posts to uiHandler, which belongs to the calling thread; after 100
			// ms it posts once more, and Airpush then starts on that handler's thread.
			Thread callAirPush = new Thread(){
			 
				public void run() {
					
					uiHandler.postDelayed(new Runnable() {
						
						public void run() {
							uiHandler.post(new Runnable() {
								
								public void run() {
									Airpush airpush = new Airpush(MainMenuLayoutGameActivity.this);
									airpush.startPushNotification(false);
								}
							});
						}
					}, 100);
				};
			};
			callAirPush.start();
			
		} catch (Exception e) {}
	}
}
