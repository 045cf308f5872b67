/*
 * Stand-in for Google Play services' ConnectionResult, a program on the device: only the code
 * that the app compares with.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
