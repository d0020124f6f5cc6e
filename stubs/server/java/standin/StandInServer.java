/*
 * Stand-in server (not part of the app). It stands in for every host the app talks to: the
 * course API (EdonRestClient's api host, RetrofitCreator's base), the mobile web host (course and
 * lecture pages; also the sign-in SDK's host), the upload host, the video-slide, audio-platform
 * and dictionary APIs, the sign-in provider's region lookup, and the statistics (ACE, SpLog) and
 * crash collectors. It does the work over its own store (Store), seeded from
 * stubs/server/seed.json: logins check passwords and issue session tokens (the NEO_SES cookie),
 * posts are kept and later answers come from them, quizzes are scored here.
 *
 * Run: java -cp <classes>:gson-2.8.5.jar standin.StandInServer [port [seed.json]]
 *   port 0 (the default) takes any free port; the address is printed. Only 127.0.0.1 is bound.
 * In the same JVM: StandInServer s = StandInServer.start(0); s.baseUrl(); s.store(); s.stop();
 *
 * One port, one prefix per host, so that paths of different hosts never meet:
 *   /api/        course API: EdonRestClient.apiBaseUrl and RetrofitCreator.baseUrl = {base}/api/
 *   /m/          mobile web host: getMobileBaseUrl() = {base}/m/, getMobileHost() = {base}/m,
 *                RetrofitCreator.mobileBaseUrl and the sign-in SDK's token host = {base}/m
 *   /upload/     upload host: uploadBaseUrl = {base}/upload/ (any path below it takes the upload)
 *   /videoslide/ VideoSlideConfig.getVideoSlideBaseUrl() = {base}/videoslide/
 *   /audio/      VideoSlideConfig.getAudioPlatformBaseUrl() = {base}/audio/
 *   /dict/       VideoSlideConfig.getDictionaryBaseUrl2() = {base}/dict/
 *   /ace/        VideoSlideConfig.getAceBaseUrl() = {base}/ace/ and the app's statistics host
 *                (EdwithApp's "http://stats-collector.example") = {base}/ace
 *   /stats/      SpLogManager host ("stats.example", used as "http://" + host) = 127.0.0.1:PORT/stats
 *   /crash/      crash collector (EdwithApp's "crash-collector.example")
 *   /provider/   sign-in provider lookup (https://global.apis.provider.example/...) = {base}/provider/
 *   /files/      files this server makes; replies name them with absolute {base}/files/ URLs
 * where {base} is http://127.0.0.1:PORT. Repeated slashes count as one ("//nativeAppVersion").
 *
 * Sign-in SDK manifest meta-data for this server (com.nhn.android.neoid.url.*): defaultHost
 * {base}/m, idLogin /neoid/login, join /neoid/join, tokenLogin /neoid/tokenLogin, checkToken
 * /neoid/checkToken, revokeToken /neoid/revokeToken, getProfile /neoid/getProfile; finish pattern
 * "%s/m/neoid/finish", closeWebView pattern "%s/m/neoid/close" (%s = host pattern).
 *
 * Replies of /api/ are {"status", "code" ("success" or another code), "message", "data"}. A call
 * that needs a login and has no valid NEO_SES cookie gets HTTP 400 with data "UNAUTHORIZED".
 *
 * Endpoints (L = needs login):
 *  /api/  partners; partners/{id}; partners/{id}/key-visual; partners/{id}/home (curated and per
 *         category sections); home/categories; home/sections/categories/{c}/courses ?limit ?offset
 *         ?partnerId; home/courses ?offset ?partnerId; main/contents; main-partner; my-partner
 *         (GET: the user's or the main partner; PUT L {"partnerId"} sets it); nativeAppVersion
 *         ?deviceType ?appVersion (NEED_REINSTALL / EXIST_UPDATE / ALREADY_LATEST against the
 *         settings); searchCourse ?max ?offset ?order ?searchText; courseByName ?name
 *         mypage/* L: to-do (open deadlines of enrolled courses not yet done), news, news/more
 *         ?newsId (20 per page, older than newsId), news/read PUT {"newsId"}, news/confirmation-all
 *         PUT, badge-count (today's to-dos, unconfirmed news), join-courses (joinCourseStatus wait,
 *         upcoming, open, pass or noPass; progress from completed lectures), manage-courses
 *         (courses the user teaches, with counts)
 *         user-info/* L: is-creator; setting; setting/profile; setting/account;
 *         setting/profile/{profileImage|birthday|gender|nickname} PUT; setting/enable-push PUT;
 *         setting/push/{courses|contents|time} GET and PUT ({"id","enabledPush"} or {"key","value"});
 *         setting/account/pwd/confirm POST form password; pwd/change PUT {"oldPassword","newPwd"};
 *         pwd/register PUT {"newPwd"}
 *         device POST form deviceToken, androidId; device/user L PUT {"deviceToken","androidId"}
 *         binds it to the user, DELETE ?deviceToken unbinds
 *         courses/{c} (id or uriPath); courses/{c}/lecture/{id}; courses/{c}/role-priority (1 guest
 *         .. 5 admin, UserCourseRoleStatus code); courses/{c}/exist-content/{type}/{typeId}
 *         courses/{c}/course-request L POST form answer (NORMAL, REQUEST when the course needs
 *         approval, NOT_IN_REGISTRATION_PERIOD before it opens); regist-wait-students L (staff)
 *         ?max ?offset; regist-accept | regist-reject L (staff) POST form userList=ids (data: how
 *         many still wait, as totaltCount)
 *         courses/{c}/poll L GET, POST form masterMappingId, detailId (one vote per user, counts)
 *         courses/{c}/quiz/{lectureId|quizId} ?retry=true (SHOW_MESSAGE, GO_RESULT or the quiz);
 *         quiz/{id}/show-quiz-result L; quiz/{id}/answer-check L POST {"questionId","answerList"}
 *         (self quizzes); quiz/{id}/quiz-submit L POST {"quizId","modYmdt","questionList"} scored
 *         here, completes the lecture
 *         courses/{c}/{type}/{typeId}/comments[/] L POST; .../comments/{id} L PUT (writer);
 *         courses/{c}/comments/{id}/replies L POST; .../replies/{rid} L PUT; courses/{c}/report L
 *         POST form postType, postId; courses/{c}/vote L POST ?postType ?postId (toggles)
 *         courses/{c}/menus/{menuId}/{notices|forums|tasks} L POST; .../{type}/{id}/edit L GET;
 *         .../{type}/{id} L PUT, DELETE (notices: staff; tasks: one per user, completes it)
 *         {uriPath}/lecture/{lid}/video/{postId}/bookmark and /bookmark-loop L GET ?postType, POST,
 *         DELETE .../{id}; {uriPath}/lecture/{lid}/record-start-position L POST [items]
 *         video/play/log L POST (kept; 90% progress completes the lecture);
 *         video-info/download-link/{materialId} L (encodings and captions to download)
 *  /m/    {uriPath} course page; ptnr/{uriPath} partner page; {uriPath}/{lecture|notice|forum|infoPages}/{id} page with comments
 *         and the player data; flippedlearning; downloadFile/fileDownload?attachmentId L; help,
 *         policy/{terms|privacy|legal} (the service's pages, from the settings' "pages")
 *         neoid/login GET form, POST form id, password (redirects to neoid/finish?code=);
 *         neoid/finish ?code (session token in rtn_data and Set-Cookie NEO_SES); neoid/tokenLogin
 *         ?snsCd ?snsToken ... (linked: logged in; else mode=join with snsInfo); neoid/join GET
 *         form, POST form email, password, nickname, snsInfo; neoid/checkToken ?token;
 *         neoid/revokeToken ?token; neoid/getProfile ?token; neoid/close
 *  /provider/gpop/v1/connections.json ?serviceId
 *  /upload/** POST multipart myFile [commonYn] L -> {"status":100, "data":{"url","detail"}}
 *  /files/images/{name}, attachments/{id}/{name}, video/{lectureId}/{480|720}.mp4,
 *         captions/{lectureId}/{locale}.ttml|.vtt, slides/{storyNo}/{page}.png,
 *         audio/{audioId}/playlist.m3u8 and /{n}.wav, pron/{word}.wav
 *  /videoslide/{videoId} ?languageCode; /videoslide/story/{storyNo}/pageList/{langNo}
 *  /audio/audiopapiapp/play/app/audio/{audioId}; /audio/audio/pc and /audio/audiostat/quality.html
 *         POST form p (header x-audiop-partner-key required)
 *         /videoslide/ and /audio/ take only URLs signed as HmacUtils.signUrl does (?..&ts&hmac)
 *         with the key in the system property mooc.videoslide.hmacKey; unset, anything is taken
 *  /dict/en/ko/video/{query}; /dict/detail/{query}; /dict/search.nhn ?query
 *  /ace/m ?sn ?t ...; /stats/sp ?v ?t ?u ?r; /crash/** POST   (kept in statsEvents, crashReports)
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {
    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;

    private StandInServer(HttpServer server, ExecutorService executor, Store store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
    }

    /** Starts on 127.0.0.1 and the port (0 = any free one) with the default seed. */
    public static StandInServer start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts with the given seed file (null = the default seed). */
    public static StandInServer start(int port, Path seed) throws IOException {
        Store store = Store.load(seed);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", new Router(store));
        server.setExecutor(executor);
        server.start();
        return new StandInServer(server, executor, store);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, the {base} of the prefixes above. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = args.length > 1 ? Path.of(args[1]) : null;
        StandInServer s = start(port, seed);
        System.out.println("stand-in server on " + s.baseUrl());
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }
}
