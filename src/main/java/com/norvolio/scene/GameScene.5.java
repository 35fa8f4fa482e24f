package com.norvolio.scene;
import android.graphics.Color;

import com.norvolio.base.BaseScene;
import com.norvolio.entity.Ship;
import com.norvolio.entity.Spell;
import com.norvolio.manager.Database;
import com.norvolio.planetswar.GameActivity;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

import javax.microedition.khronos.opengles.GL10;

/**
 * Builds the in-game spell visuals and plays cards. Player-side spell entities are private; the
 * enemy copies (suffix 2) are public static so other classes can reach them.
 */
public class GameScene extends BaseScene {

    private Sprite playGround;
    private Spell spell;
    private Text cannon_lvl, shield_lvl, cannon2_lvl, shield2_lvl;

    private Sprite shield;
    public static Sprite shield2;
    private Sprite shield_level;
    public static Sprite shield2_level;
    private Sprite shield_level_bg;
    private Sprite shield2_level_bg;

    private Sprite cannon_radar;
    public static Sprite cannon2_radar;
    private AnimatedSprite cannon_bullet;
    public static AnimatedSprite cannon2_bullet;
    private Sprite cannon;
    public static Sprite cannon2;
    private Sprite cannon_level;
    public static Sprite cannon2_level;
    private Sprite cannon_level_bg;
    public static Sprite cannon2_level_bg;

    private AnimatedSprite atomic;
    public static AnimatedSprite atomic2;

    private Sprite meteor;
    public static Sprite meteor2;
    private Sprite metA, metB, metC, metD, metE;
    public static Sprite metA2, metB2, metC2, metD2, metE2;

    private Sprite rocket;
    public static Sprite rocket2;
    private Sprite spell_area;
    private Sprite rocket2_fire;
    private Sprite rocket_fire;
    private Sprite rocket_field;
    private Sprite rocket_arrow;

    private Sprite shutdown;
    public static Sprite shutdown2;
    private Sprite shutdown_phyzix;
    private Sprite shutdown2_phyzix;

        /**
         * Creates every spell entity once, up front. Player copies are parked at (780, -400) and
         * enemy copies at (780, 1200) until a card moves them into play.
         */
        private void spellStuff()
    {
        spell_area = new Sprite(780, -400, res.spell_area, vbom);
        playGround.attachChild(spell_area);

        // Invisible container sized like the spell area texture; it only groups the five meteor
        // sprites so they move together.
        meteor = new Sprite(780, -400, res.spell_area, vbom);
        playGround.attachChild(meteor);
        meteor.setColor(0);
        float meteor_x = meteor.getWidth();
        float meteor_y = meteor.getHeight();
        // metA sits at the container centre; the other four are offset by 50 on each axis and
        // shrunk, e.g. a 200x200 area puts metB at (150, 150).
        metA = new Sprite(meteor_x / 2, meteor_y / 2, res.meteor, vbom);
        meteor.attachChild(metA);
        metB = new Sprite((meteor_x / 2) + 50, (meteor_y / 2) + 50, res.meteor, vbom);
        meteor.attachChild(metB);
        metB.setScale(0.7f);
        metC = new Sprite((meteor_x / 2) - 50, (meteor_y / 2) - 50, res.meteor, vbom);
        meteor.attachChild(metC);
        metC.setScale(0.7f);
        metD = new Sprite((meteor_x / 2) - 50, (meteor_y / 2) + 50, res.meteor, vbom);
        meteor.attachChild(metD);
        metD.setScale(0.5f);
        metE = new Sprite((meteor_x / 2) + 50, (meteor_y / 2) - 50, res.meteor, vbom);
        meteor.attachChild(metE);
        metE.setScale(0.5f);

        // Invisible 180x180 holder. The bullet and the cannon share its point (90, 95), so the
        // bullet starts under the barrel.
        cannon_radar = new Sprite(780, -400, res.card_bar, vbom);
        playGround.attachChild(cannon_radar);
        cannon_radar.setSize(180, 180);
        cannon_radar.setColor(0);

        // Tile 4 of the bullets sheet is the cannon's bullet frame.
        cannon_bullet = new AnimatedSprite(90, 95, res.bullets, vbom);
        cannon_radar.attachChild(cannon_bullet);
        cannon_bullet.setCurrentTileIndex(4);

        cannon = new Sprite(90, 95, res.cannon, vbom);
        cannon_radar.attachChild(cannon);

        // Attached to playGround, not to cannon_radar, so spell.cannon must position it
        // separately.
        cannon_level_bg = new Sprite(93, 60, res.level_bg, vbom);
        cannon_level_bg.setColor(Color.rgb(45, 238, 243));
        playGround.attachChild(cannon_level_bg);

        // With anchor X at 0, the bar grows rightward from x = 2 when its width is scaled to show
        // the level.
        cannon_level = new Sprite(2, 5, res.level, vbom);
        cannon_level.setColor(Color.rgb(45, 238, 243));
        cannon_level_bg.attachChild(cannon_level);
        cannon_level.setAnchorCenterX(0);

        // Halves the badge and its children, the bar and the level text.
        cannon_level_bg.setScale(0.5f);

        // This local String shadows the cannon_level field only inside this method; cardHUB still
        // sees the Sprite. 17 is the cannon card id.
        String cannon_level = String.valueOf(giveMeMyCardLevel(17));
        float cannon_texrCenter = -8;
        cannon_lvl = new Text(cannon_texrCenter, 5, res.size14, cannon_level, vbom);
        cannon_lvl.setColor(Color.rgb(45, 238, 243));
        cannon_level_bg.attachChild(cannon_lvl);

        rocket = new Sprite(780, -400, res.rocket, vbom);
        playGround.attachChild(rocket);

        rocket_fire = new Sprite(18, 1, res.rocket_fire, vbom);
        rocket.attachChild(rocket_fire);
        // Anchored at its top edge, so the Y-scale pulse (1 to 0.6) shortens the flame away from
        // the rocket body.
        rocket_fire.setAnchorCenterY(1.0f);
        rocket_fire.registerEntityModifier(new LoopEntityModifier(new ScaleModifier(0.2f, 1, 1, 1, 0.6f)));
        rocket_fire.registerEntityModifier(new LoopEntityModifier(new AlphaModifier(0.2f, 1, 0)));

        // 632x63 bar rotated -90 so it stands vertically as the rocket lane hint.
        rocket_field = new Sprite(780, 200, res.name_bar, vbom);
        playGround.attachChild(rocket_field);
        rocket_field.setSize(632, 63);
        rocket_field.setRotation(-90);

        // Starts at the bar centre (316, 31). The +90 rotation cancels the bar's -90, and
        // MoveXModifier sweeps it 150 to 482, 166 either side of centre.
        rocket_arrow = new Sprite(316, 31, res.rocket_arrow, vbom);
        rocket_field.attachChild(rocket_arrow);
        rocket_arrow.setRotation(90);
        rocket_arrow.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        rocket_arrow.registerEntityModifier(new LoopEntityModifier(new MoveXModifier(0.6f, 150, 482)));
        rocket_arrow.registerEntityModifier(new LoopEntityModifier(new AlphaModifier(0.6f, 1, 0)));
        // Blinks the whole lane: fade out 0.2 s, back in 0.2 s, repeated.
        rocket_field.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.2f, 1, 0), new AlphaModifier(0.2f, 0, 1))));
        atomic = new AnimatedSprite(780, -400, res.atomic, vbom);
        playGround.attachChild(atomic);
        atomic.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        shutdown = new Sprite(780, -400, res.shut_down, vbom);
        playGround.attachChild(shutdown);
        // 50x50 invisible child at (50, 50) of the shutdown sprite.
        shutdown_phyzix = new Sprite(50, 50, res.card_bar, vbom);
        shutdown.attachChild(shutdown_phyzix);
        shutdown_phyzix.setSize(50, 50);
        shutdown_phyzix.setColor(0);

        shield = new Sprite(780, -400, res.shield, vbom);
        playGround.attachChild(shield);

        // Unlike the cannon badge, the shield badge is a child of the shield, so it follows the
        // shield without its own positioning.
        shield_level_bg = new Sprite(83, 75, res.level_bg, vbom);
        shield_level_bg.setColor(Color.rgb(45, 238, 243));
        shield.attachChild(shield_level_bg);

        shield_level = new Sprite(2, 5, res.level, vbom);
        shield_level.setColor(Color.rgb(45, 238, 243));
        shield_level_bg.attachChild(shield_level);
        shield_level.setAnchorCenterX(0);

        shield_level_bg.setScale(0.5f);

        // 21 is the shield card id.
        String shield_level = String.valueOf(giveMeMyCardLevel(21));
        float shield_texrCenter = -8;
        shield_lvl = new Text(shield_texrCenter, 5, res.size14, shield_level, vbom);
        shield_lvl.setColor(Color.rgb(45, 238, 243));
        shield_level_bg.attachChild(shield_lvl);
        // Enemy mirror of the setup above, parked at y = 1200 and tinted with the enemy colour
        // instead of cyan.
        meteor2 = new Sprite(780, 1200, res.spell_area, vbom);
        playGround.attachChild(meteor2);
        meteor2.setColor(0);
        float meteor2_x = meteor2.getWidth();
        float meteor2_y = meteor2.getHeight();
        metA2 = new Sprite(meteor2_x / 2, meteor2_y / 2, res.meteor, vbom);
        meteor2.attachChild(metA2);
        metB2 = new Sprite((meteor2_x / 2) + 50, (meteor2_y / 2) + 50, res.meteor, vbom);
        meteor2.attachChild(metB2);
        metB2.setScale(0.7f);
        metC2 = new Sprite((meteor2_x / 2) - 50, (meteor2_y / 2) - 50, res.meteor, vbom);
        meteor2.attachChild(metC2);
        metC2.setScale(0.7f);
        metD2 = new Sprite((meteor2_x / 2) - 50, (meteor2_y / 2) + 50, res.meteor, vbom);
        meteor2.attachChild(metD2);
        metD2.setScale(0.5f);
        metE2 = new Sprite((meteor2_x / 2) + 50, (meteor2_y / 2) - 50, res.meteor, vbom);
        meteor2.attachChild(metE2);
        metE2.setScale(0.5f);

        cannon2_radar = new Sprite(780, 1200, res.card_bar, vbom);
        playGround.attachChild(cannon2_radar);
        cannon2_radar.setSize(180, 180);
        cannon2_radar.setColor(0);

        cannon2_bullet = new AnimatedSprite(90, 95, res.bullets, vbom);
        cannon2_radar.attachChild(cannon2_bullet);
        cannon2_bullet.setCurrentTileIndex(4);

        cannon2 = new Sprite(90, 95, res.cannon, vbom);
        cannon2_radar.attachChild(cannon2);

        cannon2_level_bg = new Sprite(93, 60, res.level_bg, vbom);
        cannon2_level_bg.setColor(Color.rgb(253, 214, 164));
        playGround.attachChild(cannon2_level_bg);

        cannon2_level = new Sprite(2, 5, res.level, vbom);
        cannon2_level.setColor(Color.rgb(253, 214, 164));
        cannon2_level_bg.attachChild(cannon2_level);
        cannon2_level.setAnchorCenterX(0);

        cannon2_level_bg.setScale(0.5f);

        // Enemy levels come from giveMeEnemyCardLevel, with the same card ids.
        String cannon2_level = String.valueOf(giveMeEnemyCardLevel(17));
        float cannon2_texrCenter = -8;
        cannon2_lvl = new Text(cannon2_texrCenter, 5, res.size14, cannon2_level, vbom);
        cannon2_lvl.setColor(Color.rgb(253, 214, 164));
        cannon2_level_bg.attachChild(cannon2_lvl);
        rocket2 = new Sprite(780, 1200, res.rocket, vbom);
        playGround.attachChild(rocket2);
        // Turned 180 so the enemy rocket faces the opposite direction; its flame child turns with
        // it.
        rocket2.setRotation(180);

        rocket2_fire = new Sprite(18, 1, res.rocket_fire, vbom);
        rocket2.attachChild(rocket2_fire);
        rocket2_fire.setAnchorCenterY(1.0f);
        rocket2_fire.registerEntityModifier(new LoopEntityModifier(new ScaleModifier(0.2f, 1, 1, 1, 0.6f)));
        rocket2_fire.registerEntityModifier(new LoopEntityModifier(new AlphaModifier(0.2f, 1, 0)));

        atomic2 = new AnimatedSprite(780, 1200, res.atomic, vbom);
        playGround.attachChild(atomic2);
        atomic2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        shutdown2 = new Sprite(780, 1200, res.shut_down, vbom);
        playGround.attachChild(shutdown2);
        shutdown2_phyzix = new Sprite(50, 50, res.card_bar, vbom);
        shutdown2.attachChild(shutdown2_phyzix);
        shutdown2_phyzix.setSize(50, 50);
        shutdown2_phyzix.setColor(0);

        shield2 = new Sprite(780, 1200, res.shield, vbom);
        playGround.attachChild(shield2);
        // Enemy shield faces the other way.
        shield2.setRotation(180);

        shield2_level_bg = new Sprite(83, 75, res.level_bg, vbom);
        shield2_level_bg.setColor(Color.rgb(253, 214, 164));
        shield2.attachChild(shield2_level_bg);
        // Cancels the parent's 180 so the enemy level bar and number read upright.
        shield2_level_bg.setRotation(-180);

        shield2_level = new Sprite(2, 5, res.level, vbom);
        shield2_level.setColor(Color.rgb(253, 214, 164));
        shield2_level_bg.attachChild(shield2_level);
        shield2_level.setAnchorCenterX(0);

        shield2_level_bg.setScale(0.5f);

        String shield2_level = String.valueOf(giveMeEnemyCardLevel(21));
        float shield2_texrCenter = -8;
        shield2_lvl = new Text(shield2_texrCenter, 5, res.size14, shield2_level, vbom);
        shield2_lvl.setColor(Color.rgb(253, 214, 164));
        shield2_level_bg.attachChild(shield2_lvl);
    }

    /**
     * Plays the card with the given id: ids 0-15 send a ship, 16-21 cast a spell.
     */
    private void cardHUB(final int id, Sprite card_bar_gfx, Ship ship_gfx, final float firstX, final float firstY, final float lastX, final float lastY, final int ship_move, final int event, Sprite level, Sprite levelBG) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameActivity.achie_cards_master.start();
            }
        });

        // Ship cards: the ship leaves from (firstX, firstY), while spells mostly use (lastX,
        // lastY).
        if (id == 0 || id == 1 || id == 2 || id == 3 || id == 4 || id == 5 || id == 6 || id == 7 || id == 8 || id == 9 || id == 10 || id == 11 || id == 12 || id == 13 || id == 14 || id == 15) {
            ship_gfx.Go(card_bar_gfx, firstX, firstY, level, levelBG, 0f);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Database.setX(firstX);
                    // Offsets Y by 110 before recording the card position; the shield branch
                    // records lastY without this offset.
                    Database.setY(firstY - 110);
                    Database.setCard(giveMeMyCardDeck(id));
                    GameActivity.card.start();
                }
            });
            // One-shot 0.5 s delay before the ship's move and death state are applied; the handler
            // unregisters itself so it fires once.
            registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    moveORnot(ship_move, 1);
                    setDead(event, 1);
                    unregisterUpdateHandler(pTimerHandler);
                }
            }));
        }

        if (id == 16) {
            // The meteor group is sent to the target and then back to the player park point (780,
            // -400).
            spell.meteor(meteor, metA, metB, metC, metD, metE, lastX, lastY, 780, -400);
            spellEnded(16);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mediaPLAYER("meteor");
                    Database.setX(lastX);
                    Database.setY(lastY - 110);
                    Database.setCard(giveMeMyCardDeck(id));
                    GameActivity.card.start();
                }
            });
        }

        if (id == 17) {
            spell.cannon(cannon_radar, cannon_bullet, firstX, firstY, cannon_level, cannon_level_bg, cannon);
            // The cannon does not call spellEnded here; its duration is driven by CannonlifeTime
            // from the level bar.
            CannonlifeTime(cannon_level);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Database.setX(firstX);
                    Database.setY(firstY - 110);
                    Database.setCard(giveMeMyCardDeck(id));
                    GameActivity.card.start();
                    GameActivity.achie_cannon.start();
                }
            });
        }

        if (id == 18) {
            // The rocket moves along lastX from y = -130 to 850, a full vertical pass, whatever
            // lastY is.
            Spell.rocket(rocket, lastX, -130, 850);
            spellEnded(18);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Database.setX(lastX);
                    Database.setY(lastY - 110);
                    Database.setCard(giveMeMyCardDeck(id));
                    GameActivity.card.start();
                    GameActivity.achie_rocket.start();
                }
            });
        }

        if (id == 19) {
            Spell.atomic(atomic, lastX, lastY, 110, 780, -400);
            spellEnded(19);
            // In this branch the position is stored on the calling thread, and only the card
            // update runs on the UI thread.
            Database.setX(lastX);
            Database.setY(lastY - 110);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Database.setCard(giveMeMyCardDeck(id));
                    GameActivity.card.start();
                }
            });
        }

        if (id == 20) {
            Spell.shutdown(shutdown, lastX, lastY, 110);
            // The duration depends on the player's level for card 20; the timer below ends the
            // spell after that many seconds.
            final float life_Time = Spell.lifeTime(giveMeMyCardLevel(20), 20);
            Database.setX(lastX);
            Database.setY(lastY - 110);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Database.setCard(giveMeMyCardDeck(id));
                    GameActivity.card.start();
                }
            });
            registerUpdateHandler(new TimerHandler(life_Time, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    // Drops any running modifiers so the scale-out is not overridden.
                    shutdown.clearEntityModifiers();
                    // Shrinks to 0 over 0.2 s, then jumps almost instantly (0.0001 s) to (-400,
                    // 780).
                    shutdown.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f, 1, 0), new MoveModifier(0.0001f,
                            lastX, lastY, -400, 780)));
                    spellEnded(20);
                    unregisterUpdateHandler(pTimerHandler);
                }
            }));
        }
        if (id == 21) {
            // Shield placement uses fixed (240, 90), not the touch point, and spellEnded is not
            // called here.
            Spell.shield(shield, shield_level, 240, 90);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Database.setX(lastX);
                    Database.setY(lastY);
                    Database.setCard(giveMeMyCardDeck(id));
                    GameActivity.card.start();
                }
            });
        }
    }
}
