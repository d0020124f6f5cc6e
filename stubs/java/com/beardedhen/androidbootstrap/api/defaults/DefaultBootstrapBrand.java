package com.beardedhen.androidbootstrap.api.defaults;

/**
 * Replacement for Android-Bootstrap's brand colours (the library is not served), with the one the
 * app uses.
 */
public enum DefaultBootstrapBrand {
    SUCCESS
}
