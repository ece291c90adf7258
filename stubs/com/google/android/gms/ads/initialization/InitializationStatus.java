// Stand-in for the Google Mobile Ads SDK type InitializationStatus (not served by any registry
// here): handed to OnInitializationCompleteListener; the callers read nothing from it.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
