package com.norvolio.scene;

import com.norvolio.base.BaseScene;
import com.norvolio.entity.Enemy;
import com.norvolio.entity.Ship;
import com.norvolio.manager.CardsData;
import com.norvolio.manager.Database;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class GameScene extends BaseScene {

	private static Sprite selector;
	private static AnimatedSprite handCard;
	private static Sprite hand;
	
	//ALLOWED
	private Sprite allowed, spell_area,rocket_field;
	
	//RADAR
	private Sprite A_bullet_phz, B_bullet_phz, C_bullet_phz, D_bullet_phz, E_bullet_phz,
	               A2_bullet_phz,B2_bullet_phz,C2_bullet_phz,D2_bullet_phz,E2_bullet_phz,cannon_radar;
	private Sprite metA, metB, metC, metD, metE;
	public static Sprite metA2, metB2, metC2, metD2, metE2;
	
	
	//CARD
	private AnimatedSprite  cannon_bullet,atomic,thunder_home;
	private Sprite rocket,shutdown;
	public static Sprite rocket2,shutdown2;
	
	//TRAINING
	public static int trainCurSTEP = 0;
	
	
	public static AnimatedSprite cannon2_bullet, atomic2, thunder_away;
	public static Sprite home, away;
	public static int A_move, B_move, C_move, D_move, E_move,A_dead, B_dead, C_dead, D_dead,
            E_dead,A2_move, B2_move, C2_move, D2_move,E2_move,A2_dead, B2_dead, C2_dead, D2_dead, E2_dead;
	
	public static Sprite A_radar, B_radar, C_radar, D_radar, E_radar;
	public static Sprite A2_radar,B2_radar,C2_radar,D2_radar,E2_radar,cannon2_radar;
	public static Enemy enemy;
	
	private void dragAndDrop(AnimatedSprite card,Sprite radar,Ship ship, TouchEvent pSceneTouchEvent,float toX,int move,int dead,Sprite level,Sprite levelBG)
    {
    	int frame = card.getCurrentTileIndex();
    	// Tile 22 marks a card that was already played; such a card ignores all touch input until
    	// its tile is changed.
    	if(frame!=22)
    	{
    		// getHow() == 0 is the training mode; the hint sprites are hidden while the player
    		// drags.
    		if(Database.getHow()==0)
    		{
    			GameScene.handCard.setVisible(false);
    			GameScene.hand.setVisible(false);
    			GameScene.selector.setVisible(false);
    		}

    		if(pSceneTouchEvent.isActionMove())
        	{
    			// 111 is the vertical offset of the play field; a card counts as dropped once the
    			// touch is more than a quarter of its height below that line.
    			if(pSceneTouchEvent.getY()>111+card.getHeight()/4)
        		 allowed.setScale(1);
        			
    			// The card follows the finger but is clamped so its Y never goes past 111 +
    			// allowed height - 38; at exactly that Y neither branch runs and the card keeps
    			// its last position.
    			if(pSceneTouchEvent.getY()<111+allowed.getHeight()-38)
    			   card.setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        		if(pSceneTouchEvent.getY()>111+allowed.getHeight()-38)
    			   card.setPosition(pSceneTouchEvent.getX(), 111+allowed.getHeight()-38);
        			
        		// Operator precedence makes this (Y past threshold && frame 16) || frame 18..21,
        		// so frames 18 to 21 take the spell branch at any Y, even above the drop line, and
        		// only frame 16 is gated by Y.
        		if(pSceneTouchEvent.getY()>111+card.getHeight()/4 && frame == 16||frame == 18 || frame == 19 ||frame == 20 ||frame == 21)
    	        	 {
    	        		 allowed.setScale(0);
    	        		 spell_area.setScale(1);
    	        		 spell_area.setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()-111);
    	        		 card.setScale(0);		 
    	        		 
    	        		 //16: meteors //17: cannon //18: rocket //19: atomic //20: shutdown
    	        		 if(frame == 18)
    	        		 {

    	        			 spell_area.setScale(0);
    	        			 rocket_field.setX(pSceneTouchEvent.getX());
    	        			 
    	        		 }
    	        		 if(frame == 19)spell_area.setScale(0.67f);
    	        		 if(frame == 20)spell_area.setScale(0.5f);
    	        		 
    	        		 if(frame == 21)
    	        		 {
    	        			 spell_area.setScale(0.5f);
    	        			 spell_area.setPosition(240,72);
    	        		 }
    	        	 } 
        		 if(pSceneTouchEvent.getY()<111+card.getHeight()/4)
        		 {
        			 allowed.setScale(0);
        			 spell_area.setScale(0);
        			 card.setScale(0.72f);
        			 // 780 moves the rocket field out of view; it is reset on every path that
        			 // hides the spell preview.
        			 rocket_field.setX(780);
        		 }	 
        	 }
    		 
    		 // On release the card always scales back and slides to its slot at (toX, 55) in 0.3
    		 // s, even when it was played; the played state is shown by tile 22, not by position.
    		 if(pSceneTouchEvent.isActionUp())
        	 {
    			card.setScale(0.72f);
    			card.clearEntityModifiers();
    			card.registerEntityModifier(new MoveModifier(0.3f, card.getX(), card.getY(), toX, 55));
        		allowed.setScale(0);
        		spell_area.setScale(0);
        		rocket_field.setX(780);
        		
        		if(pSceneTouchEvent.getY()>111+card.getHeight()/4)
        		{
        			if(Database.getHow()==0)
        			{
        				// Training step 2 only accepts a drop within 15 px of A2_radar in X; any
        				// other drop returns before cardHUB, so the card is not spent and the
        				// hints come back.
        				if(trainCurSTEP==2)
        				{
        					if(pSceneTouchEvent.getX()<A2_radar.getX()-15  ||  pSceneTouchEvent.getX()>A2_radar.getX()+15){
        						GameScene.handCard.setVisible(true);
            			    	GameScene.hand.setVisible(true);
            			    	GameScene.selector.setVisible(true);
        						return;
        					}else{
        						trainCurSTEP = 3;
                				train(3);
        					}
        				}
        				// Step 3 is set by train(3), so a drop that passes step 2 does not also
        				// pass this check in the same release unless train(3) moves the step to 4.
        				if(trainCurSTEP==4)
        				{
        					// Step 4 uses a wider window of 20 px around C2_radar.
        					if(pSceneTouchEvent.getX()<C2_radar.getX()-20  ||  pSceneTouchEvent.getX()>C2_radar.getX()+20){
        						GameScene.handCard.setVisible(true);
            			    	GameScene.hand.setVisible(true);
            			    	GameScene.selector.setVisible(true);
        						return;
        					}else{
        						trainCurSTEP = 5;
                				train(5);
        					}
        				}
        				
        			}
        			// Runs before the tile is set to 22, so cardHUB still sees the original frame
        			// value through its parameter.
        			cardHUB(frame,radar,ship,card.getX(),card.getY(),pSceneTouchEvent.getX(),pSceneTouchEvent.getY(),move,dead,level,levelBG);
        			card.setCurrentTileIndex(22);
        		}
        		// Restores the training hints after any release at step 2 or 4, including a drop
        		// above the line that played nothing.
        		if(trainCurSTEP==2||trainCurSTEP==4)
				{
					GameScene.handCard.setVisible(true);
	    	    	GameScene.hand.setVisible(true);
	    	    	GameScene.selector.setVisible(true);
				}
        	 }
    	} 
    }
	
	/**
	 * Aims one of the player's ships. Tile 15 ships only ever target the cannon or the far planet;
	 * other ships take each overlapping enemy radar in turn, so with several overlaps the last
	 * matching check (E2, then cannon) wins.
	 */
	private void giveMeTarget(Ship ship,Sprite radar,int move,AnimatedSprite bullet)
	{
		if(ship.getCurrentTileIndex()!=15)
		{
			if(radar.collidesWith(A2_radar)==false&&radar.collidesWith(B2_radar)==false
			&&radar.collidesWith(C2_radar)==false&&radar.collidesWith(D2_radar)==false
			&&radar.collidesWith(E2_radar)==false&&radar.collidesWith(cannon2_radar)==false)
			{
				// The planet target is shifted up by 111 to match the radar coordinates, which sit
				// 111 above scene coordinates.
				ship.target(radar.getX(),radar.getY(),away.getX(),away.getY()-111,radar,move);
			}
			if(radar.collidesWith(A2_radar))
			{
				ship.target(radar.getX(),radar.getY(),A2_radar.getX(),A2_radar.getY(),radar,move);
			}
			if(radar.collidesWith(B2_radar))
			{
				ship.target(radar.getX(),radar.getY(),B2_radar.getX(),B2_radar.getY(),radar,move);
			}
			if(radar.collidesWith(C2_radar))
			{
				ship.target(radar.getX(),radar.getY(),C2_radar.getX(),C2_radar.getY(),radar,move);
			}
			if(radar.collidesWith(D2_radar))
			{
				ship.target(radar.getX(),radar.getY(),D2_radar.getX(),D2_radar.getY(),radar,move);
			}
			if(radar.collidesWith(E2_radar))
			{
				ship.target(radar.getX(),radar.getY(),E2_radar.getX(),E2_radar.getY(),radar,move);
			}
		}
		if(ship.getCurrentTileIndex()==15&&radar.collidesWith(cannon2_radar)==false)
		{
			ship.target(radar.getX(),radar.getY(),away.getX(),away.getY()-111,radar,move);
		}
		// Runs for every tile, so a non-15 ship overlapping the cannon is retargeted to it after
		// any enemy check.
		if(radar.collidesWith(cannon2_radar))
		{
			ship.target(radar.getX(),radar.getY(),cannon2_radar.getX(),cannon2_radar.getY(),radar,move);
		}
		// move 0 shows the bullet and move 1 hides it; any other value leaves visibility
		// unchanged.
		if(move==0)bullet.setVisible(true);if(move==1)bullet.setVisible(false);
	}
	
	/**
	 * Mirror of giveMeTarget for enemy ships, aiming at the player's radars, cannon or home
	 * planet.
	 */
	private void giveEnemyTarget(Ship ship,Sprite radar,int move,AnimatedSprite bullet)
	{
		if(ship.getCurrentTileIndex()!=15)
		{
			if(radar.collidesWith(A_radar)==false&&radar.collidesWith(B_radar)==false 
			&&radar.collidesWith(C_radar)==false&&radar.collidesWith(D_radar)==false
			&&radar.collidesWith(E_radar)==false&&radar.collidesWith(cannon_radar)==false)
			{
				ship.target(radar.getX(),radar.getY(),home.getX(),home.getY()-111,radar,move);
			}
			if(radar.collidesWith(A_radar))
			{
				ship.target(radar.getX(),radar.getY(),A_radar.getX(),A_radar.getY(),radar,move);
			}
			if(radar.collidesWith(B_radar))
			{
				ship.target(radar.getX(),radar.getY(),B_radar.getX(),B_radar.getY(),radar,move);
			}
			if(radar.collidesWith(C_radar))
			{
				ship.target(radar.getX(),radar.getY(),C_radar.getX(),C_radar.getY(),radar,move);
			}
			if(radar.collidesWith(D_radar))
			{
				ship.target(radar.getX(),radar.getY(),D_radar.getX(),D_radar.getY(),radar,move);
			}
			if(radar.collidesWith(E_radar))
			{
				ship.target(radar.getX(),radar.getY(),E_radar.getX(),E_radar.getY(),radar,move);
			}
		}
		if(ship.getCurrentTileIndex()==15&&radar.collidesWith(cannon_radar)==false)
		{
			ship.target(radar.getX(),radar.getY(),home.getX(),home.getY()-111,radar,move);
		}
		if(radar.collidesWith(cannon_radar))
		{
			ship.target(radar.getX(),radar.getY(),cannon_radar.getX(),cannon_radar.getY(),radar,move);
		}
		if(move==0)bullet.setVisible(true);if(move==1)bullet.setVisible(false);
	}
	
	/**
	 * Slot codes: 1 to 5 are the player's ships A to E, 11 to 55 are the enemy's A2 to E2. Unknown
	 * codes are silently ignored.
	 */
	public static void moveORnot(int move,int onOroff)
	{
		if(move == 1){A_move = onOroff;}
		if(move == 2){B_move = onOroff;}
		if(move == 3){C_move = onOroff;}
		if(move == 4){D_move = onOroff;}
		if(move == 5){E_move = onOroff;}
		if(move == 11){A2_move = onOroff;}
		if(move == 22){B2_move = onOroff;}
		if(move == 33){C2_move = onOroff;}
		if(move == 44){D2_move = onOroff;}
		if(move == 55){E2_move = onOroff;}
	}
	
	/**
	 * Uses the same slot codes as moveORnot.
	 */
	public static void setDead(int dead,int deadOrlife)
	{
		if(dead == 1){A_dead = deadOrlife;}
		if(dead == 2){B_dead = deadOrlife;}
		if(dead == 3){C_dead = deadOrlife;}
		if(dead == 4){D_dead = deadOrlife;}
		if(dead == 5){E_dead = deadOrlife;}
		if(dead == 11){A2_dead = deadOrlife;}
		if(dead == 22){B2_dead = deadOrlife;}
		if(dead == 33){C2_dead = deadOrlife;}
		if(dead == 44){D2_dead = deadOrlife;}
		if(dead == 55){E2_dead = deadOrlife;}
	}
	
	/**
	 * Stops a ship when its detector touches any enemy, the cannon or the planet. For tile 15 the
	 * bullet is parked at X 1800 each call and only brought to X 65 while touching the cannon or
	 * planet.
	 */
	private void shipsBREAK(Ship ship,AnimatedSprite bullet,Sprite detector,Sprite enemyA,Sprite enemyB,Sprite enemyC,Sprite enemyD,Sprite enemyE,Sprite cannon,Sprite planet,int move)
	{
		if(ship.getCurrentTileIndex()!=15)
		{
			if(detector.collidesWith(enemyA)||detector.collidesWith(enemyB) || detector.collidesWith(enemyC) || detector.collidesWith(enemyD) || detector.collidesWith(enemyE) || detector.collidesWith(cannon) || detector.collidesWith(planet))
			{
				moveORnot(move,0);
			}	
		}
		if(ship.getCurrentTileIndex()==15)
		{
			bullet.setX(1800);
			if(detector.collidesWith(cannon)||detector.collidesWith(planet))
			{
				bullet.setX(65);
				moveORnot(move,0);
			}
		}

	}
	
	private void thunder(Sprite thunder,Sprite planet,float show,Sprite radar)
	{
		if(planet.collidesWith(radar))
		{
			thunder.setY(show);
			// 111 is added back to the radar Y to bring it into planet coordinates before the
			// angle is taken.
			thunder.setRotation(Ship.setAngle(planet.getX(), planet.getY(), radar.getX(), radar.getY()+111));
		    // The bolt length equals the sum of both half heights, so it spans centre to centre
		    // when the sprites just touch.
		    float height = radar.getHeight()/2+planet.getHeight()/2;
		    thunder.setHeight(height);
		}
	}
	
    private void mySHIPGotSHOT(Ship ship, Sprite shipPHZ, Sprite levelPercent,int dead)
    {
    	// Hits are only applied while dead == 1; with 0 the ship takes no damage.
    	if(dead==1)
    	{
    		// Several hits in one call each apply damage separately.
    		if(shipPHZ.collidesWith(A2_bullet_phz)){ship.damage(ship,levelPercent,CardsData.getLevel("level1e"),CardsData.getDeck("deck1e"));}
        	if(shipPHZ.collidesWith(B2_bullet_phz)){ship.damage(ship,levelPercent,CardsData.getLevel("level2e"),CardsData.getDeck("deck2e"));}
        	if(shipPHZ.collidesWith(C2_bullet_phz)){ship.damage(ship,levelPercent,CardsData.getLevel("level3e"),CardsData.getDeck("deck3e"));}
        	if(shipPHZ.collidesWith(D2_bullet_phz)){ship.damage(ship,levelPercent,CardsData.getLevel("level4e"),CardsData.getDeck("deck4e"));}
        	if(shipPHZ.collidesWith(E2_bullet_phz)){ship.damage(ship,levelPercent,CardsData.getLevel("level5e"),CardsData.getDeck("deck5e"));}
        	if(shipPHZ.collidesWith(metA2) || shipPHZ.collidesWith(metB2) || shipPHZ.collidesWith(metC2) || shipPHZ.collidesWith(metD2) || shipPHZ.collidesWith(metE2))
        	{ship.damage(null,levelPercent,giveMeEnemyCardLevel(16),16);}
        	if(shipPHZ.collidesWith(cannon2_bullet)){ship.damage(null,levelPercent,giveMeEnemyCardLevel(17),17);}
        	// The rocket is moved off screen before damage so it cannot hit again on the next
        	// check; tile 10 ships are not hit by rockets or shutdown.
        	if(shipPHZ.collidesWith(rocket2)&&ship.getCurrentTileIndex()!=10){rocket2.clearEntityModifiers();rocket2.setPosition(780, 1200);ship.damage(null,levelPercent,giveMeEnemyCardLevel(18),18);}
        	// The atomic spell only damages on its tile 4.
        	if(shipPHZ.collidesWith(atomic2)&&atomic2.getCurrentTileIndex()==4){ship.damage(null,levelPercent,giveMeEnemyCardLevel(19),19);}
        	if(shipPHZ.collidesWith(shutdown2)&&ship.getCurrentTileIndex()!=10){ship.damage(null,levelPercent,giveMeEnemyCardLevel(20),20);}
        	if(shipPHZ.collidesWith(thunder_away))
        	{ship.damage(ship,levelPercent,giveMeEnemyCardLevel(ship.getCurrentTileIndex()),99);}
    	}
    }
    
    private void enemySHIPGotSHOT(Ship ship, Sprite shipPHZ, Sprite levelPercent,int dead)
    {
    	if(dead==1)
    	{
    		if(shipPHZ.collidesWith(A_bullet_phz)){ship.damage(ship,levelPercent,CardsData.getLevel("level1"),CardsData.getDeck("deck1"));}
        	if(shipPHZ.collidesWith(B_bullet_phz)){ship.damage(ship,levelPercent,CardsData.getLevel("level2"),CardsData.getDeck("deck2"));}
        	if(shipPHZ.collidesWith(C_bullet_phz)){ship.damage(ship,levelPercent,CardsData.getLevel("level3"),CardsData.getDeck("deck3"));}
        	if(shipPHZ.collidesWith(D_bullet_phz)){ship.damage(ship,levelPercent,CardsData.getLevel("level4"),CardsData.getDeck("deck4"));}
        	if(shipPHZ.collidesWith(E_bullet_phz)){ship.damage(ship,levelPercent,CardsData.getLevel("level5"),CardsData.getDeck("deck5"));}
        	if(shipPHZ.collidesWith(metA) || shipPHZ.collidesWith(metB) || shipPHZ.collidesWith(metC) || shipPHZ.collidesWith(metD) || shipPHZ.collidesWith(metE))
        	{ship.damage(null,levelPercent,giveMeMyCardLevel(16),16);}
        	if(shipPHZ.collidesWith(cannon_bullet)){ship.damage(null,levelPercent,giveMeMyCardLevel(17),17);}
        	if(shipPHZ.collidesWith(rocket)&&ship.getCurrentTileIndex()!=10){rocket.clearEntityModifiers();rocket.setPosition(780, -400);ship.damage(null,levelPercent,giveMeMyCardLevel(18),18);}
        	if(shipPHZ.collidesWith(atomic)&&atomic.getCurrentTileIndex()==4){ship.damage(null,levelPercent,giveMeMyCardLevel(19),19);}
        	if(shipPHZ.collidesWith(shutdown)&&ship.getCurrentTileIndex()!=10){ship.damage(null,levelPercent,giveMeMyCardLevel(20),20);}
        	if(shipPHZ.collidesWith(thunder_home))
        	{ship.damage(null,levelPercent,giveMeMyCardLevel(ship.getCurrentTileIndex()),99);}
    	}	
    }
    
    /**
     * Looks up the level of the enemy deck slot holding this card id; a card not in any slot
     * counts as level 1, and the first matching slot wins if a card appears twice.
     */
    private int giveMeEnemyCardLevel(int card)
    {
    	if(CardsData.getDeck("deck1e")==card)
		{
			return CardsData.getLevel("level1e");
		}else if(CardsData.getDeck("deck2e")==card){ return CardsData.getLevel("level2e");
		}else if(CardsData.getDeck("deck3e")==card){ return CardsData.getLevel("level3e");
		}else if(CardsData.getDeck("deck4e")==card){ return CardsData.getLevel("level4e");
		}else if(CardsData.getDeck("deck5e")==card){ return CardsData.getLevel("level5e");
		}else{return 1;}
    }
    
    private int giveMeMyCardLevel(int card)
    {
    	if(CardsData.getDeck("deck1")==card)
		{
			return CardsData.getLevel("level1");
		}else if(CardsData.getDeck("deck2")==card){ return CardsData.getLevel("level2");
		}else if(CardsData.getDeck("deck3")==card){ return CardsData.getLevel("level3");
		}else if(CardsData.getDeck("deck4")==card){ return CardsData.getLevel("level4");
		}else if(CardsData.getDeck("deck5")==card){ return CardsData.getLevel("level5");
		}else{return 1;}
    }
    
    private void isDead(Ship ship,Sprite level,int move,int dead,Sprite radar,Sprite levelBG,float toX,float toY,Sprite timer,Text time,int card)
	{
    	// A health bar width of 0 or less means the ship is destroyed; the slot is cleared and it
    	// stops moving before the death animation.
    	if(level.getWidth()<=0)
    	{
    		setDead(dead,0);
    		moveORnot(move,0);
    		ship.die(levelBG,radar,toX,toY);
    		reCard(timer,time,card );
    	}
	}
    
    private void isDead(Ship ship,Sprite level,int move,int dead,Sprite radar,Sprite levelBG,float toX,float toY,int card)
	{
    	if(level.getWidth()<=0)
    	{
    		setDead(dead,0);
    		moveORnot(move,0);
    		ship.die(levelBG,radar,toX,toY);
    		// The enemy only schedules its next card when isWant() is false.
    		if(Database.isWant()==false)enemy.waitUntil(card);
    	}
	}
	
}
