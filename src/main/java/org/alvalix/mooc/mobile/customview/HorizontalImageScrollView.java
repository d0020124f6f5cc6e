/*
 * Keeps a list of image attachments in step with a horizontally scrolling row of thumbnails, under
 * a header that shows a title and an "N / total" count. The add methods append a CustomAttachData
 * entry, or replace every existing entry and thumbnail, and then inflate a thumbnail whose tag is
 * that entry's list position. A thumbnail's close button removes the view, renumbers the remaining
 * tags and removes the list entry at the removed view's position, so list order and child order
 * have to stay the same. Local images carry localAttachId until updateAttachInfo swaps in a server
 * id by matching file name. getAttachIdJsonArray then exports the ids.
 */
package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.data.CustomAttachData;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.json.JSONArray;

/**
 * Horizontal Scroll
 */
public class HorizontalImageScrollView extends LinearLayout {

    private final String TAG = "HorizontalImageScrollView";
    private ArrayList<CustomAttachData> imageInfoList;
    private LinearLayout thumbnailLayout;
    private TextView titleView;
    private TextView currentCountView;
    private TextView totalCountView;
    private TextView totalSlashView;
    /**
     * Type markers passed to addThumbnail: localType shows the given Bitmap, httpType loads the
     * URL into the thumbnail's background.
     */
    private final String localType = "local";
    private final String httpType = "http";

    /**
     * Attach id given to images that exist only on the device; getLocalAttachCount counts entries
     * that still carry it.
     */
    public static int localAttachId = -1;

    public HorizontalImageScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public HorizontalImageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HorizontalImageScrollView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Builds a vertical stack of the inflated count header and a HorizontalScrollView that wraps
     * thumbnailLayout, the row every thumbnail is added to.
     */
    private void initViews(Context context) {
        View pictureCountView = View.inflate(context, R.layout.view_picture_count, null);
        titleView = (TextView)pictureCountView.findViewById(R.id.editor_attach_title);
        currentCountView = (TextView)pictureCountView.findViewById(R.id.editor_current_photo_count);
        totalCountView = (TextView)pictureCountView.findViewById(R.id.editor_total_photo_count);
        totalSlashView = (TextView)pictureCountView.findViewById(R.id.editor_total_photo_slash);

        // Default total shown after the slash until setAttachTotalCount replaces it.
        totalCountView.setText("20");

        LinearLayout layout_all = new LinearLayout(context);
        thumbnailLayout = new LinearLayout(context);
        thumbnailLayout.setId(R.id.quiz_long_answer_thumbnail_horizontal_layout);
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context);
        thumbnailLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalScrollView.addView(thumbnailLayout);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        layout_all.addView(pictureCountView);
        layout_all.addView(horizontalScrollView);
        layout_all.setOrientation(LinearLayout.VERTICAL);
        addView(layout_all);
        // imageInfoList is still null here, so getItemCount returns 0 and the view always starts
        // GONE; addThumbnail makes it visible again.
        if (getItemCount() == 0) {
            setVisibility(GONE);
        }

        imageInfoList = new ArrayList<>();
    }

    public void addLocalImage(String fileUrl, Bitmap b, boolean addCacheThumbNail) {
        addLocalImage(fileUrl, b, addCacheThumbNail, true);
    }

    /**
     * With addCacheThumbNail true the image is appended; with false every earlier entry and
     * thumbnail is dropped first, leaving this image as the only one.
     */
    public void addLocalImage(String fileUrl, Bitmap b, boolean addCacheThumbNail, boolean enableCloseButton) {
        // A local entry has localAttachId as its id, the file path as its URL, the path's last
        // segment as its name and an empty server URL.
        CustomAttachData imageInfo = new CustomAttachData(localAttachId, fileUrl, getFileName(fileUrl), "");
        if (addCacheThumbNail) {
            imageInfoList.add(imageInfo); // ++
        } else {
            imageInfoList.clear();
            thumbnailLayout.removeAllViews();
            imageInfoList.add(imageInfo); // ++
        }
        addThumbnail(localType, fileUrl, b, enableCloseButton);
    }

    public void addServerImage(int attachId, String fileUrl, boolean addCacheThumbNail) {
        addServerImage(attachId, fileUrl, addCacheThumbNail, true);
    }

    public void addServerImage(int attachId, String fileUrl, boolean addCacheThumbNail, boolean enableCloseButton) {
        // A server entry has the real attach id, an empty local URL and the URL in the server-URL
        // slot.
        CustomAttachData imageInfo = new CustomAttachData(attachId, "", getFileName(fileUrl), fileUrl);
        if (addCacheThumbNail) {
            imageInfoList.add(imageInfo);  // ++
        } else {
            imageInfoList.clear();
            thumbnailLayout.removeAllViews();
            imageInfoList.add(imageInfo); // ++
        }
        addThumbnail(httpType, fileUrl, null, enableCloseButton);
    }

    /**
     * Empties both the list and the thumbnail row together so positions stay aligned, then hides
     * the whole view.
     */
    public void clearImages() {
        imageInfoList.clear();
        thumbnailLayout.removeAllViews();
        setVisibility(GONE);
    }

    /**
     * Takes the text after the last '/', e.g. "dir/sub/photo.png" gives "photo.png"; a string with
     * no '/' is returned whole.
     */
    private String getFileName(String url) {
        String []split = url.split("/");
        return split[split.length-1];
    }

    /**
     * Callers add the list entry before calling this, so getItemCount already includes the new
     * image.
     */
    private void addThumbnail(String type, String urlStr, Bitmap b, boolean enableCloseButton) {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        logImageInfo();

        final View v = LayoutInflater.from(getContext()).inflate(R.layout.view_thumbnail, thumbnailLayout, false);

        // Because the entry is already in the list, count minus one is the new image's position,
        // e.g. the third image gets tag 2.
        if (getItemCount() > 0) {
            v.setTag(getItemCount()-1); // 맨 뒤에 추가
        } else {
            v.setTag(0);
        }

        ImageButton close_btn = (ImageButton) v.findViewById(R.id.editor_preview_close_btn);
        if (enableCloseButton) {
            close_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The view is removed before renumbering, so the renumbering leaves its tag
                    // untouched and it still holds its own list position, e.g. 1 when the middle
                    // of three thumbnails is closed.
                    v.setVisibility(GONE);
                    thumbnailLayout.removeView(v);
                    updateThumbnailTags();
                    // The tag is a list position, and remove is given an int, so the entry at that
                    // index is removed rather than a matching object.
                    int attachId = (int) v.getTag();
                    if (imageInfoList != null) {
                        imageInfoList.remove(attachId); //--
                        currentCountView.setText(String.valueOf(getItemCount()));
                        logImageInfo();
                    }
                    if (getItemCount() == 0) {
                        setVisibility(GONE);
                    }
                }
            });
        } else {
            close_btn.setVisibility(GONE);
        }

        HttpImageView imageView = (HttpImageView)v.findViewById(R.id.editor_preview);
        // A local thumbnail without a bitmap, or a server thumbnail with an empty URL, is added
        // with no image.
        if (localType.equals(type) && b != null) {
            imageView.setImageBitmap(b);
        } else if (httpType.equals(type) && !"".equals(urlStr)) {
            imageView.setBackground(urlStr);
        }
        currentCountView.setText(String.valueOf(getItemCount())); // imageInfoList ++ 이후에 실행할것!
        thumbnailLayout.addView(v);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        // Focusing the new thumbnail lets the enclosing HorizontalScrollView scroll it into view.
        v.requestFocus();
    }

    /**
     * Resets each thumbnail's tag to its current child index, so later close clicks remove the
     * right list entry after an earlier removal.
     */
    public void updateThumbnailTags() {
        if (thumbnailLayout != null) {
            int count = thumbnailLayout.getChildCount();
            for (int i=0 ; i<count ; i++) {
                View v = thumbnailLayout.getChildAt(i);
                v.setTag(i);
            }
        }
    }

    public int getItemCount() {
        return imageInfoList != null ? imageInfoList.size() : 0;
    }

    /**
     * Counts entries whose id is still localAttachId, meaning they have not been matched to a
     * server attach id by updateAttachInfo.
     */
    public int getLocalAttachCount() {
        int count = 0;

        if (imageInfoList != null) {
            int cachedFileSize = imageInfoList.size();
            for (int i=0; i<cachedFileSize; i++) {
                if (imageInfoList.get(i).getAttachId() == localAttachId) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Matches entries by file name without regard to case, so every entry with that name gets the
     * new id and server URL.
     */
    public void updateAttachInfo(int attachId, String fileName, String attachServerUrl) {
        if (imageInfoList != null) {
            int count = imageInfoList.size();
            for (int i=0; i<count; i++) {
                CustomAttachData imageInfo = imageInfoList.get(i);
                if  (fileName.equalsIgnoreCase(imageInfo.getAttachFileName())) {
                    imageInfo.setAttachId(attachId);
                    imageInfo.setAttachServerUrl(attachServerUrl);
                }
            }
            logImageInfo();
        }
    }

    /**
     * Ids are emitted in list order, which is also the order of the thumbnails; local entries
     * still show localAttachId.
     */
    public JSONArray getAttachIdJsonArray() {
        JSONArray jsonArray = new JSONArray();

        if (imageInfoList != null) {
            int imageInfoListSize = imageInfoList.size();
            for (int i=0; i<imageInfoListSize; i++) {
                jsonArray.put(imageInfoList.get(i).getAttachId());
            }
            LogChunker.logChunked(0, TAG, "getAttachIdJsonArray() - jsonArray :: " + jsonArray.toString());
        }
        return jsonArray;
    }

    private void logImageInfo() {
        int count = imageInfoList.size();
        for (int i=0; i<count; i++) {
            LogChunker.logChunked(0, TAG, "i : " + i + " mAttachId :: " + imageInfoList.get(i).getAttachId());
            LogChunker.logChunked(0, TAG, "i : " + i + " mFileUrl :: " + imageInfoList.get(i).getAttachFileUrl());
            LogChunker.logChunked(0, TAG, "i : " + i + " mFileName :: " + imageInfoList.get(i).getAttachFileName());
            LogChunker.logChunked(0, TAG, "i : " + i + " ServerUrl :: " + imageInfoList.get(i).getAttachServerUrl());
        }
    }

    /**
     * Returns the live list, so changes made by the caller also change what the thumbnails'
     * positions refer to.
     */
    public ArrayList<CustomAttachData> getImageInfoList() {
        return imageInfoList;
    }

    public void setAttachTotalCount(String attachTotal) {
        totalCountView.setText(attachTotal);
    }

    /**
     * Hides the total and the slash, leaving only the current count.
     */
    public void hideTotalCount() {
        totalCountView.setVisibility(View.GONE);
        totalSlashView.setVisibility(View.GONE);
    }

    public void setAttachTitle(String title) {
        titleView.setText(title);
    }
}
