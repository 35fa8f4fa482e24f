package com.norvolio.scene;

import android.graphics.Color;

import com.norvolio.base.BaseScene;
import com.norvolio.entity.Ship;
import com.norvolio.manager.CardsData;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

/**
 * Holds the battle scene's sprite tree: a player fleet (A..E) and an enemy fleet (A2..E2), each
 * ship built from a radar sprite, bullet, hit-box sprites and a level badge.
 */
public class GameScene extends BaseScene {

    private Sprite timer1, timer2, timer3, timer4, timer5;
    /**
     * The enemy ships, their level badges and all radar sprites are static, so they can be reached
     * without a scene reference; each call to shipping() replaces them for every reader.
     */
    public static Ship A2, B2, C2, D2, E2;
	private Sprite A_level_bg, B_level_bg, C_level_bg, D_level_bg, E_level_bg;
	private Sprite playGround;
    private Text A_lvl, B_lvl, C_lvl, D_lvl, E_lvl;
    private Text A2_lvl, B2_lvl, C2_lvl, D2_lvl, E2_lvl;
	public static Sprite A_level, B_level, C_level, D_level, E_level;
    private AnimatedSprite A_bullet, B_bullet, C_bullet, D_bullet, E_bullet,
            A2_bullet, B2_bullet, C2_bullet, D2_bullet, E2_bullet;
    private Ship A, B, C, D, E;
    private Sprite A_ship_phz, B_ship_phz,C_ship_phz,D_ship_phz,E_ship_phz;
    private Sprite A_bullet_phz, B_bullet_phz,C_bullet_phz,D_bullet_phz,E_bullet_phz;
    private Sprite A2_ship_phz, B2_ship_phz,C2_ship_phz,D2_ship_phz,E2_ship_phz;
    private Sprite A2_bullet_phz, B2_bullet_phz,C2_bullet_phz,D2_bullet_phz,E2_bullet_phz;
    private Sprite A_det, B_det, C_det, D_det, E_det;
    private Sprite A2_det, B2_det, C2_det, D2_det, E2_det;
    private AnimatedSprite card1,card2,card3,card4,card5;

    public static Sprite A_radar, B_radar, C_radar, D_radar, E_radar,
            A2_radar, B2_radar, C2_radar, D2_radar, E2_radar,
        A2_level_bg, B2_level_bg, C2_level_bg, D2_level_bg, E2_level_bg,
        A2_level, B2_level, C2_level, D2_level, E2_level;
    private Text timerTXT1,timerTXT2,timerTXT3,timerTXT4,timerTXT5;

    // Builds both fleets (A..E and the enemy A2..E2) with their radar, level, bullet and hit-box sprites
    private void shipping(){
	    // Every radar and level badge is attached under playGround, so their coordinates are
	    // relative to it rather than to the scene.
	    playGround = new Sprite(240,427,res.card_bar,vbom);
	    this.attachChild(playGround);
        // Resized after creation, so the card_bar texture is stretched to 480x632 instead of
        // keeping its own size.
        playGround.setSize(480,632);
        // Made transparent so it works only as a container; its children keep their own colours.
        playGround.setColor(Color.TRANSPARENT);

        // Bullets start hidden and are not attached to any parent here; they are handed to Ship,
        // so anything that shows or places them must attach them first.
        A_bullet = new AnimatedSprite(65,65,res.bullets,vbom);
        A_bullet.setVisible(false);
        B_bullet = new AnimatedSprite(65,65,res.bullets,vbom);
        B_bullet.setVisible(false);
        C_bullet = new AnimatedSprite(65,65,res.bullets,vbom);
        C_bullet.setVisible(false);
        D_bullet = new AnimatedSprite(65,65,res.bullets,vbom);
        D_bullet.setVisible(false);
        E_bullet = new AnimatedSprite(65,65,res.bullets,vbom);
        E_bullet.setVisible(false);
        // Radars start at (-400,-400) relative to playGround, which keeps them away from the
        // visible area until they are moved.
        A_radar = new Sprite(-400,-400,res.card_bar ,res.vbom);
        playGround.attachChild(A_radar);
        B_radar = new Sprite(-400,-400,res.card_bar ,res.vbom);
        playGround.attachChild(B_radar);
        C_radar = new Sprite(-400,-400,res.card_bar ,res.vbom);
        playGround.attachChild(C_radar);
        D_radar = new Sprite(-400,-400,res.card_bar ,res.vbom);
        playGround.attachChild(D_radar);
        E_radar = new Sprite(-400,-400,res.card_bar ,res.vbom);
        playGround.attachChild(E_radar);

        // Each det sprite is a child of its radar, so it moves with the radar and its (65,97)
        // position is relative to that radar.
        A_det = new Sprite(65,97,res.card_bar ,res.vbom);
        A_radar.attachChild(A_det);
        B_det = new Sprite(65,97,res.card_bar ,res.vbom);
        B_radar.attachChild(B_det);
        C_det = new Sprite(65,97,res.card_bar ,res.vbom);
        C_radar.attachChild(C_det);
        D_det = new Sprite(65,97,res.card_bar ,res.vbom);
        D_radar.attachChild(D_det);
        E_det = new Sprite(65,97,res.card_bar ,res.vbom);
        E_radar.attachChild(E_det);

        // Level badges start at (-68,-38) and are independent of the radars; keeping a badge next
        // to its ship is left to whatever positions them later.
        A_level_bg = new Sprite(-68,-38,res.level_bg,vbom);
        A_level_bg.setColor(Color.rgb(45, 238, 243));
        playGround.attachChild(A_level_bg);
        B_level_bg = new Sprite(-68,-38,res.level_bg,vbom);
        B_level_bg.setColor(Color.rgb(45, 238, 243));
        playGround.attachChild(B_level_bg);
        C_level_bg = new Sprite(-68,-38,res.level_bg,vbom);
        C_level_bg.setColor(Color.rgb(45, 238, 243));
        playGround.attachChild(C_level_bg);
        D_level_bg = new Sprite(-68,-38,res.level_bg,vbom);
        D_level_bg.setColor(Color.rgb(45, 238, 243));
        playGround.attachChild(D_level_bg);
        E_level_bg = new Sprite(-68,-38,res.level_bg,vbom);
        E_level_bg.setColor(Color.rgb(45, 238, 243));
        playGround.attachChild(E_level_bg);

        A_level = new Sprite(2,5,res.level,vbom);
        A_level.setColor(Color.rgb(45, 238, 243));
        A_level_bg.attachChild(A_level);
        // Anchor x of 0 pins the left edge at x=2, so scaling the width of the level bar makes it
        // grow to the right and not from the centre.
        A_level.setAnchorCenterX(0);
        B_level = new Sprite(2,5,res.level,vbom);
        B_level.setColor(Color.rgb(45, 238, 243));
        B_level_bg.attachChild(B_level);
        B_level.setAnchorCenterX(0);
        C_level = new Sprite(2,5,res.level,vbom);
        C_level.setColor(Color.rgb(45, 238, 243));
        C_level_bg.attachChild(C_level);
        C_level.setAnchorCenterX(0);
        D_level = new Sprite(2,5,res.level,vbom);
        D_level.setColor(Color.rgb(45, 238, 243));
        D_level_bg.attachChild(D_level);
        D_level.setAnchorCenterX(0);
        E_level = new Sprite(2,5,res.level,vbom);
        E_level.setColor(Color.rgb(45, 238, 243));
        E_level_bg.attachChild(E_level);
        E_level.setAnchorCenterX(0);


        // Player level text comes from stored values under "level1".."level5", so A..E must keep
        // this order to match deck1..deck5.
        A_lvl = new Text(-12,5,res.size20,String.valueOf(CardsData.getLevel("level1")),vbom);
        A_lvl.setColor(Color.rgb(45, 238, 243));
        A_level_bg.attachChild(A_lvl);
        B_lvl = new Text(-12,5,res.size20,String.valueOf(CardsData.getLevel("level2")),vbom);
        B_lvl.setColor(Color.rgb(45, 238, 243));
        B_level_bg.attachChild(B_lvl);
        C_lvl = new Text(-12,5,res.size20,String.valueOf(CardsData.getLevel("level3")),vbom);
        C_lvl.setColor(Color.rgb(45, 238, 243));
        C_level_bg.attachChild(C_lvl);
        D_lvl = new Text(-12,5,res.size20,String.valueOf(CardsData.getLevel("level4")),vbom);
        D_lvl.setColor(Color.rgb(45, 238, 243));
        D_level_bg.attachChild(D_lvl);
        E_lvl = new Text(-12,5,res.size20,String.valueOf(CardsData.getLevel("level5")),vbom);
        E_lvl.setColor(Color.rgb(45, 238, 243));
        E_level_bg.attachChild(E_lvl);

        // Bullet hit boxes are children of their bullet, so they follow it and their (24,15)
        // offset is relative to the bullet sprite.
        A_bullet_phz = new Sprite(24,15,res.box_bg,vbom);
        A_bullet.attachChild(A_bullet_phz);
        B_bullet_phz = new Sprite(24,15,res.box_bg,vbom);
        B_bullet.attachChild(B_bullet_phz);
        C_bullet_phz = new Sprite(24,15,res.box_bg,vbom);
        C_bullet.attachChild(C_bullet_phz);
        D_bullet_phz = new Sprite(24,15,res.box_bg,vbom);
        D_bullet.attachChild(D_bullet_phz);
        E_bullet_phz = new Sprite(24,15,res.box_bg,vbom);
        E_bullet.attachChild(E_bullet_phz);

        // Ship hit boxes are not attached to any parent here; positioning and attaching them is
        // left to Ship or later code.
        A_ship_phz = new Sprite(65,65,res.box_bg,vbom);
        B_ship_phz = new Sprite(65,65,res.box_bg,vbom);
        C_ship_phz = new Sprite(65,65,res.box_bg,vbom);
        D_ship_phz = new Sprite(65,65,res.box_bg,vbom);
        E_ship_phz = new Sprite(65,65,res.box_bg,vbom);

        // Constructor argument order is deck, radar, bullet, bullet hit box, ship hit box, level
        // badge, det; swapping any two sprites of the same type still compiles but wires the wrong
        // parts together.
        A = new Ship(CardsData.getDeck("deck1"),A_radar,A_bullet,A_bullet_phz,A_ship_phz,A_level_bg,A_det);
        B = new Ship(CardsData.getDeck("deck2"),B_radar,B_bullet,B_bullet_phz,B_ship_phz,B_level_bg,B_det);
        C = new Ship(CardsData.getDeck("deck3"),C_radar,C_bullet,C_bullet_phz,C_ship_phz,C_level_bg,C_det);
        D = new Ship(CardsData.getDeck("deck4"),D_radar,D_bullet,D_bullet_phz,D_ship_phz,D_level_bg,D_det);
        E = new Ship(CardsData.getDeck("deck5"),E_radar,E_bullet,E_bullet_phz,E_ship_phz,E_level_bg,E_det);

        A2_bullet = new AnimatedSprite(65,65,res.bullets,vbom);
        A2_bullet.setVisible(false);
        B2_bullet = new AnimatedSprite(65,65,res.bullets,vbom);
        B2_bullet.setVisible(false);
        C2_bullet = new AnimatedSprite(65,65,res.bullets,vbom);
        C2_bullet.setVisible(false);
        D2_bullet = new AnimatedSprite(65,65,res.bullets,vbom);
        D2_bullet.setVisible(false);
        E2_bullet = new AnimatedSprite(65,65,res.bullets,vbom);
        E2_bullet.setVisible(false);

        // Enemy radars start at (-400,-1200), further down than the player's, so the two fleets do
        // not overlap before they are placed.
        A2_radar = new Sprite(-400,-1200,res.card_bar ,res.vbom);
        playGround.attachChild(A2_radar);
        B2_radar = new Sprite(-400,-1200,res.card_bar ,res.vbom);
        playGround.attachChild(B2_radar);
        C2_radar = new Sprite(-400,-1200,res.card_bar ,res.vbom);
        playGround.attachChild(C2_radar);
        D2_radar = new Sprite(-400,-1200,res.card_bar ,res.vbom);
        playGround.attachChild(D2_radar);
        E2_radar = new Sprite(-400,-1200,res.card_bar ,res.vbom);
        playGround.attachChild(E2_radar);

        A2_det = new Sprite(65,97,res.card_bar ,res.vbom);
        A2_radar.attachChild(A2_det);
        B2_det = new Sprite(65,97,res.card_bar ,res.vbom);
        B2_radar.attachChild(B2_det);
        C2_det = new Sprite(65,97,res.card_bar ,res.vbom);
        C2_radar.attachChild(C2_det);
        D2_det = new Sprite(65,97,res.card_bar ,res.vbom);
        D2_radar.attachChild(D2_det);
        E2_det = new Sprite(65,97,res.card_bar ,res.vbom);
        E2_radar.attachChild(E2_det);

        // The enemy badges use an rgb(253,214,164) tint, while the player's use rgb(45,238,243),
        // so the two sides can be told apart.
        A2_level_bg = new Sprite(-68,-38,res.level_bg,vbom);        //253 214 164
        A2_level_bg.setColor(Color.rgb(253, 214, 164));
        playGround.attachChild(A2_level_bg);
        B2_level_bg = new Sprite(-68,-38,res.level_bg,vbom);
        B2_level_bg.setColor(Color.rgb(253, 214, 164));
        playGround.attachChild(B2_level_bg);
        C2_level_bg = new Sprite(-68,-38,res.level_bg,vbom);
        C2_level_bg.setColor(Color.rgb(253, 214, 164));
        playGround.attachChild(C2_level_bg);
        D2_level_bg = new Sprite(-68,-38,res.level_bg,vbom);
        D2_level_bg.setColor(Color.rgb(253, 214, 164));
        playGround.attachChild(D2_level_bg);
        E2_level_bg = new Sprite(-68,-38,res.level_bg,vbom);
        E2_level_bg.setColor(Color.rgb(253, 214, 164));
        playGround.attachChild(E2_level_bg);

        A2_level = new Sprite(2,5,res.level,vbom);
        A2_level.setColor(Color.rgb(253, 214, 164));
        A2_level_bg.attachChild(A2_level);
        A2_level.setAnchorCenterX(0);
        B2_level = new Sprite(2,5,res.level,vbom);
        B2_level.setColor(Color.rgb(253, 214, 164));
        B2_level_bg.attachChild(B2_level);
        B2_level.setAnchorCenterX(0);
        C2_level = new Sprite(2,5,res.level,vbom);
        C2_level.setColor(Color.rgb(253, 214, 164));
        C2_level_bg.attachChild(C2_level);
        C2_level.setAnchorCenterX(0);
        D2_level = new Sprite(2,5,res.level,vbom);
        D2_level.setColor(Color.rgb(253, 214, 164));
        D2_level_bg.attachChild(D2_level);
        D2_level.setAnchorCenterX(0);
        E2_level = new Sprite(2,5,res.level,vbom);
        E2_level.setColor(Color.rgb(253, 214, 164));
        E2_level_bg.attachChild(E2_level);
        E2_level.setAnchorCenterX(0);

        // Enemy level text starts as the placeholder "000" and is not filled from stored data; the
        // three characters give the text enough room for a three-digit value.
        A2_lvl = new Text(-12,5,res.size20,"000",vbom);
        A2_lvl.setColor(Color.rgb(253, 214, 164));
        A2_level_bg.attachChild(A2_lvl);
        B2_lvl = new Text(-12,5,res.size20,"000",vbom);
        B2_lvl.setColor(Color.rgb(253, 214, 164));
        B2_level_bg.attachChild(B2_lvl);
        C2_lvl = new Text(-12,5,res.size20,"000",vbom);
        C2_lvl.setColor(Color.rgb(253, 214, 164));
        C2_level_bg.attachChild(C2_lvl);
        D2_lvl = new Text(-12,5,res.size20,"000",vbom);
        D2_lvl.setColor(Color.rgb(253, 214, 164));
        D2_level_bg.attachChild(D2_lvl);
        E2_lvl = new Text(-12,5,res.size20,"000",vbom);
        E2_lvl.setColor(Color.rgb(253, 214, 164));
        E2_level_bg.attachChild(E2_lvl);

        A2_bullet_phz = new Sprite(24,15,res.box_bg,vbom);
        A2_bullet.attachChild(A2_bullet_phz);
        B2_bullet_phz = new Sprite(24,15,res.box_bg,vbom);
        B2_bullet.attachChild(B2_bullet_phz);
        C2_bullet_phz = new Sprite(24,15,res.box_bg,vbom);
        C2_bullet.attachChild(C2_bullet_phz);
        D2_bullet_phz = new Sprite(24,15,res.box_bg,vbom);
        D2_bullet.attachChild(D2_bullet_phz);
        E2_bullet_phz = new Sprite(24,15,res.box_bg,vbom);
        E2_bullet.attachChild(E2_bullet_phz);

        A2_ship_phz = new Sprite(65,65,res.box_bg,vbom);
        B2_ship_phz = new Sprite(65,65,res.box_bg,vbom);
        C2_ship_phz = new Sprite(65,65,res.box_bg,vbom);
        D2_ship_phz = new Sprite(65,65,res.box_bg,vbom);
        E2_ship_phz = new Sprite(65,65,res.box_bg,vbom);

        // Enemy decks use the "deckNe" keys, the enemy counterpart of deck1..deck5 in the same
        // A..E order.
        A2 = new Ship(CardsData.getDeck("deck1e"),A2_radar,A2_bullet,A2_bullet_phz,A2_ship_phz,A2_level_bg,A2_det);
        B2 = new Ship(CardsData.getDeck("deck2e"),B2_radar,B2_bullet,B2_bullet_phz,B2_ship_phz,B2_level_bg,B2_det);
        C2 = new Ship(CardsData.getDeck("deck3e"),C2_radar,C2_bullet,C2_bullet_phz,C2_ship_phz,C2_level_bg,C2_det);
        D2 = new Ship(CardsData.getDeck("deck4e"),D2_radar,D2_bullet,D2_bullet_phz,D2_ship_phz,D2_level_bg,D2_det);
        E2 = new Ship(CardsData.getDeck("deck5e"),E2_radar,E2_bullet,E2_bullet_phz,E2_ship_phz,E2_level_bg,E2_det);

	}


	/**
	 * Adds a hidden timer sprite and a countdown text to each of the five cards; card1..card5 must
	 * already exist, or the getWidth calls throw.
	 */
	private void cardStuff(){

        // Centred on the card by taking half its width and height, which works because child
        // positions are relative to the parent card.
        timer1 = new Sprite(card1.getWidth()/2,card1.getHeight()/2,res.timer,vbom);
        card1.attachChild(timer1);
        // Scale 0 hides the timer while it stays attached; showing it means scaling it back up
        // rather than attaching it again.
        timer1.setScale(0f);
        timer2 = new Sprite(card2.getWidth()/2,card2.getHeight()/2,res.timer,vbom);
        card2.attachChild(timer2);
        timer2.setScale(0f);
        timer3 = new Sprite(card3.getWidth()/2,card3.getHeight()/2,res.timer,vbom);
        card3.attachChild(timer3);
        timer3.setScale(0f);
        timer4 = new Sprite(card4.getWidth()/2,card4.getHeight()/2,res.timer,vbom);
        card4.attachChild(timer4);
        timer4.setScale(0f);
        timer5 = new Sprite(card5.getWidth()/2,card5.getHeight()/2,res.timer,vbom);
        card5.attachChild(timer5);
        timer5.setScale(0f);

        // Starts as "16", the longest text it has to hold; a shorter start text could leave too
        // little room for later values.
        timerTXT1 = new Text(card1.getWidth()/2,card1.getHeight()/2,res.size20,"16",vbom);
        card1.attachChild(timerTXT1);
        timerTXT1.setScale(0f);
        timerTXT2 = new Text(card2.getWidth()/2,card2.getHeight()/2,res.size20,"16",vbom);
        card2.attachChild(timerTXT2);
        timerTXT2.setScale(0f);
        timerTXT3 = new Text(card3.getWidth()/2,card3.getHeight()/2,res.size20,"16",vbom);
        card3.attachChild(timerTXT3);
        timerTXT3.setScale(0f);
        timerTXT4 = new Text(card4.getWidth()/2,card4.getHeight()/2,res.size20,"16",vbom);
        card4.attachChild(timerTXT4);
        timerTXT4.setScale(0f);
        timerTXT5 = new Text(card5.getWidth()/2,card5.getHeight()/2,res.size20,"16",vbom);
        card5.attachChild(timerTXT5);
        timerTXT5.setScale(0f);
    }
}
