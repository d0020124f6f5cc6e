/*
 * Stand-in server (not part of the app): the REST API inside one course (area /api/): course and
 * lecture info, role, registration and approval, poll, quizzes (scored here), comments and
 * replies, reports, votes, board and task posts, and the player's bookmarks, loops, resume points
 * and download links. Returns null for paths it does not own.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Router.Reply;
import standin.Router.Req;

import static standin.ApiHandlers.complete;
import static standin.ApiHandlers.courseInfo;
import static standin.ApiHandlers.intOr;
import static standin.ApiHandlers.news;
import static standin.ApiHandlers.role;
import static standin.ApiHandlers.roleStatus;
import static standin.ApiHandlers.target;
import static standin.Store.arr;
import static standin.Store.bool;
import static standin.Store.num;
import static standin.Store.obj;
import static standin.Store.str;

class CourseHandlers {
    private final Store store;

    CourseHandlers(Store store) {
        this.store = store;
    }

    Reply handle(Req r) {
        if ("courses".equals(r.seg(0)) && r.size() >= 2) {
            JsonObject c = course(r.seg(1));
            if (c == null) {
                return Reply.fail(404, "no such course: " + r.seg(1));
            }
            return inCourse(r, c);
        }
        if (r.is("GET", "video-info", "download-link", "*")) {
            return downloadLink(r);
        }
        if ("lecture".equals(r.seg(1)) && r.size() >= 4) {
            JsonObject c = store.find("courses", "uriPath", r.seg(0));
            if (c != null) {
                return r.user == null ? Reply.unauthorized() : player(r, c);
            }
        }
        return null;
    }

    private JsonObject course(String idOrUri) {
        JsonObject c = store.byId("courses", idOrUri);
        return c != null ? c : store.find("courses", "uriPath", idOrUri);
    }

    private Reply inCourse(Req r, JsonObject c) {
        String what = r.seg(2);
        if (r.is("GET", "courses", "*")) {
            c.addProperty("accessUserCnt", num(c, "accessUserCnt") + 1);
            return Reply.ok(courseInfo(store, c, r.user));
        }
        if (r.is("GET", "courses", "*", "lecture", "*")) {
            JsonObject l = lecture(c, r.seg(3));
            return l == null ? Reply.fail(404, "no such lecture") : Reply.ok(lectureInfo(l, r.user));
        }
        if (r.is("GET", "courses", "*", "role-priority")) {
            JsonObject data = new JsonObject();
            data.addProperty("courseId", num(c, "id"));
            data.addProperty("rolePriority", role(store, c, r.user));
            JsonObject status = new JsonObject();
            status.addProperty("code", roleStatus(store, c, r.user));
            data.add("userCourseRoleStatus", status);
            data.addProperty("termType", str(c, "termType"));
            return Reply.ok(data);
        }
        if (r.is("GET", "courses", "*", "exist-content", "*", "*")) {
            return existContent(c, r.seg(3), r.seg(4));
        }
        if (r.is("GET", "courses", "*", "poll") || r.is("POST", "courses", "*", "poll")) {
            return poll(r, c);
        }
        if ("quiz".equals(what) && r.size() >= 4) {
            return quiz(r, c);
        }
        if (r.user == null) {
            return Reply.unauthorized();
        }
        if (r.is("POST", "courses", "*", "course-request")) {
            return register(r, c);
        }
        if (r.is("GET", "courses", "*", "regist-wait-students")) {
            return waitingStudents(r, c);
        }
        if (r.is("POST", "courses", "*", "regist-accept") || r.is("POST", "courses", "*", "regist-reject")) {
            return approve(r, c, "regist-accept".equals(what));
        }
        if (r.is("POST", "courses", "*", "report")) {
            return report(r, c);
        }
        if (r.is("POST", "courses", "*", "vote")) {
            return vote(r, c);
        }
        if ("menus".equals(what)) {
            return menus(r, c);
        }
        if ("comments".equals(what) && r.size() >= 5 && "replies".equals(r.seg(4))) {
            return reply(r, c);
        }
        if (r.size() >= 5 && "comments".equals(r.seg(4))) {
            return comment(r, c);
        }
        return Reply.notFound();
    }

    // ---- course and lecture info ----

    private JsonObject lecture(JsonObject c, String id) {
        JsonObject l = store.byId("lectures", id);
        return l != null && num(l, "courseId") == num(c, "id") && !bool(l, "hidden") ? l : null;
    }

    private JsonObject lectureInfo(JsonObject l, JsonObject user) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "courseId", "chapterId", "bbsId"}) {
            o.addProperty(k, num(l, k));
        }
        o.addProperty("title", str(l, "title"));
        o.addProperty("contType", str(l, "contType"));
        o.addProperty("startYmdt", str(l, "startYmdt"));
        o.addProperty("endYmdt", str(l, "endYmdt"));
        Date start = Store.parse(str(l, "startYmdt"));
        o.addProperty("open", (!l.has("open") || bool(l, "open")) && (start == null || start.getTime() <= System.currentTimeMillis()));
        o.addProperty("isComplete", user != null && ApiHandlers.completed(store, l, num(user, "id")));
        return o;
    }

    /** Whether a deep link's target still exists: {status, desc}. */
    private Reply existContent(JsonObject c, String type, String typeId) {
        boolean found;
        String what;
        switch (type.toUpperCase(Locale.ROOT)) {
            case "COURSE":
            case "COURSE_MAIN":
            case "MANAGE":
                found = !bool(c, "hidden");
                what = "course";
                break;
            case "FORUM":
            case "NOTICE":
                JsonObject post = store.byId("posts", typeId);
                found = post != null && num(post, "courseId") == num(c, "id") && type.equalsIgnoreCase(str(post, "type"));
                what = type.toLowerCase(Locale.ROOT) + " post";
                break;
            default:
                found = lecture(c, typeId) != null;
                what = "lecture";
                break;
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", found);
        data.addProperty("desc", found ? "" : "The " + what + " was deleted or hidden.");
        return Reply.ok(data);
    }

    // ---- registration ----

    /** Enrols the user; courses that need approval keep the request (with its answer) for the staff. */
    private Reply register(Req r, JsonObject c) {
        String status = roleStatus(store, c, r.user);
        if (!"REGISTRATION_PERIOD".equals(status)) {
            return Reply.json(200, Router.envelope(200, "success", "status " + status, new JsonPrimitive(status)));
        }
        if (bool(c, "useQuestion") && r.param("answer").trim().isEmpty()) {
            return Reply.fail(400, "this course asks a question before registration");
        }
        JsonObject e = new JsonObject();
        e.addProperty("courseId", num(c, "id"));
        e.addProperty("userId", r.userId());
        e.addProperty("answer", r.param("answer"));
        e.addProperty("regYmdt", Store.now());
        e.addProperty("status", bool(c, "approval") ? "REQUEST" : "NORMAL");
        store.insert("enrollments", e);
        String result;
        if (bool(c, "approval")) {
            result = "REQUEST";
            for (JsonElement s : arr(c, "staff")) {
                news(store, num(s.getAsJsonObject(), "userId"), "REQUEST_COURSE", c, str(c, "name"),
                        str(r.user, "nickname") + " asked to join " + str(c, "name"), target("MANAGE", c, num(c, "id")));
            }
        } else {
            result = "upcoming".equals(ApiHandlers.courseState(c)) ? "NOT_IN_REGISTRATION_PERIOD" : "NORMAL";
        }
        return Reply.json(200, Router.envelope(200, "success", "registered", new JsonPrimitive(result)));
    }

    private Reply waitingStudents(Req r, JsonObject c) {
        if (role(store, c, r.user) < 3) {
            return Reply.fail(403, "only the course staff see registration requests");
        }
        List<JsonObject> waiting = new ArrayList<>();
        for (JsonObject e : store.where("enrollments", "courseId", num(c, "id"))) {
            if ("REQUEST".equals(str(e, "status"))) {
                waiting.add(e);
            }
        }
        if ("desc".equalsIgnoreCase(r.q("orderBy"))) {
            waiting.sort((a, b) -> num(b, "id") - num(a, "id"));
        }
        int offset = Math.max(0, intOr(r.q("offset"), 0));
        int max = Math.max(1, intOr(r.q("max"), 20));
        JsonArray list = new JsonArray();
        for (int i = offset; i < waiting.size() && list.size() < max; i++) {
            JsonObject e = waiting.get(i);
            JsonObject u = store.byId("users", str(e, "userId"));
            JsonObject o = new JsonObject();
            o.addProperty("id", num(e, "id"));
            o.addProperty("secUserId", num(u, "id"));
            o.addProperty("nickName", str(u, "nickname"));
            o.addProperty("decryptionEmail", str(u, "email"));
            o.addProperty("profImageUrl", str(u, "profImageUrl"));
            o.addProperty("answer", str(e, "answer"));
            o.addProperty("regYmdt", str(e, "regYmdt"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("studentList", list);
        data.addProperty("totaltCount", waiting.size());
        return Reply.ok(data);
    }

    private Reply approve(Req r, JsonObject c, boolean accept) {
        if (role(store, c, r.user) < 3) {
            return Reply.fail(403, "only the course staff answer registration requests");
        }
        int done = 0;
        for (String id : r.param("userList").split(",")) {
            JsonObject u = store.byId("users", id.trim());
            JsonObject e = u == null ? null : ApiHandlers.enrollment(store, c, u);
            if (e == null || !"REQUEST".equals(str(e, "status"))) {
                continue;
            }
            e.addProperty("status", accept ? "NORMAL" : "REJECT");
            e.addProperty("answeredBy", r.userId());
            news(store, num(u, "id"), accept ? "CONFIRM_COURSE" : "REJECT_COURSE", c, str(c, "name"),
                    (accept ? "You can now take " : "Your request was declined: ") + str(c, "name"), target("COURSE", c, num(c, "id")));
            done++;
        }
        if (done == 0) {
            return Reply.fail(400, "none of these users is waiting");
        }
        int waiting = 0;
        for (JsonObject e : store.where("enrollments", "courseId", num(c, "id"))) {
            waiting += "REQUEST".equals(str(e, "status")) ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("totaltCount", waiting);
        return Reply.json(200, Router.envelope(200, "success", done + (accept ? " approved" : " rejected"), data));
    }

    // ---- poll ----

    private Reply poll(Req r, JsonObject c) {
        JsonObject p = store.find("polls", "courseId", num(c, "id"));
        if (p == null) {
            return Reply.fail(404, "this course has no poll");
        }
        if (r.user == null) {
            return Reply.unauthorized();
        }
        JsonObject mine = null;
        for (JsonObject v : store.where("pollVotes", "pollId", num(p, "id"))) {
            if (num(v, "userId") == r.userId()) {
                mine = v;
            }
        }
        if ("POST".equals(r.method)) {
            if (role(store, c, r.user) < 2) {
                return Reply.fail(403, "only students of the course answer its poll");
            }
            if (intOr(r.param("masterMappingId"), -1) != num(p, "id")) {
                return Reply.fail(400, "wrong poll");
            }
            int detail = intOr(r.param("detailId"), -1);
            boolean known = false;
            for (JsonElement a : arr(p, "answers")) {
                known |= num(a.getAsJsonObject(), "detailId") == detail;
            }
            if (!known) {
                return Reply.fail(400, "no such answer");
            }
            if (mine == null) {
                mine = new JsonObject();
                mine.addProperty("pollId", num(p, "id"));
                mine.addProperty("userId", r.userId());
                store.insert("pollVotes", mine);
            }
            mine.addProperty("detailId", detail);
            mine.addProperty("regYmdt", Store.now());
        }
        List<JsonObject> votes = store.where("pollVotes", "pollId", num(p, "id"));
        JsonObject data = new JsonObject();
        data.addProperty("title", str(p, "title"));
        data.addProperty("pollMasterMappingId", num(p, "id"));
        data.addProperty("selectedDetailId", mine == null ? 0 : num(mine, "detailId"));
        String show = str(p, "showResult");
        data.addProperty("showResult", "ALWAYS".equalsIgnoreCase(show) || (mine != null && !"NEVER".equalsIgnoreCase(show)));
        data.addProperty("nickName", str(r.user, "nickname"));
        JsonArray answers = new JsonArray();
        for (JsonElement e : arr(p, "answers")) {
            JsonObject a = e.getAsJsonObject();
            int count = 0;
            for (JsonObject v : votes) {
                count += num(v, "detailId") == num(a, "detailId") ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("detailId", num(a, "detailId"));
            o.addProperty("content", str(a, "content"));
            o.addProperty("voteCount", count);
            o.addProperty("voteRatio", votes.isEmpty() ? 0 : Math.round(count * 100.0 / votes.size()));
            answers.add(o);
        }
        data.add("answers", answers);
        return Reply.ok(data);
    }

    // ---- quizzes ----

    private Reply quiz(Req r, JsonObject c) {
        // The quiz screen opens a quiz by its lecture id and then sends answers by the quiz id.
        JsonObject l = lecture(c, r.seg(3));
        JsonObject byLecture = l == null ? null : store.find("quizzes", "lectureId", num(l, "id"));
        JsonObject q = store.byId("quizzes", r.seg(3));
        if (q == null || lecture(c, str(q, "lectureId")) == null || (r.size() == 4 && byLecture != null)) {
            q = byLecture;
        }
        if (q == null) {
            return Reply.fail(404, "no such quiz");
        }
        boolean test = "test".equalsIgnoreCase(str(q, "quizType"));
        List<JsonObject> mine = submissions(q, r.userId());
        if (r.is("GET", "courses", "*", "quiz", "*")) {
            if (!bool(c, "publicType") && role(store, c, r.user) < 2) {
                return Reply.code("SHOW_MESSAGE", "Join the course to take this quiz.", JsonNull.INSTANCE);
            }
            Date start = Store.parse(str(q, "startYmdt"));
            if (start != null && start.getTime() > System.currentTimeMillis()) {
                return Reply.code("SHOW_MESSAGE", "This quiz opens at " + str(q, "startYmdt") + ".", JsonNull.INSTANCE);
            }
            boolean retry = "true".equals(r.q("retry"));
            if (test && !mine.isEmpty() && (!retry || mine.size() >= num(q, "maxRetryCount"))) {
                JsonObject data = new JsonObject();
                data.addProperty("quizId", num(q, "id"));
                return Reply.code("GO_RESULT", "already submitted", data);
            }
            return Reply.ok(quizData(c, q, null, mine.size()));
        }
        if (r.user == null) {
            return Reply.unauthorized();
        }
        if (r.is("GET", "courses", "*", "quiz", "*", "show-quiz-result")) {
            if (mine.isEmpty()) {
                return Reply.code("SHOW_MESSAGE", "You have not submitted this quiz yet.", JsonNull.INSTANCE);
            }
            return Reply.ok(quizData(c, q, mine.get(mine.size() - 1), mine.size()));
        }
        if (role(store, c, r.user) < 2) {
            return Reply.code("fail", "Only students of the course can answer this quiz.", JsonNull.INSTANCE);
        }
        if (r.is("POST", "courses", "*", "quiz", "*", "answer-check")) {
            if (test) {
                return Reply.code("fail", "Answers of a test are shown after it is submitted.", JsonNull.INSTANCE);
            }
            JsonObject body = r.jsonObject();
            JsonObject question = question(q, str(body, "questionId"));
            if (question == null) {
                return Reply.fail(400, "no such question");
            }
            List<String> answers = texts(arr(body, "answerList"));
            JsonObject graded = grade(question, answers);
            JsonObject check = new JsonObject();
            check.addProperty("quizId", num(q, "id"));
            check.addProperty("questionId", num(question, "id"));
            check.addProperty("userId", r.userId());
            check.add("answerList", Store.strings(answers));
            check.addProperty("answerStatus", str(graded, "answerStatus"));
            check.addProperty("regYmdt", Store.now());
            store.insert("answerChecks", check);
            JsonObject data = new JsonObject();
            data.addProperty("answerStatus", str(graded, "answerStatus"));
            data.addProperty("quizType", str(question, "pattern"));
            data.add("answer", correctAnswers(question));
            data.addProperty("generalFeedback", str(question, "feedback"));
            return Reply.ok(data);
        }
        if (r.is("POST", "courses", "*", "quiz", "*", "quiz-submit")) {
            return submit(r, c, q, mine);
        }
        return Reply.notFound();
    }

    private Reply submit(Req r, JsonObject c, JsonObject q, List<JsonObject> mine) {
        JsonObject body = r.jsonObject();
        if (!str(body, "quizId").isEmpty() && intOr(str(body, "quizId"), -1) != num(q, "id")) {
            return Reply.fail(400, "the quiz id does not match the path");
        }
        if (!str(body, "modYmdt").isEmpty() && !str(body, "modYmdt").equals(str(q, "modYmdt"))) {
            return Reply.code("fail", "The quiz was changed since you opened it. Open it again.", JsonNull.INSTANCE);
        }
        Date end = Store.parse(str(q, "endYmdt"));
        if (end != null && end.getTime() < System.currentTimeMillis()) {
            return Reply.code("fail", "The quiz closed at " + str(q, "endYmdt") + ".", JsonNull.INSTANCE);
        }
        if ("test".equalsIgnoreCase(str(q, "quizType")) && mine.size() >= num(q, "maxRetryCount")) {
            return Reply.code("fail", "You have no submissions left.", JsonNull.INSTANCE);
        }
        JsonObject given = new JsonObject();
        for (JsonElement e : arr(body, "questionList")) {
            JsonObject item = e.getAsJsonObject();
            String id = str(item, "questionId").isEmpty() ? str(item, "id") : str(item, "questionId");
            if (question(q, id) == null) {
                return Reply.fail(400, "no such question: " + id);
            }
            given.add(id, arr(item, "answerList"));
        }
        JsonArray results = new JsonArray();
        int score = 0;
        int total = 0;
        for (JsonElement e : arr(q, "questions")) {
            JsonObject question = e.getAsJsonObject();
            JsonObject graded = grade(question, texts(arr(given, str(question, "id"))));
            score += num(graded, "point");
            total += num(graded, "totalPoint");
            results.add(graded);
        }
        JsonObject sub = new JsonObject();
        sub.addProperty("quizId", num(q, "id"));
        sub.addProperty("userId", r.userId());
        sub.add("results", results);
        sub.addProperty("score", score);
        sub.addProperty("totalScore", total);
        sub.addProperty("submitYmdt", Store.now());
        store.insert("quizSubmissions", sub);
        JsonObject lecture = store.byId("lectures", str(q, "lectureId"));
        if (lecture != null) {
            complete(store, lecture, r.userId(), "quiz");
        }
        JsonObject data = new JsonObject();
        data.add("questionList", results.deepCopy());
        data.addProperty("score", score);
        data.addProperty("totalScore", total);
        data.addProperty("quizSubmitCount", mine.size() + 1);
        return Reply.ok(data);
    }

    private List<JsonObject> submissions(JsonObject q, int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : store.where("quizSubmissions", "quizId", num(q, "id"))) {
            if (num(s, "userId") == userId && userId != 0) {
                list.add(s);
            }
        }
        return list;
    }

    private static JsonObject question(JsonObject q, String id) {
        for (JsonElement e : arr(q, "questions")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<String> texts(JsonArray a) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonPrimitive()) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    private static String norm(String s) {
        return s.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim().toLowerCase(Locale.ROOT);
    }

    /** The right answers: each with the share of the points it earns (gradeAppPer, 100 = full). */
    private static JsonArray correctAnswers(JsonObject question) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(question, "answers")) {
            JsonObject a = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            if (!e.isJsonObject()) {
                a.addProperty("content", e.getAsString());
            }
            JsonObject o = new JsonObject();
            o.addProperty("content", str(a, "content"));
            o.addProperty("gradeAppPer", a.has("gradeAppPer") ? num(a, "gradeAppPer") : 100);
            list.add(o);
        }
        return list;
    }

    /**
     * Scores one answer: single choice must equal the right choice, multiple choice must pick
     * exactly the right set, a short answer earns the share of its best matching accepted answer
     * (case and spacing ignored), and an essay waits for the staff (POSTEVAL, no points yet).
     */
    static JsonObject grade(JsonObject question, List<String> answers) {
        String pattern = str(question, "pattern");
        int point = num(question, "point");
        JsonArray right = correctAnswers(question);
        String status = "INCORRECT";
        int earned = 0;
        JsonObject r = new JsonObject();
        switch (pattern) {
            case "multichoice_single":
            case "multichoice_multi": {
                Set<String> want = new HashSet<>();
                for (JsonElement e : right) {
                    want.add(norm(str(e.getAsJsonObject(), "content")));
                }
                Set<String> got = new HashSet<>();
                for (String a : answers) {
                    got.add(norm(a));
                }
                boolean ok = want.equals(got) && (pattern.endsWith("multi") || answers.size() == 1);
                status = ok ? "CORRECT" : "INCORRECT";
                earned = ok ? point : 0;
                r.addProperty("content", String.join(", ", answers));
                break;
            }
            case "shortanswer": {
                int best = 0;
                String given = answers.isEmpty() ? "" : norm(answers.get(0));
                for (JsonElement e : right) {
                    JsonObject a = e.getAsJsonObject();
                    if (!given.isEmpty() && given.equals(norm(str(a, "content")))) {
                        best = Math.max(best, num(a, "gradeAppPer"));
                    }
                }
                status = best > 0 ? "CORRECT" : "INCORRECT";
                earned = Math.round(point * best / 100f);
                r.addProperty("content", answers.isEmpty() ? "" : answers.get(0));
                break;
            }
            default: {
                String html = String.join("", answers);
                List<String> images = new ArrayList<>();
                Matcher m = Pattern.compile("<img[^>]*src='([^']*)'[^>]*>|<img[^>]*src=\"([^\"]*)\"[^>]*>").matcher(html);
                while (m.find()) {
                    images.add(m.group(1) != null ? m.group(1) : m.group(2));
                }
                status = answers.isEmpty() || html.trim().isEmpty() ? "INCORRECT" : "POSTEVAL";
                r.addProperty("content", html.replaceAll("<img[^>]*>", "").trim());
                r.add("essayImgList", Store.strings(images));
                break;
            }
        }
        r.addProperty("id", num(question, "id"));
        r.addProperty("questionId", num(question, "id"));
        r.addProperty("pattern", pattern);
        r.addProperty("answerStatus", status);
        r.addProperty("point", earned);
        r.addProperty("totalPoint", point);
        r.add("answerList", Store.strings(answers));
        return r;
    }

    /** The quiz as the quiz screen reads it; with a submission, its answers and results filled in. */
    private JsonObject quizData(JsonObject c, JsonObject q, JsonObject submission, int submitCount) {
        JsonObject lecture = store.byId("lectures", str(q, "lectureId"));
        JsonArray results = submission == null ? new JsonArray() : arr(submission, "results").deepCopy();
        JsonObject json = new JsonObject();
        json.addProperty("id", num(q, "id"));
        json.addProperty("title", str(q, "title"));
        json.addProperty("quizType", str(q, "quizType"));
        json.addProperty("explain", str(q, "explain"));
        json.addProperty("startDate", str(q, "startYmdt"));
        json.addProperty("endDate", str(q, "endYmdt"));
        json.addProperty("maxRetryCount", num(q, "maxRetryCount"));
        JsonArray ids = new JsonArray();
        JsonArray collection = new JsonArray();
        for (JsonElement e : arr(q, "questions")) {
            JsonObject question = e.getAsJsonObject();
            ids.add(num(question, "id"));
            JsonObject item = new JsonObject();
            item.addProperty("id", num(question, "id"));
            item.addProperty("title", str(question, "title"));
            item.addProperty("pattern", str(question, "pattern"));
            item.addProperty("point", num(question, "point"));
            JsonArray answered = new JsonArray();
            for (JsonElement res : results) {
                if (num(res.getAsJsonObject(), "id") == num(question, "id")) {
                    answered = arr(res.getAsJsonObject(), "answerList").deepCopy();
                }
            }
            item.add("answerList", answered);
            JsonObject area = new JsonObject();
            area.addProperty("content", str(question, "content"));
            item.add("questionArea", area);
            JsonObject answerArea = new JsonObject();
            JsonObject option = new JsonObject();
            option.addProperty("patternSelector", str(question, "pattern"));
            answerArea.add("option", option);
            JsonObject choiceData = new JsonObject();
            JsonArray choices = new JsonArray();
            for (JsonElement ch : arr(question, "choices")) {
                JsonObject choice = new JsonObject();
                choice.addProperty("content", ch.getAsString());
                choices.add(choice);
            }
            choiceData.add("choice", choices);
            answerArea.add("data", choiceData);
            item.add("answerArea", answerArea);
            collection.add(item);
        }
        json.add("questionIds", ids);
        json.add("questionCollection", collection);
        json.add("questionList", results);
        JsonObject quiz = new JsonObject();
        quiz.addProperty("id", num(q, "id"));
        quiz.addProperty("lectureId", num(q, "lectureId"));
        quiz.addProperty("title", str(q, "title"));
        quiz.addProperty("testQuizType", "test".equalsIgnoreCase(str(q, "quizType")));
        quiz.addProperty("modYmdt", str(q, "modYmdt"));
        quiz.add("quizJson", json.deepCopy());
        JsonObject data = new JsonObject();
        data.addProperty("quizId", num(q, "id"));
        data.add("quiz", quiz);
        data.add("quizJson", json);
        JsonObject submit = new JsonObject();
        JsonObject submitJson = new JsonObject();
        submitJson.add("questionList", results.deepCopy());
        submit.add("submitQuizJson", submitJson);
        data.add("quizSubmit", submit);
        data.addProperty("quizSubmitCount", submitCount);
        data.addProperty("courseName", str(c, "name"));
        JsonObject prof = new JsonObject();
        prof.addProperty("profName", str(c, "profName"));
        prof.addProperty("profImageUrl", str(c, "profImageUrl"));
        data.add("professorInfo", prof);
        JsonObject chapter = store.byId("chapters", str(lecture, "chapterId"));
        JsonObject ch = new JsonObject();
        ch.addProperty("id", num(chapter, "id"));
        ch.addProperty("title", str(chapter, "title"));
        data.add("chapter", ch);
        return data;
    }

    // ---- comments, replies, reports, votes ----

    /** The thing a comment hangs on: a lecture (lecture, task, infoPages) or a board post (forum, notice). */
    private JsonObject commentTarget(JsonObject c, String type, String id) {
        String t = type.toLowerCase(Locale.ROOT);
        if (t.startsWith("forum") || t.startsWith("notice")) {
            JsonObject post = store.byId("posts", id);
            return post != null && num(post, "courseId") == num(c, "id") ? post : null;
        }
        return lecture(c, id);
    }

    private Reply comment(Req r, JsonObject c) {
        String type = r.seg(2);
        JsonObject target = commentTarget(c, type, r.seg(3));
        if (target == null) {
            return Reply.fail(404, "nothing to comment on");
        }
        if (role(store, c, r.user) < 2) {
            return Reply.fail(403, "only members of the course comment");
        }
        JsonObject body = r.jsonObject();
        String commentId = r.seg(5);
        if (commentId.isEmpty() && "POST".equals(r.method)) {
            if (str(body, "content").trim().isEmpty() && arr(body, "aMaterials").size() == 0) {
                return Reply.fail(400, "empty comment");
            }
            JsonObject cm = new JsonObject();
            cm.addProperty("courseId", num(c, "id"));
            cm.addProperty("type", type.toLowerCase(Locale.ROOT));
            cm.addProperty("typeId", num(target, "id"));
            fillComment(cm, body, c, r.user);
            cm.addProperty("regYmdt", Store.now());
            store.insert("comments", cm);
            boolean forum = type.toLowerCase(Locale.ROOT).startsWith("forum");
            if (forum && num(target, "userId") != r.userId()) {
                news(store, num(target, "userId"), "COMMENT_FORUM", c, str(target, "title"),
                        str(r.user, "nickname") + " commented on your post", target("FORUM", c, num(target, "id")));
            } else if (!forum) {
                for (JsonElement s : arr(c, "staff")) {
                    int staff = num(s.getAsJsonObject(), "userId");
                    if (staff != r.userId()) {
                        news(store, staff, "COMMENT_LECTURE", c, str(target, "title"),
                                str(r.user, "nickname") + " commented on a lecture", target("LECTURE", c, num(target, "id")));
                    }
                }
            }
            return Reply.ok(renderComment(cm, r.user));
        }
        JsonObject cm = store.byId("comments", commentId);
        if (cm == null || num(cm, "typeId") != num(target, "id")) {
            return Reply.fail(404, "no such comment");
        }
        if (num(cm, "userId") != r.userId()) {
            return Reply.fail(403, "only the writer edits a comment");
        }
        if ("PUT".equals(r.method) || "POST".equals(r.method)) {
            fillComment(cm, body, c, r.user);
            cm.addProperty("modYmdt", Store.now());
            return Reply.ok(renderComment(cm, r.user));
        }
        if ("DELETE".equals(r.method)) {
            store.remove("comments", cm);
            return Reply.ok(JsonNull.INSTANCE);
        }
        return Reply.notFound();
    }

    private void fillComment(JsonObject cm, JsonObject body, JsonObject c, JsonObject user) {
        cm.addProperty("userId", num(user, "id"));
        cm.addProperty("content", str(body, "content"));
        cm.addProperty("isPrivate", bool(c, "isUsingHiddenComment") && bool(body, "isPrivate"));
        cm.add("aMaterials", arr(body, "aMaterials").deepCopy());
    }

    private JsonObject renderComment(JsonObject cm, JsonObject author) {
        JsonObject o = cm.deepCopy();
        o.addProperty("nickName", str(author, "nickname"));
        o.addProperty("profImageUrl", str(author, "profImageUrl"));
        o.addProperty("isMyWriting", true);
        // The text without tags, as the app's comment editor shows it when the comment is edited.
        o.addProperty("removedTagContent", str(cm, "content").replace("<br>", "\n").replaceAll("<[^>]*>", ""));
        return o;
    }

    private Reply reply(Req r, JsonObject c) {
        JsonObject cm = store.byId("comments", r.seg(3));
        if (cm == null || num(cm, "courseId") != num(c, "id")) {
            return Reply.fail(404, "no such comment");
        }
        if (role(store, c, r.user) < 2) {
            return Reply.fail(403, "only members of the course reply");
        }
        JsonObject body = r.jsonObject();
        if (r.is("POST", "courses", "*", "comments", "*", "replies")) {
            if (str(body, "content").trim().isEmpty() && arr(body, "aMaterials").size() == 0) {
                return Reply.fail(400, "empty reply");
            }
            JsonObject rp = new JsonObject();
            rp.addProperty("courseId", num(c, "id"));
            rp.addProperty("commentId", num(cm, "id"));
            fillComment(rp, body, c, r.user);
            rp.addProperty("regYmdt", Store.now());
            store.insert("replies", rp);
            if (num(cm, "userId") != r.userId()) {
                boolean forum = str(cm, "type").startsWith("forum");
                news(store, num(cm, "userId"), forum ? "REPLY_FORUM" : "REPLY_LECTURE", c, "",
                        str(r.user, "nickname") + " replied to your comment", target(forum ? "FORUM" : "LECTURE", c, num(cm, "typeId")));
            }
            return Reply.ok(renderComment(rp, r.user));
        }
        JsonObject rp = store.byId("replies", r.seg(5));
        if (rp == null || num(rp, "commentId") != num(cm, "id")) {
            return Reply.fail(404, "no such reply");
        }
        if (num(rp, "userId") != r.userId()) {
            return Reply.fail(403, "only the writer edits a reply");
        }
        if ("PUT".equals(r.method)) {
            fillComment(rp, body, c, r.user);
            rp.addProperty("modYmdt", Store.now());
            return Reply.ok(renderComment(rp, r.user));
        }
        if ("DELETE".equals(r.method)) {
            store.remove("replies", rp);
            return Reply.ok(JsonNull.INSTANCE);
        }
        return Reply.notFound();
    }

    private Reply report(Req r, JsonObject c) {
        String type = r.param("postType");
        String id = r.param("postId");
        if (commentTarget(c, type, id) == null && store.byId("comments", id) == null) {
            return Reply.fail(404, "nothing to report");
        }
        for (JsonObject old : store.where("reports", "postId", id)) {
            if (num(old, "userId") == r.userId() && str(old, "postType").equalsIgnoreCase(type) && num(old, "courseId") == num(c, "id")) {
                return Reply.fail(409, "already reported");
            }
        }
        JsonObject rep = new JsonObject();
        rep.addProperty("courseId", num(c, "id"));
        rep.addProperty("postType", type);
        rep.addProperty("postId", id);
        rep.addProperty("userId", r.userId());
        rep.addProperty("regYmdt", Store.now());
        store.insert("reports", rep);
        return Reply.ok(rep.deepCopy());
    }

    /** Toggles the user's vote (like) on a forum post. */
    private Reply vote(Req r, JsonObject c) {
        JsonObject post = store.byId("posts", r.q("postId"));
        if (post == null || num(post, "courseId") != num(c, "id") || !r.q("postType").equalsIgnoreCase(str(post, "type"))) {
            return Reply.fail(404, "no such post");
        }
        if (role(store, c, r.user) < 2) {
            return Reply.fail(403, "only members of the course vote");
        }
        JsonObject mine = null;
        List<JsonObject> votes = store.where("votes", "postId", num(post, "id"));
        for (JsonObject v : votes) {
            if (num(v, "userId") == r.userId()) {
                mine = v;
            }
        }
        if (mine != null) {
            store.remove("votes", mine);
        } else {
            JsonObject v = new JsonObject();
            v.addProperty("postId", num(post, "id"));
            v.addProperty("userId", r.userId());
            v.addProperty("regYmdt", Store.now());
            store.insert("votes", v);
        }
        JsonObject data = new JsonObject();
        data.addProperty("postId", num(post, "id"));
        data.addProperty("voteCount", store.where("votes", "postId", num(post, "id")).size());
        data.addProperty("isVoted", mine == null);
        data.addProperty("voted", mine == null);
        return Reply.ok(data);
    }

    // ---- board and task posts ----

    private Reply menus(Req r, JsonObject c) {
        JsonObject menu = store.byId("menus", r.seg(3));
        if (menu == null || num(menu, "courseId") != num(c, "id")) {
            return Reply.fail(404, "no such board");
        }
        String kind = r.seg(4);
        String type = kind.endsWith("s") ? kind.substring(0, kind.length() - 1).toUpperCase(Locale.ROOT) : kind.toUpperCase(Locale.ROOT);
        if (!type.equals("NOTICE") && !type.equals("FORUM") && !type.equals("TASK")) {
            return Reply.fail(400, "unknown board kind: " + kind);
        }
        int role = role(store, c, r.user);
        if (r.is("POST", "courses", "*", "menus", "*", "*")) {
            if (role < (type.equals("NOTICE") ? 3 : 2)) {
                return Reply.fail(403, type.equals("NOTICE") ? "only the staff write notices" : "only members of the course write here");
            }
            if (!type.equals("TASK") && !type.equalsIgnoreCase(str(menu, "type"))) {
                return Reply.fail(400, "this board takes " + str(menu, "type").toLowerCase(Locale.ROOT) + " posts");
            }
            JsonObject body = r.jsonObject();
            JsonObject post = new JsonObject();
            post.addProperty("courseId", num(c, "id"));
            post.addProperty("menuId", num(menu, "id"));
            post.addProperty("type", type);
            post.addProperty("userId", r.userId());
            post.addProperty("regYmdt", Store.now());
            String problem = fillPost(post, body, type, c, r);
            if (problem != null) {
                return Reply.fail(400, problem);
            }
            store.insert("posts", post);
            if (type.equals("NOTICE")) {
                for (JsonObject e : store.where("enrollments", "courseId", num(c, "id"))) {
                    if ("NORMAL".equals(str(e, "status"))) {
                        news(store, num(e, "userId"), "CREATE_NOTICE", c, str(post, "title"), "A new notice", target("NOTICE", c, num(post, "id")));
                    }
                }
            } else if (type.equals("TASK")) {
                complete(store, store.byId("lectures", str(post, "lectureId")), r.userId(), "task");
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", num(post, "id"));
            data.addProperty("courseId", num(c, "id"));
            data.addProperty("menuId", num(menu, "id"));
            return Reply.ok(data);
        }
        JsonObject post = store.byId("posts", r.seg(5));
        if (type.equals("TASK") && r.is("GET", "courses", "*", "menus", "*", "*", "*", "edit")) {
            // A submission is asked for by its task's lecture id: the person's own one.
            post = null;
            for (JsonObject p : store.where("posts", "lectureId", r.seg(5))) {
                post = num(p, "userId") == r.userId() && type.equals(str(p, "type")) ? p : post;
            }
        }
        if (post == null || num(post, "courseId") != num(c, "id") || !type.equals(str(post, "type"))) {
            return Reply.fail(404, "no such post");
        }
        boolean mine = num(post, "userId") == r.userId();
        if (r.is("GET", "courses", "*", "menus", "*", "*", "*", "edit")) {
            if (!mine && !(role >= 3 && !type.equals("TASK"))) {
                return Reply.fail(403, "only the writer edits this post");
            }
            return Reply.ok(editView(post, type));
        }
        if (r.is("PUT", "courses", "*", "menus", "*", "*", "*")) {
            if (!mine && !(role >= 3 && type.equals("NOTICE"))) {
                return Reply.fail(403, "only the writer edits this post");
            }
            String problem = fillPost(post, r.jsonObject(), type, c, r);
            if (problem != null) {
                return Reply.fail(400, problem);
            }
            post.addProperty("modYmdt", Store.now());
            JsonObject data = new JsonObject();
            data.addProperty("id", num(post, "id"));
            data.addProperty("courseId", num(c, "id"));
            return Reply.ok(data);
        }
        if (r.is("DELETE", "courses", "*", "menus", "*", "*", "*")) {
            if (!mine && role < 3) {
                return Reply.fail(403, "only the writer or the staff delete this post");
            }
            store.remove("posts", post);
            return Reply.ok(JsonNull.INSTANCE);
        }
        return Reply.notFound();
    }

    /** Copies a posted body into a post; returns what is wrong with it, or null. */
    private String fillPost(JsonObject post, JsonObject body, String type, JsonObject c, Req r) {
        if (type.equals("TASK")) {
            JsonObject lecture = lecture(c, str(body, "lectureId").isEmpty() ? str(post, "lectureId") : str(body, "lectureId"));
            if (lecture == null || !"TASK".equalsIgnoreCase(str(lecture, "contType"))) {
                return "no such task";
            }
            Date end = Store.parse(str(lecture, "endYmdt"));
            if (end != null && end.getTime() < System.currentTimeMillis()) {
                return "the submission period ended at " + str(lecture, "endYmdt");
            }
            if (!post.has("id")) {
                for (JsonObject old : store.where("posts", "lectureId", num(lecture, "id"))) {
                    if (num(old, "userId") == r.userId()) {
                        return "already submitted; modify the submission instead";
                    }
                }
            }
            if (str(body, "content").trim().isEmpty() && arr(body, "aMaterials").size() == 0) {
                return "an empty submission";
            }
            post.addProperty("lectureId", num(lecture, "id"));
            post.addProperty("title", str(lecture, "title"));
            post.addProperty("content", str(body, "content"));
            post.addProperty("isSubmitComplete", !body.has("isSubmitComplete") || bool(body, "isSubmitComplete"));
            post.add("aMaterials", arr(body, "aMaterials").deepCopy());
            return null;
        }
        if (str(body, "title").trim().isEmpty()) {
            return "a post needs a title";
        }
        JsonArray attachments = new JsonArray();
        for (JsonElement e : arr(body, "attachmentIdList")) {
            String id = e.isJsonObject() ? str(e.getAsJsonObject(), "attachmentId") : e.getAsString();
            JsonObject a = store.byId("attachments", id);
            if (a == null || num(a, "userId") != r.userId()) {
                return "unknown attachment " + id;
            }
            attachments.add(num(a, "id"));
        }
        post.addProperty("title", str(body, "title"));
        post.addProperty("content", str(body, "content"));
        post.addProperty("isFocused", bool(body, "isFocused"));
        post.add("attachmentIds", attachments);
        post.add("tags", type.equals("FORUM") ? arr(body, "tags").deepCopy() : new JsonArray());
        return null;
    }

    private JsonObject editView(JsonObject post, String type) {
        if (type.equals("TASK")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(post, "id"));
            o.addProperty("lectureId", num(post, "lectureId"));
            o.addProperty("content", str(post, "content"));
            o.add("aMaterials", arr(post, "aMaterials").deepCopy());
            return o;
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", num(post, "id"));
        info.addProperty("courseId", num(post, "courseId"));
        info.addProperty("title", str(post, "title"));
        info.addProperty("content", str(post, "content"));
        info.addProperty("isFocused", bool(post, "isFocused"));
        info.add("tags", arr(post, "tags").deepCopy());
        JsonArray files = new JsonArray();
        for (JsonElement id : arr(post, "attachmentIds")) {
            JsonObject a = store.byId("attachments", id.getAsString());
            if (a != null) {
                JsonObject f = new JsonObject();
                f.addProperty("id", num(a, "id"));
                f.addProperty("filePath", MediaHandlers.attachmentUrl(a));
                f.addProperty("filename", str(a, "filename"));
                files.add(f);
            }
        }
        JsonObject data = new JsonObject();
        data.add(type.equals("NOTICE") ? "notice" : "forum", info);
        data.add("attachmentList", files);
        return data;
    }

    // ---- player data ----

    private Reply player(Req r, JsonObject c) {
        JsonObject lecture = lecture(c, r.seg(2));
        if (lecture == null) {
            return Reply.fail(404, "no such lecture");
        }
        String uri = str(c, "uriPath");
        if (r.is("POST", "*", "lecture", "*", "record-start-position")) {
            JsonArray saved = new JsonArray();
            for (JsonElement e : r.json().isJsonArray() ? r.json().getAsJsonArray() : new JsonArray()) {
                JsonObject item = e.getAsJsonObject();
                JsonObject rec = null;
                for (JsonObject old : store.where("videoRecords", "lectureId", num(lecture, "id"))) {
                    if (num(old, "userId") == r.userId() && str(old, "postId").equals(str(item, "postId"))) {
                        rec = old;
                    }
                }
                if (rec == null) {
                    rec = new JsonObject();
                    rec.addProperty("userId", r.userId());
                    rec.addProperty("lectureId", num(lecture, "id"));
                    rec.addProperty("postId", num(item, "postId"));
                    store.insert("videoRecords", rec);
                }
                rec.addProperty("startTime", item.has("startPosition") ? num(item, "startPosition") : num(item, "startTime"));
                rec.addProperty("videoTitle", str(item, "videoTitle"));
                saved.add(rec.deepCopy());
            }
            return Reply.ok(saved);
        }
        if (!"video".equals(r.seg(3)) || r.size() < 6) {
            return Reply.notFound();
        }
        String table = "bookmark".equals(r.seg(5)) ? "bookmarks" : "bookmark-loop".equals(r.seg(5)) ? "loops" : null;
        if (table == null) {
            return Reply.notFound();
        }
        String postId = r.seg(4);
        if (r.size() == 6 && "GET".equals(r.method)) {
            JsonArray list = new JsonArray();
            for (JsonObject b : store.where(table, "lectureId", num(lecture, "id"))) {
                if (num(b, "userId") == r.userId() && str(b, "postId").equals(postId)
                        && (r.q("postType").isEmpty() || r.q("postType").equalsIgnoreCase(str(b, "postType")))) {
                    list.add(b.deepCopy());
                }
            }
            return Reply.ok(list);
        }
        if (r.size() == 6 && "POST".equals(r.method)) {
            JsonObject body = r.jsonObject();
            String key = table.equals("bookmarks") ? "bookMarkIndex" : "loopStartIndex";
            if (!body.has(key)) {
                return Reply.fail(400, key + " is required");
            }
            for (JsonObject old : store.where(table, "lectureId", num(lecture, "id"))) {
                if (num(old, "userId") == r.userId() && str(old, "postId").equals(postId) && str(old, key).equals(str(body, key))
                        && (!table.equals("loops") || str(old, "loopEndIndex").equals(str(body, "loopEndIndex")))) {
                    return Reply.ok(old.deepCopy());
                }
            }
            JsonObject b = body.deepCopy();
            b.addProperty("userId", r.userId());
            b.addProperty("courseUriPath", uri);
            b.addProperty("lectureId", num(lecture, "id"));
            b.addProperty("postId", postId);
            b.addProperty("regYmdt", Store.now());
            store.insert(table, b);
            return Reply.ok(b.deepCopy());
        }
        if (r.size() == 7 && "DELETE".equals(r.method)) {
            JsonObject b = store.byId(table, r.seg(6));
            if (b == null || num(b, "userId") != r.userId()) {
                return Reply.fail(404, "no such mark of yours");
            }
            store.remove(table, b);
            return Reply.ok(b.deepCopy());
        }
        return Reply.notFound();
    }

    /** What to download for a video: its encodings and captions, each a file this server makes. */
    private Reply downloadLink(Req r) {
        if (r.user == null) {
            return Reply.unauthorized();
        }
        JsonObject lecture = null;
        for (JsonObject l : store.all("lectures")) {
            if (str(obj(l, "video"), "materialId").equals(r.seg(2))) {
                lecture = l;
            }
        }
        if (lecture == null) {
            return Reply.fail(404, "no such video");
        }
        JsonObject c = store.byId("courses", str(lecture, "courseId"));
        JsonObject video = obj(lecture, "video");
        if (!bool(video, "downloadable")) {
            return Reply.code("fail", "This video cannot be downloaded.", JsonNull.INSTANCE);
        }
        if (role(store, c, r.user) < 2) {
            return Reply.code("fail", "Join the course to download its videos.", JsonNull.INSTANCE);
        }
        JsonObject data = new JsonObject();
        data.addProperty("coverImageUrl", str(video, "coverImageUrl").isEmpty() ? str(c, "introImageUrl") : str(video, "coverImageUrl"));
        JsonArray captions = new JsonArray();
        for (JsonElement e : arr(video, "captions")) {
            JsonObject cap = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("locale", str(cap, "locale"));
            o.addProperty("label", str(cap, "label"));
            o.addProperty("source", "{base}/files/captions/" + num(lecture, "id") + "/" + str(cap, "locale") + ".ttml");
            captions.add(o);
        }
        data.add("captionList", captions);
        JsonArray videos = new JsonArray();
        for (JsonElement e : arr(video, "encodings")) {
            int height = num(e.getAsJsonObject(), "height");
            JsonObject v = new JsonObject();
            v.addProperty("source", "{base}/files/video/" + num(lecture, "id") + "/" + height + ".mp4");
            v.addProperty("duration", num(video, "durationSec"));
            v.addProperty("size", MediaHandlers.videoFile(lecture, height).length);
            JsonObject enc = new JsonObject();
            enc.addProperty("height", height);
            enc.addProperty("name", height + "P");
            v.add("encodingOption", enc);
            videos.add(v);
        }
        data.add("videos", videos);
        return Reply.ok(data);
    }
}
