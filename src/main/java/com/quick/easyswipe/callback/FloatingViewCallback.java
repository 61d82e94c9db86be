/*
 * Reports, through a boolean, whether a floating view was added.
 */
package com.quick.easyswipe.callback;

public interface FloatingViewCallback {

    void onAddView(boolean added);
}
