/*
 * Menu screen with two collapsible lists: subtitle languages, which start with a no-caption entry,
 * and subtitle sizes. newInstance packs the languages, the current code and the current size into
 * the arguments. onCreateView builds the menu items from those arguments, and onActivityCreated
 * finds the selected row and sets up the adapters. Picking an item dismisses the fragment and
 * reports the choice to a MoreMenuListener that is held weakly.
 */
package com.naver.videoslide.more;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.naver.videoslide.R;
import com.naver.videoslide.base.BaseFragment;
import com.naver.videoslide.base.BindingViewHolder;
import com.naver.videoslide.component.SubtitleSizeType;
import com.naver.videoslide.databinding.SubtitleSizeItemBinding;
import com.naver.videoslide.databinding.VideoslideMoreMenuBinding;
import com.naver.videoslide.model.SubtitleLanguage;
import com.naver.videoslide.log.Logger2;

import org.parceler.Parcels;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoreMenuFragment extends BaseFragment {

    private VideoslideMoreMenuBinding binding;
    private SubtitleMenuItemRecyclerAdapter subtitleAdapter;
    private List<SubtitleMenuItem> subtitleItems;
    private String selectedSubtitleCode;
    /**
     * Filled in onActivityCreated; SubtitleSizeAdapter reads this list for its rows and its count.
     */
    List<SubtitleSizeType> sizeTypes;

    /**
     * It starts by wrapping null, so listener.get() can be checked without a null reference, and
     * the weak reference does not keep the listener alive.
     */
    WeakReference<MoreMenuListener> listener = new WeakReference<MoreMenuListener>(null);

    /**
     * Holds the current size; a size row is marked when this value's ordinal equals the row's
     * position.
     */
    public ObservableField<SubtitleSizeType> subtitleSizeType = new ObservableField<>(SubtitleSizeType.MEDIUM);

    public static MoreMenuFragment newInstance(List<SubtitleLanguage> subtitleMenuItemList,
                                               String code, SubtitleSizeType sizeType) {
        // The list must not be null, because its size is logged here.
        Logger2.logDebug("MoreMenuFragment", "newInstance: subtitleMenuItemList = " + subtitleMenuItemList.size() + ", code = " + code);

        MoreMenuFragment fragment = new MoreMenuFragment();

        Bundle args = new Bundle();

        // Parcels.wrap makes the model list Parcelable so it fits in the Bundle, and onCreateView
        // unwraps it under the same key.
        args.putParcelable("subtitle_list", Parcels.wrap(subtitleMenuItemList));
        args.putString("selected_subtitle_code", code);
        args.putSerializable("subtitle_size_type", sizeType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.logDebug("MoreMenuFragment", "onCreateView:");
        binding = DataBindingUtil.inflate(inflater, R.layout.videoslide_more_menu, container, false);
        binding.setMenuFragment(this);

        List<SubtitleLanguage> items = Parcels.unwrap(getArguments().getParcelable("subtitle_list"));
        // Index 0 is always the plain no-caption item, and the languages follow in list order, so
        // language i sits at position i + 1.
        subtitleItems = new ArrayList<>();
        subtitleItems.add(new SubtitleMenuItem(getContext().getString(R.string.videoslide_no_caption)));
        for (int i = 0, size = items.size(); i < size; i++) {
            SubtitleLanguage language = items.get(i);
            subtitleItems.add(new SubtitleLanguageItem(language.getName(), language.getLangNo(), language.getCode()));
        }
        selectedSubtitleCode = getArguments().getString("selected_subtitle_code");
        // Casts back the Serializable that newInstance stored.
        subtitleSizeType.set((SubtitleSizeType) getArguments().get("subtitle_size_type"));

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger2.logDebug("MoreMenuFragment", "onActivityCreated:");
        super.onActivityCreated(savedInstanceState);

        // Stays at 0, the no-caption row, when no language code matches, and that includes a null
        // selected code.
        int selectedPosition = 0;
        for (int i = 0, size = subtitleItems.size(); i < size; i++) {
            if (!(subtitleItems.get(i) instanceof SubtitleLanguageItem)) {
                continue;
            }
            // Only the first language whose code matches counts.
            if (((SubtitleLanguageItem) subtitleItems.get(i)).getCode().equals(selectedSubtitleCode)) {
                selectedPosition = i;
                break;
            }
        }
        subtitleAdapter = new SubtitleMenuItemRecyclerAdapter(subtitleItems, selectedPosition);
        subtitleAdapter.setListener(SubtitleSelectionForwarder.create(this));

        binding.subtitleList.setAdapter(subtitleAdapter);
        subtitleAdapter.notifyDataSetChanged();
        // Scrolls the selected row into view.
        binding.subtitleList.scrollToPosition(selectedPosition);

        // Rows are marked by comparing the current size's ordinal with their position, and clicks
        // index SubtitleSizeType.values(), so this order must follow the enum order.
        sizeTypes = Arrays.asList(SubtitleSizeType.SMALL, SubtitleSizeType.MEDIUM, SubtitleSizeType.LARGE);
        sizeAdapter.notifyDataSetChanged();
        // Scrolls the size list to the row that matches the current size's ordinal.
        binding.subtitleSizeList.scrollToPosition(subtitleSizeType.get().ordinal());
    }

    public final RecyclerView.Adapter<BindingViewHolder<SubtitleSizeItemBinding>> sizeAdapter = new SubtitleSizeAdapter(this);

    /**
     * Removes this fragment and pops the back stack; both the size path and the subtitle path call
     * this.
     */
    public void dismiss() {
        getFragmentManager().beginTransaction().remove(this).commit();
        getFragmentManager().popBackStack();
    }

    /**
     * Expanding the subtitle list shows it in place of its header, subtitleSizeLayout (the binding's
     * click on that layout comes here).
     */
    public void toggleSubtitleList() {
        // The arrow's selected state acts as the expanded flag, and it is read right after it is
        // flipped.
        binding.subtitleArrow.setSelected(!binding.subtitleArrow.isSelected());
        binding.subtitleList.setVisibility(binding.subtitleArrow.isSelected() ? View.VISIBLE : View.GONE);
        binding.subtitleSizeLayout.setVisibility(binding.subtitleArrow.isSelected() ? View.GONE : View.VISIBLE);
    }

    /**
     * Mirrors toggleSubtitleList: the size list takes the place of its header, subtitleToggleLayout.
     */
    public void toggleSizeList() {
        // Uses the same flag scheme, this time with the size arrow.
        binding.subtitleSizeArrow.setSelected(!binding.subtitleSizeArrow.isSelected());
        binding.subtitleSizeList.setVisibility(binding.subtitleSizeArrow.isSelected() ? View.VISIBLE : View.GONE);
        binding.subtitleToggleLayout.setVisibility(binding.subtitleSizeArrow.isSelected() ? View.GONE : View.VISIBLE);
    }

    public void setListener(MoreMenuListener listener) {
        // The listener is held weakly, so the caller must keep its own reference or the callbacks
        // stop.
        this.listener = new WeakReference<>(listener);
    }

    /**
     * onDismiss is sent when the no-caption entry is picked; onSizeSelected and onSubtitleSelected
     * carry the value that was chosen.
     */
    public interface MoreMenuListener {
        public void onDismiss();

        public void onSizeSelected(SubtitleSizeType sizeType);

        public void onSubtitleSelected(SubtitleLanguageItem item);
    }
}
