// Stand-in for Google Play Games (com.google.android.gms.games.snapshot); an open named snapshot.
package com.google.android.gms.games.snapshot;

public class Snapshot {
    final String mName;
    private final SnapshotMetadata mMetadata;
    private final SnapshotContents mContents;

    Snapshot(String name, byte[] bytes, long lastModifiedTimestamp) {
        mName = name;
        mMetadata = new SnapshotMetadata(lastModifiedTimestamp);
        mContents = new SnapshotContents(bytes);
    }

    public SnapshotMetadata getMetadata() {
        return mMetadata;
    }

    public SnapshotContents getSnapshotContents() {
        return mContents;
    }
}
