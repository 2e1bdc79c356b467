/*
 * Runs an AndEngine store screen in landscape. It loads fonts, textures, sounds and store items,
 * lays the items out in a horizontal strip that slides three at a time, and sends item taps either
 * to coin-for-hint trades stored in SharedPreferences or to in-app purchase requests through
 * VMService. The coin balance is kept under the preference key totalGoldCoins. It is re-read into
 * goldText after each change, on resume, and when the purchase observer reports a completed
 * purchase. The engine calls onLoadEngine, onLoadResources and onLoadScene in that order, and each
 * step uses objects built by the step before it. Sizes are given in 800 by 480 reference units and
 * scaled to the real screen by getX and getY.
 */
package com.ralmero.unblockparkingjam;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;
import com.ralmero.inapp.Consts;
import com.ralmero.inapp.PurchaseObserver;
import com.ralmero.inapp.ResponseHandler;
import com.ralmero.inapp.VMService;
import com.ralmero.metaps.MyReceiver;

import java.util.ArrayList;

import net.metaps.sdk.MetapsFactory;
import net.metaps.sdk.Receiver;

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
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.modifier.IModifier;

public class Store extends LayoutGameActivity {

    /**
     * Name of the preference file that holds coins, hints and the rating and sharing flags.
     * onLoadResources and onResume both open it in private mode.
     */
    public static final String PREFS_PRIVATE = "PREFS_PRIVATE";

    /**
     * Screen size in pixels, set in onLoadEngine. The fields are static so getX and getY can scale
     * without an instance. Until they are set both are zero, and every getX or getY result is zero
     * as well.
     */
    static public int CAMERA_HEIGHT;
    static public int CAMERA_WIDTH;
    Engine mGameEngine;
    private ZoomCamera mCamera;
    private VMService mBillingService;
    private DungeonsPurchaseObserver mDungeonsPurchaseObserver;
    Handler mHandler2;
    /**
     * Set in onLoadResources from the engine, then used there to create bg_music and button_click.
     */
    public static MusicManager mMusicManager;
    static public SoundManager mSoundManager;
    Font textFont;
    BitmapTextureAtlas textFontTextureAtlas;
    ProgressDialog progressDial;
    /**
     * Shared preferences that every purchase, reward and rating handler reads and writes. It is
     * opened again on each resume.
     */
    SharedPreferences pref;

    /**
     * Reads the display size first, because the camera, the resolution policy and groupPadding all
     * depend on it.
     */
    @Override
    public Engine onLoadEngine() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        CAMERA_HEIGHT = displaymetrics.heightPixels;
        CAMERA_WIDTH = displaymetrics.widthPixels;
        // The field initializer ran before the camera size was known.
        groupPadding = getX(30);
        mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

        // Orientation is fixed to landscape. Sound and music are enabled because onLoadResources
        // creates both.
        final EngineOptions EO = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
                new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setNeedsSound(true).setNeedsMusic(true);

        // Touch events run on the update thread, so every onAreaTouched handler here runs beside
        // scene updates and not on the UI thread. That is why showToast posts to the UI thread.
        EO.getTouchOptions().setRunOnUpdateThread(true);

        mGameEngine = new Engine(EO);
        return mGameEngine;
    }

    /**
     * Builds every resource and sprite the scene needs; onLoadScene only attaches them. Anything
     * onLoadScene references must therefore be created here.
     */
    @Override
    public void onLoadResources() {
        Log.d("TAG", "LOADING RESOURCES");
        // The base paths must be set before any createFrom call, because each asset name below is
        // resolved against them.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        SoundFactory.setAssetBasePath("mfx/");
        FontFactory.setAssetBasePath("fonts/");
        MusicFactory.setAssetBasePath("mfx/");

        mMusicManager = mEngine.getMusicManager();
        mSoundManager = mEngine.getSoundManager();
        // A failed music or sound load is swallowed, which leaves bg_music or button_click null.
        try {
            bg_music = MusicFactory.createMusicFromAsset(mMusicManager, this, "bg.ogg");
            button_click = SoundFactory.createSoundFromAsset(mSoundManager, this, "click.ogg");
        } catch (Exception e) {
        }


        // The purchase observer gets a Handler made on this thread and is registered with
        // ResponseHandler. onStart registers it again and onStop unregisters it.
        mHandler2 = new Handler();
        mDungeonsPurchaseObserver = new DungeonsPurchaseObserver(mHandler2);
        mBillingService = new VMService();
        mBillingService.setContext(this);
        ResponseHandler.register(mDungeonsPurchaseObserver);
        // When billing is unavailable the user only sees a toast. The purchase items still appear,
        // and each tap calls requestPurchase again.
        if (!mBillingService.checkBillingSupported()) {
            toastString = "Billing not Supported";

            showToast();
        }

        pref = getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);

        TextureManager textureManager = mEngine.getTextureManager();
        textFontTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Font height scales with screen width. At 1280 pixels wide it is about 36.9 pixels (1280
        // x 0.0288).
        textFont = FontFactory.createFromAsset(textFontTextureAtlas, this, "avengeance.TTF", CAMERA_WIDTH * 0.0288f, true, Color.WHITE);

        // The atlas and the font must both be loaded before any text that uses textFont is drawn.
        this.mEngine.getTextureManager().loadTexture(textFontTextureAtlas);
        this.mEngine.getFontManager().loadFont(textFont);
        // Placed at 61.6 percent of the width and 22 percent of the height. The seven-character
        // starting text sets how many characters this text can hold.
        goldText = new ChangeableText((float) (61.6 * CAMERA_WIDTH / 100), CAMERA_HEIGHT * 22 / 100, textFont, "1000000");

        backgroundTextureAtlas = new BitmapTextureAtlas(1024, 512);
        // The background music repeats for as long as it plays.
        bg_music.setLooping(true);
        textureManager.loadTexture(backgroundTextureAtlas);
        backgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, this, "bgstore.png", 0, 0);
        background = new Sprite(0, 0, backgroundTextureRegion);
        // The background is stretched to the full screen whatever its aspect ratio.
        background.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);

        // Items are added in display order. The container places them left to right in this order
        // and treats each run of three as one group.
        ArrayList<StoreItemSprite> storeItems = new ArrayList<StoreItemSprite>();

        StoreItemSprite store10hint = new StoreItemSprite(0, 0, createStoreItemTextureRegion("store10hint.png")) {
            // Each item override acts only on ACTION_UP, after StoreItemSprite has already reset
            // the pressed tile. This one trades 200 coins for 10 hints when the balance allows it.
            // Hints defaults to 4 when it was never stored, so a first purchase leaves 14.
            @Override
            void onStoreItemTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_UP:
                        if (pref.getInt("totalGoldCoins", 0) >= 200) {
                            coinsToBeDeducted = 200;
                            hintsToBePurchased = 10;

                            pref.edit().putInt("Hints", pref.getInt("Hints", 4) + hintsToBePurchased).commit();
                            pref.edit().putInt("totalGoldCoins", pref.getInt("totalGoldCoins", 0) - coinsToBeDeducted).commit();
                            // The label is refreshed from the committed preference value rather
                            // than from a local total.
                            goldText.setText("" + pref.getInt("totalGoldCoins", 0));

                        } else {
                            toastString = "You Do Not Have Enough Coins";
                            showToast();
                        }
                        break;
                }
            }
        };
        storeItems.add(store10hint);

        StoreItemSprite store50hint = new StoreItemSprite(0, 0, createStoreItemTextureRegion("store50hint.png")) {
            // Same trade in a larger bundle: 1000 coins for 50 hints.
            @Override
            void onStoreItemTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_UP:
                        if (pref.getInt("totalGoldCoins", 0) >= 1000) {
                            coinsToBeDeducted = 1000;
                            hintsToBePurchased = 50;

                            pref.edit().putInt("Hints", pref.getInt("Hints", 4) + hintsToBePurchased).commit();
                            pref.edit().putInt("totalGoldCoins", pref.getInt("totalGoldCoins", 0) - coinsToBeDeducted).commit();
                            goldText.setText("" + pref.getInt("totalGoldCoins", 0));

                        } else {
                            toastString = "You Do Not Have Enough Coins";
                            showToast();
                        }
                        break;
                }
            }
        };
        storeItems.add(store50hint);


        StoreItemSprite store100hint = new StoreItemSprite(0, 0, createStoreItemTextureRegion("store100hint.png")) {
            // 2000 coins for 100 hints. At 20 coins per hint, all three bundles give the same
            // rate.
            @Override
            void onStoreItemTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_UP:
                        if (pref.getInt("totalGoldCoins", 0) >= 2000) {
                            coinsToBeDeducted = 2000;
                            hintsToBePurchased = 100;

                            pref.edit().putInt("Hints", pref.getInt("Hints", 4) + hintsToBePurchased).commit();
                            pref.edit().putInt("totalGoldCoins", pref.getInt("totalGoldCoins", 0) - coinsToBeDeducted).commit();
                            goldText.setText("" + pref.getInt("totalGoldCoins", 0));

                        } else {
                            toastString = "You Do Not Have Enough Coins";
                            showToast();
                        }
                        break;
                }
            }
        };
        storeItems.add(store100hint);


        StoreItemSprite store100pts = new StoreItemSprite(0, 0, createStoreItemTextureRegion("store100pts.png")) {
            // Starts an in-app purchase for the product id held in the android_100gc string
            // resource. A false return from requestPurchase is reported as unsupported billing.
            // The balance is not changed here.
            @Override
            void onStoreItemTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_UP:
                        if (!mBillingService.requestPurchase(getString(R.string.android_100gc), null)) {
                            toastString = "Billing not Supported";
                            showToast();
                        }
                        break;
                }
            }
        };
        storeItems.add(store100pts);

        StoreItemSprite store250pts = new StoreItemSprite(0, 0, createStoreItemTextureRegion("store250pts.png")) {
            // Same as the 100-coin item, with the android_250gc product id.
            @Override
            void onStoreItemTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_UP:
                        if (!mBillingService.requestPurchase(getString(R.string.android_250gc), null)) {
                            toastString = "Billing not Supported";
                            showToast();
                        }
                        break;
                }
            }
        };
        storeItems.add(store250pts);


        StoreItemSprite store500pts = new StoreItemSprite(0, 0, createStoreItemTextureRegion("store500pts.png")) {
            // Same pattern, with the android_500gc product id.
            @Override
            void onStoreItemTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_UP:
                        if (!mBillingService.requestPurchase(getString(R.string.android_500gc), null)) {
                            toastString = "Billing not Supported";
                            showToast();
                        }
                        break;
                }
            }
        };
        storeItems.add(store500pts);

        StoreItemSprite store1000pts = new StoreItemSprite(0, 0, createStoreItemTextureRegion("store1000pts.png")) {
            // Same pattern, with the android_1000gc product id.
            @Override
            void onStoreItemTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_UP:
                        if (!mBillingService.requestPurchase(getString(R.string.android_1000gc), null)) {
                            toastString = "Billing not Supported";
                            showToast();
                        }
                        break;
                }
            }
        };
        storeItems.add(store1000pts);

        StoreItemSprite store2000pts = new StoreItemSprite(0, 0, createStoreItemTextureRegion("store2000pts.png")) {
            // Same pattern, with the android_2000gc product id.
            @Override
            void onStoreItemTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_UP:
                        if (!mBillingService.requestPurchase(getString(R.string.android_2000gc), null)) {
                            toastString = "Billing not Supported";
                            showToast();
                        }
                        break;
                }
            }
        };
        storeItems.add(store2000pts);


        StoreItemSprite storefacebook = new StoreItemSprite(0, 0, createStoreItemTextureRegion("storefacebook.png")) {
            // Opens the page each time the facebookShare flag is unset. The one-time 50-coin
            // reward and the flag are granted only if a Wi-Fi or mobile network is connected at
            // that moment. Offline, a later tap opens the page again and can still earn the
            // reward.
            @Override
            void onStoreItemTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_UP:
                        if (!pref.getBoolean("facebookShare", false)) {

                            String url = "https://www.facebook.com/examplegames";
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);

                            if (isInternetOn()) {
                                pref.edit().putBoolean("facebookShare", true).commit();
                                pref.edit().putInt("totalGoldCoins", pref.getInt("totalGoldCoins", 0) + 50).commit();
                                goldText.setText("" + pref.getInt("totalGoldCoins", 0));
                            }
                        } else {
                            toastString = "You Have Already Liked Our Page";
                            showToast();
                        }
                        break;
                }
            }
        };
        storeItems.add(storefacebook);

        // More Gold Coins.
        StoreItemSprite storemorepts = new StoreItemSprite(0, 0, createStoreItemTextureRegion("storemorepts.png")) {
            @Override
            void onStoreItemTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_UP:
                        try {
                            Intent intent = MetapsFactory.getIntent(Store.this);
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        };
        storeItems.add(storemorepts);


        // Builds the sliding strip with a gap of getX(5) between items and groupPadding between
        // groups. Its constructor also fills the outer mStoreItems, positions and widths fields
        // that the scrolling and dialog code use.
        storeItemsEntity = new StoreItemContainerEntity(storeItems, getX(5));

        // Right arrow at reference point (700, 210). Tile 1 shows while it is pressed and tile 0
        // after release. Release also plays the click sound and slides the strip to the next
        // group.
        next = new AnimatedSprite(getX(700), getY(210), createTiledTextureRegion("rightarrow.png", 256,
                128)) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        setCurrentTileIndex(1);
                        break;
                    case TouchEvent.ACTION_UP:
                        Settings.play(button_click);
                        setCurrentTileIndex(0);
                        storeItemsEntity.next();
                }
                return true;
            }
        };
        next.setSize(getX(77), getY(87));

        // Left arrow at reference x 20. It mirrors the right arrow and slides the strip to the
        // previous group.
        previous = new AnimatedSprite(getX(20), getY(210), createTiledTextureRegion("leftarrow.png", 256,
                128)) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        setCurrentTileIndex(1);
                        break;
                    case TouchEvent.ACTION_UP:
                        Settings.play(button_click);
                        setCurrentTileIndex(0);
                        storeItemsEntity.previous();
                        break;
                }
                return true;
            }
        };
        previous.setSize(getX(77), getY(87));

        // Panel behind the item strip, 500 by 300 reference units at (150, 143).
        backgroundStoreItem = new Sprite(0, 0, createTextureRegion("bgstoreitems.png", 512, 512));
        backgroundStoreItem.setPosition(getX(150), getY(143));
        backgroundStoreItem.setSize(getX(500), getY(300));

        // The rating dialog's parts are built here but attached only by showRatingDialog.
        dialogsBgSprite = new Sprite(0, 0, createTextureRegion("dialogbg.png", 512, 512));
        dialogsBgSprite.setPosition(getX(190), getY(110));
        dialogsBgSprite.setSize(getX(420), getY(300));

        sureBtn = new AnimatedSprite(0, 0, createTiledTextureRegion("sure.png", 256,
                64)) {
            // Adds 500 coins only when a network is connected, but sets Rated in every case, so
            // onLoadScene stops offering the dialog. It then opens this app's market page, built
            // from the package name, and closes the dialog.
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        setCurrentTileIndex(1);
                        break;
                    case TouchEvent.ACTION_UP:
                        setCurrentTileIndex(0);
                        if (isInternetOn()) {
                            pref.edit().putInt("totalGoldCoins", pref.getInt("totalGoldCoins", 0) + 500).commit();
                            goldText.setText("" + pref.getInt("totalGoldCoins", 0));
                        }
                        pref.edit().putBoolean("Rated", true).commit();
                        String url = "market://details?id=" + getPackageName();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        removeRatingDialog();
                        break;
                }
                return true;
            }
        };

        sureBtn.setPosition(getX(260), getY(350));
        // Dialog buttons are a fixed fraction of the screen. At 1280x720 each is about 197 by 77
        // pixels.
        sureBtn.setSize(CAMERA_WIDTH * 0.1540f, CAMERA_HEIGHT * 0.1074f);

        laterBtn = new AnimatedSprite(0, 0, createTiledTextureRegion("later.png", 256,
                64)) {
            // Closes the dialog without setting Rated, so the prompt can return on a later visit.
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        setCurrentTileIndex(1);
                        break;
                    case TouchEvent.ACTION_UP:
                        setCurrentTileIndex(0);
                        removeRatingDialog();
                        break;
                }
                return true;
            }
        };
        laterBtn.setPosition(getX(425), getY(350));
        laterBtn.setSize(CAMERA_WIDTH * 0.1540f, CAMERA_HEIGHT * 0.1074f);

        // The text can hold up to 200 characters, enough for the longer message that
        // showRatingDialog sets later.
        dialogText = new ChangeableText(CAMERA_WIDTH * 35 / 100, CAMERA_HEIGHT * 50 / 100, textFont, "                rate us!\n To Get 500 Coins", 200);

    }

    /**
     * Attaches the prebuilt sprites in draw order. Later children draw over earlier ones, so the
     * full-screen background is drawn above the item panel and the strip, and the arrows and
     * balance are drawn above it. Only the visible group of items gets touch areas, through
     * registerStoreItemsTouchArea.
     */
    @Override
    public Scene onLoadScene() {
        Log.d("ERRORRR", "in onLoadScene");
        mEngine.registerUpdateHandler(new FPSLogger());
        scene = new Scene();
        // With binding on, the later events of a touch go to the area that received its
        // ACTION_DOWN. A press that slides off an arrow still delivers its ACTION_UP there.
        scene.setTouchAreaBindingEnabled(true);
        scene.attachChild(backgroundStoreItem);
        scene.attachChild(storeItemsEntity);
        scene.attachChild(background);
        scene.attachChild(next);
        scene.attachChild(previous);
        // The balance may have changed since onLoadResources set the starting text, so it is
        // refreshed from the preferences before the text is shown.
        goldText.setText("" + pref.getInt("totalGoldCoins", 0));
        scene.attachChild(goldText);
        storeItemsEntity.registerStoreItemsTouchArea();
        scene.registerTouchArea(next);
        scene.registerTouchArea(previous);
        // Music starts only when the shared Settings.music flag is on. onResume applies the same
        // check.
        if (Settings.music) {
            bg_music.play();
        }
        Log.d("ERRORRR", "in onLoadScene Finished");


        // While Rated is false, rateCountStore alternates between 0 and 1, so the dialog appears
        // on every second store load. Example: first load reads 0 and stores 1 with no dialog; the
        // second load reads 1, resets it to 0 and shows the dialog.
        if(!pref.getBoolean("Rated",false)){

            if(pref.getInt("rateCountStore",0)>=1){
                pref.edit().putInt("rateCountStore", 0).commit();

                // show dialog
                showRatingDialog();
            }else{
                pref.edit().putInt("rateCountStore", pref.getInt("rateCountStore", 0)+1).commit();
            }
        }
        try {
            // A loading dialog is shown at the end of scene setup. The update handler below
            // removes it once the engine starts updating the scene.
            progressDial = ProgressDialog.show(this, "","LOADING...");
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            // dismisses the loading dialog on the first engine update
            scene.registerUpdateHandler(new IUpdateHandler() {

                @Override
                public void reset() {

                }

                @Override
                public void onUpdate(float pSecondsElapsed) {
                    try{
                        progressDial.cancel();
                        scene.unregisterUpdateHandler(this);
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }

        return scene;
    }

    /**
     * All setup happens in onLoadScene, so there is nothing left to do here.
     */
    @Override
    public void onLoadComplete() {


    }

    BitmapTextureAtlas backgroundTextureAtlas;

    TextureRegion backgroundTextureRegion;
    Sprite background;
    Sprite backgroundStoreItem;
    /**
     * Assigned by the StoreItemContainerEntity constructor and read by showRatingDialog and
     * removeRatingDialog. It stays null until onLoadResources has built the container.
     */
    ArrayList<StoreItemSprite> mStoreItems;
    private Scene scene;
    Sound button_click;
    Music bg_music;
    AnimatedSprite laterBtn;
    AnimatedSprite sureBtn;
    ChangeableText dialogText;
    Sprite dialogsBgSprite;
    /**
     * Ad container and its close button, found by id in getRenderSurfaceViewID. delayHandler
     * brings them back 30 seconds after a close.
     */
    FrameLayout adsLayout;
    Handler delayHandler;
    ImageView adcrossingbtn;

    @Override
    protected int getLayoutID() {

        return R.layout.gamegl;
    }

    /**
     * Finds views by id, so it relies on the layout from getLayoutID() already being in place. It
     * starts the ad and wires the close button before returning the render surface id.
     */
    @Override
    protected int getRenderSurfaceViewID() {
        setupAdLayout();
        adsLayout = (FrameLayout) findViewById(R.id.adslayout);
        delayHandler = new Handler();
        adcrossingbtn = (ImageView) findViewById(R.id.adcrossingbtn);
        adcrossingbtn.setOnClickListener(new View.OnClickListener() {
            // A close hides the button and the ad area for 30 seconds (30 x 1000 ms), after which
            // both reappear. Each tap posts its own delayed restore.
            public void onClick(View v) {
                adcrossingbtn.setVisibility(View.INVISIBLE);
                adsLayout.setVisibility(View.INVISIBLE);
                delayHandler.postDelayed(new Runnable() {
                    public void run() {
                        adcrossingbtn.setVisibility(View.VISIBLE);
                        adsLayout.setVisibility(View.VISIBLE);
                    }
                }, 30 * 1000);
            }
        });
        return R.id.xmllayoutRenderSurfaceView;
    }

    /**
     * Sets a listener that shows the close button once an ad loads, then requests an ad. Any
     * exception is printed, and the screen runs without the ad.
     */
    private void setupAdLayout() {
        try {
            /** Creating an adView object */
            IMAdView mIMAdView = (IMAdView) findViewById(R.id.imAdview);
            mIMAdView.setIMAdListener(new IMAdListener() {

                @Override
                public void onShowAdScreen(IMAdView adView) {
                }

                @Override
                public void onLeaveApplication(IMAdView adView) {

                }

                @Override
                public void onDismissAdScreen(IMAdView adView) {
                }

                @Override
                public void onAdRequestFailed(IMAdView adView,
                                              IMAdRequest.ErrorCode errorCode) {
                }

                @Override
                public void onAdRequestCompleted(IMAdView adView) {
                    try {
                        adcrossingbtn.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

		/* Creating an ad-request */
            IMAdRequest mAdRequest = new IMAdRequest();
            mIMAdView.setIMAdRequest(mAdRequest);
		/* Starts loading the ad in background */
            mIMAdView.loadNewAd(mAdRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back ends the analytics session and finishes the activity. The key is then passed to the
     * superclass, as every other key is.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {


            case KeyEvent.KEYCODE_BACK:
                try {
                    FlurryAgent.onEndSession(this);
                } catch (Exception e) {
                }
                finish();
                break;
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Registers the purchase observer again before the superclass start, then opens the analytics
     * session and logs a Store page view and event.
     */
    @Override
    protected void onStart() {
        ResponseHandler.register(mDungeonsPurchaseObserver);
        super.onStart();
        FlurryAgent.setCatalogIntentName("com.ralmero.unblockparkingjam");
        FlurryAgent.enableAppCircle();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        FlurryAgent.setUseHttps(true);
        FlurryAgent.onPageView();
        FlurryAgent.logEvent("Store");
    }

    @Override
    protected void onStop() {
        // Pairs with the registration in onStart.
        ResponseHandler.unregister(mDungeonsPurchaseObserver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the billing service. Any failure is ignored so the superclass cleanup still
        // runs.
        try {
            mBillingService.unbind();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Pauses the music before the superclass pause. The null check covers a load that failed or
     * has not happened yet.
     */
    public void onPause() {

        if (bg_music != null) {
            bg_music.pause();
        }
        super.onPause();
    }

    /**
     * On each resume, starts the Metaps reward with a MyReceiver that holds the preferences,
     * confirms pending offer results, and refreshes the balance. If this runs before
     * onLoadResources has created goldText, the exception is printed and the music check and
     * superclass call still run.
     */
    public void onResume() {

        try {

            pref = getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);

            final Receiver receiver = new MyReceiver(pref);
            MetapsFactory.startReward(this, receiver, "YOUR_METAPS_APP_ID", "Store Free Coins");

            MetapsFactory.confirmOfferResultAll();

            goldText.setText("" + pref.getInt("totalGoldCoins", 0));

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Settings.music && bg_music != null) {
            bg_music.resume();
        }
        super.onResume();
    }

    /**
     * Base class for every store item. It sizes itself to 145 by 210 reference units, shows the
     * pressed tile on down and the normal tile on up, then passes every touch event, not just up,
     * to onStoreItemTouch. It always reports the touch as handled.
     */
    abstract class StoreItemSprite extends AnimatedSprite {

        public StoreItemSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
            super(pX, pY, pTiledTextureRegion);

            setSize(Store.getX(145), Store.getY(210));
        }

        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
            switch (pSceneTouchEvent.getAction()) {
                case TouchEvent.ACTION_DOWN:
                    setCurrentTileIndex(1);
                    break;
                case TouchEvent.ACTION_UP:
                    setCurrentTileIndex(0);
                    break;
            }
            onStoreItemTouch(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            return true;
        }

        abstract void onStoreItemTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    /**
     * Holds the items as children in one row and scrolls the whole row by moving itself along x,
     * one group of itemsInAGroup at a time. Its layout and scroll state live in Store's fields,
     * not in the entity. Example at 1280x720: items are 232 px wide, padding is 8 and groupPadding
     * is 48, so positions run 0, 240, 480, 760, 1000, 1240, 1520 and onward.
     */
    class StoreItemContainerEntity extends Entity {
        public StoreItemContainerEntity(ArrayList<StoreItemSprite> storeItems, float padding) {
            mPadding = padding;
            mStoreItems = storeItems;
            float left = 0, top = 0;
            marginX = Store.getX(177);
            marginY = Store.getY(189);
            setPosition(marginX, marginY);
            // An empty list leaves itemWidth at 0 and builds zero-length arrays.
            if (mStoreItems.size() > 0)
                itemWidth = mStoreItems.get(0).getWidthScaled();

            widths = new float[mStoreItems.size()];
            positions = new float[mStoreItems.size()];
            for (int i = 0; i < mStoreItems.size(); i++) {
                StoreItemSprite storeItem = mStoreItems.get(i);
                storeItem.setPosition(left, top);
                positions[i] = left;
                attachChild(storeItem);
                widths[i] = storeItem.getWidth();
                // The wider groupPadding follows the last item of each group, so groups sit
                // farther apart than items within a group.
                if ((i + 1) % itemsInAGroup == 0) {
                    left += storeItem.getWidth() + groupPadding;
                } else {
                    left += storeItem.getWidth() + padding;
                }

            }
        }

        /**
         * Clears every item's touch area, then registers only the visible group: indices
         * currentItemIndex to currentItemIndex + 2, cut off at the end of the list. With 10 items
         * and index 9, only item 9 is registered.
         */
        void registerStoreItemsTouchArea() {
            int i;
            // unregister all
            for (i = 0; i < mStoreItems.size(); i++) {
                scene.unregisterTouchArea(mStoreItems.get(i));
            }

            // register current, only '3' at once
            for (i = currentItemIndex; i < mStoreItems.size() && i < currentItemIndex + itemsInAGroup; i++) {
                scene.registerTouchArea(mStoreItems.get(i));
            }
        }

        /**
         * Used while a slide runs, so no item can be tapped until the strip stops.
         */
        void unregisterStoreItemsTouchArea() {
            int i;
            // unregister all
            for (i = 0; i < mStoreItems.size(); i++) {
                scene.unregisterTouchArea(mStoreItems.get(i));
            }
        }

        /**
         * Slides back one group if a full group lies to the left. The target x is marginX minus
         * the offset of that group's first item, which puts that item at the left margin. At
         * 1280x720, going from index 3 back to 0 targets 283.2 - 0 = 283.2. Any running slide is
         * removed first.
         */
        public void previous() {
            if (currentItemIndex >= itemsInAGroup) {
                float newXPosition = marginX - positions[currentItemIndex - itemsInAGroup];
                Log.d("NEW ALGO", "POSITINO " + newXPosition);
                if (storeItemsMoveXModifier != null) {
                    unregisterEntityModifier(storeItemsMoveXModifier);
                }
                unregisterStoreItemsTouchArea();
                // currentItemIndex changes when the half-second slide starts, not here. The slide
                // starts from currentXPosition, which setPosition keeps up to date.
                storeItemsMoveXModifier = new MoveXModifier(0.5f, currentXPosition, newXPosition, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                        currentItemIndex -= itemsInAGroup;
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                        registerStoreItemsTouchArea();
                    }
                });
                registerEntityModifier(storeItemsMoveXModifier);
            }
        }

        /**
         * Slides forward while the current index is below size minus itemsInAGroup. With 10 items
         * the index steps 0, 3, 6, 9 and stops there, since 9 is not below 7. From index 0 at
         * 1280x720 the target is 283.2 - 760 = -476.8, which brings item 3 to the left margin.
         */
        public void next() {
            if (currentItemIndex < mStoreItems.size() - itemsInAGroup) {
                float newXPosition = marginX - positions[currentItemIndex + itemsInAGroup];
                Log.d("NEW ALGO", "POSITINO " + newXPosition);
                unregisterStoreItemsTouchArea();

                if (storeItemsMoveXModifier != null) {
                    unregisterEntityModifier(storeItemsMoveXModifier);
                }
                storeItemsMoveXModifier = new MoveXModifier(0.5f , currentXPosition, newXPosition, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                        currentItemIndex += itemsInAGroup;
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                        registerStoreItemsTouchArea();
                    }
                });
                registerEntityModifier(storeItemsMoveXModifier);
            }
        }

        /**
         * Records every x and y set on the container, including the starting margin, so the next
         * slide starts from the last position set.
         */
        @Override
        public void setPosition(float pX, float pY) {
            super.setPosition(pX, pY);
            currentXPosition = pX;
            currentYPosition = pY;
        }
    }

    StoreItemContainerEntity storeItemsEntity;
    AnimatedSprite next;
    AnimatedSprite previous;
    ChangeableText goldText;
    float marginX;
    float marginY;
    float itemWidth;
    float[] widths;
    float[] positions;
    MoveXModifier storeItemsMoveXModifier;
    float currentXPosition;
    float currentYPosition;
    float mPadding;
    float groupPadding = getX(30);
    /**
     * Index of the first item in the visible group. It starts at 0 and changes only in steps of
     * itemsInAGroup, so it is always a multiple of that size.
     */
    int currentItemIndex = 0;
    /**
     * Group size used by layout, touch registration, scrolling and the rating dialog.
     */
    int itemsInAGroup = 3;
    /**
     * Set by the hint trades just before they update the stored hints and coins.
     */
    int coinsToBeDeducted;
    int hintsToBePurchased;

    /**
     * Store item images load into 512 by 256 atlases as two side-by-side tiles.
     */
    TiledTextureRegion createStoreItemTextureRegion(String assetName) {
        return createTiledTextureRegion(assetName, 512, 256);
    }

    /**
     * Each call creates and loads its own atlas of the given size, and cuts the asset into 2
     * columns and 1 row. Tile 0 is the normal look and tile 1 the pressed look, as the touch
     * handlers use them.
     */
    TiledTextureRegion createTiledTextureRegion(String assetName, int width, int height) {
        BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        getTextureManager().loadTexture(textureAtlas);

        return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, this, assetName, 0, 0, 2, 1);
    }

    /**
     * Same as createTiledTextureRegion, but returns one untiled region.
     */
    TextureRegion createTextureRegion(String assetName, int width, int height) {
        BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        getTextureManager().loadTexture(textureAtlas);

        return BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, this, assetName, 0, 0);
    }


    /**
     * Scales a reference x to pixels against a width of 800 when the screen is wider than tall,
     * otherwise 480. At 1280x720, getX(30) = 30 / 800 x 1280 = 48.
     */
    public static float getX(float x) {
        int referenceWidth = 480;
        if (CAMERA_WIDTH > CAMERA_HEIGHT) {
            referenceWidth = 800;
        }
        return x / referenceWidth * CAMERA_WIDTH;
    }

    /**
     * Scales against a height of 480 unless the screen is taller than wide, in which case 800. At
     * 1280x720, getY(210) = 210 / 480 x 720 = 315.
     */
    public static float getY(float y) {
        int referenceHeight = 480;
        if (CAMERA_HEIGHT > CAMERA_WIDTH) {
            referenceHeight = 800;
        }
        return y / referenceHeight * CAMERA_HEIGHT;
    }
    /**
     * Message read by showToast when its runnable runs, not when the runnable is posted.
     */
    String toastString = "";

    /**
     * Returns true if any network whose type name is WIFI or MOBILE, in any letter case, reports
     * itself connected. Other network types are ignored. It checks only the device's link state,
     * not whether a server can be reached.
     */
    public boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        boolean connected = false;
        ConnectivityManager connec = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        NetworkInfo[] netInfo = connec.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }

        // Check for connectivity
        if (haveConnectedWifi || haveConnectedMobile) {
            connected = true;
        }

        return connected;
    }

    /**
     * Posts the toast to the UI thread because the callers run on the update thread. The toast
     * shows whatever toastString holds at that moment, and any exception from it is dropped.
     */
    private void showToast() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // stuff that updates ui
                try {

                    Toast.makeText(Store.this, toastString, 3)
                            .show();
                } catch (Exception e) {
                }
            }
        });

    }
    /**
     * Attaching runs on the update thread, and each hasParent check keeps a second call from
     * attaching a sprite twice. Touch areas change at once: only the two dialog buttons stay
     * registered, and the arrows and every item lose theirs, so taps cannot reach the store behind
     * the dialog.
     */
    public void showRatingDialog() {
        dialogText.setText("             Rate US! /\n     To Get 500 Coins");
        mEngine.runOnUpdateThread(new Runnable() {

            @Override
            public void run() {
                if (!dialogsBgSprite.hasParent()) {
                    scene.attachChild(dialogsBgSprite);
                }
                if (!dialogText.hasParent()) {
                    scene.attachChild(dialogText);
                }
                if (!laterBtn.hasParent()) {
                    scene.attachChild(laterBtn);
                }
                if (!sureBtn.hasParent()) {
                    scene.attachChild(sureBtn);
                }
            }

        });
        scene.registerTouchArea(laterBtn);
        scene.registerTouchArea(sureBtn);
        scene.unregisterTouchArea(next);
        scene.unregisterTouchArea(previous);
        for (int i = 0; i < mStoreItems.size(); i++) {
            scene.unregisterTouchArea(mStoreItems.get(i));
        }
    }

    /**
     * Undoes showRatingDialog. It detaches the sprites on the update thread and restores the
     * arrows and the current group's items, using the same index range as
     * registerStoreItemsTouchArea.
     */
    public void removeRatingDialog() {
        mEngine.runOnUpdateThread(new Runnable() {

            @Override
            public void run() {
                scene.detachChild(dialogsBgSprite);
                scene.detachChild(dialogText);
                scene.detachChild(laterBtn);
                scene.detachChild(sureBtn);
            }

        });
        scene.unregisterTouchArea(laterBtn);
        scene.unregisterTouchArea(sureBtn);
        scene.registerTouchArea(next);
        scene.registerTouchArea(previous);
        for (int i = currentItemIndex; i < mStoreItems.size() && i < currentItemIndex + itemsInAGroup; i++) {
            scene.registerTouchArea(mStoreItems.get(i));
        }
    }
    /**
     * Receives billing callbacks through the PurchaseObserver base, built with this activity and
     * the Handler from onLoadResources. Only a PURCHASED state has an effect: it posts a refresh
     * of goldText from the stored balance without changing the balance. Refunds and request
     * responses are received but change nothing.
     */
    private class DungeonsPurchaseObserver extends PurchaseObserver {

        public DungeonsPurchaseObserver(Handler handler) {
            super(Store.this, handler);
        }

        @Override
        public void onBillingSupported(boolean supported) {
        }

        @Override
        public void onPurchaseStateChange(Consts.PurchaseState purchaseState,
                                          String itemId, int quantity, long purchaseTime,
                                          String developerPayload) {

            if (purchaseState == Consts.PurchaseState.PURCHASED) {

                // A new Handler is tied to the current thread's looper, so the posted text update
                // runs on that thread.
                Handler toastHandler = new Handler();
                Runnable toastRunnable = new Runnable() {

                    @Override
                    public void run() {
                        Store.this.goldText.setText("" + Store.this.pref.getInt("totalGoldCoins", 0));
                    }
                };
                toastHandler.post(toastRunnable);
            } else if (purchaseState == Consts.PurchaseState.REFUNDED) {

            }
        }

        @Override
        public void onRequestPurchaseResponse(VMService.RequestPurchase request,
                                              Consts.ResponseCode responseCode) {
            if (responseCode == Consts.ResponseCode.RESULT_OK) {

            } else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {

            } else {
            }

        }

        @Override
        public void onRestoreTransactionsResponse(VMService.RestoreTransactions request,
                                                  Consts.ResponseCode responseCode) {
            if (responseCode == Consts.ResponseCode.RESULT_OK) {

            } else {

            }

        }
    }
}
