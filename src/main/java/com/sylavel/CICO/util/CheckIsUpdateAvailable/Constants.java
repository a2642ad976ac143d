/*
 * Shared update-check settings: the fetch cache time in seconds (720), the three priority codes,
 * the offline toast text and the skip-flag key.
 */
package com.sylavel.CICO.util.CheckIsUpdateAvailable;

public class Constants {
    public static long cacheExpirationSeconds =12*60;
    public static String priorityForce = "1";
    public static String priorityRecommended = "2";
    public static String prioritySkippable = "3";
    public static String noInternetMessage = "Please check your internet connection";
    public static String skipUpdateKey = "updateSkipped";
}
