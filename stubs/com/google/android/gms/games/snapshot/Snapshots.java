// Stand-in for Google Play Games (com.google.android.gms.games.snapshot). Named snapshots (bytes plus last
// modified time) are kept for the process; a snapshot exists once committed. No conflicts are made up.
package com.google.android.gms.games.snapshot;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Snapshots {
    private static final Map<String, Snapshot> SAVED = new LinkedHashMap<>();

    public interface LoadSnapshotsResult {
        List<SnapshotMetadata> getSnapshots();
    }

    public interface OpenSnapshotResult {
        Status getStatus();

        Snapshot getSnapshot();

        String getConflictId();

        Snapshot getConflictingSnapshot();
    }

    public PendingResult<LoadSnapshotsResult> load(GoogleApiClient client, boolean forceReload) {
        final List<SnapshotMetadata> list = new ArrayList<>();
        synchronized (SAVED) {
            for (Snapshot snapshot : SAVED.values()) {
                list.add(snapshot.getMetadata());
            }
        }
        return new PendingResult<LoadSnapshotsResult>(new LoadSnapshotsResult() {
            @Override
            public List<SnapshotMetadata> getSnapshots() {
                return list;
            }
        });
    }

    /** Opens a copy of the named snapshot; a missing one opens empty (the game always asks to create it). */
    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfNotFound) {
        Snapshot copy;
        synchronized (SAVED) {
            Snapshot saved = SAVED.get(name);
            // createIfNotFound is ignored, so a missing name opens empty even when it is false;
            // Play Games answers STATUS_SNAPSHOT_NOT_FOUND instead.
            copy = saved == null ? new Snapshot(name, new byte[0], System.currentTimeMillis())
                    : new Snapshot(name, saved.getSnapshotContents().mBytes, saved.getMetadata().getLastModifiedTimestamp());
        }
        return opened(copy);
    }

    /** Never needed, as no conflict is reported; answers the given snapshot. */
    public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
        return opened(snapshot);
    }

    /** Stores the snapshot's bytes under its name, modified now. */
    public void commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange metadataChange) {
        synchronized (SAVED) {
            SAVED.put(snapshot.mName, new Snapshot(snapshot.mName, snapshot.getSnapshotContents().mBytes, System.currentTimeMillis()));
        }
    }

    /** Closes an opened copy without storing it. */
    public void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
    }

    /** There is no saved-games screen; an empty intent. */
    public Intent getSelectSnapshotIntent(GoogleApiClient client, String title, boolean allowAddButton,
            boolean allowDelete, int maxSnapshots) {
        return new Intent();
    }

    private static PendingResult<OpenSnapshotResult> opened(final Snapshot snapshot) {
        return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult() {
            @Override
            public Status getStatus() {
                return new Status(GamesStatusCodes.STATUS_OK);
            }

            @Override
            public Snapshot getSnapshot() {
                return snapshot;
            }

            @Override
            public String getConflictId() {
                return null;
            }

            @Override
            public Snapshot getConflictingSnapshot() {
                return null;
            }
        });
    }
}
