// Stand-in for Google Play services (com.google.android.gms.common.api); connected while the stand-in's
// GameHelper has the local player signed in.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
    public abstract boolean isConnected();
}
