/*
 * Holds one static counter, fullPageAdCount, starting at zero and shared by the whole process.
 */
package com.project.iqramuqaddas.reminderalarm.app_utilities;

public class GlobalVar {

    public static int fullPageAdCount = 0;
}
