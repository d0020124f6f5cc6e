/*
 * Stand-in server (not part of the app): the REST API outside a single course (area /api/):
 * catalog (partners, categories, main page, search, version check), the user's own pages
 * (settings, push, password, devices, my page, news, to-do) and the player's logs. The static
 * helpers render the shared shapes (course, partner, role) for the other handler classes.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.Router.Reply;
import standin.Router.Req;

import static standin.Store.arr;
import static standin.Store.bool;
import static standin.Store.num;
import static standin.Store.obj;
import static standin.Store.str;

/**
 * Routes each request by its first path segment to a handler method; handlers write changes with
 * addProperty on objects taken from the store or the request, and where a stored record is sent
 * back they answer with a deepCopy of it. The static helpers take the store as an argument instead
 * of using this field.
 */
class ApiHandlers {
    private final Store store;

    ApiHandlers(Store store) {
        this.store = store;
    }

    /**
     * Cases that test one full pattern fall through to not found when the method or the rest of
     * the path differs, so POST main/contents gets a 404. The my page and user-info areas demand a
     * logged-in user before any route inside them is matched, while device and video check the
     * user per route.
     */
    Reply handle(Req r) {
        String s0 = r.seg(0);
        switch (s0) {
            case "partners":
                return partners(r);
            case "home":
                return home(r);
            case "main":
                if (r.is("GET", "main", "contents")) {
                    return mainContents();
                }
                break;
            case "main-partner":
                if (r.is("GET", "main-partner")) {
                    // Always answers with the main partner from the settings, whoever asks;
                    // myPartner gives an empty object when that id has no partner record.
                    return Reply.ok(myPartner(store, store.byId("partners", mainPartnerId(store))));
                }
                break;
            case "my-partner":
                return myPartnerCall(r);
            case "nativeAppVersion":
                return version(r);
            case "searchCourse":
                return search(r);
            case "courseByName":
                return courseByName(r);
            case "mypage":
                return r.user == null ? Reply.unauthorized() : myPage(r);
            case "user-info":
                return r.user == null ? Reply.unauthorized() : userInfo(r);
            case "device":
                return device(r);
            case "video":
                if (r.is("POST", "video", "play", "log")) {
                    return playLog(r);
                }
                break;
            default:
                break;
        }
        return Reply.notFound();
    }

    // ---- catalog ----

    private Reply partners(Req r) {
        // The list route is tested first, so the second segment is read as a partner id only when
        // a path continues past "partners".
        if (r.is("GET", "partners")) {
            JsonArray list = new JsonArray();
            for (JsonObject p : store.all("partners")) {
                list.add(partner(store, p));
            }
            return Reply.ok(list);
        }
        // The partner is looked up before any sub-route is tried, so an unknown id answers 404 for
        // every path under it.
        JsonObject p = store.byId("partners", r.seg(1));
        if (p == null) {
            return Reply.notFound();
        }
        if (r.is("GET", "partners", "*")) {
            return Reply.ok(partner(store, p));
        }
        if (r.is("GET", "partners", "*", "key-visual")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : arr(p, "keyVisuals")) {
                list.add(keyVisual(e.getAsJsonObject()));
            }
            return Reply.ok(list);
        }
        if (r.is("GET", "partners", "*", "home")) {
            JsonObject data = new JsonObject();
            data.add("sections", partnerSections(p));
            return Reply.ok(data);
        }
        return Reply.notFound();
    }

    /** A partner's home: its curated courses first, then one section per category it has courses in. */
    private JsonArray partnerSections(JsonObject p) {
        JsonArray sections = new JsonArray();
        // Category 0 means any category, so this holds all visible courses of the partner.
        List<JsonObject> own = visibleCourses(store, num(p, "id"), 0);
        JsonObject curation = new JsonObject();
        curation.addProperty("id", 0);
        curation.addProperty("type", "curation");
        // An empty curation title falls back to the partner's name.
        curation.addProperty("title", str(p, "curationTitle").isEmpty() ? str(p, "name") : str(p, "curationTitle"));
        JsonArray featured = new JsonArray();
        for (JsonObject c : own) {
            // Only visible courses of this partner can be featured: ids in featuredCourseIds that
            // are hidden or belong to another partner are skipped, and the order follows the
            // store's course order, not the order of featuredCourseIds.
            if (Store.contains(arr(p, "featuredCourseIds"), num(c, "id"))) {
                featured.add(sectionCourse(store, c));
            }
        }
        curation.add("courses", featured);
        // Here the total equals the number of courses sent, unlike the category sections, which
        // cap the list but count every course.
        curation.addProperty("courseTotalCount", featured.size());
        // The curation section is left out entirely when no featured course survives the filter.
        if (featured.size() > 0) {
            sections.add(curation);
        }
        // Categories where this partner has no visible course get no section.
        for (JsonObject cat : store.all("categories")) {
            List<JsonObject> inCat = visibleCourses(store, num(p, "id"), num(cat, "id"));
            if (inCat.isEmpty()) {
                continue;
            }
            JsonObject s = new JsonObject();
            s.addProperty("id", num(cat, "id"));
            s.addProperty("type", "category");
            s.addProperty("title", str(cat, "title"));
            // At most four courses are sent per section; a category with 7 courses sends 4 with
            // courseTotalCount 7.
            s.add("courses", courseList(inCat, 0, 4));
            s.addProperty("courseTotalCount", inCat.size());
            sections.add(s);
        }
        return sections;
    }

    private Reply home(Req r) {
        if (r.is("GET", "home", "categories")) {
            JsonArray list = new JsonArray();
            for (JsonObject cat : store.all("categories")) {
                // Partner 0 means all partners, and unlike the partner home an empty category is
                // still listed, with no courses and a total of 0.
                List<JsonObject> inCat = visibleCourses(store, 0, num(cat, "id"));
                JsonObject s = new JsonObject();
                s.addProperty("id", num(cat, "id"));
                s.addProperty("type", "category");
                s.addProperty("title", str(cat, "title"));
                s.add("courses", courseList(inCat, 0, 20));
                s.addProperty("courseTotalCount", inCat.size());
                list.add(s);
            }
            return Reply.ok(list);
        }
        if (r.is("GET", "home", "sections", "categories", "*", "courses")) {
            if (store.byId("categories", r.seg(3)) == null) {
                return Reply.notFound();
            }
            // The category must exist before its courses are listed; partnerId defaults to 0
            // (every partner), and paging defaults to offset 0 with 20 courses.
            List<JsonObject> inCat = visibleCourses(store, intOr(r.q("partnerId"), 0), intOr(r.seg(3), -1));
            return Reply.ok(courseList(inCat, intOr(r.q("offset"), 0), intOr(r.q("limit"), 20)));
        }
        if (r.is("GET", "home", "courses")) {
            List<JsonObject> own = visibleCourses(store, intOr(r.q("partnerId"), 0), 0);
            // The page size is fixed at 20 here; only the offset comes from the query.
            return Reply.ok(courseList(own, intOr(r.q("offset"), 0), 20));
        }
        return Reply.notFound();
    }

    private JsonArray courseList(List<JsonObject> courses, int offset, int limit) {
        JsonArray list = new JsonArray();
        // A negative offset starts at 0, and the loop stops at the end of the list or when limit
        // courses are added; with 45 courses, offset 40 and limit 20 it returns 5. A limit of 0 or
        // below gives an empty list.
        for (int i = Math.max(0, offset); i < courses.size() && list.size() < limit; i++) {
            list.add(sectionCourse(store, courses.get(i)));
        }
        return list;
    }

    private Reply mainContents() {
        JsonObject main = obj(store.settings(), "main");
        JsonObject data = new JsonObject();
        JsonArray visuals = new JsonArray();
        for (JsonElement e : arr(main, "keyVisuals")) {
            // Key visuals are kept even when their course is missing, since mainItem returns the
            // partial entry for them.
            visuals.add(mainItem(e.getAsJsonObject(), true));
        }
        data.add("mainKeyVisualList", visuals);
        JsonArray curations = new JsonArray();
        for (JsonElement e : arr(main, "curations")) {
            JsonObject cur = e.getAsJsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("title", str(cur, "title"));
            JsonArray items = new JsonArray();
            for (JsonElement i : arr(cur, "items")) {
                JsonObject item = mainItem(i.getAsJsonObject(), false);
                // Curation items whose course is missing come back null and are dropped here.
                if (item != null) {
                    items.add(item);
                }
            }
            // hasEmptyCourse tells the app that some items were dropped: 5 items with one pointing
            // at a missing course give 4 entries and true.
            c.addProperty("hasEmptyCourse", items.size() < arr(cur, "items").size());
            c.add("mainManualCurationContentList", items);
            curations.add(c);
        }
        data.add("mainManualCurationList", curations);
        return Reply.ok(data);
    }

    /** A main-page entry pointing at a course, a lecture or a web address. */
    private JsonObject mainItem(JsonObject item, boolean keyVisual) {
        // The type is upper-cased, so "course" in the settings matches COURSE below.
        String type = str(item, "type").toUpperCase(Locale.ROOT);
        JsonObject course = store.byId("courses", str(item, "courseId"));
        JsonObject lecture = store.byId("lectures", str(item, "lectureId"));
        JsonObject o = new JsonObject();
        o.addProperty(keyVisual ? "contentType" : "type", type);
        // The item's own image wins; the course's intro image is used only when the item has none
        // and the course exists.
        o.addProperty("imageUrl", str(item, "imageUrl").isEmpty() && course != null ? str(course, "introImageUrl") : str(item, "imageUrl"));
        // URL entries need no course and return before the course fields are filled.
        if ("URL".equals(type)) {
            o.addProperty("linkUrl", str(item, "linkUrl"));
            o.addProperty("title", str(item, "title"));
            return o;
        }
        if (course == null) {
            // Without a course a key visual keeps only its type and image, while a curation item
            // is dropped by the caller.
            return keyVisual ? o : null;
        }
        String link = str(course, "uriPath");
        if ("LECTURE".equals(type) && lecture != null) {
            // A lecture link gets a leading slash: course uriPath "abc" and lecture 12 give
            // "/abc/lecture/12". A LECTURE item whose lecture is missing keeps the bare course
            // path and the course's id as typeId.
            link = "/" + link + "/lecture/" + num(lecture, "id");
            o.addProperty("lectureId", num(lecture, "id"));
        }
        // Only key visuals of type COURSE get a leading slash; a COURSE curation item keeps the
        // bare uriPath.
        o.addProperty("linkUrl", keyVisual && "COURSE".equals(type) ? "/" + link : link);
        o.addProperty("typeId", "LECTURE".equals(type) && lecture != null ? num(lecture, "id") : num(course, "id"));
        o.addProperty("courseId", num(course, "id"));
        o.addProperty("title", lecture != null && "LECTURE".equals(type) ? str(lecture, "title") : str(course, "name"));
        o.addProperty("openDay", str(course, "openDay"));
        // Always-open courses send an empty end day.
        o.addProperty("endDay", bool(course, "isAlwaysOpen") ? "" : str(course, "endDay"));
        o.addProperty("partnerName", str(store.byId("partners", str(course, "partnerId")), "name"));
        JsonObject info = new JsonObject();
        info.addProperty("courseId", num(course, "id"));
        info.addProperty("title", str(course, "name"));
        info.addProperty("publicType", bool(course, "publicType"));
        // bbsId comes from any lecture found by lectureId, whatever the item's type, and is 0
        // without one.
        info.addProperty("bbsId", lecture != null ? num(lecture, "bbsId") : 0);
        o.add("courseInfo", info);
        return o;
    }

    private JsonObject keyVisual(JsonObject kv) {
        // Fields are added to a deep copy, so the partner's key visual entry is never changed by
        // this rendering.
        JsonObject o = kv.deepCopy();
        JsonObject course = store.byId("courses", str(kv, "courseId"));
        if (course != null) {
            o.addProperty("courseName", str(course, "name"));
            // Without its own link the key visual points at the course's uriPath, with no leading
            // slash.
            o.addProperty("linkUrl", str(kv, "linkUrl").isEmpty() ? str(course, "uriPath") : str(kv, "linkUrl"));
            o.addProperty("profName", str(course, "profName"));
            o.addProperty("profImageUrl", str(course, "profImageUrl"));
            // An image or app link already set on the key visual is kept; the course only fills
            // what is missing.
            if (!o.has("imageUrl")) {
                o.addProperty("imageUrl", str(course, "introImageUrl"));
            }
            if (!o.has("appLinkDataMap")) {
                JsonObject link = new JsonObject();
                link.addProperty("type", "COURSE");
                link.addProperty("courseId", num(course, "id"));
                // typeId is sent as a string while courseId stays a number.
                link.addProperty("typeId", String.valueOf(num(course, "id")));
                link.addProperty("courseName", str(course, "uriPath"));
                link.addProperty("publicType", bool(course, "publicType"));
                o.add("appLinkDataMap", link);
            }
        }
        return o;
    }

    private Reply myPartnerCall(Req r) {
        if (r.is("GET", "my-partner")) {
            // A logged-in user with a positive partnerId gets that partner; guests and users
            // without one get the main partner from the settings.
            int id = r.user != null && num(r.user, "partnerId") > 0 ? num(r.user, "partnerId") : mainPartnerId(store);
            return Reply.ok(myPartner(store, store.byId("partners", id)));
        }
        if (r.is("PUT", "my-partner")) {
            if (r.user == null) {
                return Reply.unauthorized();
            }
            JsonElement body = r.json();
            // The body may be an object such as {"partnerId": 7} or a bare 7 or "7"; any other
            // shape gives an empty id.
            String id = body.isJsonObject() ? str(body.getAsJsonObject(), "partnerId")
                    : body.isJsonPrimitive() ? body.getAsString() : "";
            JsonObject p = store.byId("partners", id);
            if (p == null) {
                return Reply.fail(400, "unknown partner: " + id);
            }
            // The id is taken from the partner record, so the user always stores it as a number.
            r.user.addProperty("partnerId", num(p, "id"));
            return Reply.ok(myPartner(store, p));
        }
        return Reply.notFound();
    }

    /** The version check: below the minimum asks for a reinstall, below the latest offers an update. */
    private Reply version(Req r) {
        JsonObject v = obj(store.settings(), "appVersion");
        String appVersion = r.q("appVersion");
        JsonObject data = new JsonObject();
        data.addProperty("deviceType", r.q("deviceType"));
        data.addProperty("latestVersion", str(v, "latest"));
        data.addProperty("downLoadUrl", str(v, "downloadUrl"));
        // The app version is checked after the common fields are filled, but a failure sends only
        // the error, not this data.
        if (appVersion.isEmpty()) {
            return Reply.fail(400, "appVersion is required");
        }
        // The minimum is tested first, so an app below it never reports an update: with minimum
        // 2.0 and latest 2.3, "1.9" needs a reinstall, "2.1" has an update and "2.3.0" is already
        // latest.
        if (compareVersions(appVersion, str(v, "minimum")) < 0) {
            data.addProperty("appStatus", "NEED_REINSTALL");
            data.addProperty("message", str(v, "reinstallMessage"));
        } else if (compareVersions(appVersion, str(v, "latest")) < 0) {
            data.addProperty("appStatus", "EXIST_UPDATE");
            data.addProperty("message", str(v, "updateMessage"));
        } else {
            data.addProperty("appStatus", "ALREADY_LATEST");
            data.addProperty("message", "");
        }
        return Reply.ok(data);
    }

    /**
     * Compares dot-separated parts as numbers, so "1.10" is above "1.9" (10 - 9 = 1). A missing
     * part counts as 0, making "1.2" equal to "1.2.0", and a part that is not a plain number also
     * counts as 0. The result is the difference of the first unequal parts, so only its sign
     * carries meaning.
     */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = intOr(i < x.length ? x[i] : "0", 0) - intOr(i < y.length ? y[i] : "0", 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /**
     * Case-insensitive search in course names, intros, professor and partner names, newest first;
     * an empty text lists every course (the search screen opens with the whole catalog).
     */
    private Reply search(Req r) {
        // The search text is trimmed and lower-cased, and each haystack is lower-cased too, which
        // makes the match case-insensitive.
        String text = r.q("searchText").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : visibleCourses(store, 0, 0)) {
            // The fields are joined with spaces into one string, so a text such as "algebra kim"
            // can match across the course name and the professor's name.
            String hay = (str(c, "name") + " " + str(c, "courseIntro") + " " + str(c, "profName") + " "
                    + str(store.byId("partners", str(c, "partnerId")), "name")).toLowerCase(Locale.ROOT);
            if (text.isEmpty() || hay.contains(text)) {
                hits.add(c);
            }
        }
        // Any order but "asc" sorts by openDay descending as strings, which follows date order
        // only while every openDay has the same fixed format; "asc" leaves the hits in the store's
        // order.
        if (!"asc".equalsIgnoreCase(r.q("order"))) {
            hits.sort((a, b) -> str(b, "openDay").compareTo(str(a, "openDay")));
        }
        int offset = Math.max(0, intOr(r.q("offset"), 0));
        // A max of 0 or below, or one that does not parse, still returns at least one course per
        // page.
        int max = Math.max(1, intOr(r.q("max"), 20));
        JsonArray list = new JsonArray();
        for (int i = offset; i < hits.size() && list.size() < max; i++) {
            JsonObject c = hits.get(i);
            JsonObject o = sectionCourse(store, c);
            o.addProperty("courseId", num(c, "id"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalSize", hits.size());
        // nextIndex is where the next page starts: 25 hits, offset 20 and max 20 give 5 courses
        // and nextIndex 25, equal to totalSize, which marks the last page.
        data.addProperty("nextIndex", offset + list.size());
        data.add("courseList", list);
        return Reply.ok(data);
    }

    private Reply courseByName(Req r) {
        // The name parameter is matched against the course's uriPath; a hidden course answers the
        // same 404 as one that does not exist.
        JsonObject c = store.find("courses", "uriPath", r.param("name"));
        if (c == null || bool(c, "hidden")) {
            return Reply.fail(404, "no course named " + r.param("name"));
        }
        return Reply.ok(courseInfo(store, c, r.user));
    }

    // ---- my page ----

    private Reply myPage(Req r) {
        int uid = r.userId();
        if (r.is("GET", "mypage", "to-do")) {
            JsonObject data = new JsonObject();
            JsonArray today = new JsonArray();
            JsonArray dday = new JsonArray();
            for (JsonObject todo : todos(r.user)) {
                (str(todo, "dDay").equals("0") ? today : dday).add(todo);
            }
            data.add("todayToDoList", today);
            data.add("dDayToDoList", dday);
            return Reply.ok(data);
        }
        if (r.is("GET", "mypage", "badge-count")) {
            int news = 0;
            for (JsonObject n : store.where("news", "userId", uid)) {
                // The news badge counts items not yet confirmed, whether or not they were read.
                news += bool(n, "confirmed") ? 0 : 1;
            }
            int todo = 0;
            for (JsonObject t : todos(r.user)) {
                // The to-do badge counts only deadlines falling within the next day.
                todo += str(t, "dDay").equals("0") ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("todoCount", todo);
            data.addProperty("newsCount", news);
            return Reply.ok(data);
        }
        if (r.is("GET", "mypage", "news") || r.is("GET", "mypage", "news", "more")) {
            List<JsonObject> mine = store.where("news", "userId", uid);
            // Newest first, ordered by descending id.
            mine.sort((a, b) -> num(b, "id") - num(a, "id"));
            // The three-segment path is news/more, which pages older than the newsId in the query;
            // the plain news path always starts from the newest item.
            int before = r.size() == 3 ? intOr(r.q("newsId"), Integer.MAX_VALUE) : Integer.MAX_VALUE;
            JsonArray page = new JsonArray();
            boolean more = false;
            for (JsonObject n : mine) {
                // Only items strictly older than the cursor id are taken, so the item the cursor
                // names is not sent again.
                if (num(n, "id") >= before) {
                    continue;
                }
                // Finding a 21st item marks that another page exists; with 25 items the first call
                // sends 20 and true, and a more call with the last id sends 5 and false.
                if (page.size() == 20) {
                    more = true;
                    break;
                }
                JsonObject o = n.deepCopy();
                // The copy carries the id and date again under the names the app reads.
                o.addProperty("newsId", num(n, "id"));
                o.addProperty("regTime", str(n, "regYmdt"));
                page.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("newses", page);
            data.addProperty("isExistNextNews", more);
            return Reply.ok(data);
        }
        if (r.is("PUT", "mypage", "news", "confirmation-all")) {
            int count = 0;
            for (JsonObject n : store.where("news", "userId", uid)) {
                // The count covers only items that were unconfirmed before this call, while every
                // one of the user's items ends up confirmed.
                count += bool(n, "confirmed") ? 0 : 1;
                n.addProperty("confirmed", true);
            }
            JsonObject data = new JsonObject();
            data.addProperty("confirmedCount", count);
            return Reply.ok(data);
        }
        if (r.is("PUT", "mypage", "news", "read")) {
            JsonObject n = store.byId("news", str(r.jsonObject(), "newsId"));
            // A news item of another user answers the same 404 as one that does not exist.
            if (n == null || num(n, "userId") != uid) {
                return Reply.notFound();
            }
            n.addProperty("isRead", true);
            n.addProperty("confirmed", true);
            return Reply.ok(n.deepCopy());
        }
        if (r.is("GET", "mypage", "join-courses")) {
            JsonArray list = new JsonArray();
            for (JsonObject e : store.where("enrollments", "userId", uid)) {
                JsonObject c = store.byId("courses", str(e, "courseId"));
                // Rejected requests and enrollments whose course is gone are left off the list.
                if (c == null || "REJECT".equals(str(e, "status"))) {
                    continue;
                }
                JsonObject o = sectionCourse(store, c);
                String state = courseState(c);
                double progress = progress(store, c, uid);
                // The status is picked in order: a pending request is "wait", a full progress is
                // "pass" even after the course ended, then the course dates decide. A NORMAL
                // enrollment at 50% in an ended course reads "noPass".
                String join = "REQUEST".equals(str(e, "status")) ? "wait"
                        : progress >= 100 ? "pass" : "upcoming".equals(state) ? "upcoming" : "end".equals(state) ? "noPass" : "open";
                o.addProperty("joinCourseStatus", join);
                o.addProperty("courseProgress", progress);
                list.add(o);
            }
            return Reply.ok(list);
        }
        if (r.is("GET", "mypage", "manage-courses")) {
            JsonArray list = new JsonArray();
            for (JsonObject c : store.all("courses")) {
                // Roles 3 and above are assistant, professor and admin, so an admin sees every
                // course here, hidden ones included.
                if (role(store, c, r.user) < 3) {
                    continue;
                }
                JsonObject o = courseInfo(store, c, r.user);
                int users = 0;
                int requests = 0;
                for (JsonObject e : store.where("enrollments", "courseId", num(c, "id"))) {
                    // Members are counted by NORMAL enrollments and pending requests by REQUEST;
                    // rejected enrollments count in neither.
                    users += "NORMAL".equals(str(e, "status")) ? 1 : 0;
                    requests += "REQUEST".equals(str(e, "status")) ? 1 : 0;
                }
                o.addProperty("userCnt", users);
                o.addProperty("requestUserCnt", requests);
                o.addProperty("accessUserCnt", num(c, "accessUserCnt"));
                o.addProperty("courseStatus", courseState(c));
                list.add(o);
            }
            return Reply.ok(list);
        }
        return Reply.notFound();
    }

    /**
     * The user's open deadlines: quizzes, tasks and lectures with an end date in the enrolled
     * courses that the user has not completed yet. dDay is the number of days left ("0" today).
     */
    private List<JsonObject> todos(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        // Only courses where the enrollment is NORMAL contribute deadlines; pending or rejected
        // ones do not.
        for (JsonObject e : store.where("enrollments", "userId", num(user, "id"))) {
            JsonObject c = store.byId("courses", str(e, "courseId"));
            if (c == null || !"NORMAL".equals(str(e, "status"))) {
                continue;
            }
            for (JsonObject l : store.where("lectures", "courseId", num(c, "id"))) {
                Date start = Store.parse(str(l, "startYmdt"));
                Date end = Store.parse(str(l, "endYmdt"));
                // Lectures without an end date, already past their end, not yet started, or
                // completed by the user are skipped; a lecture without a start date counts as
                // already started.
                if (end == null || end.getTime() < now || (start != null && start.getTime() > now) || completed(store, l, num(user, "id"))) {
                    continue;
                }
                // Whole days left, rounded down: an end 30 hours away gives 1, one 20 hours away
                // gives 0 and lands in today's list.
                long days = (end.getTime() - now) / (24L * 3600 * 1000);
                String kind = str(l, "contType").toUpperCase(Locale.ROOT);
                JsonObject t = new JsonObject();
                // Quizzes and tasks keep their kind; any other content type is listed as a
                // lecture, while badgeText keeps the raw upper-cased kind.
                t.addProperty("scheduleType", "QUIZ".equals(kind) || "TASK".equals(kind) ? kind : "LECTURE");
                t.addProperty("scheduleId", num(l, "id"));
                t.addProperty("scheduleName", str(l, "title"));
                t.addProperty("scheduleText", str(l, "title"));
                t.addProperty("badgeText", kind);
                t.addProperty("courseId", num(c, "id"));
                t.addProperty("courseName", str(c, "name"));
                t.addProperty("courseUriPath", str(c, "uriPath"));
                t.addProperty("isAlwaysOpen", bool(c, "isAlwaysOpen"));
                t.addProperty("publicType", bool(c, "publicType"));
                // Without a lecture start date the course's open day is sent as the start.
                t.addProperty("startYmdt", start == null ? str(c, "openDay") : Store.format(start));
                t.addProperty("endYmdt", Store.format(end));
                t.addProperty("dDay", String.valueOf(days));
                long from = start == null ? now : start.getTime();
                // True once more than half the window has passed: a ten-day window that began six
                // days ago gives true. Without a start date the window is measured from now, so
                // the value is false.
                t.addProperty("isPassedHalfDay", now > from + (end.getTime() - from) / 2);
                list.add(t);
            }
        }
        // Earliest deadline first, by comparing the formatted end strings.
        list.sort((a, b) -> str(a, "endYmdt").compareTo(str(b, "endYmdt")));
        return list;
    }

    // ---- user settings ----

    private Reply userInfo(Req r) {
        JsonObject u = r.user;
        if (r.is("GET", "user-info", "is-creator")) {
            boolean manager = false;
            for (JsonObject c : store.all("courses")) {
                // The user is a manager if they hold role 3 or above in any course; an admin is
                // one whenever any course exists.
                manager |= role(store, c, u) >= 3;
            }
            JsonObject data = new JsonObject();
            data.addProperty("isCreator", bool(u, "isCreator"));
            data.addProperty("isManager", manager);
            return Reply.ok(data);
        }
        if (r.is("GET", "user-info", "setting")) {
            return Reply.ok(brief(u));
        }
        if (r.is("GET", "user-info", "setting", "profile")) {
            return Reply.ok(profile(u));
        }
        if (r.is("GET", "user-info", "setting", "account")) {
            JsonObject data = new JsonObject();
            data.addProperty("email", str(u, "email"));
            // initPwd tells whether the account has a password set, as opposed to one that signs
            // in only through linked accounts.
            data.addProperty("initPwd", !str(u, "password").isEmpty());
            JsonArray sns = new JsonArray();
            for (JsonElement e : arr(u, "sns")) {
                sns.add(str(e.getAsJsonObject(), "snsCd"));
            }
            data.add("snsList", sns);
            return Reply.ok(data);
        }
        if (r.is("PUT", "user-info", "setting", "profile", "*")) {
            JsonObject body = r.jsonObject();
            String field = r.seg(3);
            // The path segment profileImage is stored and sent under the key profImageUrl, so the
            // body must use that key for it.
            String key = "profileImage".equals(field) ? "profImageUrl" : field;
            // For the nickname the body may use nickName instead; the value is still stored under
            // "nickname".
            if (!body.has(key) && "nickname".equals(field) && body.has("nickName")) {
                key = "nickName";
            }
            // Only the four profile fields can be set; another segment, such as email, or a body
            // without the expected key, answers 400.
            if (!body.has(key) || !(field.equals("profileImage") || field.equals("birthday") || field.equals("gender") || field.equals("nickname"))) {
                return Reply.fail(400, "expected {\"" + key + "\": ...}");
            }
            String value = str(body, key).trim();
            // An empty gender is accepted and clears the value; anything else must be male or
            // female.
            if ("gender".equals(field) && !value.isEmpty() && !value.equals("male") && !value.equals("female")) {
                return Reply.fail(400, "gender is male or female");
            }
            if ("nickname".equals(field) && value.isEmpty()) {
                return Reply.fail(400, "nickname is empty");
            }
            u.addProperty("profileImage".equals(field) ? "profImageUrl" : field, value);
            return Reply.ok(profile(u));
        }
        if (r.is("PUT", "user-info", "setting", "enable-push")) {
            JsonObject body = r.jsonObject();
            // The flag must be present in the body; its value is read as a boolean.
            if (!body.has("enabledPushNotification")) {
                return Reply.fail(400, "enabledPushNotification is required");
            }
            u.addProperty("enabledPushNotification", bool(body, "enabledPushNotification"));
            return Reply.ok(brief(u));
        }
        if (r.is("GET", "user-info", "setting", "push", "courses")) {
            JsonArray list = new JsonArray();
            for (JsonObject e : store.where("enrollments", "userId", num(u, "id"))) {
                JsonObject c = store.byId("courses", str(e, "courseId"));
                if (c == null || !"NORMAL".equals(str(e, "status"))) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("courseRoleId", num(e, "id"));
                o.addProperty("courseId", num(c, "id"));
                o.addProperty("code", str(c, "uriPath"));
                o.addProperty("courseName", str(c, "name"));
                o.addProperty("professor", str(c, "profName"));
                // A course enrollment with no enabledPush flag counts as push enabled.
                o.addProperty("isEnabledPush", !e.has("enabledPush") || bool(e, "enabledPush"));
                list.add(o);
            }
            return Reply.ok(list);
        }
        if (r.is("PUT", "user-info", "setting", "push", "courses")) {
            JsonObject body = r.jsonObject();
            // The id in the body is the enrollment id that the GET above sends as courseRoleId,
            // and it must belong to the caller.
            JsonObject e = store.byId("enrollments", str(body, "id"));
            if (e == null || num(e, "userId") != num(u, "id")) {
                return Reply.fail(404, "no such course of yours");
            }
            e.addProperty("enabledPush", bool(body, "enabledPush"));
            return Reply.ok(e.deepCopy());
        }
        if (r.is("GET", "user-info", "setting", "push", "contents")) {
            // isManager is added to a copy, so it does not end up in the user's stored push
            // settings.
            JsonObject data = obj(u, "pushContents").deepCopy();
            boolean manager = false;
            for (JsonObject c : store.all("courses")) {
                manager |= role(store, c, u) >= 3;
            }
            data.addProperty("isManager", manager);
            return Reply.ok(data);
        }
        if (r.is("PUT", "user-info", "setting", "push", "contents")) {
            return setPushKey(u, "pushContents", r.jsonObject(), false);
        }
        if (r.is("GET", "user-info", "setting", "push", "time")) {
            JsonObject t = obj(u, "pushTime").deepCopy();
            for (String k : new String[]{"startTime", "endTime", "dailyPushNotfTime"}) {
                // The copy carries the display form; the user keeps the HHmm values that the PUT
                // below validates.
                t.addProperty(k, displayTime(str(t, k)));
            }
            return Reply.ok(t);
        }
        if (r.is("PUT", "user-info", "setting", "push", "time")) {
            return setPushKey(u, "pushTime", r.jsonObject(), true);
        }
        if (r.is("POST", "user-info", "setting", "account", "pwd", "confirm")) {
            // An account with no password never matches, and a mismatch answers with the code
            // "fail" in the reply rather than an HTTP error status.
            boolean match = !str(u, "password").isEmpty() && str(u, "password").equals(r.param("password"));
            return match ? Reply.ok(JsonNull.INSTANCE) : Reply.code("fail", "the password does not match", JsonNull.INSTANCE);
        }
        if (r.is("PUT", "user-info", "setting", "account", "pwd", "change")) {
            JsonObject body = r.jsonObject();
            // Changing needs a set password and the correct current one; accounts without one use
            // the register route below.
            if (str(u, "password").isEmpty() || !str(u, "password").equals(str(body, "oldPassword"))) {
                return Reply.code("fail", "the current password does not match", JsonNull.INSTANCE);
            }
            return setPassword(u, str(body, "newPwd"));
        }
        if (r.is("PUT", "user-info", "setting", "account", "pwd", "register")) {
            // Register only works while no password is set.
            if (!str(u, "password").isEmpty()) {
                return Reply.code("fail", "a password is already set; change it instead", JsonNull.INSTANCE);
            }
            return setPassword(u, str(r.jsonObject(), "newPwd"));
        }
        return Reply.notFound();
    }

    private Reply setPassword(JsonObject u, String pwd) {
        // A new password needs at least 8 characters, at least one letter and one digit:
        // "abcdefg1" passes, "abcdefgh" and "abc12" fail.
        if (pwd.length() < 8 || !pwd.matches(".*[A-Za-z].*") || !pwd.matches(".*[0-9].*")) {
            return Reply.code("fail", "a password needs 8 or more characters with letters and digits", JsonNull.INSTANCE);
        }
        u.addProperty("password", pwd);
        return Reply.ok(brief(u));
    }

    /** Stores {"key": ..., "value": ...} in one of the user's push settings; times are HHmm. */
    private Reply setPushKey(JsonObject u, String group, JsonObject body, boolean times) {
        String key = str(body, "key");
        // A missing group is created empty, but an empty group has no keys, so the check below
        // rejects the call; only keys that already exist in the user's settings can be changed.
        if (!u.has(group)) {
            u.add(group, new JsonObject());
        }
        JsonObject settings = u.getAsJsonObject(group);
        if (key.isEmpty() || !settings.has(key)) {
            return Reply.fail(400, "unknown setting: " + key);
        }
        // In the time group, a key whose name contains "time" in any case (startTime, endTime,
        // dailyPushNotfTime) takes an HHmm string: "0930" passes, "2400", "0960" and "930" fail.
        if (times && key.toLowerCase(Locale.ROOT).contains("time")) {
            String v = str(body, "value");
            if (!v.matches("\\d{4}") || intOr(v.substring(0, 2), 99) > 23 || intOr(v.substring(2), 99) > 59) {
                return Reply.fail(400, "a time is HHmm, for example 0930");
            }
            settings.addProperty(key, v);
        } else {
            // Every other key, and every key of the contents group, is stored as the boolean read
            // from value.
            settings.addProperty(key, bool(body, "value"));
            // Quiet hours and the once-a-day push exclude each other: turning one on turns the other off.
            if (times && bool(body, "value") && (key.equals("enabledEtiqMode") || key.equals("enabledDailyPushNotf"))) {
                settings.addProperty(key.equals("enabledEtiqMode") ? "enabledDailyPushNotf" : "enabledEtiqMode", false);
            }
        }
        // The reply is a copy, so the display form of the times is never written back into the
        // user's settings.
        JsonObject data = settings.deepCopy();
        if (times) {
            for (String k : new String[]{"startTime", "endTime", "dailyPushNotfTime"}) {
                data.addProperty(k, displayTime(str(data, k)));
            }
        }
        return Reply.ok(data);
    }

    /** "2130" reads "PM 09:30", the shape the time screen parses back (hour at 3-5, minute from 6). */
    static String displayTime(String hhmm) {
        // Values that are not four digits, such as an empty setting, are returned unchanged.
        if (!hhmm.matches("\\d{4}")) {
            return hhmm;
        }
        int h = Integer.parseInt(hhmm.substring(0, 2));
        // Hour 0 and hour 12 both read as 12: "0005" gives "AM 12:05" and "1200" gives "PM 12:00".
        return String.format("%s %02d:%s", h < 12 ? "AM" : "PM", h % 12 == 0 ? 12 : h % 12, hhmm.substring(2));
    }

    private JsonObject brief(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", num(u, "id"));
        o.addProperty("nickname", str(u, "nickname"));
        o.addProperty("email", str(u, "email"));
        o.addProperty("profImageUrl", str(u, "profImageUrl"));
        o.addProperty("enabledPushNotification", bool(u, "enabledPushNotification"));
        o.addProperty("initPwd", !str(u, "password").isEmpty());
        // An account counts as a regular member when it has an email.
        o.addProperty("isRegularMember", !str(u, "email").isEmpty());
        return o;
    }

    private JsonObject profile(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("nickname", str(u, "nickname"));
        o.addProperty("profImageUrl", str(u, "profImageUrl"));
        o.addProperty("birthday", str(u, "birthday"));
        o.addProperty("gender", str(u, "gender"));
        return o;
    }

    // ---- devices ----

    private Reply device(Req r) {
        if (r.is("POST", "device")) {
            // Registration needs no user: an existing token is reused and only its androidId is
            // replaced.
            String token = r.param("deviceToken");
            if (token.isEmpty()) {
                return Reply.fail(400, "deviceToken is required");
            }
            JsonObject d = store.find("devices", "deviceToken", token);
            if (d == null) {
                d = new JsonObject();
                d.addProperty("deviceToken", token);
                store.insert("devices", d);
            }
            d.addProperty("androidId", r.param("androidId"));
            return Reply.ok(d.deepCopy());
        }
        // The app unbinds its device after the logout has ended the session: the device's own
        // token is what it proves itself with.
        if (r.is("DELETE", "device", "user")) {
            // The token comes from the query, and a device never bound to a user answers 404.
            JsonObject d = store.find("devices", "deviceToken", r.q("deviceToken"));
            if (d == null || !d.has("userId")) {
                return Reply.fail(404, "this device is not bound to a user");
            }
            d.remove("userId");
            return Reply.ok(d.deepCopy());
        }
        // Every device route below here requires a logged-in user.
        if (r.user == null) {
            return Reply.unauthorized();
        }
        if (r.is("PUT", "device", "user")) {
            JsonObject body = r.jsonObject();
            String token = str(body, "deviceToken");
            if (token.isEmpty()) {
                return Reply.fail(400, "deviceToken is required");
            }
            JsonObject d = store.find("devices", "deviceToken", token);
            if (d == null) {
                d = new JsonObject();
                d.addProperty("deviceToken", token);
                store.insert("devices", d);
            }
            d.addProperty("androidId", str(body, "androidId"));
            // Binding replaces whatever user the device was bound to before.
            d.addProperty("userId", r.userId());
            return Reply.ok(d.deepCopy());
        }
        return Reply.notFound();
    }

    // ---- player log ----

    /** Keeps the play log; a play that reached 90% of the video completes the lecture. */
    private Reply playLog(Req r) {
        if (r.user == null) {
            return Reply.unauthorized();
        }
        JsonObject log = r.jsonObject();
        // A body with no fields is rejected before anything is stored.
        if (log.size() == 0) {
            return Reply.fail(400, "empty play log");
        }
        // The user and time are stamped before the log is stored, so the stored log carries both.
        log.addProperty("userId", r.userId());
        log.addProperty("regYmdt", Store.now());
        store.insert("playLogs", log);
        // The lecture is found by lectureId first, else by comparing postId with each lecture's
        // video postId; an empty postId matches nothing, and when several lectures match, the last
        // one in store order wins.
        JsonObject lecture = store.byId("lectures", str(log, "lectureId"));
        if (lecture == null) {
            for (JsonObject l : store.all("lectures")) {
                if (str(obj(l, "video"), "postId").equals(str(log, "postId")) && !str(log, "postId").isEmpty()) {
                    lecture = l;
                }
            }
        }
        boolean done = false;
        // completedNow reports that this log reached 90%, even when an earlier log had already
        // completed the lecture; complete itself adds no second record.
        if (lecture != null && num(log, "progressRate") >= 90) {
            complete(store, lecture, r.userId(), "video");
            done = true;
        }
        JsonObject data = new JsonObject();
        // The id is read from the log after store.insert, as the record holds it then.
        data.addProperty("logId", num(log, "id"));
        data.addProperty("lectureComplete", lecture != null && completed(store, lecture, r.userId()));
        data.addProperty("completedNow", done);
        return Reply.ok(data);
    }

    // ---- shared shapes and rules ----

    static int intOr(String s, int fallback) {
        try {
            // Surrounding spaces are ignored, and any parse failure, including a null string,
            // gives the fallback: " 12 " is 12, "abc" gives the fallback.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    static int mainPartnerId(Store store) {
        return num(store.settings(), "mainPartnerId");
    }

    /** Courses shown in lists, optionally of one partner and one category (0 = any). */
    static List<JsonObject> visibleCourses(Store store, int partnerId, int categoryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.all("courses")) {
            // Hidden courses are never listed, and a partner or category id of 0 or below means no
            // filter on it.
            if (!bool(c, "hidden") && (partnerId <= 0 || num(c, "partnerId") == partnerId)
                    && (categoryId <= 0 || num(c, "categoryId") == categoryId)) {
                list.add(c);
            }
        }
        return list;
    }

    static JsonObject partner(Store store, JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "partnerCode", "name", "color", "intro", "logoUrl", "uriPath"}) {
            // Every key is always present, JsonNull standing in where the partner record lacks it.
            o.add(k, p.has(k) ? p.get(k) : JsonNull.INSTANCE);
        }
        List<JsonObject> courses = visibleCourses(store, num(p, "id"), 0);
        // Students are counted per NORMAL enrollment across the partner's visible courses, so one
        // user in two courses counts twice.
        int students = 0;
        for (JsonObject c : courses) {
            for (JsonObject e : store.where("enrollments", "courseId", num(c, "id"))) {
                students += "NORMAL".equals(str(e, "status")) ? 1 : 0;
            }
        }
        o.addProperty("courseCount", courses.size());
        o.addProperty("studentCount", students);
        return o;
    }

    static JsonObject myPartner(Store store, JsonObject p) {
        JsonObject o = new JsonObject();
        // A missing partner, such as a main partner id with no record, gives an empty object.
        if (p == null) {
            return o;
        }
        o.addProperty("partnerId", num(p, "id"));
        o.addProperty("partnerCode", str(p, "partnerCode"));
        o.addProperty("partnerName", str(p, "name"));
        o.addProperty("partnerLogo", str(p, "logoUrl"));
        // The main partner is the home of the whole app, so only other partners report a partner
        // home.
        o.addProperty("isPartnerHome", num(p, "id") != mainPartnerId(store));
        return o;
    }

    /** The short course shape of lists (SectionCourse). */
    static JsonObject sectionCourse(Store store, JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(c, "id"));
        o.addProperty("name", str(c, "name"));
        o.addProperty("uriPath", str(c, "uriPath"));
        o.addProperty("introImageUrl", str(c, "introImageUrl"));
        o.addProperty("openDay", str(c, "openDay"));
        // Always-open courses send an empty end day in lists; courseInfo sends the stored one.
        o.addProperty("endDay", bool(c, "isAlwaysOpen") ? "" : str(c, "endDay"));
        o.addProperty("partnerName", str(store.byId("partners", str(c, "partnerId")), "name"));
        o.addProperty("profName", str(c, "profName"));
        o.addProperty("profImageUrl", str(c, "profImageUrl"));
        // The registration date sent is the course's open day.
        o.addProperty("regYmdt", str(c, "openDay"));
        return o;
    }

    /** The full course shape (CourseInfo), with the asking user's status in it. */
    static JsonObject courseInfo(Store store, JsonObject c, JsonObject user) {
        JsonObject o = sectionCourse(store, c);
        for (String k : new String[]{"courseIntro", "courseQuestion", "termType"}) {
            o.addProperty(k, str(c, k));
        }
        for (String k : new String[]{"isAlwaysOpen", "publicType", "approval", "useQuestion", "isUsingHiddenComment"}) {
            o.addProperty(k, bool(c, k));
        }
        // Replaces the empty end day that sectionCourse gives always-open courses with the stored
        // value.
        o.addProperty("endDay", str(c, "endDay"));
        o.addProperty("partnerId", num(c, "partnerId"));
        o.addProperty("courseStatus", courseState(c));
        o.addProperty("userCourseRoleStatus", roleStatus(store, c, user));
        o.addProperty("rolePriority", role(store, c, user));
        return o;
    }

    /** "upcoming" before the open day, "end" after the end day (unless always open), else "open". */
    static String courseState(JsonObject c) {
        // A course without an open date is never upcoming, and one without an end date never ends.
        long now = System.currentTimeMillis();
        Date open = Store.parse(str(c, "openDay"));
        Date end = Store.parse(str(c, "endDay"));
        if (open != null && now < open.getTime()) {
            return "upcoming";
        }
        if (!bool(c, "isAlwaysOpen") && end != null && now > end.getTime()) {
            return "end";
        }
        return "open";
    }

    /** 1 guest, 2 student, 3 assistant, 4 professor, 5 admin. */
    static int role(Store store, JsonObject c, JsonObject user) {
        if (user == null) {
            return 1;
        }
        // Admin wins over any staff entry or enrollment.
        if (bool(user, "isAdmin")) {
            return 5;
        }
        for (JsonElement e : arr(c, "staff")) {
            JsonObject s = e.getAsJsonObject();
            if (num(s, "userId") == num(user, "id")) {
                // The first staff entry for the user decides: a PROFESSOR role, in any case, gives
                // 4, any other staff role 3.
                return "PROFESSOR".equalsIgnoreCase(str(s, "role")) ? 4 : 3;
            }
        }
        JsonObject enrollment = enrollment(store, c, user);
        // Pending or rejected enrollments leave the user a guest.
        return enrollment != null && "NORMAL".equals(str(enrollment, "status")) ? 2 : 1;
    }

    /** The UserCourseRoleStatus code of the user in the course. */
    static String roleStatus(Store store, JsonObject c, JsonObject user) {
        if (user == null) {
            return "EMPTY";
        }
        // A hidden course reports HIDE for everyone, staff and admins included, since this is
        // checked before the role.
        if (bool(c, "hidden")) {
            return "HIDE";
        }
        // Staff and admins count as normal members with no enrollment needed.
        if (role(store, c, user) >= 3) {
            return "NORMAL";
        }
        JsonObject e = enrollment(store, c, user);
        if (e != null) {
            switch (str(e, "status")) {
                case "NORMAL":
                    // A normal member whose progress has reached 100 is reported as passed.
                    return progress(store, c, num(user, "id")) >= 100 ? "PASSED" : "NORMAL";
                case "REQUEST":
                    return "REQUEST";
                case "REJECT":
                    return "SYSTEM_REJECT";
                default:
                    break;
            }
        }
        // Without an enrollment, or with an unknown status, only the course dates decide.
        return "end".equals(courseState(c)) ? "END_OF_COURSE" : "REGISTRATION_PERIOD";
    }

    static JsonObject enrollment(Store store, JsonObject c, JsonObject user) {
        // The first enrollment of the user in the course is used, if there are several.
        for (JsonObject e : store.where("enrollments", "courseId", num(c, "id"))) {
            if (num(e, "userId") == num(user, "id")) {
                return e;
            }
        }
        return null;
    }

    static boolean completed(Store store, JsonObject lecture, int userId) {
        for (JsonObject done : store.where("completions", "lectureId", num(lecture, "id"))) {
            if (num(done, "userId") == userId) {
                return true;
            }
        }
        return false;
    }

    static void complete(Store store, JsonObject lecture, int userId, String how) {
        // A user id of 0 records nothing, and a lecture already completed by the user is not
        // recorded again, which makes repeated calls harmless.
        if (userId == 0 || completed(store, lecture, userId)) {
            return;
        }
        JsonObject done = new JsonObject();
        done.addProperty("userId", userId);
        done.addProperty("lectureId", num(lecture, "id"));
        done.addProperty("courseId", num(lecture, "courseId"));
        done.addProperty("how", how);
        done.addProperty("regYmdt", Store.now());
        store.insert("completions", done);
    }

    /** Percentage of the course's lectures the user completed, one decimal. */
    static double progress(Store store, JsonObject c, int userId) {
        List<JsonObject> lectures = store.where("lectures", "courseId", num(c, "id"));
        if (lectures.isEmpty()) {
            return 0;
        }
        int done = 0;
        for (JsonObject l : lectures) {
            done += completed(store, l, userId) ? 1 : 0;
        }
        // Rounded to one decimal through tenths of a percent: 1 of 3 lectures gives 333.33,
        // rounded to 333, so 33.3; 2 of 3 gives 66.7; a course with no lectures gives 0.
        return Math.round(done * 1000.0 / lectures.size()) / 10.0;
    }

    /** Adds a news item for a user (what the app lists under notifications). */
    static void news(Store store, int userId, String type, JsonObject course, String title, String message, String target) {
        // A user id of 0 adds no news.
        if (userId == 0) {
            return;
        }
        JsonObject n = new JsonObject();
        n.addProperty("userId", userId);
        n.addProperty("newsType", type);
        n.addProperty("message", message);
        n.addProperty("targetTitle", title);
        n.addProperty("contents", "");
        n.addProperty("courseName", str(course, "name"));
        n.addProperty("imgUrl", str(course, "profImageUrl"));
        n.addProperty("targetViewUrl", target);
        n.addProperty("isAlwaysOpen", bool(course, "isAlwaysOpen"));
        n.addProperty("isRead", false);
        n.addProperty("confirmed", false);
        n.addProperty("regYmdt", Store.now());
        store.insert("news", n);
    }

    static String target(String type, JsonObject course, Object typeId) {
        // Builds the query string the news item links to: type "NOTICE", course 5 with uriPath
        // "abc" and publicType true, and typeId 9 give
        // "type=NOTICE&courseId=5&typeId=9&courseUri=abc&publicType=true".
        return "type=" + type + "&courseId=" + num(course, "id") + "&typeId=" + typeId + "&courseUri="
                + str(course, "uriPath") + "&publicType=" + bool(course, "publicType");
    }
}
