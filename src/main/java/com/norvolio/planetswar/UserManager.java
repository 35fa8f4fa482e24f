/*
 * Receives lists from a WebView's JavaScript through dataHub, keeps each one in a static array
 * chosen by its first element, and lets process apply them later to the local Database. For this
 * player's ID, the lists grant gems or coins once per reward version, set SAS to ban or unban, and
 * can demand a newer app version. Stored arrays persist, so every process call applies them again
 * until they are replaced; the version and SAS checks stop repeats from granting twice.
 */
package com.norvolio.planetswar;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

import com.norvolio.manager.Database;
import com.norvolio.scene.MenuScene;

public class UserManager {
	static Context mContext;
	public static String[] gems;
	public static String[] coins;
	public static String[] ban;
	public static String[] unban;
	public static String[] update;
	public static boolean updateBreak = false;
	public static int gemsCount =0;
	public static int coinsCount = 0;

	public UserManager(Context context) {
		mContext = context;
	}

	@JavascriptInterface
	public void dataHub(String[] data) {
		String key = data[0];	
		if (key.equals("gems")) {
			gems = data;
		}	
		if (key.equals("coins")) {
			coins = data;
		}
		if (key.equals("ban")) {
			ban = data;
		}
		if (key.equals("unban")) {
			unban = data;
		}
		if (key.equals("update")) {
			update = data;
		}
	}

	public static void process() {
		if (gems != null)
			gems();
		if (coins != null)
			coins();
		if (ban != null)
			ban();
		if (unban != null)
			unban();
		if (update != null)
			update();
	}

	public static  void gems() {
		for (int i = 0; i < gems.length; i++) {
			if (gems[i].equals(Database.getMyPlayerID())) {
				// Expects the player ID followed by a version and an amount. For example, [gems,
				// p1, 3, 50] with stored version 2 adds 50 gems and stores 3. Any different
				// version, even a lower one, grants again.
				int rewardVersion = Integer.parseInt(gems[i+1]);
				int reward = Integer.parseInt(gems[i +2]);
				int curRewardVersion = Database.getGemsVersion();
				if (rewardVersion != curRewardVersion) {
					Database.setGemsVersion(rewardVersion);
					int curGems = Database.getGems();
					Database.setGems(curGems + reward);
					gemsCount = reward;
					MenuScene.gemsReward.start();
				}
			}
		}

	}

	public static void coins() {
		for (int i = 0; i < coins.length; i++) {
			if (coins[i].equals(Database.getMyPlayerID())) {
				int rewardVersion = Integer.parseInt(coins[i+1]);
				int reward = Integer.parseInt(coins[i+2]);
				int curRewardVersion = Database.getCoinsVersion();
				if (rewardVersion != curRewardVersion) {
					Database.setCoinsVersion(rewardVersion);
					int curcoins = Database.getCoins();
					Database.setCoins(curcoins + reward);
					coinsCount = reward;
					MenuScene.coinsReward.start();
				}
			}
		}
	}

	public static void ban() {
		for (int i = 0; i < ban.length; i++) {
			if (ban[i].equals(Database.getMyPlayerID())) {
				if (Database.getSAS() != 9) {
					Database.setSAS(9);
					MenuScene.reOpen.start();
				}
			}
		}
	}

	public static void unban() {
		for (int i = 0; i < unban.length; i++) {
			if (unban[i].equals(Database.getMyPlayerID())) {
				if (Database.getSAS() != 0) {
					Database.setSAS(0);
					MenuScene.reOpen.start();
				}
			}
		}
	}

	public static void update() {
		String curVersion = null;
		try {
			curVersion = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (curVersion != null) {

			// Layout is key, mandatory flag, required versionName; a "yes" flag with any
			// exact-string mismatch sets updateBreak.
			String isItMandatory = update[1];
			String version = update[2];
			if (isItMandatory.equals("yes") && !version.equals(curVersion)) {
				updateBreak =true;
				MenuScene.update.start();
			}

		}

	}

}
