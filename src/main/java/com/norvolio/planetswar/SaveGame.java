/*
 * Keeps the player's progress in one Google Play Games snapshot named by snapshotName, with myData
 * supplying the bytes written and receiving the bytes read. initilaze lists the snapshots in the
 * background: with none, it writes a first save, and otherwise it opens the snapshot and reads it
 * into myData. Opening and conflict resolution block on await, so they run in doInBackground,
 * while writing and committing happen in onPostExecute. handleConflict serves both the load and
 * save paths and settles conflicts by keeping the newer version.
 */
package com.norvolio.planetswar;

import android.content.Intent;
import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.norvolio.manager.ResourcesManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class SaveGame {
	/**
	 * Caps handleConflict at three resolveConflict calls; a conflict still present after the third
	 * yields null.
	 */
	static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;
	private String snapshotName = "pwsettings";
	private static final int RC_SAVED_GAMES = 9009;
	public DataTransfer myData = null;
	public SaveGame ()
	{
		 myData = new DataTransfer();
	}
	public void  initilaze(final GoogleApiClient myAPI)
	{
		AsyncTask<Void, Void, Snapshots.LoadSnapshotsResult> task = new AsyncTask<Void, Void, Snapshots.LoadSnapshotsResult>() {
		     @Override
		     protected Snapshots.LoadSnapshotsResult doInBackground(Void... params) {
		    	 // Passing false allows cached data instead of forcing a reload from the server.
		    	 Snapshots.LoadSnapshotsResult mSnap = Games.Snapshots.load(myAPI,false).await();
		    	 return mSnap;
		    	 }
		     @Override
		     protected void onPostExecute(Snapshots.LoadSnapshotsResult snapshotResults) {
		    	 ArrayList<SnapshotMetadata> mSnapshots =  new ArrayList<SnapshotMetadata>();
		    	 for (SnapshotMetadata mItem :snapshotResults.getSnapshots()) {
		    		 mSnapshots.add(mItem);
		    		 }
		    	 // An empty list means no save exists yet, so a first save is written with isFirst
		    	 // set to 1 instead of reading.
		    	 if (mSnapshots.isEmpty()) {
		    		saveSnapshot(myAPI,1);    		
		    	 }
		    	 if (!mSnapshots.isEmpty()) {
		    		loadMySnapshot(myAPI);    		
		    	 }
		     }
		};
		task.execute();
	}
	private void loadMySnapshot(final GoogleApiClient myAPI)
	{
		AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
		     @Override
		     protected Integer doInBackground(Void... params) {
		    	 // Passing true creates the snapshot when it is missing. A conflict is settled
		    	 // first; any status other than OK leaves mSnap null, so nothing is read.
		    	 Snapshots.OpenSnapshotResult open = Games.Snapshots.open(myAPI, snapshotName, true).await();
		    	 int status = open.getStatus().getStatusCode();
		    	 Snapshot mSnap = null;
		    	 if(status ==  GamesStatusCodes.STATUS_OK)
		    	 {
		    		 mSnap =open.getSnapshot();
		    	 }
		    	 if(status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT)
		    	 {
		    		 mSnap = handleConflict(open,0,myAPI);
		    		 if (!(mSnap == null)) {
		    			status = GamesStatusCodes.STATUS_OK;
		    		}
		    	 }
		    	 if (!(mSnap == null)) 
		    	 {
						try {
							readSnapshot(mSnap);
						} catch (IOException e) {
						}
						// The snapshot is only read, so it is discarded rather than committed; it
						// is closed even when the read fails.
						Games.Snapshots.discardAndClose(myAPI, mSnap);
		    	 }
		    	return status;
		    }
		     @Override
		     protected void onPostExecute(Integer Status) {
		     }
		};
		task.execute();
	}
	public void saveSnapshot(final  GoogleApiClient myAPI,final int isFirst)
	{
		AsyncTask<Void, Void, Snapshot> task = new AsyncTask<Void, Void, Snapshot>() {
			 @Override
			 protected Snapshot doInBackground(Void... params) {
				 Snapshots.OpenSnapshotResult open = Games.Snapshots.open(myAPI, snapshotName, true).await();
				 // Resolving a conflict awaits the server, so it runs here and not on the UI thread.
				 return handleConflict(open, 0,myAPI);
			 }
			 @Override
			 protected void onPostExecute(Snapshot mSnap) {
				 // null means the open failed or the conflict stayed unresolved, and nothing is
				 // written.
				 if (!(mSnap == null))
				 {			
					writeSnapshot(mSnap,myAPI,isFirst);
				 }
		    
			 }
		};
		task.execute();
	}
	/**
	 * Recursive, counting one try per call. Starting from 0, the first conflict resolves and
	 * recurses with 1, and the next recurses with 2. A third conflict makes the count 3, which is
	 * not below 3, so null is returned. Any status other than OK, 4002 or a conflict also returns
	 * null.
	 */
	private Snapshot  handleConflict(Snapshots.OpenSnapshotResult result, int retryCount, GoogleApiClient myAPI)
	{
		Snapshot mResolvedSnapshot = null;
		retryCount++;
		String conflictID = result.getConflictId();
		Snapshot snapshot = result.getSnapshot();
		Snapshot conflictSnapshot = result.getConflictingSnapshot();
		int status = result.getStatus().getStatusCode();

		if(status ==  GamesStatusCodes.STATUS_OK)
		{
			mResolvedSnapshot = result.getSnapshot();
		}
		// status code 4002
		if(status ==  4002)
		{
			mResolvedSnapshot = result.getSnapshot();
		}
		if(status ==  GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT)
		{
			// keep the most recently modified of the two versions
			mResolvedSnapshot = snapshot;
			if ( mResolvedSnapshot.getMetadata().getLastModifiedTimestamp() < conflictSnapshot.getMetadata().getLastModifiedTimestamp())
			{
				mResolvedSnapshot = conflictSnapshot;
			}
			// The recursive call checks this result again, since resolving can report a new
			// conflict.
			Snapshots.OpenSnapshotResult resolveResult = Games.Snapshots.resolveConflict(myAPI, conflictID,mResolvedSnapshot).await();
			if (retryCount < MAX_SNAPSHOT_RESOLVE_RETRIES) {
				return handleConflict(resolveResult,retryCount,myAPI);
			} else {	
				mResolvedSnapshot = null;
			}
		}
		return mResolvedSnapshot;
		}
	private void readSnapshot(Snapshot snapshot) throws IOException 
	{   
		//Open the snapshot, parse its contents, and read the game data.
		byte[] mSaveGame = snapshot.getSnapshotContents().readFully();
		myData.load(mSaveGame);
	}
	private void writeSnapshot(Snapshot snapshot,GoogleApiClient myAPI, int isFirst)
	{
		// The bytes come from myData.send with isFirst, and the description appends the current
		// time.
		snapshot.getSnapshotContents().writeBytes(myData.send(isFirst));
		SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
		.setDescription(ResourcesManager.getInstance().activity.getString(R.string.progressDes) + " "+ Calendar.getInstance().getTime())
					.build();
		Games.Snapshots.commitAndClose(myAPI, snapshot, metadataChange);
	}   	
	public void showSavedGamesUI(GoogleApiClient myAPI) {
		int maxNumberOfSavedGamesToShow = 5;
		Intent savedGamesIntent = Games.Snapshots.getSelectSnapshotIntent(myAPI,
		"See My Saves", true, true, maxNumberOfSavedGamesToShow);
		
		// The result comes back to the activity under RC_SAVED_GAMES; adding and deleting are both
		// enabled, and at most five saves are listed.
		ResourcesManager.getInstance().activity.startActivityForResult(savedGamesIntent, RC_SAVED_GAMES);
	}
}
