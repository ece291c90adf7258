/*
 * Enumerates the four ad source kinds used to tag native ad layouts.
 */
package com.project.iqramuqaddas.reminderalarm.enums;

public enum AdType {
    mopub,
    admob,
    fb,
    custom
}
