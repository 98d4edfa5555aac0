// Stand-in for the user-account endpoints of the app's servers (the personal login and ticket of
// www.govservice.example, the legal-person login of uuser.govservice.example, the sign-on service of auth.example, the Alipay binding of
// user.service.example and app.service.example, and the portal's "mine" page, feedback, letters
// and subscription interfaces). Answers come from the accounts and lists in data/accounts.json,
// mine.json, letters.json, feedback.json and subscribe.json and from what the app posts (feedback,
// subscriptions, bindings, sign-on tokens: kept in memory). Logins are checked against the stored
// accounts, with the AES scheme the app uses (the key and IV the app names).
package portal;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class UserEndpoints {

    static final String GOV = "www.govservice.example";
    static final String AUTH = "auth.example";
    static final String USER = "user.service.example";
    static final String APP = "app.service.example";
    static final String PORTAL_IF = "/jmportalnew/interfaces/";
    static final String UUSER = "uuser.govservice.example";

    /** The shared key and IV of the app's AES scheme (BaseConfig.KEY, AESUtil). */
    static final String KEY = "YOUR_KEY_16BYTES";
    static final String IV = "zjzwfuhanweb2015";
    /** The key of the legal-person login (BaseConfig.FRKEY). */
    static final String FRKEY = "YOUR_FRKEY_16BYT";
    static final String SERVICE_CODE = "YOUR_SERVICE_CODE";

    private final PortalServer server;
    /** Sign-on tokens handed out by idValidation: token -> loginname. */
    private final Map<String, String> tokens = new HashMap<String, String>();
    /** Alipay user id -> bound personal loginname. */
    private final Map<String, String> aliBindings = new HashMap<String, String>();
    /** Phone (or login id) -> the verification code sent to it last. */
    private final Map<String, String> codes = new HashMap<String, String>();
    private final java.util.Random random = new java.util.Random();
    private final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
    private int feedbackSeq = 0;
    private boolean feedbackLoaded;

    private UserEndpoints(PortalServer server) {
        this.server = server;
    }

    static void register(PortalServer server) {
        UserEndpoints e = new UserEndpoints(server);
        server.route(GOV, "/zjzw/app/interface/new/loginpersonal.do", e::loginPersonal); // UserBlf.requestLoginPerson
        server.route(UUSER, "/external/appFrLogin.do", e::loginLegal);                    // UserBlf.requestLoginFR
        server.route(GOV, "/zjzw/app/bmfw/getTicketForAppWebChat.do", e::ticketInfo);    // UserBlf.getTicketInfo
        server.route(GOV, "/zjzw/app/interface/getLettersList.do", e::letters);          // UserDosListBlf code 8
        server.route(AUTH, "/sso/servlet/simpleauth", e::simpleAuth);                     // WebViewBlf token, ticket
        server.route(USER, "/sso/usp.do", e::alipayBinding);                              // AliUserBlf check, bind
        server.route(APP, "/wfjk/interfaces/aliuser/getmessage.do", e::alipayUser);       // AliUserBlf.requestAliUser
        server.route(PortalEndpoints.PORTAL, "/jmportalnew/interface/my.jsp", e::mineApps);        // ProductMineBlf
        server.route(PortalEndpoints.PORTAL, "/jmportalnew/interface/settingnew.jsp", e::mineSettings);
        server.route(PortalEndpoints.PORTAL, PORTAL_IF + "feedback/uploadfeed.do", e::feedbackUpload); // OpinionBlf
        server.route(PortalEndpoints.PORTAL, PORTAL_IF + "feedback/list.do", e::feedbackList);
        server.route(PortalEndpoints.PORTAL, PORTAL_IF + "bookcatesdimension.do", e::subscribeClasses); // SubscribeBlf
        server.route(PortalEndpoints.PORTAL, PORTAL_IF + "bookcateslist.do", e::subscribeResources);
        server.route(PortalEndpoints.PORTAL, PORTAL_IF + "mybookcateslist.do", e::mySubscriptions);
        server.route(PortalEndpoints.PORTAL, PORTAL_IF + "mybookcates.do", e::addOrRemoveSubscription);
        server.route(PortalEndpoints.PORTAL, PORTAL_IF + "sendcode.do", e::sendCode);        // UserBlf/UserModel phone code
        server.route(PortalEndpoints.PORTAL, PORTAL_IF + "regist.do", e::register);          // requestRegister
        server.route(PortalEndpoints.PORTAL, PORTAL_IF + "updatepass.do", e::updatePassword); // requestUpdate
        server.route(PortalEndpoints.PORTAL, PORTAL_IF + "login.do", e::phoneLogin);         // requestLogin
    }

    // ---- login, ticket, sign-on

    /**
     * loginname and password arrive AES-encrypted; the answer is the JSON of the account
     * (result "0") or an error (result "1" with errmsg), URL-encoded and then AES-encrypted.
     */
    PortalServer.Response loginPersonal(PortalServer.Request req) throws Exception {
        Map<String, Object> account = personal(decrypt(req.param("loginname")), decrypt(req.param("password")));
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if (account == null) {
            out.put("result", "1");
            out.put("errmsg", "用户名或密码错误");
        } else {
            out.put("result", "0");
            for (String k : new String[]{"userid", "username", "loginname", "birthday", "mobile", "email", "useable",
                    "idtype", "sex", "homeaddress", "postcode", "telephone", "authlevel"}) {
                out.put(k, account.get(k));
            }
            out.put("idnum", encrypt(String.valueOf(account.get("idnum"))));
            out.put("headpicture", "");
        }
        return PortalServer.Response.text(200, encrypt(URLEncoder.encode(Json.write(out), "UTF-8")));
    }

    /**
     * The body is {"username","password"} encrypted with FRKEY; the answer, encrypted the same way,
     * is retcode "0" with the legal person's user and company data, or "1" with the reason.
     */
    PortalServer.Response loginLegal(PortalServer.Request req) throws Exception {
        String body = decrypt(new String(req.body, PortalServer.UTF8), FRKEY);
        if (body == null) {
            return PortalServer.Response.text(200, "{\"errorCode\":\"400\",\"errorMsg\":\"bad request\"}");
        }
        Map<String, Object> login = PortalEndpoints.map(Json.parse(body));
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("retcode", "1");
        out.put("retmsg", "用户名或密码错误");
        for (Object o : PortalEndpoints.list(accounts().get("legal"))) {
            Map<String, Object> a = PortalEndpoints.map(o);
            if (a.get("username").equals(login.get("username")) && a.get("password").equals(login.get("password"))) {
                Map<String, Object> user = new LinkedHashMap<String, Object>();
                Map<String, Object> app = new LinkedHashMap<String, Object>(a);
                for (String k : new String[]{"userid", "username", "orgType", "realLevel"}) {
                    user.put(k, app.remove(k));
                }
                app.remove("password");
                out.put("retcode", "0");
                out.put("retmsg", "登录成功");
                out.put("userBasicInfo", user);
                out.put("appBasicInfo", app);
            }
        }
        return PortalServer.Response.text(200, encrypt(Json.write(out), FRKEY));
    }

    /** {"errmsg":"成功","result":ticket} for a stored account (name and password AES-encrypted). */
    PortalServer.Response ticketInfo(PortalServer.Request req) throws Exception {
        Map<String, Object> account = personal(decrypt(req.param("loginname")), decrypt(req.param("password")));
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if (account == null) {
            out.put("errmsg", "用户名或密码错误");
            out.put("result", "");
        } else {
            out.put("errmsg", "成功");
            out.put("result", "ST-" + account.get("userid") + "-" + UUID.randomUUID().toString().substring(0, 8));
        }
        return PortalServer.Response.json(out);
    }

    /**
     * method=idValidation: checks the sign (md5 of service code twice, "pwd" and time) and the
     * password (md5 of the AES of the stored, AES-encrypted password, as the app sends it) and
     * hands out a token; method=generateST: a service ticket for a token handed out before.
     */
    PortalServer.Response simpleAuth(PortalServer.Request req) throws Exception {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        String sign = md5(SERVICE_CODE + SERVICE_CODE + "pwd" + req.param("time"));
        if (!SERVICE_CODE.equals(req.param("servicecode")) || !sign.equals(req.param("sign"))) {
            out.put("result", "2");
            out.put("errmsg", "签名错误");
            return PortalServer.Response.json(out);
        }
        if ("idValidation".equals(req.param("method"))) {
            Map<String, Object> account = null;
            for (Object o : PortalEndpoints.list(accounts().get("personal"))) {
                Map<String, Object> a = PortalEndpoints.map(o);
                String stored = encrypt(String.valueOf(a.get("password")));
                if (String.valueOf(a.get("loginname")).equals(req.param("loginname"))
                        && md5(encrypt(stored)).equals(req.param("password"))) {
                    account = a;
                }
            }
            if (account == null) {
                out.put("result", "1");
                out.put("errmsg", "用户名或密码错误");
            } else {
                String token = UUID.randomUUID().toString().replace("-", "");
                synchronized (tokens) {
                    tokens.put(token, String.valueOf(account.get("loginname")));
                }
                out.put("result", "0");
                out.put("token", token);
            }
        } else if ("generateST".equals(req.param("method"))) {
            String loginname;
            synchronized (tokens) {
                loginname = tokens.get(req.param("token"));
            }
            if (loginname == null) {
                out.put("result", "1");
                out.put("errmsg", "token无效");
            } else {
                out.put("result", "0");
                out.put("st", "ST-" + loginname + "-" + UUID.randomUUID().toString().substring(0, 8));
            }
        } else {
            out.put("result", "3");
        }
        return PortalServer.Response.json(out);
    }

    // ---- Alipay

    /** The Alipay account for an auth code, or code 40002 for an unknown one. */
    PortalServer.Response alipayUser(PortalServer.Request req) throws Exception {
        for (Object o : PortalEndpoints.list(accounts().get("alipay"))) {
            Map<String, Object> a = PortalEndpoints.map(o);
            if (req.param("authcode").equals(a.get("authcode"))) {
                Map<String, Object> out = new LinkedHashMap<String, Object>(a);
                out.remove("authcode");
                out.put("code", "10000");
                return PortalServer.Response.json(out);
            }
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("code", "40002");
        out.put("msg", "Invalid Arguments");
        return PortalServer.Response.json(out);
    }

    /**
     * action=mobileCheckAlipay: result "0" with the bound account's loginname and (encrypted)
     * password, or "1" when the Alipay user is not bound; action=mobileAlipayLogin binds the
     * Alipay user to the personal account with the same id number (cert_no).
     */
    PortalServer.Response alipayBinding(PortalServer.Request req) throws Exception {
        String aliUser = decrypt(req.param("user_id"));
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if ("mobileCheckAlipay".equals(req.param("action"))) {
            String loginname;
            synchronized (aliBindings) {
                loginname = aliBindings.get(aliUser);
            }
            if (loginname == null) {
                out.put("result", "1");
            } else {
                out.put("result", "0");
                out.put("loginname", loginname);
                out.put("password", encrypt(String.valueOf(personalByName(loginname).get("password"))));
            }
        } else if ("mobileAlipayLogin".equals(req.param("action"))) {
            String certno = decrypt(req.param("cert_no"));
            Map<String, Object> account = null;
            for (Object o : PortalEndpoints.list(accounts().get("personal"))) {
                if (certno != null && certno.equals(PortalEndpoints.map(o).get("idnum"))) {
                    account = PortalEndpoints.map(o);
                }
            }
            if (aliUser == null || account == null) {
                out.put("result", "1");
                out.put("errmsg", "未找到对应的个人账号");
            } else {
                synchronized (aliBindings) {
                    aliBindings.put(aliUser, String.valueOf(account.get("loginname")));
                }
                out.put("result", "0");
                out.put("loginname", account.get("loginname"));
            }
        } else {
            out.put("result", "2");
        }
        return PortalServer.Response.json(out);
    }

    // ---- mine page

    PortalServer.Response mineApps(PortalServer.Request req) throws Exception {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("my", PortalEndpoints.map(server.table("mine")).get("my"));
        return PortalServer.Response.json(out);
    }

    PortalServer.Response mineSettings(PortalServer.Request req) throws Exception {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("setting", PortalEndpoints.map(server.table("mine")).get("setting"));
        return PortalServer.Response.json(out);
    }

    // ---- letters (consultations type 0, complaints type 1)

    /** The account's letters of the type, 10 ("pagenum") a page ("pageid" from 1). */
    PortalServer.Response letters(PortalServer.Request req) throws Exception {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        // The app puts the stored (encrypted) password into the URL unencoded, so a '+' of it
        // arrives as a space.
        Map<String, Object> account = personal(req.param("loginuser"), decrypt(req.param("loginpass").replace(' ', '+')));
        if (account == null) {
            out.put("result", "1");
            out.put("errmsg", "用户验证失败");
            return PortalServer.Response.json(out);
        }
        List<Object> mine = new ArrayList<Object>();
        for (Object o : PortalEndpoints.list(server.table("letters"))) {
            Map<String, Object> l = PortalEndpoints.map(o);
            if (account.get("loginname").equals(l.get("loginname")) && req.param("type").equals(l.get("type"))) {
                Map<String, Object> item = new LinkedHashMap<String, Object>(l);
                item.remove("loginname");
                item.remove("type");
                mine.add(item);
            }
        }
        int size = Math.max(1, req.intParam("pagenum", 10));
        int from = Math.min(mine.size(), (Math.max(1, req.intParam("pageid", 1)) - 1) * size);
        out.put("result", "0");
        out.put("total", mine.size());
        out.put("ask", new ArrayList<Object>(mine.subList(from, Math.min(mine.size(), from + size))));
        return PortalServer.Response.json(out);
    }

    // ---- feedback

    /** Saves one feedback entry (content required). */
    PortalServer.Response feedbackUpload(PortalServer.Request req) throws Exception {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if (req.param("content").trim().isEmpty()) {
            out.put("result", "false");
            out.put("errormsg", "反馈内容不能为空");
            return PortalServer.Response.json(out);
        }
        synchronized (feedback) {
            loadFeedback();
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("iid", String.valueOf(++feedbackSeq));
            item.put("siteid", req.param("siteid").isEmpty() ? "1" : req.param("siteid"));
            item.put("content", req.param("content"));
            item.put("contact", req.param("contact"));
            item.put("createtime", String.valueOf(System.currentTimeMillis()));
            item.put("loginname", req.param("loginname"));
            feedback.add(item);
        }
        out.put("result", "true");
        out.put("errormsg", "提交成功");
        return PortalServer.Response.json(out);
    }

    /**
     * {"infolist":[...]}: the feedback of "loginname", newest first, "page" items; type 2 gives
     * the items older than "sendtime" (creation times in milliseconds).
     */
    PortalServer.Response feedbackList(PortalServer.Request req) throws Exception {
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        synchronized (feedback) {
            loadFeedback();
            for (Map<String, Object> f : feedback) {
                if (req.param("loginname").equals(f.get("loginname"))) {
                    mine.add(f);
                }
            }
        }
        Collections.reverse(mine);
        List<Object> page = new ArrayList<Object>();
        boolean more = req.intParam("type", 1) == 2 && !req.param("sendtime").isEmpty();
        for (Map<String, Object> f : mine) {
            if (more && Long.parseLong(String.valueOf(f.get("createtime"))) >= Long.parseLong(req.param("sendtime").trim())) {
                continue;
            }
            if (page.size() < req.intParam("page", 10)) {
                page.add(f);
            }
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("infolist", page);
        return PortalServer.Response.json(out);
    }

    private void loadFeedback() throws Exception {
        if (!feedbackLoaded) {
            feedbackLoaded = true;
            for (Object o : PortalEndpoints.list(server.table("feedback"))) {
                feedback.add(new LinkedHashMap<String, Object>(PortalEndpoints.map(o)));
                feedbackSeq = Math.max(feedbackSeq, Integer.parseInt(String.valueOf(PortalEndpoints.map(o).get("iid"))));
            }
        }
    }

    // ---- subscriptions

    PortalServer.Response subscribeClasses(PortalServer.Request req) throws Exception {
        List<Object> classes = PortalEndpoints.list(PortalEndpoints.map(server.table("subscribe")).get("classes"));
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("flag", PortalServer.flag(classes));
        out.put("classes", classes);
        return PortalServer.Response.json(out);
    }

    PortalServer.Response subscribeResources(PortalServer.Request req) throws Exception {
        List<Object> resources = PortalEndpoints.list(PortalEndpoints.map(server.table("subscribe")).get("resource"));
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("flag", PortalServer.flag(resources));
        out.put("resource", resources);
        return PortalServer.Response.json(out);
    }

    /** {"result":"success","resource":[{"resourceid","oprtime"}]}: the subscriptions of "loginid". */
    PortalServer.Response mySubscriptions(PortalServer.Request req) throws Exception {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        synchronized (server) {
            out.put("result", "success");
            out.put("resource", new ArrayList<Object>(mine(req.param("loginid"))));
        }
        return PortalServer.Response.json(out);
    }

    /** type 1 adds "resourceid" to the subscriptions of "loginid", type 2 removes it. */
    PortalServer.Response addOrRemoveSubscription(PortalServer.Request req) throws Exception {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        String id = req.param("resourceid");
        boolean known = false;
        for (Object o : PortalEndpoints.list(PortalEndpoints.map(server.table("subscribe")).get("resource"))) {
            known |= id.equals(PortalEndpoints.map(o).get("resourceid"));
        }
        synchronized (server) {
            List<Object> mine = mine(req.param("loginid"));
            Object found = null;
            for (Object o : mine) {
                if (id.equals(PortalEndpoints.map(o).get("resourceid"))) {
                    found = o;
                }
            }
            int type = req.intParam("type", 0);
            if (!known) {
                out.put("result", "fail");
                out.put("message", "栏目不存在");
            } else if (type == 1 && found == null) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("resourceid", id);
                item.put("oprtime", String.valueOf(System.currentTimeMillis()));
                mine.add(item);
                out.put("result", "success");
            } else if (type == 2 && found != null) {
                mine.remove(found);
                out.put("result", "success");
            } else {
                out.put("result", "fail");
                out.put("message", type == 1 ? "已订阅" : "未订阅");
            }
        }
        return PortalServer.Response.json(out);
    }

    private List<Object> mine(String loginid) throws Exception {
        Map<String, Object> all = PortalEndpoints.map(PortalEndpoints.map(server.table("subscribe")).get("mine"));
        Object l = all.get(loginid);
        if (l == null) {
            l = new ArrayList<Object>();
            all.put(loginid, l);
        }
        return PortalEndpoints.list(l);
    }

    // ---- phone accounts: code, registration, password change, login

    /**
     * {"result":"true","code":...}: a new six-digit code for "phone" (or "loginid"); it comes
     * back in the answer, as the app's parser shows it, since no text message can be sent here.
     */
    PortalServer.Response sendCode(PortalServer.Request req) throws Exception {
        String to = req.param("phone").isEmpty() ? req.param("loginid") : req.param("phone");
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if (!to.matches("1\\d{10}")) {
            out.put("result", "false");
            out.put("message", "手机号不正确");
            return PortalServer.Response.json(out);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (codes) {
            codes.put(to, code);
        }
        out.put("result", "true");
        out.put("code", code);
        return PortalServer.Response.json(out);
    }

    /** Registers "loginid" with "password" when "phonecode" is the code sent to "phone". */
    PortalServer.Response register(PortalServer.Request req) throws Exception {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        synchronized (codes) {
            if (!codeMatches(req.param("phone"), req.param("phonecode"))) {
                out.put("result", "false");
                out.put("message", "验证码错误");
            } else if (phoneAccount(req.param("loginid")) != null) {
                out.put("result", "false");
                out.put("message", "该手机号已注册");
            } else {
                Map<String, Object> a = new LinkedHashMap<String, Object>();
                a.put("loginid", req.param("loginid"));
                a.put("type", req.param("type"));
                a.put("password", req.param("password"));
                a.put("name", req.param("name"));
                a.put("phone", req.param("phone"));
                a.put("email", req.param("email"));
                a.put("headurl", req.param("headurl"));
                PortalEndpoints.list(accounts().get("phone")).add(a);
                codes.remove(req.param("phone"));
                out.put("result", "true");
                out.put("message", "注册成功");
            }
        }
        return PortalServer.Response.json(out);
    }

    /** Sets a new "password" for "loginid" when "phonecode" is the code sent to it. */
    PortalServer.Response updatePassword(PortalServer.Request req) throws Exception {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        synchronized (codes) {
            Map<String, Object> a = phoneAccount(req.param("loginid"));
            if (a == null) {
                out.put("result", "false");
                out.put("message", "用户不存在");
            } else if (!codeMatches(req.param("loginid"), req.param("phonecode"))) {
                out.put("result", "false");
                out.put("message", "验证码错误");
            } else {
                a.put("password", req.param("password"));
                codes.remove(req.param("loginid"));
                out.put("result", "true");
                out.put("message", "密码修改成功");
            }
        }
        return PortalServer.Response.json(out);
    }

    /** "password" is the md5 of the password; the answer carries the account as the app reads it. */
    PortalServer.Response phoneLogin(PortalServer.Request req) throws Exception {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        Map<String, Object> a;
        synchronized (codes) {
            a = phoneAccount(req.param("loginid"));
        }
        if (a == null || !md5(String.valueOf(a.get("password"))).equals(req.param("password"))) {
            out.put("result", "false");
            out.put("message", "用户名或密码错误");
        } else {
            out.put("result", "true");
            out.put("message", "登录成功");
            for (String k : new String[]{"type", "loginid", "name", "headurl", "phone", "email"}) {
                out.put(k, a.get(k));
            }
        }
        return PortalServer.Response.json(out);
    }

    private boolean codeMatches(String to, String code) {
        String sent = codes.get(to);
        return sent != null && sent.equals(code);
    }

    private Map<String, Object> phoneAccount(String loginid) throws Exception {
        for (Object o : PortalEndpoints.list(accounts().get("phone"))) {
            if (loginid.equals(PortalEndpoints.map(o).get("loginid"))) {
                return PortalEndpoints.map(o);
            }
        }
        return null;
    }

    // ---- accounts and the AES scheme

    private Map<String, Object> accounts() throws Exception {
        return PortalEndpoints.map(server.table("accounts"));
    }

    private Map<String, Object> personal(String loginname, String password) throws Exception {
        Map<String, Object> a = personalByName(loginname);
        return a != null && password != null && password.equals(a.get("password")) ? a : null;
    }

    private Map<String, Object> personalByName(String loginname) throws Exception {
        for (Object o : PortalEndpoints.list(accounts().get("personal"))) {
            Map<String, Object> a = PortalEndpoints.map(o);
            if (String.valueOf(a.get("loginname")).equals(loginname)) {
                return a;
            }
        }
        return null;
    }

    static String encrypt(String text) throws Exception {
        return encrypt(text, KEY);
    }

    static String encrypt(String text, String key) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(IV.getBytes("UTF-8")));
        return Base64.getMimeEncoder(76, "\n".getBytes("UTF-8")).encodeToString(c.doFinal(text.getBytes("UTF-8")));
    }

    /** The plain text, or null when the value is not of this key. */
    static String decrypt(String text) {
        return decrypt(text, KEY);
    }

    static String decrypt(String text, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(IV.getBytes("UTF-8")));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(text)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
