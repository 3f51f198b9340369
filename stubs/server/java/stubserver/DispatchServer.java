/*
 * Stands in for the delivery backend that the app's "cmd" interfaces post to (every read/write host
 * of the app). A small HTTP server (JDK com.sun.net.httpserver) that takes the form-encoded POSTs
 * of OkHttpUtils, finds the command from the fields module and method (or the two path segments
 * after cmd/), finds the rider from userKey (or riderId), and answers with the envelope
 * {resultcode, resultdesc, result}. Every reply is computed from its own state: riders, shops,
 * orders, appraisals and messages, loaded from stubserver/data.json on the class path, and changed
 * by the requests. SMS codes are printed on the console in place of an SMS gateway.
 * In-process: DispatchServer.start(port) (0 = a free port); or main, port from -Ddispatch.port
 * (default 8090), which blocks while serving.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class DispatchServer {

    interface Cmd {
        JSONObject run(Map<String, String> p, JSONObject me) throws Exception;
    }

    private static final int PAGE = 10;
    /** Commands answered without a logged-in rider. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "login.dispatchLogin", "sms.sendSms", "rider.addRiderAccount", "version.checkVersionUpdate"));

    private final Map<String, Cmd> cmds = new HashMap<>();
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final Map<String, JSONObject> smsCodes = new HashMap<>();
    private final Map<String, String> bodies = new HashMap<>();
    private final Random random = new Random();
    private final JSONObject data;
    private final List<JSONObject> riders, shops, orders, appraisals, messages, feedback = new ArrayList<>();
    private HttpServer http;
    private final Set<String> cut = new HashSet<>();

    private DispatchServer() {
        data = JSON.parseObject(read(DispatchServer.class.getResourceAsStream("/stubserver/data.json")));
        riders = objs("riders");
        shops = objs("shops");
        orders = objs("orders");
        appraisals = objs("appraisals");
        messages = objs("messages");
        for (JSONObject m : messages) {
            m.put("readBy", new JSONArray());
        }
        cmds.put("login.dispatchLogin", this::login);
        cmds.put("sms.sendSms", this::sendSms);
        cmds.put("rider.addRiderAccount", this::register);
        cmds.put("version.checkVersionUpdate", this::version);
        cmds.put("feed.updateRiderPassword", this::changePassword);
        cmds.put("feed.addFeedBack", this::feedback);
        cmds.put("deliverystaff.uploadRiderCoordinate", (p, me) -> locate(me, p.get("coordinate")) ? ok(null) : fail("1", "坐标格式错误"));
        cmds.put("readqsmessage.queryMyMessage", this::userInfo);
        cmds.put("qsmessage.upMyStatus", this::jobStatus);
        cmds.put("graporder.waitGrapDeliveryCount", (p, me) -> ok(obj("grapCount", str(hall(me).size()),
                "deliveryCount", str(active(me).size()), "count", str(unread(me)))));
        cmds.put("graporder.waitGrapOrder", this::hallList);
        cmds.put("logistics.logisticsOpe", this::operate);
        cmds.put("dispatchdelivery.judgeIntelligent", (p, me) -> ok(obj("isOpen", intelligent(me))));
        cmds.put("dispatchdelivery.checkIsIntelligent", (p, me) -> ok(obj("isOpen", intelligent(me))));
        cmds.put("dispatchdelivery.intelligentDelivery", this::delivering);
        cmds.put("dispatchdelivery.changeLogisticsStatus", this::arrive);
        cmds.put("dispatchdelivery.dispatchDetail", this::detail);
        cmds.put("dispatchdelivery.detailDistance", this::detailDistance);
        cmds.put("dispatchdelivery.queryErrorList", (p, me) -> ok(obj("list", data.getJSONArray("errorReasons"))));
        cmds.put("dispatchdelivery.riderTalk", this::talk);
        cmds.put("deliverystaff.queryTurnAbility", (p, me) -> {
            String no = turnBlock(order(p.get("logisticsId")), me);
            return no == null ? ok(null) : fail("1", no);
        });
        cmds.put("deliverystaff.turnRiderList", this::turnRiders);
        cmds.put("historyOrder.queryHistoryOrderCount", this::historyCount);
        cmds.put("historyOrder.queryHistoryOrderList", this::historyList);
        cmds.put("historyOrder.queryHistoryOrderDetail", this::historyDetail);
        cmds.put("historyOrder.queryHistoryByDistance", this::historyByDistance);
        cmds.put("historyOrder.queryRiderBillByMonth", this::billByMonth);
        cmds.put("historyOrder.queryRiderBillByDays", this::billByDays);
        cmds.put("historyOrder.riderStatistic", this::statistic);
        cmds.put("commect.queryAllDispatchCommect", this::appraisalList);
        cmds.put("message.queryMessageList", this::messageList);
        cmds.put("message.queryMessageDetail", this::messageDetail);
    }

    public static DispatchServer start(int port) {
        DispatchServer s = new DispatchServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The version on offer (latest, isForced, description, url as a path on this server); a test may publish a newer one. */
    public JSONObject getVersion() {
        return data.getJSONObject("version");
    }

    /** A test may have a command (module.method) answered with this body in place of its reply, e.g. an empty one. */
    public synchronized void answerWith(String cmd, String body) {
        bodies.put(cmd, body);
    }

    /** The next reply to the command (module.method) breaks off halfway, as a dropped connection does. */
    public synchronized void cutNextReply(String command) {
        cut.add(command);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        DispatchServer s = start(Integer.parseInt(System.getProperty("dispatch.port", "8090")));
        System.out.println("DispatchServer listening on http://127.0.0.1:" + s.getPort());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().startsWith("/download/")) {
            download(ex);
            return;
        }
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        form(read(ex.getRequestBody()), p);
        String[] path = ex.getRequestURI().getPath().contains("/cmd/")
                ? ex.getRequestURI().getPath().split("/cmd/", 2)[1].split("/") : new String[0];
        String module = p.containsKey("module") ? p.remove("module") : path.length > 0 ? path[0] : "";
        String method = p.containsKey("method") ? p.remove("method") : path.length > 1 ? path[1] : "";
        String cmd = module + "." + method, reply;
        boolean cutOff;
        synchronized (this) {
            reply = bodies.containsKey(cmd) ? bodies.get(cmd) : JSON.toJSONString(handle(cmd, p));
            cutOff = cut.remove(cmd);
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out, 0, cutOff ? out.length / 2 : out.length);
        ex.close();
    }

    /** The files the server names for download (the new version's package): stubserver/download/ on the class path. */
    private void download(HttpExchange ex) throws IOException {
        InputStream file = DispatchServer.class.getResourceAsStream("/stubserver" + ex.getRequestURI().getPath());
        if (file == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            byte[] out = bytes(file);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        }
        ex.close();
    }

    private JSONObject handle(String name, Map<String, String> p) {
        Cmd cmd = cmds.get(name);
        if (cmd == null) {
            return fail("404", "未知接口 " + name);
        }
        String key = p.containsKey("userKey") ? p.get("userKey") : p.get("riderId");
        JSONObject me = key == null ? null : sessions.get(key);
        if (me == null && !OPEN.contains(name)) {
            return fail("1001", "登录已失效，请重新登录");
        }
        try {
            return cmd.run(p, me);
        } catch (Exception e) {
            return fail("1", "参数错误：" + e);
        }
    }

    // ---- account and session ----

    private JSONObject login(Map<String, String> p, JSONObject me) {
        JSONObject r = rider(p.get("account"));
        if (r == null) {
            return fail("1002", "账号不存在");
        }
        if (!r.getString("password").equalsIgnoreCase(str(p.get("password")))) {
            return fail("1003", "密码错误");
        }
        if (!"0".equals(p.get("checkCode"))) {
            JSONObject sms = smsCodes.get(r.getString("account"));
            if (sms == null || sms.getLongValue("until") < now() || !sms.getString("code").equals(p.get("code"))) {
                return fail("1004", "验证码错误或已过期");
            }
            smsCodes.remove(r.getString("account"));
        }
        if (r.getString("userKey") == null) {
            r.put("userKey", UUID.randomUUID().toString().replace("-", ""));
            sessions.put(r.getString("userKey"), r);
        }
        r.put("deviceNo", p.get("deviceNo"));
        return ok("登录成功", obj("userKey", r.getString("userKey"), "custId", r.getString("custId"),
                "jobStatus", jobStatusOf(r), "serviceTel", r.getString("serviceTel"),
                "areaName", r.getString("areaName"), "areaId", r.getString("areaId")));
    }

    private JSONObject sendSms(Map<String, String> p, JSONObject me) {
        String phone = str(p.get("phone"));
        if (rider(phone) == null) {
            return fail("1002", "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, obj("code", code, "until", now() + 10 * 60000L));
        System.out.println("SMS code for " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    private JSONObject register(Map<String, String> p, JSONObject me) throws Exception {
        String account = str(p.get("account")), password = str(p.get("password"));
        if (!account.matches("1\\d{10}")) {
            return fail("1", "请输入正确的手机号");
        }
        if (password.length() < 6) {
            return fail("1", "密码至少6位");
        }
        if (!password.equals(p.get("pwdAgain"))) {
            return fail("1", "两次输入的密码不一致");
        }
        if (rider(account) != null) {
            return fail("1005", "该手机号已注册");
        }
        riders.add(obj("account", account, "password", md5(password), "name", "骑手" + account.substring(7),
                "jobNum", "QS" + (1001 + riders.size()), "custId", str(2001 + riders.size()), "areaId", "", "areaName", "",
                "serviceTel", data.getString("serviceTel"), "jobStatus", "3", "isForceJobstatus", "0",
                "isHealthy", "0", "isOpen", "0", "coordinate", ""));
        return ok("注册成功", null);
    }

    private JSONObject version(Map<String, String> p, JSONObject me) {
        JSONObject v = data.getJSONObject("version");
        boolean older = compareVersions(str(p.get("code")), v.getString("latest")) < 0;
        return ok(obj("info", obj("isForced", older ? v.getString("isForced") : "1",
                "description", older ? v.getString("description") : "",
                "url", older ? "http://127.0.0.1:" + getPort() + v.getString("url") : "")));
    }

    private JSONObject changePassword(Map<String, String> p, JSONObject me) {
        if (!me.getString("password").equalsIgnoreCase(str(p.get("oldPassword")))) {
            return fail("1", "原密码错误");
        }
        if (!str(p.get("password")).matches("[0-9a-fA-F]{32}")) {
            return fail("1", "新密码格式错误");
        }
        me.put("password", p.get("password").toLowerCase());
        return ok("密码修改成功", null);
    }

    private JSONObject feedback(Map<String, String> p, JSONObject me) {
        if (str(p.get("content")).trim().isEmpty()) {
            return fail("1", "请填写反馈内容");
        }
        feedback.add(obj("account", me.getString("account"), "content", p.get("content"), "createAt", now()));
        System.out.println("Feedback from " + me.getString("account") + ": " + p.get("content"));
        return ok("提交成功，感谢您的反馈", null);
    }

    private JSONObject userInfo(Map<String, String> p, JSONObject me) {
        boolean newAppraisal = false;
        for (JSONObject a : myAppraisals(me, null)) {
            newAppraisal |= "1".equals(a.getString("isNew"));
        }
        return ok(obj("name", me.getString("name"), "account", me.getString("account"), "areaName", me.getString("areaName"),
                "jobNum", me.getString("jobNum"), "isForceJobstatus", me.getString("isForceJobstatus"),
                "jobStatus", Integer.parseInt(jobStatusOf(me)), "count", unread(me),
                "isHealthy", Integer.parseInt(me.getString("isHealthy")), "isRead", newAppraisal ? 1 : 0));
    }

    private JSONObject jobStatus(Map<String, String> p, JSONObject me) {
        String s = str(p.get("jobStatus"));
        if (!s.matches("[123]")) {
            return fail("1", "状态错误");
        }
        if (!"3".equals(s) && "1".equals(me.getString("isForceJobstatus"))) {
            return fail("1", "您已被强制下班，请联系调度");
        }
        me.put("jobStatus", s);
        return ok("状态已切换", obj("areaId", me.getString("areaId"), "jobStatus", s));
    }

    // ---- grab hall and order operations ----

    private JSONObject hallList(Map<String, String> p, JSONObject me) {
        locate(me, p.get("userLongitude") + "," + p.get("userLatitude"));
        List<JSONObject> hall = hall(me), list = new ArrayList<>();
        for (JSONObject o : page(hall, p.get("page"), PAGE)) {
            JSONObject s = shop(o);
            boolean offer = me.getString("account").equals(o.getString("turnTo"));
            list.add(obj("logisticsId", o.getString("logisticsId"), "orderType", o.getString("orderType"),
                    "userSelectTime", time(o, "selectAt", "HH:mm"),
                    "toShopDistance", meters(pt(me.getString("coordinate")), pt(s.getString("shopCoordinate"))),
                    "toUserDistance", meters(pt(s.getString("shopCoordinate")), pt(o.getString("revCoordinate"))),
                    "shopName", s.getString("shopName"), "shopAddress", s.getString("shopAddress"),
                    "lbsName", o.getString("revLbsAddress"), "revAddress", o.getString("revAddress"),
                    "isTurn", offer ? "1" : "0", "riderName", offer ? rider(o.getString("rider")).getString("name") : ""));
        }
        return ok(obj("count", hall.size(), "list", list));
    }

    private JSONObject operate(Map<String, String> p, JSONObject me) {
        locate(me, p.get("point"));
        JSONObject o = order(p.get("logisticsId"));
        String type = str(p.get("opeType")), account = me.getString("account");
        if (o == null) {
            return fail("1", "订单不存在");
        }
        if ("1".equals(type)) {
            if (!"0".equals(o.getString("logisticsStatus"))) {
                return fail("9006", "手慢了，该订单已被其他骑手抢走");
            }
            if ("3".equals(jobStatusOf(me)) || !o.getString("areaId").equals(me.getString("areaId"))) {
                return fail("9009", "您当前不能抢这个订单（已下班或不在配送区域）");
            }
            o.fluentPut("logisticsStatus", "1").fluentPut("rider", account).fluentPut("dispatchType", "1").put("grabAt", now());
            return ok("抢单成功，请尽快到店取货", null);
        }
        if ("11".equals(type) || "12".equals(type)) {
            if (!account.equals(o.getString("turnTo"))) {
                return fail("1", "该转单请求已失效");
            }
            o.remove("turnTo");
            if ("12".equals(type)) {
                return ok("已拒绝转单", null);
            }
            o.put("rider", account);
            return ok("订单已转入列表", null);
        }
        if (!account.equals(o.getString("rider"))) {
            return fail("1", "这不是您的订单");
        }
        String status = o.getString("logisticsStatus");
        switch (type) {
            case "2":
                if (!"1".equals(status)) {
                    return fail("1", "订单当前不能取货");
                }
                if (o.getLongValue("handoverAt") == 0) {
                    return fail("1", "请先确认到店");
                }
                o.fluentPut("logisticsStatus", "2").put("pickedAt", now());
                return ok("取货成功", null);
            case "3":
                if (!"2".equals(status)) {
                    return fail("1", "请先取货再送达");
                }
                o.fluentPut("logisticsStatus", "3").fluentPut("doneAt", now()).remove("turnTo");
                return ok("订单已送达", null);
            case "4":
                if (!"1".equals(status) && !"2".equals(status)) {
                    return fail("1", "订单当前不能上报异常");
                }
                if (str(p.get("description")).trim().isEmpty()) {
                    return fail("1", "请填写异常原因");
                }
                o.fluentPut("logisticsStatus", "4").fluentPut("errorReason", p.get("description")).fluentPut("doneAt", now()).remove("turnTo");
                return ok("异常已上报，订单已关闭", null);
            case "10":
                String no = turnBlock(o, me);
                JSONObject to = rider(p.get("riderAccount"));
                if (no == null && (to == null || to == me)) {
                    no = to == null ? "该骑手不存在" : "不能转给自己";
                } else if (no == null && ("3".equals(jobStatusOf(to)) || !to.getString("areaId").equals(me.getString("areaId")))) {
                    no = "对方已下班或不在同一配送区域";
                }
                if (no != null) {
                    return fail("1", no);
                }
                o.put("turnTo", to.getString("account"));
                return ok("已发送请求", null);
            default:
                return fail("1", "未知操作");
        }
    }

    /** Why the rider may not hand this order over, or null if they may. */
    private String turnBlock(JSONObject o, JSONObject me) {
        if (o == null || !me.getString("account").equals(o.getString("rider"))) {
            return "这不是您的订单";
        }
        if (!"1".equals(o.getString("logisticsStatus")) && !"2".equals(o.getString("logisticsStatus"))) {
            return "订单当前不能转单";
        }
        return o.getString("turnTo") == null ? null : "该订单已有转单请求在等待对方回应";
    }

    private JSONObject turnRiders(Map<String, String> p, JSONObject me) {
        List<JSONObject> found = new ArrayList<>(), list = new ArrayList<>();
        for (JSONObject r : riders) {
            if (r != me && !r.getString("areaId").isEmpty() && r.getString("areaId").equals(me.getString("areaId"))
                    && (r.getString("account").contains(str(p.get("search"))) || r.getString("name").contains(str(p.get("search"))))) {
                found.add(r);
            }
        }
        for (JSONObject r : page(found, p.get("page"), PAGE)) {
            list.add(obj("name", r.getString("name"), "jobNum", r.getString("jobNum"), "phone", r.getString("account"),
                    "jobStatus", jobStatusOf(r), "riderId", r.getString("custId")));
        }
        return ok(obj("list", list));
    }

    // ---- in delivery ----

    private JSONObject delivering(Map<String, String> p, JSONObject me) {
        locate(me, p.get("userLongitude") + "," + p.get("userLatitude"));
        String type = str(p.get("type"));
        int pick = 0, send = 0;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : active(me)) {
            String s = o.getString("logisticsStatus");
            pick += "1".equals(s) ? 1 : 0;
            send += "2".equals(s) ? 1 : 0;
            if (!"1".equals(type) && !"2".equals(type) || type.equals(s)) {
                list.add(card(o, me));
            }
        }
        list.sort(Comparator.comparingDouble(c -> Double.parseDouble(c.getString("distance"))));
        return ok(obj("waitPickCount", str(pick), "waitSendCount", str(send), "undoneCount", str(pick * 2 + send), "list", list));
    }

    private JSONObject arrive(Map<String, String> p, JSONObject me) {
        JSONObject o = mine(p.get("logisticsId"), me);
        if (o == null || !"1".equals(o.getString("logisticsStatus"))) {
            return fail("1", "订单状态已变化，请刷新");
        }
        if (o.getLongValue("handoverAt") != 0) {
            return fail("0002", "已确认到店，请勿重复操作");
        }
        o.put("handoverAt", now());
        return ok("已确认到店", null);
    }

    private JSONObject detail(Map<String, String> p, JSONObject me) {
        JSONObject o = mine(p.get("logisticsId"), me);
        if (o == null) {
            return fail("1", "订单不存在或已不属于您");
        }
        return ok(obj("logisticsInfo", card(o, me), "orderInfo", obj("orderCode", o.getString("orderCode"),
                "logisticsCode", o.getString("logisticsCode"), "goods", o.getJSONArray("goods"),
                "bounty", str(o.getString("rewardAmount")), "freight", o.getString("freight"),
                "shopAcceptTime", time(o, "createAt", "yyyy-MM-dd HH:mm"), "totalAmount", o.getString("totalAmount"),
                "buyerRemark", str(o.getString("buyerRemark")))));
    }

    private JSONObject detailDistance(Map<String, String> p, JSONObject me) {
        JSONObject o = mine(p.get("logisticsId"), me);
        if (o == null) {
            return fail("1", "订单不存在或已不属于您");
        }
        locate(me, p.get("coordinate"));
        double[] at = pt(me.getString("coordinate"));
        return ok(obj("distance", meters(at, pt(shop(o).getString("shopCoordinate"))),
                "toTargetDistance", meters(at, pt(o.getString("revCoordinate")))));
    }

    private JSONObject talk(Map<String, String> p, JSONObject me) {
        JSONObject o = mine(p.get("logisticsId"), me);
        if (o == null) {
            return fail("1", "订单不存在或已不属于您");
        }
        System.out.println("Rider " + me.getString("account") + " calls about order " + o.getString("logisticsId"));
        return ok(null);
    }

    /** The order as the live lists and the detail show it (OrderBean / logisticsInfo). */
    private JSONObject card(JSONObject o, JSONObject me) {
        JSONObject s = shop(o);
        boolean pick = "1".equals(o.getString("logisticsStatus"));
        long select = o.getLongValue("selectAt"), pickAt = o.getLongValue("pickAt"), handover = o.getLongValue("handoverAt");
        return obj("logisticsId", o.getString("logisticsId"), "orderType", o.getString("orderType"),
                "logisticsStatus", o.getString("logisticsStatus"), "dispatchType", o.getString("dispatchType"),
                "shopHandoverTime", handover == 0 ? "" : str(handover / 1000), "countdown", str(Math.max(0, (select - now()) / 1000)),
                "buyerRemark", str(o.getString("buyerRemark")), "isUrged", flag(o, "isUrged"),
                "isOverTime", now() > select ? "1" : "0", "isRefunding", flag(o, "isRefunding"),
                "isAcceptTimeOut", pick && pickAt > 0 && now() > pickAt ? "1" : "0", "checkCode", o.getString("checkCode"),
                "userSelectTime", time(o, "selectAt", "HH:mm"), "pickUpTime", time(o, "pickAt", "HH:mm"),
                "estimateTime", time(o, "selectAt", "HH:mm"),
                "distance", meters(pt(me.getString("coordinate")), pt(pick ? s.getString("shopCoordinate") : o.getString("revCoordinate"))),
                "shopName", s.getString("shopName"), "shopAddress", s.getString("shopAddress"), "shopLogo", str(s.getString("shopLogo")),
                "shopCoordinate", s.getString("shopCoordinate"), "sendPhoneNum", s.getString("sendPhoneNum"),
                "lbsName", o.getString("revLbsAddress"), "revName", o.getString("revName"), "revAddress", o.getString("revAddress"),
                "revPhoneNum", o.getString("revPhoneNum"), "revCoordinate", o.getString("revCoordinate"),
                "acceptTime", time(o, "grabAt", "MM-dd HH:mm"), "goodsName", str(o.getString("goodsName")));
    }

    // ---- history, bills, statistics, appraisals ----

    private JSONObject historyCount(Map<String, String> p, JSONObject me) {
        Map<String, Map<String, Integer>> months = new LinkedHashMap<>();
        String type = str(p.get("orderType"));
        for (JSONObject o : history(me)) {
            if (ofType(type, o)) {
                months.computeIfAbsent(time(o, "doneAt", "yyyy-MM"), k -> new LinkedHashMap<>()).merge(time(o, "doneAt", "MM-dd"), 1, Integer::sum);
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, Integer>> m : months.entrySet()) {
            List<JSONObject> days = new ArrayList<>();
            m.getValue().forEach((day, n) -> days.add(obj("historyDate", day, "orderCount", str(n))));
            list.add(obj("historyMonth", m.getKey(), "list", days));
        }
        return ok(obj("list", list));
    }

    private JSONObject historyList(Map<String, String> p, JSONObject me) {
        String day = str(p.get("historyMonth")).split("-")[0] + "-" + p.get("historyDate");
        int[] count = new int[3];
        BigDecimal[] income = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : history(me)) {
            if (day.equals(time(o, "doneAt", "yyyy-MM-dd"))) {
                list.add(historyItem(o));
                int k = "1".equals(o.getString("orderType")) ? 0 : "4".equals(o.getString("orderType")) ? 2 : 1;
                if ("3".equals(o.getString("logisticsStatus"))) {
                    count[k]++;
                    income[k] = income[k].add(new BigDecimal(o.getString("bounty")));
                }
            }
        }
        return ok(obj("info", obj("wCount", str(count[0]), "wBounty", money(income[0]), "tCount", str(count[1]),
                "tBounty", money(income[1]), "pCount", str(count[2]), "pBounty", money(income[2])), "list", list));
    }

    private JSONObject historyDetail(Map<String, String> p, JSONObject me) {
        JSONObject o = mine(p.get("logisticsId"), me);
        if (o == null || !history(me).contains(o)) {
            return fail("1", "订单不存在");
        }
        JSONObject d = historyItem(o);
        d.putAll(obj("shopAcceptTime", time(o, "createAt", "yyyy-MM-dd HH:mm"), "orderInfo", obj("totalAmount",
                o.getString("totalAmount"), "buyerRemark", str(o.getString("buyerRemark")), "orderCode", o.getString("orderCode"),
                "logisticsCode", o.getString("logisticsCode"), "goods", o.getJSONArray("goods")),
                "freight", o.getString("freight"), "rewardAmount", str(o.getString("rewardAmount")),
                "goodsName", str(o.getString("goodsName")), "acceptTime", time(o, "grabAt", "MM-dd HH:mm")));
        return ok(d);
    }

    private JSONObject historyItem(JSONObject o) {
        JSONObject s = shop(o);
        boolean closed = "4".equals(o.getString("logisticsStatus"));
        long done = o.getLongValue("doneAt"), start = o.getLongValue("grabAt");
        long pickAt = o.getLongValue("pickAt"), pickedAt = o.getLongValue("pickedAt");
        return obj("logisticsId", o.getString("logisticsId"), "orderType", o.getString("orderType"),
                "dispatchType", o.getString("dispatchType"), "completeTime", time(o, "doneAt", "yyyy-MM-dd HH:mm"),
                "useTime", start == 0 ? "" : str((done - start) / 60000), "disDistance", km(o), "checkCode", o.getString("checkCode"),
                "isTimeOut", closed ? "2" : done > o.getLongValue("selectAt") ? "1" : "0",
                "isAcceptTimeOut", closed ? "2" : pickAt > 0 && pickedAt > pickAt ? "1" : "0", "bounty", o.getString("bounty"),
                "sendName", s.getString("shopName"), "sendAddress", s.getString("shopAddress"), "sendPhoneNum", s.getString("sendPhoneNum"),
                "revLbsAddress", o.getString("revLbsAddress"), "revAddress", o.getString("revAddress"),
                "revName", o.getString("revName"), "revPhone", o.getString("revPhoneNum"));
    }

    /** Whether the order is of the type asked for: 2 and 3 go together, no type takes all. */
    private static boolean ofType(String type, JSONObject o) {
        String t = o.getString("orderType");
        return "1".equals(type) || "4".equals(type) ? type.equals(t)
                : "2".equals(type) || "3".equals(type) ? "2".equals(t) || "3".equals(t) : true;
    }

    private JSONObject historyByDistance(Map<String, String> p, JSONObject me) {
        String day = str(p.get("historyMonth")).split("-")[0] + "-" + p.get("historyDate"), type = str(p.get("orderType"));
        String[] names = {"1km以内", "1-3km", "3-5km", "5km以上"};
        int[] count = new int[4];
        BigDecimal[] income = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (JSONObject o : delivered(me, 0, Long.MAX_VALUE)) {
            if (ofType(type, o) && day.equals(time(o, "doneAt", "yyyy-MM-dd"))) {
                double k = Double.parseDouble(km(o));
                int band = k < 1 ? 0 : k < 3 ? 1 : k < 5 ? 2 : 3;
                count[band]++;
                income[band] = income[band].add(new BigDecimal(o.getString("bounty")));
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (count[i] > 0) {
                list.add(obj("distanceRange", names[i], "orderCount", str(count[i]), "bounty", money(income[i])));
            }
        }
        return ok(obj("list", list));
    }

    private JSONObject billByMonth(Map<String, String> p, JSONObject me) {
        return ok(obj("list", bills(delivered(me, 0, Long.MAX_VALUE), "yyyy-M", (key, n, sum) ->
                obj("year", key.split("-")[0], "month", key.split("-")[1], "orderCount", n, "bounty", sum))));
    }

    private JSONObject billByDays(Map<String, String> p, JSONObject me) {
        String[] ym = str(p.get("time")).split("-");
        LocalDate first = LocalDate.of(Integer.parseInt(ym[0]), Integer.parseInt(ym[1]), 1);
        return ok(obj("list", bills(delivered(me, millis(first), millis(first.plusMonths(1))), "yyyy-MM-dd",
                (key, n, sum) -> obj("date", key, "orderCount", n, "bounty", sum))));
    }

    interface BillRow {
        JSONObject make(String key, String count, String income);
    }

    /** Delivered orders (newest first) summed per time key: count and income. */
    private List<JSONObject> bills(List<JSONObject> done, String pattern, BillRow row) {
        Map<String, Object[]> sums = new LinkedHashMap<>();
        for (JSONObject o : done) {
            Object[] s = sums.computeIfAbsent(time(o, "doneAt", pattern), k -> new Object[]{0, BigDecimal.ZERO});
            s[0] = (Integer) s[0] + 1;
            s[1] = ((BigDecimal) s[1]).add(new BigDecimal(o.getString("bounty")));
        }
        List<JSONObject> list = new ArrayList<>();
        sums.forEach((k, s) -> list.add(row.make(k, str(s[0]), money((BigDecimal) s[1]))));
        return list;
    }

    private JSONObject statistic(Map<String, String> p, JSONObject me) {
        LocalDate today = LocalDate.now(), month = today.withDayOfMonth(1);
        String type = str(p.get("type"));
        long from = millis("1".equals(type) ? today.minusDays(1) : "3".equals(type) ? month.minusMonths(1) : month);
        long to = millis("1".equals(type) ? today : "3".equals(type) ? month : today.plusDays(1));
        int[] n = new int[8];
        for (JSONObject o : delivered(me, from, to)) {
            String t = o.getString("orderType");
            n[0]++;
            n[1] += o.getLongValue("doneAt") <= o.getLongValue("selectAt") ? 1 : 0;
            n["1".equals(t) ? 2 : "4".equals(t) ? 4 : 3]++;
            n[4 + Integer.parseInt(o.getString("dispatchType"))]++;
        }
        int errors = 0, numberRank = 1, punctualRank = 1;
        for (JSONObject o : history(me)) {
            errors += "4".equals(o.getString("logisticsStatus")) && o.getLongValue("doneAt") >= from && o.getLongValue("doneAt") < to ? 1 : 0;
        }
        for (JSONObject r : riders) {
            if (r != me && r.getString("areaId").equals(me.getString("areaId"))) {
                int[] other = {0, 0};
                for (JSONObject o : delivered(r, from, to)) {
                    other[0]++;
                    other[1] += o.getLongValue("doneAt") <= o.getLongValue("selectAt") ? 1 : 0;
                }
                numberRank += other[0] > n[0] ? 1 : 0;
                punctualRank += other[0] > 0 && (n[0] == 0 || other[1] * n[0] > n[1] * other[0]) ? 1 : 0;
            }
        }
        return ok(obj("finishNumber", str(n[0]), "numberRanking", str(numberRank),
                "punctualityRanking", n[0] == 0 ? "" : str(punctualRank),
                "punctualityRatio", n[0] == 0 ? "" : new BigDecimal(n[1] * 100.0 / n[0]).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString(),
                "wNumber", str(n[2]), "runNumber", str(n[3]), "groupNumber", str(n[4]), "errorNumber", str(errors),
                "grabNumber", str(n[5]), "dispatchNumber", str(n[6]), "systemNumber", str(n[7])));
    }

    private JSONObject appraisalList(Map<String, String> p, JSONObject me) {
        String type = "2".equals(p.get("type")) ? "2" : "1";
        List<JSONObject> list = new ArrayList<>(), mine = myAppraisals(me, type);
        for (JSONObject a : page(mine, p.get("page"), PAGE)) {
            list.add(obj("logisticsId", a.getString("logisticsId"), "name", a.getString("name"), "score", a.getString("score"),
                    "content", a.getString("content"), "createTime", time(a, "createAt", "yyyy-MM-dd HH:mm")));
        }
        for (JSONObject a : mine) {
            a.put("isNew", "0");
        }
        return ok(obj("avgUserScore", average(myAppraisals(me, "1")), "avgShopScore", average(myAppraisals(me, "2")), "list", list));
    }

    private List<JSONObject> myAppraisals(JSONObject me, String type) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : appraisals) {
            JSONObject o = order(a.getString("logisticsId"));
            if ((type == null || type.equals(a.getString("type"))) && o != null
                    && "3".equals(o.getString("logisticsStatus")) && me.getString("account").equals(o.getString("rider"))) {
                l.add(a);
            }
        }
        l.sort(Comparator.comparingLong((JSONObject a) -> a.getLongValue("createAt")).reversed());
        return l;
    }

    private static String average(List<JSONObject> l) {
        double sum = 0;
        for (JSONObject a : l) {
            sum += Double.parseDouble(a.getString("score"));
        }
        return String.format("%.1f", l.isEmpty() ? 0 : sum / l.size());
    }

    // ---- messages ----

    private JSONObject messageList(Map<String, String> p, JSONObject me) {
        List<JSONObject> list = new ArrayList<>();
        int rows = p.get("rows") == null ? PAGE : Integer.parseInt(p.get("rows"));
        for (JSONObject m : page(myMessages(me), p.get("page"), rows)) {
            list.add(obj("messageId", m.getString("messageId"), "title", m.getString("title"), "content", m.getString("content"),
                    "createTime", time(m, "createAt", "yyyy-MM-dd HH:mm"),
                    "isRead", m.getJSONArray("readBy").contains(me.getString("account")) ? "1" : "0"));
        }
        return ok(obj("list", list));
    }

    private JSONObject messageDetail(Map<String, String> p, JSONObject me) {
        for (JSONObject m : myMessages(me)) {
            if (m.getString("messageId").equals(p.get("messageId"))) {
                if (!m.getJSONArray("readBy").contains(me.getString("account"))) {
                    m.getJSONArray("readBy").add(me.getString("account"));
                }
                return ok(obj("messageId", m.getString("messageId"), "title", m.getString("title"),
                        "content", m.getString("content"), "createTime", time(m, "createAt", "yyyy-MM-dd HH:mm")));
            }
        }
        return fail("1", "消息不存在");
    }

    private List<JSONObject> myMessages(JSONObject me) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : messages) {
            if (str(m.getString("account")).isEmpty() || m.getString("account").equals(me.getString("account"))) {
                l.add(m);
            }
        }
        l.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("createAt")).reversed());
        return l;
    }

    private int unread(JSONObject me) {
        int n = 0;
        for (JSONObject m : myMessages(me)) {
            n += m.getJSONArray("readBy").contains(me.getString("account")) ? 0 : 1;
        }
        return n;
    }

    // ---- state queries ----

    private JSONObject rider(String account) {
        for (JSONObject r : riders) {
            if (r.getString("account").equals(account)) {
                return r;
            }
        }
        return null;
    }

    private JSONObject shop(JSONObject order) {
        for (JSONObject s : shops) {
            if (s.getString("shopId").equals(order.getString("shopId"))) {
                return s;
            }
        }
        throw new IllegalStateException("no shop " + order.getString("shopId"));
    }

    private JSONObject order(String id) {
        for (JSONObject o : orders) {
            if (o.getString("logisticsId").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private JSONObject mine(String id, JSONObject me) {
        JSONObject o = order(id);
        return o != null && me.getString("account").equals(o.getString("rider")) ? o : null;
    }

    /** Transfer offers to this rider first, then (when on duty) the open orders of the area, nearest shop first. */
    private List<JSONObject> hall(JSONObject me) {
        List<JSONObject> offers = new ArrayList<>(), open = new ArrayList<>();
        for (JSONObject o : orders) {
            if (me.getString("account").equals(o.getString("turnTo"))) {
                offers.add(o);
            } else if ("0".equals(o.getString("logisticsStatus")) && !"3".equals(jobStatusOf(me))
                    && !me.getString("areaId").isEmpty() && me.getString("areaId").equals(o.getString("areaId"))) {
                open.add(o);
            }
        }
        open.sort(Comparator.comparingDouble(o -> Double.parseDouble(meters(pt(me.getString("coordinate")), pt(shop(o).getString("shopCoordinate"))))));
        offers.addAll(open);
        return offers;
    }

    private List<JSONObject> active(JSONObject me) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : orders) {
            if (me.getString("account").equals(o.getString("rider"))
                    && ("1".equals(o.getString("logisticsStatus")) || "2".equals(o.getString("logisticsStatus")))) {
                l.add(o);
            }
        }
        return l;
    }

    /** Delivered (3) and closed (4) orders of the rider, newest first. */
    private List<JSONObject> history(JSONObject me) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : orders) {
            if (me.getString("account").equals(o.getString("rider"))
                    && ("3".equals(o.getString("logisticsStatus")) || "4".equals(o.getString("logisticsStatus")))) {
                l.add(o);
            }
        }
        l.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("doneAt")).reversed());
        return l;
    }

    private List<JSONObject> delivered(JSONObject me, long from, long to) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : history(me)) {
            if ("3".equals(o.getString("logisticsStatus")) && o.getLongValue("doneAt") >= from && o.getLongValue("doneAt") < to) {
                l.add(o);
            }
        }
        return l;
    }

    private String jobStatusOf(JSONObject r) {
        return "1".equals(r.getString("isForceJobstatus")) ? "3" : r.getString("jobStatus");
    }

    private String intelligent(JSONObject me) {
        return "1".equals(me.getString("isOpen")) && "1".equals(jobStatusOf(me)) ? "1" : "0";
    }

    private boolean locate(JSONObject me, String lngLat) {
        if (pt(lngLat) == null) {
            return false;
        }
        me.put("coordinate", lngLat);
        return true;
    }

    // ---- small helpers ----

    private List<JSONObject> objs(String key) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : data.getJSONArray(key)) {
            JSONObject j = (JSONObject) o;
            for (Map.Entry<String, Object> e : j.entrySet()) {
                if (e.getKey().endsWith("At") && e.getValue() instanceof String) {
                    e.setValue(when((String) e.getValue()));
                }
            }
            l.add(j);
        }
        return l;
    }

    /** Data-file time: "days HH:mm" (e.g. "-1 12:30" = yesterday 12:30) or minutes from now (e.g. "40", "-5"). */
    private static long when(String s) {
        String[] p = s.trim().split(" ");
        return p.length == 2 ? millis(LocalDate.now().plusDays(Long.parseLong(p[0])).atTime(LocalTime.parse(p[1])))
                : now() + Long.parseLong(p[0]) * 60000L;
    }

    private static long millis(LocalDate d) {
        return millis(d.atStartOfDay());
    }

    private static long millis(java.time.LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String time(JSONObject o, String key, String pattern) {
        long t = o.getLongValue(key);
        return t == 0 ? "" : new SimpleDateFormat(pattern).format(new Date(t));
    }

    /** "lng,lat" as {lng, lat}, or null. */
    private static double[] pt(String s) {
        String[] p = s == null ? new String[0] : s.split(",");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Haversine distance in whole meters, as text ("0" when a point is unknown). */
    private static String meters(double[] a, double[] b) {
        if (a == null || b == null) {
            return "0";
        }
        double dLat = Math.toRadians(b[1] - a[1]), dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.pow(Math.sin(dLng / 2), 2);
        return str(Math.round(2 * 6371000 * Math.asin(Math.sqrt(h))));
    }

    /** Shop-to-receiver distance of an order in km, two decimals. */
    private String km(JSONObject o) {
        return money(new BigDecimal(meters(pt(shop(o).getString("shopCoordinate")), pt(o.getString("revCoordinate")))).movePointLeft(3));
    }

    private static String money(BigDecimal d) {
        return d.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static String flag(JSONObject o, String key) {
        return "1".equals(o.getString(key)) ? "1" : "0";
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static <T> List<T> page(List<T> l, String page, int size) {
        int from = Math.min(l.size(), (Math.max(1, page == null ? 1 : Integer.parseInt(page)) - 1) * size);
        return l.subList(from, Math.min(l.size(), from + size));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0,
                    i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JSONObject ok(Object result) {
        return ok("操作成功", result);
    }

    private static JSONObject ok(String desc, Object result) {
        return obj("resultcode", "0", "resultdesc", desc, "result", result);
    }

    private static JSONObject fail(String code, String desc) {
        return obj("resultcode", code, "resultdesc", desc, "result", null);
    }

    private static void form(String s, Map<String, String> into) throws UnsupportedEncodingException {
        for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String read(InputStream in) {
        return new String(bytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] bytes(InputStream in) {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
