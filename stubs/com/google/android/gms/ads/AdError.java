// Stand-in for the Google Mobile Ads SDK class AdError (not served by any registry here): the error
// a full-screen ad reports when it fails to show. Every show of this stand-in succeeds, so none is
// made.
package com.google.android.gms.ads;

public class AdError {
}
