/*
 * Stand-in server (not part of the app): the mobile web pages the app's WebViews load (area
 * /m/): the course page /{uriPath}, the lecture, task, notice, forum and info pages
 * /{uriPath}/{type}/{id}, a partner's page /ptnr/{uriPath} (the share dialog's partner link), the
 * flipped-learning page, attachment downloads (signed-in users only)
 * and the service's own pages of the settings (help, policy/terms, policy/privacy, policy/legal).
 * Pages are plain HTML built from the store; a lecture with a video carries its player data (the
 * JSON the page hands to the app's edWithJs.initVideoPlayer, with the user's resume position in
 * seconds, the video key and the title) in <script id="player-info">. Links and buttons call the
 * app's bridge (edWithJs: lecture, notice, debate, debateWrite, noticeWrite (staff), coursePoll;
 * a forum post's debateVote, debateShare, debateComment; onClickTag; externalLink from the
 * links in a text; initCommentEditor, initReplyEditor (new, or the user's own to edit),
 * initTaskPost, initTaskEdit, goQuizLecture), the loaded page reports itself
 * (onLoadedLecturePage or onLoadedBbsPage, setCommentCnt), and the app's answers
 * (mooc.externalInterface.callWeb) reload the page after a post or a like.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

import standin.Router.Reply;
import standin.Router.Req;

import static standin.ApiHandlers.role;
import static standin.Store.arr;
import static standin.Store.bool;
import static standin.Store.num;
import static standin.Store.obj;
import static standin.Store.str;

class WebPages {
    private final Store store;

    WebPages(Store store) {
        this.store = store;
    }

    Reply handle(Req r) {
        if (r.is("GET", "downloadFile", "fileDownload")) {
            return r.user == null ? Reply.html(401, page("Login required", "<h1>Log in to download this file.</h1>"))
                    : MediaHandlers.attachment(store, r.q("attachmentId"));
        }
        if (!"GET".equals(r.method)) {
            return Reply.notFound();
        }
        if (r.size() == 0 || r.is("GET", "flippedlearning")) {
            StringBuilder sb = new StringBuilder("<ul class=\"courses\">");
            for (JsonObject c : ApiHandlers.visibleCourses(store, 0, 0)) {
                sb.append("<li><a href=\"{base}/m/").append(esc(str(c, "uriPath"))).append("\">").append(esc(str(c, "name"))).append("</a></li>");
            }
            return Reply.html(200, page(r.size() == 0 ? "Courses" : "Flipped learning", "<h1>"
                    + (r.size() == 0 ? "Courses" : "Flipped learning") + "</h1>" + sb.append("</ul>")));
        }
        // The service's own pages (help, terms, privacy policy, legal notice), kept in the settings.
        JsonObject own = obj(obj(store.settings(), "pages"), r.size() == 2 ? r.seg(0) + "/" + r.seg(1) : r.seg(0));
        if (r.size() <= 2 && own.size() > 0) {
            return Reply.html(200, page(str(own, "title"), "<h1>" + esc(str(own, "title")) + "</h1>" + str(own, "body")));
        }
        // The partner's page the share dialog links to: ptnr/{partner's uriPath}.
        if (r.size() == 2 && "ptnr".equals(r.seg(0))) {
            JsonObject p = store.find("partners", "uriPath", r.seg(1));
            if (p == null) {
                return Reply.html(404, page("Not found", "<h1>Not found</h1><p>No partner " + esc(r.seg(1)) + ".</p>"));
            }
            StringBuilder sb = new StringBuilder("<h1>" + esc(str(p, "name")) + "</h1><p>" + esc(str(p, "intro")) + "</p><ul class=\"courses\">");
            for (JsonObject pc : ApiHandlers.visibleCourses(store, num(p, "id"), 0)) {
                sb.append("<li><a href=\"{base}/m/").append(esc(str(pc, "uriPath"))).append("\">").append(esc(str(pc, "name"))).append("</a></li>");
            }
            return Reply.html(200, page(str(p, "name"), sb.append("</ul>").toString()));
        }
        JsonObject c = store.find("courses", "uriPath", r.seg(0));
        if (c == null || bool(c, "hidden")) {
            return Reply.html(404, page("Not found", "<h1>Not found</h1><p>No course " + esc(r.seg(0)) + ".</p>"));
        }
        if (r.size() == 1) {
            return Reply.html(200, coursePage(c, r.user));
        }
        if (r.size() == 3) {
            return contentPage(c, r.seg(1).toLowerCase(Locale.ROOT), r.seg(2), r.user);
        }
        return Reply.html(404, page("Not found", "<h1>Not found</h1>"));
    }

    private String coursePage(JsonObject c, JsonObject user) {
        StringBuilder sb = new StringBuilder();
        sb.append("<h1>").append(esc(str(c, "name"))).append("</h1>");
        sb.append("<p class=\"prof\">").append(esc(str(c, "profName"))).append("</p>");
        sb.append("<div class=\"intro\">").append(links(str(c, "courseIntro"))).append("</div>");
        JsonObject intro = store.byId("lectures", str(c, "introLectureId"));
        if (intro != null) {
            JsonObject video = obj(intro, "video");
            sb.append("<script type=\"application/json\" id=\"intro-info\">").append(new com.google.gson.Gson().toJson(playerInfo(c, intro, user))).append("</script>");
            sb.append("<button onclick=\"edWithJs.initVideoPlayer(document.getElementById('intro-info').textContent, '0', '").append(js(str(video, "videoKey")))
                    .append("', '").append(js(str(intro, "title"))).append("')\">Watch ").append(esc(str(video, "title"))).append("</button>");
        }
        sb.append("<p class=\"status\">").append(ApiHandlers.roleStatus(store, c, user)).append("</p>");
        for (JsonObject ch : store.where("chapters", "courseId", num(c, "id"))) {
            sb.append("<h2>").append(esc(str(ch, "title"))).append("</h2><ul>");
            for (JsonObject l : store.where("lectures", "chapterId", num(ch, "id"))) {
                if (bool(l, "hidden")) {
                    continue;
                }
                boolean done = user != null && ApiHandlers.completed(store, l, num(user, "id"));
                sb.append("<li data-lecture-id=\"").append(num(l, "id")).append("\" data-type=\"").append(esc(str(l, "contType")))
                        .append("\"><a href=\"{base}/m/").append(esc(str(c, "uriPath"))).append("/lecture/").append(num(l, "id"))
                        .append("\" onclick=\"edWithJs.lecture('").append(bridgeType(str(l, "contType"))).append("', ").append(num(l, "id"))
                        .append("); return false;\">").append(esc(str(l, "title"))).append("</a>").append(done ? " <span class=\"done\">done</span>" : "").append("</li>");
            }
            sb.append("</ul>");
        }
        sb.append("<h2>Board</h2><ul>");
        for (JsonObject p : store.where("posts", "courseId", num(c, "id"))) {
            if (!"TASK".equals(str(p, "type"))) {
                String open = "NOTICE".equals(str(p, "type"))
                        ? "edWithJs.notice('" + num(p, "menuId") + "', '" + num(p, "id") + "')"
                        : "edWithJs.debate('" + num(p, "menuId") + "', '" + num(p, "id") + "', '" + js(str(p, "title")) + "')";
                sb.append("<li><a href=\"{base}/m/").append(esc(str(c, "uriPath"))).append("/").append(str(p, "type").toLowerCase(Locale.ROOT))
                        .append("/").append(num(p, "id")).append("\" onclick=\"").append(open).append("; return false;\">[")
                        .append(esc(str(p, "type"))).append("] ").append(esc(str(p, "title"))).append("</a>");
                if ("FORUM".equals(str(p, "type"))) {
                    sb.append(" <button onclick=\"edWithJs.debateVote(").append(num(p, "id")).append(")\">Like (")
                            .append(store.where("votes", "postId", num(p, "id")).size()).append(")</button>")
                            .append(" <button onclick=\"edWithJs.debateShare('").append(num(p, "id")).append("', '").append(js(str(p, "title")))
                            .append("')\">Share</button> <button onclick=\"edWithJs.debateComment('").append(num(p, "menuId")).append("', '")
                            .append(num(p, "id")).append("', '").append(js(str(p, "title"))).append("')\">Comment</button>").append(tags(p));
                }
                sb.append("</li>");
            }
        }
        sb.append("</ul>");
        for (JsonObject m : store.where("menus", "courseId", num(c, "id"))) {
            if ("FORUM".equals(str(m, "type"))) {
                sb.append("<button onclick=\"edWithJs.debateWrite('").append(num(m, "id")).append("')\">Write in ")
                        .append(esc(str(m, "title"))).append("</button>");
            }
            if ("NOTICE".equals(str(m, "type")) && role(store, c, user) >= 3) {
                sb.append("<button onclick=\"edWithJs.noticeWrite('").append(num(m, "id")).append("')\">Write in ")
                        .append(esc(str(m, "title"))).append("</button>");
            }
        }
        JsonObject poll = store.find("polls", "courseId", num(c, "id"));
        if (poll != null) {
            sb.append("<h2>Poll</h2><button onclick=\"edWithJs.coursePoll('").append(num(c, "id")).append("')\">")
                    .append(esc(str(poll, "title"))).append("</button>");
        }
        sb.append(CALL_WEB);
        return page(str(c, "name"), sb.toString());
    }

    private Reply contentPage(JsonObject c, String type, String id, JsonObject user) {
        boolean board = type.startsWith("notice") || type.startsWith("forum");
        JsonObject item = board ? store.byId("posts", id) : store.byId("lectures", id);
        if (item == null || num(item, "courseId") != num(c, "id") || bool(item, "hidden")) {
            return Reply.html(404, page("Not found", "<h1>Not found</h1><p>The page was deleted or hidden.</p>"));
        }
        if (!board && !bool(c, "publicType") && role(store, c, user) < 2) {
            return Reply.html(403, page(str(item, "title"), "<h1>" + esc(str(item, "title")) + "</h1><p>Join the course to see this lecture.</p>"));
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<h1>").append(esc(str(item, "title"))).append("</h1>");
        if (board) {
            JsonObject writer = store.byId("users", str(item, "userId"));
            sb.append("<p class=\"writer\">").append(esc(str(writer, "nickname"))).append(" · ").append(esc(str(item, "regYmdt"))).append("</p>");
            sb.append("<p class=\"votes\">").append(store.where("votes", "postId", num(item, "id")).size()).append(" votes</p>");
        }
        sb.append("<div class=\"content\">").append(links(str(item, "content"))).append("</div>").append(board ? tags(item) : "");
        if (!board && item.has("video")) {
            JsonObject info = playerInfo(c, item, user);
            JsonObject video = obj(item, "video");
            // Gson's default HTML escaping keeps "</script>" in a text from closing the element.
            sb.append("<script type=\"application/json\" id=\"player-info\">").append(new com.google.gson.Gson().toJson(info)).append("</script>");
            sb.append("<button onclick=\"edWithJs.initVideoPlayer(document.getElementById('player-info').textContent, '")
                    .append(resumeSeconds(item, user)).append("', '").append(js(str(video, "videoKey"))).append("', '")
                    .append(js(str(item, "title"))).append("')\">Play ").append(esc(str(video, "title"))).append("</button>");
        }
        if ("TASK".equalsIgnoreCase(str(item, "contType")) && user != null) {
            JsonObject mine = null;
            for (JsonObject p : store.where("posts", "lectureId", num(item, "id"))) {
                if (num(p, "userId") == num(user, "id")) {
                    mine = p;
                    sb.append("<div class=\"submission\"><h2>Your submission</h2>").append(str(p, "content")).append("</div>");
                }
            }
            if (mine == null) {
                sb.append("<button onclick=\"edWithJs.initTaskPost('").append(num(c, "id")).append("', '").append(num(item, "id"))
                        .append("', '").append(num(item, "bbsId")).append("')\">Submit</button>");
            } else {
                JsonObject task = new JsonObject();
                task.addProperty("id", num(item, "id"));
                task.addProperty("courseId", num(c, "id"));
                task.addProperty("bbsId", num(item, "bbsId"));
                task.addProperty("title", str(item, "title"));
                sb.append("<button onclick=\"edWithJs.initTaskEdit('").append(js(task.toString())).append("')\">Modify</button>");
            }
        }
        if ("QUIZ".equalsIgnoreCase(str(item, "contType"))) {
            JsonObject q = store.find("quizzes", "lectureId", num(item, "id"));
            sb.append("<p class=\"quiz\">").append(arr(q, "questions").size()).append(" questions</p>");
            sb.append("<button onclick=\"edWithJs.goQuizLecture('").append(num(c, "id")).append("', '").append(num(item, "id"))
                    .append("')\">Take the quiz</button>");
        }
        String kind = board ? (type.startsWith("notice") ? "notice" : "forum") : type;
        sb.append("<button onclick=\"edWithJs.initCommentEditor('', '").append(kind).append("', '").append(num(item, "id"))
                .append("')\">Comment</button>");
        sb.append("<h2>Comments</h2><ul class=\"comments\">");
        int count = 0;
        for (JsonObject cm : store.where("comments", "typeId", num(item, "id"))) {
            String t = str(cm, "type");
            boolean sameKind = board ? t.startsWith(kind) : !t.startsWith("notice") && !t.startsWith("forum");
            if (!sameKind || !visible(cm, c, user)) {
                continue;
            }
            count++;
            String edit = mine(cm, user) ? " <button onclick=\"edWithJs.initCommentEditor('" + js(editInfo(cm).toString()) + "', '" + kind + "', '"
                    + num(item, "id") + "')\">Edit</button>" : "";
            sb.append(commentItem(cm).replace("</li>", edit + " <button onclick=\"edWithJs.initReplyEditor('', '" + num(cm, "id") + "')\">Reply</button></li>"));
            List<JsonObject> replies = store.where("replies", "commentId", num(cm, "id"));
            if (!replies.isEmpty()) {
                sb.append("<ul class=\"replies\">");
                for (JsonObject rp : replies) {
                    if (visible(rp, c, user)) {
                        String editReply = mine(rp, user) ? " <button onclick=\"edWithJs.initReplyEditor('" + js(editInfo(rp).toString()) + "', '"
                                + num(cm, "id") + "')\">Edit</button>" : "";
                        sb.append(commentItem(rp).replace("data-comment-id", "data-reply-id").replace("</li>", editReply + "</li>"));
                    }
                }
                sb.append("</ul>");
            }
        }
        sb.append("</ul>");
        sb.append(CALL_WEB).append("<script>if (window.edWithJs) {");
        if (board) {
            JsonObject bbs = new JsonObject();
            bbs.addProperty("id", num(item, "id"));
            bbs.addProperty("bbsId", num(item, "menuId"));
            bbs.addProperty("courseId", num(c, "id"));
            bbs.addProperty("title", str(item, "title"));
            bbs.addProperty("isMyWriting", user != null && num(item, "userId") == num(user, "id"));
            bbs.addProperty("isEditable", role(store, c, user) >= 3);
            sb.append("edWithJs.onLoadedBbsPage('").append(kind).append("', '").append(scriptText(bbs.toString())).append("');");
        } else {
            sb.append("edWithJs.onLoadedLecturePage('").append("TASK".equalsIgnoreCase(str(item, "contType")) ? "task" : type).append("', '").append(num(item, "id")).append("', '")
                    .append(scriptText(str(item, "title"))).append("', true);");
        }
        sb.append("edWithJs.setCommentCnt('").append(count).append("');}</script>");
        return Reply.html(200, page(str(item, "title"), sb.toString()));
    }

    private boolean visible(JsonObject cm, JsonObject c, JsonObject user) {
        return !bool(cm, "isPrivate") || (user != null && (num(cm, "userId") == num(user, "id") || role(store, c, user) >= 3));
    }

    private static boolean mine(JsonObject row, JsonObject user) {
        return user != null && num(row, "userId") == num(user, "id");
    }

    /** A comment or reply as the page hands it to the app's editor (CommentInfo). */
    private static JsonObject editInfo(JsonObject cm) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(cm, "id"));
        o.addProperty("type", str(cm, "type"));
        o.addProperty("typeId", num(cm, "typeId"));
        o.addProperty("content", str(cm, "content"));
        o.addProperty("removedTagContent", str(cm, "content").replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]+>", ""));
        o.addProperty("isPrivate", bool(cm, "isPrivate"));
        o.add("aMaterials", arr(cm, "aMaterials").deepCopy());
        return o;
    }

    /** A post's tags, each a button that searches for it. */
    private static String tags(JsonObject post) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement t : arr(post, "tags")) {
            String name = str(t.getAsJsonObject(), "name");
            sb.append(" <button onclick=\"edWithJs.onClickTag('").append(js(name)).append("')\">#").append(esc(name)).append("</button>");
        }
        return sb.toString();
    }

    /** Content whose links open through the app (edWithJs.externalLink), as the site's pages do. */
    private static String links(String html) {
        return html.replaceAll("<a href=\"([^\"']*)\">", "<a href=\"$1\" onclick=\"edWithJs.externalLink('$1'); return false;\">");
    }

    private String commentItem(JsonObject cm) {
        JsonObject writer = store.byId("users", str(cm, "userId"));
        StringBuilder sb = new StringBuilder("<li data-comment-id=\"" + num(cm, "id") + "\"><b>" + esc(str(writer, "nickname")) + "</b> ");
        sb.append(str(cm, "content"));
        for (JsonElement m : arr(cm, "aMaterials")) {
            JsonObject mat = m.getAsJsonObject();
            sb.append(" <a href=\"").append(esc(str(mat, "image").isEmpty() ? "{base}/m" + str(mat, "downloadPath") : str(mat, "image")))
                    .append("\">").append(esc(str(mat, "filename"))).append("</a>");
        }
        return sb.append("</li>").toString();
    }

    /** Where the user left the lecture's video, in seconds (its saved start position), "0" if nowhere. */
    private String resumeSeconds(JsonObject lecture, JsonObject user) {
        if (user != null) {
            for (JsonObject rec : store.where("videoRecords", "lectureId", num(lecture, "id"))) {
                if (num(rec, "userId") == num(user, "id") && num(rec, "postId") == num(obj(lecture, "video"), "postId")) {
                    return String.valueOf(num(rec, "startTime"));
                }
            }
        }
        return "0";
    }

    /** The player data of a lecture's video, in the shape the app's PlayerInfo reads. */
    JsonObject playerInfo(JsonObject c, JsonObject lecture, JsonObject user) {
        JsonObject video = obj(lecture, "video");
        int lid = num(lecture, "id");
        String key = str(video, "videoKey");
        JsonObject o = new JsonObject();
        o.addProperty("postSubject", str(video, "title"));
        o.addProperty("postUrl", "{base}/m/" + str(c, "uriPath") + "/lecture/" + lid);
        o.addProperty("postKey", key);
        o.addProperty("writerNickName", str(c, "profName"));
        o.addProperty("serviceId", str(video, "serviceId"));
        o.addProperty("masterVideoId", key);
        o.addProperty("playCount", String.valueOf(store.where("playLogs", "lectureId", lid).size()));
        o.add("thumbnails", arr(video, "thumbnails").deepCopy());
        JsonArray captions = new JsonArray();
        for (JsonElement e : arr(video, "captions")) {
            JsonObject cap = e.getAsJsonObject();
            String locale = str(cap, "locale");
            JsonObject o2 = new JsonObject();
            o2.addProperty("language", locale.split("_")[0]);
            o2.addProperty("country", locale.contains("_") ? locale.split("_")[1] : "");
            o2.addProperty("src", "{base}/files/captions/" + lid + "/" + locale + ".vtt");
            o2.addProperty("srclang", locale);
            o2.addProperty("label", str(cap, "label"));
            captions.add(o2);
        }
        o.add("captions", captions);
        o.addProperty("canScrap", String.valueOf(bool(video, "canScrap")));
        JsonArray encodings = arr(video, "encodings");
        o.addProperty("isMultiTrack", String.valueOf(encodings.size() > 1));
        JsonObject top = new JsonObject();
        for (JsonElement e : encodings) {
            top = num(e.getAsJsonObject(), "height") > num(top, "height") ? e.getAsJsonObject() : top;
        }
        o.addProperty("dimension", num(top, "width") + "x" + num(top, "height"));
        JsonArray list = new JsonArray();
        for (JsonElement e : encodings) {
            JsonObject enc = e.getAsJsonObject();
            int height = num(enc, "height");
            JsonObject v = new JsonObject();
            v.addProperty("videoId", key);
            v.addProperty("videoKey", key);
            v.addProperty("encodingOptionId", String.valueOf(height));
            v.addProperty("encodingOptionName", height + "P");
            v.addProperty("encodingOptionAlias", height + "P");
            v.addProperty("videoBitrate", String.valueOf(num(enc, "videoBitrate")));
            v.addProperty("audioBitrate", String.valueOf(num(enc, "audioBitrate")));
            v.addProperty("playTime", String.valueOf(num(video, "durationSec")));
            v.addProperty("titleImageUrl", str(c, "introImageUrl"));
            v.addProperty("isP2P", "false");
            v.addProperty("width", String.valueOf(num(enc, "width")));
            v.addProperty("height", String.valueOf(height));
            v.addProperty("p2pMetafileUrl", "");
            v.addProperty("playUrl", "{base}/files/video/" + lid + "/" + height + ".mp4");
            v.addProperty("videoUrl", "{base}/files/video/" + lid + "/" + height + ".mp4");
            list.add(v);
        }
        o.add("videoList", list);
        o.addProperty("videoListSize", String.valueOf(list.size()));
        o.addProperty("hasVideoSlide", store.find("slides", "vid", key) != null);
        JsonArray positions = new JsonArray();
        boolean ownListed = false;
        if (user != null) {
            for (JsonObject rec : store.where("videoRecords", "lectureId", lid)) {
                if (num(rec, "userId") == num(user, "id")) {
                    JsonObject p = new JsonObject();
                    p.addProperty("postId", num(rec, "postId"));
                    p.addProperty("videoTitle", str(rec, "videoTitle"));
                    p.addProperty("startTime", num(rec, "startTime"));
                    positions.add(p);
                    ownListed |= num(rec, "postId") == num(video, "postId");
                }
            }
        }
        if (!ownListed) {
            JsonObject p = new JsonObject();
            p.addProperty("postId", num(video, "postId"));
            p.addProperty("videoTitle", str(video, "title"));
            p.addProperty("startTime", 0);
            positions.add(p);
        }
        o.add("lastPositions", positions);
        o.addProperty("postId", num(video, "postId"));
        o.addProperty("materialId", num(video, "materialId"));
        o.addProperty("downloadable", bool(video, "downloadable"));
        o.add("videoIndexList", arr(video, "indexes").deepCopy());
        JsonObject log = new JsonObject();
        log.addProperty("logKey", store.newToken());
        log.addProperty("accessType", "MOBILE_APP");
        log.addProperty("userId", user == null ? "0" : String.valueOf(num(user, "id")));
        log.addProperty("courseId", String.valueOf(num(c, "id")));
        log.addProperty("lectureId", String.valueOf(lid));
        log.addProperty("postId", String.valueOf(num(video, "postId")));
        log.addProperty("videoId", key);
        log.addProperty("videoType", "LECTURE");
        log.addProperty("videoTypeId", String.valueOf(lid));
        log.addProperty("startTime", "0");
        log.addProperty("playType", "STREAMING");
        log.addProperty("playTime", String.valueOf(num(video, "durationSec")));
        o.add("videoPlayLog", log);
        o.addProperty("youTubeVideoId", str(video, "youTubeVideoId"));
        o.addProperty("start", "");
        o.addProperty("end", "");
        return o;
    }

    /** The page's side of the app's answers: a finished post or edit reloads the page. */
    private static final String CALL_WEB = "<script>var mooc = {externalInterface: {callWeb: function (name) {"
            + " if (/^onComplete|^onChangeVoted$|^reloadLectureList$/.test(name)) { location.reload(); } }}};</script>";

    /** The lecture type the app's edWithJs.lecture takes for a lecture's contType. */
    private static String bridgeType(String contType) {
        return "QUIZ".equalsIgnoreCase(contType) || "TASK".equalsIgnoreCase(contType) ? contType.toUpperCase(Locale.ROOT) : "LECTURE";
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    /** A text for a single-quoted JavaScript string inside an HTML attribute. */
    private static String js(String s) {
        return esc(s.replace("\\", "\\\\").replace("'", "\\'"));
    }

    /** A text for a single-quoted JavaScript string inside a script element. */
    private static String scriptText(String s) {
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("</", "<\\/");
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
