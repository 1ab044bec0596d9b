// Stand-in for Google Play services (com.google.android.gms.common.ConnectionResult); nothing here
// makes one, it is here for GoogleApiClient.OnConnectionFailedListener's signature.
package com.google.android.gms.common;

public final class ConnectionResult {
}
