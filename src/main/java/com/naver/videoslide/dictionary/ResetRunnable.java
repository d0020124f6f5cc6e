/*
 * Posted by playPronunciation to run after the clip's duration; it clears the audio button's
 * activated state so that another play is allowed.
 */
package com.naver.videoslide.dictionary;

final class ResetRunnable implements Runnable {
    private final DictionaryResultDialog dialog;

    private ResetRunnable(DictionaryResultDialog dialog) {
        this.dialog = dialog;
    }

    public static Runnable create(DictionaryResultDialog dialog) {
        return new ResetRunnable(dialog);
    }


    @Override
    public void run() {
        dialog.binding.audioButton.setActivated(false);
    }
}
