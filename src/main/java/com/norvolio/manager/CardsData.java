/*
 * Stores per-deck card choices, level values, card levels and card lock flags in the shared
 * Database.settings store, each under a key that the caller passes in. Each setter writes and
 * commits one value, and each getter reads it back with a fixed default when nothing is stored.
 * Database and GData use the same store, so a key string given here must not match one of their
 * keys.
 */
package com.norvolio.manager;

import android.annotation.SuppressLint;

@SuppressLint({ "CommitPrefEdits", "NewApi" }) public class CardsData {

	public static void setDeck(int num, String deck){
		Database.settings.edit().putInt(deck, num).commit();
	}

	// each deck slot defaults to its own card index
	public static int getDeck(String deck){
		// Example: with nothing stored, getDeck("deck3") and getDeck("deck3e") both return 2,
		// while a key outside the list, such as "deck9", falls to the last branch and returns 0.
		int deck_result;
		if ("deck1".equals(deck)){deck_result = Database.settings.getInt(deck, 0);}
		else if ("deck2".equals(deck)){deck_result = Database.settings.getInt(deck, 1);}
		else if ("deck3".equals(deck)){deck_result = Database.settings.getInt(deck, 2);}
		else if ("deck4".equals(deck)){deck_result = Database.settings.getInt(deck, 3);}
		else if ("deck5".equals(deck)){deck_result = Database.settings.getInt(deck, 4);}
		else if ("deck1e".equals(deck)){deck_result = Database.settings.getInt(deck, 0);}
		else if ("deck2e".equals(deck)){deck_result = Database.settings.getInt(deck, 1);}
		else if ("deck3e".equals(deck)){deck_result = Database.settings.getInt(deck, 2);}
		else if ("deck4e".equals(deck)){deck_result = Database.settings.getInt(deck, 3);}
		else if ("deck5e".equals(deck)){deck_result = Database.settings.getInt(deck, 4);}
		else{deck_result = Database.settings.getInt(deck, 0);}
		return deck_result;
	}

	public static void setLevel(int num, String level){
		Database.settings.edit().putInt(level, num).commit();
	}

	// Level and card-level reads default to 1 when the key is absent, so a fresh install reports
	// level 1 rather than 0.
	public static int getLevel(String level){
		int level_result = Database.settings.getInt(level, 1);
				
		return level_result;
	}
	
	public static void setCardLevel(int num, String card){
		Database.settings.edit().putInt(card, num).commit();
	}

	public static int getCardLevel(String card){
		int card_level = Database.settings.getInt(card, 1);
				
		return card_level;
	}

	public static void setCardLock(boolean charc, String card){
		Database.settings.edit().putBoolean(card, charc).commit();
	}

	public static boolean isCardLock(String card){
		boolean card_lock = Database.settings.getBoolean(card, false);
				
		return card_lock;
	}
	
}
