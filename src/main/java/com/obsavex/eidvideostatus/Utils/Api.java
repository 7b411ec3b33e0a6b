/*
 * Backend endpoint names; callers build a URL by appending one name to baseurl, e.g. baseurl +
 * video for the latest list.
 */
package com.obsavex.eidvideostatus.Utils;

public class Api {

    public static String baseurl = "https://api.example/statsapp/api/operations_update/";
    public static String video = "getvideo";
    public static String randomVideo = "getrandomvideo";
    public static String searchvideo = "searchvideo";
    public static String setvideoviewdownload = "setvideoviewdownload";
    public static String reportvideo = "setvideoreport";
    public static String adv = "getadsapp";
}
