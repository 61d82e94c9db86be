package com.example.lakes.externaldemonstrate.event.bean;

public class AppInstalledEvent {
    public final String packageName;
    /** true when the package replaces an installed version */
    public final boolean replacing;

    public AppInstalledEvent(String packageName, boolean replacing) {
        this.packageName = packageName;
        this.replacing = replacing;
    }
}
