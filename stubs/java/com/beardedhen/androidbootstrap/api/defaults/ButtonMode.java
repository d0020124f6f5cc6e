package com.beardedhen.androidbootstrap.api.defaults;

/**
 * Replacement for Android-Bootstrap's button modes (the library is not served): RADIO makes a
 * button that a click selects and a second click leaves selected.
 */
public enum ButtonMode {
    RADIO
}
