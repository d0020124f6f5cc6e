package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.alvalix.mooc.mobile.data.main.MainManualCuration;
import org.alvalix.mooc.mobile.data.main.MainManualCurationContent;

/**
 * RecyclerView adapter that allows adding headers to a grid.
 * By wrapping a delegate adapter and overriding {@link #onCreateViewHolder(android.view.ViewGroup, int)} and
 * {@link #onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder, int)} to check for the section
 * headers denoted by incrementing ids as provided by
 * {@link #isSectionPosition(int)},
 * and then delegating to the wrapped adapter if not a section header.
 * This means that the wrapped adapter will not need modifying in order to use in a grid
 * with sections.
 */
public class SectionedGridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This starts true and changes only when the wrapped adapter reports a change through the
     * observer.
     */
    private boolean hasItems = true;
    /**
     * Represents a header in the GridView.
     */
    public static class Section2 {
        int position;
        int sortKey;
        CharSequence title;
        int span;
        boolean hidden;

        /**
         *
         * @param sortKey         used to sort the sections and "load" with the resource. (순번. 4번째 섹션 오더는 "3")
         * @param byHidden        숨길것인지.
         */
        public Section2(int sortKey, CharSequence title, int span, boolean byHidden) {
            this.sortKey = sortKey;
            this.title = title;
            this.span = span;
            this.hidden = byHidden;
        }

    }

    private RecyclerView.Adapter wrappedAdapter;
    private SparseArray<Section2> sections = new SparseArray<>();
    static final int TYPE_SECTION_HEADER = 0;
    private int sectionLayoutId;
    private int sectionTextId;

    private final Context context;

    /**
     * Viewholder to display single Section Header
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public SectionViewHolder(View itemView, int sectionTextId) {
            super(itemView);
            textView = (TextView) itemView.findViewById(sectionTextId);
        }
    }

    /**
     * @param sectionResourceId   The layout resource id for a single header item.
     * @param sectionTextResourceId The text resource id within the header item to populate with the section title.
     * @param baseAdapter         The adapter to wrap.
     */
    public SectionedGridRecyclerViewAdapter(Context context, int sectionResourceId, int sectionTextResourceId,
                                            RecyclerView recyclerView, RecyclerView.Adapter baseAdapter,
                                            List<MainManualCurationContent> content,
                                            List<MainManualCuration> mainManualCurations) {

        this.sectionLayoutId = sectionResourceId;
        this.sectionTextId = sectionTextResourceId;
        this.wrappedAdapter = baseAdapter;
        this.context = context;

        wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Recompute emptiness on every change so getItemCount shows or hides the headers
                // with the data.
                hasItems = wrappedAdapter.getItemCount() > 0;
                notifyDataSetChanged();

            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                hasItems = wrappedAdapter.getItemCount() > 0;
                SectionedGridRecyclerViewAdapter.this.notifyItemRangeChanged(positionStart, itemCount);
            }

        });

        // The RecyclerView must already use a GridLayoutManager, or this cast throws.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // section headers span the whole row
                return (isSectionPosition(position) ? layoutManager.getSpanCount() : 1);
            }
        });
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeView) {
        RecyclerView.ViewHolder holder;
        if (typeView == TYPE_SECTION_HEADER) {
            View view = LayoutInflater.from(context).inflate(sectionLayoutId, parent, false);
            holder = new SectionViewHolder(view, sectionTextId);
        } else {
            // Undo the +1 added to wrapped view types in getItemViewType.
            holder = wrappedAdapter.onCreateViewHolder(parent, typeView - 1); // account for sections
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder sectionViewHolder, int position) {
        if (isSectionPosition(position)) {
            // A hidden header keeps its full-width row; only its text is gone.
            if (sections.get(position).hidden) {
                ((SectionViewHolder) sectionViewHolder).textView.setVisibility(View.GONE);
            } else {
                ((SectionViewHolder) sectionViewHolder).textView.setVisibility(View.VISIBLE);
                ((SectionViewHolder) sectionViewHolder).textView.setText(sections.get(position).title);
            }
        } else {
            wrappedAdapter.onBindViewHolder(sectionViewHolder, getDataPosition(position)); // account for sections
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is reserved for headers, so wrapped types are shifted up by one.
        // onCreateViewHolder subtracts the same one, and the two must stay in step.
        return (isSectionPosition(position) ? TYPE_SECTION_HEADER : wrappedAdapter.getItemViewType(getDataPosition(position)) + 1);// account for sections
    }

    public void setSections(SectionedGridRecyclerViewAdapter.Section2[] sections) {
        // Headers from any earlier call are dropped. Only the array passed here is shown.
        this.sections.clear();

        // Sort by sortKey in ascending order so the offset loop below counts only the headers
        // placed before each one. This sorts the caller's array in place.
        Arrays.sort(sections, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareSections((Section2) o1, (Section2) o2);
            }

            /**
             * 순서에 따라 1, 0, -1 증/동/감
             */
            public int compareSections(Section2 s1, Section2 s2) {
                return (s1.sortKey == s2.sortKey ? 0 : (s1.sortKey < s2.sortKey ? -1 : 1 ));
            }
        });

        int offset = 0; // offset positions for the headers we're adding
        for (Section2 section : sections) {
            // sortKey is the data index the header goes in front of. Every earlier header pushes
            // it down one row. For example, sortKeys 0, 3 and 5 put headers at adapter positions
            // 0, 4 and 7.
            section.position = section.sortKey + offset;
            this.sections.append(section.position, section);
            ++offset;
        }

        notifyDataSetChanged();
    }

    /**
     * @return 원래 위치값을 보정하기 위한 섹션의 갯수를 빼준 값
     */
    public int getDataPosition(int position) {
        if (isSectionPosition(position)) {
            return -1;
        }

        int offset = 0;

        // Subtract one for each header at or before this position. With headers at 0 and 4,
        // adapter position 5 maps to data index 3. A header position returns -1 early instead.
        for (int i = 0; i < sections.size(); i++) {
            if (sections.valueAt(i).position > position) {
                break;
            }
            --offset;
        }

        return position + offset;
    }

    /**
     * @param position
     * @return true if the position is that of a section header
     */
    public boolean isSectionPosition(int position) {
        return sections.get(position) != null;
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by header index. The first header gets
        // Integer.MAX_VALUE, the second Integer.MAX_VALUE - 1.
        return (isSectionPosition(position) ? Integer.MAX_VALUE - sections.indexOfKey(position) : wrappedAdapter.getItemId(getDataPosition(position)));
    }

    @Override
    public int getItemCount() {
        // When the wrapped adapter is empty, the headers are hidden too and the count is 0.
        return hasItems ? wrappedAdapter.getItemCount() + sections.size() : 0;
    }
}
