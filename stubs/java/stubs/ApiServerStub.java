/*
 * Stand-in for the app's API server, which is not part of this repository: the "api/{name}" calls
 * RetroDataRequest makes. It keeps accounts, OTPs (checked here, never put in a reply), messages and
 * favourites in memory and answers
 * {"status", "message", "data"} as JSON (HTTP 200), shaped as the app's models read them; the
 * pages terms-of-use, privacy-policy and about-us are answered as HTML for WebView_Activity.
 * Parameters come from the URL query and the form body (merged).
 * Run alone: java -cp gson.jar:<classes> stubs.ApiServerStub [port]   (port 8321 by default, the
 * port of the app's default base URL http://localhost:8321/).
 * In-process (tests, the start command): ApiServerStub.start(8321); ApiServerStub.otpFor(email)
 * gives the last OTP the server "sent" for an email.
 */
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

/**
 * Each request goes through handle: a named page is answered as HTML; otherwise body and query
 * parameters are merged, the query winning on a repeated name, and dispatch runs under the
 * instance lock, so calls change the in-memory state one at a time, and any exception becomes a
 * failure reply still sent with status 200. Signup accepts only an OTP already issued for its
 * email, and update-password needs an issued OTP plus a pending reset from forgot. Other calls
 * name their user by from_id or user_id; inbox, conversations and favourites are rebuilt from one
 * send-ordered message list, ten per page.
 */
public class ApiServerStub {

    private static final int PAGE_SIZE = 10;
    private static final Set<String> USER_APIS = new HashSet<>(Arrays.asList("update-password", "get-profile",
            "update-profile", "notification", "change-password", "logout", "send-message", "get-forward-message",
            "get-inbox", "get-message-thread", "get-user-message", "set-msg-favorite", "get-fav-msg",
            "delete-user-message", "search-user", "get-synced-numbers", "invite-user"));
    private static final Map<String, String[]> PAGES = new HashMap<>();

    static {
        PAGES.put("terms-of-use", new String[]{"Terms of Use", "By using Fennoro you agree to use the messaging "
                + "service lawfully, to keep your account details correct and your password secret, and not to "
                + "send messages that harm other users."});
        PAGES.put("privacy-policy", new String[]{"Privacy Policy", "Fennoro keeps your name, email, phone number "
                + "and the messages you send so that they can be delivered to the people you write to. The numbers "
                + "of your contacts are only compared with registered accounts and are not stored."});
        PAGES.put("about-us", new String[]{"About Us", "Fennoro is a messaging app: find people by name, email "
                + "or phone number, chat with them, save the messages that matter and forward them to others."});
    }

    private static ApiServerStub running;

    private static class User {
        String id, username, email, phoneCode, phoneNo, password, notification = "1";
    }

    private static class Msg {
        final long id;
        final String from, to, text, time = now();

        Msg(long id, String from, String to, String text) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.text = text;
        }
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final List<User> users = Collections.synchronizedList(new ArrayList<User>());
    private final List<Msg> messages = Collections.synchronizedList(new ArrayList<Msg>());
    /** OTPs issued per lower-cased email or login, oldest first. */
    private final Map<String, List<String>> otps = Collections.synchronizedMap(new HashMap<String, List<String>>());
    /** Users who asked for a password reset (forgot) and have not set a new password yet. */
    private final Set<String> resets = Collections.synchronizedSet(new HashSet<String>());
    /** Favourite message ids per user. */
    private final Map<String, Set<Long>> favourites = Collections.synchronizedMap(new HashMap<String, Set<Long>>());
    /** Server thread id per pair of users ("smallerId:largerId"). */
    private final Map<String, Integer> threads = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());
    private long lastMessageId;

    private ApiServerStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the server once per JVM; a second call returns the running one. */
    public static synchronized ApiServerStub start(int port) {
        if (running == null) {
            try {
                ApiServerStub stub = new ApiServerStub(port);
                // The dispatcher thread inherits the daemon flag of the thread that starts it, so
                // the server does not keep a test or launcher JVM alive.
                Thread starter = new Thread(stub.server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                running = stub;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("API server stand-in cannot listen on port " + port, e);
            }
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** The last OTP the running server made for this email (or login), or null. */
    public static String otpFor(String email) {
        ApiServerStub stub = running;
        List<String> list = stub == null || email == null ? null : stub.otps.get(email.trim().toLowerCase(Locale.ROOT));
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8321;
        start(port);
        System.out.println("API server stand-in listening on http://localhost:" + port + "/api/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith("/api/") ? path.substring(5) : path;
        byte[] body;
        String type;
        try {
            if (PAGES.containsKey(name)) {
                String[] page = PAGES.get(name);
                body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head>"
                        + "<body><h1>" + page[0] + "</h1><p>" + page[1] + "</p></body></html>").getBytes("UTF-8");
                type = "text/html; charset=utf-8";
            } else {
                Map<String, String> params = new HashMap<>();
                parseForm(new BufferedReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).lines()
                        .collect(Collectors.joining("&")), params);
                parseForm(exchange.getRequestURI().getRawQuery(), params);
                Map<String, Object> reply;
                synchronized (this) {
                    reply = path.startsWith("/api/") ? dispatch(name, params) : fail("Unknown endpoint " + path);
                }
                body = new Gson().toJson(reply).getBytes("UTF-8");
                type = "application/json; charset=utf-8";
            }
        } catch (Exception e) {
            body = new Gson().toJson(fail("Server error: " + e)).getBytes("UTF-8");
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> dispatch(String name, Map<String, String> p) {
        switch (name) {
            case "check-user-exist": {
                String error = checkAccount(p, null, "username", "email", "password", "phone_no");
                if (error != null) return fail(error);
                newOtp(p.get("email"));
                return ok("OTP sent to " + p.get("email"), map());
            }
            case "signup": {
                String error = checkAccount(p, null, "username", "email", "password", "phone_no", "otp");
                if (error != null) return fail(error);
                List<String> issued = otps.get(key(p.get("email")));
                if (issued == null || !issued.contains(p.get("otp"))) return fail("Invalid OTP.");
                User user = new User();
                user.id = String.valueOf(users.size() + 1);
                user.password = p.get("password");
                fill(user, p);
                users.add(user);
                return ok("Sign up successful.", record(user));
            }
            case "resend-otp": {
                if (blank(p.get("email"))) return fail("email is required.");
                User user = byLogin(p.get("email"));
                List<String> issued = otps.get(key(p.get("email")));
                if (issued == null || issued.isEmpty()) newOtp(p.get("email"), user == null ? null : user.email);
                Map<String, Object> data = map();
                if (user != null) data.put("user_id", user.id);
                return ok("The OTP has been sent again to " + p.get("email"), data);
            }
            case "login": {
                User user = blank(p.get("email")) ? null : byLogin(p.get("email"));
                if (user == null || !user.password.equals(p.get("password"))) return fail("Invalid email/phone number or password.");
                return ok("Login successful.", record(user));
            }
            case "forgot": {
                User user = blank(p.get("email")) ? null : byLogin(p.get("email"));
                if (user == null) return fail("No account found for " + p.get("email"));
                newOtp(p.get("email"), user.email);
                resets.add(user.id);
                return ok("OTP sent to your registered email.", map("user_id", user.id));
            }
            default:
                break;
        }
        if (!USER_APIS.contains(name)) return fail("Unknown endpoint " + name);
        User me = byId(blank(p.get("from_id")) ? p.get("user_id") : p.get("from_id"));
        if (me == null) return fail("User not found.");
        switch (name) {
            case "update-password":
                if (blank(p.get("password"))) return fail("password is required.");
                List<String> sent = otps.get(key(me.email));
                if (sent == null || !sent.contains(p.get("otp"))) return fail("Invalid OTP.");
                if (!resets.remove(me.id)) return fail("No password reset was requested for this account.");
                me.password = p.get("password");
                return ok("Password updated successfully.", record(me));
            case "get-profile":
                return ok("Profile details.", record(me));
            case "update-profile": {
                String error = checkAccount(p, me, "username", "email", "phone_no");
                if (error != null) return fail(error);
                fill(me, p);
                return ok("Profile updated successfully.", record(me));
            }
            case "notification":
                if (!"1".equals(p.get("is_notification")) && !"0".equals(p.get("is_notification"))) return fail("is_notification must be 1 or 0.");
                me.notification = p.get("is_notification");
                return ok("1".equals(me.notification) ? "Notifications turned on." : "Notifications turned off.", record(me));
            case "change-password":
                if (!me.password.equals(p.get("old_password"))) return fail("Old password is incorrect.");
                if (blank(p.get("new_password"))) return fail("new_password is required.");
                me.password = p.get("new_password");
                return ok("Password changed successfully.", record(me));
            case "logout":
                return ok("Logged out successfully.", map());
            case "send-message": {
                User other = byId(blank(p.get("to_id")) ? p.get("other_user_id") : p.get("to_id"));
                if (other == null || other == me) return fail("Receiver not found.");
                List<String> texts = new ArrayList<>();
                if (!blank(p.get("message_id"))) {
                    // Forwarded in the order they were first sent, whatever the order of the ids.
                    for (Msg m : messages) {
                        if (split(p.get("message_id")).contains(String.valueOf(m.id)) && involves(m, me.id)) texts.add(m.text);
                    }
                    if (texts.isEmpty()) return fail("Message to forward not found.");
                } else if (blank(p.get("message"))) {
                    return fail("Please enter a message.");
                } else {
                    texts.add(p.get("message").trim());
                }
                Msg last = null;
                for (String text : texts) {
                    messages.add(last = new Msg(++lastMessageId, me.id, other.id, text));
                }
                threadId(me.id, other.id);
                return ok(texts.size() > 1 ? texts.size() + " messages forwarded." : "Message sent.", chatJson(last));
            }
            case "get-forward-message": {
                User other = byId(p.get("other_user_id"));
                if (other == null) return fail("User not found.");
                List<Msg> all = conversation(me.id, other.id);
                List<Object> rows = new ArrayList<>();
                for (Msg m : newestPage(all, p.get("last_msg_id"), (int) number(p.get("page"), 1L))) rows.add(chatJson(m));
                return ok("Messages.", map("data", rows, "total", all.size()));
            }
            case "get-inbox": {
                List<Object> rows = new ArrayList<>();
                List<List<Msg>> conversations = conversations(me.id);
                for (List<Msg> c : page(conversations, (int) number(p.get("page"), 1L))) {
                    Msg last = c.get(c.size() - 1);
                    rows.add(map("to_id", Integer.parseInt(last.to), "from_id", Integer.parseInt(last.from),
                            "user_name", byId(other(last, me.id)).username, "profile_picture", "",
                            "phone_messages", map("message", last.text, "message_time", last.time)));
                }
                return ok("Inbox.", map("data", rows, "last_page", lastPage(conversations.size())));
            }
            case "get-message-thread": {
                List<Object> rows = new ArrayList<>();
                for (List<Msg> c : conversations(me.id)) {
                    Msg last = c.get(c.size() - 1);
                    rows.add(map("threadId", "", "localThreadId", String.valueOf(threadId(last.from, last.to)),
                            "count", c.size(), "toId", last.to, "user_data", side(byId(other(last, me.id))),
                            "fromData", side(byId(last.from)), "toData", side(byId(last.to)),
                            "phoneMessages", map("message", last.text, "messageTime", last.time)));
                }
                return ok("Message threads.", map("data", rows));
            }
            case "get-user-message": {
                String pair = null;
                for (Map.Entry<String, Integer> e : threads.entrySet()) {
                    if (String.valueOf(e.getValue()).equals(p.get("thread_id"))) pair = e.getKey();
                }
                String[] ids = pair == null ? new String[0] : pair.split(":");
                if (!Arrays.asList(ids).contains(me.id)) return fail("Thread not found.");
                List<Msg> all = conversation(ids[0], ids[1]);
                List<Object> rows = new ArrayList<>();
                for (Msg m : newestPage(all, p.get("last_msg_id"), 1)) {
                    rows.add(map("messageId", String.valueOf(m.id), "localMessageId", String.valueOf(m.id),
                            "fromId", m.from, "message", m.text));
                }
                return ok("Messages.", map("data", rows, "total", all.size()));
            }
            case "set-msg-favorite": {
                boolean add = !"0".equals(p.get("set_fav"));
                Set<Long> mine = favourites(me.id);
                int changed = 0;
                for (String id : split(p.get("message_id"))) {
                    Msg m = byMessageId(id);
                    if (m != null && involves(m, me.id)) {
                        changed++;
                        if (add) mine.add(m.id); else mine.remove(m.id);
                    }
                }
                if (changed == 0) return fail("Message not found.");
                return ok(add ? "Message saved to favourites." : "Message removed from favourites.", map());
            }
            case "get-fav-msg": {
                String keyword = key(p.get("keyword"));
                List<Msg> found = new ArrayList<>();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    Msg m = messages.get(i);
                    if (favourites(me.id).contains(m.id) && (m.text.toLowerCase(Locale.ROOT).contains(keyword)
                            || key(byId(m.from).username).contains(keyword) || key(byId(m.to).username).contains(keyword))) {
                        found.add(m);
                    }
                }
                if (found.isEmpty()) return fail(keyword.isEmpty() ? "No saved messages." : "No saved messages match " + keyword);
                List<Object> rows = new ArrayList<>();
                for (Msg m : page(found, (int) number(p.get("page"), 1L))) {
                    // CartListAdapter reads the time with new Date(String), which takes "yyyy/MM/dd HH:mm:ss UTC".
                    rows.add(map("messageId", String.valueOf(m.id), "message", m.text, "messageTime", m.time.replace('-', '/') + " UTC",
                            "toId", m.to, "from_data", side(byId(m.from)), "to_data", side(byId(m.to))));
                }
                return ok("Saved messages.", map("data", rows, "lastPage", lastPage(found.size())));
            }
            case "delete-user-message": {
                int removed = 0;
                for (String id : split(p.get("message_id"))) {
                    if (favourites(me.id).remove(number(id, -1L))) removed++;
                }
                if (removed == 0) return fail("Message is not in your saved messages.");
                return ok("Message deleted from saved messages.", map());
            }
            case "search-user": {
                String keyword = key(p.get("keyword"));
                boolean phoneLike = keyword.matches("[+0-9 ()-]+") && !digits(keyword).isEmpty();
                List<Object> rows = new ArrayList<>();
                for (User u : users) {
                    if (u != me && (keyword.isEmpty() || key(u.username).contains(keyword) || key(u.email).contains(keyword)
                            || phoneLike && (u.phoneCode + national(u.phoneNo)).contains(national(keyword)))) {
                        rows.add(exist(u));
                    }
                }
                return ok(rows.isEmpty() ? "No users found." : "Users found.", map("data", rows));
            }
            case "get-synced-numbers": {
                Map<String, Object> exist = new LinkedHashMap<>();
                List<String> notExist = new ArrayList<>();
                for (String number : split(p.get("numbers"))) {
                    boolean matched = false;
                    for (User u : users) {
                        if (isPhoneOf(number, u)) {
                            matched = true;
                            if (u != me) exist.put(u.id, exist(u));
                        }
                    }
                    // Entries without digits (a contact without a number) are no numbers to invite.
                    if (!matched && !digits(number).isEmpty()) notExist.add(number);
                }
                return ok(exist.size() + " of your contacts use Fennoro.",
                        map("exist", new ArrayList<>(exist.values()), "notExist", notExist));
            }
            case "invite-user":
                if (digits(p.get("number")).isEmpty()) return fail("Please enter a valid phone number.");
                return ok("Invitation sent to " + p.get("number").trim(), map("number", p.get("number").trim()));
            default:
                return fail("Unknown endpoint " + name);
        }
    }

    /** Checks the required fields and that no other account holds the email or phone number. */
    private String checkAccount(Map<String, String> p, User self, String... required) {
        for (String field : required) {
            if (blank(p.get(field))) return field + " is required.";
        }
        if (!p.get("email").contains("@")) return "Please enter a valid email address.";
        String phone = digits(p.get("phone_code")) + national(p.get("phone_no"));
        for (User u : users) {
            if (u == self) continue;
            if (key(u.email).equals(key(p.get("email")))) return "This email is already registered.";
            if ((u.phoneCode + national(u.phoneNo)).equals(phone)) return "This phone number is already registered.";
        }
        return null;
    }

    private void fill(User user, Map<String, String> p) {
        user.username = p.get("username").trim();
        user.email = p.get("email").trim().toLowerCase(Locale.ROOT);
        user.phoneCode = digits(p.get("phone_code"));
        user.phoneNo = p.get("phone_no").trim();
    }

    /** A new 4-digit OTP, recorded under each login given (the typed one and the account's email). */
    private String newOtp(String... logins) {
        String otp = String.valueOf(1000 + random.nextInt(9000));
        Set<String> keys = new HashSet<>();
        for (String login : logins) {
            if (!key(login).isEmpty()) keys.add(key(login));
        }
        for (String login : keys) {
            otps.computeIfAbsent(login, k -> Collections.synchronizedList(new ArrayList<String>())).add(otp);
        }
        return otp;
    }

    /** The account whose email, or whose phone number (with or without its code), is given. */
    private User byLogin(String login) {
        for (User u : users) {
            if (key(u.email).equals(key(login))) return u;
            if (!login.contains("@") && isPhoneOf(login, u)) return u;
        }
        return null;
    }

    private User byId(String id) {
        return users.stream().filter(u -> u.id.equals(id == null ? null : id.trim())).findFirst().orElse(null);
    }

    private Msg byMessageId(String id) {
        return messages.stream().filter(m -> m.id == number(id, -1L)).findFirst().orElse(null);
    }

    private static boolean involves(Msg m, String userId) {
        return m.from.equals(userId) || m.to.equals(userId);
    }

    private static String other(Msg m, String userId) {
        return m.from.equals(userId) ? m.to : m.from;
    }

    private int threadId(String a, String b) {
        String pair = Integer.parseInt(a) < Integer.parseInt(b) ? a + ":" + b : b + ":" + a;
        return threads.computeIfAbsent(pair, k -> threads.size() + 1);
    }

    private Set<Long> favourites(String userId) {
        return favourites.computeIfAbsent(userId, k -> Collections.synchronizedSet(new HashSet<Long>()));
    }

    /** The messages between two users, oldest first. */
    private List<Msg> conversation(String a, String b) {
        List<Msg> list = new ArrayList<>();
        for (Msg m : messages) {
            if (involves(m, a) && other(m, a).equals(b)) list.add(m);
        }
        return list;
    }

    /** The user's conversations (each oldest first), the one with the newest message first. */
    private List<List<Msg>> conversations(String userId) {
        Map<String, List<Msg>> byPartner = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Msg m = messages.get(i);
            if (involves(m, userId) && !byPartner.containsKey(other(m, userId))) {
                byPartner.put(other(m, userId), conversation(userId, other(m, userId)));
            }
        }
        return new ArrayList<>(byPartner.values());
    }

    /** Newest first: the messages older than lastId ("" or "0": the newest), else the page's. */
    private static List<Msg> newestPage(List<Msg> oldestFirst, String lastId, int page) {
        List<Msg> newest = new ArrayList<>(oldestFirst);
        Collections.reverse(newest);
        long last = number(lastId, 0L);
        if (last <= 0) return page(newest, page);
        List<Msg> older = new ArrayList<>();
        for (Msg m : newest) {
            if (m.id < last && older.size() < PAGE_SIZE) older.add(m);
        }
        return older;
    }

    private static <T> List<T> page(List<T> list, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    private static int lastPage(int count) {
        return Math.max(1, (count + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    private static Map<String, Object> record(User u) {
        Map<String, Object> map = exist(u);
        map.put("is_notification", u.notification);
        return map;
    }

    /** No account has a picture: profilePicture is null, which Picasso takes as "show the placeholder" ("" it refuses). */
    private static Map<String, Object> exist(User u) {
        return map("userId", u.id, "username", u.username, "email", u.email, "phone_code", u.phoneCode,
                "phone_no", u.phoneNo, "profilePicture", null);
    }

    private static Map<String, Object> side(User u) {
        return map("userName", u.username, "phoneNumber", "+" + u.phoneCode + u.phoneNo);
    }

    private static Map<String, Object> chatJson(Msg m) {
        return map("messageId", String.valueOf(m.id), "fromId", m.from, "message", m.text, "createdAt", m.time);
    }

    private static Map<String, Object> ok(String message, Object data) {
        return map("status", true, "message", message, "data", data);
    }

    private static Map<String, Object> fail(String message) {
        return map("status", false, "message", message, "data", map());
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static List<String> split(String list) {
        List<String> parts = new ArrayList<>();
        for (String part : (list == null ? "" : list).split(",")) {
            if (!part.trim().isEmpty()) parts.add(part.trim());
        }
        return parts;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String key(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /** The digits of a national number without its trunk zeros, e.g. "07700 900123" -> "7700900123". */
    private static String national(String s) {
        return digits(s).replaceFirst("^0+", "");
    }

    /** Whether a typed number is the account's phone, with or without its country code. */
    private static boolean isPhoneOf(String number, User u) {
        String d = national(number);
        return !d.isEmpty() && (d.equals(national(u.phoneNo)) || d.equals(u.phoneCode + national(u.phoneNo)));
    }

    private static long number(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
