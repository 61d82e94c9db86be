package com.example.lakes.externaldemonstrate.controller;

/**
 * One usage scenario's estimated remaining time.
 */
public class BatteryDetailItemBean {
    public int type;
    public String title;
    public int iconResId;
    public int hours;
    public int minutes;
}
