/*
 * Passes subtitle row clicks to the fragment's listener: a language item is reported as a subtitle
 * choice and any other item as onDismiss, and the menu is dismissed either way.
 */
package com.naver.videoslide.more;

final class SubtitleSelectionForwarder implements SubtitleMenuItemRecyclerAdapter.SelectionListener {

    private final MoreMenuFragment fragment;

    private SubtitleSelectionForwarder(MoreMenuFragment fragment) {
        this.fragment = fragment;
    }

    public static SubtitleMenuItemRecyclerAdapter.SelectionListener create(MoreMenuFragment fragment) {
        return new SubtitleSelectionForwarder(fragment);
    }

    @Override
    public void onItemSelected(SubtitleMenuItem item, int position) {
        if (fragment.listener.get() != null) {
            if (item instanceof SubtitleLanguageItem) {
                fragment.listener.get().onSubtitleSelected((SubtitleLanguageItem) item);
            } else {
                fragment.listener.get().onDismiss();
            }
        }

        // This runs even when the listener is gone.
        fragment.dismiss();
    }
}
