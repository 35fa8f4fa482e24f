/*
 * Wraps the static SecurePreferences store held in settings with typed get and set pairs, each
 * bound to one key constant or to a key the caller supplies, and each setter commits its single
 * value at once. The coin, gem and cup balances get extra handling: their setters accept only a
 * fixed range and also save a string copy under a v_ key, and both their setters and getters pass
 * the stored balance through clearOUT. clearOUT and verify set SAS to 9, start the cloud save on
 * the UI thread and go back to the menu, and from then on the balance getters return 0. settings
 * must be assigned before any getter or setter runs.
 */
package com.norvolio.manager;

import android.annotation.SuppressLint;

import com.norvolio.planetswar.GameActivity;

@SuppressLint({ "CommitPrefEdits", "NewApi" }) public class Database {

	// CardsData and GData also read and write through this field, and clear() replaces it with a
	// new instance built from the ResourcesManager activity.
	public static SecurePreferences settings;
	
	private static final String AD_STATUS = "ad_status";
	private static final String BET = "bet";
	private static final String BET_REWARD = "bet_reward";
	private static final String PRIZE = "prize";
	private static final String GIFT_PRIZE = "gift_prize";
	private static final String TIME = "time";
	private static final String COINS = "coins";
	private static final String GEMS = "gems";
	private static final String CUPS = "cups";
	private static final String RATE = "Rate";
	private static final String GIFT = "gift";
	private static final String MY_USERNAME = "MY_USERNAME";
	private static final String MY_USERNAME_LANG = "MY_UN_LANG";
	private static final String ENEMY_USERNAME = "ENEMY_USERNAME";
	private static final String ENEMY_USERNAME_LANG = "ENEMY_UN_LANG";
	private static final String GPGS_NAME = "GPGS_NAME";
	private static final String PLAYER_ID = "Player_ID";
	// Key for the SAS value: while it is 0 the balance getters return the stored amounts, and any
	// other value makes them return 0.
	private static final String SAS = "S_A_S";
	private static final String coinsVersion = "c_ver";
	private static final String gemsVersion = "g_ver";
	private static final String THE_CARD = "the_card";
	private static final String CARDX = "cx";
	private static final String CARDY = "cy";
	private static final String NAV = "HIDE_NAV";
	private static final String WANT = "isWant";
	private static final String READY = "isReady";
	private static final String MSGS = "msgs";
	private static final String SIGNED = "signed";
	private static final String SOUNDS = "sounds";
	private static final String MUSIC = "music";
	private static final String TERMS = "terms";
	private static final String HOW = "how";
	
	/*//////////////////////////////////////////////////////
	 * *** AD STATUS *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setAdStatus(int num){
		settings.edit().putInt(AD_STATUS, num).commit();
	}
	public static int getAdStatus(){
		int ad_status = settings.getInt(AD_STATUS, 0);
				
		return ad_status;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** GEMS VERSION ID *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setGemsVersion(int ver_num){
		settings.edit().putInt(gemsVersion, ver_num).commit();
	}
	public static int getGemsVersion(){
		int gems_ver = settings.getInt(gemsVersion, 0);
				
		return gems_ver;
	}
	/*//////////////////////////////////////////////////////
	 * *** COINS VERSION ID *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setCoinsVersion(int ver_num){
		settings.edit().putInt(coinsVersion, ver_num).commit();
	}
	public static int getCoinsVersion(){
		int coins_ver = settings.getInt(coinsVersion, 0);
				
		return coins_ver;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** BET KEY *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setBet(int bet){
		settings.edit().putInt(BET, bet).commit();
	}
	public static int getBet(){
		// Bet and bet reward both default to 5 when no value has been stored.
		int bet = settings.getInt(BET, 5);
				
		return bet;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** BET REWARD KEY *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setBetReward(int reward){
		settings.edit().putInt(BET_REWARD, reward).commit();
	}
	public static int getBetReward(){
		int betR = settings.getInt(BET_REWARD, 5);
				
		return betR;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** COINS KEY *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setCoins(int coins){
		// getCoins already runs clearOUT on the stored value, and if that flags the account it
		// returns 0, so this outer call then sees 0 and does nothing more.
		clearOUT(getCoins(), 1000000);
		// Accepts 0 to 1000000 inclusive. Any other value is dropped with no write and no error,
		// so setCoins(-5) and setCoins(1000001) both leave the v_coins and coins keys unchanged.
		if(coins >= 0 && coins < 1000000 || coins == 1000000){
			// The string copy is committed before the int, under its own v_coins key, and can be
			// read back with getVerify("v_coins").
			setVerify(String.valueOf(coins),"v_coins");
			settings.edit().putInt(COINS, coins).commit();
		}
	}
	public static int getCoins(){
		// Example: a stored value of 1000001 with SAS at 0 makes clearOUT set SAS to 9, so the
		// test just below fails and this same call already returns 0.
		clearOUT(settings.getInt(COINS, 0), 1000000);
		int coins_num;
		// A non-zero SAS only hides the balance; the stored int stays in the store.
		if (getSAS() == 0) 
		{coins_num = settings.getInt(COINS, 0);
		} else
		{coins_num = 0;}
	    return coins_num;
	}
	/*//////////////////////////////////////////////////////
	 * *** GEMS KEY *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setGems(int gems){
		// Gems follow the same pattern as coins, with a limit of 500000 and the string copy under
		// v_gems.
		clearOUT(getGems(), 500000);
	// Accepts 0 to 500000 inclusive; setGems(500001) stores nothing.
	if(gems >= 0 && gems < 500000 || gems == 500000){
		setVerify(String.valueOf(gems),"v_gems");
		settings.edit().putInt(GEMS, gems).commit();
		}
	}
	public static int getGems(){
		clearOUT(settings.getInt(GEMS, 0), 500000);
		int gems_num;
		if (getSAS() == 0) 
		{gems_num = settings.getInt(GEMS, 0);
		} else
		{gems_num = 0;}
		return gems_num;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** CUPS KEY *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setCups(int cups){
		// Cups follow the same pattern as coins, with a limit of 9000 and the string copy under
		// v_cups.
		clearOUT(getCups(), 9000);
	if(cups >= 0 && cups < 9000 || cups == 9000){
		setVerify(String.valueOf(cups),"v_cups");
		settings.edit().putInt(CUPS, cups).commit();
		}
	}
	public static int getCups(){
		// Example: a stored value of 9001 flags the account here, while 9000 passes because
		// clearOUT tests for strictly greater.
		clearOUT(settings.getInt(CUPS, 0), 9000);
		int cups_num;
		if (getSAS() == 0) 
		{cups_num = settings.getInt(CUPS, 0);
		} else
		{cups_num = 0;}
		return cups_num;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** HOW TO PLAY KEY *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setHow(int how){
		settings.edit().putInt(HOW, how).commit();
	}
	public static int getHow(){
		int how = settings.getInt(HOW, 0);
		return how;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** TERMS OF USE KEY *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setTerms(int terms){
		settings.edit().putInt(TERMS, terms).commit();
	}
	public static int getTerms(){
		int terms = settings.getInt(TERMS, 0);
		return terms;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** SOUNDS KEY *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setSound(boolean sound){
		settings.edit().putBoolean(SOUNDS, sound).commit();
	}
	public static boolean isSound(){
		// Sound, music and message flags default to true, so they read as on until set otherwise.
		boolean sound = settings.getBoolean(SOUNDS, true);
		return sound;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** MUSIC KEY *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setMusic(boolean music){
		settings.edit().putBoolean(MUSIC, music).commit();
	}
	public static boolean isMusic(){
		boolean music = settings.getBoolean(MUSIC, true);
		return music;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** MESSAGES KEY *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setMsgs(boolean msgs){
		settings.edit().putBoolean(MSGS, msgs).commit();
	}
	public static boolean isMsgs(){
		boolean msgs = settings.getBoolean(MSGS, true);
		return msgs;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** PRIZE KEY *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setPrize(int prize){
		settings.edit().putInt(PRIZE, prize).commit();
	}
	public static int getPrize(){
		int prize = settings.getInt(PRIZE, 0);
		return prize;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** GIFT/PRIZE KEY *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setGiftOrPrize(int typ){
		settings.edit().putInt(GIFT_PRIZE, typ).commit();
	}
	public static int getGiftOrPrize(){
		int typ = settings.getInt(GIFT_PRIZE, 0);
		return typ;
	}	
	
	/*//////////////////////////////////////////////////////
	 * *** GIFT KEY *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setGift(boolean gift){
		settings.edit().putBoolean(GIFT, gift).commit();
	}
	public static boolean isGift(){
		// The gift flag also defaults to true, while signed and want default to false and ready
		// defaults to true.
		boolean gift = settings.getBoolean(GIFT, true);
		return gift;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** TIME KEY *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setTime(long time){
		settings.edit().putLong(TIME, time).commit();
	}
	public static long getTime(){
		long time = settings.getLong(TIME, 7200000);
		return time;
	}	
	
	/*//////////////////////////////////////////////////////
	 * *** SIGNED KEY *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setSigned(boolean signed){
		settings.edit().putBoolean(SIGNED, signed).commit();
	}
	public static boolean isSigned(){
		boolean signed = settings.getBoolean(SIGNED, false);
		return signed;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** READY KEY *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setReady(boolean charc){
		settings.edit().putBoolean(READY, charc).commit();
	}
	public static boolean isReady(){
		boolean ready = settings.getBoolean(READY, true);
		return ready;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** WANT KEY *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setWant(boolean charc){
		settings.edit().putBoolean(WANT, charc).commit();
	}
	public static boolean isWant(){
		boolean want = settings.getBoolean(WANT, false);
		return want;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** USERNAMES / MY GPGS NAME KEY *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setEnemyNAME(String name){
		settings.edit().putString(ENEMY_USERNAME, name).commit();
	}
	public static String getEnenmyNAME(){
		// pickRandName is evaluated on every call, even when a name is stored. Because nothing is
		// written back, each call may return a different Player_ name until setEnemyNAME stores
		// one.
		String enemyNAME = settings.getString(ENEMY_USERNAME, pickRandName());
		
		return enemyNAME;
	}
	
	public static void setMyNAME(String name){
		settings.edit().putString(MY_USERNAME, name).commit();
	}
	public static String getMyNAME(){
		// As with the enemy name, an unset name is not saved, so two calls can return different
		// names until setMyNAME stores one.
		String myNAME = settings.getString(MY_USERNAME, pickRandName());
		
		return myNAME;
	}
	
	public static void setMyNameLang(int type){
		settings.edit().putInt(MY_USERNAME_LANG, type).commit();
	}
	public static int getMyNameLang(){
		// Both name language codes default to 0 when unset.
		int typ = settings.getInt(MY_USERNAME_LANG, 0);
		
		return typ;
	}
	
	public static void setEnemyNameLang(int type){
		settings.edit().putInt(ENEMY_USERNAME_LANG, type).commit();
	}
	public static int getEnemyNameLang(){
		int typ = settings.getInt(ENEMY_USERNAME_LANG, 0);
		
		return typ;
	}

	public static void setMYGPGSNAME(String name){
		settings.edit().putString(GPGS_NAME, name).commit();
	}
	public static String getMYGPGSNAME(){
		// Unlike the username getters, this one returns a fixed default rather than a random name.
		String what = settings.getString(GPGS_NAME, "Player_847");
		
		return what;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** MY GPGS PLAYER ID *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setMyPlayerID(String name){
		settings.edit().putString(PLAYER_ID, name).commit();
	}
	public static String getMyPlayerID(){
		String playerId = settings.getString(PLAYER_ID, "0-0-0");
		
		return playerId;
	}

	/*//////////////////////////////////////////////////////
	 * *** OPPONENTS/FRIENDS ID *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setIDs(int id, String who){
		// who is used directly as the key, so these IDs share one key space with every other
		// setting in the store.
		settings.edit().putInt(who, id).commit();
	}
	public static int getIDs(String who){
		int id_result = settings.getInt(who, 0);
		
		return id_result;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** REWARDED AD — REWARD *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setReward(int state, String ad){
		// The ad string is used directly as the key, so each ad keeps its own state, and the state
		// defaults to 0.
		settings.edit().putInt(ad, state).commit();
	}
	public static int getReward(String ad){
		int Reward_result = settings.getInt(ad, 0);
		
		return Reward_result;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** GET/CHECK SAS — GET/CHECK *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setSAS(int num){
		settings.edit().putInt(SAS, num).commit();
	}
	public static int getSAS(){
		// The three balance getters read this on every call, and clearOUT and verify use it so
		// that they act only while it is still 0.
		int SAS_result = settings.getInt(SAS, 0);
		
		return SAS_result;
	}
	public static void setRate(int num){
		settings.edit().putInt(RATE, num).commit();
	}
	public static int getRate(){
		int rate_result = settings.getInt(RATE, 0);
		
		return rate_result;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** COINS/GEMS/CUPS — verify *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setVerify(String num, String id){
		// The value comes first and the key second, the reverse of most setters here; getVerify
		// returns "0" for a missing key.
		settings.edit().putString(id, num).commit();
	}
	public static String getVerify(String verify){
		String verify_result = settings.getString(verify, "0");
		
		return verify_result;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** CARD ID ( the card ) *** *
	 * //////////////////////////////////////////////////////
	 */

	public static void setCard(int num){
		settings.edit().putInt(THE_CARD, num).commit();
	}

	public static int getCard(){
		int card = settings.getInt(THE_CARD, 0);
				
		return card;
	}

	/*//////////////////////////////////////////////////////
	 * *** CARD COORDINATES ( X and Y ) *** *
	 * //////////////////////////////////////////////////////
	 */

	public static void setX(float num){
		settings.edit().putFloat(CARDX, num).commit();
	}
	public static float getX(){
		float x = settings.getFloat(CARDX, 0);

		return x;
	}

	public static void setY(float num){
		settings.edit().putFloat(CARDY, num).commit();
	}
	public static float getY(){
		float y = settings.getFloat(CARDY, 0);

		return y;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** NAVIGATION BAR — HIDE/SHOW *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void setNAV(boolean charc){
		settings.edit().putBoolean(NAV, charc).commit();
	}
	public static boolean isNAV(){
		// The navigation flag defaults to true.
		boolean nav = settings.getBoolean(NAV, true);
		return nav;
	}
	
	public static String pickRandName(){
		
		// Math.random() lies in [0,1), so tempID runs from 50 to 999. For example, 0.5 gives
		// (int)(475.0) + 50 = 525 and the name Player_525.
		int tempID =  (int) (Math.random() * (1000 - 50)) + 50;
		
		final String name = "Player_"+ String.valueOf(tempID);
		
		return name;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** restore/clear DATABASE:
	 * wipes all settings but keeps the terms
	 * and how-to-play flags
	 * //////////////////////////////////////////////////////
	 */
	public static void clear(){
		// Both values must be read before the store is wiped, since afterwards their getters would
		// return the default of 0.
		int Term = getTerms();
		int How = getHow();
		settings.edit().clear().commit();
		// Later calls through settings use this new instance, including the two restores below and
		// every call from CardsData and GData.
		settings = new SecurePreferences(ResourcesManager.getInstance().activity);
		setTerms(Term);
		setHow(How);
		}
	/*/////////////////////////////////////////////////////////////////
	 * *** clearOUT flags the account (SAS = 9) when a balance
	 * goes over its limit, saves to the cloud and
	 * returns to the menu
	 * /////////////////////////////////////////////////////////////////
	 */
	public static void clearOUT(int state, int limit){
		// The SAS == 0 test makes this fire only once: after SAS is 9, further over-limit values
		// do nothing here. For example, a state of 9001 with a limit of 9000 triggers it, while
		// 9000 does not.
		if (state > limit && getSAS() == 0){
			setSAS(9);
			// runOnUiThread posts the cloud save to the UI thread, while the menu switch below
			// runs at once on the calling thread.
			ResourcesManager.getInstance().activity.runOnUiThread(new Runnable(){
				@Override public void run(){
					GameActivity.saveToCloud.start();
				}});
			SceneManager.getInstance().menu();
	}
	}
	// Compares the local value, as decimal text, with server_value while SAS is 0. For example,
	// 120 against "120" passes, but against "119" or null it flags the account in the same way as
	// clearOUT.
	public static void verify(int local_value, String server_value){
		String local_text = String.valueOf(local_value);
		if (!local_text.equals(server_value) && getSAS() == 0)
		{
			setSAS(9);
			ResourcesManager.getInstance().activity.runOnUiThread(new Runnable(){
				@Override public void run(){
					GameActivity.saveToCloud.start();
				}});
			// menu() builds a fresh MenuScene, so the flagged player lands on a new menu where the
			// balance getters now return 0.
			SceneManager.getInstance().menu();
		}
		}
	
}
