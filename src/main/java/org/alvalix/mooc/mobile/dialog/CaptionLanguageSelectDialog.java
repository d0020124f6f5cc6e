/*
 * Lets the user pick subtitle languages in a translucent full-screen dialog whose list sits just
 * under an anchor view. setup must run before the dialog is first shown. It loads the saved
 * selection from shared preferences, writing a default when none exists, and splits the items into
 * selected and unselected lists. onCreate then binds displayList to the view. Each tap toggles an
 * item's default flag and moves it between the two lists. It then rebuilds displayList as the
 * selected items followed by the prioritized unselected ones, saves the comma-joined codes and
 * reports the new list to the listener.
 */
package org.alvalix.mooc.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.callback.ItemsCallback;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.databinding.LanguageSelectDialogBinding;
import org.alvalix.mooc.mobile.util.ViewUtils;
import org.alvalix.mooc.mobile.player.data.SubtitleInfoParcelable;
import org.alvalix.mooc.mobile.util.SubtitleUtils;

public class CaptionLanguageSelectDialog extends Dialog {

    private LanguageSelectDialogBinding binding;

    private ItemsCallback selectionListener;

    /**
     * displayList is what the list view shows, built as selectedList followed by unselectedList;
     * the tapped row index points into it.
     */
    private List<SubtitleInfoParcelable> displayList = new ArrayList<>();
    private List<SubtitleInfoParcelable> selectedList = new ArrayList<>();
    private List<SubtitleInfoParcelable> unselectedList = new ArrayList<>();

    private String prefKey;
    /**
     * True for captions; it chooses the preference key suffix and lifts the rule that at least one
     * language must stay selected.
     */
    private boolean captionMode;

    /**
     * Bottom edge of the anchor view, captured in setup and used later as the list's top margin.
     */
    private int anchorBottom;

    public CaptionLanguageSelectDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        // The context must be an Activity, or this cast throws ClassCastException.
        setOwnerActivity((Activity)context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.language_select_dialog, null, false);
        setContentView(binding.getRoot());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // onCreate runs on first show, so setup must already have filled displayList and
        // anchorBottom.
        applyLayout(anchorBottom);
    }

    /**
     * Reads the anchor's bottom now, so an anchor not yet laid out gives 0. Returns this for
     * chaining, as in new CaptionLanguageSelectDialog(activity).setup(key, true, items,
     * anchor).show().
     */
    public CaptionLanguageSelectDialog setup(String prefKey, boolean forCaptions, List<SubtitleInfoParcelable> items, View anchorView) {
        this.prefKey = prefKey;
        this.captionMode = forCaptions;
        anchorBottom = anchorView.getBottom();

        initialize(items);
        return this;
    }

    private void applyLayout(int bottom) {
        binding.setDialog(this);
        // The count passed here is the number of leading selected rows, since displayList starts
        // with selectedList.
        binding.languageList.setSubtitles(displayList, selectedList.size());
        binding.languageList.setOnItemClickListener(itemClickListener);

        Resources res = getContext().getResources();
        ViewGroup.LayoutParams lp;
        lp = binding.languageList.getLayoutParams();
        ((ViewGroup.MarginLayoutParams)lp).setMargins(0, bottom - ViewUtils.dpToPx(getContext(), 3), 0, 0);
        // Height fits every row: one m44px per item plus one m16px, so 4 items give 4 * m44px +
        // m16px.
        lp.height = displayList.size() * res.getDimensionPixelSize(R.dimen.m44px) + res.getDimensionPixelSize(R.dimen.m16px);
    }

    public void setSelectionListener(ItemsCallback listener) {
        selectionListener = listener;
    }

    public void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Returns the stored codes for this list. When nothing is stored, it first saves the codes of
     * up to three items already flagged default, then reads back what was saved.
     */
    private String[] loadSelectedCaptions(Context context, String type, List<SubtitleInfoParcelable> items) {

        String[] value = SharedPreferenceManager.readSelectedCaption(context, preferenceKey(type));
        if (value == null || value.length == 0) {
            saveSelectedCaption(getContext(), type, buildDefaultSelection(items).toString());
            value = SharedPreferenceManager.readSelectedCaption(context, preferenceKey(type));
        }

        return value;
    }

    private void saveSelectedCaption(Context context, String type, String value) {
        // A null value leaves the stored selection unchanged.
        if (value != null) {
            SharedPreferenceManager.setSelectedCaption(context, preferenceKey(type), value);
        }
    }

    private void initialize(List<SubtitleInfoParcelable> items) {
        populateLists(items);
    }

    // load current selected language
    // arrange list : selected -> unselected
    private void populateLists(List<SubtitleInfoParcelable> items) {

        // Every item starts out unselected; items that match a saved code are moved out below.
        unselectedList.addAll(items);

        String[] selectedLangs = loadSelectedCaptions(getContext(), prefKey, items);

        // With no stored value, items are shown in their given order and no flags change.
        if (selectedLangs == null) {
            displayList.addAll(items);
            return;
        }

        // Saved order sets the selected order. Each code takes only the first item with that
        // srclang, compared case-insensitively, and codes that match no item are ignored. Example:
        // items en_US, ko_KR, ja_JP, zh_CN with saved ja_JP,en_US are displayed as ja_JP, en_US,
        // ko_KR, zh_CN.
        for(String selLang : selectedLangs) {
            boolean selected = false;
            for(SubtitleInfoParcelable item : items) {
                if (selLang.equalsIgnoreCase(item.getSrclang())) {
                    selected = true;
                    item.setDefault(selected);
                    selectedList.add(item);
                    unselectedList.remove(item);
                    break;
                }
            }
        }

        // Clears leftover flags so only the matched items count as selected.
        for(SubtitleInfoParcelable item : unselectedList) {
            item.setDefault(false);
        }

        if (selectedList.size() > 0) {
            displayList.addAll(selectedList);
            displayList.addAll(unselectedList);
        } else {
            // if no selected language, select top 3 items
            for(int i=0; i<items.size(); i++) {
                items.get(i).setDefault(true);
                selectedList.add(items.get(i));
                unselectedList.remove(items.get(i));
                // Stops after index 2, so at most three items are picked, fewer when the list is
                // shorter.
                if (i >= 2) {
                    break;
                }
            }
            displayList.addAll(selectedList);
            displayList.addAll(unselectedList);
        }
    }


    /**
     * Takes the first three items flagged default, in list order, and joins their codes; for
     * example, defaults en_US and ko_KR give en_US,ko_KR.
     */
    private StringBuilder buildDefaultSelection(List<SubtitleInfoParcelable> infoList) {
        List<SubtitleInfoParcelable> defaultList = new ArrayList<>();
        for(int i=0; i<infoList.size(); i++) {
            if (infoList.get(i).isDefault()) {
                defaultList.add(infoList.get(i));
            }
            if (defaultList.size() >= 3) {
                break;
            }
        }

        return joinLanguageCodes(defaultList);
    }

    /**
     * Comma-joins the srclang codes of items whose default flag is set and skips the rest; an
     * empty list gives an empty builder.
     */
    private StringBuilder joinLanguageCodes(List<SubtitleInfoParcelable> infoList) {
        StringBuilder selCodes = new StringBuilder("");
        for(SubtitleInfoParcelable scpl : infoList) {
            if (scpl.isDefault()) {
                if (selCodes.length() > 0) {
                    selCodes.append(",");
                }
                selCodes.append(scpl.getSrclang());
            }
        }

        return selCodes;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The row index comes from the view tag, not from the position argument.
            int pos = (int)(view.getTag(R.id.caption_position));
            SubtitleInfoParcelable selItem = displayList.get(pos);
            // The tap flips the item's current state, so true means the item is being selected.
            boolean selected = !selItem.isDefault();

            // while the list is busy, selecting another language is not allowed
            if (binding.languageList.isMaxSelected2() && selected) {
                return;
            }

            // Outside caption mode the last selected language cannot be cleared; the tap only
            // shows a toast and changes nothing.
            if ((!captionMode && selectedList.size() == 1) && !selected) {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.toast_least_select_language), Toast.LENGTH_LONG).show();
            } else{
                if (selected) {
                    selectedList.add(selItem);
                    unselectedList.remove(selItem);
                } else{
                    selectedList.remove(selItem);
                    unselectedList.add(selItem);
                }
                // This flag is set before saving because joinLanguageCodes skips items whose flag
                // is off and would leave out a newly selected language.
                selItem.setDefault(selected);
                displayList.clear();
                if (selectedList.size() > 0) {
                    displayList.addAll(selectedList);
                }
                if (unselectedList.size() > 0) {
                    // prioritizeLanguages reorders unselectedList in place and returns that same
                    // list, so the stored order of unselectedList changes too.
                    displayList.addAll(SubtitleUtils.prioritizeLanguages(unselectedList, false));
                }

                // save
                saveSelectedCaption(getContext(), prefKey, joinLanguageCodes(selectedList).toString());

                // The view, the saved preference and the listener all get the same rebuilt
                // displayList.
                binding.languageList.setSubtitlesWithMax(displayList, selectedList.size());
                binding.languageList.refresh();

                if (selectionListener != null) {
                    // The listener receives the displayList field itself, which later taps will
                    // clear and refill.
                    selectionListener.onItemsLoaded(displayList);
                }
            }
        }
    };

    private String preferenceKey(String type) {
        // Caption mode adds the _cap suffix, so key subtitle becomes subtitle_cap; otherwise the
        // key is used as is.
        return SubtitleUtils.buildCaptionKey(type, !captionMode);
    }

}
