package com.nhn.android.neoid.ui;

import android.util.Base64;

/**
 * The in-app browser's built-in images as Base64 PNG data, so the SDK needs no drawable
 * resources: FIRST_IMAGE is the close button's icon, SECOND_IMAGE the bottom bar's background.
 */
class NeoIdImage {
    static final String FIRST_IMAGE = "iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAASUlEQVR42mNgGAWjgGYgICDgPwhTSx1Ojfg0E6OGbEsoNhyfQVQzHJuBVDcclyU0S1V0cT3Nwp8uKYgueYAqltC8qBgFo4BoAACVZnvBYqTZKgAAAABJRU5ErkJggg==";
    static final String SECOND_IMAGE = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAAYCAYAAAA7zJfaAAAAYElEQVR42gXBwQoAEQAFwPf/X+YgSZIkbZIkSZLc3s5ACEG894h7L3HOIfbexFqLmHMSYwyi90601ohaK1FKIXLOxPd9REqJiDESIQTCe0845whrLWGMIbTWhFKKkFLyB9BUVyvaMULvAAAAAElFTkSuQmCC";

    static byte[] decode(String image) {
        return Base64.decode(image, Base64.DEFAULT);
    }
}
