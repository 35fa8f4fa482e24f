package com.norvolio.planetswar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.example.games.basegameutils.GoBaseGameActivity;
import com.norvolio.manager.CardsData;
import com.norvolio.manager.Database;
import com.norvolio.manager.ResourcesManager;
import com.norvolio.manager.SceneManager;
import com.norvolio.manager.SecurePreferences;
import com.norvolio.scene.ConsoleScene;
import com.norvolio.scene.GameScene;
import com.norvolio.scene.MenuScene;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;

public class GameActivity extends GoBaseGameActivity {

    static CountDownTimer reloadVideo;
    static CountDownTimer reloadBanner;

    //// All Ads ///
    public static RewardedVideoAd mRewardedVideoAd;
    public static boolean isIAB_Availabel;
    public static MyBilling IAB;
    public static AdView adView;
    //// Paramters of My App ///
    public static CountDownTimer signout;
    public static CountDownTimer saveToCloud;
    public static CountDownTimer signer;
    public static CountDownTimer startGame;
    public static CountDownTimer leave;
    public static CountDownTimer card;
    public static CountDownTimer emojiis;
    public static CountDownTimer chats;
    public static CountDownTimer achievement;
    public static CountDownTimer open_leaderboard;
    public static CountDownTimer loadAandL;
    public static CountDownTimer leaderboard;
    public static CountDownTimer achie_victorious;
    public static CountDownTimer achie_rocket;
    public static CountDownTimer achie_cards_master;
    public static CountDownTimer achie_gifts_coll;
    public static CountDownTimer achie_grand_prize;
    public static CountDownTimer achie_cannon;
    public static CountDownTimer achie_destroyer;
    public static List<Achievement> achievementList = null;
    public static List<LeaderboardScore> leaderboardAllTime = null;
    public static int LeaderboardPages = 0;
    public static String mRoomId = null;
    public static byte[] emoji = new byte[3];
    public static byte[] chat = new byte[100];
    public static byte[] name = new byte[25 + 2];
    public static SaveGame mySave;
    public static boolean isSynced;
    public static boolean canDecreasTime;
    public static NetworkInfo activeNetworkInfo;
    public static boolean isSavedFromMenu;
    public static boolean isHandlerStarted;
    public static Handler handler;
    public static Runnable runnable;
    public static final int CAMERA_WIDTH = 480;
    public static final int CAMERA_HEIGHT = 800;
    private static final int MAX_RESULTS = 25;
    //// Define Variables- ///
    static ConnectivityManager connectivityManager;
    RelativeLayout relativeLayout;
    FrameLayout.LayoutParams relativeLayoutLayoutParams;
    private int ACRC = 74199;
    private int leaderboardRequestCode = 54779;
    private Camera camera;
    private AdRequest adRequest;
    private boolean isSaveLoaded;
    ArrayList<Participant> mParticipants = null;
    String mMyId = null;
    byte[] mMsgBuf = new byte[3];
    public WebView myWebView = null;

    /**
     * reloadBanner is created in setTimers; calling this before onSetContentView throws
     * NullPointerException.
     */
    public static void loadAgain() {

        reloadBanner.start();
    }

    public static void loadRewardedVideoAd() {

        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
    }

    /**
     * The reward depends on the scene open when the ad ends. The shop gives gift type 2, a game
     * adds 5 coins, and any other scene gets nothing.
     */
    private void reward() {
        if (SceneManager.getInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_SHOP) {

            Database.setGiftOrPrize(2);
            SceneManager.getInstance().gift();
        }

        if (SceneManager.getInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_GAME) {
            int coins = Database.getCoins();
            Database.setCoins(coins + 5);
            GameScene.coinBonus.setText("+" + (Database.getBetReward() + 5));
            GameScene.btn.setX(240);
            GameScene.giftBlock.setY(-60);
        }


    }

    //// New Ads ////
    RewardedVideoAdListener admobVideo = new RewardedVideoAdListener() {

        @Override
        public void onRewardedVideoAdLoaded() {
        }

        @Override
        public void onRewardedVideoAdOpened() {
        }

        @Override
        public void onRewardedVideoStarted() {
        }

        @Override
        public void onRewardedVideoAdClosed() {
            // A rewarded ad plays once, so the next one is loaded as soon as this one closes.
            loadRewardedVideoAd();
        }

        @Override
        public void onRewarded(RewardItem reward) {

            reward();

        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            // Retries after 3 seconds, with no limit on attempts.
            reloadVideo.start();
        }
    };

    private IUnityAdsListener unityListener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

            // Only a completed Unity video grants the reward; skipped or failed ones do not.
            if (finishState == UnityAds.FinishState.COMPLETED) reward();

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        }
    };

    @Override
    public EngineOptions onCreateEngineOptions() {
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", unityListener);
        isIAB_Availabel = false;
        IAB = new MyBilling(this);
        IAB.onCreate();
        // A fixed 480x800 portrait camera. FillResolutionPolicy stretches it to fill the screen,
        // so the aspect ratio is not kept.
        this.camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        IResolutionPolicy resolutionPolicy = new FillResolutionPolicy();
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, resolutionPolicy, this.camera);
        engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
        engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
        engineOptions.getRenderOptions().setDithering(true);
        // Database.settings must be set here: AndEngine calls this before onSetContentView, which
        // reads and writes Database.
        Database.settings = new SecurePreferences(this); /// Init database
        mySave = new SaveGame();
        isSaveLoaded = false;
        isSavedFromMenu = false;
        return engineOptions;
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
        ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
        SceneManager.getInstance().createGameScene(pOnCreateSceneCallback);
    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    public synchronized void onResumeGame() {
        super.onResumeGame();
        SceneManager.getInstance().getCurrentScene().onResume();
    }

    @Override
    public synchronized void onPauseGame() {
        super.onPauseGame();
        SceneManager.getInstance().getCurrentScene().onPause();
    }

    @Override
    protected void onSetContentView() {
        hideNav();
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
        {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Whenever the navigation bar comes back, it is hidden again after 2 seconds.
                if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                    CountDownTimer hide = new CountDownTimer(2000, 2000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {

                            hideNav(); // hide the layout again

                        }
                    };
                    hide.start();
                }
            }
        });

        handler();

        int rate = Database.getRate();

        // The rate counter stops at 100.
        if (rate < 100) {

            Database.setRate(rate + 1);

        }

        Database.setEnemyNAME(Database.pickRandName());
        Database.setEnemyNameLang(0);

        setTheme(R.style.AppTheme);

        myWebView = new WebView(this);
        final WebSettings settings = myWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        myWebView.addJavascriptInterface(new UserManager(this), "Android");
        myWebView.loadUrl("https://www.games-maker.example/dtpsp");

        Database.setReady(true);
        Database.setWant(false);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        adView = new AdView(this);
        // The banner overlays the top of the game surface inside a FrameLayout and starts
        // invisible.
        adView.setVisibility(View.INVISIBLE);
        final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.BANNER);

        adRequest = new AdRequest.Builder().build();

        adView.setBackgroundColor(Color.TRANSPARENT);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                loadAgain();

            }
        });

        adView.refreshDrawableState();


        relativeLayout = new RelativeLayout(this);
        relativeLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        this.mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);

        final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
        surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

        FrameLayout frameLayout = new FrameLayout (this);
        FrameLayout.LayoutParams fparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(adView, adViewLayoutParams);
        relativeLayout.addView(frameLayout, fparams);
        setContentView(relativeLayout, relativeLayoutLayoutParams);

        //// New Google Ads ////
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(admobVideo);

        setTimers();
    }

    /**
     * Builds a once-a-second tick that takes 1000 ms off Database time while canDecreasTime is
     * true. onResume and onPause toggle that flag, so time only runs down while the activity is in
     * front. The tick reschedules itself until Database.isGift() is true. It starts only once
     * posted to handler, and isHandlerStarted turns true on the first tick.
     */
    private void handler() {
        isHandlerStarted = false;
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                isHandlerStarted = true;
                if (canDecreasTime) {

                    long remain = Database.getTime();

                    Database.setTime(remain - 1000L);
                }
                if (!Database.isGift()) {
                    handler.postDelayed(this, 1000L);

                }

            }
        };
    }

    /**
     * All these timers are built here, on the UI thread, and a CountDownTimer delivers onFinish on
     * the thread that created it. The 1 ms timers therefore act as a hop: other classes call
     * start() from the engine thread, and the work in onFinish runs on the UI thread.
     */
    private void setTimers() {
        reloadBanner = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                adView.loadAd(adRequest);
            }
        };

        reloadVideo = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                loadRewardedVideoAd();
            }
        };

        signout = new CountDownTimer(20, 20) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                signOut();
                Database.setSigned(false);
                isSaveLoaded = false;
                mySave.myData.flush();
            }
        };
        saveToCloud = new CountDownTimer(1, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                boolean state = getGameHelper().isSignedIn();
                if (state) {
                    mySave.saveSnapshot(getApiClient(), 0);
                }
            }
        };

        signer = new CountDownTimer(1, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                boolean state = getGameHelper().isSignedIn();
                if (state) {
                    MenuScene.startSignOUtalert = 1;
                }
                if (!state) {

                    beginUserInitiatedSignIn();
                }

            }
        };

        startGame = new CountDownTimer(1, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {

                startQuickGame();

            }
        };
        leave = new CountDownTimer(1, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {

                leaveRoom();

            }
        };
        card = new CountDownTimer(1, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {

                // Positions go out in tenths so a point on the 480x800 camera fits in a byte. For
                // example, x 235 becomes 23.5 and is sent as 23; the receiver rebuilds 230, so a
                // card lands within 10 units of where it was played.
                sender(Database.getCard(), Database.getX() / 10.0F, Database.getY() / 10.0F);

            }
        };
        emojiis = new CountDownTimer(1, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {

                emojiis();

            }
        };
        chats = new CountDownTimer(1, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {

                chats();

            }
        };
        achievement = new CountDownTimer(1, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {

                boolean state = getGameHelper().isSignedIn();
                if (state) {
                    MenuScene.openAchieve.start();
                }
                if (!state) {

                    beginUserInitiatedSignIn();
                }

            }
        };
        open_leaderboard = new CountDownTimer(1, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                boolean state = getGameHelper().isSignedIn();
                if (state) {
                    MenuScene.openLboard.start();
                }
                if (!state) {

                    beginUserInitiatedSignIn();
                }

            }
        };
        loadAandL = new CountDownTimer(1, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                loadAchievements();
                loadLeaderboards();
            }
        };
        leaderboard = new CountDownTimer(1, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                boolean state = getGameHelper().isSignedIn();
                int best = Database.getCups();
                // A score is submitted only when signed in and at least 1 cup is held; the cached
                // list is then dropped and reloaded.
                if (state && best >= 1) {

                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_best_scores), best);
                    leaderboardAllTime = null;

                    loadLeaderboards();
                }

            }
        };
        // One win advances all three victorious tiers at once. After any increment achievementList
        // is set to null, so readers see no list until the reload finishes. While the client is
        // disconnected nothing happens, and the increment is not kept for later.
        achie_victorious = new CountDownTimer(1, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (getApiClient().isConnected()) {

                    Games.Achievements.increment(
                            getApiClient(), getString(R.string.achievement_victorious_i), 1);

                    Games.Achievements.increment(
                            getApiClient(), getString(R.string.achievement_victorious_ii), 1);

                    Games.Achievements.increment(
                            getApiClient(), getString(R.string.achievement_victorious_iii), 1);
                    achievementList = null;
                    loadAchievements();
                }

            }
        };
        achie_rocket = new CountDownTimer(1, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (getApiClient().isConnected()) {

                    Games.Achievements.increment(
                            getApiClient(), getString(R.string.achievement_rocket_launcher), 1);
                    achievementList = null;
                    loadAchievements();
                }

            }
        };
        achie_cards_master = new CountDownTimer(1, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (getApiClient().isConnected()) {

                    Games.Achievements.increment(
                            getApiClient(), getString(R.string.achievement_cards_master), 1);
                    achievementList = null;
                    loadAchievements();

                }

            }
        };
        achie_gifts_coll = new CountDownTimer(1, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (getApiClient().isConnected()) {

                    Games.Achievements.increment(
                            getApiClient(), getString(R.string.achievement_gifts_collector), 1);
                    achievementList = null;
                    loadAchievements();

                }

            }
        };
        achie_grand_prize = new CountDownTimer(1, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (getApiClient().isConnected()) {

                    Games.Achievements.increment(
                            getApiClient(), getString(R.string.achievement_grand_prize), 1);
                    achievementList = null;
                    loadAchievements();

                }

            }
        };
        achie_cannon = new CountDownTimer(1, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (getApiClient().isConnected()) {

                    Games.Achievements.increment(
                            getApiClient(), getString(R.string.achievement_super_cannon), 1);
                    achievementList = null;
                    loadAchievements();

                }

            }
        };
        achie_destroyer = new CountDownTimer(1, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (getApiClient().isConnected()) {

                    // As with victorious, one call advances all three destroyer tiers.
                    Games.Achievements.increment(
                            getApiClient(), getString(R.string.achievement_destroyer_i), 1);

                    Games.Achievements.increment(
                            getApiClient(), getString(R.string.achievement_destroyer_ii), 1);

                    Games.Achievements.increment(
                            getApiClient(), getString(R.string.achievement_destroyer_iii), 1);
                    achievementList = null;
                    loadAchievements();

                }

            }
        };

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is passed to the current scene. onBackPressed is empty, so the activity itself
        // never closes on back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
        }
        return false;
    }


    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onResume() {
        super.onResume();
        mRewardedVideoAd.resume();


        // The countdown in handler ticks only while this flag is true.
        canDecreasTime = true;


    }

    @Override
    public void onPause() {
        super.onPause();
        mRewardedVideoAd.pause();
        canDecreasTime = false;

    }

    @Override
    public void onStop() {
        super.onStop();
        if (SceneManager.getInstance().getCurrentScene() != null) {
            SceneManager.getInstance().getCurrentScene().onStop();

        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        mRewardedVideoAd.destroy();
        System.exit(0);
        IAB.onDestroy();
    }

    @Override
    public void onBackPressed() {


    } /// To Disable back button

    public static boolean isGooglePlayServicesAvailable(Activity activity, int requestcode) {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int isAvailable = api.isGooglePlayServicesAvailable(activity);
        return isAvailable == ConnectionResult.SUCCESS;
    }

    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int isAvailable = api.isGooglePlayServicesAvailable(activity);
        if (isAvailable == ConnectionResult.SUCCESS) {
            return true;
        } else if (api.isUserResolvableError(isAvailable)) {
            // Shows the Play services fix-up dialog; cancelling it ends the process. The method
            // still returns false when the dialog is shown.
            Dialog dialog = api.getErrorDialog(activity, isAvailable, 2404, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    System.exit(0);
                }
            });
            dialog.show();
        }
        return false;
    }


    @Override
    public void onSignInFailed() {
        Database.setSigned(false);
        int A = Database.getIDs("idA");
        int B = Database.getIDs("idB");
        int C = Database.getIDs("idC");
        // Local save data is flushed only when all three stored IDs are nonzero.
        if (A != 0 && B != 0 && C != 0) mySave.myData.flush();
    }

    @Override
    public void onSignInSucceeded() {
        Database.setSigned(true);
        String me = Games.Players.getCurrentPlayer(getApiClient()).getDisplayName();
        Database.setMYGPGSNAME(me);

        // The snapshot loads once per sign-in. isSaveLoaded is cleared again by sign-out and by
        // the reconnect-required result, so a later sign-in reloads it.
        if (!isSaveLoaded) {

            mySave.initilaze(getApiClient());
            isSaveLoaded = true;
            // After sign-in, any scene other than menu or splash moves to the menu; on the menu,
            // achievements and leaderboards are then loaded.
            if (SceneManager.getInstance().getCurrentSceneType() != SceneManager.SceneType.SCENE_MENU && SceneManager.getInstance().getCurrentSceneType() != SceneManager.SceneType.SCENE_SPLASH) {
                SceneManager.getInstance().menu();
            }

            if (SceneManager.getInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_MENU) {
                MenuScene.recallIn(5);
                loadAandL.start();
            }
            // Rebuilds handler and runnable and resets isHandlerStarted.
            handler();

        }
    }

    /// My Functions ///
    void startQuickGame() {
        Database.setReady(false);
        Database.setEnemyNAME(Database.pickRandName());
        Database.setEnemyNameLang(0);
        // Exactly one auto-matched opponent; bit mask 0 sets no exclusive roles. Ready is false
        // while a match is being set up and true again after leaving.
        Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(1, 1, 0L);
        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(gameUpdateListener);
        rtmConfigBuilder.setMessageReceivedListener(gameMsgListener);
        rtmConfigBuilder.setRoomStatusUpdateListener(gameListener);
        rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
        Games.RealTimeMultiplayer.create(getApiClient(), rtmConfigBuilder.build());
    }


    void leaveRoom() {

        // Leaves only with a known room and a network, and clears mRoomId at once rather than in
        // onLeftRoom. Offline, only the local state is reset.
        if (mRoomId != null && isNetworkAvailable()) {
            Database.setReady(true);
            Games.RealTimeMultiplayer.leave(getApiClient(), gameUpdateListener, mRoomId);
            mRoomId = null;
        }
        if (!isNetworkAvailable()) reseter();

    }

    void updateRoom(Room room) {
        if (room != null) {
            // Offline, the room is reset but the previous participant list is kept.
            if (isNetworkAvailable()) mParticipants = room.getParticipants();
            if (!isNetworkAvailable()) reseter();
        }
        if (mParticipants != null) {
            updatePeerScoresDisplay();
        }
    }

    RoomUpdateListener gameUpdateListener = new RoomUpdateListener() {

        public void onRoomCreated(int statusCode, Room room) {
            if (isNetworkAvailable()) {
                if (room != null) {
                    mRoomId = room.getRoomId();
                }
            }
            // isWant is checked at each room step; once the player no longer wants a match, the
            // room is left as soon as it exists.
            if (!Database.isWant()) {

                leaveRoom();
            }
        }

        public void onRoomConnected(int statusCode, Room room) {
            if (statusCode != GamesStatusCodes.STATUS_OK) leaveRoom();
            else {
                if (Database.isWant())
                    startGame();
                if (!Database.isWant()) leaveRoom();
                updateRoom(room);
            }
        }


        @Override
        public void onJoinedRoom(int statusCode, Room room) {
            if (statusCode != GamesStatusCodes.STATUS_OK) leaveRoom();

            else {
                if (isNetworkAvailable()) {
                    mRoomId = room.getRoomId();
                }
                Database.setReady(false);
                if (!Database.isWant()) {

                    leaveRoom();

                }
            }
        }

        @Override
        public void onLeftRoom(int i, String s) {

        }

    };

    /**
     * Both sides send their five card levels (types 6-10) and five decks (types 11-15), then the
     * name. Each goes twice because unreliable messages may be lost; a repeat only overwrites the
     * same slot on the receiver. y is 1 and unused for these types. The scene switches to play one
     * second later.
     */
    void startGame() {

        sender(6, CardsData.getLevel("level1"), 1);
        sender(7, CardsData.getLevel("level2"), 1);
        sender(8, CardsData.getLevel("level3"), 1);
        sender(9, CardsData.getLevel("level4"), 1);
        sender(10, CardsData.getLevel("level5"), 1);
        sender(6, CardsData.getLevel("level1"), 1);
        sender(7, CardsData.getLevel("level2"), 1);
        sender(8, CardsData.getLevel("level3"), 1);
        sender(9, CardsData.getLevel("level4"), 1);
        sender(10, CardsData.getLevel("level5"), 1);

        sender(11, CardsData.getDeck("deck1"), 1);
        sender(12, CardsData.getDeck("deck2"), 1);
        sender(13, CardsData.getDeck("deck3"), 1);
        sender(14, CardsData.getDeck("deck4"), 1);
        sender(15, CardsData.getDeck("deck5"), 1);
        sender(11, CardsData.getDeck("deck1"), 1);
        sender(12, CardsData.getDeck("deck2"), 1);
        sender(13, CardsData.getDeck("deck3"), 1);
        sender(14, CardsData.getDeck("deck4"), 1);
        sender(15, CardsData.getDeck("deck5"), 1);

        sendMyName(16);
        sendMyName(16);

        CountDownTimer startPlaying = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                SceneManager.getInstance().play();

            }
        };
        startPlaying.start();
    }

    void updatePeerScoresDisplay() {
        if (mRoomId != null) for (Participant p : mParticipants) {
            if (p.getParticipantId().equals(mMyId)) Database.setMYGPGSNAME(p.getDisplayName());
        }
    }

    /**
     * Packs one three-byte message: [type, x, y]. Each float is cast to byte, so fractions are
     * dropped and only -128..127 survive. The same mMsgBuf is reused for every send.
     */
    private void sender(float type, float x, float y) {

        mMsgBuf[0] = (byte) type;
        mMsgBuf[1] = (byte) x;
        mMsgBuf[2] = (byte) y;

        if (mRoomId != null) for (Participant p : mParticipants) {
            if (!p.getParticipantId().equals(mMyId)) {
                Games.RealTimeMultiplayer.sendUnreliableMessage(getApiClient(), mMsgBuf, mRoomId, p.getParticipantId());
            }
        }
    }

    /**
     * Name message layout: [type, language, length, name bytes]. It is copied into the shared
     * 27-byte name array, so the encoded name may take at most 24 bytes; a longer one makes
     * arraycopy throw. The full array is always sent, and bytes past a short name may still hold
     * an earlier, longer one, so the receiver cuts by the length byte.
     */
    private void sendMyName(int type) {
        String myName = Database.getMyNAME();
        byte[] info = new byte[3]; /// byte size for (info)

        info[0] = (byte) type;
        info[1] = (byte) Database.getMyNameLang();
        info[2] = (byte) myName.length();

        byte[] theName = myName.getBytes();

        System.arraycopy(info, 0, name, 0, info.length);
        System.arraycopy(theName, 0, name, info.length, theName.length);

        if (mRoomId != null) for (Participant p : mParticipants) {
            if (!p.getParticipantId().equals(mMyId)) {
                Games.RealTimeMultiplayer.sendUnreliableMessage(getApiClient(), name, mRoomId, p.getParticipantId());
            }
        }
    }

    public static boolean isNetworkAvailable() {
        // Needs connectivityManager, which is set in onSetContentView; calling this earlier throws
        // NullPointerException. The result is also stored in activeNetworkInfo.
        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void reseter() {
        Database.setReady(true);
        mRoomId = null;
    }

    private void emojiis() {
        // Sends the shared 3-byte emoji array, filled elsewhere, to every other participant.
        // Nothing is sent while mRoomId is null.
        if (mRoomId != null) for (Participant p : mParticipants) {

            if (!p.getParticipantId().equals(mMyId) && !p.getParticipantId().equals(null)) {

                Games.RealTimeMultiplayer.sendUnreliableMessage(getApiClient(), emoji, mRoomId, p.getParticipantId());
            }
        }
    }

    private void chats() {
        if (mRoomId != null) for (Participant p : mParticipants) {

            if (!p.getParticipantId().equals(mMyId) && !p.getParticipantId().equals(null)) {
                Games.RealTimeMultiplayer.sendUnreliableMessage(getApiClient(), chat, mRoomId, p.getParticipantId());
            }
        }
    }

    RoomStatusUpdateListener gameListener = new RoomStatusUpdateListener() {
        @Override
        public void onRoomAutoMatching(Room room) {
            if (room.getStatus() != Room.ROOM_STATUS_AUTO_MATCHING) leaveRoom();
            updateRoom(room);
        }

        @Override
        public void onRoomConnecting(Room room) {
            updateRoom(room);
        }

        @Override
        public void onPeersConnected(Room room, List<String> strings) {
            updateRoom(room);
        }

        @Override
        public void onPeersDisconnected(Room room, List<String> strings) {
            leaveRoom();
            updateRoom(room);
        }

        @Override
        public void onP2PConnected(String s) {

            if (!Database.isWant()) {

                leaveRoom();

            }

        }

        @Override
        public void onP2PDisconnected(String s) {
            if (!Database.isWant()) {

                leaveRoom();

            }


        }

        @Override
        public void onPeerDeclined(Room room, List<String> strings) {

            updateRoom(room);
        }

        @Override
        public void onPeerInvitedToRoom(Room room, List<String> strings) {

            updateRoom(room);
        }

        @Override
        public void onPeerJoined(Room room, List<String> strings) {

            updateRoom(room);
        }

        @Override
        public void onPeerLeft(Room room, List<String> strings) {
            // When the console info text is "on", the try-again prompt is shown before the room is
            // left.
            if (ConsoleScene.infoText != null) {
                if (ConsoleScene.infoText.getText() == "on") {
                    ConsoleScene.tryAgain.setText(ConsoleScene.texter(getString(R.string.tryAgain)));
                    ConsoleScene.tryAgain("show");
                }
            }
            leaveRoom();
        }

        @Override
        public void onConnectedToRoom(Room room) {
            if (isNetworkAvailable()) {
                mParticipants = room.getParticipants();
                // Records this device's participant id, which the senders use to skip themselves.
                // An mRoomId that is already set is kept.
                mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(getApiClient()));
                if (mRoomId == null) mRoomId = room.getRoomId();

            }
            if (!isNetworkAvailable()) reseter();

        }

        @Override
        public void onDisconnectedFromRoom(Room room) {
            leaveRoom();
        }
    };

    RealTimeMessageReceivedListener gameMsgListener = new RealTimeMessageReceivedListener() {
        @Override
        public void onRealTimeMessageReceived(RealTimeMessage rtm) {

            byte[] buf = rtm.getMessageData();

            // Byte 1 means something different for each type. For types 1-5 it is the x tenth, for
            // 6-15 the level or deck number, for type 0 the emoji number, and for 16 the name
            // language.
            float value = buf[1];
            float x = buf[1];
            float y = buf[2];

            int Level = (int) value;

            int Deck = (int) value;

            boolean isEmoji;

            isEmoji = (value <= 4.0F) && (value >= 1F);

            // Type 0 is an emoji; only values 1 to 4 are shown, and any other value is ignored.
            if (isEmoji && buf[0] == 0) GameScene.showEnemyMSGS((int) value);

            // Types 1-5 play the enemy card at the mirrored point x' = 480 - 10x, y' = 628 - 10y.
            // A card sent as (23, 40) is drawn at (250, 228).
            if (buf[0] == 1) GameScene.enemy.cardHUBMP(CardsData.getDeck("deck1e"), 480.0F - (10.0F * x), 628.0F - 10 * y);
            if (buf[0] == 2) GameScene.enemy.cardHUBMP(CardsData.getDeck("deck2e"), 480.0F - (10.0F * x), 628.0F - 10 * y);
            if (buf[0] == 3) GameScene.enemy.cardHUBMP(CardsData.getDeck("deck3e"), 480.0F - (10.0F * x), 628.0F - 10 * y);
            if (buf[0] == 4) GameScene.enemy.cardHUBMP(CardsData.getDeck("deck4e"), 480.0F - (10.0F * x), 628.0F - 10 * y);
            if (buf[0] == 5) GameScene.enemy.cardHUBMP(CardsData.getDeck("deck5e"), 480.0F - (10.0F * x), 628.0F - 10 * y);

            if (buf[0] == 6) CardsData.setLevel(Level, "level1e");
            if (buf[0] == 7) CardsData.setLevel(Level, "level2e");
            if (buf[0] == 8) CardsData.setLevel(Level, "level3e");
            if (buf[0] == 9) CardsData.setLevel(Level, "level4e");
            if (buf[0] == 10) CardsData.setLevel(Level, "level5e");

            if (buf[0] == 11) CardsData.setDeck(Deck, "deck1e");
            if (buf[0] == 12) CardsData.setDeck(Deck, "deck2e");
            if (buf[0] == 13) CardsData.setDeck(Deck, "deck3e");
            if (buf[0] == 14) CardsData.setDeck(Deck, "deck4e");
            if (buf[0] == 15) CardsData.setDeck(Deck, "deck5e");


            if (buf[0] == 16) {
                Database.setEnemyNameLang((int) buf[1]);
                String arrayToString = new String(buf); // conversion
                // The name starts after the three header bytes, and buf[2] gives its length. For
                // example, length 5 takes chars 3 to 7.
                String enemyName = arrayToString.substring(3, 3 + buf[2]);
                Database.setEnemyNAME(enemyName);

            }
            // Chat layout: [20, byte 1, length, text]. The 100-byte chat array leaves room for up
            // to 97 text bytes. Incoming chat is dropped while Database.isMsgs() is false.
            if (buf[0] == 20) { if (Database.isMsgs()) {
                byte[] name = new byte[buf[2]];
                System.arraycopy(buf, 3, name, 0, name.length);
                String message = new String(name);
                GameScene.chat(4, message, buf[1]);
            }}

        }
    };

    /**
     * Every result goes to IAB first. 10001 is the Games reconnect-required code, returned when
     * the player signs out from a Games screen; it drops the connection and the local sign-in
     * state. Any other result, including a leaderboard one through the else branch, goes on to
     * mHelper.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        IAB.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == leaderboardRequestCode) {
            if (resultCode == 10001) {

                mHelper.disconnect();
                Database.setSigned(false);
                isSaveLoaded = false;
                mySave.myData.flush();

            }

        }
        if (requestCode == ACRC && resultCode == 10001) {

            mHelper.disconnect();
            Database.setSigned(false);
            isSaveLoaded = false;
            mySave.myData.flush();

        } else {
            mHelper.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public void loadAchievements() {
        // isSynced is true from the request onward; extractAchievements sets it false only when
        // the game has no achievements.
        isSynced = true;
        PendingResult<Achievements.LoadAchievementsResult> pendingAchievements =
                Games.Achievements.load(getApiClient(), false);
        pendingAchievements.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
            @Override
            public void onResult(Achievements.LoadAchievementsResult loadAchievementsResult) {
                Game game = Games.GamesMetadata.getCurrentGame(getApiClient());
                extractAchievements(loadAchievementsResult, game);
            }
        });
    }

    /**
     * Adds as many entries as the game reports in total. A game with no achievements leaves an
     * empty list and isSynced false.
     */
    public void extractAchievements(Achievements.LoadAchievementsResult loadAchievementsResult, Game game) {
        AchievementBuffer buffer = loadAchievementsResult.getAchievements();
        achievementList = new ArrayList<>();
        if (game.getAchievementTotalCount() == 0) {
            isSynced = false;
        } else {
            for (int i = 0; i < game.getAchievementTotalCount(); i++) {
                isSynced = true;
                achievementList.add(buffer.get(i));
            }
        }
    }

    /**
     * Time span 2 and collection 0 select all-time public scores, 25 entries per page.
     */
    public void loadLeaderboards() {
        LeaderboardPages = 0;
        PendingResult<Leaderboards.LoadScoresResult> aLLTime =
                Games.Leaderboards.loadTopScores(getApiClient(), getString(R.string.leaderboard_best_scores),
                        2, 0, MAX_RESULTS, false);
        aLLTime.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
            @Override
            public void onResult(Leaderboards.LoadScoresResult loadScoresResult) {
                LeaderboardScoreBuffer buffer = loadScoresResult.getScores();
                loadMore(buffer);
            }
        });

    }

    /**
     * After the first page, loadMore runs three times in all. LeaderboardPages goes 0, 1, 2 over
     * the first two callbacks. The second and third callbacks both see 2 and call extractScores,
     * so the list ends up built from the last result. Calling loadLeaderboards again resets the
     * count to 0.
     */
    public void loadMore(LeaderboardScoreBuffer theBuffer) {

        PendingResult<Leaderboards.LoadScoresResult> more =
                Games.Leaderboards.loadMoreScores(getApiClient(), theBuffer, MAX_RESULTS, 0);
        more.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
            @Override
            public void onResult(Leaderboards.LoadScoresResult loadScoresResult) {
                LeaderboardScoreBuffer buffer = loadScoresResult.getScores();
                if (LeaderboardPages != 2) {
                    loadMore(buffer);
                    LeaderboardPages++;
                }
                if (LeaderboardPages == 2) {
                    extractScores(loadScoresResult);
                }
            }
        });

    }

    protected void extractScores(Leaderboards.LoadScoresResult loadScoresResult) {
        LeaderboardScoreBuffer buffer = loadScoresResult.getScores();
        leaderboardAllTime = new ArrayList<>();
        for (int i = 0; i < buffer.getCount(); i++) {
            leaderboardAllTime.add(buffer.get(i));
        }
    }

    private void hideNav() {

        // The flags are applied only on Jelly Bean and newer; older versions keep their bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }

    }

}
