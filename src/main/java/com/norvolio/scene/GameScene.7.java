package com.norvolio.scene;

import com.norvolio.base.BaseScene;
import com.norvolio.entity.Ship;
import com.norvolio.entity.Spell;
import com.norvolio.manager.CardsData;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class GameScene extends BaseScene {

	private AnimatedSprite A2_bullet, B2_bullet, C2_bullet,
	D2_bullet, E2_bullet, A_bullet, B_bullet,
	C_bullet, D_bullet, E_bullet;

	private Ship A, B, C, D, E;

	private Sprite A2_bullet_phz, B2_bullet_phz, C2_bullet_phz,
	D2_bullet_phz, E2_bullet_phz, A_bullet_phz, B_bullet_phz,
	C_bullet_phz, D_bullet_phz, E_bullet_phz;

	private AnimatedSprite cannon_bullet, atomic;

	private Sprite cannon_radar, rocket, shutdown;

	private Sprite cannon;

	private Sprite metA, metB, metC, metD, metE;

	private AnimatedSprite card1, card2, card3, card4, card5;

	private Sprite timer1, timer2, timer3, timer4, timer5;

	private Text timerTXT1, timerTXT2, timerTXT3, timerTXT4, timerTXT5;

	private Text time;

	public static Sprite shutdown2, A2_radar, B2_radar,
	C2_radar, D2_radar, E2_radar, A_radar,
	B_radar, C_radar, D_radar, E_radar,
	cannon2_radar, cannon2, rocket2, metA2, metB2, metC2, metD2, metE2,
	away, home;

	public static Ship A2, B2, C2, D2, E2;

	public static AnimatedSprite cannon2_bullet, atomic2;

	private void myPLANETGotSHOT(Ship player,
			Sprite myPlanetLVL, Sprite myPlanet, Sprite myPlanetPhysics,
			Sprite myShield) {

		boolean shield = myPlanetPhysics.collidesWith(myShield);
		// A hit counts when the shield is not over the planet, or when the bullet is on tile 5
		// regardless of the shield. The shield flag is read once before any damage is applied.
		if (myPlanetPhysics.collidesWith(A2_bullet_phz) && !shield || myPlanetPhysics.collidesWith(A2_bullet_phz) && A2_bullet.getCurrentTileIndex()==5)
			player.damagePlanet(myPlanetLVL,
					CardsData.getLevel("level1e"),CardsData.getDeck("deck1e"),
					myPlanet, 99);
		if (myPlanetPhysics.collidesWith(B2_bullet_phz) && !shield || myPlanetPhysics.collidesWith(B2_bullet_phz) && B2_bullet.getCurrentTileIndex()==5)

			player.damagePlanet(myPlanetLVL,
					CardsData.getLevel("level2e"),CardsData.getDeck("deck2e"),
					myPlanet, 99);
		if (myPlanetPhysics.collidesWith(C2_bullet_phz) && !shield || myPlanetPhysics.collidesWith(C2_bullet_phz) && C2_bullet.getCurrentTileIndex()==5)

			player.damagePlanet(myPlanetLVL,
					CardsData.getLevel("level3e"),CardsData.getDeck("deck3e"),
					myPlanet, 99);
		if (myPlanetPhysics.collidesWith(D2_bullet_phz) && !shield || myPlanetPhysics.collidesWith(D2_bullet_phz) && D2_bullet.getCurrentTileIndex()==5)

			player.damagePlanet(myPlanetLVL,
					CardsData.getLevel("level4e"),CardsData.getDeck("deck4e"),
					myPlanet, 99);
		if (myPlanetPhysics.collidesWith(E2_bullet_phz) && !shield || myPlanetPhysics.collidesWith(E2_bullet_phz) && E2_bullet.getCurrentTileIndex()==5)
			player.damagePlanet(myPlanetLVL,
					CardsData.getLevel("level5e"),CardsData.getDeck("deck5e"),
					myPlanet, 99);
		// Meteors, cannon shots, rockets and the atomic bomb never pass the shield; unlike bullets
		// they have no tile that ignores it.
		if(!myPlanetPhysics.collidesWith(myShield)){
			if (myPlanetPhysics.collidesWith(metA2) ||myPlanetPhysics.collidesWith(metB2) ||myPlanetPhysics.collidesWith(metC2)  ||myPlanetPhysics.collidesWith(metD2) ||myPlanetPhysics.collidesWith(metE2) )
				player.damagePlanet(myPlanetLVL,
						giveMeEnemyCardLevel(16),16, myPlanet, 99);
			if (myPlanetPhysics.collidesWith(cannon2_bullet))
				player.damagePlanet(myPlanetLVL,
						giveMeEnemyCardLevel(17),17,myPlanet, 99);
			// The rocket is stopped and moved off screen before damage so it cannot hit again on
			// the next frame.
			if(myPlanetPhysics.collidesWith(rocket2)){
				rocket2.clearEntityModifiers();
				rocket2.setPosition(780, 1200);
				player.damagePlanet(myPlanetLVL,
						giveMeEnemyCardLevel(18),18,myPlanet, 99);
			}
			// The atomic bomb only deals damage while on tile 4; touching the planet on any other
			// tile does nothing.
			if(myPlanetPhysics.collidesWith(atomic2)){
				if(atomic2.getCurrentTileIndex()==4)
					player.damagePlanet(myPlanetLVL,
							giveMeEnemyCardLevel(19),19,myPlanet, 99);

			}
		}
	}

	private void enemyPLANETGotSHOT(Ship player,
			Sprite enemyPlanetLVL, Sprite enemyPlanet, Sprite enemyPlanetPhys, Sprite enemyShield) {

		boolean shield = enemyPlanetPhys.collidesWith(enemyShield);
		// Same rule as for the planet above: tile 5 lets a bullet through the shield.
		if (enemyPlanetPhys.collidesWith(A_bullet_phz) && !shield || enemyPlanetPhys.collidesWith(A_bullet_phz) && A_bullet.getCurrentTileIndex()==5)

			player.damagePlanet(enemyPlanetLVL,
					CardsData.getLevel("level1"),CardsData.getDeck("deck1"),
					enemyPlanet, 99);
		if (enemyPlanetPhys.collidesWith(B_bullet_phz) && !shield || enemyPlanetPhys.collidesWith(B_bullet_phz) && B_bullet.getCurrentTileIndex()==5)

			player.damagePlanet(enemyPlanetLVL,
					CardsData.getLevel("level2"),CardsData.getDeck("deck2"),
					enemyPlanet, 99);
		if (enemyPlanetPhys.collidesWith(C_bullet_phz) && !shield || enemyPlanetPhys.collidesWith(C_bullet_phz) && C_bullet.getCurrentTileIndex()==5)

			player.damagePlanet(enemyPlanetLVL,
					CardsData.getLevel("level3"),CardsData.getDeck("deck3"),
					enemyPlanet, 99);
		if (enemyPlanetPhys.collidesWith(D_bullet_phz) && !shield || enemyPlanetPhys.collidesWith(D_bullet_phz) && D_bullet.getCurrentTileIndex()==5)
			player.damagePlanet(enemyPlanetLVL,
					CardsData.getLevel("level4"),CardsData.getDeck("deck4"),
					enemyPlanet, 99);
		if (enemyPlanetPhys.collidesWith(E_bullet_phz) && !shield || enemyPlanetPhys.collidesWith(E_bullet_phz) && E_bullet.getCurrentTileIndex()==5)

			player.damagePlanet(enemyPlanetLVL,
					CardsData.getLevel("level5"),CardsData.getDeck("deck5"),
					enemyPlanet, 99);
		if(!enemyPlanetPhys.collidesWith(enemyShield)){
			if(enemyPlanetPhys.collidesWith(metA)||enemyPlanetPhys.collidesWith(metB)||enemyPlanetPhys.collidesWith(metC) ||enemyPlanetPhys.collidesWith(metD)||enemyPlanetPhys.collidesWith(metE))

				player.damagePlanet(enemyPlanetLVL,
						giveMeMyCardLevel(16),16,enemyPlanet, 99);
			if (enemyPlanetPhys.collidesWith(cannon_bullet))

				player.damagePlanet(enemyPlanetLVL,
						giveMeMyCardLevel(17),17,enemyPlanet, 99);
			if(enemyPlanetPhys.collidesWith(rocket)){
				rocket.clearEntityModifiers();
				rocket.setPosition(780, -400);	
				player.damagePlanet(enemyPlanetLVL,
						giveMeMyCardLevel(18),18,enemyPlanet, 99);
			}
			if(enemyPlanetPhys.collidesWith(atomic)){
				if(atomic.getCurrentTileIndex()==4)
					player.damagePlanet(enemyPlanetLVL,
							giveMeMyCardLevel(19),19,enemyPlanet, 99);
			}

		}
	}

	/**
	 * Damage here goes to the shield sprite with 21 as the last argument, except the shutdown
	 * card, which uses 99. The shutdown hit is only checked when cann is true.
	 */
	private void mySHIELDGotSHOT(Ship player, Sprite enemyCannon, Sprite myShield, boolean cann) {
		if(myShield.collidesWith(A2_bullet_phz))
			player.damagePlanet(enemyCannon,
					CardsData.getLevel("level1e"), CardsData.getDeck("deck1e"), myShield,21);
		if(myShield.collidesWith(B2_bullet_phz))
			player.damagePlanet(enemyCannon,
					CardsData.getLevel("level2e"), CardsData.getDeck("deck2e"), myShield, 21);
		if(myShield.collidesWith(C2_bullet_phz))
			player.damagePlanet(enemyCannon,
					CardsData.getLevel("level3e"), CardsData.getDeck("deck3e"), myShield, 21);
		if(myShield.collidesWith(D2_bullet_phz))
			player.damagePlanet(enemyCannon,
					CardsData.getLevel("level4e"), CardsData.getDeck("deck4e"), myShield, 21);
		if(myShield.collidesWith(E2_bullet_phz))
			player.damagePlanet(enemyCannon,
					CardsData.getLevel("level5e"), CardsData.getDeck("deck5e"), myShield, 21);
		if (myShield.collidesWith(metA2) ||myShield.collidesWith(metB2) ||myShield.collidesWith(metC2)  ||myShield.collidesWith(metD2) ||myShield.collidesWith(metE2) )
			player.damagePlanet(enemyCannon,
					giveMeEnemyCardLevel(16), 16, myShield, 21);
		if(myShield.collidesWith(cannon2_bullet))
			player.damagePlanet(enemyCannon,
					giveMeEnemyCardLevel(17),17,myShield, 21);
		if(myShield.collidesWith(rocket2)){
			rocket2.clearEntityModifiers();
			rocket2.setPosition(780, -400);
			player.damagePlanet(enemyCannon,
					giveMeEnemyCardLevel(18),18,myShield, 21);
		}
		if(myShield.collidesWith(atomic2)){
			if(atomic2.getCurrentTileIndex()==4)
				player.damagePlanet(enemyCannon,
						giveMeEnemyCardLevel(19),19,myShield, 21);
		}
		// The shutdown card only affects the shield when cann is set by the caller.
		if(cann)
			if (myShield.collidesWith(shutdown2))
				player.damagePlanet(enemyCannon,
						giveMeEnemyCardLevel(20),20,myShield, 99);
	}

	private void enemySHIELDGotSHOT(Ship player, Sprite enemyCannon, Sprite enemyShield, boolean cann) {

		if(enemyShield.collidesWith(A_bullet_phz))
			player.damagePlanet(enemyCannon,
					CardsData.getLevel("level1"), CardsData.getDeck("deck1"), enemyShield,21);
		if(enemyShield.collidesWith(B_bullet_phz))
			player.damagePlanet(enemyCannon,
					CardsData.getLevel("level2"), CardsData.getDeck("deck2"), enemyShield, 21);
		if(enemyShield.collidesWith(C_bullet_phz))
			player.damagePlanet(enemyCannon,
					CardsData.getLevel("level3"), CardsData.getDeck("deck3"), enemyShield, 21);
		if(enemyShield.collidesWith(D_bullet_phz))
			player.damagePlanet(enemyCannon,
					CardsData.getLevel("level4"), CardsData.getDeck("deck4"), enemyShield, 21);
		if(enemyShield.collidesWith(E_bullet_phz))
			player.damagePlanet(enemyCannon,
					CardsData.getLevel("level5"), CardsData.getDeck("deck5"), enemyShield, 21);
		if (enemyShield.collidesWith(metA) ||enemyShield.collidesWith(metB) ||enemyShield.collidesWith(metC)  ||enemyShield.collidesWith(metD) ||enemyShield.collidesWith(metE))
			player.damagePlanet(enemyCannon,
					giveMeMyCardLevel(16), 16, enemyShield, 21);
		if(enemyShield.collidesWith(cannon_bullet))
			player.damagePlanet(enemyCannon,
					giveMeMyCardLevel(17), 17, enemyShield, 21);
		if(enemyShield.collidesWith(rocket)){
			rocket.clearEntityModifiers();
			rocket.setPosition(780, -400);
			player.damagePlanet(enemyCannon,
					giveMeMyCardLevel(18),18,enemyShield, 21);
		}
		if(enemyShield.collidesWith(atomic)){
			if(atomic.getCurrentTileIndex()==4)
				player.damagePlanet(enemyCannon,
						giveMeMyCardLevel(19),19,enemyShield, 21);
		}
		if(cann)
			if (enemyShield.collidesWith(shutdown))
				player.damagePlanet(enemyCannon,
						giveMeMyCardLevel(20),20,enemyShield, 99);

	}

	private void giveMyCannonTarget(Sprite cannonRADAR,
			AnimatedSprite cannonBULLET) {
		// If no enemy target is inside the radar, the radar turns toward the away point and the
		// bullet is parked at x = 1800, out of play.
		if (cannonRADAR.collidesWith(A2) == false)
			if (cannonRADAR.collidesWith(B2) == false)
				if (cannonRADAR.collidesWith(C2) == false)
					if (cannonRADAR.collidesWith(D2) == false)
						if (cannonRADAR.collidesWith(E2) == false)
							if (cannonRADAR.collidesWith(cannon2) == false) {
								// AWAY
								cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
										cannonRADAR.getY(), away.getX(), away.getY()));
								cannonBULLET.setX(1800);
							}
		// Each detected target moves the bullet to x = 90 and aims the radar; if several overlap,
		// the last one checked wins, so the cannon is aimed last.
		if (cannonRADAR.collidesWith(A2)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), A2_radar.getX(),
					A2_radar.getY()));
		}
		if (cannonRADAR.collidesWith(B2)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), B2_radar.getX(),
					B2_radar.getY()));
		}
		if (cannonRADAR.collidesWith(C2)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), C2_radar.getX(),
					C2_radar.getY()));
		}
		if (cannonRADAR.collidesWith(D2)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), D2_radar.getX(),
					D2_radar.getY()));
		}
		if (cannonRADAR.collidesWith(E2)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), E2_radar.getX(),
					E2_radar.getY()));
		}
		if (cannonRADAR.collidesWith(cannon2)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), cannon2_radar.getX(),
					cannon2_radar.getY()));
		}
	}

	private void giveEnemyCannonTarget(Sprite cannonRADAR,
			AnimatedSprite cannonBULLET) {

		// Mirror of the player cannon: with no target inside the radar it faces home and parks the
		// bullet at x = 1800.
		if (cannonRADAR.collidesWith(A) == false)
			if (cannonRADAR.collidesWith(B) == false)
				if (cannonRADAR.collidesWith(C) == false)
					if (cannonRADAR.collidesWith(D) == false)
						if (cannonRADAR.collidesWith(E) == false)
							if (cannonRADAR.collidesWith(cannon) == false) {
								// HOME
								cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
										cannonRADAR.getY(), home.getX(), home.getY()));
								cannonBULLET.setX(1800);
							}
		if (cannonRADAR.collidesWith(A)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), A_radar.getX(),
					A_radar.getY()));
		}
		if (cannonRADAR.collidesWith(B)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), B_radar.getX(),
					B_radar.getY()));
		}
		if (cannonRADAR.collidesWith(C)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), C_radar.getX(),
					C_radar.getY()));
		}
		if (cannonRADAR.collidesWith(D)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), D_radar.getX(),
					D_radar.getY()));
		}
		if (cannonRADAR.collidesWith(E)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), E_radar.getX(),
					E_radar.getY()));
		}
		if (cannonRADAR.collidesWith(cannon)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), cannon_radar.getX(),
					cannon_radar.getY()));
		}
	}

	/**
	 * Restarts the recharge countdown for a card: the time comes from Ship.reCreatingTime, the
	 * timer sprite is shown and spins once per second until the countdown ends.
	 */
	private void reCard (final Sprite shape, final Text time, final int card) {

		// This must be an integer greater than 0 for the countdown text to parse and count down.
		int time2 = Ship.reCreatingTime(card);

		time.setText(String.valueOf(time2));
		time.setScale(1);

		shape.setScale(1);
		time(shape, time, card);

		// timer rotating
		shape.clearEntityModifiers();
		shape.registerEntityModifier(new LoopEntityModifier(
				new RotationModifier(1, 0, 360)));

	}

	private void time(final Sprite shape, final Text time2, final int card) {
		// The countdown value lives only in the Text; each tick parses it, so the text must hold a
		// plain integer when this is called.
		final int cur = Integer.parseInt(time2.getText().toString());
		registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Each tick schedules a fresh one-second handler with the decremented value
				// instead of repeating; the countdown ends when the displayed value reaches 1.
				if (cur > 1) {
					time2.setText(String.valueOf(cur - 1));
					time(shape, time2, card);
				}
				// At zero the timer and its text are hidden by scaling to 0, and the matching card
				// slot is restored to the card's tile with a short 0.9 to 0.72 scale animation.
				if (cur <= 1) {

					time2.setScale(0);
					shape.setScale(0);

					// RECREATING A CARD
					if (CardsData.getDeck("deck1") == card) {
						card1.setCurrentTileIndex(card);
						card1.registerEntityModifier(new ScaleModifier(0.2f, .9f,
								.72f));
					}
					if (CardsData.getDeck("deck2") == card) {
						card2.setCurrentTileIndex(card);
						card2.registerEntityModifier(new ScaleModifier(0.2f, .9f,
								.72f));
					}
					if (CardsData.getDeck("deck3") == card) {
						card3.setCurrentTileIndex(card);
						card3.registerEntityModifier(new ScaleModifier(0.2f, .9f,
								.72f));
					}
					if (CardsData.getDeck("deck4") == card) {
						card4.setCurrentTileIndex(card);
						card4.registerEntityModifier(new ScaleModifier(0.2f, .9f,
								.72f));
					}
					if (CardsData.getDeck("deck5") == card) {
						card5.setCurrentTileIndex(card);
						card5.registerEntityModifier(new ScaleModifier(0.2f, .9f,
								.72f));
					}
				}
				// Every handler is one-shot: it unregisters itself whether it rescheduled or
				// finished.
				unregisterUpdateHandler(pTimerHandler);
			}

		}));
	}

	/**
	 * A card value may match several deck slots; every matching slot gets its own timer.
	 */
	private void spellEnded(int card) {
		if (CardsData.getDeck("deck1") == card)
			reCard(timer1, timerTXT1, card);
		if (CardsData.getDeck("deck2") == card)
			reCard(timer2, timerTXT2, card);
		if (CardsData.getDeck("deck3") == card)
			reCard(timer3, timerTXT3, card);
		if (CardsData.getDeck("deck4") == card)
			reCard(timer4, timerTXT4, card);
		if (CardsData.getDeck("deck5") == card)
			reCard(timer5, timerTXT5, card);

	}

	/**
	 * Shrinks the level bar by one unit per tick; the tick is the spell lifetime divided by 56, so
	 * a bar 56 units wide empties in about one lifetime, e.g. a lifetime of 28 gives ticks of 0.5
	 * seconds.
	 */
	private void CannonlifeTime(final Sprite level) {

		float lifetime = Spell.lifeTime(
				giveMeMyCardLevel(20), 17);
		registerUpdateHandler(new TimerHandler(lifetime / 56, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				float width = level.getWidth();

				// A width of exactly 1 still shrinks to 0; below 1 the chain stops.
				if (width > 1 || width == 1) {
					level.setWidth(width - 1);
					CannonlifeTime(level);
				}
				unregisterUpdateHandler(pTimerHandler);
			}

		}));
	}

}
