/*
 * Keeps one shared set of caption cues for the video player: the script (every parsed cue, or only
 * those inside a time window), the bookmarked cues, and loop sections stored as pairs of cue
 * indexes. init resets all state and has to run before loadCaptions. loadCaptions parses captions,
 * orders them by the current flow, then fetches bookmarks and sections from the server and marks
 * the matching script cues. Lookups translate between playback time, cue index and list row, and
 * each depends on the current view (script or bookmarks) and on the flow. BehaviorSubjects publish
 * the view, the panel selection and the lists, and the ListView and its adapter are refreshed
 * after each change. Server reads and writes run only for roles above student.
 */
package org.alvalix.mooc.mobile.player;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.Pair;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import debug.log.DebugLogger;

import org.alvalix.mooc.mobile.account.CourseManager;
import org.alvalix.mooc.mobile.activity.player.PlayerActivity;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.data.CourseInfoParcelable;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.data.bookmark.BookmarkInfo;
import org.alvalix.mooc.mobile.data.bookmark.BookmarkInfoPOSTData;
import org.alvalix.mooc.mobile.data.section.SectionInfo;
import org.alvalix.mooc.mobile.data.section.SectionInfoPOSTData;
import org.alvalix.mooc.mobile.enums.MoreMenu;
import org.alvalix.mooc.mobile.enums.PlayingMode;
import org.alvalix.mooc.mobile.enums.ScriptData;
import org.alvalix.mooc.mobile.enums.ScriptFlow;
import org.alvalix.mooc.mobile.enums.ServerDataType;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.player.caption.Cue;
import org.alvalix.mooc.mobile.player.caption.ScriptListAdapter;
import org.alvalix.mooc.mobile.player.caption.VideoCaptionParserThread;
import org.alvalix.mooc.mobile.player.data.PlayerInfoParcelable;
import org.alvalix.mooc.mobile.player.data.SubtitleInfoParcelable;
import org.alvalix.mooc.mobile.retrofit.EdwithApi;
import org.alvalix.mooc.mobile.retrofit.RetrofitCreator;
import org.alvalix.mooc.mobile.util.CommonUtils;
import org.alvalix.mooc.mobile.util.SubtitleUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is shared by every caller; getInstance creates it lazily on first use, so its lists
 * and subjects keep their contents from one video to the next until init clears them.
 */
public class CaptionScriptManager {

    private static final String logTag = CaptionScriptManager.class.getSimpleName();

    /**
     * VideoCaptionParserThread reports parsed cues through this callback; a null list is treated
     * as a failed parse and is only logged.
     */
    public interface CaptionsListener {
        void onCaptionsLoaded(List<Cue> captions);
    }

    /**
     * Holder for the single instance; it is created on the first getInstance call and never
     * replaced afterwards.
     */
    private static CaptionScriptManager instance;
    /**
     * Up to three on-screen subtitle lines; showSubtitles fills slots from index 0 and hides every
     * slot it leaves unused.
     */
    private TextView[] subtitleViews = new TextView[3];
    /**
     * Which list the panel shows. getCurrentCaptions reads its value, so almost every lookup below
     * changes behaviour when it changes.
     */
    private BehaviorSubject<ScriptData> scriptDataSubject = BehaviorSubject.createDefault(ScriptData.SCRIPT);
    /**
     * Panel selection chosen by setScriptMode; it is only published here and never read back
     * inside this class.
     */
    private BehaviorSubject<ScriptData> scriptSelectionSubject = BehaviorSubject.createDefault(ScriptData.NONE);
    /**
     * Display order of the lists. Up sorts them ascending, down reverses them, and the value is
     * handed to each binary search so it knows which way the list runs.
     */
    private BehaviorSubject<ScriptFlow> flowSubject = BehaviorSubject.createDefault(ScriptFlow.UP);
    /**
     * Cues of the script, ordered by flow. In a normal video a cue's position in this list equals
     * its index when the flow is up, which findListIndex relies on.
     */
    private ArrayList<Cue> scriptCaptions = new ArrayList<>();
    /**
     * Holds the same Cue objects as scriptCaptions, so bold, position and alignment set on a
     * bookmark are seen by both lists.
     */
    private ArrayList<Cue> bookmarkCaptions = new ArrayList<>();
    /**
     * Loop sections as (first cue index, last cue index), both ends inclusive, kept in the order
     * they were added.
     */
    private ArrayList<Pair<Integer, Integer>> sectionPairs = new ArrayList<>();
    /**
     * Each subject is seeded with the live list instance itself, so a value a subscriber received
     * is the same list and reflects every later change made to it.
     */
    private BehaviorSubject<ArrayList<Cue>> scriptCaptionsSubject = BehaviorSubject.createDefault(scriptCaptions);
    private BehaviorSubject<ArrayList<Cue>> bookmarkCaptionsSubject = BehaviorSubject.createDefault(bookmarkCaptions);
    private BehaviorSubject<ArrayList<Pair<Integer, Integer>>> sectionPairsSubject = BehaviorSubject.createDefault(sectionPairs);
    private ListView captionListView;
    private ScriptListAdapter scriptAdapter;
    /**
     * Set once a non-null cue list has been parsed; hasScript and isScriptAvailable depend on it.
     */
    private boolean loaded;
    /**
     * First-language subtitle entries that showSubtitles walks; replaced only when a non-empty
     * list is given.
     */
    private ArrayList<SubtitleInfoParcelable> subtitles = new ArrayList<>();
    /**
     * Second-language subtitle entries built from the second caption preference key.
     */
    private ArrayList<SubtitleInfoParcelable> secondSubtitles = new ArrayList<SubtitleInfoParcelable>();
    private String courseUriPath;
    private String lectureId;
    private String postId;
    private String courseId;
    private boolean materialMode;
    /**
     * Index into the MoreMenu.SUBTITLE_SYNC values; getSubtitleSyncOffset turns it into
     * milliseconds.
     */
    private int subtitleSyncIndex = MoreMenu.SUBTITLE_SYNC.getDefaultIndex();
    /**
     * Created by init and nulled by release; the server calls add their subscriptions to it, so
     * they need to run between those two calls.
     */
    private CompositeDisposable subscriptions;
    /**
     * True when the player info has a start time, meaning the script holds only a window of cues;
     * list rows then no longer match cue indexes and findListIndex switches to a binary search.
     */
    private boolean youtubeSectionMode = false;

    public static CaptionScriptManager getInstance() {
        if (instance == null) {
            instance = new CaptionScriptManager();
        }

        return instance;
    }

    /**
     * Rebinds the views and adapter and empties all lists in place, so subscribers holding a list
     * keep the same instance and now see it empty. loaded goes back to false until loadCaptions
     * succeeds.
     */
    public void init(ScriptListAdapter scriptAdapter, TextView[] subtitleViews, ListView captionListView, boolean scriptMode, ScriptFlow flow, int subtitleSyncIndex, boolean materialMode) {
        this.scriptAdapter = scriptAdapter;
        this.subtitleViews = subtitleViews;
        this.captionListView = captionListView;
        // The view always starts on the script whatever scriptMode says; scriptMode only decides
        // the published panel selection.
        scriptDataSubject.onNext(ScriptData.SCRIPT);
        scriptSelectionSubject.onNext(scriptMode ? ScriptData.SCRIPT : ScriptData.NONE);
        flowSubject.onNext(flow);
        scriptCaptions.clear();
        bookmarkCaptions.clear();
        sectionPairs.clear();
        scriptCaptionsSubject.onNext(scriptCaptions);
        bookmarkCaptionsSubject.onNext(bookmarkCaptions);
        sectionPairsSubject.onNext(sectionPairs);
        loaded = false;

        subtitles.clear();
        secondSubtitles.clear();
        this.subtitleSyncIndex = subtitleSyncIndex;
        this.materialMode = materialMode;
        // A fresh container is made each time, so subscriptions created after this call belong to
        // this session and release disposes them together.
        subscriptions = new CompositeDisposable();
    }

    /**
     * Disposes every request still running for this session; later server calls find no container
     * until init runs again.
     */
    public void release() {
        if (subscriptions != null) {
            subscriptions.dispose();
            subscriptions = null;
        }
    }

    /**
     * Stores the course, lecture and post ids that every later server call uses. When the player
     * has no subtitles nothing is parsed and loaded stays false, so hasScript reports no script.
     */
    public void loadCaptions(final PlayerActivity playerActivity, final PlayerInfoParcelable playerInfo, CourseInfoParcelable parcelable) {
        courseUriPath = parcelable.getCourseUriPath();
        lectureId = parcelable.getLectureId();
        postId = String.valueOf(playerInfo.getPostId());
        courseId = parcelable.getCourseId();

        // A start time above -1 marks a time window inside the video.
        youtubeSectionMode = playerInfo.getStartTime() > -1;

        if (playerInfo.hasSubtitles()) {
            VideoCaptionParserThread.load(playerActivity, postId, playerInfo, new CaptionsListener() {
                @Override
                public void onCaptionsLoaded(List<Cue> scriptList) {
                    if (scriptList != null) {
                        scriptCaptions.clear();
                        if (playerInfo.getStartTime() > -1) {
                            // Youtube Video Time section loop...
                            DebugLogger.log("YoutubeVideoTimeSectionMode...");
                            // Start and end are seconds and are converted to milliseconds. With
                            // start 60 and end 120 only cues starting strictly between 60000 and
                            // 120000 are kept, so a cue starting exactly at 60000 is dropped.
                            final int startSec = playerInfo.getStartTime() * 1000;
                            final int endSec = playerInfo.getEndTime() * 1000;
                            for (Cue cue : scriptList) {
                                if (startSec < cue.startMillis && endSec > cue.startMillis) {
                                    scriptCaptions.add(cue);
                                }
                            }
                        } else {
                            // Default Video Time section loop...
                            DebugLogger.log("Normal Mode...");
                            // Without a window every parsed cue is kept in the order the parser
                            // gave.
                            scriptCaptions.addAll(scriptList);
                        }

                        // Up sorts ascending and shows the first row; down reverses the parsed
                        // order and shows the last row.
                        if (flowSubject.getValue().isUp()) {
                            Collections.sort(scriptCaptions);
                            captionListView.setSelection(0);
                        } else if (flowSubject.getValue().isDown()) {
                            Collections.reverse(scriptCaptions);
                            captionListView.setSelection(scriptCaptions.size() - 1);
                        }
                        // loaded and the published list are set before the server fetch, because
                        // syncServerData2 returns early while the script list is empty.
                        loaded = true;
                        scriptCaptionsSubject.onNext(scriptCaptions);
                        /* ========== bookmark, section =================*/
                        loadServerData2(playerActivity, courseUriPath, lectureId, postId);

                        // Both preference passes run on the player's subtitle entries, and each
                        // result is copied at once so the first and second lists hold separate
                        // objects and later flag changes on one leave the other alone.
                        if (null != scriptAdapter) {
                            /* ========== subtitle =================*/
                            setSubtitles(copySubtitles(applySelectedSubtitles(playerActivity, courseId, playerInfo.getSubtitles(), false)));
                            setSecondSubtitles(copySubtitles(applySelectedSubtitles(playerActivity, courseId, playerInfo.getSubtitles(), true)));
                            changeScriptData(ScriptData.SCRIPT);
                        }

                        // In manual playback the player waits for captions; playback resumes only
                        // after the cues are in place.
                        if (PlayerManager.getInstance().getPlayingMode() == PlayingMode.MANUAL_PLAYBACK) {
                            // Resume playback now that the captions are ready
                            PlayerManager.getInstance().playAtResumePosition();
                        }
                    } else {
                        // A null list from the parser leaves every list empty and loaded false.
                        LogChunker.logChunked(logTag, "loadMultiScript() scriptList is null !!");
                    }
                }
            });
        }
    }

    /**
     * Starts two independent requests, one for bookmarks and one for sections, each observed on
     * the main thread so the list views can be touched. Nothing is fetched for students or when
     * the course path or lecture id is empty, and request errors are only logged.
     */
    private void loadServerData2(final PlayerActivity playerActivity, String courseUriPath, String lectureId, final String postId) {
        if (CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
            if (!TextUtils.isEmpty(courseUriPath) && !TextUtils.isEmpty(lectureId)) {
                // The post type sent to the server follows materialMode, the flag init received.
                String postType = materialMode ? "MATERIAL" : "VIDEO";

                try {
                    subscriptions.add(RetrofitCreator.INSTANCE.create(EdwithApi.class).getBookmarks(courseUriPath, lectureId, postId, postType)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ResponseData>() {
                                @Override
                                public void accept(ResponseData responseData) {
                                    if (responseData != null) {
                                        DebugLogger.log("getBookmarks responseData.getData(): " + responseData.getData());
                                        // Gson builds an ArrayList for a List type, so the cast
                                        // holds; syncServerData2 then matches each bookmark to a
                                        // script cue.
                                        ArrayList<BookmarkInfo> bookmarks = (ArrayList<BookmarkInfo>) parseServerData(responseData.getData(), ServerDataType.BOOKMARK);
                                        DebugLogger.log("getBookmarks bookmarks.toString(): " + bookmarks.toString());
                                        syncServerData2(bookmarks, ServerDataType.BOOKMARK);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    DebugLogger.log("getBookmarks throwable.getLocalizedMessage(): " + e.getLocalizedMessage());
                                }
                            }));

                    // Sections are requested with the same ids and post type as the bookmarks, and
                    // their reply is handled on its own, so the two replies can arrive in either
                    // order.
                    subscriptions.add(RetrofitCreator.INSTANCE.create(EdwithApi.class).getSections(courseUriPath, lectureId, postId, postType)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ResponseData>() {
                                @Override
                                public void accept(ResponseData responseData) {
                                    if (responseData != null) {
                                        DebugLogger.log("getSections responseData.getData(): " + responseData.getData());
                                        ArrayList<SectionInfo> mSectionList = (ArrayList<SectionInfo>) parseServerData(responseData.getData(), ServerDataType.SECTION);
                                        DebugLogger.log("getSections mSectionList.toString(): " + mSectionList.toString());
                                        syncServerData2(mSectionList, ServerDataType.SECTION);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    DebugLogger.log("getSections throwable.getLocalizedMessage(): " + e.getLocalizedMessage());
                                }
                            }));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                DebugLogger.log("-- loadServerData() courseUri or lectureId is null");
            }
        }
    }

    /**
     * The TypeToken picks the element class, BookmarkInfo for bookmarks and SectionInfo for any
     * other type, and Gson returns null when the data is JSON null or absent.
     */
    private List<?> parseServerData(JsonElement data, ServerDataType option) {
        Type serverType;

        if (option == ServerDataType.BOOKMARK) {
            serverType = new TypeToken<List<BookmarkInfo>>() {}.getType();
        } else {
            serverType = new TypeToken<List<SectionInfo>>() {}.getType();
        }

        ArrayList<?> list = (ArrayList<?>) new Gson().fromJson(data, serverType);

        LogChunker.logChunked(0, logTag, "ServerData: " + data);

        return list;
    }

    /**
     * Null or empty server lists change nothing and leave the current bookmarks and sections as
     * they were.
     */
    private void syncServerData2(List<?> list, ServerDataType type) {
        if (list != null && list.size() != 0) {
            // Server entries point at script cues by index, so without a script nothing can be
            // matched.
            if (scriptCaptions == null || scriptCaptions.size() == 0) {
                LogChunker.logChunked(0, logTag, "-- syncServerData() caption script list is null");
                return;
            }
            if (type == ServerDataType.BOOKMARK) {
                // Bookmarks are rebuilt from scratch, so a bookmark added locally but missing from
                // this reply is dropped from the list.
                bookmarkCaptions.clear();

                // Server indexes are cue indexes, and any index with no matching cue in the script
                // is skipped. On a matched cue, bold marks the bookmark and position carries the
                // server bookmark id.
                for (BookmarkInfo bookmarkInfo : (List<BookmarkInfo>) list) {
                    int index = bookmarkInfo.getBookMarkIndex();
                    // The lookup goes through findListIndex, which uses the current view and flow
                    // to turn the cue index into a list row.
                    Cue caption = pickCaptionAt(scriptCaptions, index);
                    if (caption != null) {
                        caption.bold = true;
                        caption.position = bookmarkInfo.getId();
                        // The check keeps a cue listed once when the server returns the same index
                        // twice.
                        if (!bookmarkCaptions.contains(caption)) {
                            bookmarkCaptions.add(caption);
                        }
                    }
                }

                // Re-sort
                if (flowSubject.getValue().isUp()) {
                    Collections.sort(bookmarkCaptions);
                } else if (flowSubject.getValue().isDown()) {
                    Collections.reverse(bookmarkCaptions);
                }

                // The subject re-emits the same list instance, so subscribers are told the
                // contents changed.
                bookmarkCaptionsSubject.onNext(bookmarkCaptions);
                notifyListChanged();
            } else if (type == ServerDataType.SECTION) {
                // Sections are rebuilt from scratch like bookmarks.
                sectionPairs.clear();

                for (SectionInfo sectionInfo : (List<SectionInfo>) list) {
                    int beginIndex = sectionInfo.getLoopStartIndex();
                    int endIndex = sectionInfo.getLoopEndIndex();

                    Cue uiText = pickCaptionAt(scriptCaptions, beginIndex);
                    // A section is kept only when both ends map to cues. With 12 cues a section 4
                    // to 9 is kept, while 4 to 15 is dropped because no cue 15 exists; the begin
                    // cue's alignment then carries the server section id.
                    if (uiText != null && pickCaptionAt(scriptCaptions, endIndex) != null) {
                        uiText.alignment = sectionInfo.getId();
                        sectionPairs.add(new Pair<>(beginIndex, endIndex));
                    }
                }

                sectionPairsSubject.onNext(sectionPairs);
                notifyListChanged();
            }
        } else {
            LogChunker.logChunked(0, logTag, "-- syncServerData()Server bookmark is null");
        }
    }

    /**
     * Sends one new bookmark or section built by bookmarkToJson or sectionToJson; the reply's
     * server id is then written onto the matching cue. Does nothing for students or without a
     * course path and lecture id.
     */
    public void postServerData(final Context context, final JSONObject object, final ServerDataType type) {
        if (CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
            if (TextUtils.isEmpty(courseUriPath) || TextUtils.isEmpty(lectureId)) {
                DebugLogger.log("-- loadServerData() courseUri or lectureId is null originalBegin: ");
                return;
            }
            String postType = "VIDEO";
            if (materialMode) {
                postType = "MATERIAL";
            }
            try {
                if (type == ServerDataType.BOOKMARK) {
                    // getString returns the number as text and Float.valueOf parses it; a missing
                    // key throws JSONException, which the outer catch logs.
                    Float time = Float.valueOf(object.getString("bookMarkTime"));
                    int index = object.getInt("bookMarkIndex");
                    DebugLogger.log("mCourseUriPath: " + courseUriPath + "\nmLectureId: " + lectureId + "\nmPostId: " + postId +
                            "\nbookMarkTime: " + time + "\nbookMarkIndex: " + index + "\npostType: " + postType);
                    subscriptions.add(RetrofitCreator.INSTANCE.create(EdwithApi.class).postBookmark(courseUriPath, lectureId, postId, new BookmarkInfoPOSTData(time, index, postType))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ResponseData>() {
                                @Override
                                public void accept(ResponseData responseData) {
                                    if (responseData != null) {
                                        DebugLogger.log("postBookmark responseData.getData(): " + responseData.getData());
                                        Gson gson = new Gson();
                                        // The server reply carries the saved bookmark, and its id
                                        // goes into the cue's position field, the same field
                                        // syncServerData2 fills from a fetch.
                                        BookmarkInfo bookmark = gson.fromJson(responseData.getData(), BookmarkInfo.class);
                                        if (bookmark != null && scriptCaptions != null) {
                                            Cue caption = pickCaptionAt(scriptCaptions, bookmark.getBookMarkIndex());
                                            caption.position = bookmark.getId();
                                        }
                                        DebugLogger.log("-- postBookmark() bookmark 저장: " + bookmark);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    DebugLogger.log("postBookmark throwable.getLocalizedMessage(): " + e.getLocalizedMessage());
                                }
                            }));
                } else if (type == ServerDataType.SECTION) {
                    int beginIndex = object.getInt("loopStartIndex");
                    // Loop times are read the same way as the bookmark time, as text parsed into a
                    // Float.
                    Float beginTime = Float.valueOf(object.getString("loopStartTime"));
                    int endIndex = object.getInt("loopEndIndex");
                    Float endTime = Float.valueOf(object.getString("loopEndTime"));

                    DebugLogger.log("mCourseUriPath: " + courseUriPath + "\nmLectureId: " + lectureId + "\nmPostId: " + postId +
                            "\nloopStartIndex: " + beginIndex + "\nloopStartTime: " + beginTime + "\nloopEndIndex: " + endIndex + "\nloopEndTime: " + endTime + "\npostType: " + postType);
                    subscriptions.add(RetrofitCreator.INSTANCE.create(EdwithApi.class).postSection(courseUriPath, lectureId, postId, new SectionInfoPOSTData(beginIndex, beginTime, endIndex, endTime, postType))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ResponseData>() {
                                @Override
                                public void accept(ResponseData responseData) {
                                    if (responseData != null) {
                                        DebugLogger.log("postSection responseData.getData(): " + responseData.getData());
                                        Gson gson = new Gson();
                                        // The saved section's id goes onto its begin cue's
                                        // alignment field, matching what syncServerData2 does for
                                        // fetched sections.
                                        SectionInfo mSection = gson.fromJson(responseData.getData(), SectionInfo.class);
                                        if (mSection != null && scriptCaptions != null) {
                                            Cue uiText = pickCaptionAt(scriptCaptions, mSection.getLoopStartIndex());
                                            uiText.alignment = mSection.getId();
                                        }
                                        DebugLogger.log("-- postSection() section 저장: " + mSection);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    DebugLogger.log("postSection throwable.getLocalizedMessage(): " + e.getLocalizedMessage());
                                }
                            }));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes go through the EdonApi callback client rather than Retrofit, so they are not in
     * subscriptions and release does not cancel them. Only the reply is logged; the local bookmark
     * and section lists are not touched here.
     */
    public void deleteServerData(final Context context, int id, final ServerDataType type) {
        if (CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
            if (!TextUtils.isEmpty(courseUriPath) && !TextUtils.isEmpty(lectureId)) {
                if (type == ServerDataType.BOOKMARK) {
                    EdonApi.deleteBookmark(context, courseUriPath, lectureId, postId, id, new ApiResponseHandler(CommonUtils.findPlayerActivity(context), false, 1) {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response_) {
                            DebugLogger.log("========== deleteBookmark in");
                            try {
                                String str = new String(response_);
                                // The body is parsed as ResponseData only to log it; a parse
                                // failure is caught and printed.
                                LogChunker.logChunked(0, "ApiHandler", "-- deleteServerData() onSuccess[response] : " + new Gson().fromJson(new String(response_), ResponseData.class).toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] inkey, Throwable e) {
                            LogChunker.logChunked(0, "ApiHandler", "-- deleteServerData() onFailure[inkey]: " + String.valueOf(inkey));
                        }
                    });
                } else if (type == ServerDataType.SECTION) {
                    // Sections are deleted through the loop bookmark endpoint with the same ids as
                    // bookmarks.
                    EdonApi.deleteLoopBookmark(context, courseUriPath, lectureId, postId, id, new ApiResponseHandler(CommonUtils.findPlayerActivity(context), false, 1) {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response_) {
                            DebugLogger.log("========== deleteSection in");
                            try {
                                String str = new String(response_);                                // Response data
                                LogChunker.logChunked(0, "ApiHandler", "-- deleteSection() onSuccess[response] : " + new Gson().fromJson(new String(response_), ResponseData.class).toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] inkey, Throwable e) {
                            LogChunker.logChunked(0, "ApiHandler", "-- deleteSection() onFailure[inkey]: " + String.valueOf(inkey));
                        }
                    });
                }
            } else {
                DebugLogger.log("-- loadServerData() courseUri or lectureId is null");
            }
        }
    }

    /**
     * Writes the two keys postServerData reads back for a bookmark.
     */
    public JSONObject bookmarkToJson(Cue caption) {
        JSONObject json = new JSONObject();

        try {
            json.put("bookMarkTime", caption.begin);
            json.put("bookMarkIndex", caption.index);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Both times are the startMillis of the begin and end cues found in the current view, so
     * loopEndTime is the start of the last cue, not its end.
     */
    public JSONObject sectionToJson(Pair<Integer, Integer> section) {
        JSONObject json = new JSONObject();

        try {
            json.put("loopStartIndex", section.first);
            json.put("loopStartTime", getCaptionAt(section.first).startMillis);
            json.put("loopEndIndex", section.second);
            json.put("loopEndTime", getCaptionAt(section.second).startMillis);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Builds new entries with the same fields, index and default flag, keeping the source order.
     */
    private List<SubtitleInfoParcelable> copySubtitles(List<SubtitleInfoParcelable> subtitleList) {
        List<SubtitleInfoParcelable> clones = new ArrayList<>();
        for (SubtitleInfoParcelable subtitleInfo : subtitleList) {
            SubtitleInfoParcelable clone = new SubtitleInfoParcelable(subtitleInfo.getLanguage(), subtitleInfo.getCountry(), subtitleInfo.getSrc(), subtitleInfo.getSrclang(), subtitleInfo.getLabel());
            clone.setIndex(subtitleInfo.getIndex());
            clone.setDefault(subtitleInfo.isDefault());
            clones.add(clone);
        }
        return clones;
    }

    /**
     * Null or empty input is returned unchanged. With no saved languages for this course and slot,
     * prioritizeLanguages alone decides the order. Otherwise each saved language, in saved order,
     * moves its first entry whose srclang matches case-insensitively to the front and marks it
     * default, and the rest are marked not default. Saved ["en","ko"] on [ko, ja, en] gives [en,
     * ko, ja] with en and ko shown.
     */
    private List<SubtitleInfoParcelable> applySelectedSubtitles(Context context, String courseId, List<SubtitleInfoParcelable> subtitleList, boolean isSecond) {
        boolean defaultLang = true;
        if (subtitleList != null && subtitleList.size() != 0) {
            // The preference key differs for the first and second subtitle lines, so each can keep
            // its own choice.
            String[] selectedLanguages = SharedPreferenceManager.readSelectedCaption(context, SubtitleUtils.buildCaptionKey(courseId, isSecond));
            if (selectedLanguages != null && selectedLanguages.length != 0) {
                defaultLang = false;
            }
            subtitleList = SubtitleUtils.prioritizeLanguages(subtitleList, defaultLang);
            if (!defaultLang) {
                List<SubtitleInfoParcelable> installed = new ArrayList<>();
                List<SubtitleInfoParcelable> downloaded = new ArrayList<>();
                downloaded.addAll(subtitleList);
                for (String language : selectedLanguages) {
                    for (SubtitleInfoParcelable subtitle : subtitleList) {
                        if (language.equalsIgnoreCase(subtitle.getSrclang())) {
                            subtitle.setDefault(true);
                            installed.add(subtitle);
                            // The matched entry leaves the unmatched list, so it is not flagged
                            // back to not default below.
                            downloaded.remove(subtitle);
                            break;
                        }
                    }
                }
                for (SubtitleInfoParcelable subtitleInfo2 : downloaded) {
                    subtitleInfo2.setDefault(false);
                }
                if (installed.size() > 0) {
                    // The list returned by prioritizeLanguages is rewritten in place: matched
                    // entries first, then the rest.
                    subtitleList.clear();
                    subtitleList.addAll(installed);
                    subtitleList.addAll(downloaded);
                } else {
                    // When no saved language matched, the break comes after setting index 3, so
                    // the first four entries, indexes 0 to 3, are marked default.
                    for (int i = 0; i < subtitleList.size(); i++) {
                        subtitleList.get(i).setDefault(true);
                        if (i >= 3) {
                            break;
                        }
                    }
                }
                installed.clear();
                downloaded.clear();
            }
        }
        return subtitleList;
    }

    /**
     * Publishes the new view, hands the adapter that view's live list, and scrolls to the row of
     * interest.
     */
    public void changeScriptData(ScriptData scriptData) {
        scriptDataSubject.onNext(scriptData);

        // Notify data changed
        List<Cue> workingCaptions = captionsFor(scriptData);

        scriptAdapter.setItems((ArrayList<Cue>) workingCaptions);
        notifyListChanged();

        // In the script view the row is the cue now playing; in any other view cue index 0 is
        // looked up. When no cue covers the current time the scroll is skipped.
        int lookupIndex = isScriptMode() ? getCurrentIndex() : 0;
        if (lookupIndex > -1) {
            captionListView.setSelection(findListIndex(workingCaptions, lookupIndex));
        }
    }

    /**
     * Each miss moves the probe 500 later, so 12300 becomes 12800, then 13300. The loop ends on a
     * match, or with -2 once the probe is past the last script cue, or in bookmark mode past the
     * last bookmark.
     */
    public int findIndexAtTime(final long startingTime) {
        // The returned value is a cue index, not a list row, because findIndexByTime maps its hit
        // to caption.index.
        long time = startingTime;
        int index;
        // Step forward 500 ms until a caption matches; -2 once past the last caption
        do {
            index = findIndexByTime(getCurrentCaptions(), time);
            if (index == -1) {
                // In the script view isBeyondLastCaption ends the search after the last cue; in
                // the bookmark view it is always false, so isPastAllCaptions checks against the
                // ends of the bookmarks instead.
                if (isBeyondLastCaption(time) || (isBookmarkMode() && isPastAllCaptions(getCurrentCaptions(), time))) {
                    index = -2;
                }
                time += 500;
            }
        } while (index == -1);
        return index;
    }

    /**
     * True when the time is after the end of every cue, and also for a null or empty list.
     */
    private boolean isPastAllCaptions(List<Cue> captions, long time) {
        if (captions != null) {
            for (Cue caption : captions) {
                if (time <= caption.endMillis) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The sync offset is subtracted from the player position: at 10000 ms with an offset of 500 ms
     * the lookup uses 9500.
     */
    public int getCurrentIndex() {
        long time = PlayerManager.getInstance().getCurrentPosition() - getSubtitleSyncOffset();
        return findIndexByTime(getCurrentCaptions(), time);
    }

    /**
     * Binary search with three tests: the cue covers the time, the time is before it, or after it;
     * a hit is reported as the cue's index, and the flow tells the search which way the list is
     * ordered.
     */
    private int findIndexByTime(List<Cue> captions, final long time) {
        return CommonUtils.binarySearchCaption(captions, new Function<Cue, Boolean>() {
            @Override
            public Boolean apply(Cue caption) { return caption.startSeconds <= time && time <= caption.endSeconds; }
        }, new Function<Cue, Boolean>() {
            @Override
            public Boolean apply(Cue caption) { return time < caption.startSeconds; }
        }, new Function<Cue, Boolean>() {
            @Override
            public Boolean apply(Cue caption) { return time > caption.endSeconds; }
        }, new BiFunction<List<Cue>, Cue, Integer>() {
            @Override
            public Integer apply(List<Cue> list, Cue caption) { return caption.index; }
        }, flowSubject.getValue());
    }

    /**
     * Turns a cue index into a row of the list the current view shows.
     */
    public int getCaptionIndexAt(int index) {
        return findListIndex(getCurrentCaptions(), index);
    }

    /**
     * In the script view of a normal video rows follow cue indexes directly: with 10 cues, cue 3
     * is row 3 when up and row 6 (10 minus 4) when down. Bookmarks and time-window scripts skip
     * some indexes, so they are searched by cue index and the row comes from indexOf. A null list
     * gives -1.
     */
    private int findListIndex(List<Cue> captions, final int index) {
        int listIndex = -1;
        if (captions != null) {
            if (isScriptMode() && !youtubeSectionMode) {
                listIndex = index;
                if (!flowSubject.getValue().isUp()) {
                    listIndex = captions.size() - (index + 1);
                }
            } else {
                listIndex = CommonUtils.binarySearchCaption(captions, new Function<Cue, Boolean>() {
                    @Override
                    public Boolean apply(Cue caption) { return index == caption.index; }
                }, new Function<Cue, Boolean>() {
                    @Override
                    public Boolean apply(Cue caption) {
                        return index < caption.index;
                    }
                }, new Function<Cue, Boolean>() {
                    @Override
                    public Boolean apply(Cue caption) { return index > caption.index; }
                }, new BiFunction<List<Cue>, Cue, Integer>() {
                    @Override
                    public Integer apply(List<Cue> list, Cue caption) { return list.indexOf(caption); }
                }, flowSubject.getValue());
            }
        }
        return listIndex;
    }

    /**
     * Looks up a cue by index in the list the current view shows.
     */
    public Cue getCaptionAt(int index) {
        return pickCaptionAt(getCurrentCaptions(), index);
    }

    /**
     * Returns null for an empty list or when the index maps to no row. The row mapping always uses
     * the current view and flow, even when the list passed in is a different one.
     */
    public Cue pickCaptionAt(List<Cue> captions, int index) {
        int listIndex;
        Cue caption = null;
        if (captions != null && !captions.isEmpty()) {
            listIndex = findListIndex(captions, index);
            if (listIndex > -1 && listIndex < captions.size()) {
                caption = captions.get(listIndex);
            }
        }
        return caption;
    }

    /**
     * Takes a list row, not a cue index, in the current view.
     */
    private Cue getCurrentCaption(final int index) {
        return pickCaption(getCurrentCaptions(), index);
    }

    /**
     * A row outside the list falls back to the first row rather than null; only an empty list
     * gives null.
     */
    private Cue pickCaption(List<Cue> captions, final int index) {
        Cue caption = null;
        if (captions != null && !captions.isEmpty()) {
            caption = index > -1 && index < captions.size() ? captions.get(index) : captions.get(0);
        }
        return caption;
    }

    private List<Cue> getCurrentCaptions() {
        return captionsFor(scriptDataSubject.getValue());
    }

    /**
     * Any value whose isScript is false selects the bookmark list.
     */
    private List<Cue> captionsFor(ScriptData scriptData) {
        return scriptData.isScript() ? scriptCaptions : bookmarkCaptions;
    }

    /**
     * Returns the live list, so changes made through it skip the subject and the list refresh.
     */
    public List<Pair<Integer, Integer>> getSectionPairs() {
        return sectionPairs;
    }

    public boolean isScriptMode() {
        return scriptDataSubject.getValue().isScript();
    }

    public boolean isBookmarkMode() {
        return scriptDataSubject.getValue().isBookmark();
    }

    public ScriptData getScriptData() {
        return scriptDataSubject.getValue();
    }

    public void setSubtitles(List<SubtitleInfoParcelable> list) {
        if (list != null && list.size() != 0) {
            subtitles.clear();
            subtitles.addAll(list);
        }
    }

    public void setSecondSubtitles(List<SubtitleInfoParcelable> list) {
        if (list != null && list.size() != 0) {
            secondSubtitles.clear();
            secondSubtitles.addAll(list);
            notifyListChanged();
        }
    }

    /**
     * Bookmark wins when both flags are set; neither flag gives NONE. Only the published panel
     * selection changes, not the list shown.
     */
    public void setScriptMode(boolean bScript, boolean bBookmark) {
        ScriptData flag = ScriptData.NONE;

        if (bBookmark) {
            flag = ScriptData.BOOKMARK;
        } else if (bScript) {
            flag = ScriptData.SCRIPT;
        }

        scriptSelectionSubject.onNext(flag);
    }

    /**
     * Does nothing when the flow is unchanged. Up sorts both lists; down reverses their current
     * order, which is descending only when they were ascending before. The list then scrolls to
     * the cue now playing.
     */
    public void setFlow(ScriptFlow flow) {
        if (flowSubject.getValue() != flow) {
            flowSubject.onNext(flow);
            if (flowSubject.getValue().isUp()) {
                Collections.sort(scriptCaptions);
                Collections.sort(bookmarkCaptions);
            } else if (flowSubject.getValue().isDown()) {
                Collections.reverse(scriptCaptions);
                Collections.reverse(bookmarkCaptions);
            }
            notifyListChanged();
            captionListView.setSelection(getCaptionIndexAt(getCurrentIndex()));
        }
    }

    public ScriptFlow getFlow() {
        return flowSubject.getValue();
    }

    /**
     * Runs on the UI thread. Lines are taken from the cue with this index in the current view, one
     * per default subtitle in list order, up to three, stopping at the first entry not marked
     * default, which relies on applySelectedSubtitles putting default entries first. With [en
     * default, ko default, ja not], views 0 and 1 show the en and ko lines and view 2 is hidden.
     */
    public void showSubtitles(Activity activity, final int index) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Cue caption = getCaptionAt(index);
                int i = 0;
                if (null != caption) {
                    int count = subtitles.size() < 3 ? subtitles.size() : 3;
                    for (SubtitleInfoParcelable subtitleInfo : subtitles) {
                        if (!subtitleInfo.isDefault()) {
                            break;
                        } else if (isBeyondLastCaption(PlayerManager.getInstance().getCurrentPosition())) {
                            subtitleViews[i].setText("");
                            subtitleViews[i].setVisibility(View.VISIBLE);
                            break;
                        } else {
                            // The subtitle's index picks its line from the cue; an empty line
                            // shows "---" so the slot keeps its height, and the text is read as
                            // HTML.
                            String lineText = caption.lines[subtitleInfo.getIndex()];
                            if (TextUtils.isEmpty(lineText)) {
                                lineText = "---";
                            }
                            subtitleViews[i].setText(Html.fromHtml(lineText));
                            subtitleViews[i].setVisibility(View.VISIBLE);
                            i++;
                            if (count == i) {
                                break;
                            }
                        }
                    }
                }
                // Every slot not filled above is hidden, including all three when no cue was
                // found.
                while (i < 3) {
                    subtitleViews[i].setVisibility(View.GONE);
                    i++;
                }
            }
        });
    }

    /**
     * Runs on the UI thread and scrolls to the row of the given cue index; negative indexes are
     * ignored.
     */
    public void refreshList(Activity activity, final int index) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (index > -1) {
                    scriptAdapter.notifyDataSetChanged();
                    captionListView.setSelection(getCaptionIndexAt(index));
                }
            }
        });
    }

    public List<SubtitleInfoParcelable> getSubtitles() {
        return subtitles;
    }

    public List<SubtitleInfoParcelable> getSecondSubtitles() {
        return secondSubtitles;
    }

    /**
     * True only after a successful parse that kept at least one cue; a time window can leave the
     * list empty.
     */
    public boolean hasScript() {
        return loaded && captionsFor(ScriptData.SCRIPT) != null && !captionsFor(ScriptData.SCRIPT).isEmpty();
    }

    /**
     * True once the captions were read, even when they hold no cue, so the script panel can show
     * that it is empty.
     */
    public boolean isScriptAvailable() {
        return loaded;
    }

    /**
     * Bookmarks mark cues of the script, so they need a script that is not empty.
     */
    public boolean isBookmarkAvailable() {
        return hasScript();
    }

    /**
     * The script and bookmark tabs can be switched only when there is a script.
     */
    public boolean isTabEnabled() {
        return hasScript();
    }

    /**
     * A plain ArrayList add, so the same cue can be listed twice here, unlike in syncServerData2.
     * Sorting before reversing leaves the list descending in down flow whatever order it had
     * before.
     */
    public boolean addBookmark(Cue caption) {
        boolean added = bookmarkCaptions.add(caption);

        // Re-sort bookmark list
        Collections.sort(bookmarkCaptions);
        if (flowSubject.getValue().isDown()) {
            Collections.reverse(bookmarkCaptions);
        }

        bookmarkCaptionsSubject.onNext(bookmarkCaptions);
        notifyListChanged();
        return added;
    }

    /**
     * Removes the first entry equal to the cue, then re-sorts the list the same way as
     * addBookmark.
     */
    public boolean removeBookmark(Cue caption) {
        boolean removed = bookmarkCaptions.remove(caption);

        // Re-sort bookmark list
        Collections.sort(bookmarkCaptions);
        if (flowSubject.getValue().isDown()) {
            Collections.reverse(bookmarkCaptions);
        }

        bookmarkCaptionsSubject.onNext(bookmarkCaptions);
        notifyListChanged();

        return removed;
    }

    /**
     * Appended with no check for overlap with sections already stored.
     */
    public boolean addSection(Pair<Integer, Integer> section) {
        boolean added = sectionPairs.add(section);
        sectionPairsSubject.onNext(sectionPairs);
        notifyListChanged();
        return added;
    }

    /**
     * Removes the first section, in insertion order, that covers the cue index: with (4,9) stored,
     * index 7 removes it. The result is false when no section covers the index.
     */
    public boolean removeSectionAt(int index) {
        boolean removed = false;
        Pair<Integer, Integer> foundPair = null;

        for (Pair<Integer, Integer> pair : sectionPairs) {
            if (pair.first <= index && index <= pair.second) {
                foundPair = pair;
                break;
            }
        }

        if (foundPair != null) {
            removed = sectionPairs.remove(foundPair);
            sectionPairsSubject.onNext(sectionPairs);
            notifyListChanged();
        }

        notifyListChanged();

        return removed;
    }

    /**
     * Sections belong to the script, so the bookmark view never reports one.
     */
    public boolean isInSection(int index) {
        if (!isBookmarkMode()) {
            for (Pair<Integer, Integer> pair : sectionPairs) {
                if (pair.first <= index && index <= pair.second) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first covering section in insertion order, or null, whatever view is shown.
     */
    public Pair<Integer, Integer> getSectionAt(int index) {
        for (Pair<Integer, Integer> pair : sectionPairs) {
            if (pair.first <= index && index <= pair.second) {
                return pair;
            }
        }
        return null;
    }

    /**
     * Only section starts are tested: with (2,6) stored, the range 4 to 8 gives false because 2
     * lies outside it.
     */
    public boolean isSectionInRange(int begin, int end) {
        if (!isBookmarkMode()) {
            for (Pair<Integer, Integer> pair : sectionPairs) {
                if (begin <= pair.first && pair.first <= end) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The bookmark view always gives false and an empty script gives true. Cue index size minus 1
     * is the highest cue in either flow; in a time window the indexes need not start at 0, so that
     * lookup may find no cue and the result is false.
     */
    private boolean isBeyondLastCaption(long startingTime) {
        boolean after = true;
        if (isBookmarkMode()) {
            after = false;
        } else {
            List<Cue> scriptCaptions = captionsFor(ScriptData.SCRIPT);
            if (scriptCaptions != null && !scriptCaptions.isEmpty()) {
                Cue lastCaption = pickCaptionAt(scriptCaptions, scriptCaptions.size() - 1);
                after = lastCaption != null && startingTime > lastCaption.endMillis;
            }
        }
        return after;
    }

    public int getPreviousIndex(int startIndex) {
        return findPreviousIndex(scriptDataSubject.getValue(), startIndex);
    }

    /**
     * Script view: one below the given index, or one below a covering section's end, so (4,9) from
     * 6 gives 8; anything out of range goes to 0. Bookmark view: one row back in display order,
     * and before the first row it goes to the last when up and row 0 when down. With bookmarks [3,
     * 8, 15] up, 8 gives 3 and 3 gives 15.
     */
    private int findPreviousIndex(ScriptData data, int startIndex) {
        int index = -1;
        List<Cue> captions = captionsFor(data);
        if (captions != null && !captions.isEmpty()) {
            if (data.isScript()) {
                if (isInSection(startIndex)) {
                    Pair<Integer, Integer> pair = getSectionAt(startIndex);
                    index = pair.second - 1;
                } else {
                    index = startIndex - 1;
                }
                if (index <= -1 || captions.size() <= index) {
                    index = 0;
                }
            } else {
                index = 0;
                int listIndex = 0;
                if (flowSubject.getValue().isUp()) {
                    listIndex = getCaptionIndexAt(startIndex) - 1;
                } else {
                    listIndex = getCaptionIndexAt(startIndex) + 1;
                }

                if (-1 < listIndex && listIndex < captions.size()) {
                    index = listIndex;
                } else if (flowSubject.getValue().isUp()) {
                    index = captions.size() - 1;
                }

                // The chosen row is turned back into a cue index; pickCaption falls back to the
                // first row for a row outside the list.
                index = getCurrentCaption(index).index;
            }
        }
        return index;
    }

    public int getNextIndex(int startIndex) {
        return findNextIndex(scriptDataSubject.getValue(), startIndex);
    }

    /**
     * Script view: one past the given index or past a covering section's end; past the last cue it
     * wraps to 0, so with 10 cues, 9 gives 0. Bookmark view: one row on in display order, wrapping
     * to row 0 when up and to the last row when down.
     */
    private int findNextIndex(ScriptData data, int startIndex) {
        int index = -1;
        int listIndex = 0;
        List<Cue> captions = captionsFor(data);
        if (captions != null && !captions.isEmpty()) {
            if (data.isScript()) {
                if (isInSection(startIndex)) {
                    Pair<Integer, Integer> pair = getSectionAt(startIndex);
                    index = pair.second + 1;
                } else {
                    index = startIndex + 1;
                }
                if (index <= -1 || captions.size() <= index) {
                    index = 0;
                }
            } else {
                index = 0;
                if (flowSubject.getValue().isUp()) {
                    listIndex = getCaptionIndexAt(startIndex) + 1;
                } else {
                    listIndex = getCaptionIndexAt(startIndex) - 1;
                }

                if (-1 < listIndex && listIndex < captions.size()) {
                    index = listIndex;
                } else if (!flowSubject.getValue().isUp()) {
                    index = captions.size() - 1;
                }

                index = getCurrentCaption(index).index;
            }
        }
        return index;
    }

    /**
     * Touches views, so it has to run on the main thread; it redraws the rows, tells the adapter
     * the data changed and scrolls the list by one pixel over one second.
     */
    public void notifyListChanged() {
        captionListView.invalidateViews();
        scriptAdapter.notifyDataSetChanged();
        captionListView.smoothScrollBy(1, 1000);
    }

    /**
     * hide keeps callers from pushing values into the subject; they can only observe it.
     */
    public io.reactivex.Observable<ScriptData> getScriptDataObservable() {
        return scriptDataSubject.hide();
    }

    public io.reactivex.Observable<ScriptData> getScriptSelectionObservable() {
        return scriptSelectionSubject.hide();
    }

    public io.reactivex.Observable<ArrayList<Cue>> getCaptionsObservable() {
        return scriptCaptionsSubject.hide();
    }

    public io.reactivex.Observable<ArrayList<Cue>> getBookmarksObservable() {
        return bookmarkCaptionsSubject.hide();
    }

    /**
     * The sync value is in seconds and is scaled by 1000 and truncated, so 0.5 gives 500 ms.
     */
    public long getSubtitleSyncOffset() {
        long milliseconds = TimeUnit.SECONDS.toMillis(1L);
        return (long)(MoreMenu.SUBTITLE_SYNC.getValueAt(subtitleSyncIndex).floatValue() * milliseconds);
    }

    /**
     * No range check; the new offset applies from the next getCurrentIndex call.
     */
    public void setSubtitleSyncIndex(int index) {
        subtitleSyncIndex = index;
    }
}
