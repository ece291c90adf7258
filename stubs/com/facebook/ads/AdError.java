// Stand-in for the Facebook Audience Network SDK class AdError (not served by any registry here):
// the type of the error given to onError. Every load of this stand-in succeeds, so none is made.
package com.facebook.ads;

public class AdError {
}
