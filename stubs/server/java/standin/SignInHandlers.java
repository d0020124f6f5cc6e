/*
 * Stand-in server (not part of the app): the sign-in service the bundled sign-in SDK
 * (com.nhn.android.neoid) talks to, under the mobile host (area /m/neoid/), and the provider's
 * region lookup (area /provider/). The login and join pages are HTML forms; a good form ends in a
 * redirect to the finish address, whose JSON answer hands the SDK its session token (the NEO_SES
 * cookie the other calls carry). Token calls answer {"rtn_cd", "rtn_msg", "rtn_data"}, rtn_data
 * being a JSON object written as a string, as the SDK's parser reads it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import standin.Router.Reply;
import standin.Router.Req;

import static standin.Store.arr;
import static standin.Store.num;
import static standin.Store.str;

/**
 * A successful login form, or a join that carries a matching snsTickets entry, stores a code in
 * loginCodes. The first finish call for that code removes it, even when it has expired, and trades
 * it for a session from store.openSession. SNS token sign-in searches every user's sns links; a
 * token that matches none leaves a ticket, which joinPost consumes to link the new account.
 */
class SignInHandlers {
    /** A login code is good for one finish call within this time. */
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000;

    private final Store store;

    SignInHandlers(Store store) {
        this.store = store;
    }

    Reply handle(Req r) {
        String what = r.seg(1);
        switch (what) {
            case "login":
                return "POST".equals(r.method) ? loginPost(r) : Reply.html(200, loginPage("", ""));
            case "finish":
                return finish(r);
            case "tokenLogin":
                return tokenLogin(r);
            case "checkToken":
                return store.sessionUser(r.param("token")) != null ? sdk("0", "success", null) : sdk("920", "no authority", null);
            case "revokeToken": {
                JsonObject data = new JsonObject();
                data.addProperty("revoked", store.closeSession(r.param("token")));
                return sdk("0", "success", data);
            }
            case "getProfile": {
                JsonObject u = store.sessionUser(r.param("token"));
                if (u == null) {
                    return sdk("920", "no authority", null);
                }
                JsonObject data = new JsonObject();
                data.addProperty("id", str(u, "email"));
                data.addProperty("nickname", str(u, "nickname"));
                data.addProperty("email", str(u, "email"));
                return sdk("0", "success", data);
            }
            case "join":
                return "POST".equals(r.method) ? joinPost(r) : Reply.html(200, joinPage(r.q("email"), r.q("nickName"), r.q("snsInfo"), ""));
            case "close":
                return Reply.html(200, page("Closed", "<p>You can close this window.</p>"));
            default:
                return Reply.notFound();
        }
    }

    /** The provider's connection lookup: the API host of the region this server says the device is in. */
    Reply region(Req r) {
        if (!r.is("GET", "gpop", "v1", "connections.json")) {
            return Reply.notFound();
        }
        boolean china = "cn".equalsIgnoreCase(str(store.settings(), "accessRegion"));
        JsonObject apis = new JsonObject();
        apis.addProperty("url", china ? "https://cn.apis.provider.example/" : "{base}/provider/");
        JsonObject connection = new JsonObject();
        connection.add("apis", apis);
        connection.addProperty("serviceId", r.q("serviceId"));
        JsonObject o = new JsonObject();
        o.add("connection", connection);
        return Reply.json(200, o);
    }

    private Reply loginPost(Req r) {
        JsonObject u = store.find("users", "email", r.param("id").trim().toLowerCase(Locale.ROOT));
        if (u == null || str(u, "password").isEmpty() || !str(u, "password").equals(r.param("password"))) {
            return Reply.html(200, loginPage(r.param("id"), "The ID or the password is wrong."));
        }
        if (num(u, "blocked") != 0) {
            return Reply.html(200, loginPage(r.param("id"), "This account is restricted."));
        }
        return Reply.redirect("{base}/m/neoid/finish?code=" + issueCode(u, "email", ""));
    }

    private String issueCode(JsonObject u, String idType, String snsCd) {
        JsonObject code = new JsonObject();
        code.addProperty("code", store.newToken());
        code.addProperty("userId", num(u, "id"));
        code.addProperty("idType", idType);
        code.addProperty("snsCd", snsCd);
        code.addProperty("created", System.currentTimeMillis());
        store.insert("loginCodes", code);
        return str(code, "code");
    }

    /** Trades a one-time login code for a session: the token goes in rtn_data and in a NEO_SES cookie. */
    private Reply finish(Req r) {
        JsonObject code = store.find("loginCodes", "code", r.param("code"));
        if (code != null) {
            store.remove("loginCodes", code);
        }
        if (code == null || System.currentTimeMillis() - Long.parseLong(str(code, "created")) > CODE_LIFETIME_MS) {
            return sdk("920", "no authority", null);
        }
        JsonObject u = store.byId("users", str(code, "userId"));
        String token = store.openSession(num(u, "id"));
        return loggedIn(u, token, str(code, "idType"), str(code, "snsCd"))
                .header("Set-Cookie", "NEO_SES=\"" + token + "\"; Path=/");
    }

    private Reply loggedIn(JsonObject u, String token, String idType, String snsCd) {
        JsonObject data = new JsonObject();
        data.addProperty("loginStatus", "0");
        data.addProperty("access_token", token);
        data.addProperty("token_type", "NEO_SES");
        data.addProperty("idType", idType);
        if (!snsCd.isEmpty()) {
            data.addProperty("snsCd", snsCd);
        }
        data.addProperty("nickName", str(u, "nickname"));
        return sdk("0", "success", data);
    }

    /**
     * Sign-in with a token from Naver, Facebook or Google: a token linked to a user logs that
     * user in; an unknown one answers mode=join with a ticket (snsInfo) the join page links to the
     * new account.
     */
    private Reply tokenLogin(Req r) {
        String snsCd = r.param("snsCd").toLowerCase(Locale.ROOT);
        String snsToken = r.param("snsToken");
        if (snsCd.isEmpty() || snsToken.isEmpty()) {
            return sdk("910", "parameter error", null);
        }
        if (!snsCd.equals("naver") && !snsCd.equals("facebook") && !snsCd.equals("google")) {
            return sdk("220", "invalid sns code", null);
        }
        for (JsonObject u : store.all("users")) {
            for (JsonElement e : arr(u, "sns")) {
                JsonObject link = e.getAsJsonObject();
                if (snsCd.equals(str(link, "snsCd")) && snsToken.equals(str(link, "snsToken"))) {
                    return loggedIn(u, store.openSession(num(u, "id")), snsCd, snsCd);
                }
            }
        }
        JsonObject ticket = new JsonObject();
        ticket.addProperty("ticket", store.newToken());
        ticket.addProperty("snsCd", snsCd);
        ticket.addProperty("snsToken", snsToken);
        store.insert("snsTickets", ticket);
        JsonObject data = new JsonObject();
        data.addProperty("loginStatus", "110");
        data.addProperty("mode", "join");
        data.addProperty("snsCd", snsCd);
        data.addProperty("email", "");
        data.addProperty("nickName", "");
        data.addProperty("snsInfo", str(ticket, "ticket"));
        return sdk("0", "success", data);
    }

    /**
     * Creates the account. With an SNS ticket it links it and logs in like the login form; a join
     * of its own ends in the close URL, and the person then logs in.
     */
    private Reply joinPost(Req r) {
        String email = r.param("email").trim().toLowerCase(Locale.ROOT);
        String pwd = r.param("password");
        String nick = r.param("nickname").trim();
        String problem = null;
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            problem = "Enter an e-mail address as the ID.";
        } else if (store.find("users", "email", email) != null) {
            problem = "This ID is taken.";
        } else if (pwd.length() < 8 || !pwd.matches(".*[A-Za-z].*") || !pwd.matches(".*[0-9].*")) {
            problem = "A password needs 8 or more characters with letters and digits.";
        } else if (nick.isEmpty()) {
            problem = "Enter a nickname.";
        }
        if (problem != null) {
            return Reply.html(200, joinPage(email, nick, r.param("snsInfo"), problem));
        }
        JsonObject u = new JsonObject();
        u.addProperty("email", email);
        u.addProperty("password", pwd);
        u.addProperty("nickname", nick);
        u.addProperty("profImageUrl", "");
        u.addProperty("birthday", "");
        u.addProperty("gender", "");
        u.addProperty("partnerId", ApiHandlers.mainPartnerId(store));
        u.addProperty("enabledPushNotification", true);
        u.add("pushContents", Store.obj(store.settings(), "defaultPushContents").deepCopy());
        u.add("pushTime", Store.obj(store.settings(), "defaultPushTime").deepCopy());
        JsonArray sns = new JsonArray();
        JsonObject ticket = store.find("snsTickets", "ticket", r.param("snsInfo"));
        String snsCd = "";
        if (ticket != null) {
            JsonObject link = new JsonObject();
            link.addProperty("snsCd", str(ticket, "snsCd"));
            link.addProperty("snsToken", str(ticket, "snsToken"));
            sns.add(link);
            snsCd = str(ticket, "snsCd");
            store.remove("snsTickets", ticket);
        }
        u.add("sns", sns);
        store.insert("users", u);
        if (snsCd.isEmpty()) {
            return Reply.redirect("{base}/m/neoid/close");
        }
        return Reply.redirect("{base}/m/neoid/finish?code=" + issueCode(u, snsCd, snsCd));
    }

    private static Reply sdk(String code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("rtn_cd", code);
        o.addProperty("rtn_msg", msg);
        if (data != null) {
            o.addProperty("rtn_data", Store.GSON.toJson(data));
        }
        return Reply.json(200, o);
    }

    private static String loginPage(String id, String error) {
        return page("Log in",
                (error.isEmpty() ? "" : "<p class=\"error\">" + WebPages.esc(error) + "</p>")
                        + "<form method=\"post\" action=\"login\">"
                        + "<label>ID (e-mail) <input name=\"id\" type=\"email\" value=\"" + WebPages.esc(id) + "\"></label>"
                        + "<label>Password <input name=\"password\" type=\"password\"></label>"
                        + "<button type=\"submit\">Log in</button></form>"
                        + "<p><a href=\"join\">Join</a></p>");
    }

    private static String joinPage(String email, String nick, String snsInfo, String error) {
        return page("Join",
                (error.isEmpty() ? "" : "<p class=\"error\">" + WebPages.esc(error) + "</p>")
                        + "<form method=\"post\" action=\"join\">"
                        + "<input type=\"hidden\" name=\"snsInfo\" value=\"" + WebPages.esc(snsInfo) + "\">"
                        + "<label>ID (e-mail) <input name=\"email\" type=\"email\" value=\"" + WebPages.esc(email) + "\"></label>"
                        + "<label>Password <input name=\"password\" type=\"password\"></label>"
                        + "<label>Nickname <input name=\"nickname\" value=\"" + WebPages.esc(nick) + "\"></label>"
                        + "<button type=\"submit\">Join</button></form>");
    }

    private static String page(String title, String body) {
        return WebPages.page(title, "<h1>" + WebPages.esc(title) + "</h1>" + body);
    }
}
