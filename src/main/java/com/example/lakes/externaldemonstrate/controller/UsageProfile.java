package com.example.lakes.externaldemonstrate.controller;

/**
 * What a usage scenario keeps running, as BatteryTimeCalculator reads it.
 */
public class UsageProfile {
    /** 4 audio, 5 video; other values add nothing of their own */
    public final int scenario;
    /** 0 screen on at full brightness, 1 screen off, 2 screen on dimmed */
    public final int screen;
    /** tenths of the time the CPU is busy */
    public final int cpuLoad;
    /** 1 phone radio on, 0 off */
    public final int radio;
    /** 0 GPS on, else off */
    public final int gps;
    /** 0 2G data, 2 3G data, else no mobile data */
    public final int mobileData;
    /** 3 Wi-Fi transferring, else Wi-Fi idle */
    public final int wifi;

    public UsageProfile(int scenario, int screen, int cpuLoad, int radio, int gps, int mobileData, int wifi) {
        this.scenario = scenario;
        this.screen = screen;
        this.cpuLoad = cpuLoad;
        this.radio = radio;
        this.gps = gps;
        this.mobileData = mobileData;
        this.wifi = wifi;
    }
}
