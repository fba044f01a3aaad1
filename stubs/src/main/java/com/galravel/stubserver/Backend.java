// Stand-in for the company's backend: the answers of the stub server, computed from each request and the data file
// data.json (loaded fresh for every server). Shapes follow the app's beans inside its BaseResponse {code,message,data}.
package com.galravel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Backend {

    /** Codes as the app reads them (BaseResponse.success(), HttpResponseListener, SignServiceImpl). */
    static final int OK = 10000;
    static final int NOREGISTER = 10002;
    static final int WRONG_PASSWORD = 10003;
    static final int WRONG_SMS = 10004;
    static final int BAD_REQUEST = 10005;
    static final int NOT_FOUND = 10006;
    static final int REGISTERED = 10007;
    static final int TOKEN_EXPIRED = 403;
    static final int NOBIND = 90011;
    static final int SIGNING = 800128;
    static final int CERT_USED = 900005;

    /** Paths answered without a token. */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "login", "loginuser/login/sms", "loginByWechat", "loginuser/captcha-image", "sendSmsCode",
            "loginuser/register", "forgetPassword", "sms/validate", "validate", "loginLoadPage",
            "announcement"));

    static final class Reply {
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        String text;
        byte[] bytes;

        static Reply http(int status, String json) {
            Reply r = new Reply();
            r.status = status;
            r.text = json;
            return r;
        }

        static Reply html(int status, String html) {
            Reply r = http(status, html);
            r.contentType = "text/html; charset=utf-8";
            return r;
        }
    }

    String baseUrl;
    private final JsonObject data;
    private final List<JsonObject> agents = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Set<Integer>> readIds = new HashMap<>();
    private final Map<String, Set<Integer>> deletedIds = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> shortLinks = new HashMap<>();
    private final Map<String, JsonObject> faceSerials = new HashMap<>();
    private final Map<String, String> faceCallbacks = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    Backend() {
        try (Reader in = new InputStreamReader(
                Backend.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("data.json", e);
        }
        for (JsonElement e : data.getAsJsonArray("agents")) {
            agents.add(e.getAsJsonObject());
        }
    }

    // ------------------------------------------------------------------ envelope

    static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject fail(int code, String message) {
        return envelope(code, message, null);
    }

    private static Reply json(JsonObject o) {
        return Reply.http(200, o.toString());
    }

    private static Reply ok(JsonElement data) {
        return json(envelope(OK, "成功", data));
    }

    private static Reply ok(String data) {
        return ok(new JsonPrimitive(data));
    }

    private static Reply error(int code, String message) {
        return json(fail(code, message));
    }

    // ------------------------------------------------------------------ dispatch

    synchronized Reply dispatch(String path, Map<String, String> query, JsonElement body, String token) {
        String api;
        if (path.startsWith("/api/app/")) {
            api = path.substring("/api/app/".length());
        } else if (path.startsWith("/pluto/")) {
            api = path.substring(1);
        } else {
            return h5(path, query);
        }
        JsonObject req = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        if (PUBLIC.contains(api)) {
            return publicApi(api, req);
        }
        JsonObject agent = token == null ? null : tokens.get(token);
        if (agent == null) {
            return error(TOKEN_EXPIRED, "登录已过期，请重新登录");
        }
        Reply r = userApi(api, req, agent, token);
        if (r == null) r = mainApi(api, req, body, agent);
        if (r == null) r = signApi(api, req, query, body, agent, token);
        if (r == null) r = Reply.http(404, fail(404, "接口不存在: " + path).toString());
        return r;
    }

    // ------------------------------------------------------------------ user (UserService)

    private Reply publicApi(String api, JsonObject req) {
        switch (api) {
            case "login": {
                JsonObject agent = agentByLogin(str(req, "loginName"));
                if (agent == null) return error(NOREGISTER, "该账号未注册");
                if (!str(agent, "password").equals(md5(str(req, "password")))) {
                    return error(WRONG_PASSWORD, "账号或密码错误");
                }
                if (!empty(str(req, "thirdUserId"))) {
                    agent.addProperty("wechatId", str(req, "thirdUserId"));
                    agent.addProperty("bindWechat", "YES");
                }
                return ok(issueToken(agent));
            }
            case "loginuser/login/sms": {
                JsonObject agent = agentByLogin(str(req, "loginName"));
                if (agent == null) return error(NOREGISTER, "该账号未注册");
                if (!useSms(str(req, "loginName"), str(req, "smsCode"))) return error(WRONG_SMS, "验证码错误");
                return ok(issueToken(agent));
            }
            case "loginByWechat": {
                String wechatId = "wx_" + str(req, "code");
                for (JsonObject a : agents) {
                    if (wechatId.equals(str(a, "wechatId")) && "YES".equals(str(a, "bindWechat"))) {
                        return ok(issueToken(a));
                    }
                }
                JsonObject third = new JsonObject();
                third.addProperty("thirdUserId", wechatId);
                third.addProperty("thirdUserType", "wechat");
                return json(envelope(NOBIND, "该微信未绑定账号，请登录后绑定", third));
            }
            case "loginuser/captcha-image":
                return ok("data:image/png;base64," + Base64.getEncoder().encodeToString(resource("static/captcha.png")));
            case "sendSmsCode": {
                String mobile = str(req, "mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) return error(BAD_REQUEST, "手机号格式错误");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                System.out.println("[stub-server] SMS " + str(req, "smsCodeType") + " to " + mobile + ": " + code);
                return ok("验证码已发送");
            }
            case "sms/validate":
                return !empty(str(req, "smsCode")) && str(req, "smsCode").equals(smsCodes.get(str(req, "mobile")))
                        ? ok("验证通过") : error(WRONG_SMS, "验证码错误");
            case "validate":
                return ok(new JsonPrimitive(true));
            case "loginuser/register": {
                String loginName = str(req, "loginName");
                if (agentByLogin(loginName) != null) return error(REGISTERED, "该手机号已注册");
                if (empty(str(req, "password"))) return error(BAD_REQUEST, "请输入密码");
                if (!useSms(loginName, str(req, "smsCode"))) return error(WRONG_SMS, "验证码错误");
                JsonObject a = agents.get(agents.size() - 1).deepCopy();
                a.addProperty("id", String.valueOf(1001 + agents.size()));
                a.addProperty("loginName", loginName);
                a.addProperty("password", str(req, "password")); // RegisterActivity sends the MD5 already
                a.addProperty("userName", loginName);
                a.addProperty("userStatus", "2");
                a.add("signStage", JsonNull.INSTANCE);
                a.addProperty("startExhibition", 0);
                a.addProperty("totalCustomer", 0);
                agents.add(a);
                return ok("注册成功");
            }
            case "forgetPassword": {
                JsonObject agent = agentByLogin(str(req, "loginName"));
                if (agent == null) return error(NOREGISTER, "该账号未注册");
                if (empty(str(req, "password")) || !str(req, "password").equals(str(req, "confirmPwd"))) {
                    return error(BAD_REQUEST, "两次输入的密码不一致");
                }
                if (!useSms(str(req, "loginName"), str(req, "smsCode"))) return error(WRONG_SMS, "验证码错误");
                agent.addProperty("password", md5(str(req, "password")));
                return ok("密码重置成功");
            }
            case "loginLoadPage":
                return ok(withBase(data.getAsJsonArray("loadingPages"), "pictureUrl"));
            case "announcement":
                return ok(withBase(data.getAsJsonArray("announcements"), "link"));
            default:
                return null;
        }
    }

    private Reply userApi(String api, JsonObject req, JsonObject agent, String token) {
        switch (api) {
            case "logout":
                tokens.remove(token);
                return ok("退出成功");
            case "appUserBindWechat": {
                agent.addProperty("wechatId", "wx_" + str(req, "code"));
                agent.addProperty("bindWechat", "YES");
                JsonObject info = new JsonObject();
                info.addProperty("thirdUserType", "wechat");
                info.addProperty("thirdUserId", str(agent, "wechatId"));
                info.addProperty("isBindWechat", "YES");
                return ok(info);
            }
            case "appUserRemoveBindWechat":
                agent.addProperty("bindWechat", "NO");
                agent.remove("wechatId");
                return ok("解绑成功");
            case "importCustomerDetail": {
                JsonArray list = req.has("appCustomerDetailVOS") ? req.getAsJsonArray("appCustomerDetailVOS") : new JsonArray();
                agent.addProperty("totalCustomer", agent.get("totalCustomer").getAsInt() + list.size());
                return ok("成功导入" + list.size() + "位客户");
            }
            case "queryMinePage":
                return ok(userBaseInfo(agent));
            case "saveOrUpdateAgent":
                for (String key : new String[]{"headImage", "userName", "sex", "birthday", "province", "city",
                        "companyPosition"}) {
                    if (req.has(key) && !req.get(key).isJsonNull()) agent.addProperty(key, str(req, key));
                }
                return ok("修改成功");
            case "uploadBase64File": {
                String b64 = str(req, "fileBase64");
                if (empty(b64)) return error(BAD_REQUEST, "文件不能为空");
                byte[] bytes = Base64.getMimeDecoder().decode(b64.substring(b64.indexOf(',') + 1));
                String key = "upload/" + str(agent, "id") + "/" + (files.size() + 1) + "."
                        + (empty(str(req, "fileFormat")) ? "jpg" : str(req, "fileFormat"));
                files.put(key, bytes);
                JsonObject info = new JsonObject();
                info.addProperty("ossKey", key);
                info.addProperty("tempUrl", baseUrl + "/files/" + key);
                info.addProperty("url", baseUrl + "/files/" + key);
                return ok(info);
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ main (MainService, SettingService)

    private Reply mainApi(String api, JsonObject req, JsonElement body, JsonObject agent) {
        String id = str(agent, "id");
        if (api.startsWith("pluto/app/setting/contact/")) {
            JsonObject contact = data.getAsJsonObject("contact").deepCopy();
            contact.addProperty("webchatImage", baseUrl + str(contact, "webchatImage"));
            return ok(contact);
        }
        if (api.startsWith("pluto/app/setting/FAQList/")) return ok(data.get("faq"));
        if (api.startsWith("pluto/policy/product/effective/market/list/")) {
            JsonArray list = new JsonArray();
            for (JsonObject g : goods()) {
                JsonObject p = new JsonObject();
                p.addProperty("productId", str(g, "goodsCode"));
                p.addProperty("shortName", str(g, "goodsName"));
                list.add(p);
            }
            return ok(list);
        }
        switch (api) {
            case "queryAppIndex":
                return ok(appIndex(req, agent));
            case "queryProductInsureList": {
                boolean hotOnly = bool(req, "isHot");
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("insurers")) {
                    JsonObject i = e.getAsJsonObject();
                    if (!hotOnly || bool(i, "isHot")) list.add(i);
                }
                return ok(list);
            }
            case "queryProdList": {
                List<JsonObject> found = filterGoods(req);
                int pageIndex = req.has("pageIndex") ? req.get("pageIndex").getAsInt() : 1;
                int pageSize = req.has("pageSize") ? req.get("pageSize").getAsInt() : 0;
                JsonObject page = new JsonObject();
                JsonObject condition = new JsonObject();
                condition.addProperty("goodsType", str(req, "goodsType"));
                condition.addProperty("goodsName", str(req, "likeTitle"));
                page.add("condition", condition);
                page.add("datas", toArray(paged(found, pageIndex, pageSize)));
                page.addProperty("pageNum", pageIndex);
                page.addProperty("pageSize", pageSize);
                page.addProperty("total", found.size());
                return ok(page);
            }
            case "queryProductList": {
                JsonArray list = new JsonArray();
                for (JsonObject g : filterGoods(req)) {
                    JsonObject p = new JsonObject();
                    p.addProperty("productId", str(g, "goodsCode"));
                    p.addProperty("title", str(g, "goodsName"));
                    p.addProperty("companyName", str(g, "insurerName"));
                    p.addProperty("category", str(g, "goodsCategory"));
                    p.addProperty("isHotProduct", bool(g, "hot"));
                    p.addProperty("link", baseUrl + "/h5/product/" + str(g, "goodsCode"));
                    list.add(p);
                }
                return ok(entryList(list, 1, list.size()));
            }
            case "queryHotSearch": {
                JsonArray list = new JsonArray();
                for (JsonObject g : filterGoods(req)) {
                    if (bool(g, "hot")) list.add(g);
                }
                return ok(list);
            }
            case "queryAllProduct": {
                Map<String, JsonArray> groups = new LinkedHashMap<>();
                for (JsonObject g : filterGoods(req)) {
                    groups.computeIfAbsent(str(g, "goodsType"), k -> new JsonArray()).add(g);
                }
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
                    JsonObject group = new JsonObject();
                    group.addProperty("goodsType", e.getKey());
                    JsonArray first = new JsonArray();
                    for (int i = 0; i < Math.min(3, e.getValue().size()); i++) first.add(e.getValue().get(i));
                    group.add("goodsVOList", first);
                    group.addProperty("showMore", e.getValue().size() > 3);
                    list.add(group);
                }
                return ok(list);
            }
            case "goods/poster/list": {
                JsonObject posters = data.getAsJsonObject("posters");
                String code = str(req, "goodsCode");
                return ok(posters.has(code) ? withBase(posters.getAsJsonArray(code)) : new JsonArray());
            }
            case "toApply/v1/getShareLink": {
                JsonObject g = goodsByCode(str(req, "goodsCode"));
                if (g == null) return error(NOT_FOUND, "产品不存在");
                JsonObject link = new JsonObject();
                link.addProperty("link", baseUrl + "/h5/product/" + str(g, "goodsCode") + "/" + id);
                return ok(link);
            }
            case "agent/proposal/v1/shortLinkChange": {
                String code = Integer.toString(shortLinks.size() + 1, 36) + Integer.toString(random.nextInt(1296), 36);
                shortLinks.put(code, str(req, "originUrl"));
                JsonObject s = new JsonObject();
                s.addProperty("shortLink", baseUrl + "/s/" + code);
                s.addProperty("shortLinkCode", code);
                return ok(s);
            }
            case "queryAppIconGroupByCategory": {
                Map<String, JsonArray> groups = new LinkedHashMap<>();
                for (JsonElement e : data.getAsJsonArray("icons")) {
                    JsonObject icon = e.getAsJsonObject();
                    groups.computeIfAbsent(str(icon, "category"), k -> new JsonArray())
                            .add(menuInfo(icon, menu(agent).contains(str(icon, "iconCode"))));
                }
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
                    JsonObject w = new JsonObject();
                    w.addProperty("category", e.getKey());
                    w.add("appIconDTOList", e.getValue());
                    list.add(w);
                }
                return ok(list);
            }
            case "updateUserAppIconAccount": {
                List<JsonObject> entries = new ArrayList<>();
                for (JsonElement e : body.getAsJsonArray()) entries.add(e.getAsJsonObject());
                entries.sort(Comparator.comparingInt(e -> e.has("sort") && !e.get("sort").isJsonNull() ? e.get("sort").getAsInt() : 0));
                JsonArray menu = new JsonArray();
                for (JsonObject e : entries) {
                    if (iconByCode(str(e, "iconCode")) != null) menu.add(str(e, "iconCode"));
                }
                agent.add("menu", menu);
                return ok(new JsonPrimitive(true));
            }
            case "notifyManager/listNotifyMajorCategoryInfo":
                return ok(messageCategories(agent, req));
            case "notifyManager/listNotifyInfo": {
                JsonArray list = new JsonArray();
                for (JsonObject m : messages(agent)) {
                    if (str(m, "majorCategory").equals(str(req, "majorCategory"))) list.add(message(agent, m));
                }
                int pageNum = req.has("pageNum") ? Math.max(1, req.get("pageNum").getAsInt()) : 1;
                int pageSize = req.has("pageSize") ? req.get("pageSize").getAsInt() : 0;
                List<JsonObject> all = new ArrayList<>();
                for (JsonElement e : list) all.add(e.getAsJsonObject());
                return ok(entryList(toArray(paged(all, pageNum, pageSize)), pageNum, pageSize, all.size()));
            }
            case "notifyManager/addAgentNotifyRelation": {
                JsonObject m = messageById(agent, intOf(req, "notifyId"));
                if (m == null) return error(NOT_FOUND, "消息不存在");
                if ("N".equals(str(req, "readState"))) {
                    ids(readIds, id).remove(intOf(req, "notifyId"));
                } else {
                    ids(readIds, id).add(intOf(req, "notifyId"));
                }
                return ok("操作成功");
            }
            case "notifyManager/deleteBatchNotifyMessageByMajorCategory": {
                int deleted = 0;
                for (JsonObject m : messages(agent)) {
                    if (str(m, "majorCategory").equals(str(req, "majorCategory"))) {
                        ids(deletedIds, id).add(m.get("notifyId").getAsInt());
                        deleted++;
                    }
                }
                return deleted == 0 ? error(NOT_FOUND, "没有可删除的消息") : ok("删除成功");
            }
            case "notifyManager/deleteBatchNotifyMessageByNotifyIds": {
                int deleted = 0;
                for (JsonElement e : req.getAsJsonArray("notifyIds")) {
                    if (messageById(agent, e.getAsInt()) != null) {
                        ids(deletedIds, id).add(e.getAsInt());
                        deleted++;
                    }
                }
                return deleted == 0 ? error(NOT_FOUND, "消息不存在") : ok("删除成功");
            }
            case "notifyManager/getUnReadMessageNums":
            case "queryUnreadMsgCount":
                return ok(new JsonPrimitive(unread(agent)));
            case "pluto/opinion/save": {
                if (empty(str(req, "opinionContent"))) return error(BAD_REQUEST, "请填写反馈内容");
                feedback.add(req);
                return ok("提交成功");
            }
            case "broker/businessCard/info/update":
                for (Map.Entry<String, JsonElement> e : req.entrySet()) {
                    if (!e.getKey().equals("id")) agent.add("card_" + e.getKey(), e.getValue());
                }
                return ok("修改成功");
            case "xinxueyuan/core/auth":
                return ok(baseUrl + "/index/train?agentId=" + id);
            case "pluto/policy/receipt": {
                for (JsonElement e : data.getAsJsonArray("receipts")) {
                    if (str(e.getAsJsonObject(), "id").equals(str(req, "id"))) return ok(e);
                }
                return error(NOT_FOUND, "收据不存在");
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ sign-up (SignApiService)

    private Reply signApi(String api, JsonObject req, Map<String, String> query, JsonElement body, JsonObject agent,
                          String token) {
        switch (api) {
            case "signApply/querySignApplyProgress":
                for (JsonObject other : agents) {
                    // the ID number is signed up under another account: the app asks to log in with that one
                    if (other != agent && !empty(str(agent, "certNo")) && str(agent, "certNo").equals(str(other, "certNo"))) {
                        return error(CERT_USED, "该身份证号已在其他账号签约");
                    }
                }
                return ok(signResult(agent));
            case "signApply/saveSignApplyInfo": {
                String stage = str(agent, "signStage");
                // the identity page submits the form after the face check; the app then goes on to the exam/certification
                boolean afterFace = stage != null && stage.equals(next("FACEDEAL"));
                if (stage != null && !stage.equals(flow().get(0)) && !afterFace) return error(SIGNING, "当前签约阶段不能提交此信息");
                if (!empty(str(req, "smsCode")) && !useSms(str(req, "mobile"), str(req, "smsCode"))) {
                    return error(WRONG_SMS, "验证码错误");
                }
                if (empty(str(req, "name")) || empty(str(req, "certNo"))) return error(BAD_REQUEST, "请填写姓名和证件号");
                agent.addProperty("userName", str(req, "name"));
                agent.addProperty("certNo", str(req, "certNo"));
                if (!empty(str(req, "agencyName"))) agent.addProperty("agencyName", str(req, "agencyName"));
                agent.addProperty("userStatus", "3");
                if (afterFace) {
                    agent.addProperty("signStage", flow().contains("EXAMINATION") ? "EXAMINATION" : "CERTIFICATION");
                } else {
                    agent.addProperty("signStage", flow().get(0));
                    advance(agent, flow().get(0));
                }
                JsonObject exam = new JsonObject();
                exam.addProperty("isExam", flow().contains("EXAMINATION"));
                exam.addProperty("examPaperNo", "EXAM-" + str(agent, "tenantId"));
                exam.addProperty("examPaperName", "经纪人执业资格考试");
                return ok(exam);
            }
            case "signApply/saveIdentityInfo":
                if (empty(str(req, "certPositiveUrl")) || empty(str(req, "certBackUrl"))) {
                    return error(BAD_REQUEST, "请上传身份证正反面");
                }
                // the app saves the ID card on the identity page, at the face check stage
                if (!"FACEDEAL".equals(str(agent, "signStage"))) return error(SIGNING, "当前签约阶段不能提交此信息");
                if (!empty(str(req, "certNo"))) agent.addProperty("certNo", str(req, "certNo"));
                return ok("保存成功");
            case "faceOcr/faceAuth": {
                String serial = UUID.randomUUID().toString().replace("-", "");
                faceSerials.put(serial, agent);
                JsonObject f = new JsonObject();
                f.addProperty("expire", System.currentTimeMillis() + 10 * 60 * 1000);
                faceCallbacks.put(serial, empty(str(req, "callbackUrl")) ? baseUrl + "/h5/faceAuth" : str(req, "callbackUrl"));
                f.addProperty("originalUrl", baseUrl + "/h5/face?serialNo=" + serial);
                f.addProperty("serialNo", serial);
                return ok(f);
            }
            case "faceOcr/queryFaceAuthResult": {
                JsonObject r = new JsonObject();
                if (faceSerials.get(str(req, "serialNo")) == agent) {
                    advance(agent, "FACEDEAL");
                    r.addProperty("status", "SUCCESS");
                    r.addProperty("statusDesc", "认证通过");
                } else {
                    r.addProperty("status", "FAIL");
                    r.addProperty("statusDesc", "未找到认证记录");
                }
                return ok(r);
            }
            case "signApply/confirmAuthenResult":
                return advance(agent, "CERTIFICATION") ? ok(new JsonPrimitive(true)) : error(SIGNING, "当前签约阶段不能确认");
            case "signApply/jobCreditAuthen": {
                JsonObject r = new JsonObject();
                r.addProperty("agentCompany", str(agent, "companyName"));
                JsonArray list = new JsonArray();
                if (!empty(str(agent, "agentCertNo"))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("company", str(agent, "companyName"));
                    c.addProperty("name", str(agent, "userName"));
                    c.addProperty("practicecode", str(agent, "agentCertNo"));
                    list.add(c);
                }
                r.add("jobCreditList", list);
                return ok(r);
            }
            case "signApply/startExhibition":
                if (!"SUCCESS".equals(str(agent, "signStage"))) return error(SIGNING, "签约尚未完成");
                agent.addProperty("startExhibition", 1);
                agent.addProperty("userStatus", "1");
                // the app keeps the returned string as its new token
                tokens.remove(token);
                return ok(str(issueToken(agent), "token"));
            case "signApply/reSignApply":
                agent.addProperty("signStage", flow().get(0));
                agent.addProperty("startExhibition", 0);
                agent.addProperty("userStatus", "3");
                return ok(new JsonPrimitive(SIGNING));
            case "queryDictInfo": {
                Set<String> codes = new HashSet<>();
                if (body != null && body.isJsonArray()) for (JsonElement e : body.getAsJsonArray()) codes.add(e.getAsString());
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("dicts")) {
                    if (codes.contains(str(e.getAsJsonObject(), "dictCode"))) list.add(e);
                }
                return ok(list);
            }
            case "queryAgencyList": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("agencies")) {
                    if (str(e.getAsJsonObject(), "parentId").equals(str(agent, "agencyId"))) list.add(e);
                }
                return ok(list);
            }
            case "ocrByFile": {
                String key = query.get("ossKey");
                if (key == null || !files.containsKey(key) || !key.startsWith("upload/" + str(agent, "id") + "/")) {
                    return error(NOT_FOUND, "文件不存在");
                }
                // reads the agent's own identity card: the portrait side ("1") or the emblem side ("0")
                JsonObject card = agent.getAsJsonObject("idCard");
                JsonObject id = new JsonObject();
                if ("1".equals(query.get("imageType"))) {
                    id.addProperty("name", str(agent, "userName"));
                    id.addProperty("identityCode", str(agent, "certNo"));
                    id.addProperty("sex", "1".equals(str(agent, "sex")) ? "男" : "女");
                    id.addProperty("birthday", str(agent, "birthday"));
                    id.add("address", card.get("address"));
                    id.add("nation", card.get("nation"));
                } else if ("0".equals(query.get("imageType"))) {
                    id.add("signAgent", card.get("signAgent"));
                    id.add("validPeriodBegin", card.get("validPeriodBegin"));
                    id.add("validPeriodEnd", card.get("validPeriodEnd"));
                } else {
                    return error(BAD_REQUEST, "不支持的识别类型");
                }
                id.addProperty("side", query.get("imageType"));
                JsonObject r = new JsonObject();
                r.add("idcardOcrRespVO", id);
                return ok(r);
            }
            case "queryPageConfig":
                for (JsonElement e : data.getAsJsonArray("pageConfigs")) {
                    if (str(e.getAsJsonObject(), "pageKey").equals(str(req, "pageKey"))) return ok(e);
                }
                return ok((JsonElement) null);
            case "queryAgentByMobile": {
                JsonObject a = agentByLogin(str(req, "mobile"));
                return a == null ? error(NOT_FOUND, "未找到该业务员") : ok(agentInfo(a));
            }
            case "queryAgentInfo": {
                for (JsonObject a : agents) {
                    if (str(a, "id").equals(query.get("agentId"))) return ok(agentInfo(a));
                }
                return error(NOT_FOUND, "未找到该业务员");
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ H5 host

    /** A file from stubs' resources beside this class, or null. */
    private static byte[] resource(String name) {
        try (java.io.InputStream in = Backend.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(name, e);
        }
    }

    private Reply h5(String path, Map<String, String> query) {
        if (path.startsWith("/files/")) {
            byte[] bytes = files.get(path.substring("/files/".length()));
            if (bytes == null) return Reply.html(404, page("404", "文件不存在"));
            Reply r = new Reply();
            r.contentType = "application/octet-stream";
            r.bytes = bytes;
            return r;
        }
        if (path.startsWith("/static/") && path.endsWith(".png")) {
            // pictures named in the data file (banners, icons, posters): a solid-colour PNG each, in static/
            Reply r = new Reply();
            r.contentType = "image/png";
            r.bytes = resource("static" + path.substring("/static".length()));
            return r.bytes == null ? Reply.html(404, page("404", "图片不存在")) : r;
        }
        if ((path.startsWith("/h5/contract/") || path.startsWith("/h5/license/")) && path.endsWith(".pdf")) {
            // an agent's contracts (the sign result's elecContractUrl, /h5/contract/<agent id>[-<name>].pdf) and
            // qualification (/h5/license/<agent id>.pdf), which the app opens as PDFs: the sample contract.pdf
            String id = path.substring(path.lastIndexOf('/') + 1, path.length() - ".pdf".length()).split("-")[0];
            if (agents.stream().noneMatch(a -> str(a, "id").equals(id))) return Reply.html(404, page("404", "合同不存在"));
            Reply r = new Reply();
            r.contentType = "application/pdf";
            r.bytes = resource("contract.pdf");
            return r;
        }
        if (path.startsWith("/s/") && shortLinks.containsKey(path.substring(3))) {
            return redirectPage(shortLinks.get(path.substring(3)));
        }
        if (path.equals("/h5/face") && faceCallbacks.containsKey(query.get("serialNo"))) {
            // Tencent's face check page: done at once, it goes back to the callback the app gave with the serial number
            return redirectPage(faceCallbacks.get(query.get("serialNo")) + "?serialNo=" + query.get("serialNo"));
        }
        if (path.equals("/h5/sign/next")) {
            JsonObject agent = tokens.get(query.get("token"));
            if (agent == null) return Reply.html(200, page("签约", "登录已过期，请重新登录"));
            String stage = query.get("stage");
            return Reply.html(200, page("签约", advance(agent, stage) ? "已完成：" + stage : "当前阶段不是 " + stage));
        }
        String token = query.get("token");
        String stage = null;
        for (String[] h5Step : H5_STEPS) {
            if (path.startsWith(h5Step[0])) stage = h5Step[1];
        }
        if (stage != null && token != null) {
            return Reply.html(200, page(path, "<a id=\"done\" href=\"/h5/sign/next?stage=" + stage + "&token=" + token
                    + "\">完成</a>"));
        }
        return Reply.html(200, page(path, "H5 page " + path));
    }

    /** Sign-up steps done on H5 pages (paths of AppBuildConfig / SignServiceImpl) and the stage each one ends. */
    private static final String[][] H5_STEPS = {{"/index/informationFill", "FILLININFO"}, {"/index/imgUpload", "IMGUPLOAD"},
            {"/index/agreements", "SIGNATURE"}, {"/index/train", "EXAMINATION"}};

    /** A page that goes on to {@code target} at once (its link, id "done", for a test to follow). */
    private static Reply redirectPage(String target) {
        return Reply.html(200, "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + target
                + "\"></head><body><a id=\"done\" href=\"" + target + "\">" + target + "</a></body></html>");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + body + "</p></body></html>";
    }

    // ------------------------------------------------------------------ helpers: agents and tokens

    /** Sessions run out: every token issued so far is answered with TOKEN_EXPIRED from now on. */
    synchronized void expireTokens() {
        tokens.clear();
    }

    String lastSmsCode(String mobile) {
        synchronized (this) {
            return smsCodes.get(mobile);
        }
    }

    private boolean useSms(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    private JsonObject agentByLogin(String loginName) {
        for (JsonObject a : agents) {
            if (str(a, "loginName").equals(loginName)) return a;
        }
        return null;
    }

    private JsonObject issueToken(JsonObject agent) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, agent);
        agent.addProperty("lastLoginDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        return profile(agent, token);
    }

    /** UserProfile. */
    private JsonObject profile(JsonObject a, String token) {
        JsonObject p = new JsonObject();
        p.addProperty("id", str(a, "id"));
        p.addProperty("userType", str(a, "userType"));
        p.addProperty("loginName", str(a, "loginName"));
        if (token != null) p.addProperty("token", token);
        for (String k : new String[]{"lastCommission", "tenantId", "subAgencyId", "agencyId", "userName", "sex",
                "birthday", "headImage", "agentCertNo", "userStatus", "city", "province", "lastLoginDate"}) {
            p.addProperty(k, str(a, k));
        }
        p.addProperty("certiNo", str(a, "certNo"));
        p.addProperty("agentCompany", str(a, "companyName"));
        p.addProperty("isBindWechat", str(a, "bindWechat"));
        p.addProperty("startExhibition", String.valueOf(a.get("startExhibition").getAsInt()));
        p.addProperty("latestVersionLink", baseUrl + str(data, "latestVersionLink"));
        p.addProperty("minSupportVersion", str(data, "minSupportVersion"));
        p.addProperty("needForceUpdate", false);
        return p;
    }

    /** UserBaseInfo (My page). */
    private JsonObject userBaseInfo(JsonObject a) {
        JsonObject u = new JsonObject();
        u.addProperty("phone", str(a, "loginName"));
        u.addProperty("name", str(a, "userName"));
        for (String k : new String[]{"headImage", "companyName", "companyPosition", "agencyName", "agentCode",
                "userStatus"}) {
            u.addProperty(k, str(a, k));
        }
        for (String k : new String[]{"balance", "intransitIncome", "totalIncome", "totalRenewed", "totalCustomer"}) {
            u.add(k, a.get(k));
        }
        u.addProperty("thirdUserId", str(a, "wechatId"));
        u.add("elecContractList", a.has("contracts") ? withBase(a.getAsJsonArray("contracts"), "elecContractUrl") : new JsonArray());
        u.addProperty("licenseImage", a.has("licenseImage") ? baseUrl + str(a, "licenseImage") : null);
        u.addProperty("serviceMessagesNum", String.valueOf(unread(a)));
        u.add("commissionRatesVO", a.get("commission"));
        return u;
    }

    private JsonObject agentInfo(JsonObject a) {
        JsonObject i = new JsonObject();
        i.addProperty("agentId", Integer.parseInt(str(a, "id")));
        i.addProperty("agencyId", Integer.parseInt(str(a, "agencyId")));
        i.addProperty("agencyName", str(a, "agencyName"));
        i.addProperty("agentCertNo", str(a, "agentCertNo"));
        i.addProperty("certNo", str(a, "certNo"));
        i.addProperty("companyName", str(a, "companyName"));
        i.addProperty("headImage", str(a, "headImage"));
        i.addProperty("mobile", str(a, "loginName"));
        i.addProperty("name", str(a, "userName"));
        i.addProperty("userStatus", str(a, "userStatus"));
        i.addProperty("hasLicense", !empty(str(a, "agentCertNo")));
        return i;
    }

    // ------------------------------------------------------------------ helpers: home, goods, menus

    private JsonObject appIndex(JsonObject req, JsonObject agent) {
        JsonObject m = new JsonObject();
        m.addProperty("appName", str(data, "appName"));
        m.addProperty("latestVersion", str(data, "latestVersion"));
        m.addProperty("latestVersionLink", baseUrl + str(data, "latestVersionLink"));
        m.addProperty("isSupportVersion", compareVersion(str(req, "version"), str(data, "minSupportVersion")) >= 0);
        m.addProperty("messageNums", unread(agent));
        JsonObject banners = data.getAsJsonObject("banners");
        m.add("topBannerList", withBase(banners.getAsJsonArray("top"), "imgUrl"));
        m.add("middleBannerList", withBase(banners.getAsJsonArray("middle"), "imgUrl"));
        JsonObject firstPage = new JsonObject();
        firstPage.addProperty("firstPageShow", true);
        m.add("goodsList", toArray(filterGoods(firstPage)));
        JsonArray icons = new JsonArray();
        for (JsonElement code : agent.getAsJsonArray("menu")) {
            JsonObject icon = iconByCode(code.getAsString());
            if (icon != null) icons.add(menuInfo(icon, true));
        }
        JsonObject all = menuInfo(data.getAsJsonObject("allIcon"), false); // the icon Home opens all tools with
        all.addProperty("isAllIcon", "Y");
        icons.add(all);
        m.add("iconResultVOs", icons);
        m.add("appCategoryList", data.get("categories"));
        m.add("announcementInfoVOS", withBase(data.getAsJsonArray("announcements"), "link"));
        JsonArray latest = new JsonArray();
        List<JsonObject> msgs = messages(agent);
        msgs.sort((x, y) -> Long.compare(Long.parseLong(str(y, "date")), Long.parseLong(str(x, "date"))));
        for (int i = 0; i < Math.min(3, msgs.size()); i++) latest.add(message(agent, msgs.get(i)));
        m.add("appMsgListVO", entryList(latest, 1, 3, msgs.size()));
        return m;
    }

    private List<JsonObject> goods() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("goods")) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject goodsByCode(String code) {
        for (JsonObject g : goods()) {
            if (str(g, "goodsCode").equals(code)) return g;
        }
        return null;
    }

    /** Filters by the fields of QueryProductListRequestBean / QueryProductListRequest / SearchAllProductRequest. */
    private List<JsonObject> filterGoods(JsonObject req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : goods()) {
            if (req.has("category") && !req.get("category").isJsonNull()
                    && !str(req, "category").equals(str(g, "goodsCategory"))) continue;
            if (!empty(str(req, "goodsType")) && !str(req, "goodsType").equals(str(g, "goodsType"))) continue;
            if (bool(req, "firstPageShow") && g.get("firstPageShow").getAsInt() != 1) continue;
            if (req.has("insurerCodes") && req.get("insurerCodes").isJsonArray()
                    && !req.getAsJsonArray("insurerCodes").contains(g.get("insurerCode"))) continue;
            String like = str(req, "likeTitle");
            if (!empty(like) && !str(g, "goodsName").contains(like) && !str(g, "insurerName").contains(like)) continue;
            if (req.has("more") && req.get("more").isJsonArray()) {
                boolean all = true;
                for (JsonElement tag : req.getAsJsonArray("more")) all &= g.getAsJsonArray("more").contains(tag);
                if (!all) continue;
            }
            JsonObject out = g.deepCopy();
            out.addProperty("tenantId", 88);
            out.addProperty("goodsStatus", 1);
            out.addProperty("saleStatus", 1);
            out.addProperty("gmtModified", "1716163200000");
            found.add(out);
        }
        found.sort(Comparator.comparingInt(g -> g.get("showOrder").getAsInt()));
        return found;
    }

    private JsonObject iconByCode(String code) {
        for (JsonElement e : data.getAsJsonArray("icons")) {
            if (str(e.getAsJsonObject(), "iconCode").equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    private List<String> menu(JsonObject agent) {
        List<String> codes = new ArrayList<>();
        for (JsonElement e : agent.getAsJsonArray("menu")) codes.add(e.getAsString());
        return codes;
    }

    /** MenuInfo. */
    private JsonObject menuInfo(JsonObject icon, boolean personal) {
        JsonObject m = icon.deepCopy();
        m.addProperty("icon", baseUrl + str(icon, "icon"));
        if (str(icon, "url").startsWith("/")) m.addProperty("url", baseUrl + str(icon, "url"));
        m.addProperty("tenantId", 88);
        m.addProperty("isAllIcon", "N");
        m.addProperty("isDelete", "N");
        m.addProperty("personalTools", personal);
        return m;
    }

    // ------------------------------------------------------------------ helpers: messages

    private List<JsonObject> messages(JsonObject agent) {
        String id = str(agent, "id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            String to = str(m, "agentId");
            if ((to == null || to.equals(id)) && !ids(deletedIds, id).contains(m.get("notifyId").getAsInt())) list.add(m);
        }
        return list;
    }

    private JsonObject messageById(JsonObject agent, Integer notifyId) {
        for (JsonObject m : messages(agent)) {
            if (notifyId != null && m.get("notifyId").getAsInt() == notifyId) return m;
        }
        return null;
    }

    private boolean isRead(JsonObject agent, JsonObject m) {
        return ids(readIds, str(agent, "id")).contains(m.get("notifyId").getAsInt());
    }

    private int unread(JsonObject agent) {
        int n = 0;
        for (JsonObject m : messages(agent)) {
            if (!isRead(agent, m)) n++;
        }
        return n;
    }

    /** MessageEntry of one message. */
    private JsonObject message(JsonObject agent, JsonObject m) {
        JsonObject out = m.deepCopy();
        out.remove("agentId");
        out.addProperty("readState", isRead(agent, m) ? "Y" : "N");
        out.addProperty("createTime", Long.parseLong(str(m, "date")));
        if (!empty(str(m, "link"))) out.addProperty("link", baseUrl + str(m, "link"));
        return out;
    }

    /** One MessageEntry per major category, with its unread count and latest title. */
    private JsonArray messageCategories(JsonObject agent, JsonObject req) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject m : messages(agent)) {
            if (!empty(str(req, "type")) && !str(req, "type").equals(str(m, "majorCategory"))) continue;
            String content = str(req, "content");
            if (!empty(content) && !str(m, "title").contains(content) && !str(m, "content").contains(content)) continue;
            if (req.has("isRead") && !req.get("isRead").isJsonNull() && req.get("isRead").getAsBoolean() != isRead(agent, m)) continue;
            groups.computeIfAbsent(str(m, "majorCategory"), k -> new ArrayList<>()).add(m);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : groups.entrySet()) {
            JsonObject latest = e.getValue().get(0);
            int unread = 0;
            for (JsonObject m : e.getValue()) {
                if (Long.parseLong(str(m, "date")) > Long.parseLong(str(latest, "date"))) latest = m;
                if (!isRead(agent, m)) unread++;
            }
            JsonObject c = new JsonObject();
            c.addProperty("majorCategory", e.getKey());
            c.addProperty("majorTitle", str(latest, "majorTitle"));
            c.addProperty("icon", baseUrl + str(latest, "icon"));
            c.addProperty("title", str(latest, "title"));
            c.addProperty("subTitle", str(latest, "title"));
            c.addProperty("date", str(latest, "date"));
            c.addProperty("unreadNum", String.valueOf(unread));
            list.add(c);
        }
        return list;
    }

    private static Set<Integer> ids(Map<String, Set<Integer>> map, String agentId) {
        return map.computeIfAbsent(agentId, k -> new HashSet<>());
    }

    // ------------------------------------------------------------------ helpers: sign-up progress

    private List<String> flow() {
        List<String> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("signFlow")) list.add(e.getAsString());
        return list;
    }

    /** The stage after {@code stage} in the flow, or null. */
    private String next(String stage) {
        List<String> flow = flow();
        int i = flow.indexOf(stage);
        return i < 0 || i + 1 >= flow.size() ? null : flow.get(i + 1);
    }

    /** Moves the agent from {@code from} to the next stage of the flow; false when the agent is not at {@code from}. */
    private boolean advance(JsonObject agent, String from) {
        if (from == null || !from.equals(str(agent, "signStage"))) return false;
        List<String> flow = flow();
        int i = flow.indexOf(from);
        if (i < 0 || i + 1 >= flow.size()) return false;
        agent.addProperty("signStage", flow.get(i + 1));
        return true;
    }

    /** SignResult, or null for an agent who never started signing. */
    private JsonObject signResult(JsonObject a) {
        String stage = str(a, "signStage");
        if (stage == null) return null;
        JsonObject r = new JsonObject();
        r.addProperty("applyStage", stage);
        r.addProperty("name", str(a, "userName"));
        r.addProperty("certNo", str(a, "certNo"));
        r.addProperty("agentCertNo", str(a, "agentCertNo"));
        r.addProperty("agencyName", str(a, "agencyName"));
        r.addProperty("agencyFullName", str(a, "companyName") + str(a, "agencyName"));
        r.addProperty("startExhibition", a.get("startExhibition").getAsInt());
        int step = flow().indexOf(stage) + 1;
        r.addProperty("remark", "SUCCESS".equals(stage) ? "签约已完成" : "FAILURE".equals(stage) ? "资格考试未通过"
                : "签约进度 " + step + "/" + flow().size());
        if (flow().indexOf(stage) > flow().indexOf("SIGNATURE")) {
            r.addProperty("elecContractUrl", baseUrl + "/h5/contract/" + str(a, "id") + ".pdf");
        }
        return r;
    }

    // ------------------------------------------------------------------ helpers: json

    private static JsonObject entryList(JsonArray datas, int pageNum, int pageSize) {
        return entryList(datas, pageNum, pageSize, datas.size());
    }

    private static JsonObject entryList(JsonArray datas, int pageNum, int pageSize, int total) {
        JsonObject e = new JsonObject();
        e.add("datas", datas);
        e.addProperty("pageNum", pageNum);
        e.addProperty("pageSize", pageSize);
        e.addProperty("total", total);
        return e;
    }

    private static List<JsonObject> paged(List<JsonObject> all, int pageIndex, int pageSize) {
        if (pageSize <= 0) return all;
        int from = Math.max(0, (Math.max(1, pageIndex) - 1) * pageSize);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + pageSize));
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    /** Copies, prefixing relative URLs in {@code key} with this server's base URL. */
    private JsonArray withBase(JsonArray in, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            String v = str(o, key);
            if (v != null && v.startsWith("/")) o.addProperty(key, baseUrl + v);
            out.add(o);
        }
        return out;
    }

    private JsonArray withBase(JsonArray in) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) out.add(e.getAsString().startsWith("/") ? baseUrl + e.getAsString() : e.getAsString());
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static Integer intOf(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null ? null : Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The stored form of a password: lower-case hex MD5, as RegisterActivity sends it (Utils.getMD5). */
    private static String md5(String s) {
        if (s == null) return null;
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new java.math.BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** Compares dotted versions; a missing version counts as current. */
    static int compareVersion(String a, String b) {
        if (a == null || b == null) return 0;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
