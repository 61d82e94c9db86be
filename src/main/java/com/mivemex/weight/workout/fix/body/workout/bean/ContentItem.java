/*
 * Wraps a text string with a played flag; the text is fixed at construction and is null with the
 * no-argument constructor, while the flag starts false and can change.
 */
package com.mivemex.weight.workout.fix.body.workout.bean;

public class ContentItem {
    private String content;
    private boolean played;

    public ContentItem() {
    }

    public ContentItem(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }
}
