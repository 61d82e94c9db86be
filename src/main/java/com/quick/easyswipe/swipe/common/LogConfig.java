package com.quick.easyswipe.swipe.common;

/**
 * Debug logging switch of the swipe SDK.
 */
public class LogConfig {
    public static boolean enabled = false;
}
