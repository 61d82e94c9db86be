package com.example.lakes.externaldemonstrate.model;

/**
 * One row of the scan list: what is checked, and whether it was found safe yet.
 */
public class ScanItem {
    private final String title;
    private boolean safe;

    public ScanItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSafe() {
        return safe;
    }

    public void setSafe(boolean safe) {
        this.safe = safe;
    }
}
