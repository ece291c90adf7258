// Stand-in for the Facebook Audience Network SDK class AdSize (not served by any registry here):
// the banner size handed to AdView.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
