// Stand-in for Google Play Games (com.google.android.gms.games.snapshot); what the game reads of a snapshot's metadata.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadata {
    private final long mLastModifiedTimestamp;

    SnapshotMetadata(long lastModifiedTimestamp) {
        mLastModifiedTimestamp = lastModifiedTimestamp;
    }

    public long getLastModifiedTimestamp() {
        return mLastModifiedTimestamp;
    }
}
