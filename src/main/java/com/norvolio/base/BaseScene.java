/*
 * Abstract AndEngine scene base class, plus static helpers for localized text, sound playback and
 * rewarded ads. The constructor copies the activity, vertex buffer manager and camera from the
 * ResourcesManager singleton and then calls the subclass's createScene. The static activity field
 * is therefore set only once some scene has been built, and texter(String), saveToCloud and
 * playVidAd depend on it. mediaPLAYER reads the sound and music flags from Database and plays the
 * matching ResourcesManager sound; the combat sounds are further gated on GameScene's state.
 */
package com.norvolio.base;

import android.app.Activity;

import com.norvolio.manager.Database;
import com.norvolio.manager.ResourcesManager;
import com.norvolio.manager.SceneManager;
import com.norvolio.planetswar.GameActivity;
import com.norvolio.planetswar.R;
import com.norvolio.scene.GameScene;
import com.unity3d.ads.UnityAds;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
    //Classes or child need to override these guys:
    //handle key press
    //dispose the scene
    //return correct scene identifier
    static protected Activity activity;
    protected ResourcesManager res = ResourcesManager.getInstance();
    protected VertexBufferObjectManager vbom;
    /**
     * Field initializers run in declaration order before the constructor body, so res is already
     * set when engine reads res.engine.
     */
    protected Engine engine = res.engine;
    protected Camera camera;


    /**
     * Reads a language code from the string resource R.string.key on every call; code 2 reshapes
     * the text with ArabicUtilities and reverses its characters, code 1 returns it unchanged, and
     * any other code returns an empty string.
     */
    public static String texter(String text){
        int lang = Integer.parseInt(activity.getString(R.string.key));
        String fedo = "";
        if(lang == 2){
            fedo  = ArabicUtilities.reshape(text);
             fedo = new StringBuilder(fedo).reverse().toString();
        }
        if(lang ==1){
            fedo = text;
        }
        return fedo;
    }
    /**
     * The same reshape-then-reverse path as code 2 above, applied without checking the language;
     * for example "abc" after reshaping becomes "cba".
     */
    public static String texterAR(String text){
            String fedo  = ArabicUtilities.reshape(text);
             return new StringBuilder(fedo).reverse().toString();
    }
    /**
     * Here code 1 selects the reshaped path and every other value returns the text unchanged,
     * unlike the one-argument overload, where code 2 selects it.
     */
    public static String texter(String text, int lang){
        String fedo = "";
        if(lang == 1){
             fedo = texterAR(text);
        }
        else{
            fedo = text;
        }
        return fedo;
    }
    /**
     * The isSound flag is read once per call and gates every sound except music; each target name
     * is checked against a fixed list, and an unmatched name plays nothing.
     */
    public static void mediaPLAYER(String target){
        boolean isSound = Database.isSound();
        if(target == "click" && isSound){ResourcesManager.getInstance().click.play();}
        if(target == "gift" && isSound){ResourcesManager.getInstance().gift.play();}
        if(target == "tick" && isSound){ResourcesManager.getInstance().tick.play();}
        if(target == "update" && isSound){ResourcesManager.getInstance().update.play();}
        if(target == "warn" && isSound){ResourcesManager.getInstance().warn.play();}
        // Music is gated by its own Database.isMusic flag instead of the sound flag.
        if(target == "music" && Database.isMusic())
        {
            ResourcesManager.getInstance().music.play();
        }
        // Combat sounds below play only when GameScene.isSound is nonzero, the current scene is
        // SCENE_GAME, and GameScene.isEND is not 1.
        if(GameScene.isSound != 0){
            if(SceneManager.getInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_GAME && GameScene.isEND != 1){
        if(target == "ship" && isSound){
            // Math.random()*9+1 truncates to a value from 1 to 9.
            int whatIDO = (int)(Math.random()*9+1);
            if(whatIDO ==1) {ResourcesManager.getInstance().ship1.play();}
            if(whatIDO ==2) {ResourcesManager.getInstance().ship2.play();}
            if(whatIDO ==3) {ResourcesManager.getInstance().ship3.play();}
            if(whatIDO ==4) {ResourcesManager.getInstance().ship4.play();}
            if(whatIDO ==5) {ResourcesManager.getInstance().ship5.play();}
            if(whatIDO ==6) {ResourcesManager.getInstance().ship6.play();}
            if(whatIDO ==7) {ResourcesManager.getInstance().ship7.play();}
            if(whatIDO ==8) {ResourcesManager.getInstance().ship8.play();}
            if(whatIDO ==9) {ResourcesManager.getInstance().ship9.play();}

        }
        if(target == "laser" && isSound){
            // The same 1-to-9 pick as for ship sounds, choosing one of nine laser sounds at
            // random.
            int laserio = (int)(Math.random()*9+1);
            if(laserio ==1) {ResourcesManager.getInstance().laser1.play();}
            if(laserio ==2) {ResourcesManager.getInstance().laser2.play();}
            if(laserio ==3) {ResourcesManager.getInstance().laser3.play();}
            if(laserio ==4) {ResourcesManager.getInstance().laser4.play();}
            if(laserio ==5) {ResourcesManager.getInstance().laser5.play();}
            if(laserio ==6) {ResourcesManager.getInstance().laser6.play();}
            if(laserio ==7) {ResourcesManager.getInstance().laser7.play();}
            if(laserio ==8) {ResourcesManager.getInstance().laser8.play();}
            if(laserio ==9) {ResourcesManager.getInstance().laser9.play();}

        }
        if(target == "start" && isSound){ResourcesManager.getInstance().start.play();}
        if(target == "explo" && isSound){ResourcesManager.getInstance().explo.play();}
        if(target == "electro" && isSound){ResourcesManager.getInstance().electro.play();}
        if(target == "meteor"  && isSound){ResourcesManager.getInstance().meteor_s.play();}
        if(target == "cannon"  && isSound){ResourcesManager.getInstance().cannon_s.play();}
        if(target == "rocket" && isSound){ResourcesManager.getInstance().rocket_s.play();}
        if(target == "atomic" && isSound){ResourcesManager.getInstance().atomic_s.play();}
        if(target == "shutdown" && isSound){ResourcesManager.getInstance().shutdown.play();}
        if(target == "shield" && isSound){ResourcesManager.getInstance().shield_s.play();}
        // Zap is skipped while a zap sound is still playing, so repeated calls do not restart it.
        if(target == "zap" && isSound){if(!ResourcesManager.getInstance().zap.isPlaying()) {ResourcesManager.getInstance().zap.play();}}

            }}

    }
    /**
     * createScene is called from here, before any subclass field initializer or subclass
     * constructor body runs, so anything createScene uses must be static or set inside createScene
     * itself.
     */
    public BaseScene()
    {
        activity = res.activity;
        vbom = res.vbom;
        camera = res.camera;
        createScene();
    }
    /**
     * Posts GameActivity.saveToCloud.start() to the UI thread through the shared activity instead
     * of starting it on the calling thread.
     */
    public void saveToCloud(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameActivity.saveToCloud.start();
            }
        });}
    public abstract void createScene();
    public abstract void onBackKeyPressed();
    public abstract SceneManager.SceneType getSceneType();
    public abstract void disposeScene();
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onStop();
    /**
     * Prefers the Unity Ads "rewardedVideo" placement and falls back to
     * GameActivity.mRewardedVideoAd only if that is loaded; when neither is ready, nothing is
     * shown.
     */
    public void playVidAd(){
        if(UnityAds.isReady("rewardedVideo")){
            UnityAds.show(activity);}
        else{if(GameActivity.mRewardedVideoAd.isLoaded()){GameActivity.mRewardedVideoAd.show();}}
    }
    /**
     * Checks the same two sources as playVidAd, so a true result means playVidAd will show one of
     * them.
     */
    public boolean isAdReady(){
        if(UnityAds.isReady("rewardedVideo") || GameActivity.mRewardedVideoAd.isLoaded()){
            return true;
        }
        else{
            return false;
        }
    }

}
