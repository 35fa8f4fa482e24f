/*
 * Runs a computer opponent: it picks a random five-card deck with levels, then plays each card
 * through cardHUB, which either launches one of five ships (IDs 0–15) or casts one of six attacks
 * (IDs 16–21). Deck and level values are kept in CardsData under the keys "deck1e".."deck5e" and
 * "level1e".."level5e", and all scene objects are static fields of GameScene. Delays use one-shot
 * Android CountDownTimers built inside runOnUiThread. After most attacks, waitUntil plays the same
 * card again once its recreation time has passed, and retryIn plays it again after 2 s when a
 * precondition fails; both stop once GameScene.isEND is nonzero. When Database.getHow() returns 0,
 * a scripted train sequence takes the place of the timers, and cardHUBMP plays a card at given
 * coordinates without playing it again.
 */
package com.norvolio.entity;

import android.os.CountDownTimer;

import com.norvolio.manager.CardsData;
import com.norvolio.manager.Database;
import com.norvolio.manager.ResourcesManager;
import com.norvolio.scene.GameScene;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;

/**
 * Has no fields; every value it reads or writes is static in GameScene, CardsData or Database, so
 * all instances share the same state.
 */
public class Enemy {
	
	/**
	 * A new deck is built only when Database.getHow() is nonzero and Database.isWant() is false;
	 * otherwise the values already stored under the deck keys are kept. cardsDeck writes the
	 * matching levels as a side effect, so each deck and its levels are written together.
	 */
	public Enemy () {
		if (Database.getHow() != 0) {
			if(!Database.isWant()) {
				int[] deck = cardsDeck();
				// Slot order matters: whichSHIP maps slots 1..5 to ships A2..E2, and
				// giveSpellLevel maps them to level1e..level5e.
				CardsData.setDeck(deck[0], "deck1e");
				CardsData.setDeck(deck[1], "deck2e");
				CardsData.setDeck(deck[2], "deck3e");
				CardsData.setDeck(deck[3], "deck4e");
				CardsData.setDeck(deck[4], "deck5e");
			}
		}
	}
	
	/**
	 * With getHow() equal to 0, control passes to train(1), which plays slot 1 at once. Otherwise
	 * five separate timers play slots 1 to 5 at 1, 2, 3, 4 and 5 s after the call, so slot n fires
	 * about n seconds in, whatever the other slots do.
	 */
	public void firstRoll () {
		
		if (Database.getHow() == 0) {train(1);}
		else {
			/*=======================================================================*/
			/*ENEMY GO 1 ==============================*/
			ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
				@Override
			    public void run() {
	
			        // The interval equals the total time, so onTick does no work and the timer
			        // acts as a single delay that ends in onFinish.
			        CountDownTimer newtimer = new CountDownTimer(1000, 1000) {	        	
			            public void onTick(long millisUntilFinished) {}

			            public void onFinish() {
							// The deck value is read when the timer fires, not when it was
							// scheduled, so a deck change during the delay is picked up.
							cardHUB(CardsData.getDeck("deck1e"),0,0);
			            }
			        };
			        newtimer.start();
			    }
			});
			
			/*=======================================================================*/
			/*ENEMY GO 2 ==============================*/
			ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
				@Override
			    public void run() {
	
			        CountDownTimer newtimer = new CountDownTimer(2000, 2000) {	        	
			            public void onTick(long millisUntilFinished) {}

			            public void onFinish() {
			            	cardHUB(CardsData.getDeck("deck2e"),0,0);
			            }
			        };
			        newtimer.start();
			    }
			});
			
			/*=======================================================================*/
			/*ENEMY GO 3 ==============================*/
			ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
				@Override
			    public void run() {
	
			        CountDownTimer newtimer = new CountDownTimer(3000, 3000) {	        	
			            public void onTick(long millisUntilFinished) {}

			            public void onFinish() {
			            	cardHUB(CardsData.getDeck("deck3e"),0,0);
			            }
			        };
			        newtimer.start();
			    }
			});
			
			/*=======================================================================*/
			/*ENEMY GO 4 ==============================*/
			ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
				@Override
			    public void run() {
	
			        CountDownTimer newtimer = new CountDownTimer(4000, 4000) {	        	
			            public void onTick(long millisUntilFinished) {}

			            public void onFinish() {
			            	cardHUB(CardsData.getDeck("deck4e"),0,0);
			            }
			        };
			        newtimer.start();
			    }
			});
			
			/*=======================================================================*/
			/*ENEMY GO 5 ==============================*/
			ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
				@Override
			    public void run() {
	
			        CountDownTimer newtimer = new CountDownTimer(5000, 5000) {	        	
			            public void onTick(long millisUntilFinished) {}

			            public void onFinish() {
			            	cardHUB(CardsData.getDeck("deck5e"),0,0);
			            }
			        };
			        newtimer.start();
			    }
			});
		}
		
	}
	
	/**
	 * Plays one card ID. The x and y parameters are not used here: the spawn height comes from
	 * allowed(), ship X comes from the player radars, and attack targets come from scanner(). An
	 * ID outside 0–21 does nothing beyond these reads.
	 */
	public void cardHUB(final int ID, float x, float y) {
		
		// allowed() returns a value in [72, allowed2 height − 72), and subtracting it from 632
		// turns it around. Example: with a height of 600, max is 456, so a roll of 0.5 gives 72 +
		// 228 = 300, and rndSTEP is 332.
		final float rndSTEP = 632 - allowed();
		
		// Each value is the matching player radar's X when that ship's dead flag is exactly 1;
		// otherwise it is a fixed fallback (100, 200, 300, 400, 350). whichSHIP returns a single
		// slot, so only one of the five is used per call.
		float A2_X = shipScanner(GameScene.A_radar, GameScene.A_dead, 100);
		float B2_X = shipScanner(GameScene.B_radar, GameScene.B_dead, 200);
		float C2_X = shipScanner(GameScene.C_radar, GameScene.C_dead, 300);
		float D2_X = shipScanner(GameScene.D_radar, GameScene.D_dead, 400);
		float E2_X = shipScanner(GameScene.E_radar, GameScene.E_dead, 350);
		
		/*ENEMY CREATION =========================================================*/
		if (ID == 0 || ID == 1 || ID == 2 || ID == 3 || ID == 4 || ID == 5 || ID == 6 || ID == 7 || ID == 8 ||
			ID == 9 || ID == 10 || ID == 11 || ID == 12 || ID == 13 || ID == 14 || ID == 15) {
			
			// whichSHIP returns the first slot that holds ID and defaults to 1, so an ID that no
			// slot holds still launches ship A2.
			if (whichSHIP(ID)==1) {
				GameScene.A2.enemyGo(GameScene.A2_radar, A2_X, rndSTEP, GameScene.A2_level, GameScene.A2_level_bg, 180.0f);
				ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
					@Override
				    public void run() {
		
				        // The flags change 400 ms after enemyGo, not at once. Each ship block
				        // passes its own code to moveORnot and setDead: 11 for A2, 22, 33, 44, and
				        // 55 for E2.
				        CountDownTimer newtimer = new CountDownTimer(400, 400) {	        	
				            public void onTick(long millisUntilFinished) {}
		
				            public void onFinish() {
				            	GameScene.moveORnot(11, 1);
				            	GameScene.setDead(11, 1);
				            }
				        };
				        newtimer.start();
				    }
				});
			}
			
			if (whichSHIP(ID)==2) {
				GameScene.B2.enemyGo(GameScene.B2_radar, B2_X, rndSTEP, GameScene.B2_level, GameScene.B2_level_bg, 180.0f);
				ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
					@Override
				    public void run() {
		
				        CountDownTimer newtimer = new CountDownTimer(400, 400) {	        	
				            public void onTick(long millisUntilFinished) {}
		
				            public void onFinish() {
				            	GameScene.moveORnot(22, 1);
				            	GameScene.setDead(22, 1);
				            }
				        };
				        newtimer.start();
				    }
				});
			}
			
			if (whichSHIP(ID)==3) {
				GameScene.C2.enemyGo(GameScene.C2_radar, C2_X, rndSTEP, GameScene.C2_level, GameScene.C2_level_bg, 180.0f);
				ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
					@Override
				    public void run() {
		
				        CountDownTimer newtimer = new CountDownTimer(400, 400) {	        	
				            public void onTick(long millisUntilFinished) {}
		
				            public void onFinish() {
				            	GameScene.moveORnot(33, 1);
				            	GameScene.setDead(33, 1);
				            }
				        };
				        newtimer.start();
				    }
				});
			}
			
			if (whichSHIP(ID)==4) {
				GameScene.D2.enemyGo(GameScene.D2_radar, D2_X, rndSTEP, GameScene.D2_level, GameScene.D2_level_bg, 180.0f);
				ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
					@Override
				    public void run() {
		
				        CountDownTimer newtimer = new CountDownTimer(400, 400) {	        	
				            public void onTick(long millisUntilFinished) {}
		
				            public void onFinish() {
				            	GameScene.moveORnot(44, 1);
				            	GameScene.setDead(44, 1);
				            }
				        };
				        newtimer.start();
				    }
				});
			}
			
			if (whichSHIP(ID)==5) {
				GameScene.E2.enemyGo(GameScene.E2_radar, E2_X, rndSTEP, GameScene.E2_level, GameScene.E2_level_bg, 180.0f);
				ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
					@Override
				    public void run() {
		
				        CountDownTimer newtimer = new CountDownTimer(400, 400) {	        	
				            public void onTick(long millisUntilFinished) {}
		
				            public void onFinish() {
				            	GameScene.moveORnot(55, 1);
				            	GameScene.setDead(55, 1);
				            }
				        };
				        newtimer.start();
				    }
				});
			}
		}
		
		// Attack target: the radar position of the first player ship, in A to E order, whose dead
		// flag is 1, or (240, 72) when none has it. ID 20 checks for Y 72 to detect the fallback.
		float[] myShipEng = scanner();
		final float X = myShipEng[0];
		final float Y = myShipEng[1];
		
		/*=======================================================================*/
		/*ATTACK BOOMROCK ==========================================*/
		if (ID == 16) {
			
			// Once cast, waitUntil plays this card again after its recreation time, or advances
			// training when getHow() is 0.
			Spell.meteorEnemy(GameScene.meteor2, GameScene.metA2, GameScene.metB2, GameScene.metC2, GameScene.metD2, GameScene.metE2, X, Y,780,1200);
			waitUntil(16);
		}
		
		/*=======================================================================*/
		/*ATTACK LASER CANNON =====================================*/
		if (ID == 17) {
			
			// The laser cannon and the shield both need thunder_away at Y 668; otherwise the cast
			// is skipped and retryIn tries again in 2 s. Unlike IDs 16, 18 and 19, a successful
			// cast here does not call waitUntil.
			if(GameScene.thunder_away.getY()==668) {
				Spell.cannonEnemy(GameScene.cannon2_radar, GameScene.cannon2_bullet, 240, 470, GameScene.cannon2_level, GameScene.cannon2_level_bg, GameScene.cannon2);
				// Starts the one-pixel-per-step shrink of the cannon level bar; see CannonlifeTime
				// for the timing.
				CannonlifeTime(GameScene.cannon2_level);
			}else retryIn(17);
		}
		
		/*=======================================================================*/
		/*ATTACK ROCKET ===========================================*/
		if (ID == 18) {
			
			// The rocket uses only the target X; the start Y of 700 and the value −161 are fixed.
			Spell.rocket(GameScene.rocket2, X,700,-161);
			waitUntil(18);
		}
		
		/*=======================================================================*/
		/*ATTACK ATOMIC =========================================*/
		if (ID == 19) {
			
			Spell.atomic(GameScene.atomic2, X,Y,0,780,1200);
			waitUntil(19);
		}
		
		/*=======================================================================*/
		/*ATTACK SHUTDOWN =========================================*/
		if (ID == 20) {
			
			// The lifetime is multiplied by 1000 and truncated to an int for the timer's
			// milliseconds; for example, 2.75 becomes 2750.
			final int shutdown_lifetime = (int)(Spell.lifeTime(giveSpellLevel(20), 20)*1000);
			
			// Y 72 is scanner's fallback when no flagged ship exists, so the shutdown waits 2 s
			// and tries again instead of casting at the default point. A real radar that sits at Y
			// 72 is treated the same way.
			if(Y != 72) {
			Spell.shutdown(GameScene.shutdown2, X ,Y,0);
			
			ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
				@Override
			    public void run() {
	
			        CountDownTimer shutdown = new CountDownTimer(shutdown_lifetime, shutdown_lifetime) {	        	
			            public void onTick(long millisUntilFinished) {}

			            public void onFinish() {
			            	// When the lifetime ends, the running modifiers are cleared, the
			            	// sprite scales to zero over 0.2 s and is then moved almost at once to
			            	// (−400, 780). Only after that is waitUntil called, so the next play
			            	// of this card waits for this cast to end.
			            	GameScene.shutdown2.clearEntityModifiers();
			            	GameScene.shutdown2.registerEntityModifier(new SequenceEntityModifier(
			            			new ScaleModifier(0.2f, 1, 0),
			            			new MoveModifier(0.0001f,X,Y,-400,780)));
			            	waitUntil(20);
			            	this.cancel();
			            }
			        };
			        shutdown.start();
			    }
			});
			
			}else retryIn(20);
		}
		
		/*=======================================================================*/
		/*ATTACK SHIELD OF X =====================================*/
		if (ID == 21) {
			
			if(GameScene.thunder_away.getY()==668) {
			Spell.shield(GameScene.shield2, GameScene.shield2_level, 240, 539);
			}else retryIn(21);
		}
	}
	
	/**
	 * Finds the deck slot (1..5) of a card ID by checking slots in order. A duplicate ID resolves
	 * to the lowest slot, and an ID that no slot holds gives 1.
	 */
	private int whichSHIP(int ID) {
		
		int shipNum = 1;
		
		if(CardsData.getDeck("deck1e") != ID) {
			if(CardsData.getDeck("deck2e") == ID) {shipNum = 2;}
			else if(CardsData.getDeck("deck3e") == ID) {shipNum = 3;}
			else if(CardsData.getDeck("deck4e") == ID) {shipNum = 4;}
			else if(CardsData.getDeck("deck5e") == ID) {shipNum = 5;}
		}
		
		return shipNum;
		
	}
	
	/**
	 * When getHow() is 0, this advances the training script based on trainCurSTEP (3 leads to
	 * train(2), 5 to train(3)) and schedules nothing. Otherwise it waits Ship.reCreatingTime(card)
	 * seconds and plays the card again.
	 */
	public void waitUntil(final int card) {
		
		if(Database.getHow() == 0) {
			if(GameScene.trainCurSTEP == 3) {
				train(2);
			}
			if(GameScene.trainCurSTEP == 5) {
				train(3);
			}
			
		}else {
			
			// For example, a recreation time of 1.5 s gives 1500 ms.
			final int time = Ship.reCreatingTime(card)*1000;
			ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
				@Override
			    public void run() {
	
			        CountDownTimer newtimer = new CountDownTimer(time, time) {	        	
			            public void onTick(long millisUntilFinished) {}
	
			            public void onFinish() {
			            	// isEND is checked when the timer fires, not when it is scheduled, so
			            	// a match that ends during the wait breaks the loop.
			            	if(GameScene.isEND == 0)	cardHUB(card,0,0);
			            	
			            }
			        };
			        newtimer.start();
			    }
			});
		}
	}
	
	/**
	 * Tries the same card again after a fixed 2 s, unless the match has ended by then. This is
	 * used when a cast's precondition is not met.
	 */
	public void retryIn(final int card) {
		
		ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
			@Override
		    public void run() {

		        CountDownTimer newtimer = new CountDownTimer(2000, 2000) {	        	
		            public void onTick(long millisUntilFinished) {}

		            public void onFinish() {
		            	// As in waitUntil, the end-of-match check happens when the 2 s have
		            	// passed.
		            	if(GameScene.isEND == 0)	cardHUB(card,0,0);
		            }
		        };
		        newtimer.start();
		    }
		});
	}
	
	
	/**
	 * Checks ships A to E in order, so the earliest flagged ship wins when several have dead flag
	 * 1.
	 */
	private float[] scanner() {
		
		float scanX = 240;
		float scanY = 72;
		
		if(GameScene.A_dead == 1){
			scanX = GameScene.A_radar.getX();
			scanY = GameScene.A_radar.getY();
		}
		else if(GameScene.B_dead == 1) {
			scanX = GameScene.B_radar.getX();
			scanY = GameScene.B_radar.getY();
		}
		else if(GameScene.C_dead == 1){
			scanX = GameScene.C_radar.getX();
			scanY = GameScene.C_radar.getY();
		}
		else if(GameScene.D_dead == 1) {
			scanX = GameScene.D_radar.getX();
			scanY = GameScene.D_radar.getY();
		}
		else if(GameScene.E_dead == 1) {
			scanX = GameScene.E_radar.getX();
			scanY = GameScene.E_radar.getY();
		}
		
		return new float[] {scanX, scanY};
	}
	
	/**
	 * Only a flag of exactly 1 returns the radar's X; any other value returns defaultNum.
	 */
	private float shipScanner(Sprite radar, int dead_radar, float defaultNum){
		
		float radarX = defaultNum;
		if(dead_radar==1) {
			radarX = radar.getX();
		}
		
		return radarX;
	}

	/**
	 * Shrinks laserCore's width by 1 per step, with each step lasting the lifetime in ms divided
	 * by 56 (integer division), and calls itself again until the width drops below 1. Example: a
	 * lifetime of 2.8 s gives 2800 / 56 = 50 ms per pixel, so a 56-pixel bar empties in about the
	 * full lifetime.
	 */
	private void CannonlifeTime(final Sprite laserCore) {
		
		final int timer = (int)(Spell.lifeTime(giveSpellLevel(17), 17)*1000) / 56 ;
		
		ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
			@Override
		    public void run() {

		        CountDownTimer cannonTime = new CountDownTimer(timer, timer) {	        	
		            public void onTick(long millisUntilFinished) {}

		            public void onFinish() {
		            	float width = laserCore.getWidth();
		            	// A width of exactly 1 still shrinks to 0, and the next call stops there.
		            	// A fractional width below 1 stops without reaching 0.
		            	if (width > 1 || width == 1) {
		            	laserCore.setWidth(width-1);
		            	this.cancel();
		            	// Each step schedules a new timer through runOnUiThread, so only one step
		            	// is pending at a time for this sprite.
		            	CannonlifeTime(laserCore);
		            	}
		            }
		        };
		        cannonTime.start();
		    }
		});
	}

	/**
	 * Returns the stored level of the first slot that holds ID, checking slots in the same order
	 * as whichSHIP, or 1 when no slot holds it.
	 */
	private int giveSpellLevel(int ID) {
		
		int level = 1;
		
		if (CardsData.getDeck("deck1e") == ID) {level = CardsData.getLevel("level1e");}
		else if (CardsData.getDeck("deck2e") == ID) {level = CardsData.getLevel("level2e");}
		else if (CardsData.getDeck("deck3e") == ID) {level = CardsData.getLevel("level3e");}
		else if (CardsData.getDeck("deck4e") == ID) {level = CardsData.getLevel("level4e");}
		else if (CardsData.getDeck("deck5e") == ID) {level = CardsData.getLevel("level5e");}
		
		return level;
	}
	
	/**
	 * Draws a difficulty from 1 to 10: Math.random() lies in [0, 1), so multiplying by 10 and
	 * truncating gives 0..9, and adding 1 gives 1..10. The bands come out as 1–2 at 20%, 3–4 at
	 * 20%, 5–7 at 30%, and 8, 9 and 10 at 10% each.
	 */
	private int[] cardsDeck(){
		
		int deck[]  = new int[]{0,0,0,0,0};
		
		//random difficulty
		int difficulty = (int)(Math.random()*10) + 1;
		
		if(difficulty == 1 || difficulty == 2) {
			// Every deck built here holds four ship IDs (0–15) and puts one attack ID (16–21) in
			// slot 5.
			deck = new int[]{0,3,4,2,16};
			levels(difficulty);
		}else if(difficulty ==3 || difficulty ==4){
			deck = new int[]{1,5,10,7,17};
			levels(difficulty);
		}else if(difficulty == 5 || difficulty == 6 || difficulty ==7){
			deck = new int[]{13,12,8,9,18};
			levels(difficulty);
		}else if(difficulty ==8 ) {
			deck = new int[]{11,12,13,14,19};
			levels(difficulty);
		}else if(difficulty ==9 ) {
			deck = new int[]{11,12,13,14,20};
			levels(difficulty);
		}else if(difficulty ==10) {
			deck = new int[]{12,13,14,15,21};
			levels(difficulty);
		}else		deck = new int[]{0,4,7,9,5};
	
		return deck;
	}

	/**
	 * Writes all five levels for a difficulty band; only cardsDeck calls it, always with 1..10. In
	 * every band, slot 5 has the highest level or shares it.
	 */
	private void levels(int diff) {
		
		if(diff == 1 || diff == 2) {
			CardsData.setLevel(1, "level1e");
			CardsData.setLevel(2, "level2e");
			CardsData.setLevel(1, "level3e");
			CardsData.setLevel(1, "level4e");
			CardsData.setLevel(5, "level5e");
		}
		
		if(diff == 3 || diff == 4) {
			CardsData.setLevel(2, "level1e");
			CardsData.setLevel(2, "level2e");
			CardsData.setLevel(1, "level3e");
			CardsData.setLevel(1, "level4e");
			CardsData.setLevel(6, "level5e");
		}
		
		if(diff == 5 || diff == 6 || diff == 7) {
			CardsData.setLevel(4, "level1e");
			CardsData.setLevel(2, "level2e");
			CardsData.setLevel(3, "level3e");
			CardsData.setLevel(2, "level4e");
			CardsData.setLevel(7, "level5e");
		}
		
		if(diff == 8) {
			CardsData.setLevel(7, "level1e");
			CardsData.setLevel(5, "level2e");
			CardsData.setLevel(4, "level3e");
			CardsData.setLevel(5, "level4e");
			CardsData.setLevel(8, "level5e");
		}
		
		if(diff == 9) {
			CardsData.setLevel(8, "level1e");
			CardsData.setLevel(6, "level2e");
			CardsData.setLevel(5, "level3e");
			CardsData.setLevel(7, "level4e");
			CardsData.setLevel(9, "level5e");
		}
		
		if(diff == 10) {
			CardsData.setLevel(10, "level1e");
			CardsData.setLevel(9, "level2e");
			CardsData.setLevel(8, "level3e");
			CardsData.setLevel(8, "level4e");
			CardsData.setLevel(10, "level5e");
		}
		
	}

	/**
	 * Gives a random Y in [72, allowed2 height − 72). For example, a height of 600 gives [72,
	 * 528). A height under 144 makes max negative, and the result then falls below 72.
	 */
	private float allowed() {
		
		int min = 72;
		float max = GameScene.allowed2.getHeight() - 144;
		
		float rndY = (float)(min + Math.random()*max);
		
		return rndY;
	}
	
	/*|||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||*/
	/*TRAIN FOR NEW ROLL */
	public void train(int step) {
		
		// Runs the training script when getHow() is 0. Step 1 plays slot 1 and then freezes the
		// scene 2 s later. Step 2 plays slot 3 and freezes the scene after 3 s. Step 3 leaves
		// training and plays slot 2. The constructor skips deck creation when getHow() is 0, so
		// training uses the deck already stored.
		if (step == 1) {
			
			/*=======================================================================*/
			/*ENEMY GO 1 ==============================*/
			
			cardHUB(CardsData.getDeck("deck1e"),0,0);
						
			ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
				@Override
			    public void run() {
	
			        CountDownTimer trainD = new CountDownTimer(2000, 2000) {	        	
			            public void onTick(long millisUntilFinished) {}

			            public void onFinish() {
			    			
			            	//setZindex of radar =========================
			            	GameScene.A2_radar.setZIndex(13);
	        				// The radar is lifted to z-index 13 and stops updating, so it stays in
	        				// place above the paused background.
	        				GameScene.A2_radar.setIgnoreUpdate(true);
		        				
		        			GameScene.trainSTEP = 2;
		        			// waitUntil reads trainCurSTEP to choose the next step. A value of 2
		        			// matches neither 3 nor 5, so the script does not advance until
		        			// another value is written.
		        			GameScene.trainCurSTEP = 2;
		        			theUniverse("off");
			            }
			        };
			        trainD.start();
			    }
			});			
		}
		
		if (step == 2) {
			/*=======================================================================*/
			/*ENEMY GO 2 ==============================*/
			
			cardHUB(CardsData.getDeck("deck3e"),0,0);
			
			ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
				@Override
			    public void run() {
	
			        CountDownTimer trainD = new CountDownTimer(3000, 3000) {	        	
			            public void onTick(long millisUntilFinished) {}

			            public void onFinish() {
			    			
			            	//setZindex of radar =========================
			            	GameScene.C2_radar.setZIndex(13);
	        				GameScene.C2_radar.setIgnoreUpdate(true);
		        				
		        			// Same pattern as step 1, for C2_radar with value 4, which waitUntil
		        			// likewise ignores.
		        			GameScene.trainSTEP = 4;
		        			GameScene.trainCurSTEP = 4;
		        			theUniverse("off");
			            }
			        };
			        trainD.start();
			    }
			});
			
		}
		
		if (step == 3) {
			// How is set to 1 before the card is played, so waitUntil in this and later plays
			// takes the timed path and does not call train again.
			Database.setHow(1);
			
			cardHUB(CardsData.getDeck("deck2e"),0,0);
			
		}
	}
	
	/*|||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||*/
	/*UNIVERSE ON OR OFF */
	public static void theUniverse (String onOrOff) {
		
		// setIgnoreUpdate(true) stops these five background entities from updating each frame, and
		// "on" lets them update again. Both callers shown here pass "off".
		if (onOrOff == "off") {
			GameScene.stars.setIgnoreUpdate(true);
			GameScene.home.setIgnoreUpdate(true);
			GameScene.mini_home.setIgnoreUpdate(true);
			GameScene.away.setIgnoreUpdate(true);
			GameScene.mini_away.setIgnoreUpdate(true);
		}
		
		if (onOrOff == "on") {
			GameScene.stars.setIgnoreUpdate(false);
			GameScene.home.setIgnoreUpdate(false);
			GameScene.mini_home.setIgnoreUpdate(false);
			GameScene.away.setIgnoreUpdate(false);
			GameScene.mini_away.setIgnoreUpdate(false);
		}
	}

	/**
	 * Plays a card at given coordinates: ships spawn at (x, y) instead of a scanned X and a random
	 * height, and attacks aim at (x, y). No thunder_away or Y check is made, and waitUntil and
	 * retryIn are never called, so each call is a single play.
	 */
	public void cardHUBMP(int ID, final float x, final float y) {
		
		/*ENEMY CREATION =========================================================*/
		if (ID == 0 || ID == 1 || ID == 2 || ID == 3 || ID == 4 || ID == 5 || ID == 6 || ID == 7 || ID == 8 ||
			ID == 9 || ID == 10 || ID == 11 || ID == 12 || ID == 13 || ID == 14 || ID == 15) {
			
			if (whichSHIP(ID)==1) {
				// Ship choice and the 400 ms flag update work the same way as in cardHUB.
				GameScene.A2.enemyGo(GameScene.A2_radar, x, y, GameScene.A2_level, GameScene.A2_level_bg, 180.0f);
				ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
					@Override
				    public void run() {
		
				        CountDownTimer newtimer = new CountDownTimer(400, 400) {	        	
				            public void onTick(long millisUntilFinished) {}
		
				            public void onFinish() {
				            	GameScene.moveORnot(11, 1);
				            	GameScene.setDead(11, 1);
				            }
				        };
				        newtimer.start();
				    }
				});
			}
			
			if (whichSHIP(ID)==2) {
				GameScene.B2.enemyGo(GameScene.B2_radar, x, y, GameScene.B2_level, GameScene.B2_level_bg, 180.0f);
				ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
					@Override
				    public void run() {
		
				        CountDownTimer newtimer = new CountDownTimer(400, 400) {	        	
				            public void onTick(long millisUntilFinished) {}
		
				            public void onFinish() {
				            	GameScene.moveORnot(22, 1);
				            	GameScene.setDead(22, 1);
				            }
				        };
				        newtimer.start();
				    }
				});
			}
			
			if (whichSHIP(ID)==3) {
				GameScene.C2.enemyGo(GameScene.C2_radar, x, y, GameScene.C2_level, GameScene.C2_level_bg, 180.0f);
				ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
					@Override
				    public void run() {
		
				        CountDownTimer newtimer = new CountDownTimer(400, 400) {	        	
				            public void onTick(long millisUntilFinished) {}
		
				            public void onFinish() {
				            	GameScene.moveORnot(33, 1);
				            	GameScene.setDead(33, 1);
				            }
				        };
				        newtimer.start();
				    }
				});
			}
			
			if (whichSHIP(ID)==4) {
				GameScene.D2.enemyGo(GameScene.D2_radar, x, y, GameScene.D2_level, GameScene.D2_level_bg, 180.0f);
				ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
					@Override
				    public void run() {
		
				        CountDownTimer newtimer = new CountDownTimer(400, 400) {	        	
				            public void onTick(long millisUntilFinished) {}
		
				            public void onFinish() {
				            	GameScene.moveORnot(44, 1);
				            	GameScene.setDead(44, 1);
				            }
				        };
				        newtimer.start();
				    }
				});
			}
			
			if (whichSHIP(ID)==5) {
				GameScene.E2.enemyGo(GameScene.E2_radar, x, y, GameScene.E2_level, GameScene.E2_level_bg, 180.0f);
				ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
					@Override
				    public void run() {
		
				        CountDownTimer newtimer = new CountDownTimer(400, 400) {	        	
				            public void onTick(long millisUntilFinished) {}
		
				            public void onFinish() {
				            	GameScene.moveORnot(55, 1);
				            	GameScene.setDead(55, 1);
				            }
				        };
				        newtimer.start();
				    }
				});
			}
		}
				
		/*=======================================================================*/
		/*ATTACK BOOMROCK ==========================================*/
		if (ID == 16) {
			
			Spell.meteorEnemy(GameScene.meteor2, GameScene.metA2, GameScene.metB2, GameScene.metC2, GameScene.metD2, GameScene.metE2, x, y, 780,1200);
		}
		
		/*=======================================================================*/
		/*ATTACK LASER CANNON =====================================*/
		if (ID == 17) {
			
				// The cannon fires from (x, y) instead of the fixed point (240, 470), and its bar
				// still shrinks through CannonlifeTime.
				Spell.cannonEnemy(GameScene.cannon2_radar, GameScene.cannon2_bullet, x, y, GameScene.cannon2_level, GameScene.cannon2_level_bg, GameScene.cannon2);
				CannonlifeTime(GameScene.cannon2_level);
		}
		
		/*=======================================================================*/
		/*ATTACK ROCKET ===========================================*/
		if (ID == 18) {
			
			// As in cardHUB, only the X coordinate is used for the rocket.
			Spell.rocket(GameScene.rocket2, x,700,-161);
		}
		
		/*=======================================================================*/
		/*ATTACK ATOMIC =========================================*/
		if (ID == 19) {
			
			Spell.atomic(GameScene.atomic2, x,y,0,780,1200);
		}
		
		/*=======================================================================*/
		/*ATTACK SHUTDOWN =========================================*/
		if (ID == 20) {
			
			// The lifetime still comes from the level stored in the enemy deck for card 20.
			final int shutdown_lifetime = (int)(Spell.lifeTime(giveSpellLevel(20), 20)*1000);
						
			Spell.shutdown(GameScene.shutdown2, x ,y,0);
			
			ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
				@Override
			    public void run() {
	
			        CountDownTimer shutdown = new CountDownTimer(shutdown_lifetime, shutdown_lifetime) {	        	
			            public void onTick(long millisUntilFinished) {}

			            public void onFinish() {
			            	GameScene.shutdown2.clearEntityModifiers();
			            	// The sprite fades out and is parked the same way as in cardHUB, but
			            	// nothing is scheduled afterward.
			            	GameScene.shutdown2.registerEntityModifier(new SequenceEntityModifier(
			            			new ScaleModifier(0.2f, 1, 0),
			            			new MoveModifier(0.0001f,x,y,-400,780)));
			            	this.cancel();
			            }
			        };
			        shutdown.start();
			    }
			});
		}
		
		/*=======================================================================*/
		/*ATTACK SHIELD OF X =====================================*/
		if (ID == 21) {
			
			// The shield ignores x and y and uses the same fixed point as cardHUB.
			Spell.shield(GameScene.shield2, GameScene.shield2_level, 240, 539);
		}
	}
	
	

}
