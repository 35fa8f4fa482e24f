/*
 * Sells six consumable gem packs through an in-app billing helper. onCreate sets up the helper,
 * marks billing as available in GameActivity's shared flag, and consumes any leftover owned packs.
 * buy or buyOrConsume start a purchase, and the purchase listener credits the gems. Every billing
 * call is posted to the activity's UI thread and skipped while the flag is false, so purchases do
 * nothing until setup has succeeded. The activity and helper are static and shared by all
 * instances; onDestroy nulls the helper so late listeners return early, and onActivityResult must
 * receive the activity's results for a purchase flow to complete.
 */
package com.norvolio.planetswar;

import android.app.Activity;
import android.content.Intent;

import com.norvolio.manager.Database;
import com.norvolio.planetswar.utils.IabHelper;
import com.norvolio.planetswar.utils.IabResult;
import com.norvolio.planetswar.utils.Inventory;
import com.norvolio.planetswar.utils.Purchase;
import com.norvolio.scene.ShopScene;

public class MyBilling {
	/**
	 * Static, so the activity of the most recently constructed instance is the one every instance
	 * posts to.
	 */
	static Activity activity;
	static IabHelper mHelper;
	/**
	 * Request code handed to launchPurchaseFlow; the purchase result comes back through
	 * onActivityResult with this code.
	 */
	static final int RC_REQUEST = 10111;
	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	// SKUs of the gem packs sold in the shop
	public static final String SKU_GEM_PACK_1 =  "gem_pack_1";
	public static final String SKU_GEM_PACK_2 =  "gem_pack_2";
	public static final String SKU_GEM_PACK_3 =  "gem_pack_3";
	public static final String SKU_GEM_PACK_4 =  "gem_pack_4";
	public static final String SKU_GEM_PACK_5 =  "gem_pack_5";
	public static final String SKU_GEM_PACK_6 =  "gem_pack_6";
	/**
	 * Sent as the developer payload with every purchase and compared by verifyDeveloperPayload;
	 * purchases carrying any other payload are neither rewarded nor consumed here.
	 */
	static String payload = "LKS_PURCHASE_PAYLOAD";	
	// Called when a purchase flow is finished; grants the gems of the bought pack
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {   
		  public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
		  {
			  // The helper is nulled in onDestroy, so a callback arriving after that does nothing.
			  if (mHelper == null) return;
			  if (result.isFailure()) { 
			    // Handle error
			            return;
			        }      
			   else if (verifyDeveloperPayload(purchase)) {
			        // The checks are independent, but the SKUs differ, so at most one matches. For
			        // example, gem_pack_4 adds 2500 gems, and an unknown SKU grants nothing.
			        if(purchase.getSku().equals(SKU_GEM_PACK_1))
			        {
			        	reward(70);
			        }    
			        if(purchase.getSku().equals(SKU_GEM_PACK_2))
			        {
			        	reward(400);
			        }
			        if(purchase.getSku().equals(SKU_GEM_PACK_3))
			        {
			        	reward(1000);
			        }
			        if(purchase.getSku().equals(SKU_GEM_PACK_4))
			        {
			        	reward(2500);
			        }
			        if(purchase.getSku().equals(SKU_GEM_PACK_5))
			        {
			        	reward(6500);
			        }
			        if(purchase.getSku().equals(SKU_GEM_PACK_6))
			        {
			        	reward(14000);
			        }
			      }
		  }
		};		
	/**
	 * Runs after setup: consumes every gem pack still owned with the expected payload without
	 * granting gems, so the packs can be bought again; a failed query leaves the inventory
	 * untouched.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
	   public void onQueryInventoryFinished(IabResult result,
	         Inventory inventory) {
	      if (mHelper == null) return;
	      if (result.isFailure()) {
	            return;
	        }
	        if (inventory.hasPurchase(SKU_GEM_PACK_1) && verifyDeveloperPayload(inventory.getPurchase(SKU_GEM_PACK_1))) {
	        	consume(inventory.getPurchase(SKU_GEM_PACK_1));
	        }
	        if (inventory.hasPurchase(SKU_GEM_PACK_2) && verifyDeveloperPayload(inventory.getPurchase(SKU_GEM_PACK_2))) {
	        	consume(inventory.getPurchase(SKU_GEM_PACK_2));
	        }
	        if (inventory.hasPurchase(SKU_GEM_PACK_3) && verifyDeveloperPayload(inventory.getPurchase(SKU_GEM_PACK_3))) {
	        	consume(inventory.getPurchase(SKU_GEM_PACK_3));
	        }
	        if (inventory.hasPurchase(SKU_GEM_PACK_4) && verifyDeveloperPayload(inventory.getPurchase(SKU_GEM_PACK_4))) {
	        	consume(inventory.getPurchase(SKU_GEM_PACK_4));
	        }
	        if (inventory.hasPurchase(SKU_GEM_PACK_5) && verifyDeveloperPayload(inventory.getPurchase(SKU_GEM_PACK_5))) {
	        	consume(inventory.getPurchase(SKU_GEM_PACK_5));
	        }
	        if (inventory.hasPurchase(SKU_GEM_PACK_6) && verifyDeveloperPayload(inventory.getPurchase(SKU_GEM_PACK_6))) {
	        	consume(inventory.getPurchase(SKU_GEM_PACK_6));
	        }
	   }
	};
	/**
	 * Used by consumeThenBuy: once the owned pack is consumed, the purchase of the same SKU
	 * restarts, while a failed consume stops the chain there.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListenerThenBuy = new IabHelper.OnConsumeFinishedListener() {
		   public void onConsumeFinished(Purchase purchase, IabResult result) {
			   if(result.isSuccess())
			   {
		        buy(purchase.getSku());
			   }
		   }
		};
	public MyBilling(Activity launcher) {
		activity = launcher;
	}
	public void onCreate()
	{
		mHelper = new IabHelper(activity, base64EncodedPublicKey);
		mHelper.enableDebugLogging(false);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) 
			{
				if(result.isSuccess())
				{
					if (mHelper == null) return;
					// IAB is fully set up. Now, let's get an inventory of stuff we own.
					if(result.equals(3))
					{
						activity.runOnUiThread(new Runnable() {
						    public void run() {
						     
								GameActivity.isIAB_Availabel = false;
						  }
						});
					}
					// Posted before QueryThenConsumePurchases posts its own task, so the flag is
					// already true when that task checks it.
					activity.runOnUiThread(new Runnable() {
					    public void run() {
					     
							GameActivity.isIAB_Availabel = true;
					  }
					});
					QueryThenConsumePurchases();
				}
			}
			});
	}
	public void onDestroy()
	{
		if (mHelper != null) {
			try {
				// dispose can throw while an async operation is running; either way the helper is
				// nulled and the flag cleared afterwards.
				mHelper.dispose();
			} catch (IabHelper.IabAsyncInProgressException e) {
				e.printStackTrace();
			}
			mHelper = null;
			activity.runOnUiThread(new Runnable() {
			    public void run() {
			    
			    	GameActivity.isIAB_Availabel = false;
			    	
			  }
			});
		}
	}
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (mHelper != null) {
			// Returns false when the helper does not take this result, leaving it to the caller;
			// with no helper left, true is returned.
			if (!mHelper.handleActivityResult(requestCode, resultCode,
					data)) {
				return false;
			}
		}
		return true;
	}
	public void buy(final String sku)
	{
		activity.runOnUiThread(new Runnable() {
		    public void run() {	
		    	
		    	// Does nothing until setup has set the flag; if another helper operation is
		    	// running, the exception is printed and no purchase starts.
		    	if(GameActivity.isIAB_Availabel)
		    	{
		    		try {
		    			mHelper.launchPurchaseFlow(activity, sku,
		    					RC_REQUEST, mPurchaseFinishedListener,
		    					payload);
		    		} catch (IabHelper.IabAsyncInProgressException e) {
		    			e.printStackTrace();
		    		}
				}
		    		  }
		});
	}
	public void buyOrConsume(final String skuName)
	{
		activity.runOnUiThread(new Runnable() {
		    public void run() {	    	
		    	if(GameActivity.isIAB_Availabel)
		    	{
		    		try {
		    			mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
		    				public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		    					
				    				 // If the SKU is owned with our payload, it is consumed first
				    				 // and then bought through mConsumeFinishedListenerThenBuy; if
				    				 // it is not owned, it is bought at once; if it is owned with
				    				 // another payload, nothing happens.
				    				 if (inventory.hasPurchase(skuName) && verifyDeveloperPayload(inventory.getPurchase(skuName))) {
				     		        	consumeThenBuy(inventory.getPurchase(skuName));
				     		        }
				    				 if (!inventory.hasPurchase(skuName)) {
						    				buy(skuName);
						    			}
		    				}});
		    		} catch (IabHelper.IabAsyncInProgressException e) {
		    			e.printStackTrace();
		    		}
				}
		    	
		    		  }
		});
	}
	public void QueryThenConsumePurchases()
	{
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		     if(GameActivity.isIAB_Availabel)
		     {
		    	 try {
					mHelper.queryInventoryAsync(mGotInventoryListener);
				} catch (IabHelper.IabAsyncInProgressException e) {
					e.printStackTrace();
				}
		     }
		  }
		});
	}
	private void consume(final Purchase purchase)
	{
		activity.runOnUiThread(new Runnable() {
			public void run() {
			 if(GameActivity.isIAB_Availabel)
			 {
				 try {
					// No listener is passed, so nothing is credited when this consume finishes.
					mHelper.consumeAsync(purchase, null);
				} catch (IabHelper.IabAsyncInProgressException e) {
					e.printStackTrace();
				}
			 }
			}
			});
	}
	private void consumeThenBuy(final Purchase purchase)
	{
		activity.runOnUiThread(new Runnable() {
			public void run() {
			 if(GameActivity.isIAB_Availabel)
			 {
				 try {
					mHelper.consumeAsync(purchase, mConsumeFinishedListenerThenBuy);
				} catch (IabHelper.IabAsyncInProgressException e) {
					e.printStackTrace();
				}
			 }
			}
			});
	}
	private void reward(int gems)
	{
		// Adds to the stored total and shows the new total; for example, 100 stored plus 400 shows
		// 500 in the shop text. It then plays a sound and starts the cloud save on the UI thread.
		int oldGems = Database.getGems();
		Database.setGems(oldGems+gems);		
		ShopScene.gems.setText(String.valueOf(Database.getGems()));
		ShopScene.mediaPLAYER("gems");
		activity.runOnUiThread(new Runnable() {
		    public void run() {	    	
		    	GameActivity.saveToCloud.start();
		    	}
		});
	    
	}
	private boolean verifyDeveloperPayload(Purchase purchase) {
		// Requires an exact match with the fixed payload string.
		return purchase.getDeveloperPayload().equals(payload);
	}
}
