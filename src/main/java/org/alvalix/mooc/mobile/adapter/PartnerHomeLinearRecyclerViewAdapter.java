/*
 * Shows a flat list in which section header and footer rows sit between the rows of a wrapped
 * EdPartnerHomeAdapter. setSections sorts the sections and shifts each one to its final list
 * position. It stores them in a SparseArray keyed by that position, which isHeader, isFooter and
 * toEdPosition read to tell section rows from wrapped rows and to map list positions back to
 * wrapped indexes. A footer with courses left to show loads the next batch over the network when
 * tapped. It inserts the batch into the wrapped adapter after the section's last row and hands the
 * same list to the hosting activity.
 */
package org.alvalix.mooc.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.activity.main.MainActivity;
import org.alvalix.mooc.mobile.activity.main.PartnerMainPreviewActivity;
import org.alvalix.mooc.mobile.data.JsonConvertible;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.main.SectionCourse;
import org.alvalix.mooc.mobile.data.partnerhome.SectionCourseData;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.retrofit.EdwithApi;
import org.alvalix.mooc.mobile.retrofit.RetrofitCreator;

import debug.log.DebugLogger;

/**
 * EdPartnerHomeAdapter 를 감싸고 목록 사이에 섹션 헤더와 푸터를 끼워 넣는 RecyclerView 어댑터입니다.
 */
public class PartnerHomeLinearRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One header or footer row: the title argument only picks kind ("curation", "category",
     * anything else "all"), and the int kind picks viewType, 0 for a header and any other value 2
     * for a footer.
     */
    public static class Section2 {
        String kind;

        /**
         * List position of the row; setSections turns the position the caller gives into the final
         * one by adding the number of section rows sorted before it.
         */
        int position;
        int viewType;
        int sectionId;
        String title;

        /**
         * A footer shows its text and load-more button only while totalCount exceeds shownCount,
         * and shownCount is passed to both load-more requests.
         */
        int totalCount; // countable
        int shownCount; // countable

        /**
         * When true the header is bound with its text view hidden.
         */
        boolean collapsed;

        /**
         * Counted section: the shown title is always left empty, so a header built this way
         * displays empty text.
         */
        public Section2(String title, int kind, int sectionId, int position, int shownCount, int totalCount) {
            if ("curation".equalsIgnoreCase(title)) {
                this.kind = "curation";
            } else if ("category".equalsIgnoreCase(title)) {
                this.kind = "category";
            } else {
                this.kind = "all";
            }

            if (kind == 0) {
                this.viewType = 0;
            } else {
                this.viewType = 2;
            }

            this.position = position;
            this.title = "";
            this.sectionId = sectionId;
            this.shownCount = shownCount;
            this.totalCount = totalCount;
        }

        /**
         * Titled section: t becomes the shown text, while sectionId and both counts keep their
         * default 0.
         */
        public Section2(String title, int kind, int position, String t, boolean collapsed) {
            if ("curation".equalsIgnoreCase(title)) {
                this.kind = "curation";
            } else if ("category".equalsIgnoreCase(title)) {
                this.kind = "category";
            } else {
                this.kind = "all";
            }

            if (kind == 0) {
                this.viewType = 0;
            } else {
                this.viewType = 2;
            }
            this.position = position;
            this.title = t;
            this.collapsed = collapsed;
        }

        /**
         * Headers return their title; footers return shown over total, e.g. shownCount 10 and
         * totalCount 25 give "10/25".
         */
        String getFooterText() {
            return (this.viewType == 0) ? title : String.format("%1$d/%2$d", shownCount, totalCount);
        }
    }

    /**
     * Wrapped adapter that owns the course rows; its index for a row is the list position minus
     * the section rows at or before it.
     */
    private EdPartnerHomeAdapter edAdapter;
    private final Context context;
    /**
     * Kept in step with the wrapped adapter by the observer registered in the constructor; while
     * false the whole list, section rows included, reports zero items.
     */
    private boolean hasItems = true;

    private int headerLayoutId;
    private int headerTextId;
    private int footerLayoutId;
    private int footerButtonId;
    private int footerCountId;
    private int footerTextId;

    private int partnerId;

    /**
     * Section rows keyed by final list position; SparseArray keeps keys ascending, which
     * toEdPosition relies on to stop at the first section past a position.
     */
    private SparseArray<Section2> sections = new SparseArray<Section2>();

    public PartnerHomeLinearRecyclerViewAdapter(Context context, int partnerId,
                                                int headerLayoutId, int headerTextId,
                                                int footerLayoutId,
                                                int footerButtonId, int footerCountId, int footerTextId,
                                                RecyclerView recyclerView,
                                                EdPartnerHomeAdapter edAdapter) {
        this.partnerId = partnerId;
        this.headerLayoutId = headerLayoutId;
        this.footerLayoutId = footerLayoutId;
        this.footerButtonId = footerButtonId;
        this.footerCountId = footerCountId;
        this.footerTextId = footerTextId;
        this.headerTextId = headerTextId;
        this.edAdapter = edAdapter;
        this.context = context;
        // On a full change or a range change of the wrapped adapter, hasItems is recomputed and
        // the change is passed on to this adapter's own observers.
        this.edAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                PartnerHomeLinearRecyclerViewAdapter.this.hasItems = PartnerHomeLinearRecyclerViewAdapter.this.edAdapter.getItemCount() > 0;
                PartnerHomeLinearRecyclerViewAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int layout) {
                PartnerHomeLinearRecyclerViewAdapter.this.hasItems = PartnerHomeLinearRecyclerViewAdapter.this.edAdapter.getItemCount() > 0;
                PartnerHomeLinearRecyclerViewAdapter.this.notifyItemRangeChanged(positionStart, layout);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 2 are section rows; any other value is a wrapped type that getItemViewType
        // raised by one, so one is subtracted before asking the wrapped adapter.
        if (viewType == 0) {
            View v = LayoutInflater.from(context).inflate((int) headerLayoutId, parent, false);
            return new SectionHeaderViewHolder(v, (int) headerTextId);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(context).inflate((int) footerLayoutId, parent, false);
            return new SectionFooterViewHolder(v, (int) footerCountId, (int) footerTextId, (int) footerButtonId);
        } else {
            return edAdapter.createViewHolder(parent, viewType - 1);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (isHeader(position)) {
            if (sections.get(position).collapsed) {
                ((SectionHeaderViewHolder) holder).headerTextView.setVisibility(View.GONE);
            } else {
                ((SectionHeaderViewHolder) holder).headerTextView.setVisibility(View.VISIBLE);
                ((SectionHeaderViewHolder) holder).headerTextView.setText(sections.get(position).title);
            }
        } else if (isFooter(position)) {
            // The footer gets visible text and a load-more listener only while more courses exist
            // than are shown; otherwise the else branch below hides the views and clears the
            // listener.
            if (sections.get(position).totalCount > sections.get(position).shownCount) {
                ((SectionFooterViewHolder) holder).countView.setVisibility(View.VISIBLE);
                ((SectionFooterViewHolder) holder).textView.setVisibility(View.VISIBLE);
                ((SectionFooterViewHolder) holder).textView.setText(sections.get(position).getFooterText());

                if ("category".equalsIgnoreCase(sections.get(position).kind)) {
                    ((SectionFooterViewHolder) holder).buttonView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // The button stays disabled until the request emits, fails or
                            // completes, so repeated taps don't start overlapping loads.
                            v.setEnabled(false);
                            // Sends the section id, its shownCount and the partner id, and
                            // delivers the result on the main thread so the adapter and views can
                            // be changed in the callback.
                            RetrofitCreator.INSTANCE.create(EdwithApi.class)
                                    .getMoreCategoryCourses(sections.get(position).sectionId, sections.get(position).shownCount, partnerId)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<ResponseData>() {
                                           @Override
                                           public void accept(ResponseData responseData) {
                                               onResponse(responseData);
                                           }

                                           public void onResponse(ResponseData responseData) {
                                               List<SectionCourse> dataList = JsonConvertible.Companion.toArray(
                                                       responseData.getData(), SectionCourse.class);
                                               // Inserts after the section's last course: with a
                                               // header at 0 and this footer at 4, toEdPosition(4)
                                               // is 4 - 2 = 2, so insertion starts at wrapped index
                                               // 3.
                                               edAdapter.appendCourses(dataList, toEdPosition((int) position) + 1);
                                               // 추가된 리스트를 MainActivity 에 추가하는 부분
                                               if (context instanceof PartnerMainPreviewActivity) {
                                                   ((PartnerMainPreviewActivity) context).addCoursesToSection(sections.get(position).sectionId, dataList);
                                               } else {
                                                   ((MainActivity) context).showPartnerCourses(sections.get(position).sectionId, dataList);
                                               }
                                               v.setEnabled(true);
                                           }
                                       }
                                            , new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) {
                                                    onError(throwable);
                                                }

                                                public void onError(Throwable throwable) {
                                                    // On failure the error is logged and the button
                                                    // enabled again.
                                                    DebugLogger.logError(throwable);
                                                    v.setEnabled(true);

                                                }
                                            },
                                            new Action() {
                                                @Override
                                                public void run() {
                                                    v.setEnabled(true);

                                                }
                                            });

                        }
                    });
                } else if ("all".equalsIgnoreCase(sections.get(position).kind)) {
                    ((SectionFooterViewHolder) holder).buttonView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The handler is built with the context cast to EdActivity, so the
                            // host must be one.
                            ApiResponseHandler responseHandler = new ApiResponseHandler((EdActivity) context, false, 0) {

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                    try {
                                        Gson gson = new Gson();
                                        // The body is turned into a String with the platform
                                        // default charset, then parsed by Gson into
                                        // SectionCourseData.
                                        SectionCourseData result = gson.fromJson(new String(responseBody), SectionCourseData.class);
                                        List<org.alvalix.mooc.mobile.data.main.SectionCourse> dataList = result.getData();
                                        // Same insertion point as the category path: right after
                                        // the section's last wrapped row.
                                        edAdapter.appendCourses(dataList, toEdPosition((int) position) + 1);
                                        // 추가된 리스트를 MainActivity 에 추가하는 부분
                                        if (context instanceof PartnerMainPreviewActivity) {
                                            ((PartnerMainPreviewActivity) context).addCoursesToSection(sections.get(position).sectionId, dataList);
                                        } else {
                                            ((MainActivity) context).showPartnerCourses(sections.get(position).sectionId, dataList);
                                        }
                                    } catch (Exception e) {
                                        // Any failure while parsing or inserting is logged.
                                        DebugLogger.logError(e);
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                    // A failed request only prints the stack trace; the list stays
                                    // as it was.
                                    error.printStackTrace();
                                }
                            };
                            // Requests more home courses for this partner, passing the section's
                            // shownCount.
                            EdonApi.getHomeCourses(context, partnerId, sections.get(position).shownCount, responseHandler);
                        }
                    });
                }


            } else {
                ((SectionFooterViewHolder) holder).countView.setVisibility(View.GONE);
                ((SectionFooterViewHolder) holder).textView.setVisibility(View.GONE);
                ((SectionFooterViewHolder) holder).buttonView.setOnClickListener(null);
                //since this is a recycled view,
                //we need to hide these elements is previous configuration has made them visible

            }
        } else {
            // Wrapped rows are bound by the wrapped adapter at the mapped index; the cast assumes
            // every non-section holder came from it.
            edAdapter.onBindViewHolder((EdPartnerHomeAdapter.EdPartnerHomeViewHolder) holder, toEdPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 0: 헤더, 2: 푸터, 그 외: edAdapter 의 viewType + 1
        return isHeader(position) ? 0
                : isFooter(position) ? 2
                : edAdapter.getItemViewType(toEdPosition((int) position)) + 1;
    }

    /**
     * Replaces all sections, reports the category ones to the host activity and redraws the whole
     * list. Positions come in as wrapped-adapter indexes, since each is raised by the number of
     * sections sorted before it.
     */
    public void setSections(Section2[] sections) {
        this.sections.clear();
        Arrays.sort(sections, new Comparator() {
            @Override
            public int compare(final Object o1, final Object o2) {
                return compareSections((Section2) o1, (Section2) o2);
            }

            // Orders by position; at an equal position the header sorts after the other section,
            // so a footer closing one section comes before the header opening the next.
            public int compareSections(Section2 o1, Section2 o2) {
                return o1.position == o2.position
                        ? (o1.viewType == 0 ? 1 : -1)
                        : o1.position < o2.position ? -1 : 1;
            }

        });

        // Example: header 0, footer 3, header 3, footer 5 keep that order and become 0, 4, 5 and
        // 8, leaving wrapped rows at list positions 1-3 and 6-7.
        int offset = 0;

        List<Section2> items = new ArrayList<Section2>();
        for (Section2 section : sections) {
            // The shift is written into the caller's Section2 objects.
            section.position += offset;
            this.sections.append(section.position, section);
            offset++;
            if ("category".equalsIgnoreCase(section.kind)) {
                items.add(section);
            }
        }
        // Category sections, in list order, go to the host; the context must be a
        // PartnerMainPreviewActivity or a MainActivity for this cast.
        if (context instanceof PartnerMainPreviewActivity) {
            ((PartnerMainPreviewActivity) context).setCategoryNav(items);
        } else {
            ((MainActivity) context).showPartnerList(items);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Subtracts one for each section at or before the given position, stopping at the first larger
     * key. With sections at 0, 4, 5 and 8, position 6 maps to 6 - 3 = 3. For a section row it
     * gives the wrapped index just before it, and -1 for a header at 0.
     */
    public int toEdPosition(int sectionedPosition) {
        int offset = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.valueAt(i).position <= sectionedPosition) {
                offset--;
            } else {
                break;
            }
        }
        return sectionedPosition + offset;
    }

    /**
     * True only when a section is stored at exactly this key with viewType 0.
     */
    public boolean isHeader(int position) {
        return sections.get(position) != null && sections.get(position).viewType == 0;
    }

    public boolean isFooter(int position) {
        return sections.get(position) != null && sections.get(position).viewType == 2;
    }

    @Override
    public long getItemId(int position) {
        // Section rows get Integer.MAX_VALUE minus their index in the array, so each one has its
        // own id, e.g. the third section gets Integer.MAX_VALUE - 2; other rows use the wrapped
        // adapter's id at the mapped index.
        return isHeader(position) ? Integer.MAX_VALUE - sections.indexOfKey(position)
                : isFooter(position) ? Integer.MAX_VALUE - sections.indexOfKey(position)
                : edAdapter.getItemId(toEdPosition((int) position));
    }

    @Override
    public int getItemCount() {
        // Wrapped count plus one row per section, or zero while the wrapped adapter is empty.
        return hasItems ? edAdapter.getItemCount() + sections.size() : 0;
    }

    /**
     * Holds the header's text view, found by the id given to the outer adapter's constructor.
     */
    public static class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerTextView;

        public SectionHeaderViewHolder(View view, int textId) {
            super(view);

            headerTextView = (TextView) view.findViewById(textId);
        }
    }

    /**
     * Holds the footer's button layout, count and text views; the constructor's int arguments are
     * the view ids to look up.
     */
    public static class SectionFooterViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout buttonView;
        public TextView textView;
        public TextView countView;

        public SectionFooterViewHolder(View view, int countView, int textView, int button) {
            super(view);

            this.buttonView = (LinearLayout) view.findViewById(button);
            this.countView = (TextView) view.findViewById(countView);
            this.textView = (TextView) view.findViewById(textView);
        }
    }

}
