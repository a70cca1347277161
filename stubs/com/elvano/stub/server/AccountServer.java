/* Stand-in for the SDK's account server (the real one can't be had here): a plain in-process,
   in-memory HTTP server on 127.0.0.1 that answers every path the SDK sends under /sdk/ with real
   state (accounts, sessions, codes, captchas), for the example app and the tests.
   Point the SDK at it with H.URL_V5 = server.baseUrl(). */
package com.elvano.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Local account server. Wire format: every JSON answer is {@code {"status":N,"desc":"...", <payload>}}
 * with status 1 for success (see the constants below).
 *
 * <p>Rules chosen where the client code leaves the server's behaviour open:
 * <ul>
 * <li>Signing: {@code sign} must be the MD5 of the sorted {@code &name=value} strings plus the app key,
 * or plus the session key of {@code sessionId} for the session-signed paths; a bad sign, a wrong
 * {@code app_id} or (for those paths) an unknown {@code sessionId} is refused with {@link #FAIL}.</li>
 * <li>Captcha: each showCaptcha/refreshCaptcha issues a new key with a 4-digit text; a key is good
 * for one check. v6/login asks for it (15) once a username has had 2 wrong passwords, until a login
 * with a right captcha and password. v6/register type 9 asks for it (16) from a device whose last
 * type-9 attempt failed, until one succeeds.</li>
 * <li>Sessions: a new session (sequence 0) at each login, register and restore; v6/verify keeps its
 * id and key, gives a fresh token and moves the sequence on (to the one sent if that is higher);
 * v5/logout ends it. Deleting an account does not end its sessions (verify then answers 297).</li>
 * <li>v5/chkBind: bound to some account → 1, not bound → 311. IdentificationModel needs 311 to send
 * its code (and toasts "already authenticated" on 1); the forgot screens send their code on 1 and on
 * 311 only toast the desc (their 201 branch, which also shows the support tips, is never reached).
 * This is the one rule under which both flows can complete.</li>
 * <li>E-mail/SMS codes: 6 digits, one per address, replaced by each send, used up by the call that
 * consumes them (bind, find, reset token, bindGuardian); v5/checkCodes only checks, since the same
 * guardian code is sent again later by v5/bindGuardian.</li>
 * </ul>
 */
public class AccountServer {

    public static final int SUCCESS = 1;
    /** Generic failure (bad sign, unknown path, wrong password, bad code, ...). */
    public static final int FAIL = 2;
    public static final int ALREADY_BOUND = 11;
    public static final int LOGIN_CAPTCHA = 15;
    public static final int REGISTER_CAPTCHA = 16;
    public static final int GUEST_NOT_FOUND = 201;
    public static final int ACCOUNT_DELETE = 297;
    public static final int OPEN_ID_TAKEN = 308;
    public static final int OPEN_NAME_TAKEN = 310;
    public static final int NOT_BOUND = 311;

    /** Paths signed with the session key of their {@code sessionId} instead of the app key. */
    private static final Set<String> SESSION_SIGNED = new HashSet<String>(Arrays.asList(
            "v6/verify", "v5/changeAccount", "v5/otherAccountUpgrade", "v5/socialBind", "v5/bindEmail", "v5/bindPhone"));

    /** Config entries: key, name, required. Their values default to pages on this server. */
    private static final String[][] CONFIG = {
            {"forgotpwdUrl", "Forgot password", "0"}, {"contractUrl", "Contract", "0"},
            {"supportUrl", "Customer support", "0"}, {"refundSupportUrl", "Refund support", "0"},
            {"H5UserHome", "My center", "0"}, {"payPrivacyContract", "Refund policy", "0"},
            {"DelAccountInstructions", "Account deletion", "0"}, {"yszn1", "Privacy notice (required)", "0"},
            {"yszn2", "Privacy notice (optional)", "0"}, {"koGuardianContract", "Guardian consent", "0"},
            {"koUserContract", "Terms of service", "1"}, {"koPersonalInfoContract", "Personal information", "1"},
            {"koMGamePlayContract", "Game play rules", "1"}, {"koAdContract", "Advertising", "0"},
            {"supportEmail", "Support e-mail", "0"}, {"loginViewType", "Login view", "0"},
            {"privacyAgreementVisible", "Privacy agreement", "0"}
    };

    private static final String GUEST = "guest";
    private static final String GTA = "gta";
    private static final String THIRD = "third";

    private static final class Account {
        final String uuid;
        String kind;
        String username;
        /** MD5 of the plain password for GTA accounts; the issued text for guests. */
        String password;
        final Map<String, String> links = new HashMap<String, String>(); // open_name -> open_id
        String email;
        String phone;
        String guardianEmail;
        boolean deleted;
        int daysLeft;
        String restoreToken;
        /** The next session answer says isResetLock "1" (see setResetLock). */
        boolean resetLock;
        /** Unpaid Google refund orders, sent as session.refundOrders by v6/verify. */
        final JsonArray refundOrders = new JsonArray();

        Account(String uuid, String kind) {
            this.uuid = uuid;
            this.kind = kind;
        }
    }

    private static final class Session {
        String sessionId;
        String sessionKey;
        int sequence;
        String token;
        String uuid;
        String loginTs;
    }

    private final String appId;
    private final String appKey;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private int port;
    private boolean down;
    private int nextUuid = 10000001;

    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private final Map<String, String> captchas = new HashMap<String, String>();
    private String lastCaptchaText;
    private final Map<String, Integer> loginFails = new HashMap<String, Integer>();
    private final Set<String> registerCaptchaDevices = new HashSet<String>();
    private final Map<String, String> devices = new HashMap<String, String>(); // third_device_id -> uuid
    private final Map<String, String> codes = new HashMap<String, String>(); // address -> code
    private final Map<String, String> emailTokens = new HashMap<String, String>(); // token -> email
    private final Map<String, String> smsTokens = new HashMap<String, String>(); // token -> mobile
    private final Map<String, String> smsSessions = new HashMap<String, String>(); // mobile -> sms_session_id
    private final Map<String, String> resetTokens = new HashMap<String, String>(); // token -> uuid
    private final Map<String, String> configOverrides = new LinkedHashMap<String, String>();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<String, List<Map<String, String>>>();
    private boolean offerUpgrade;

    public AccountServer(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    /** Starts listening on a free port of 127.0.0.1 and returns that port. */
    public synchronized int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        port = server.getAddress().getPort();
        return port;
    }

    /** Stops outside the lock: the server waits for a running exchange, which may be waiting for the lock. */
    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    /** {@code http://127.0.0.1:<port>/sdk/}, the value for {@code H.URL_V5}. */
    public synchronized String baseUrl() {
        return "http://127.0.0.1:" + port + "/sdk/";
    }

    /** The last e-mail or SMS code issued for this address or phone number, or null. */
    public synchronized String lastCode(String address) {
        return codes.get(address);
    }

    /** The text of the captcha issued under this key (null once it has been checked). */
    public synchronized String captchaText(String captchaKey) {
        return captchas.get(captchaKey);
    }

    /** The text of the last captcha issued. */
    public synchronized String lastCaptchaText() {
        return lastCaptchaText;
    }

    /** Seeds a GTA account; returns its uuid. */
    public synchronized String addAccount(String username, String plainPassword) {
        Account account = newAccount(GTA);
        account.username = username;
        account.password = md5(plainPassword);
        return account.uuid;
    }

    /** The uuid of the account with this username, or null. */
    public synchronized String uuidOf(String username) {
        Account account = byName(username);
        return account == null ? null : account.uuid;
    }

    /**
     * Marks the account deleted: login, tLogin, deviceLogin, verify and otherAuth then answer 297 with
     * session.restoreToken and session.endTime = daysLeft, until v6/accountRestore gets that token.
     */
    public synchronized void deleteAccount(String username, int daysLeft) {
        Account account = existing(username);
        account.deleted = true;
        account.daysLeft = daysLeft;
        account.restoreToken = hex(16);
    }

    /**
     * Gives the account an unpaid Google refund order (createTime = now, unix seconds); every later
     * v6/verify answer carries the account's orders as session.refundOrders.
     */
    public synchronized void addRefundOrder(String username, String orderId, String productName, String serverName) {
        JsonObject order = new JsonObject();
        order.addProperty("refundOrderId", orderId);
        order.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
        order.addProperty("productName", productName);
        order.addProperty("serverName", serverName);
        existing(username).refundOrders.add(order);
    }

    /**
     * Marks the account as unlocked after a security lock: its next session answer carries
     * isResetLock "1" (the SDK then shows its login hint), later ones "0" again.
     */
    public synchronized void setResetLock(String username) {
        existing(username).resetLock = true;
    }

    public synchronized void bindEmail(String username, String email) {
        existing(username).email = email;
    }

    public synchronized void bindPhone(String username, String phone) {
        existing(username).phone = phone;
    }

    /**
     * The params of each request received on a path, in order. Paths are relative to /sdk/
     * ({@code "v6/login"}), or start with {@code "page/"} for the served pages.
     */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> list = requests.get(path);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(list);
    }

    /** Changes (or adds) a v5/config entry's value; null removes the entry from the answer. */
    public synchronized void setConfig(String key, String value) {
        configOverrides.put(key, value);
    }

    /** While down, every request is answered with HTTP 500. */
    public synchronized void setDown(boolean down) {
        this.down = down;
    }

    /** Sets session.action.upgrade = 1 on guest logins (the SDK then opens the upgrade screen). */
    public synchronized void setOfferUpgrade(boolean offerUpgrade) {
        this.offerUpgrade = offerUpgrade;
    }

    // ------------------------------------------------------------------ HTTP

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        List<String[]> pairs = new ArrayList<String[]>();
        parse(exchange.getRequestURI().getRawQuery(), pairs);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), pairs);
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (String[] pair : pairs) {
            params.put(pair[0], pair[1]);
        }
        String name = path.startsWith("/sdk/") ? path.substring(5) : path.substring(1);
        List<Map<String, String>> list = requests.get(name);
        if (list == null) {
            list = new ArrayList<Map<String, String>>();
            requests.put(name, list);
        }
        list.add(Collections.unmodifiableMap(params));

        if (down) {
            send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", "server down".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/page/")) {
            send(exchange, HttpURLConnection.HTTP_OK, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
        } else if (name.equals("v5/showCaptcha") || name.equals("v5/refreshCaptcha")) {
            if (!appId.equals(params.get("app_id"))) {
                send(exchange, HttpURLConnection.HTTP_BAD_REQUEST, "text/plain", "unknown app_id".getBytes(StandardCharsets.UTF_8));
                return;
            }
            captchas.remove(params.get("captcha_key"));
            String key = hex(16);
            String text = digits(4);
            captchas.put(key, text);
            lastCaptchaText = text;
            exchange.getResponseHeaders().set("captcha_key", key);
            send(exchange, HttpURLConnection.HTTP_OK, "image/png", CaptchaImage.png(text));
        } else if (path.startsWith("/sdk/")) {
            JsonObject answer = api(name, pairs, params);
            send(exchange, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parse(String form, List<String[]> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String part : form.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String name = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            into.add(new String[]{URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8")});
        }
    }

    /** A small HTML page; the my-center page also has buttons for the SDK's JS bridge. */
    private String page(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "").replaceAll("[^A-Za-z0-9_.-]", "");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(name).append("</title></head><body><h1>").append(name)
                .append("</h1><p>Page served by the local account server stand-in.</p>");
        if (name.equals("H5UserHome")) {
            html.append("<script>function goBind(t,c){document.getElementById('r').textContent=t+': '+c;}</script>")
                    .append("<button onclick=\"sdkAndroid.accountOut()\">Switch account</button>")
                    .append("<button onclick=\"sdkAndroid.logout()\">Close account</button>")
                    .append("<button onclick=\"sdkAndroid.bindThird('facebook')\">Link Facebook</button>")
                    .append("<button onclick=\"sdkAndroid.bindThird('google')\">Link Google</button><p id=\"r\"></p>");
        }
        html.append("<button onclick=\"if(window.sdkAndroid)sdkAndroid.close()\">Close</button></body></html>");
        return html.toString();
    }

    // ------------------------------------------------------------------ API

    private JsonObject api(String path, List<String[]> pairs, Map<String, String> p) {
        if (!appId.equals(p.get("app_id"))) {
            return fail(FAIL, "unknown app_id");
        }
        String key = appKey;
        Session session = null;
        if (SESSION_SIGNED.contains(path)) {
            session = sessions.get(p.get("sessionId"));
            if (session == null) {
                return fail(FAIL, "session not found or expired");
            }
            key = session.sessionKey;
        }
        if (!signOk(pairs, key)) {
            return fail(FAIL, "bad sign");
        }
        if (session != null) {
            session.sequence = Math.max(session.sequence + 1, toInt(p.get("sequence"), 0));
        }
        Account account = session == null ? null : accounts.get(session.uuid);
        if (session != null && account == null) {
            return fail(FAIL, "account not found");
        }
        switch (path) {
            case "v5/config":
                return config();
            case "v6/register":
                return register(p);
            case "v6/login":
                return login(p);
            case "v6/tLogin": {
                Account guest = byName(p.get("username"));
                if (guest == null || !GUEST.equals(guest.kind)) {
                    return fail(GUEST_NOT_FOUND, "guest account not found");
                }
                if (!guest.password.equals(p.get("password"))) {
                    return fail(FAIL, "wrong guest password");
                }
                return loginOf(guest);
            }
            case "v6/deviceLogin": {
                Account guest = accounts.get(devices.get(p.get("third_device_id")));
                if (guest == null || !GUEST.equals(guest.kind)) {
                    return fail(FAIL, "no guest account bound to this device");
                }
                return loginOf(guest);
            }
            case "v6/deviceGuest":
                return deviceGuest(p);
            case "v6/verify":
                if (account.deleted) {
                    return deleted(account);
                }
                session.token = hex(16);
                JsonObject verified = sessionAnswer(session, account);
                if (account.refundOrders.size() > 0) {
                    verified.getAsJsonObject("session").add("refundOrders", account.refundOrders.deepCopy());
                }
                return verified;
            case "v6/accountRestore":
                return restore(p.get("restore_token"));
            case "v5/logout":
                return sessions.remove(p.get("sessionId")) == null ? fail(FAIL, "session not found") : ok();
            case "v5/checkAccount": {
                JsonObject status = new JsonObject();
                status.addProperty("exist", byName(p.get("username")) != null ? 1 : 0);
                return ok("accountStatus", status);
            }
            case "v5/changeAccount":
                return changeAccount(account, p);
            case "v6/otherAuth": {
                String openName = p.get("open_name");
                String openId = p.get("open_id");
                if (isEmpty(openName) || isEmpty(openId)) {
                    return fail(FAIL, "open_id and open_name required");
                }
                Account linked = byLink(openName, openId);
                if (linked == null) {
                    linked = newAccount(THIRD);
                    linked.links.put(openName, openId);
                }
                return loginOf(linked);
            }
            case "v5/otherAccountUpgrade":
                if (!GUEST.equals(account.kind)) {
                    return fail(FAIL, "only a guest account can be upgraded");
                }
                return link(account, p, THIRD);
            case "v5/socialBind":
                return link(account, p, account.kind);
            case "v5/getAllUserType":
                return linkStatus(p.get("session_id"));
            case "v5/chkBind":
                return checkBind(p.get("type"), p.get("secure"));
            case "v5/sendEmailCodeVerify":
                return issueToken(p.get("email"), emailTokens, "sendEmailVerify", "email_token");
            case "v5/sendSmsCodeVerify":
                return issueToken(p.get("mobile"), smsTokens, "sendSMSVerify", "sms_token");
            case "v5/sendEmailCode": {
                String email = p.get("email");
                if (isEmpty(email) || !email.equals(emailTokens.remove(p.get("email_token")))) {
                    return fail(FAIL, "invalid email_token");
                }
                codes.put(email, digits(6));
                return ok();
            }
            case "v5/sendSmsCode": {
                String mobile = p.get("mobile");
                if (isEmpty(mobile) || !mobile.equals(smsTokens.remove(p.get("sms_token")))) {
                    return fail(FAIL, "invalid sms_token");
                }
                codes.put(mobile, digits(6));
                String smsSessionId = hex(8);
                smsSessions.put(mobile, smsSessionId);
                JsonObject verify = new JsonObject();
                verify.addProperty("sms_session_id", smsSessionId);
                return ok("sendSMSVerify", verify);
            }
            case "v5/bindEmail":
                if (!useCode(p.get("email"), p.get("code"), null)) {
                    return fail(FAIL, "wrong code");
                }
                account.email = p.get("email");
                return ok();
            case "v5/bindPhone":
                if (!useCode(p.get("phone"), p.get("code"), p.get("sms_session_id"))) {
                    return fail(FAIL, "wrong code");
                }
                account.phone = p.get("phone");
                return ok();
            case "v5/findUserByEmail":
                return findUser(p.get("email"), p.get("code"), null, true);
            case "v5/findUserByPhone":
                return findUser(p.get("phone"), p.get("code"), p.get("sms_session_id"), false);
            case "v5/chkResetEmailCode":
                return resetToken(p.get("email"), p.get("code"), null, p.get("username"), true);
            case "v5/chkResetSmsCode":
                return resetToken(p.get("phone"), p.get("code"), p.get("sms_session_id"), p.get("username"), false);
            case "v5/getBind":
                return bindStatus(byName(p.get("username")));
            case "v5/getBindByAccount":
                return bindStatus(accounts.get(p.get("account")));
            case "v5/resetPwd":
                return resetPassword(p);
            case "v5/checkCodes":
                return codeMatches(p.get("email"), p.get("code"), null) ? ok() : fail(FAIL, "wrong code");
            case "v5/bindGuardian": {
                Session live = sessions.get(p.get("sessionId"));
                if (live == null) {
                    return fail(FAIL, "session not found");
                }
                if (!useCode(p.get("guardian_email"), p.get("code"), null)) {
                    return fail(FAIL, "wrong code");
                }
                accounts.get(live.uuid).guardianEmail = p.get("guardian_email");
                return ok();
            }
            default:
                return fail(FAIL, "unknown path " + path);
        }
    }

    private JsonObject config() {
        Map<String, String[]> entries = new LinkedHashMap<String, String[]>();
        for (String[] entry : CONFIG) {
            entries.put(entry[0], entry);
        }
        for (String key : configOverrides.keySet()) {
            if (!entries.containsKey(key)) {
                entries.put(key, new String[]{key, key, "0"});
            }
        }
        JsonArray list = new JsonArray();
        for (String[] entry : entries.values()) {
            String value = configOverrides.containsKey(entry[0]) ? configOverrides.get(entry[0]) : defaultValue(entry[0]);
            if (value == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("key", entry[0]);
            item.addProperty("name", entry[1]);
            item.addProperty("value", value);
            item.addProperty("show", 1);
            item.addProperty("required", Integer.parseInt(entry[2]));
            list.add(item);
        }
        return ok("config", list);
    }

    private String defaultValue(String key) {
        if (key.equals("supportEmail")) {
            return "support@example.com";
        } else if (key.equals("loginViewType")) {
            return "1";
        } else if (key.equals("privacyAgreementVisible")) {
            return "0";
        } else if (key.equals("H5UserHome")) {
            // SdkManager.myCenter swaps "/kr/" for the device language; every /page/... path is served.
            return "http://127.0.0.1:" + port + "/page/kr/H5UserHome.html";
        }
        return "http://127.0.0.1:" + port + "/page/" + key + ".html";
    }

    private JsonObject register(Map<String, String> p) {
        String type = p.get("type");
        if ("6".equals(type)) {
            Account guest = newAccount(GUEST);
            guest.username = "guest" + guest.uuid;
            guest.password = hex(8);
            JsonObject user = new JsonObject();
            user.addProperty("username", guest.username);
            user.addProperty("password", guest.password);
            return ok("user", user);
        }
        if (!"9".equals(type)) {
            return fail(FAIL, "unsupported register type");
        }
        String device = String.valueOf(p.get("device_id"));
        if (registerCaptchaDevices.contains(device) && !captchaOk(p)) {
            return fail(REGISTER_CAPTCHA, "please enter the captcha");
        }
        String username = p.get("username");
        if (isEmpty(username) || isEmpty(p.get("password"))) {
            registerCaptchaDevices.add(device);
            return fail(FAIL, "username and password required");
        }
        if (byName(username) != null) {
            registerCaptchaDevices.add(device);
            return fail(FAIL, "username already exists");
        }
        registerCaptchaDevices.remove(device);
        Account account = newAccount(GTA);
        account.username = username;
        account.password = p.get("password");
        return sessionAnswer(newSession(account), account);
    }

    private JsonObject login(Map<String, String> p) {
        String username = String.valueOf(p.get("username"));
        Integer fails = loginFails.get(username);
        if (fails != null && fails >= 2 && !captchaOk(p)) {
            return fail(LOGIN_CAPTCHA, "please enter the captcha");
        }
        Account account = byName(username);
        if (account == null || !GTA.equals(account.kind) || !account.password.equals(p.get("password"))) {
            loginFails.put(username, fails == null ? 1 : fails + 1);
            return fail(FAIL, "wrong username or password");
        }
        loginFails.remove(username);
        return loginOf(account);
    }

    private JsonObject deviceGuest(Map<String, String> p) {
        String deviceId = p.get("third_device_id");
        Account guest = byName(p.get("username"));
        if (isEmpty(deviceId) || guest == null || !GUEST.equals(guest.kind)) {
            return fail(FAIL, "guest account or device id not found");
        }
        if (devices.containsKey(deviceId)) {
            return fail(ALREADY_BOUND, "device already bound");
        }
        if (!guest.password.equals(p.get("password"))) {
            return fail(FAIL, "wrong guest password");
        }
        devices.put(deviceId, guest.uuid);
        return ok();
    }

    private JsonObject restore(String token) {
        Account account = null;
        for (Account a : accounts.values()) {
            if (a.deleted && token != null && token.equals(a.restoreToken)) {
                account = a;
            }
        }
        if (account == null) {
            return fail(FAIL, "invalid restore_token");
        }
        account.deleted = false;
        account.restoreToken = null;
        Session session = newSession(account);
        JsonObject login = new JsonObject();
        login.addProperty("sessionId", session.sessionId);
        login.addProperty("sessionKey", session.sessionKey);
        login.addProperty("token", session.token);
        login.addProperty("uuid", session.uuid);
        login.addProperty("loginTs", session.loginTs);
        login.addProperty("username", account.username);
        login.addProperty("is_reset_lock", "0");
        JsonObject data = new JsonObject();
        data.add("login_data", login);
        return ok("data", data);
    }

    private JsonObject changeAccount(Account account, Map<String, String> p) {
        if (!GUEST.equals(account.kind)) {
            return fail(FAIL, "only a guest account can be upgraded");
        }
        String username = p.get("username");
        if (isEmpty(username) || isEmpty(p.get("password"))) {
            return fail(FAIL, "username and password required");
        }
        if (byName(username) != null) {
            return fail(FAIL, "username already exists");
        }
        account.kind = GTA;
        account.username = username;
        account.password = p.get("password");
        return ok();
    }

    /** Links open_id (of open_name) to the account, which then becomes {@code kind}. */
    private JsonObject link(Account account, Map<String, String> p, String kind) {
        String openName = p.get("open_name");
        String openId = p.get("open_id");
        if (isEmpty(openName) || isEmpty(openId)) {
            return fail(FAIL, "open_id and open_name required");
        }
        Account linked = byLink(openName, openId);
        if (linked != null && linked != account) {
            return fail(OPEN_ID_TAKEN, "this " + openName + " account is linked to another account");
        }
        String current = account.links.get(openName);
        if (current != null && !current.equals(openId)) {
            return fail(OPEN_NAME_TAKEN, "another " + openName + " account is already linked");
        }
        account.links.put(openName, openId);
        account.kind = kind;
        return ok();
    }

    private JsonObject linkStatus(String sessionId) {
        Session session = sessions.get(sessionId);
        Account account = session == null ? null : accounts.get(session.uuid);
        if (account == null) {
            return fail(FAIL, "session not found");
        }
        JsonObject result = new JsonObject();
        result.addProperty("gta", GTA.equals(account.kind) ? "1" : "0");
        result.addProperty("facebook", account.links.containsKey("facebook") ? "1" : "0");
        result.addProperty("google", account.links.containsKey("googlenew") ? "1" : "0");
        JsonObject linkStatus = new JsonObject();
        linkStatus.addProperty("result", gson.toJson(result));
        return ok("linkStatus", linkStatus);
    }

    /** Bound → success; not bound → 311 (see the class comment for which client branch each reaches). */
    private JsonObject checkBind(String type, String secure) {
        if (!"email".equals(type) && !"phone".equals(type)) {
            return fail(FAIL, "type must be email or phone");
        }
        return boundTo(secure, "email".equals(type)).isEmpty() ? fail(NOT_BOUND, "not bound yet") : ok();
    }

    private JsonObject issueToken(String address, Map<String, String> tokens, String payload, String field) {
        if (isEmpty(address)) {
            return fail(FAIL, "address required");
        }
        String token = hex(16);
        tokens.put(token, address);
        JsonObject verify = new JsonObject();
        verify.addProperty(field, token);
        return ok(payload, verify);
    }

    private JsonObject findUser(String address, String code, String smsSessionId, boolean email) {
        if (!codeMatches(address, code, email ? null : smsSessionId)) {
            return fail(FAIL, "wrong code");
        }
        StringBuilder names = new StringBuilder();
        for (Account account : boundTo(address, email)) {
            if (GTA.equals(account.kind)) {
                names.append(names.length() > 0 ? "," : "").append(account.username);
            }
        }
        if (names.length() == 0) {
            return fail(FAIL, "no account is bound to " + address);
        }
        codes.remove(address);
        JsonObject verify = new JsonObject();
        verify.addProperty("username", names.toString());
        return ok("findUserNameVerify", verify);
    }

    private JsonObject resetToken(String address, String code, String smsSessionId, String username, boolean email) {
        if (!codeMatches(address, code, email ? null : smsSessionId)) {
            return fail(FAIL, "wrong code");
        }
        Account account = byName(username);
        if (account == null || !boundTo(address, email).contains(account)) {
            return fail(FAIL, address + " is not bound to " + username);
        }
        codes.remove(address);
        String token = hex(16);
        resetTokens.put(token, account.uuid);
        JsonObject verify = new JsonObject();
        verify.addProperty("reset_token", token);
        return ok("resetPswTokenVerify", verify);
    }

    private JsonObject resetPassword(Map<String, String> p) {
        Account account = byName(p.get("username"));
        String token = p.get("reset_token");
        if (account == null || token == null || !account.uuid.equals(resetTokens.get(token))) {
            return fail(FAIL, "invalid reset_token");
        }
        String password = p.get("password");
        if (isEmpty(password) || !password.equals(p.get("password_re"))) {
            return fail(FAIL, "passwords do not match");
        }
        resetTokens.remove(token);
        account.password = password;
        loginFails.remove(account.username);
        return ok();
    }

    private JsonObject bindStatus(Account account) {
        if (account == null) {
            return fail(FAIL, "account not found");
        }
        JsonObject verify = new JsonObject();
        verify.addProperty("bind_email", account.email != null ? 1 : 0);
        verify.addProperty("bind_phone", account.phone != null ? 1 : 0);
        return ok("userBindVerify", verify);
    }

    // ------------------------------------------------------------------ state helpers

    private Account newAccount(String kind) {
        Account account = new Account(String.valueOf(nextUuid++), kind);
        accounts.put(account.uuid, account);
        return account;
    }

    private Account byName(String username) {
        for (Account account : accounts.values()) {
            if (account.username != null && account.username.equals(username)) {
                return account;
            }
        }
        return null;
    }

    private Account existing(String username) {
        Account account = byName(username);
        if (account == null) {
            throw new IllegalArgumentException("no account " + username);
        }
        return account;
    }

    private Account byLink(String openName, String openId) {
        for (Account account : accounts.values()) {
            if (openId.equals(account.links.get(openName))) {
                return account;
            }
        }
        return null;
    }

    private List<Account> boundTo(String address, boolean email) {
        List<Account> list = new ArrayList<Account>();
        for (Account account : accounts.values()) {
            String bound = email ? account.email : account.phone;
            if (bound != null && bound.equals(address)) {
                list.add(account);
            }
        }
        return list;
    }

    private Session newSession(Account account) {
        Session session = new Session();
        session.sessionId = hex(16);
        session.sessionKey = hex(16);
        session.token = hex(16);
        session.uuid = account.uuid;
        session.loginTs = String.valueOf(System.currentTimeMillis() / 1000);
        sessions.put(session.sessionId, session);
        return session;
    }

    private JsonObject loginOf(Account account) {
        return account.deleted ? deleted(account) : sessionAnswer(newSession(account), account);
    }

    private JsonObject sessionAnswer(Session session, Account account) {
        JsonObject json = new JsonObject();
        json.addProperty("sessionId", session.sessionId);
        json.addProperty("sessionKey", session.sessionKey);
        json.addProperty("sequence", session.sequence);
        json.addProperty("token", session.token);
        json.addProperty("uuid", session.uuid);
        json.addProperty("loginTs", session.loginTs);
        json.addProperty("userName", account.username);
        json.addProperty("isResetLock", account.resetLock ? "1" : "0");
        account.resetLock = false;
        JsonObject action = new JsonObject();
        action.addProperty("upgrade", offerUpgrade && GUEST.equals(account.kind) ? 1 : 0);
        json.add("action", action);
        return ok("session", json);
    }

    private JsonObject deleted(Account account) {
        JsonObject session = new JsonObject();
        session.addProperty("restoreToken", account.restoreToken);
        session.addProperty("endTime", String.valueOf(account.daysLeft));
        JsonObject answer = fail(ACCOUNT_DELETE, "this account is being deleted");
        answer.add("session", session);
        return answer;
    }

    /** Checks captcha + captcha_key; a key is good for one check. */
    private boolean captchaOk(Map<String, String> p) {
        String key = p.get("captcha_key");
        String text = key == null ? null : captchas.remove(key);
        return text != null && text.equalsIgnoreCase(p.get("captcha"));
    }

    /** The code issued for the address matches (and for SMS, so does the sms_session_id if given). */
    private boolean codeMatches(String address, String code, String smsSessionId) {
        String issued = address == null ? null : codes.get(address);
        if (issued == null || !issued.equals(code)) {
            return false;
        }
        return smsSessionId == null || smsSessionId.equals(smsSessions.get(address));
    }

    private boolean useCode(String address, String code, String smsSessionId) {
        if (!codeMatches(address, code, smsSessionId)) {
            return false;
        }
        codes.remove(address);
        return true;
    }

    // ------------------------------------------------------------------ wire helpers

    private static JsonObject ok() {
        JsonObject json = new JsonObject();
        json.addProperty("status", SUCCESS);
        json.addProperty("desc", "ok");
        return json;
    }

    private static JsonObject ok(String payloadKey, JsonElement payload) {
        JsonObject json = ok();
        json.add(payloadKey, payload);
        return json;
    }

    private static JsonObject fail(int status, String desc) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("desc", desc);
        return json;
    }

    /**
     * The SDK's sign rule over the received params. The form body cannot carry a Java null: the SDK
     * signs it as the text "null" but sends an empty value, so a second try reads empty values as "null".
     */
    private static boolean signOk(List<String[]> pairs, String key) {
        String sign = null;
        for (String[] pair : pairs) {
            if (pair[0].equals("sign")) {
                sign = pair[1];
            }
        }
        return sign != null && (sign.equals(sign(pairs, key, false)) || sign.equals(sign(pairs, key, true)));
    }

    private static String sign(List<String[]> pairs, String key, boolean emptyAsNull) {
        List<String> parts = new ArrayList<String>();
        for (String[] pair : pairs) {
            if (!pair[0].isEmpty() && !pair[0].equals("sign")) {
                parts.add("&" + pair[0] + "=" + (emptyAsNull && pair[1].isEmpty() ? "null" : pair[1]));
            }
        }
        Collections.sort(parts);
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            text.append(part);
        }
        return md5((text.length() > 0 ? text.substring(1) : "") + (key == null ? "" : key));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private String digits(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(random.nextInt(10));
        }
        return text.toString();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
