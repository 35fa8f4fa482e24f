/*
 * Keeps league progress in the shared Database.settings store: win and loss counts, a status, a
 * league type, a control flag, and two recent battles each for the player and for the enemy. Each
 * battle slot is a group of keys sharing a prefix (me1, me2, enm1, enm2), with suffixes _p and _a
 * to _e, plus _n for enemy slots. The add methods move slot 1 into slot 2 and then write the
 * newest battle into slot 1, and getString and getInt read any single field back. clear resets the
 * counts, status, control flag and every slot field.
 */
package com.norvolio.manager;

import android.annotation.SuppressLint;

@SuppressLint({ "CommitPrefEdits", "NewApi" }) public class GData {

	private static final String WINS = "WINS";
	private static final String LOSTS = "LOSTS";
	private static final String STATUS = "L_STATUS";
	private static final String TYPE = "L_TYPE";
	private static final String CONTROL = "L_CONTROL";
	
	// statuses
	public static int STATUS_NONE = 22;
	public static int STATUS_JOINED = 23;
	public static int STATUS_WON = 24;
	public static int STATUS_LOST = 25;
	
	// types
	public static int TYPE_BRONZE = 0;
	public static int TYPE_SILVER = 1;
	public static int TYPE_GOLD = 2;
	public static int TYPE_CRYSTAL = 3;
	public static int TYPE_DIAMOND = 4;
	
	/*//////////////////////////////////////////////////////
	 * *** WINS *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void wins(int wins){
		Database.settings.edit().putInt(WINS, wins).commit();
	}
	public static int getWins(){
		int num = Database.settings.getInt(WINS, 0);
		return num;
	}
	/*//////////////////////////////////////////////////////
	 * *** LOST *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void lost(int lost){
		Database.settings.edit().putInt(LOSTS, lost).commit();
	}
	public static int getLost(){
		int num = Database.settings.getInt(LOSTS, 0);
		return num;
	}
		/*//////////////////////////////////////////////////////
		 * *** STATUS *** *
		 * //////////////////////////////////////////////////////
		 */
		public static void status(int what){
			Database.settings.edit().putInt(STATUS, what).commit();
		}
		public static int getStatus(){
			int what = Database.settings.getInt(STATUS, STATUS_NONE);
					
			return what;
		}
	/*//////////////////////////////////////////////////////
	 * *** TYPE/LEAGUE *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void type(int what){
		Database.settings.edit().putInt(TYPE, what).commit();
	}
	public static int getType(){
		int what = Database.settings.getInt(TYPE, TYPE_BRONZE);
				
		return what;
	}
	/*//////////////////////////////////////////////////////
	 * *** CONTROL *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void control(boolean charc){
		Database.settings.edit().putBoolean(CONTROL, charc).commit();
	}
	public static boolean isControl(){
		boolean control = Database.settings.getBoolean(CONTROL, false);
		return control;
	}
	
	/*//////////////////////////////////////////////////////
	 * *** CLEAR everything *** *
	 * //////////////////////////////////////////////////////
	 */
	public static void clear(){
		// The league type is not reset here, so the stored type survives a clear.
		wins(0);
		lost(0);
		status(STATUS_NONE);
		control(false);
		
		// Slot strings are reset to empty and ints to 0, the same defaults getString and getInt
		// return for missing keys, so a cleared slot reads the same as one never written.
		Database.settings.edit().putString("me2_p", "").commit();
		Database.settings.edit().putInt("me2_a", 0).commit();
		Database.settings.edit().putInt("me2_b", 0).commit();
		Database.settings.edit().putInt("me2_c", 0).commit();
		Database.settings.edit().putInt("me2_d", 0).commit();
		Database.settings.edit().putInt("me2_e", 0).commit();
		
		Database.settings.edit().putString("me1_p", "").commit();
		Database.settings.edit().putInt("me1_a", 0).commit();
		Database.settings.edit().putInt("me1_b", 0).commit();
		Database.settings.edit().putInt("me1_c", 0).commit();
		Database.settings.edit().putInt("me1_d", 0).commit();
		Database.settings.edit().putInt("me1_e", 0).commit();
		
		Database.settings.edit().putString("enm2_n", "").commit();
		Database.settings.edit().putString("enm2_p", "").commit();
		Database.settings.edit().putInt("enm2_a", 0).commit();
		Database.settings.edit().putInt("enm2_b", 0).commit();
		Database.settings.edit().putInt("enm2_c", 0).commit();
		Database.settings.edit().putInt("enm2_d", 0).commit();
		Database.settings.edit().putInt("enm2_e", 0).commit();
		
		Database.settings.edit().putString("enm1_n", "").commit();
		Database.settings.edit().putString("enm1_p", "").commit();
		Database.settings.edit().putInt("enm1_a", 0).commit();
		Database.settings.edit().putInt("enm1_b", 0).commit();
		Database.settings.edit().putInt("enm1_c", 0).commit();
		Database.settings.edit().putInt("enm1_d", 0).commit();
		Database.settings.edit().putInt("enm1_e", 0).commit();
	}
	
	// shifts the latest battle into slot 2 and stores the new one in slot 1
	public static void addMyBattle(String p, int a, int b, int c, int d, int e){
		
		// Slot 1 is read in full before anything is written. If slot 1 were written first, the new
		// battle would be copied into slot 2 as well. The old slot 2 is overwritten and lost.
		String pre_p = Database.settings.getString("me1_p", "");
		int pre_a = Database.settings.getInt("me1_a", 0);
		int pre_b = Database.settings.getInt("me1_b", 0);
		int pre_c = Database.settings.getInt("me1_c", 0);
		int pre_d = Database.settings.getInt("me1_d", 0);
		int pre_e = Database.settings.getInt("me1_e", 0);
		
		Database.settings.edit().putString("me2_p", pre_p).commit();
		Database.settings.edit().putInt("me2_a", pre_a).commit();
		Database.settings.edit().putInt("me2_b", pre_b).commit();
		Database.settings.edit().putInt("me2_c", pre_c).commit();
		Database.settings.edit().putInt("me2_d", pre_d).commit();
		Database.settings.edit().putInt("me2_e", pre_e).commit();
		
		// Example: after battles X and then Y, slot 1 holds Y and slot 2 holds X; adding Z leaves
		// Z in slot 1 and Y in slot 2.
		Database.settings.edit().putString("me1_p", p).commit();
		Database.settings.edit().putInt("me1_a", a).commit();
		Database.settings.edit().putInt("me1_b", b).commit();
		Database.settings.edit().putInt("me1_c", c).commit();
		Database.settings.edit().putInt("me1_d", d).commit();
		Database.settings.edit().putInt("me1_e", e).commit();	
	}
	
	public static void addEnemyBattle(String n, String p, int a, int b, int c, int d, int e){
		
		// Performs the same shift as addMyBattle, with the extra enemy name n kept under the _n
		// suffix.
		String pre_n = Database.settings.getString("enm1_n", "");
		String pre_p = Database.settings.getString("enm1_p", "");
		int pre_a = Database.settings.getInt("enm1_a", 0);
		int pre_b = Database.settings.getInt("enm1_b", 0);
		int pre_c = Database.settings.getInt("enm1_c", 0);
		int pre_d = Database.settings.getInt("enm1_d", 0);
		int pre_e = Database.settings.getInt("enm1_e", 0);
		
		Database.settings.edit().putString("enm2_n", pre_n).commit();
		Database.settings.edit().putString("enm2_p", pre_p).commit();
		Database.settings.edit().putInt("enm2_a", pre_a).commit();
		Database.settings.edit().putInt("enm2_b", pre_b).commit();
		Database.settings.edit().putInt("enm2_c", pre_c).commit();
		Database.settings.edit().putInt("enm2_d", pre_d).commit();
		Database.settings.edit().putInt("enm2_e", pre_e).commit();
		
		Database.settings.edit().putString("enm1_n", n).commit();
		Database.settings.edit().putString("enm1_p", p).commit();
		Database.settings.edit().putInt("enm1_a", a).commit();
		Database.settings.edit().putInt("enm1_b", b).commit();
		Database.settings.edit().putInt("enm1_c", c).commit();
		Database.settings.edit().putInt("enm1_d", d).commit();
		Database.settings.edit().putInt("enm1_e", e).commit();
		
	}
	
	// Reads any key, such as a slot field like me1_p, and returns "" when it is absent.
	public static String getString(String which){
		String theResult = Database.settings.getString(which, "");
		return theResult;
	}

	// Returns 0 for an absent key; for example, getInt("enm2_c") reads 0 until a second enemy
	// battle has been recorded.
	public static int getInt(String what){
		int num = Database.settings.getInt(what, 0);
		return num;
	}
	
}
