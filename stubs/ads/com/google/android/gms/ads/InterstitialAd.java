/* Stand-in for Google Play services ads (not served here): a full-screen ad, never shown. */
package com.google.android.gms.ads;

public class InterstitialAd {
}
