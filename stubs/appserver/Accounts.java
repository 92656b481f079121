// Stand-in for the app's own HTTP server: accounts (codes, registration, login, passwords, profile, sign-in, verification).
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;

class Accounts {

    /** Fields a client may not set through the profile forms. */
    private static final List<String> FIXED = Arrays.asList("accessToken", "phoneNum", "codeNum", "passWord", "type",
            "id", "userId", "password", "payPwd", "balance", "credit", "userType", "certifications", "openId", "platform", "signInDay");
    private static final Random RANDOM = new Random();

    static void init() {
        AppServer.path("/user/sendCode", r -> {
            String phone = r.s("phoneNum").isEmpty() ? J.s(r.user(), "phone") : r.s("phoneNum");
            if (phone.isEmpty()) {
                throw new AppServer.Fail("请输入手机号");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            r.db.add("code", J.o("phone", phone, "code", code));
            return J.o("codeNum", code);
        });
        AppServer.path("/register/register", r -> {
            String phone = r.need("phoneNum");
            if (r.db.first(Db.USER, "phone", phone) != null) {
                throw new AppServer.Fail("该手机号已注册");
            }
            checkCode(r.db, phone, r.s("codeNum"));
            JsonObject u = J.o("phone", phone, "password", r.need("passWord"), "userType", String.valueOf(r.i("type", 0)),
                    "balance", 0, "credit", 0, "payPwd", "");
            fill(r, u);
            u.addProperty("userId", J.s(r.db.add(Db.USER, u), "id"));
            return login(r, u);
        });
        AppServer.path("/register/applyto", r -> {
            JsonObject u = r.user();
            if (!r.s("codeNum").isEmpty()) {
                checkCode(r.db, r.s("phoneNum").isEmpty() ? J.s(u, "phone") : r.s("phoneNum"), r.s("codeNum"));
            }
            if (!r.s("passWord").isEmpty()) {
                u.addProperty("password", r.s("passWord"));
            }
            fill(r, u);
            u.addProperty("userType", r.need("type"));
            r.message = "申请已提交";
            return J.o();
        });
        AppServer.path("/login/token", r -> {
            JsonObject u = r.db.first(Db.USER, "phone", r.need("phoneNum"));
            if (u == null || !J.s(u, "password").equals(r.s("passWord"))) {
                throw new AppServer.Fail("手机号或密码错误");
            }
            if (!J.s(u, "userType").equals(String.valueOf(r.i("type", 0)))) {
                throw new AppServer.Fail("该账号不是此类用户");
            }
            return login(r, u);
        });
        AppServer.path("/user/third_partyLogin", r -> {
            JsonObject u = r.db.first(Db.USER, "openId", r.need("openId"), "platform", r.s("PlatformType"));
            if (u == null) {
                u = J.o("openId", r.s("openId"), "platform", r.s("PlatformType"), "nickname", r.s("userName"),
                        "headUrl", r.s("headUrl"), "userType", String.valueOf(r.i("type", 0)), "phone", "", "password", "",
                        "balance", 0, "credit", 0, "payPwd", "");
                u.addProperty("userId", J.s(r.db.add(Db.USER, u), "id"));
            }
            return login(r, u);
        });
        AppServer.path("/user/retrievePassWord", r -> {
            String phone = r.need("phoneNum");
            JsonObject u = r.db.first(Db.USER, "phone", phone);
            if (u == null) {
                throw new AppServer.Fail("该手机号未注册");
            }
            checkCode(r.db, phone, r.s("codeNum"));
            u.addProperty("password", r.need("passWord"));
            return J.o();
        });
        AppServer.path("/me/changePassword", r -> {
            JsonObject u = r.user();
            if (!J.s(u, "password").equals(r.s("oldPassword"))) {
                throw new AppServer.Fail("原密码错误");
            }
            u.addProperty("password", r.need("newPassword"));
            return J.o();
        });
        AppServer.path("/me/replacePhone", r -> {
            JsonObject u = r.user();
            String phone = r.need("phoneNum");
            if (r.db.first(Db.USER, "phone", phone) != null) {
                throw new AppServer.Fail("该手机号已注册");
            }
            checkCode(r.db, phone, r.s("codeNum"));
            u.addProperty("phone", phone);
            return J.o();
        });
        AppServer.path("/user/userInfo", r -> Users.info(r, r.user()));
        AppServer.path("/user/detuserInfo", r -> {
            JsonObject u = r.user();
            JsonObject o = J.strs(u, "nickname", "name", "headUrl", "sex", "birthday", "sign", "email", "phone", "address",
                    "countries", "countriesName", "cityName", "school", "schooling", "professional", "unit", "identity",
                    "first", "business", "licenseUrl", "operatorsName", "operatorsPhone", "operatorsZjUrl",
                    "organizationcode", "registeredcapital", "registration_number", "registrationdeadline", "zipcode");
            if (J.s(o, "sex").isEmpty()) {
                o.addProperty("sex", "0"); // not given yet: the stored default
            }
            for (String k : new String[]{"labels", "experience", "results"}) {
                o.add(k, u.has(k) ? u.get(k) : new JsonArray());
            }
            return o;
        });
        AppServer.path("/user/updateUserInfo", r -> {
            JsonObject u = r.user();
            JsonObject other = r.s("phone").isEmpty() ? null : r.db.first(Db.USER, "phone", r.s("phone"));
            if (other != null && other != u) {
                throw new AppServer.Fail("该手机号已被使用");
            }
            fill(r, u);
            return J.o();
        });
        AppServer.path("/me/SignIn", r -> {
            JsonObject u = r.user();
            if (J.s(u, "signInDay").equals(J.today())) {
                throw new AppServer.Fail("今天已经签到过了");
            }
            u.addProperty("signInDay", J.today());
            u.addProperty("credit", J.i(u, "credit") + 5);
            return J.o();
        });
        AppServer.path("/me/myCertification", r -> {
            JsonObject u = r.user();
            String type = String.valueOf(r.i("type", 0));
            String proof = r.file("img").isEmpty() ? r.file("video") : r.file("img");
            if (type.equals("0") || proof.isEmpty()) {
                throw new AppServer.Fail("请上传认证资料");
            }
            r.db.add("certification", J.o("userId", J.s(u, "id"), "type", type, "name", r.s("name"),
                    "documentType", r.s("documentType"), "documentNum", r.s("documentNum"),
                    "formal_schooling", r.s("formal_schooling"), "url", proof));
            if (!u.has("certifications")) {
                u.add("certifications", new JsonArray());
            }
            JsonArray done = u.getAsJsonArray("certifications");
            if (!done.toString().contains("\"" + type + "\"")) {
                done.add(type);
            }
            return J.o();
        });
    }

    /** Fails unless code is the last one sent to the phone; a matching code is used up. */
    static void checkCode(Db db, String phone, String code) {
        List<JsonObject> sent = db.find("code", "phone", phone);
        if (code.isEmpty() || sent.isEmpty() || !J.s(sent.get(sent.size() - 1), "code").equals(code)) {
            throw new AppServer.Fail("验证码错误");
        }
        for (JsonObject c : sent) {
            db.remove("code", J.s(c, "id"));
        }
    }

    /** RegistrationBO with a new access token for u. */
    private static JsonObject login(Req r, JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        r.db.tokens.put(token, J.s(u, "id"));
        r.fields.put("accessToken", token);
        return J.o("accessToken", token, "userInfo", Users.info(r, u));
    }

    /** Copies the profile fields and uploaded files of the request into u (names with a lower-case first letter); files imgs[0], imgs[1], ... become the list imgs. */
    private static void fill(Req r, JsonObject u) {
        for (String k : r.fields.keySet()) {
            String v = r.fields.get(k);
            String key = Character.toLowerCase(k.charAt(0)) + k.substring(1);
            if (FIXED.contains(k) || FIXED.contains(key)) {
                continue;
            }
            if (key.equals("labels") || key.equals("experience") || key.equals("results")) {
                JsonElement list = v.startsWith("[") ? JsonParser.parseString(v) : new JsonArray();
                u.add(key, list);
            } else {
                u.addProperty(key, v);
            }
        }
        for (String k : r.files.keySet()) {
            if (k.startsWith("imgs[")) {
                continue;
            }
            u.addProperty(k, r.files.get(k));
        }
        JsonArray imgs = new JsonArray();
        for (int i = 0; r.files.containsKey("imgs[" + i + "]"); i++) {
            imgs.add(r.files.get("imgs[" + i + "]"));
        }
        if (imgs.size() > 0) {
            u.add("imgs", imgs);
        }
    }
}
