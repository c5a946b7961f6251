/*
 * Loads and saves Google Play Games snapshots for the engine on background threads. The public
 * entry points post to MainActivity.mHandler, which starts an AsyncTask. Its doInBackground blocks
 * on await() calls using the client from CGooglePlus.GetApiClient, and its onPostExecute reports
 * the status code through EngineBridge and shows a toast for three known codes. Both tasks open
 * the snapshot with creation enabled and pass conflicts to processSnapshotOpenResult, which keeps
 * the newer side and retries a bounded number of times. Loaded bytes go to
 * EngineBridge.OnGooglePlusLoadedData; saved bytes are committed with a timestamped description.
 */
package com.engine.platformsystemaos;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;

import java.io.IOException;
import java.util.Calendar;

public class CGooglePlusSaveData {
	
	protected static final String TAG = "Google+";
		
	/**
	 * retryCount is incremented on entry, so the calls run 0→1, 1→2 and 2→3. That allows at most
	 * three resolveConflict calls, and the result of the third one is never examined.
	 */
	static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;
	
	private static class AsyncTaskLoadFromSnapshot extends AsyncTask<Void, Void, Integer>
	{
		private String m_strName;
		AsyncTaskLoadFromSnapshot(String strName)
		{
			m_strName = strName;
		}
		
		@Override
		protected Integer doInBackground(Void... params)
		{			
			// -1 covers the cases where opening threw or returned null, and onPostExecute treats
			// it as a failure.
			Integer statuscode = -1;
            Snapshot toWrite = null;	
			Snapshots.OpenSnapshotResult open = null; 
            
            Log.w(TAG, "Cloud AsyncTaskLoadFromSnapshot 1");
            try
            {
            	Log.w(TAG, "Cloud AsyncTaskLoadFromSnapshot 2");
                // The third argument asks for the snapshot to be created if it does not exist.
                // await() blocks, which is why this runs in doInBackground.
                open = Games.Snapshots.open(CGooglePlus.GetApiClient(), m_strName, true).await();
                Log.w(TAG, "Cloud AsyncTaskLoadFromSnapshot 3");
            }
            catch(Exception ex)
            {
            	ex.printStackTrace();
            }
            Log.w(TAG, "Cloud AsyncTaskLoadFromSnapshot 4");
            if( open == null )
            {
                return statuscode;
            }
            statuscode = open.getStatus().getStatusCode();
            // Only status 0, or a 4004 conflict that was resolved, yields data. Any other code,
            // including 4002, is returned unchanged, so the engine gets OnCloudLoadFailed.
            if( statuscode == 0 )
            {
                toWrite = open.getSnapshot();                
            }
            else if( statuscode == 4004 )
            {
            	// On success the status is rewritten to 0, so the original 4004 never reaches
            	// onPostExecute.
            	toWrite = processSnapshotOpenResult(open, 0);
                if( toWrite != null )
                {
                    statuscode = 0;
                }
                else
                {
                    Log.w(TAG, "Conflict was not resolved automatically");
                }
            }
            else
            {
            	// Fail.
                Log.e(TAG, "Error while loading: " + statuscode);
            }
            Log.w(TAG, "Cloud AsyncTaskLoadFromSnapshot 5");
            if( toWrite != null )
            {
            	Log.w(TAG, "Cloud AsyncTaskLoadFromSnapshot 6");

        		byte[] DecData = null;
				try {
					DecData = toWrite.getSnapshotContents().readFully();
            		Log.w(TAG, "Cloud AsyncTaskLoadFromSnapshot 7");
					// This is called from the background thread. If readFully throws, no data is
					// delivered and the status becomes -1, so OnCloudLoadFailed is sent.
					EngineBridge.OnGooglePlusLoadedData(DecData);
				} catch (IOException e) {
					e.printStackTrace();
					statuscode = -1;
				}
				// The snapshot was only read, so it is closed without a commit.
				Games.Snapshots.discardAndClose(CGooglePlus.GetApiClient(), toWrite);
            	Log.w(TAG, "Cloud AsyncTaskLoadFromSnapshot 8");
            }
            
            return statuscode;
		}
		
		/**
		 * A result of 0 sends nothing here because the data was already delivered from
		 * doInBackground. Any nonzero result, -1 included, sends OnCloudLoadFailed, and only 4000,
		 * 4002 and 4005 also show a toast.
		 */
		@Override
        protected void onPostExecute(Integer result) 
		{
            Log.i(TAG, "Snapshot loaded: " + result);
            if (result != 0)
    		{
               	EngineBridge.SendMsg(0, 0, "OnCloudLoadFailed");
    		}
    		if (result == 4000) {
                Log.i(TAG, "Error: Snapshot not found");
                Toast.makeText(MainActivity.GetThis(), "Error: Snapshot not found",
                        Toast.LENGTH_SHORT).show();
            }
            else if (result == 4002) {
                Log.i(TAG, "Error: Snapshot contents unavailable");
                Toast.makeText(
                		MainActivity.GetThis(), "Error: Snapshot contents unavailable",
                        Toast.LENGTH_SHORT).show();
            }
            else if (result == 4005) {
                Log.i(TAG, "Error: Snapshot folder unavailable");
                Toast.makeText(
                		MainActivity.GetThis(), "Error: Snapshot folder unavailable.",
                        Toast.LENGTH_SHORT).show();
            }
        }
	}
	
	private static class AsyncTaskSaveToSnapshot extends AsyncTask<Void, Void, Integer>
	{
		private String m_strName;
		private byte[] m_SavedData;
		
		AsyncTaskSaveToSnapshot(String strName, byte[] pData)
		{
			m_strName = strName;
			m_SavedData = pData;
		}

		@Override
		protected Integer doInBackground(Void... params)
		{			
			// The status starts at -1, is replaced by the open status, and then by the commit
			// status if a snapshot was obtained. For example, a 4004 whose resolution fails is
			// reported as 4004.
			Integer statuscode = -1;
			try
			{
				Snapshots.OpenSnapshotResult open = Games.Snapshots.open(
						CGooglePlus.GetApiClient(), m_strName, true).await();
				if(open != null)
				{
					statuscode = open.getStatus().getStatusCode();
					// Unlike the load path, this path passes every open status through, so a 4002
					// still yields a snapshot to overwrite.
					Snapshot toWrite = processSnapshotOpenResult(open, 0);
					if( toWrite != null )
					{
						statuscode = WriteSnapshot(toWrite, m_SavedData).getStatus().getStatusCode();
						Log.i(TAG, String.valueOf(statuscode));
					}
					else
					{
						Log.w(TAG, "Failed to save snapshot");
					}
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				Log.w(TAG, "Failed to save snapshot in doInBackground");
			}
			
			return statuscode;
		}
		
		/**
		 * The engine gets 1 or 0 as success, plus the raw status code as the second argument.
		 */
		@Override
        protected void onPostExecute(Integer result) {
            Log.i(TAG, "Snapshot saved: " + result);
            if( result == 0 )
            	EngineBridge.SendMsg(1, result, "OnCloudSaveCompleted");
    		else
               	EngineBridge.SendMsg(0, result, "OnCloudSaveCompleted");
    		
            if (result == 4000) {
                Log.i(TAG, "Error: Snapshot not found");
                Toast.makeText(MainActivity.GetThis(), "Error: Snapshot not found",
                        Toast.LENGTH_SHORT).show();
            }
            else if (result == 4002) {
                Log.i(TAG, "Error: Snapshot contents unavailable");
                Toast.makeText(
                		MainActivity.GetThis(), "Error: Snapshot contents unavailable",
                        Toast.LENGTH_SHORT).show();
            }
            else if (result == 4005) {
                Log.i(TAG, "Error: Snapshot folder unavailable");
                Toast.makeText(
                		MainActivity.GetThis(), "Error: Snapshot folder unavailable.",
                        Toast.LENGTH_SHORT).show();
            }
        }
	}
	
	/**
	 * Returns the snapshot for status 0 or 4002. For 4004 it resolves the conflict and re-examines
	 * the result by recursion. Any other status, and a conflict that stays unresolved, gives null.
	 * This blocks on await(), so it is called only from doInBackground.
	 */
	private static Snapshot processSnapshotOpenResult(Snapshots.OpenSnapshotResult result, int retryCount)
	{ 
		retryCount++;
		int status = result.getStatus().getStatusCode();

		Log.i(TAG, "Save Result status: " + status);
		
		if (status == 0) {
		    return result.getSnapshot();
		} else if (status == 4002) {
		    return result.getSnapshot();
		} else if (status == 4004) {
		    // There was a conflict.  Resolve it
		    Snapshot mSnapshot = result.getSnapshot();
		    Snapshot mConflictSnapshot = result.getConflictingSnapshot();

		    // Resolve between conflicts by selecting the newest of the conflicting snapshots.
		    Snapshot mResolvedSnapshot = mSnapshot;
		    
		    // The comparison is strict less-than, so when both timestamps are equal the snapshot
		    // from result.getSnapshot() is kept.
		    if (mSnapshot.getMetadata().getLastModifiedTimestamp() <
		            mConflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
		        mResolvedSnapshot = mConflictSnapshot;
		    }		    
		    Snapshots.OpenSnapshotResult resolveResult = null;
		    
		    try{
		    	resolveResult = Games.Snapshots.resolveConflict(CGooglePlus.GetApiClient(), result.getConflictId(),
			        mResolvedSnapshot).await();
		    }
		    catch (Exception ex)
		    {
		    	ex.printStackTrace();
		    	// A failed resolve call returns null at once and uses none of the remaining
		    	// retries.
		    	return null;
		    }

		    if (retryCount < MAX_SNAPSHOT_RESOLVE_RETRIES) {
		        // Recursively attempt again
		        return processSnapshotOpenResult(resolveResult, retryCount);
		    }
		    else {
		        // Failed, log error
		        String message = "Could not resolve snapshot conflicts";
		        Log.e(TAG, message);
		        // This runs in doInBackground, so the toast is shown from the UI thread.
		        MainActivity.mHandler.post(new Runnable() {
		        	@Override
		        	public void run() {
		        		Toast.makeText(MainActivity.GetThis(), message, Toast.LENGTH_LONG).show();
		        	}
		        });
		    }
		}
		return null;
	}
	
	/**
	 * The task is built and started inside the posted runnable. If starting it throws, the
	 * exception is only printed and the engine gets no message.
	 */
	public static void LoadFromSnapshot(final String strName)
	{	
		MainActivity.mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					Log.w(TAG, "Cloud java begin");
					
					new AsyncTaskLoadFromSnapshot(strName).execute();

					Log.w(TAG, "Cloud java end");
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Replaces the contents with data and commits them with the current time as the description.
	 * It waits for the commit and returns its result, whose status becomes the save task's result.
	 */
	private static Snapshots.CommitSnapshotResult WriteSnapshot(Snapshot snapshot, byte[] data)
	{
		snapshot.getSnapshotContents().writeBytes(data);

		// Create the change operation
		SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
		        .setDescription("Modified data at: " + Calendar.getInstance().getTime())
		        .build();

		Log.i(TAG, snapshot.toString());
		return Games.Snapshots.commitAndClose(CGooglePlus.GetApiClient(),  
				snapshot, metadataChange).await();
	}
	
	/**
	 * pData is handed to the task as is and written in full when the task runs.
	 */
	public static void SaveSnapshot(final String strName, final byte[] pData)
	{
		MainActivity.mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					new AsyncTaskSaveToSnapshot(strName, pData).execute();
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		});
	}
}
