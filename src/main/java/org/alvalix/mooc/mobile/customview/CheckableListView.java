/*
 * A ListView that lists subtitle entries by label, each row a data-bound checkable layout.
 * setSubtitles builds the adapter and stores a maxSelected count; the adapter marks a row checked
 * when its entry is the default, and greys out the text of the other rows once isMaxSelected2 is
 * true. refresh asks the adapter to redraw after the entries have changed.
 */
package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.databinding.CourseCaptionLanguageListItemBinding;
import org.alvalix.mooc.mobile.util.Logger2;
import org.alvalix.mooc.mobile.player.data.SubtitleInfoParcelable;

public class CheckableListView extends ListView {

    private SubtitleAdapter adapter;
    private int maxSelected = 0;

	public CheckableListView(Context context) {
		super(context);
		init();
	}

	public CheckableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CheckableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
	}

    public void setSubtitles(List<SubtitleInfoParcelable> subtitles, int maxSelected) {

        this.adapter = new SubtitleAdapter(subtitles);

        // The new adapter must exist before setSubtitlesWithMax, which attaches it.
        setSubtitlesWithMax(subtitles, maxSelected);
    }

    /**
     * The list argument is not read; the adapter from the last setSubtitles call is attached again
     * with the new maximum.
     */
    public void setSubtitlesWithMax(List<SubtitleInfoParcelable> subtitles, int maxSelected) {
        this.maxSelected = maxSelected;
        setAdapter(adapter);
    }

    public void refresh(){
        // Needs a prior setSubtitles call, since adapter is null until then.
        adapter.notifyDataSetChanged();
    }

    public boolean isMaxSelected2(){
        // Example: maxSelected 2 gives false, while 3 or more gives true.
        return 3 <= maxSelected;
    }
    private class SubtitleAdapter extends BaseAdapter {
        private List<SubtitleInfoParcelable> subtitles;

        public SubtitleAdapter(List<SubtitleInfoParcelable> subtitles) {
            this.subtitles = subtitles;
        }

        @Override
        public int getCount() {
            return subtitles.size();
        }

        public String getText(int position) {
            return subtitles.get(position).getLabel();
        }

        @Override
        public Object getItem(int arg0) {
            return getText(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // Row ids come from the entry's hashCode.
            return subtitles.get(arg0).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row keeps its binding, so it is reused and only the fields below are
            // rebound; otherwise a new row is inflated.
            CourseCaptionLanguageListItemBinding itemBinding = DataBindingUtil.getBinding(convertView);

            if (itemBinding == null) {
                itemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.course_caption_language_list_item, parent, false);
            }

            SubtitleInfoParcelable info = subtitles.get(position);

            itemBinding.checkableText.setText(info.getLabel());
            // The row's position is stored under caption_position so code handling the row can
            // find its entry.
            itemBinding.checkableLayout.setTag(R.id.caption_position, position);
            itemBinding.checkableLayout.setChecked(info.isDefault());

            if (isMaxSelected2() && !info.isDefault()) {
                Logger2.log("isMaxSelected() && !info.isDisplayOn()) Text: " + info.getLabel());
                itemBinding.checkableText.setTextColor(
                        ContextCompat.getColor(getContext(), R.color.caption_text_disenable));
            } else {
                itemBinding.checkableText.setTextColor(
                        ContextCompat.getColorStateList(getContext(), R.color.shamrock_green_333333_selector));
            }

            return itemBinding.getRoot();
        }
    }

}
