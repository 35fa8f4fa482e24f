package com.norvolio.scene;

import com.norvolio.base.BaseScene;
import com.norvolio.entity.Enemy;
import com.norvolio.entity.Ship;
import com.norvolio.entity.Spell;
import com.norvolio.manager.CardsData;
import com.norvolio.manager.Database;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class GameScene extends BaseScene{

	public static Ship A2;
	public static int A2_dead;
	public static Sprite A2_level;
	public static Sprite A2_level_bg;
	public static int A2_move;
	public static Sprite A2_radar;
	public static int A_dead;
	public static Sprite A_level;
	public static int A_move;
	public static Sprite A_radar;
	public static Ship B2;
	public static int B2_dead;
	public static Sprite B2_level;
	public static Sprite B2_level_bg;
	public static int B2_move;
	public static Sprite B2_radar;
	public static int B_dead;
	public static Sprite B_level;
	public static int B_move;
	public static Sprite B_radar;
	public static Ship C2;
	public static int C2_dead;
	public static Sprite C2_level;
	public static Sprite C2_level_bg;
	public static int C2_move;
	public static Sprite C2_radar;
	public static int C_dead;
	public static Sprite C_level;
	public static int C_move;
	public static Sprite C_radar;
	public static Ship D2;
	public static int D2_dead;
	public static Sprite D2_level;
	public static Sprite D2_level_bg;
	public static int D2_move;
	public static Sprite D2_radar;
	public static int D_dead;
	public static Sprite D_level;
	public static int D_move;
	public static Sprite D_radar;
	public static Ship E2;
	public static int E2_dead;
	public static Sprite E2_level;
	public static Sprite E2_level_bg;
	public static int E2_move;
	public static Sprite E2_radar;
	public static int E_dead;
	public static Sprite E_level;
	public static int E_move;
	public static Sprite E_radar;
	private static Sprite MsgARROW_home;
	private static Sprite MsgBAR_away;
	private static Sprite MsgBAR_home;
	public static Sprite allowed2;
	public static Sprite away;
	public static int canBegin;
	public static Sprite cannon2;
	public static AnimatedSprite cannon2_bullet;
	public static Sprite cannon2_level;
	public static Sprite cannon2_level_bg;
	public static Sprite cannon2_radar;
	public static Enemy enemy;
	private static Sprite hand;
	private static AnimatedSprite handCard;
	public static Sprite home;
	public static int isEND;
	public static Sprite level_away;
	public static Sprite level_home;
	private static Text msg_away;
	private static Text msg_home;
	public static Sprite shield2;
	public static Sprite shield2_level;
	public static AnimatedSprite thunder_away;
	public static int trainSTEP = 0;
	private Ship A;
	private AnimatedSprite A2_bullet;
	private Sprite A2_det;
	private Sprite A2_ship_phz;
	private AnimatedSprite A_bullet;
	private Sprite A_det;
	private Sprite A_level_bg;
	private Sprite A_ship_phz;
	private Ship B;
	private AnimatedSprite B2_bullet;
	private Sprite B2_det;
	private Sprite B2_ship_phz;
	private AnimatedSprite B_bullet;
	private Sprite B_det;
	private Sprite B_level_bg;
	private Sprite B_ship_phz;
	private Ship C;
	private AnimatedSprite C2_bullet;
	private Sprite C2_det;
	private Sprite C2_ship_phz;
	private AnimatedSprite C_bullet;
	private Sprite C_det;
	private Sprite C_level_bg;
	private Sprite C_ship_phz;
	private Ship D;
	private AnimatedSprite D2_bullet;
	private Sprite D2_det;
	private Sprite D2_ship_phz;
	private AnimatedSprite D_bullet;
	private Sprite D_det;
	private Sprite D_level_bg;
	private Sprite D_ship_phz;
	private Ship E;
	private AnimatedSprite E2_bullet;
	private Sprite E2_det;
	private Sprite E2_ship_phz;
	private AnimatedSprite E_bullet;
	private Sprite E_det;
	private Sprite E_level_bg;
	private Sprite E_ship_phz;
	private Sprite allowed;
	private Sprite away_phyzix;
	private Sprite cannon;
	private AnimatedSprite cannon_bullet;
	private Sprite cannon_level;
	private Sprite cannon_level_bg;
	private Sprite cannon_radar;
	private int gameTime;
	private Sprite home_phyzix;
	private Text percent_away;
	private Text percent_home;
	private Sprite shield;
	private Sprite shield_level;
	private Sprite shutdown2_phyzix;
	private Sprite shutdown_phyzix;
	private Spell spell;
	private AnimatedSprite thunder_home;
	private Text timeStatus;
	private Text timeStatusShadow;
	private Sprite timer1;
	private Sprite timer2;
	private Sprite timer3;
	private Sprite timer4;
	private Sprite timer5;
	private Text timerTXT1;
	private Text timerTXT2;
	private Text timerTXT3;
	private Text timerTXT4;
	private Text timerTXT5;



	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// Each message bar is 18 wider than its text. The home arrow sits at the bar's right edge
		// minus the same 18.
		MsgBAR_home.setWidth(msg_home.getWidth()+18);
		MsgBAR_away.setWidth(msg_away.getWidth()+18);

		// When the bar is under 40 wide, the text is widened rather than the bar. The bar only
		// catches up on the next frame, through the +18 above.
		if(MsgBAR_home.getWidth()<40) msg_home.setWidth(40);
		if(MsgBAR_away.getWidth()<40) msg_away.setWidth(40);

		MsgARROW_home.setX(MsgBAR_home.getWidth()-18);


		
		if(canBegin==1) {intro();}		
		handCard.setPosition(hand.getX()-95,hand.getY()+80);
		// trainSTEP is reset to 0 after running, so each step set from outside runs train() only
		// once.
		if(trainSTEP!=0) {train(trainSTEP);trainSTEP = 0;}


		// ==============================================================================================
		// TIME_STATUS SHADOW
		// ==============================================================================================

		timeStatusShadow.setPosition(timeStatus.getX(),timeStatus.getY()-5);
		// The shadow copies text, scale and x from timeStatus every frame, 5 above it, so it must
		// run after anything that changes timeStatus in this frame.
		timeStatusShadow.setText(timeStatus.getText().toString());
		timeStatusShadow.setScale(timeStatus.getScaleX(),timeStatus.getScaleY());

		
		// ==============================================================================================
		// THUNDER
		// ==============================================================================================

		thunder(thunder_away,away_phyzix,668,A_radar);
		thunder(thunder_away,away_phyzix,668,B_radar);
		thunder(thunder_away,away_phyzix,668,C_radar);
		thunder(thunder_away,away_phyzix,668,D_radar);
		thunder(thunder_away,away_phyzix,668,E_radar);
		thunder(thunder_home,home_phyzix,183,A2_radar);
		thunder(thunder_home,home_phyzix,183,B2_radar);
		thunder(thunder_home,home_phyzix,183,C2_radar);
		thunder(thunder_home,home_phyzix,183,D2_radar);
		thunder(thunder_home,home_phyzix,183,E2_radar);
		
		// Away thunder hides at y 1000 and home thunder at y -200, each off its own edge of the
		// screen.
		if(!away_phyzix.collidesWith(A_radar) && !away_phyzix.collidesWith(B_radar) && !away_phyzix.collidesWith(C_radar) && !away_phyzix.collidesWith(D_radar) && !away_phyzix.collidesWith(E_radar)) thunder_away.setY(1000);
		if(!home_phyzix.collidesWith(A2_radar) && !home_phyzix.collidesWith(B2_radar) && !home_phyzix.collidesWith(C2_radar) && !home_phyzix.collidesWith(D2_radar) && !home_phyzix.collidesWith(E2_radar)) thunder_home.setY(-200);
		
		
		// ==============================================================================================
		// POINT TO TARGET
		// ==============================================================================================

		giveMeTarget(A,A_radar,A_move,A_bullet);
		giveMeTarget(B,B_radar,B_move,B_bullet);
		giveMeTarget(C,C_radar,C_move,C_bullet);
		giveMeTarget(D,D_radar,D_move,D_bullet);
		giveMeTarget(E,E_radar,E_move,E_bullet);
		giveEnemyTarget(A2,A2_radar,A2_move,A2_bullet);
		giveEnemyTarget(B2,B2_radar,B2_move,B2_bullet);	
		giveEnemyTarget(C2,C2_radar,C2_move,C2_bullet);	
		giveEnemyTarget(D2,D2_radar,D2_move,D2_bullet);
		giveEnemyTarget(E2,E2_radar,E2_move,E2_bullet);
		// Dead ships get moveORnot(id, 1) before the collision checks below. Ids 1 to 5 are the
		// home ships and 11 to 55 the enemy ships, matching the ids passed to shipsBREAK and
		// isDead.
		if(A_dead==1) moveORnot(1, 1);
		if(B_dead==1) moveORnot(2, 1);
		if(C_dead==1) moveORnot(3, 1);
		if(D_dead==1) moveORnot(4, 1);
		if(E_dead==1) moveORnot(5, 1);		
		if(A2_dead==1) moveORnot(11, 1);
		if(B2_dead==1) moveORnot(22, 1);
		if(C2_dead==1) moveORnot(33, 1);
		if(D2_dead==1) moveORnot(44, 1);		
		if(E2_dead==1) moveORnot(55, 1);



		// ==============================================================================================
		// COLLISIONS AND CHECKINGS
		// ==============================================================================================

		shipsBREAK(A, A_bullet, A_det, A2_ship_phz, B2_ship_phz, C2_ship_phz, D2_ship_phz, E2_ship_phz, cannon2, away_phyzix, 1);
		shipsBREAK(B, B_bullet, B_det, A2_ship_phz, B2_ship_phz, C2_ship_phz, D2_ship_phz, E2_ship_phz, cannon2, away_phyzix, 2);
		shipsBREAK(C, C_bullet, C_det, A2_ship_phz, B2_ship_phz, C2_ship_phz, D2_ship_phz, E2_ship_phz, cannon2, away_phyzix, 3);
		shipsBREAK(D, D_bullet, D_det, A2_ship_phz, B2_ship_phz, C2_ship_phz, D2_ship_phz, E2_ship_phz, cannon2, away_phyzix, 4);
		shipsBREAK(E, E_bullet, E_det, A2_ship_phz, B2_ship_phz, C2_ship_phz, D2_ship_phz, E2_ship_phz, cannon2, away_phyzix, 5);
		shipsBREAK(A2, A2_bullet, A2_det, A_ship_phz, B_ship_phz, C_ship_phz, D_ship_phz, E_ship_phz, cannon, home_phyzix, 11);
		shipsBREAK(B2, B2_bullet, B2_det, A_ship_phz, B_ship_phz, C_ship_phz, D_ship_phz, E_ship_phz, cannon, home_phyzix, 22);
		shipsBREAK(C2, C2_bullet, C2_det, A_ship_phz, B_ship_phz, C_ship_phz, D_ship_phz, E_ship_phz, cannon, home_phyzix, 33);
		shipsBREAK(D2, D2_bullet, D2_det, A_ship_phz, B_ship_phz, C_ship_phz, D_ship_phz, E_ship_phz, cannon, home_phyzix, 44);
		shipsBREAK(E2, E2_bullet, E2_det, A_ship_phz, B_ship_phz, C_ship_phz, D_ship_phz, E_ship_phz, cannon, home_phyzix, 55);

		mySHIPGotSHOT(A,A_ship_phz,A_level,A_dead);
		mySHIPGotSHOT(B,B_ship_phz,B_level,B_dead);
		mySHIPGotSHOT(C,C_ship_phz,C_level,C_dead);
		mySHIPGotSHOT(D,D_ship_phz,D_level,D_dead);
		mySHIPGotSHOT(E,E_ship_phz,E_level,E_dead);
		enemySHIPGotSHOT(A2,A2_ship_phz,A2_level,A2_dead);
		enemySHIPGotSHOT(B2,B2_ship_phz,B2_level,B2_dead);
		enemySHIPGotSHOT(C2,C2_ship_phz,C2_level,C2_dead);
		enemySHIPGotSHOT(D2,D2_ship_phz,D2_level,D2_dead);
		enemySHIPGotSHOT(E2,E2_ship_phz,E2_level,E2_dead);

		// Only A and A2 are passed for the planet and shield hits, as the shown calls stand.
		myPLANETGotSHOT(A,level_home,home,home_phyzix,shield);
		enemyPLANETGotSHOT(A2,level_away,away,away_phyzix,shield2);

		mySHIELDGotSHOT(A,shield_level,shield,false);
		enemySHIELDGotSHOT(A2,shield2_level,shield2,false);

		// A shield bar below 1 wide means the shield is spent. The x != 780 test makes
		// spellEnded(21) fire only once, because the shield is then parked at x 780 and later
		// frames skip it.
		if(shield_level.getWidth()<1) {
			if(shield.getX()!=780) spellEnded(21);
			shield.setPosition(780,-400);
		}
		// Same park-once rule for the enemy shield. The enemy only waits on code 21 when
		// Database.isWant() is false.
		if(shield2_level.getWidth()<1) {
			if(shield2.getX()!=780 && !(Database.isWant())) enemy.waitUntil(21);
			shield2.setPosition(780,1200);
		}

		// The shield hit routine is reused for the cannons. Only the enemy cannon passes true.
		mySHIELDGotSHOT(A,cannon_level,cannon,false);
		enemySHIELDGotSHOT(A2,cannon2_level,cannon2,true);

		
		
		
		// Home ships carry a timer and timer text and park at -400,-400. Enemy ships have no timer
		// and park at -400,-1200. Each ship reads its own deck key.
		if(A_dead==1) isDead(A,A_level,1,1,A_radar,A_level_bg,-400,-400,timer1,timerTXT1,CardsData.getDeck("deck1"));
		if(B_dead==1) isDead(B,B_level,2,2,B_radar,B_level_bg,-400,-400,timer2,timerTXT2,CardsData.getDeck("deck2"));
		if(C_dead==1) isDead(C,C_level,3,3,C_radar,C_level_bg,-400,-400,timer3,timerTXT3,CardsData.getDeck("deck3"));
		if(D_dead==1) isDead(D,D_level,4,4,D_radar,D_level_bg,-400,-400,timer4,timerTXT4,CardsData.getDeck("deck4"));
		if(E_dead==1) isDead(E,E_level,5,5,E_radar,E_level_bg,-400,-400,timer5,timerTXT5,CardsData.getDeck("deck5"));		
		if(A2_dead==1) isDead(A2,A2_level,11,11,A2_radar,A2_level_bg,-400,-1200,CardsData.getDeck("deck1e"));
		if(B2_dead==1) isDead(B2,B2_level,22,22,B2_radar,B2_level_bg,-400,-1200,CardsData.getDeck("deck2e"));
		if(C2_dead==1) isDead(C2,C2_level,33,33,C2_radar,C2_level_bg,-400,-1200,CardsData.getDeck("deck3e"));
		if(D2_dead==1) isDead(D2,D2_level,44,44,D2_radar,D2_level_bg,-400,-1200,CardsData.getDeck("deck4e"));		
		if(E2_dead==1) isDead(E2,E2_level,55,55,E2_radar,E2_level_bg,-400,-1200,CardsData.getDeck("deck5e"));

		// A ship inside the opposing shutdown zone is stopped with code 11 and its bullet sent to
		// x 1800. Tile index 10 is skipped so this does not repeat on a ship already showing that
		// frame.
		if(A_ship_phz.collidesWith(shutdown2_phyzix) && A.getCurrentTileIndex()!=10) {moveORnot(1, 11);A_bullet.setX(1800);}
		if(B_ship_phz.collidesWith(shutdown2_phyzix) && B.getCurrentTileIndex()!=10) {moveORnot(2, 11);B_bullet.setX(1800);}
		if(C_ship_phz.collidesWith(shutdown2_phyzix) && C.getCurrentTileIndex()!=10) {moveORnot(3, 11);C_bullet.setX(1800);}
		if(D_ship_phz.collidesWith(shutdown2_phyzix) && D.getCurrentTileIndex()!=10) {moveORnot(4, 11);D_bullet.setX(1800);}
		if(E_ship_phz.collidesWith(shutdown2_phyzix) && E.getCurrentTileIndex()!=10) {moveORnot(5, 11);E_bullet.setX(1800);}
		if(cannon.collidesWith(shutdown2_phyzix)) cannon_bullet.setX(1800);
		if(A2_ship_phz.collidesWith(shutdown_phyzix) && A2.getCurrentTileIndex()!=10) {moveORnot(11, 11);A2_bullet.setX(1800);}
		if(B2_ship_phz.collidesWith(shutdown_phyzix) && B2.getCurrentTileIndex()!=10) {moveORnot(22, 11);B2_bullet.setX(1800);}
		if(C2_ship_phz.collidesWith(shutdown_phyzix) && C2.getCurrentTileIndex()!=10) {moveORnot(33, 11);C2_bullet.setX(1800);}
		if(D2_ship_phz.collidesWith(shutdown_phyzix) && D2.getCurrentTileIndex()!=10) {moveORnot(44, 11);D2_bullet.setX(1800);}
		if(E2_ship_phz.collidesWith(shutdown_phyzix) && E2.getCurrentTileIndex()!=10) {moveORnot(55, 11);E2_bullet.setX(1800);}
		if(cannon2.collidesWith(shutdown_phyzix)) cannon2_bullet.setX(1800);

		// Outside the shutdown zone, the bullet is brought back on screen at x 65, or at 35 for
		// tile 0 and 50 for tile 13. Alpha 0.01 marks a ship left out of this reset. This must
		// stay after the shutdown block, or the bullet would be restored in the same frame.
		if(!A_ship_phz.collidesWith(shutdown2_phyzix) && A.getAlpha()!=0.01f) {
			A_bullet.setX(65);
			if(A_bullet.getCurrentTileIndex()==0) A_bullet.setX(35);
			if(A_bullet.getCurrentTileIndex()==13) A_bullet.setX(50);
		}
		if(!B_ship_phz.collidesWith(shutdown2_phyzix) && B.getAlpha()!=0.01f) {
			B_bullet.setX(65);
			if(B_bullet.getCurrentTileIndex()==0) B_bullet.setX(35);
			if(B_bullet.getCurrentTileIndex()==13) B_bullet.setX(50);
		}
		if(!C_ship_phz.collidesWith(shutdown2_phyzix) && C.getAlpha()!=0.01f) {
			C_bullet.setX(65);
			if(C_bullet.getCurrentTileIndex()==0) C_bullet.setX(35);
			if(C_bullet.getCurrentTileIndex()==13) C_bullet.setX(50);
		}
		if(!D_ship_phz.collidesWith(shutdown2_phyzix) && D.getAlpha()!=0.01f) {
			D_bullet.setX(65);
			if(D_bullet.getCurrentTileIndex()==0) D_bullet.setX(35);
			if(D_bullet.getCurrentTileIndex()==13) D_bullet.setX(50);
		}
		if(!E_ship_phz.collidesWith(shutdown2_phyzix) && E.getAlpha()!=0.01f) {
			E_bullet.setX(65);
			if(E_bullet.getCurrentTileIndex()==0) E_bullet.setX(35);
			if(E_bullet.getCurrentTileIndex()==13) E_bullet.setX(50);
		}
		// The home cannon bullet returns to x 50 and the enemy cannon bullet to x 90 when clear of
		// shutdown.
		if(!cannon.collidesWith(shutdown2_phyzix)) cannon_bullet.setX(50);



		if(!A2_ship_phz.collidesWith(shutdown_phyzix) && A2.getAlpha()!=0.01f) {
			A2_bullet.setX(65);
			if(A2_bullet.getCurrentTileIndex()==0) A2_bullet.setX(35);
			if(A2_bullet.getCurrentTileIndex()==13) A2_bullet.setX(50);
		}
		if(!B2_ship_phz.collidesWith(shutdown_phyzix) && B2.getAlpha()!=0.01f) {
			B2_bullet.setX(65);
			if(B2_bullet.getCurrentTileIndex()==0) B2_bullet.setX(35);
			if(B2_bullet.getCurrentTileIndex()==13) B2_bullet.setX(50);
		}
		if(!C2_ship_phz.collidesWith(shutdown_phyzix) && C2.getAlpha()!=0.01f) {
			C2_bullet.setX(65);
			if(C2_bullet.getCurrentTileIndex()==0) C2_bullet.setX(35);
			if(C2_bullet.getCurrentTileIndex()==13) C2_bullet.setX(50);
		}
		if(!D2_ship_phz.collidesWith(shutdown_phyzix) && D2.getAlpha()!=0.01f) {
			D2_bullet.setX(65);
			if(D2_bullet.getCurrentTileIndex()==0) D2_bullet.setX(35);
			if(D2_bullet.getCurrentTileIndex()==13) D2_bullet.setX(50);
		}
		if(!E2_ship_phz.collidesWith(shutdown_phyzix) && E2.getAlpha()!=0.01f) {
			E2_bullet.setX(65);
			if(E2_bullet.getCurrentTileIndex()==0) E2_bullet.setX(35);
			if(E2_bullet.getCurrentTileIndex()==13) E2_bullet.setX(50);
		}
		if(!cannon2.collidesWith(shutdown_phyzix))		cannon2_bullet.setX(90);

		giveMyCannonTarget(cannon_radar,cannon_bullet);
		giveEnemyCannonTarget(cannon2_radar,cannon2_bullet);




		// Checks the width at or below 1, not equal to 0, so a bar that shrinks past zero in one
		// frame still counts as empty. The cannon only dies while its background is at scale 0.5,
		// so this fires only on that state.
		if(((cannon_level.getWidth()==1) || (cannon_level.getWidth()<1)) && cannon_level_bg.getScaleX()==0.5f)  {
			spellEnded(17);
			spell.die(cannon_level_bg, cannon_level, cannon_radar, 780, -780,cannon);
		}
		// The enemy cannon mirrors the player's cannon. The enemy is told to wait on the same code
		// 17 only when Database.isWant() is false, and the cannon is parked off the bottom at y
		// 1200 instead of the top.
		if(((cannon2_level.getWidth()==1) || (cannon2_level.getWidth()<1)) && cannon2_level_bg.getScaleX()==0.5f)  {
			if(!(Database.isWant())) enemy.waitUntil(17);
			spell.die(cannon2_level_bg, cannon2_level, cannon2_radar, 780, 1200,cannon2);
		}




		// The level bar is 56 wide at full health, so the ratio is a whole percent. For example, a
		// width of 28 gives (28/56)*100 = 50, and 0.4 gives 0 after the int cast. A bar below 0.56
		// therefore already reads as 0% and ends the game.
		int ratio = (int)((level_home.getWidth()/56)*100);
		percent_home.setText(String.valueOf(ratio)+"%");

		// The isEND==0 guard makes endGame run only while isEND is still 0. Setting the width to 0
		// pins the bar at exactly 0% once it has gone negative.
		if((ratio==0||ratio<0)&&isEND==0) {endGame();level_home.setWidth(0);}

		int ratio2 = (int)((level_away.getWidth()/56)*100);
		percent_away.setText(String.valueOf(ratio2)+"%");

		if((ratio2==0||ratio2<0)&&isEND==0) {endGame();level_away.setWidth(0);}

		if(gameTime==0&&isEND==0) endGame();


		// The height moves against the opponent's health. At 100% it is 100-100+200 = 200, and at
		// 0% it is 300.
		allowed.setHeight(100-ratio2+200);
		allowed2.setHeight(100-ratio+200);




		// ==============================================================================================
		// LEVEL BARS FOLLOW THEIR RADARS
		// ==============================================================================================

		A_level_bg.setPosition(A_radar.getX()+4, A_radar.getY()-30);
		B_level_bg.setPosition(B_radar.getX()+4, B_radar.getY()-30);
		C_level_bg.setPosition(C_radar.getX()+4, C_radar.getY()-30);
		D_level_bg.setPosition(D_radar.getX()+4, D_radar.getY()-30);
		E_level_bg.setPosition(E_radar.getX()+4, E_radar.getY()-30);
		cannon_level_bg.setPosition(cannon_radar.getX()+4, cannon_radar.getY()-30);

		A2_level_bg.setPosition(A2_radar.getX()+4, A2_radar.getY()+30);
		B2_level_bg.setPosition(B2_radar.getX()+4, B2_radar.getY()+30);
		C2_level_bg.setPosition(C2_radar.getX()+4, C2_radar.getY()+30);
		D2_level_bg.setPosition(D2_radar.getX()+4, D2_radar.getY()+30);
		E2_level_bg.setPosition(E2_radar.getX()+4, E2_radar.getY()+30);
		cannon2_level_bg.setPosition(cannon2_radar.getX()+4, cannon2_radar.getY()+30);


		// Healing runs last, after damage and death handling in this frame.
		Ship.heal(A_level,A);
		Ship.heal(B_level,B);
		Ship.heal(C_level,C);
		Ship.heal(D_level,D);
		Ship.heal(E_level,E);
		Ship.heal(A2_level,A2);
		Ship.heal(B2_level,B2);
		Ship.heal(C2_level,C2);
		Ship.heal(D2_level,D2);
		Ship.heal(E2_level,E2);



	}

}
