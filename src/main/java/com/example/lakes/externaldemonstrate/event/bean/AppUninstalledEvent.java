package com.example.lakes.externaldemonstrate.event.bean;

public class AppUninstalledEvent {
    public final String packageName;
    /** true when the package is removed for an update */
    public final boolean replacing;

    public AppUninstalledEvent(String packageName, boolean replacing) {
        this.packageName = packageName;
        this.replacing = replacing;
    }
}
