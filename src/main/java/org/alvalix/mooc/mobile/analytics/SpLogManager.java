/*
 * Measures how long a screen stays shown and reports it as a GET request to a stats endpoint.
 * trackPage starts a page clock and schedules a reset 2 seconds later; while a page is active,
 * addKey, removeKey, flush and resetHashes cancel that reset. Keys are held as string hashes, and
 * once none remain a flush is posted 500 ms later. The flush builds a query from the elapsed time,
 * page and referrer, queues it and starts sending. Queued queries go out one at a time through an
 * AsyncTask, and each leaves the queue when its request ends, whatever the outcome.
 */
package org.alvalix.mooc.mobile.analytics;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.alvalix.mooc.mobile.data.HiddenPreferences;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Uses SpLog to track usage of Activities.
 *
 * [Target]
 * To use SPLog, call trackPage and addKey methods.
 */
public class SpLogManager {

    /**
     * Default endpoint host, used when the local-server preference is empty.
     */
    private static String host = "stats.example";
    private static volatile SpLogManager instance = null;

    /**
     * Queries waiting to be sent; while currentTask is set, the head is the one in flight, and it
     * is removed only in onRequestFinished.
     */
    private final ArrayList<String> pendingEntries = new ArrayList<String>();
    /**
     * Hash of each added key mapped to a count; a flush is scheduled only while this map is empty.
     */
    private final HashMap<Integer, Integer> hashCounts = new HashMap<Integer, Integer>();

    private final Runnable runnable_flush = new Runnable() {
        // queue an entry for the current page and send it
        public void run() {
            // Runs only for a started page whose flush time was recorded; a reset in between
            // clears both, so a stale post does nothing.
            if (pageStartTime > 0 && flushScheduledAt > 0 && currentPage != null) {

                // Elapsed milliseconds from trackPage to scheduleFlush, e.g. a page started at
                // 1000 and flushed at 4500 gives t=3500.
                int timeDiff = (int)(flushScheduledAt - pageStartTime);
                String url = buildClientUrl(currentPage);
                url = urlEncode(url);
                String referrer = SpLogManager.this.referrer != null ? buildClientUrl(SpLogManager.this.referrer) : "";
                referrer = urlEncode(referrer);
                String query = buildQuery(timeDiff, url, referrer);
                pendingEntries.add(query);

                sendNext();

                // Ends the page, so later key calls find no current page until trackPage runs
                // again; the referrer is kept.
                reset();
            }
        }
    };

    private final Runnable runnable_sendNext = new Runnable() {
      public void run() {
        sendNext();
      }
    };

    /**
     * Created without a Looper argument, so it posts to the thread that builds the singleton, and
     * all three runnables run there.
     */
    private final Handler handler = new Handler();
    /**
     * True while runnable_clear is posted; cancelClear uses it to remove the callback, and
     * trackPage uses it to restart the clock.
     */
    private boolean clearScheduled;
    private final Runnable runnable_clear = new Runnable() {
        public void run() {
            // The reset happens only if no key, flush or hash call cancelled the clear within the
            // 2 seconds.
            if (clearScheduled) {
                clearScheduled = false;
                reset();
            }
        }
    };

    private String userAgent = null;
    private String cookie = null;
    private long pageStartTime = 0;
    private long flushScheduledAt = 0;
    private String referrer = null;
    private String currentPage = null;
    private SendTask currentTask = null;

    private boolean disabled = false;

    /** This is singleton class. So getInstance method returns an instance.
     * @return Single Instance of SpLogManager
     */
    public static SpLogManager getInstance() {
        if(instance == null) { instance = new SpLogManager(); }
        return instance;
    }

    private SpLogManager() {
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setCookie(String cookie) {
        checkNotNull(cookie);

        // A value that already contains NNB= is stored as is; otherwise it is wrapped, so abc
        // becomes NNB=abc;.
        if (cookie.contains("NNB=")) {
            this.cookie = new String(cookie);
        } else {
            this.cookie = "NNB=" + cookie + ";";
        }
    }

    public void setReferrer(Class<?> activityClass) {
        if (disabled){
            return;
        }
        checkNotNull(activityClass);
        // Only the simple class name is kept; reset does not clear it, so it applies to every
        // later flush until replaced.
        this.referrer =  activityClass.getSimpleName();
    }

    public void trackPage(Class<?> activityClass) {
        if (disabled){
            return;
        }
        checkNotNull(activityClass);

        // Restarts the clock when no page is active, when the previous page's 2-second clear is
        // still pending, or when the screen name differs; the same page seen again after key
        // activity keeps its start time.
        if (!hasCurrentPage() || clearScheduled || !this.currentPage.equals(activityClass.getSimpleName()) ){

            // A flush already posted for the previous page then finds flushScheduledAt at 0 and
            // does nothing.
            reset();
            this.pageStartTime = Calendar.getInstance().getTime().getTime();
            this.currentPage = activityClass.getSimpleName();
            // If no key call follows within 2 seconds, runnable_clear ends the page without
            // sending anything.
            scheduleClear();
        }
    }

    public void resetHashes() {
        if (isActive()) {
            hashCounts.clear();
        }
    }


    public void flush() {
        if (isActive()) {
            // Sends only when no keys remain; otherwise the flush waits for the last removeKey.
            scheduleFlush();
        }
    }

    public void addKey(String key) {
        checkNotNull(key);

        if (isActive()) {
            // Only the hash is stored, so two keys with equal hashCode count as one.
            addHash(key.hashCode());
        }
    }



    public void removeKey(String key) {
        checkNotNull(key);

        if (isActive()) {
            removeHash(key.hashCode());
        }
    }

    /**
     * If any value is missing, make it NullPointerException.
     * @param obj
     */
    public void checkNotNull(Object obj){
        if(obj == null) throw new NullPointerException();
    }

    /**
     * If current page exists.
     * @return
     */
    private boolean isActive() {
        if (!hasCurrentPage()) {
            return false;
        }
        // Any call that checks activity also keeps the page alive by cancelling its pending clear.
        cancelClear();
        return true;
    }

    private String buildUrl(String query) {
        String url = "http://" + (HiddenPreferences.getLocalServer().isEmpty() ? host : HiddenPreferences.getLocalServer().replaceFirst("^https?://", "") + "/stats") + "/sp?v=t1&" + query;
        return url;
    }

    /**
     * Sends the query to the host in a background task.
     */
    private void sendRequest(String query) {

        String url = buildUrl(query);
        // Throws NullPointerException before any task starts when setUserAgent was never called;
        // the query stays at the head of the queue and currentTask stays null.
        checkNotNull(userAgent);

        this.currentTask = new SendTask();
        this.currentTask.execute(url);
    }

    private void sendNext(){
        // At most one request is in flight: the head is sent only when no task is running, and
        // onRequestFinished posts the next send.
        if (this.currentTask == null && this.pendingEntries.size() > 0) {
            String query = this.pendingEntries.get(0);
            sendRequest(query);
        }
    }

    private String urlEncode(String str){
        String ret = "";
        try {
            // A null input encodes to an empty string.
            ret = str == null ? "" : URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    private String buildClientUrl(String page) {
        String url = "client://app.example/" + page;
        return url;
    }

    private String buildQuery(int interval, String url, String referrer) {
        // Parameters are joined as t, u and r; u and r arrive already URL-encoded.
        String query = "t=" + interval + "&" + "u=" + url + "&r=" + referrer;
        return query;
    }


    private class SendTask extends AsyncTask<String, Integer, Long> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Long doInBackground(String... urls) {

            String url = urls[0];
            Long result = (long) -1;
            DefaultHttpClient httpClient = null;

            try {
                // set request parameters(timeout)
                final HttpParams httpParams = new BasicHttpParams();
                // Connecting and waiting for data each give up after 4 seconds, which ends in the
                // IOException branch.
                HttpConnectionParams.setConnectionTimeout(httpParams, 4000);
                HttpConnectionParams.setSoTimeout(httpParams, 4000);

                httpClient = new DefaultHttpClient(httpParams);
                HttpRequestBase httpGet = new HttpGet(url);

                httpGet.setHeader("User-Agent", userAgent);
                // The Cookie header is sent only after setCookie.
                if (cookie != null) {
                    httpGet.setHeader("Cookie", cookie);
                }
                HttpResponse httpResponse = httpClient.execute(httpGet);
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                // Both 200 and 500 count as delivered, with result 1; any other status leaves -1
                // and is logged.
                if (statusCode == 200 || statusCode == 500) {
                    result = (long) 1;
                } else {
                    Log.e("SPLogManager", String.format("http error : %d", statusCode));
                }
            } catch (ClientProtocolException e) {
                Log.e("SPLogManager", "ClientProtocolException: " + e.getMessage());
            } catch (IOException e) {
                Log.e("SPLogManager", "IOException: " + e.getMessage());
            } finally {
                if (httpClient != null) {
                    // Shutting down the connection manager releases this per-request client's
                    // connections.
                    httpClient.getConnectionManager().shutdown();
                }
            }

            return result;
        }

        protected void onProgressUpdate(Integer... progress) {
          // do nothing
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        protected void onPostExecute(Long result) {
            onRequestFinished(result);
        }

        protected void onRequestFinished(Long result) {
            // Clears the in-flight marker first, so sendNext can start another task.
            currentTask = null;
            if(pendingEntries.size() > 0) {
                // The head is dropped whatever the result, so a failed query is not retried.
                pendingEntries.remove(0);
                if (pendingEntries.size() > 0) {
                    // Posted with no delay, so the next send starts from the handler after this
                    // callback returns.
                    handler.postDelayed(runnable_sendNext, 0);
                }
            }
        }
    }

    private void addHash(int hash) {
        // Over 50 distinct hashes the map is emptied before adding, so at most 51 entries remain.
        if (this.hashCounts.size() > 50){
            this.hashCounts.clear();
        }
        Integer jHash = new Integer(hash);
        // The lookup is skipped on an empty map, where it would give null anyway.
        Integer count = this.hashCounts.size() > 0 ? this.hashCounts.get(jHash) : null;
        if (count == null) {
            // 중복 없이 해당 해시를 추가한다.
            this.hashCounts.put(jHash, 1);
        }
    }

    private void removeHash(int hash) {
        Integer jHash = new Integer(hash);
        Integer count = this.hashCounts.get(jHash);
        if (count != null) {
            int i = count.intValue();
            // Counts above 1 are decremented; removing the last one deletes the entry and may
            // schedule the flush.
            if (i > 1) {
                Integer j = new Integer(i - 1);
                this.hashCounts.put(jHash, j);
            } else {
                this.hashCounts.remove(jHash);

                // 마지막 항목이 해제되면 약간의 여유시간을 두어 처리한다.
                scheduleFlush();
            }
        }
    }

    private void scheduleFlush() {
        // Runs only with no keys left and a page active; otherwise nothing is posted and
        // flushScheduledAt keeps its earlier value.
        if (this.hashCounts.size() == 0 && hasCurrentPage()) {
            this.flushScheduledAt = Calendar.getInstance().getTime().getTime();
            // Removing before posting keeps a single pending flush; a second call within 500 ms
            // moves both the flush and its recorded time later.
            this.handler.removeCallbacks(runnable_flush);
            this.handler.postDelayed(runnable_flush, 500);
        }
    }

    private boolean hasCurrentPage() {
        // Both must be set; reset clears both together.
        return this.pageStartTime > 0 && this.currentPage != null;
    }

    private void reset() {
        // Also cancels any pending clear, so a page already ended does not get a second reset.
        cancelClear();

        this.currentPage = null;
        this.pageStartTime = 0;
        this.flushScheduledAt = 0;
        this.hashCounts.clear();
    }

    private void scheduleClear() {
        // Cancelling first keeps at most one clear posted.
        cancelClear();

        this.clearScheduled = true;
        this.handler.postDelayed(runnable_clear, 2000);
    }

    private void cancelClear() {
        if (this.clearScheduled) {
            this.clearScheduled = false;
            this.handler.removeCallbacks(runnable_clear);
        }
    }
}
