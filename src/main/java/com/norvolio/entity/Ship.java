/*
 * Builds one ship sprite and drives it through the scene through a "radar" sprite that carries it.
 * The constructor sizes and attaches the ship, its looping bullet and two invisible collision
 * sprites to the radar, all chosen by ship ID. The spawn methods pop the radar into place,
 * target() steps it toward a point, and die() hides it. The damage methods shrink a 56-wide health
 * bar sprite using damageValue, hitPoints and the radar's rotation. The static tables map IDs to
 * damage, hit points, speed, recreate time and prices. Shared state lives in the passed sprites:
 * the bar's width is the health, the radar is the ship's parent, and the ship's tile index is its
 * type.
 */
package com.norvolio.entity;

import android.os.CountDownTimer;

import com.norvolio.base.BaseScene;
import com.norvolio.manager.ResourcesManager;
import com.norvolio.manager.SceneManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.ease.EaseBounceOut;

/**
 * The tile index of this animated sprite doubles as the ship type: target, damage, Go and heal
 * read getCurrentTileIndex() to pick speed, hit points and sounds.
 */
public class Ship extends AnimatedSprite {
	
	public Ship (

			int shipID, 
			Sprite radar, 
			AnimatedSprite bulletCHAR, 
			Sprite bulletPHZ, 
			Sprite cardPHZ, 
			Sprite levelBG, 
			Sprite detector) {

		// Placed at (65,65), the middle of the 130-by-130 radar it is attached to below, using the
		// shared character tile set.
		super(65, 65, ResourcesManager.getInstance().chars, ResourcesManager.getInstance().vbom);

		// Both collision sprites are made transparent; they only supply a size, which the two
		// calls below set per ID.
		bulletPHZ.setColor(Color.TRANSPARENT);
		cardPHZ.setColor(Color.TRANSPARENT);

		bulletPHZ(shipID, bulletPHZ);
		shipPHZ(shipID, cardPHZ);

		// Only IDs 0 to 15 set a tile here; for higher IDs the ship and bullet keep the tile they
		// already had.
		if (shipID < 16) {
			
			setCurrentTileIndex(shipID);
			bulletCHAR.setCurrentTileIndex(shipID);
		}

		radar.setColor(Color.TRANSPARENT);
		detector.setColor(Color.TRANSPARENT);
		detector.setSize(5,65);

		radar.setSize(130, 130);
		levelBG.setScale(0.5f);
		
		// The bullet, cardPHZ and the ship are appended to the radar in this order, and freeze
		// later takes the radar child at index 1.
		radar.attachChild(bulletCHAR);
		bulletCHAR.setZIndex(-1);
		radar.attachChild(cardPHZ);
		radar.attachChild(this);

		// Firing loop: the bullet flies from y 65 to 125 in 0.2 s, jumps to -1000, stays at scale
		// 0 for 0.3 s, then returns to scale 1. Each repeat starts again at 65, so one shot takes
		// about 0.5 s.
		bulletCHAR.registerEntityModifier
		(new LoopEntityModifier(
				new SequenceEntityModifier( 
						new MoveYModifier(0.2f, 65, 125), 
						new MoveYModifier(0.0001f, 65, -1000), 
						new ScaleModifier(0.3f, 00, 0), 
						new ScaleModifier(0.0001f, 00, 1))));

		// BIG two-tile size ships ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		
		if (shipID == 0) {
			
			// Ship 0 uses a 70-by-100 radar, so ship, card and bullet are recentred at (35,50) and
			// the detector is moved to (35,75).
			radar.setSize(70, 100);
			detector.setSize(5,50);
			detector.setPosition(35,75);
			
			bulletCHAR.setPosition(35,50);
			setPosition(35,50);
			cardPHZ.setPosition(35,50);
			// The default loop is cleared so the bullet starts from 50, the new centre, instead of
			// 65.
			bulletCHAR.clearEntityModifiers();
			bulletCHAR.registerEntityModifier
			(new LoopEntityModifier(
					new SequenceEntityModifier( 
							new MoveYModifier(0.2f, 50, 110),
							new MoveYModifier(0.0001f, 50, -1000), 
							new ScaleModifier(0.3f, 00, 0), 
							new ScaleModifier(0.0001f, 00, 1))));
			
		}

		// For ID 4 this faster 0.1 s loop is cleared again by the block after the big-ship
		// section, so the 0.2 s loop from 65 to 135 is the one that stays.
		if (shipID == 4)
			{bulletCHAR.clearEntityModifiers();
			bulletCHAR.registerEntityModifier
			(new LoopEntityModifier(
					new SequenceEntityModifier( 
							new MoveYModifier(0.1f, 65, 125), 
							new MoveYModifier(0.0001f, 65, -1000), 
							new ScaleModifier(0.1f, 00, 0), 
							new ScaleModifier(0.0001f, 00, 1))));}


		// Ship 13 uses a 100-by-250 radar; its parts are recentred at (50,125) and its bullet loop
		// starts at 150.
		if (shipID == 13) {
			
			radar.setSize(100, 250);
			detector.setSize(5,125);
			detector.setPosition(50,187);

			bulletCHAR.setPosition(50,125);
			setPosition(50,125);

			cardPHZ.setPosition(50,125);
			bulletCHAR.clearEntityModifiers();
			bulletCHAR.registerEntityModifier
			(new LoopEntityModifier(
					new SequenceEntityModifier( 
							new MoveYModifier(0.2f, 150, 255), 
							new MoveYModifier(0.0001f, 125, -1000), 
							new ScaleModifier(0.3f, 00, 0), 
							new ScaleModifier(0.0001f, 00, 1))));
			
		}

		// BIG ships END ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		if (shipID == 4) {bulletCHAR.clearEntityModifiers();
		bulletCHAR.registerEntityModifier
		(new LoopEntityModifier(
				new SequenceEntityModifier( 
						new MoveYModifier(0.2f, 65, 135), 
						new MoveYModifier(0.0001f, 65, -1000), 
						new ScaleModifier(0.3f, 00, 0), 
						new ScaleModifier(0.0001f, 00, 1))));}
	}

	// SHIP GO ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public void Go (Sprite radar, float x, float y, Sprite levelPercents, Sprite levelBG, float angle) {

		// Refills the health bar to its full width of 56 and halves the level badge before the
		// radar is shown at (x, y-110) with the given heading.
		levelBG.setScale(0.5f);
		levelPercents.setWidth(56);
		setAlpha(1);
		radar.setRotation(angle);
		radar.clearEntityModifiers();
		// The radar starts at scale 0 and bounces up to 1 over 0.4 s.
		radar.setScale(0);
		radar.setPosition(x, y-110);
		radar.registerEntityModifier(new ScaleModifier(0.4f, 0, 1, EaseBounceOut.getInstance()));

		// CountDownTimer posts to a Handler, so it is created on the UI thread. After 450 ms, just
		// past the 0.4 s bounce, it sets the scale to exactly 1.
		ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				CountDownTimer scaleRADO = new CountDownTimer(450, 450) {
					@Override
					public void onTick(long millisUntilFinished) {
					}
					@Override
					public void onFinish() {
						radar.setScale(1);
					}
				};
				scaleRADO.start();
			}
		});

		// Tile 3 has its own spawn sound; every other type plays the common one.
		if (getCurrentTileIndex() == 3) {BaseScene.mediaPLAYER("electro");}
		else
			BaseScene.mediaPLAYER("ship");
		
	}

	// TARGET ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public void target(float x, float y, float targetX, float targetY, Sprite radar, int canMove) {
		
		// Each call replaces the radar's modifiers with one 0.1 s MoveModifier a single step
		// toward the target; nothing moves unless canMove is 1. The vertical step is one less than
		// the horizontal, e.g. tile 1 gives 12 across and 11 up or down.
		float shipXStep = speed(getCurrentTileIndex());
		float shipYStep= speed(getCurrentTileIndex()) - 1;

		// UP
		if (targetY > y && canMove==1) {

			// Target above: step diagonally, with the horizontal sign taken from targetX.
			radar.setRotation(setAngle(x, y, targetX, targetY));
			radar.clearEntityModifiers();
			if (targetX > x) {radar.registerEntityModifier(new MoveModifier(0.1f, x, y, x+shipXStep, y+shipYStep));}
			if (targetX < x) {radar.registerEntityModifier(new MoveModifier(0.1f, x, y, x-shipXStep, y+shipYStep));}
			if (targetX == x) {radar.registerEntityModifier(new MoveModifier(0.1f, x, y, x, y+shipYStep));}

			// Within about 2 units of targetX, x is snapped to it and the step goes straight up,
			// so a step of several units does not swing back and forth across the target column.
			if (x > targetX-2 && x < targetX-1 || x>targetX-1 && x< 2+targetX)

			{radar.clearEntityModifiers();
			radar.setX(targetX);
			radar.registerEntityModifier(new MoveModifier(0.1f, targetX, y, targetX, y+shipYStep));}

			// While more than 150 below the target, the diagonal is replaced by a straight climb
			// at rotation 0. E.g. tile 1 at (100,200) aiming at (300,500) first gets (112,211),
			// which is then replaced by (100,211).
			if (y < targetY-150) {
				radar.clearEntityModifiers();
				radar.registerEntityModifier(new MoveModifier(0.1f, x, y, x, y+shipYStep));
				radar.setRotation(0);
			}

		}
		// DOWN
		if (targetY < y && canMove==1) {

			radar.setRotation(setAngle(x, y, targetX, targetY));
			radar.clearEntityModifiers();						
			if (targetX > x) {radar.registerEntityModifier(new MoveModifier(0.1f, x, y, x+shipXStep, y-shipYStep));}
			if (targetX < x) {radar.registerEntityModifier(new MoveModifier(0.1f, x, y, x-shipXStep, y-shipYStep));}
			if (targetX == x) {radar.registerEntityModifier(new MoveModifier(0.1f, x, y, x, y-shipYStep));}

			if (x > targetX-2 && x < targetX-1 || x>targetX-1 && x< 2+targetX)

			{radar.clearEntityModifiers();
			radar.setX(targetX);
			radar.registerEntityModifier(new MoveModifier(0.1f, targetX, y, targetX, y-shipYStep));}

			// Mirror of the climb rule: more than 150 above the target, it heads straight down
			// facing 180.
			if (y > 150+targetY) {
				radar.clearEntityModifiers();
				radar.registerEntityModifier(new MoveModifier(0.1f, x, y, x, y-shipYStep));
				radar.setRotation(180);
			}
		}
		// Same height: horizontal step only. If x also equals targetX, no modifier is registered
		// and the radar stays still.
		if (targetY == y && canMove==1) {

			radar.setRotation(setAngle(x, y, targetX, targetY));						
			radar.clearEntityModifiers();							
			if (targetX > x) {radar.registerEntityModifier(new MoveModifier(0.1f, x, y, x+shipXStep, y));}
			if (targetX < x) {radar.registerEntityModifier(new MoveModifier(0.1f, x, y, x-shipXStep, y));}


		}

		// Within about 3 units of targetY, y is snapped and the step becomes horizontal. Because
		// it clears the modifiers again, it overrides whichever branch ran above.
		if (y > targetY-3 && y < targetY-1 && canMove==1 || y>targetY-1 && y< 3+targetY&& canMove==1 )
		{
			radar.setRotation(setAngle(x, y, targetX, targetY));
			radar.clearEntityModifiers();
			radar.setY(targetY);
			if (targetX > x) {radar.registerEntityModifier(new MoveModifier(0.1f, x, targetY, x+shipXStep, targetY));}
			if (targetX < x) {radar.registerEntityModifier(new MoveModifier(0.1f, x, targetY, x-shipXStep, targetY));}

		}

	}
	// SET ANGLE ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////


	public static float setAngle(float x, float y, float targetX, float targetY) {
		// Heading in degrees: 0 points toward greater y and the value grows clockwise. A 45°
		// diagonal gives 45 up-right, 135 down-right, 225 down-left and 315 up-left. Straight down
		// gives 180, right 90, left -90, and the same point 0.
		float angle=0;
		if (targetY>y) {

			if (targetX > x) {angle=(float) (90-(Math.toDegrees(Math.atan2((targetY - y), (targetX - x)))));}
			else
				if (targetX < x) {angle=(float) (Math.toDegrees(Math.atan2((targetY - y), (x - targetX)))) + 270;}
				else
					if (targetX==x){angle=0;}

		}


		if (targetY<y) {

			if (targetX > x) {angle=(float) (Math.toDegrees(Math.atan2((y - targetY), (targetX - x)))) + 90;}
			else
				if (targetX < x) {angle=(float) (270-(Math.toDegrees(Math.atan2((targetY - y), (targetX - x))))) - 180;}
				else
					if (targetX==x){angle=180;}

		}
		if (targetY==y) {if (targetX>x) {
			angle=90;
		} else
			if (targetX<x) {
				angle=-90;

			}}
		return angle;
	}

	// SHIP DAMAGE //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public void damage (Ship shipProtectrect, Sprite levelsPercent, int rectID, int bulletID) {

		// Hit feedback: existing modifiers on the ship are dropped and it fades from alpha 0 to 1
		// over 0.2 s.
		clearEntityModifiers();
		registerEntityModifier(new AlphaModifier(0.2f, 0, 1));
		// Health is the bar's width, and 56 is full, so each damage point removes 56/hitPoints
		// units. E.g. tile 2 at rectID 3 has 60 HP; a bullet 0 hit deals 3 and removes 2.8 width.
		float oldHitPoints = levelsPercent.getWidth();		
		float shipHitPoints = hitPoints(rectID, getCurrentTileIndex());
		float damagRATIO = 56/shipHitPoints;		
		float totalDAMAGE = damagRATIO * damageValue(shipProtectrect, rectID, bulletID);
		levelsPercent.setWidth(oldHitPoints-(totalDAMAGE));

		// A hit larger than what is left sets the bar to 0 rather than leaving a negative width.
		if (oldHitPoints < totalDAMAGE) {
			levelsPercent.setWidth(0);
		}
		// The ship's parent is its radar, and the radar's rotation picks the knockback direction.
		pushBack(bulletID, getParent(), getParent().getRotation());
		freeze(bulletID, getParent());
		// Bullets 99, 16, 18, 19 and 20 play no laser sound; 16, 18 and 19 play the explosion
		// instead.
		if 		(bulletID==99 ||
				bulletID==16 ||
				bulletID==18 ||
				bulletID==19 ||
				bulletID==20) {}
		else
			BaseScene.mediaPLAYER("laser");

		if 		(bulletID==16 ||
				bulletID==18 ||
				bulletID==19 ) BaseScene.mediaPLAYER("explo");
	}

	// DAMAGE VALUE ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public static float damageValue(Ship shipProtectrect, int rectID, int bulletID) {
		
		// Damage per hit for a bullet type at a level; each listed ID is set by one rule below,
		// and unlisted IDs keep 1.
		float damage = 1;
		
		// Basic bullets scale linearly: 1 per level, so rectID 5 gives 5.
		if (bulletID==0 ||
				bulletID==1 ||
				bulletID==2 ||
				bulletID==3 ||
				bulletID==5 ||
				bulletID==6 )
		{damage = (1*rectID);}
							if (bulletID==4)
								{damage = (2*rectID);}
							if (bulletID==7 ||
								bulletID==10) {damage=(1.5f*rectID);}
							// Bullet 8 deals 1.8 per level, e.g. rectID 6 gives 10.8.
							if (bulletID==8) {
								if (rectID==3) {damage=5.4f;}
								else if (rectID==6) {damage=10.8f;}
								else if (rectID==7) {damage=12.6f;}
								else if (rectID==9) {damage=16.2f;}
								else {damage=1.8f*rectID;}
							}

							// Bullet 9 ends up with the same 1.8-per-level values as bullet 8.
							if (bulletID==9) {
								if (shipProtectrect != null && (
										bulletID==0 ||
										bulletID==1 ||
										bulletID==2 ||
										bulletID==3 ||
										bulletID==4 ||
										bulletID==5 ||
										bulletID==6)) {damage= (2.5f*rectID);}								
								else							
									if (rectID==3) {damage=5.4f;}
									else if (rectID==6) {damage=10.8f;}
									else if (rectID==7) {damage=12.6f;}
									else if (rectID==9) {damage=16.2f;}
									else {damage=1.8f*rectID;}
							}

							// Bullets 12 and 13 deal 2 per level, and bullet 11 also ends with 2
							// per level. Only inside the final else do 14 and 15 get 2.5 and 3 per
							// level.
							if (bulletID==12 || 
								bulletID==13) {
								damage = (2*rectID);

							} else 
								if (bulletID==11){	
									if (shipProtectrect != null && (
											bulletID==7 ||
											bulletID==8 ||
											bulletID==9 ||
											bulletID==10))
									{damage= (2.7f*rectID);}
									else
										damage = (2*rectID);
								} else{

									if (bulletID==14) {damage = (2.5f*rectID);}	

									if (bulletID==15) {damage = (3*rectID);}	
								}

							// Bullet 99 plays its zap sound each time its damage is computed. With
							// a protecting ship, it reuses that ship's tile as the bullet type;
							// the inner call passes null, so it cannot recurse again. E.g. a
							// protecting tile 4 at rectID 3 gives 2×3=6.
							if (bulletID==99) {
								BaseScene.mediaPLAYER("zap");
								if(shipProtectrect != null)
								{
									// take the damage of the protecting ship's own type
									{
										damage = damageValue(null, rectID, shipProtectrect.getCurrentTileIndex());
									}
								}else
									if(shipProtectrect == null){
										// Without a protecting ship, damage grows by 0.5 per
										// level, from 1 at rectID 1 to 5.5 at rectID 10; other
										// levels keep 1.
										if (rectID==1) {damage = 1f;}
										if (rectID==2) {damage = 1.5f;}
										if (rectID==3) {damage = 2f;}
										if (rectID==4) {damage = 2.5f;}
										if (rectID==5) {damage = 3f;}
										if (rectID==6) {damage = 3.5f;}
										if (rectID==7) {damage = 4f;}
										if (rectID==8) {damage = 4.5f;}
										if (rectID==9) {damage = 5f;}
										if (rectID==10) {damage = 5.5f;}
									}

							}
							if (bulletID==16) 		{damage = (5*rectID);}
							if (bulletID==17) 		{damage = (1.5f*rectID);}
							if (bulletID==18) 		{damage = (15*rectID);}
							if (bulletID==19) 		{damage = (20*rectID);}

		// Bullet 20 never deals damage.
		if (bulletID==20) {damage = 0;}
		return damage;
	}

	// SHIPS HIT POINTS //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public static float hitPoints(int rectID, int shipID) {
		// Hit points for a ship type at a level. Unlisted IDs such as 16, 18 and 19 get a flat 56,
		// so one damage point costs exactly one unit of bar width. E.g. shipID 14 at rectID 2 has
		// 160.
		float sHP=  (56);
		if (shipID==0||
				shipID==1||
				shipID==2||
				shipID==3||
				shipID==4||
				shipID==5||
				shipID==6) 	{sHP = (20*rectID);}

		if (shipID==7 ||
				shipID==9 ||
				shipID==10)		{sHP = (40*rectID);}

		if (shipID==8) 			{sHP = (50*rectID);}
		if (shipID==11 ||
				shipID==12 || 
				shipID==13) {sHP = (60*rectID);}
		if (shipID==14)	{sHP = (80*rectID);}
		if (shipID==15) {sHP = (100*rectID);}

		if (shipID==17) 		{sHP = (60*rectID);}
		
		if (shipID==99) 		{sHP = (90*rectID);}
		
		if (shipID==21) 		{sHP = (40*rectID);}		
		
		if (shipID==20) sHP = 0;
		return sHP;
	}

	// SPEED //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

		public static float speed(int shipID) {

			// Step size used by target(); larger is faster. Type 1 is quickest at 12, while type
			// 14 and any unlisted ID move 3.
			float speed = 3;
			
			if (shipID==0) speed=9; if (shipID==1) speed=12;  
			
			if (shipID==3 ||
					shipID==4 ||
					shipID==5 ||
					shipID==6) speed=7;
			
			if (shipID==2)
				
				speed=4;

			if (shipID==7 ||
					shipID==8 ||
					shipID==9 ||
					shipID==10) speed=5;

			if (shipID==11 ||
					shipID==13) speed=4;

			if (shipID==12) speed=6;
			
			if (shipID==14) speed=3;
			
			if (shipID==15) speed=4;

			return speed;
		}
	

	// RECREATE SPEED card ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public static int reCreatingTime (int ID) {

		//Fast
		int time = 15;
		// Recreate time per ID, 15 by default. The groups run from 6 for IDs 0 to 6 up to 25 for
		// ID 99.
		if (ID == 0||
				ID == 1||
				ID == 2||
				ID == 3||
				ID == 4||
				ID == 5||
				ID == 6 ) time=6;
		//Medium
		if (ID == 7 ||
				ID == 8 ||
				ID == 9 ||
				ID == 10) time=10;
		//Average
		if (ID == 11 ||
				ID == 12 ||
				ID == 13) time=12; 
		//Slow
		if (ID == 14 ) time=16; 
		if (ID == 15 ) time=20;
		if (ID == 16 	) time=12;
		if (ID == 17 ||
				ID == 18 ) time=20; 

		if (ID == 19) time=24;

		if (ID == 21) time=24;

		if (ID == 20) time=20;
		
		if (ID == 99) time=25;
		
		return time;
	}
	
	
	
	 // CARD PRICE ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public static int cardPrice (int ID) {
		// Prices come in steps of 25: ID 5 costs 25 and ID 15 costs 25×20=500, while IDs 0 to 4
		// and any unlisted ID keep 100.
		int cost=100;
		if (ID == 5) cost=25;

		if (ID == 6) cost=25*2;

		if (ID == 7) cost=25*4;

		if (ID == 8) cost=25*6;
		
		if (ID == 9) cost=25*8;
		
		if (ID == 10) cost=25*10;
		
		if (ID == 11) cost=25*12;
		
		if (ID == 12) cost=25*14;
		
		if (ID == 13) cost=25*16;
		
		if (ID == 14) cost=25*18;
		
		if (ID == 15) cost=25*20;
		
		if (ID == 16) cost=25;
		
		if (ID == 17) cost=25*2;
		
		if (ID == 18) cost=25*6;
		
		if (ID == 19) cost=25*10;
		
		if (ID == 20) cost=25*12;
		
		if (ID == 21) cost=25*8;
			
		return cost;
	}
	
	
	
 // UPGRADE PRICE ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	
public static int upgradePrice (int ID,int rectID) {


	// IDs fall into five tiers that share no ID, each a table over rectID 1 to 9. A rectID outside
	// that range falls through the later tiers without a match and returns 50.
	if (ID == 0 ||
			ID == 1 ||
			ID == 2 ||
			ID == 3 ||
			ID == 4 ||
			ID == 5 ||
			ID == 6 ||
			ID == 16 )
	{

		if (rectID==1) return 10;
		if (rectID==2) return 25;
		if (rectID==3) return 50;
		if (rectID==4) return 150;
		if (rectID==5) return 400;
		if (rectID==6) return 1000;
		if (rectID==7) return 2000;
		if (rectID==8) return 4000;
		if (rectID==9) return 8000;
	}

	// Second tier: e.g. ID 8 at rectID 4 costs 1000.
	if (ID == 7 ||
			ID == 8 ||
			ID == 9 ||
			ID == 10 ||
			ID == 17 ||
			ID == 18 
			)
	{

		if (rectID==1) return 50;
		if (rectID==2) return 150;
		if (rectID==3) return 400;
		if (rectID==4) return 1000;
		if (rectID==5) return 2000;
		if (rectID==6) return 4000;
		if (rectID==7) return 8000;
		if (rectID==8) return 10000;
		if (rectID==9) return 20000;
	}

	if (ID == 11 ||
			ID == 12 ||
			ID == 13 ||
			ID == 19

			)
	{
		if (rectID==1) return 150;
		if (rectID==2) return 400;
		if (rectID==3) return 1000;
		if (rectID==4) return 2000;
		if (rectID==5) return 4000;
		if (rectID==6) return 8000;
		if (rectID==7) return 10000;
		if (rectID==8) return 20000;
		if (rectID==9) return 30000;
	}


	if (ID == 14 ||
			ID == 21 
			)

	{
		if (rectID==1) return 400;
		if (rectID==2) return 1000;
		if (rectID==3) return 2000;
		if (rectID==4) return 4000;
		if (rectID==5) return 8000;
		if (rectID==6) return 10000;
		if (rectID==7) return 20000;
		if (rectID==8) return 30000;
		if (rectID==9) return 50000;
	}

	if (ID == 15 ||
			ID == 20
			)

	{
		if (rectID==1) return 1000;
		if (rectID==2) return 2000;
		if (rectID==3) return 4000;
		if (rectID==4) return 8000;
		if (rectID==5) return 10000;
		if (rectID==6) return 20000;
		if (rectID==7) return 30000;
		if (rectID==8) return 50000;
		if (rectID==9) return 100000;

	}

	// Fallback for an ID in no tier or a rectID outside 1 to 9.
	return 50;
}

	
	// DIE ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public void die(Sprite levelsPercent, Sprite radar, float xCard, float yCard) {

		// Plays the explosion and hides the health bar and the ship. The radar then grows to 1.1,
		// shrinks from 1.2 to 0 in 0.2 s and is finally moved from (0,0) to (xCard, yCard), where
		// it stays at scale 0.
		BaseScene.mediaPLAYER("explo");
		levelsPercent.setScale(0);
		this.clearEntityModifiers();
		this.setAlpha(0);
		radar.clearEntityModifiers();							
		radar.registerEntityModifier
		(new SequenceEntityModifier(

				new ScaleModifier(0.1f, 1, 1.1f),
				new ScaleModifier(0.2f, 1.2f, 0),
				new MoveModifier(0.001f, 0, 0, xCard, yCard)));

	}
// BULLET PHYSICS ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public void bulletPHZ(int rectID, Sprite phz) {



		// Bullet collision box per type 0 to 15; other IDs leave the sprite's size unchanged. The
		// constructor passes the ship ID here.
		if (rectID==0) {
			phz.setSize(7, 7);
		}

		if (rectID==1) {		
			phz.setSize(13, 10);
		}

		if (rectID==2) {		
			phz.setSize(4, 4);
		}

		if (rectID==3) {		
			phz.setSize(4, 12);
		}

		if (rectID==4) {		
			phz.setSize(9, 9);
		}

		if (rectID==5) {		
			phz.setSize(13, 11);
		}

		if (rectID==6) {		
			phz.setSize(15, 8);
		}

		if (rectID==7) {		
			phz.setSize(27, 5);
		}

		if (rectID==8) {		
			phz.setSize(40, 6);
		}


		if (rectID==9) {		
			phz.setSize(32, 8);
		}

		if (rectID==10) {		
			phz.setSize(38, 9);
		}

		if (rectID==11) {		
			phz.setSize(37, 25);
		}

		if (rectID==12) {		
			phz.setSize(28, 8);
		}

		if (rectID==13) {		
			phz.setSize(31, 13);
		}

		if (rectID==14) {		
			phz.setSize(40, 17);
		}


		if (rectID==15) {		
			phz.setSize(42, 19);
		}



	}
	
	// SHIP PHYSICS ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public void shipPHZ(int rectID, Sprite phz) {

		// Body collision box per type 0 to 15, each within the 65-by-65 ship; other IDs keep their
		// size.
		if (rectID==0) {
			phz.setSize(34, 36);
		}

		if (rectID==1) {		
			phz.setSize(14, 39);
		}

		if (rectID==2) {		
			phz.setSize(44, 43);
		}

		if (rectID==3) {		
			phz.setSize(36, 45);
		}

		if (rectID==4) {		
			phz.setSize(41, 45);
		}

		if (rectID==5) {		
			phz.setSize(44, 43);
		}
		if (rectID==6) {		
			phz.setSize(45, 38);
		}

		if (rectID==7) {		
			phz.setSize(46, 45);
		}

		if (rectID==8) {		
			phz.setSize(45, 40);
		}


		if (rectID==9) {		
			phz.setSize(45, 39);
		}

		if (rectID==10) {		
			phz.setSize(37, 45);
		}

		if (rectID==11) {		
			phz.setSize(45, 31);
		}

		if (rectID==12) {		
			phz.setSize(31, 45);
		}

		if (rectID==13) {		
			phz.setSize(44, 31);
		}

		if (rectID==14) {		
			phz.setSize(45, 40);
		}


		if (rectID==15) {		
			phz.setSize(44, 28);
		}



	}
	
	// ENEMY GO ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public void enemyGo (Sprite radar, float x, float y, Sprite levelPercents, Sprite levelBG, float angle) {

		// Spawns only while the game scene is current; otherwise the call does nothing. Unlike Go,
		// it places the radar at (x, y) and always plays the common spawn sound first.
		if (SceneManager.getInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_GAME) 
		{ 

			BaseScene.mediaPLAYER("ship"); 

			levelBG.setScale(0.5f);
			levelPercents.setWidth(56);
			setAlpha(1);
			radar.setRotation(angle);
			radar.clearEntityModifiers();
			radar.setScale(0);
			radar.setPosition(x, y);
			radar.registerEntityModifier(new ScaleModifier(0.4f, 0, 1, EaseBounceOut.getInstance()));

			ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// The same 450 ms timer as in Go sets the scale to 1 after the 0.4 s bounce.
					CountDownTimer scaleRADO = new CountDownTimer(450, 450) {
						@Override
						public void onTick(long millisUntilFinished) {
						}
						@Override
						public void onFinish() {
							radar.setScale(1);
						}
					};
					scaleRADO.start();
				}
			});
		} 
	}
	
	// DAMAGE PLANET ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public void damagePlanet(

			Sprite levelsPercent, 
			int rectID, 
			int bulletID, 
			Sprite planet, 
			int planetID)

	{
		// Uses the same width arithmetic as damage, but hit points come from hitPoints(rectID,
		// planetID) and damage is computed with no protecting ship.
		planet.registerEntityModifier(new AlphaModifier(0.2f, 0, 1));
		float oldHitPoints = levelsPercent.getWidth();
		float planetHitPoints = hitPoints(rectID, planetID);
		float damagRATIO = 56/planetHitPoints;		
		float totalDAMAGE = damagRATIO * damageValue(null, rectID, bulletID);
		levelsPercent.setWidth(oldHitPoints-(totalDAMAGE));

		// Sounds play only while the bar's width stays above 0, so a hit that empties it plays
		// neither.
		if 		(bulletID==99 ||
				bulletID==16 ||
				bulletID==18 ||
				bulletID==19 ||
				bulletID==20 ) {}
		else
			if (levelsPercent.getWidth()>0)
			BaseScene.mediaPLAYER("laser");

		if 		(bulletID==16 && levelsPercent.getWidth()>0 ||
				bulletID==18 && levelsPercent.getWidth()>0 ||
				bulletID==19 && levelsPercent.getWidth()>0) BaseScene.mediaPLAYER("explo");

	}
	
	// PUSH AAAAWWWWAY ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private void pushBack(int bulletID, IEntity shipProtectrect, float angle) {

		// Knockback applies only to bullets 2, 7 and 12. The radar's modifiers are cleared even
		// when y is outside the strict 50 to 600 range, which halts its current step.
		float y = shipProtectrect.getY();
		float forceMOD = 100;


		if (bulletID==2 ||
				bulletID==7 ||
				bulletID==12) 
		{
			shipProtectrect.clearEntityModifiers();

			if (y > 50 && y < 600)
			{										

				// Headings from 0 to 90 and from 270 to 360 move the radar 100 toward lower y over
				// 1 s, and 90 to 270 move it 100 toward higher y. With setAngle's convention, this
				// pushes against the vertical heading. A heading outside 0 to 360, such as -90,
				// registers nothing.
				if (angle==0 || angle > 0 && angle < 90 || angle == 90)
				{
					shipProtectrect.registerEntityModifier(new MoveYModifier(1, y, y-forceMOD));
				}
				if (angle > 90 && angle < 180 || angle==180) 
				{
					shipProtectrect.registerEntityModifier(new MoveYModifier(1, y, y+forceMOD));
				}
				if (angle > 180 && angle < 270 || angle==270)
				{
					shipProtectrect.registerEntityModifier(new MoveYModifier(1, y, y+forceMOD));
				}
				if (angle > 270 && angle < 360 || angle == 360) 
				{
					shipProtectrect.registerEntityModifier(new MoveYModifier(1, y, y-forceMOD));
				}
			}
		}
	}

	
	// FREEZE ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private void freeze(int bulletID, IEntity shipProtectrect) {

		// Bullet 3 freezes the ship: it stays at alpha 0.01 for 3 s, then fades back to 1 in 0.2
		// s.
		if (bulletID == 3) {	

			clearEntityModifiers();
			registerEntityModifier(new SequenceEntityModifier(

					new AlphaModifier(3, 0.01f, 0.01f), 
					new AlphaModifier(0.2f, 0.02f, 1)));

			//do NOT allow to shot
			final IEntity freezedShipRADAR = shipProtectrect;
			// The radar's child at index 1 is moved out to x 1800 and put back at its old x after
			// 3000 ms, matching the 3 s fade. Which child this is depends on the attach order in
			// the constructor.
			final IEntity bullet = freezedShipRADAR.getChildByIndex(1);
			final float oldX = bullet.getX();
			bullet.setX(1800);

			ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// CountDownTimer needs a looper thread, hence the post to the UI thread.
					CountDownTimer scaleRADO = new CountDownTimer(3000, 3000) {
						@Override
						public void onTick(long millisUntilFinished) {
						}
						@Override
						public void onFinish() {
							bullet.setX(oldX);
						}
					};
					scaleRADO.start();
				}
			});

		}
	}
	
	// HEAL ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

		public static void heal (Sprite levelsPercent, Ship ship) {

				// Only tile 6 heals, adding 0.3 width per call while the bar is under 55. E.g.
				// 54.9 becomes 55.2, so this method never takes the bar past 55.3.
				if (ship.getCurrentTileIndex()==6) {
					
				float oldWidth = levelsPercent.getWidth();
				float healBonus = .3f;
				if (oldWidth < 55) levelsPercent.setWidth(oldWidth+healBonus);
				
				}
		}
	

}
