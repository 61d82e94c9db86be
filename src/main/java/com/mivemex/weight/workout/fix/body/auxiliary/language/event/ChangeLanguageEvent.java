/*
 * An empty marker event, posted on EventBus after the user picks a language.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.language.event;

public class ChangeLanguageEvent {
}
