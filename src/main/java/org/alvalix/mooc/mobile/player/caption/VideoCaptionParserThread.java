/*
 * An AsyncTask that parses caption sources in the background and passes one merged cue list to a
 * listener in onPostExecute. The format, TTML or WebVTT, is chosen once in the constructor from
 * the first source and is used for every source. Each source is turned into caption text, then its
 * cues are merged by position: the n-th cue of every source goes into one Cue, whose line i holds
 * source i's text. Timing comes from whichever source first reaches that position. load builds the
 * task from player info and starts it.
 */
package org.alvalix.mooc.mobile.player.caption;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import debug.log.DebugLogger;
import org.alvalix.mooc.mobile.constant.Const;
import org.alvalix.mooc.mobile.player.CaptionScriptManager;
import org.alvalix.mooc.mobile.player.caption.subtitle.model.Subtitle;
import org.alvalix.mooc.mobile.player.caption.subtitle.model.SubtitleParsingException;
import org.alvalix.mooc.mobile.player.caption.subtitle.vtt.VttDocument;
import org.alvalix.mooc.mobile.player.caption.subtitle.vtt.VttParser;
import org.alvalix.mooc.mobile.player.data.PlayerInfoParcelable;
import org.alvalix.mooc.mobile.util.CommonUtils;
import org.alvalix.mooc.mobile.util.Logger2;

public class VideoCaptionParserThread extends AsyncTask {

    private Context context;

    private String[] sources;
    private CaptionScriptManager.CaptionsListener listener;
    /**
     * Stays NONE when there are no sources or the first one matches neither format; parseAll then
     * returns null.
     */
    private Const.Caption.CaptionFormat format = Const.Caption.CaptionFormat.NONE;
    private boolean isLive;

    /**
     * Read once when the task object is created, not when loadPath2 runs.
     */
    private String storageState = Environment.getExternalStorageState();

    /**
     * Set only by loadPath2; it stays null when storage is not mounted.
     */
    private String cachePath = null;

    @Override
    protected Object doInBackground(Object[] params) {
        // parseAll reads the sources field, so the passed params have no effect; load passes an
        // empty array.
        return parseAll((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread after doInBackground, and the result may be null.
        deliver((List<Cue>)result);
    }

    public VideoCaptionParserThread(Context context, String defaultLang, String[] srcs, boolean isLive, CaptionScriptManager.CaptionsListener listener) {
        this.context = context;
        this.sources = srcs;
        this.isLive = isLive;
        this.listener = listener;

        initFormat(this.sources);
    }

    public static void load(Context context, String currentUrl, PlayerInfoParcelable playerInfoParcelable, CaptionScriptManager.CaptionsListener listener) {
        // The video's length in milliseconds decides whether timestamps show hours.
        String playTime = playerInfoParcelable.getPlayTime();
        // An empty play time counts as 0; text that is not a number throws NumberFormatException
        // before the task is created.
        long time = TextUtils.isEmpty(playTime) ? 0 : Long.parseLong(playTime);
        boolean isLive = CommonUtils.isOverOneHour(time, TimeUnit.MILLISECONDS);
        new VideoCaptionParserThread(context, currentUrl, playerInfoParcelable.getSubtitleUrls(), isLive, listener).execute(new String[0]);
    }

    private void initFormat(String[] sources) {
        if (sources == null || sources.length == 0) {
            return;
        }
        // Only the first source decides, so sources "a.ttml" and "b.vtt" are both parsed as TTML.
        format = parseFormat(sources[0]);
    }

    private Const.Caption.CaptionFormat parseFormat(String source) {
        if (TextUtils.isEmpty(source)) {
            return Const.Caption.CaptionFormat.NONE;
        }
        // This is a substring test on the whole source string, and "ttml" is checked first, so a
        // source containing both strings is TTML.
        if (source.contains("ttml")) {
            return Const.Caption.CaptionFormat.TTML;
        }
        if (source.contains("vtt")) {
            return Const.Caption.CaptionFormat.WEBVTT;
        }
        return Const.Caption.CaptionFormat.NONE;
    }

    private void loadPath2() {
        // Sets cachePath to the app's external Downloads folder, but only when external storage is
        // mounted.
        if(storageState.equals(Environment.MEDIA_MOUNTED)) {
            File mCacheDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            cachePath = mCacheDir.getPath();
        } else {
            DebugLogger.log("++ loadPath() SDCARD UNMOUNTED");
        }
    }

    protected List<Cue> parseAll(String... videoSrc) {
        List cues = null;
        switch (format) {
            case WEBVTT:
                cues = parseVtt();
                break;
            case TTML:
                cues = parseTtml();
                break;
            default:
                break;
        }
        return cues;
    }

    private List<Cue> parseTtml() {
        List<Cue> cues = null;
        if (sources == null || sources.length == 0) {
            return null;
        } else {
            cues = new ArrayList<Cue>();
            int scount = sources.length;
            ContentDecoder contentDecoder = new ContentDecoder();
            for (int i = 0; i < scount; i++) {
                String source = null;
                String sourceUrl = sources[i];
                // A source containing "storage" is read as a file path; if reading fails, the
                // source is skipped and its line slot stays null in every merged cue.
                if (sourceUrl.contains("storage")) {
                    try {
                        source = readFile(sourceUrl);
                    } catch (Exception e) {
                        continue;
                    }
                } else {
                    source = contentDecoder.decode(sourceUrl);
                }
                // A source that fails to parse yields an empty list, so it adds no text to any
                // cue.
                ArrayList<Cue> scues = TtmlParser.parse(source);
                int r = 0;
                Iterator<Cue> iterator = scues.iterator();
                // Cues at the same position in every source share one entry, with one line per source.
                while (iterator.hasNext()) {
                    Cue cue = iterator.next();
                    Cue master = null;
                    // r is the cue's position within this source; if an entry already exists at r,
                    // this source only adds its text to it.
                    if (cues.size() > r) {
                        master = cues.get(r);
                    }
                    if (master == null) {
                        master = new Cue();
                        master.allocateLines(scount);
                        // The time in milliseconds goes into both the seconds and millis fields,
                        // so compareTo orders these cues by milliseconds.
                        cue.startMillis = cue.startSeconds = CommonUtils.timeTextToMillis(cue.begin);
                        cue.endMillis = cue.endSeconds = CommonUtils.timeTextToMillis(cue.end);
                        cue.index = r;
                        master.populateFull(cue.begin, cue.end, cue.startSeconds, cue.endSeconds, cue.startMillis, cue.endMillis, cue.text);
                        master.index = r;
                        // isLive, computed in load from the play time, is passed to the formatter
                        // along with the start in milliseconds.
                        master.timestamp = CommonUtils.formatDuration(cue.startMillis, TimeUnit.MILLISECONDS, this.isLive);
                        cues.add(master);
                    } else {
                        // A later source keeps the first source's timing at this position; only
                        // its text is stored, in slot i.
                        master.setLine(i, cue.text);
                    }
                    r++;
                }
            }
        }
        return cues;
    }

    private List<Cue> parseVtt() {
        InputStream[] inputStreams = null;
        // With no sources, two streams are opened on data.vtt under cachePath. If opening fails,
        // the error is logged and the null slots are skipped below.
        if (sources == null) {
            loadPath2();
            inputStreams = new InputStream[2];
            try {
                inputStreams[0] = new FileInputStream(cachePath + "/data.vtt");
                inputStreams[1] = new FileInputStream(cachePath + "/data.vtt");
            } catch (IOException e) {
                DebugLogger.log("error: " + e.getMessage());
            }
        } else {
            ContentDecoder contentDecoder = new ContentDecoder();

            // i moves forward only after a stream is stored, so the slots fill in order and any
            // unfilled ones stay null at the end.
            inputStreams = new InputStream[sources.length];
            int i = 0;
            for (String sourceUrl : sources) {
                String _sourceUrl = contentDecoder.decode(sourceUrl);
                try {
                    inputStreams[i] = new ByteArrayInputStream(_sourceUrl.getBytes("UTF-8"));
                    i++;
                } catch (UnsupportedEncodingException e) {
                    Logger2.log(e.getMessage());
                }
            }
        }
        List<Cue> cues = new ArrayList<Cue>();
        VttParser vttParser = new VttParser("UTF-8");
        VttDocument vttDocument = null;
        // streamCount includes null slots, so every merged cue gets one line slot per array slot.
        int streamCount = inputStreams.length;
        for (int i = 0; i < streamCount; i++) {
            InputStream inputStream = inputStreams[i];
            if (inputStream == null) {
                continue;
            }
            try {
                vttDocument = vttParser.parse(inputStream, false);
                // A document with no subtitles adds nothing, and later streams keep their own slot
                // index i.
                if (vttDocument != null && vttDocument.getSubtitles() != null && vttDocument.getSubtitles().size() > 0) {
                    int r = 0;
                    for (Subtitle subtitle : vttDocument.getSubtitles()) {
                        Cue cue = null;
                        if (cues.size() > r) {
                            cue = cues.get(r);
                        }
                        if (cue == null) {
                            cue = new Cue();
                            cue.allocateLines(streamCount);
                            cue.index = r;
                            // As for TTML, the seconds and millis fields both hold milliseconds.
                            cue.populateFull(
                                    subtitle.getStart().toString(),
                                    subtitle.getEnd().toString(),
                                    (int) subtitle.getStart().getTime(),
                                    (int) subtitle.getEnd().getTime(),
                                    (int) subtitle.getStart().getTime(),
                                    (int) subtitle.getEnd().getTime(),
                                    subtitle.getContent()
                            );
                            cue.timestamp = CommonUtils.formatDuration(cue.startMillis, TimeUnit.MILLISECONDS, this.isLive);
                            cues.add(cue);
                        } else {
                            // Slot i matches the stream's array index, not its position among the
                            // streams that parsed.
                            cue.setLine(i, subtitle.getContent());
                        }
                        r++;
                    }
                }
            } catch (SubtitleParsingException e) {
                Logger2.log(e.getMessage());
            } catch (IOException e) {
                Logger2.log(e.getMessage());
            }
        }
        return cues;
    }

    /**
     * A null result is passed to the listener unchanged; with no listener, the result is dropped
     * after logging.
     */
    protected void deliver(List<Cue> result) {
        if (listener == null) {
            Logger2.log("-- onPostExecute() Handler is null");
            return;
        }
        listener.onCaptionsLoaded(result);
    }

    /**
     * Uses the platform default charset and ends every line, including the last, with "\n", so
     * "\r\n" input comes out with "\n". Closing the reader also closes is.
     */
    public static String readStream(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    public static String readFile(String path) throws IOException {
        File file = new File(path);
        FileInputStream fis = new FileInputStream(file);
        String content = readStream(fis);
        fis.close();
        return content;
    }
}
