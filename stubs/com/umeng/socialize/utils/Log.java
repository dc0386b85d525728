package com.umeng.socialize.utils;

/**
 * Stand-in for the Umeng social SDK (sign-in and share, a service that can't be had here): only the members this project calls.
 */
public class Log {

    public static boolean LOG = true;
}
