// Stand-in for Google's Play Games base activity (com.google.example.games.basegameutils) over AndEngine's
// BaseGameActivity; sign-in goes through the stand-in GameHelper.
package com.google.example.games.basegameutils;

import com.google.android.gms.common.api.GoogleApiClient;

import org.andengine.ui.activity.BaseGameActivity;

public abstract class GoBaseGameActivity extends BaseGameActivity {
    protected GameHelper mHelper = new GameHelper(this);

    @Override
    public void onStart() {
        super.onStart();
        mHelper.onStart();
    }

    public GameHelper getGameHelper() {
        return mHelper;
    }

    public GoogleApiClient getApiClient() {
        return mHelper.getApiClient();
    }

    protected void beginUserInitiatedSignIn() {
        mHelper.beginUserInitiatedSignIn();
    }

    protected void signOut() {
        mHelper.disconnect();
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
