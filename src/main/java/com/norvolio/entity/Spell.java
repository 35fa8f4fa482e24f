/*
 * Spell effect helpers that play a sound through BaseScene.mediaPLAYER, place the given sprites,
 * and register AndEngine entity modifiers to animate them. Several modifiers registered on one
 * sprite run in parallel, while SequenceEntityModifier chains steps; most methods clear old
 * modifiers first so repeated casts do not stack. lifeTime and spellArea are pure lookups keyed by
 * a spell number.
 */
package com.norvolio.entity;

import com.norvolio.base.BaseScene;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class Spell {

    /**
     * The meteor falls diagonally for 1 second to 110 units above the start point and then snaps
     * to the end point in 0.01 seconds, while the five fragment sprites hold their size for 0.9
     * seconds and shrink to zero over 0.2 seconds.
     */
    public void meteor(Sprite meteor, Sprite metA, Sprite metB, Sprite metC, Sprite metD, Sprite metE, final float startX, final float startY, float endX, float endY){
        BaseScene.mediaPLAYER("meteor");
        metA.setScale(1);
        metB.setScale(0.7f);
        metC.setScale(0.7f);
        metD.setScale(0.5f);
        metE.setScale(0.5f);
        // 480/2 is integer 240, and the two conditions are complementary, so exactly one branch
        // runs: at startX=300 the meteor flies from (-400, startY-900) to (300, startY-110), and
        // at startX=100 it comes from x=800.
        if(startX>=480/2){meteor.setRotation(45);
            meteor.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1,startX-700,startY-900,startX,startY-110),new MoveModifier(0.01f,startX,startY-110,endX,endY)));}
        if(startX<480/2){meteor.setRotation(-45);
            meteor.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1,startX+700,startY-900,startX,startY-110),new MoveModifier(0.01f,startX,startY-110,endX,endY)));}
        // Each fragment's scale modifier starts at the same value set just above, so the first 0.9
        // seconds only hold the size before the shrink.
        metA.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.9f,1,1),new ScaleModifier(0.2f,1,0)));
        metB.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.9f,0.7f,0.7f),new ScaleModifier(0.2f,0.7f,0)));
        metC.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.9f,0.7f,0.7f),new ScaleModifier(0.2f,0.7f,0)));
        metD.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.9f,0.5f,0.5f),new ScaleModifier(0.2f,0.5f,0)));
        metE.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.9f,0.5f,0.5f),new ScaleModifier(0.2f,0.5f,0)));

    }

    /**
     * Resets the level bar to width 56 and its background to half scale, shows the cannon, and
     * bounces the radar from scale 0 to 1 over 0.4 seconds at 110 units above the start point.
     */
    public void cannon(Sprite radar, AnimatedSprite bullet, float startX, float startY, Sprite level, Sprite levelBG, Sprite cannon){
        BaseScene.mediaPLAYER("cannon");
        level.setWidth(56);
        levelBG.setScale(0.5f);
        cannon.setAlpha(1);
        radar.setScale(0);
        radar.setPosition(startX,startY-110);
        radar.registerEntityModifier(new ScaleModifier(0.4f,0,1,EaseBounceOut.getInstance()));
        bullet.clearEntityModifiers();
        // Existing bullet modifiers are cleared first so loops do not pile up; each 0.3-second
        // cycle moves y from 90 to 190, snaps back to 90, stays at scale 0 for 0.1 seconds, then
        // snaps to scale 1.
        bullet.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.2f,90,190),new MoveYModifier(0.0001f,90,90),new ScaleModifier(0.1f,0,0),new ScaleModifier(0.0001f,0,1))));

    }

    /**
     * The frame animation, scale, alpha and position modifiers all run at once, and the frame
     * animation plays once without looping.
     */
    public static void atomic(AnimatedSprite atomic, float startX, float startY, float ratio, float endX, float endY){
        BaseScene.mediaPLAYER("atomic");
        atomic.setPosition(startX,startY-ratio);
        atomic.clearEntityModifiers();
        // Frames 0 to 5 last 30, 30, 30, 30, 40 and 1000 ms, so the last frame holds for 1000 of
        // the 1160 ms total.
        atomic.animate(new long[] { 30L, 30L, 30L, 30L, 40L, 1000L }, new int[] { 0, 1, 2, 3, 4,5}, false);
        atomic.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f,1f,1f),new ScaleModifier(1,1f,1.4f)));
        atomic.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.15f,1f,1f),new AlphaModifier(1,1f,0)));
        // The first MoveModifier has identical start and end points, so it only holds the position
        // for 15 seconds before the 15-second move to the end point.
        atomic.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(15f,startX,startY-ratio,startX,startY-ratio),new MoveModifier(15f,startX,startY-ratio,endX,endY)));


    }
    public static void rocket(Sprite rocket, float X, float startY, float endY){
        BaseScene.mediaPLAYER("rocket");
        rocket.setScale(1);
        // The MoveYModifier drives y from startY to endY over 1.6 seconds, so the y of -130 set
        // here is replaced once the modifier takes effect.
        rocket.setPosition(X,-130);
        rocket.clearEntityModifiers();
        rocket.registerEntityModifier(new MoveYModifier(1.6f,startY,endY));
    }

    public static void shutdown(Sprite shutdown, float starX, float startY, float ratio){
        BaseScene.mediaPLAYER("shutdown");
        shutdown.setPosition(starX,startY-ratio);
        shutdown.clearEntityModifiers();
        // Two endless loops run side by side with a 0.6-second cycle each: the scale pulses
        // between 1 and 0.95, and the alpha blinks between 1 and 0.
        shutdown.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.3f,1,0.95f),new ScaleModifier(0.3f,0.95f,1))));
        shutdown.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.3f,1,0),new AlphaModifier(0.3f,0,1))));
    }

    /**
     * Resets the level bar to width 56, then makes the shield visible and bounces it from scale 0
     * to 1 over 0.4 seconds.
     */
    public static void shield(Sprite shield, Sprite level, float X, float Y){
        BaseScene.mediaPLAYER("shield");
        level.setWidth(56);
        shield.setPosition(X,Y);
        shield.setAlpha(1);
        shield.setScale(0);
        shield.registerEntityModifier(new ScaleModifier(0.4f,0,1,EaseBounceOut.getInstance()));

    }
    // Spells 17 and 20 last longer with each level; all others use a fixed lifetime
    public static float lifeTime(int level, int spell){
        // Spell 17 returns 12 + 2*level for levels 1 to 10, so level 3 gives 18.
        if(spell == 17){
            if(level == 1 ){return 14;}
            if(level == 2 ){return 16;}
            if(level == 3 ){return 18;}
            if(level == 4 ){return 20;}
            if(level == 5 ){return 22;}
            if(level == 6 ){return 24;}
            if(level == 7 ){return 26;}
            if(level == 8 ){return 28;}
            if(level == 9 ){return 30;}
            if(level == 10 ){return 32;}
        }
        // Spell 20 returns 3 + 2*level for levels 1 to 9 (level 5 gives 13), but level 10 gives 25
        // instead of 23.
        if(spell == 20){
            if(level == 1 ){return 5;}
            if(level == 2 ){return 7;}
            if(level == 3 ){return 9;}
            if(level == 4 ){return 11;}
            if(level == 5 ){return 13;}
            if(level == 6 ){return 15;}
            if(level == 7 ){return 17;}
            if(level == 8 ){return 19;}
            if(level == 9 ){return 21;}
            if(level == 10 ){return 25;}
        }




        // Reached by every other spell and by levels outside 1 to 10 for spells 17 and 20.
        return 56;

    }
    /**
     * The default of 3 covers spell 16 and every unlisted target; only 18, 19 and 20 get 0.4, 1.2
     * and 0.8.
     */
    public static float spellArea(int target){
        float area = 3;
        if(target ==  16){area = 3;}
        if(target ==  18){area = 0.4f;}
        if(target ==  19){area = 1.2f;}
        if(target ==  20){area = 0.8f;}





        return area;
    }
    /**
     * Hides the level bar and its background, clears the cannon's modifiers and makes it
     * transparent, then plays the radar's collapse.
     */
    public void die(Sprite levelBG, Sprite level, Sprite radar, float x, float y, Sprite cannon){
        BaseScene.mediaPLAYER("explo");
        level.setWidth(0);
        levelBG.setScale(0);
        cannon.clearEntityModifiers();
        cannon.setAlpha(0);
        radar.clearEntityModifiers();


        // The radar grows from 1 to 1.1 over 0.1 seconds, jumps to 1.2 and shrinks to zero over
        // 0.2 seconds, and then moves to (x, y) in 0.001 seconds while invisible.
        radar.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.1f,1,1.1f),new ScaleModifier(0.2f,1.2f,0),new MoveModifier(0.001f,0,0,x,y)));

    }
    /**
     * Mirrors meteor for the enemy side: the meteor comes from 900 units below instead of above
     * and stops exactly at startY, with no 110-unit offset.
     */
    public static void meteorEnemy(Sprite meteor, Sprite metA, Sprite metB, Sprite metC, Sprite metD, Sprite metE, final float startX, final float startY, float endX, float endY){
        BaseScene.mediaPLAYER("meteor");
        metA.setScale(1);
        metB.setScale(0.7f);
        metC.setScale(0.7f);
        metD.setScale(0.5f);
        metE.setScale(0.5f);
        // The same split at x=240 as in meteor, but with rotations of 135 and 225 degrees instead
        // of 45 and -45.
        if(startX>=480/2){meteor.setRotation(135);
            meteor.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1,startX-700,startY+900,startX,startY),new MoveModifier(0.01f,startX,startY,endX,endY)));}
        if(startX<480/2){meteor.setRotation(225);
            meteor.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1,startX+700,startY+900,startX,startY),new MoveModifier(0.01f,startX,startY,endX,endY)));}
        metA.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.9f,1,1),new ScaleModifier(0.2f,1,0)));
        metB.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.9f,0.7f,0.7f),new ScaleModifier(0.2f,0.7f,0)));
        metC.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.9f,0.7f,0.7f),new ScaleModifier(0.2f,0.7f,0)));
        metD.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.9f,0.5f,0.5f),new ScaleModifier(0.2f,0.5f,0)));
        metE.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.9f,0.5f,0.5f),new ScaleModifier(0.2f,0.5f,0)));

    }
    /**
     * Identical to cannon, except that the radar is placed at startY itself instead of 110 units
     * above it.
     */
    public static void cannonEnemy(Sprite radar, AnimatedSprite bullet, float startX, float startY, Sprite level, Sprite levelBG, Sprite cannon){
        BaseScene.mediaPLAYER("cannon");
        level.setWidth(56);
        levelBG.setScale(0.5f);
        cannon.setAlpha(1);
        radar.setScale(0);
        radar.setPosition(startX,startY);
        radar.registerEntityModifier(new ScaleModifier(0.4f,0,1,EaseBounceOut.getInstance()));
        bullet.clearEntityModifiers();
        bullet.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.2f,90,190),new MoveYModifier(0.0001f,90,90),new ScaleModifier(0.1f,0,0),new ScaleModifier(0.0001f,0,1))));

    }

}
