// Stand-in for Google Play Games (com.google.android.gms.games.snapshot); the bytes of an open snapshot.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
    byte[] mBytes; // never changed in place: writeBytes replaces it, readFully copies it

    SnapshotContents(byte[] bytes) {
        mBytes = bytes;
    }

    public byte[] readFully() throws IOException {
        return mBytes.clone();
    }

    public void writeBytes(byte[] content) {
        mBytes = content.clone();
    }
}
