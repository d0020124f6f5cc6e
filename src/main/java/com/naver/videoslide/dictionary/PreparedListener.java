/*
 * Enables the dialog's audio button once the MediaPlayer reports that its clip is prepared,
 * reaching the button through the package-visible binding.
 */
package com.naver.videoslide.dictionary;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    private final DictionaryResultDialog dialog;

    private PreparedListener(DictionaryResultDialog dialog) {
        this.dialog = dialog;
    }

    public static MediaPlayer.OnPreparedListener create(DictionaryResultDialog dialog) {
        return new PreparedListener(dialog);
    }

    @Override public void onPrepared(MediaPlayer mediaPlayer) {
        dialog.binding.audioButton.setEnabled(true);
    }
}
