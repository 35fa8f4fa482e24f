// Stand-in for Google's Play Games sign-in helper (com.google.example.games.basegameutils). One local player, no
// sign-in screen. Whether that player is signed in is remembered in the stand-in's own preferences file. Sign-in
// outcomes reach the activity on the main Looper, and only once the game's first scene exists.
package com.google.example.games.basegameutils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    private static final String PREFS = "gamehelper_standin";
    private static final String KEY_SIGNED_IN = "signed_in";
    private static final long SCENE_WAIT_MS = 50;

    private final GoBaseGameActivity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mSignedIn;
    private final GoogleApiClient mApiClient = new GoogleApiClient() {
        @Override
        public boolean isConnected() {
            return mSignedIn;
        }
    };

    GameHelper(GoBaseGameActivity activity) {
        mActivity = activity;
    }

    GoogleApiClient getApiClient() {
        return mApiClient;
    }

    public boolean isSignedIn() {
        return mSignedIn;
    }

    /** Reconnects a player who signed in before and did not sign out; otherwise reports a failed sign-in. */
    void onStart() {
        deliver();
    }

    void beginUserInitiatedSignIn() {
        remember(true);
        deliver();
    }

    /** Signs out and forgets the player; no callback. */
    public void disconnect() {
        remember(false);
        mSignedIn = false;
    }

    /** The stand-in starts no sign-in screen, so no activity result is its own. */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    /** Reports the remembered state to the activity once the game's scene exists. */
    private void deliver() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mActivity.getEngine() == null || mActivity.getEngine().getScene() == null) {
                    mHandler.postDelayed(this, SCENE_WAIT_MS);
                    return;
                }
                mSignedIn = mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SIGNED_IN, false);
                if (mSignedIn) {
                    mActivity.onSignInSucceeded();
                } else {
                    mActivity.onSignInFailed();
                }
            }
        });
    }

    private void remember(boolean signedIn) {
        mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SIGNED_IN, signedIn).apply();
    }
}
