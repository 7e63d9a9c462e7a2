package stubserver;

import static stubserver.Store.num;
import static stubserver.Store.str;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in backend, part 2: every endpoint the app calls (RetrofitApi, the relative JPush path and
 * the old AboutActivity's calls), working on the Store. Identity is the userId/uid the app sends.
 * Back-office steps (auditing listings, agents, withdrawals, take-down requests) are not rebuilt:
 * what waits for them stays waiting.
 */
final class Api {
    private static final long DAY = 86_400_000L;
    private static final Set<String> INTS = Set.of("inFloor", "allFloor", "houseRoom", "houseHall", "houseToilet",
            "buildingYears", "propertyRightYears", "infoPublishMode");
    private static final Set<String> DOUBLES = Set.of("houseAcreage", "allPrice");
    private static final Set<String> DATES = Set.of("registerTime", "propertyCertificateDate");
    /** What the house forms may set; states (audit, publication, views) are the server's. */
    private static final List<String> EDITABLE = Arrays.asList("areaId", "houseTitle", "villageId", "villageName",
            "houseRoom", "houseHall", "houseToilet", "houseAcreage", "allPrice", "linkmanName", "linkmanPhone",
            "building", "unit", "num", "houseDecoration", "houseDirection", "floorLevel", "inFloor", "allFloor",
            "huxingStructure", "isElevator", "userRecom", "houseInfo", "houseImg", "idcardFront",
            "propertyCertificateImg", "houseContract", "propertyPertificate", "ownershipObligation", "houseType",
            "buildingYears", "propertyRightYears", "mortgageInfo", "cynx", "isOnly", "onlywy", "dk", "fyxz", "djwt",
            "houseFeature", "registerTime", "propertyCertificateDate", "infoPublishMode", "houseAddress");
    /** Filter prefixes of searchParam on /api/house/ershoufang.do and the house field each checks. */
    private static final Map<String, String> FILTERS = Map.of("cx", "houseDirection", "bq", "houseFeature",
            "fwlx", "houseType", "lc", "floorLevel", "zx", "houseDecoration", "qs", "ownershipObligation");
    private static final String PHONE = "1\\d{10}";

    /** One request: its normalised path, query and form fields, and uploaded files (name, bytes). */
    static final class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        final List<Map.Entry<String, byte[]>> files = new ArrayList<>();

        Req(String path) {
            this.path = path;
        }

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int page(String key) {
            try {
                return Math.max(1, Integer.parseInt(s(key)));
            } catch (NumberFormatException e) {
                return 1;
            }
        }
    }

    /** A business failure: HTTP 200 with this code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final BackendServer srv;
    private final Store db;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Api(BackendServer srv) {
        this.srv = srv;
        this.db = srv.db;
        for (Map<String, Object> u : db.all("users")) {
            if (u.get("password") != null) {
                u.put("password", hash(str(u.get("password"))));
            }
        }
        routes.put("/api/jiguangtuisong/all", this::push);
        routes.put("/api/setup/appVersion.do", r -> ok("", db.config.get("version")));
        routes.put("/api/user/sendSms", this::sendSms);
        routes.put("/api/user/register.do", this::register);
        routes.put("/api/user/accountLogin.do", this::loginByPassword);
        routes.put("/api/user/mobileLogin.do", this::loginByCode);
        routes.put("/api/third/toAuth", this::loginByWx);
        routes.put("/api/third/bidTel", this::bindTel);
        routes.put("/api/user/forgetPsw.do", this::forgetPassword);
        routes.put("/api/user/index.do", this::userIndex);
        routes.put("/api/user/vipStatus.do", this::vipStatus);
        routes.put("/api/user/pay.do", this::pay);
        routes.put("/api/user/wealth/index.do", r -> ok("", userVo(user(r))));
        routes.put("/api/user/wealth/wealthDetail.do", this::wealthDetail);
        routes.put("/api/user/wealth/isAllowCash.do", this::isAllowCash);
        routes.put("/api/user/wealth/isCashPass.do", this::isCashPass);
        routes.put("/api/user/wealth/updateCashPass.do", this::updateCashPass);
        routes.put("/api/user/wealth/saveCashDrawal.do", this::saveCashDrawal);
        routes.put("/api/house/getCitys", r -> ok("", areaVos(db.where("areas", a -> str(a.get("parentId")).isEmpty() && num(a.get("isOpen")) == 1))));
        routes.put("/api/index/verifyCity", this::verifyCity);
        routes.put("/api/agent/getCounty", r -> ok("", areaVos(children(r.s("cityId")))));
        routes.put("/api/index", this::homeIndex);
        routes.put("/api/community/selectRecomm", this::villageRecommend);
        routes.put("/api/community/selectList", this::villageList);
        routes.put("/api/community/selectByArea", r -> ok("", db.where("villages", v -> inArea(v, r.s("areaId"))).stream().map(this::villageVo).collect(Collectors.toList())));
        routes.put("/api/community/findDetail", this::villageDetail);
        routes.put("/api/info/list", this::newsList);
        routes.put("/api/info/selectById", this::newsDetail);
        routes.put("/api/house/ershoufang.do", this::houseList);
        routes.put("/api/house/houseDetail.do", this::houseDetail);
        routes.put("/api/house/follow.do", this::follow);
        routes.put("/api/user/house/follow.do", r -> userHouses(r, "follows", "createTime"));
        routes.put("/api/user/house/lookRecord.do", r -> userHouses(r, "looks", "lastAt"));
        routes.put("/api/house/lookHouse.do", this::lookHouse);
        routes.put("/api/house/payWealthHouse.do", this::payWealthHouse);
        routes.put("/api/housePro/getDict", r -> ok("", dictLists()));
        routes.put("/api/housePro/saveHousePre", this::saveHouseOne);
        routes.put("/api/housePro/selectById", this::houseForEdit);
        routes.put("/api/housePro/perfect", this::perfect);
        routes.put("/api/housePro/identifyHousePre", this::identify);
        routes.put("/api/housePro/update", this::updateHouse);
        routes.put("/api/housePro/agentHousePro", this::saveAgentHouse);
        routes.put("/api/user/house/myhouse1.2", this::myHouses);
        routes.put("/api/agent/checkAgent", this::checkAgent);
        routes.put("/api/agent/detail", this::agentDetail);
        routes.put("/api/agent/saveAgent", this::saveAgent);
        routes.put("/api/agent/updateAgent", this::updateAgent);
        routes.put("/api/user/house/agentHouse", this::agentHouses);
        routes.put("/api/user/house/yixUser", this::leads);
        routes.put("/api/user/house/getYxInfo", this::takeLead);
        routes.put("/api/customer/applyDown", this::applyDown);
        routes.put("/api/customer/selectConsuls", this::consultList);
        routes.put("/api/customer/selectBacks", this::consultThread);
        routes.put("/api/customer/saveConsul", this::saveConsult);
        routes.put("/api/customer/saveComplaint", this::saveComplaint);
        routes.put("/api/setup/insert", this::saveApplication);
        routes.put("/api/setup/saveQuestion.do", this::saveQuestion);
        for (String path : new String[]{"/api/common/uploadPicOSS", "/api/common/uploadFiles", "/uploadPicOSS", "/uploadFiles"}) {
            routes.put(path, this::upload);
        }
    }

    Object call(Req r) {
        Function<Req, Object> route = routes.get(r.path);
        if (route == null) {
            return env(1, "接口不存在", null, 0);
        }
        try {
            return route.apply(r);
        } catch (Fail e) {
            return env(e.code, e.getMessage(), null, 0);
        }
    }

    static Map<String, Object> env(int code, String msg, Object data, int num) {
        return map("code", code, "msg", msg, "data", data, "num", num);
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return env(0, msg, data, 0);
    }

    private static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    private static void failIf(boolean failed, String msg) {
        if (failed) {
            throw fail(msg);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min((page - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    private static int pages(int rows, int size) {
        return (rows + size - 1) / size;
    }

    private static Comparator<Map<String, Object>> newest(String key) {
        return Comparator.comparingDouble((Map<String, Object> m) -> num(m.get(key))).reversed();
    }

    private static boolean eq(Object a, Object b) {
        return str(a).equals(str(b));
    }

    // ---------------------------------------------------------------- users, SMS, wealth, orders

    private Map<String, Object> user(Req r) {
        Map<String, Object> u = db.get("users", r.s("userId").isEmpty() ? r.s("uid") : r.s("userId"));
        failIf(u == null, "请先登录");
        return u;
    }

    private Map<String, Object> newUser(String phone) {
        return db.insert("users", map("userAccount", phone, "nickName", phone.substring(0, 3) + "****" + phone.substring(7),
                "trueName", "", "userAvatarurl", "", "createTime", now()));
    }

    /** VIP runs 90 days (一季) per paid membership order, counted from its payment or the end of the last. */
    private long vipUntil(String uid) {
        List<Map<String, Object>> paid = db.where("orders", o -> eq(o.get("userId"), uid) && eq(o.get("payType"), "1") && eq(o.get("status"), 1));
        paid.sort(Comparator.comparingDouble(o -> num(o.get("paidAt"))));
        long end = 0;
        for (Map<String, Object> o : paid) {
            end = Math.max(end, (long) num(o.get("paidAt"))) + 90 * DAY;
        }
        return end;
    }

    private boolean vip(String uid) {
        return vipUntil(uid) > now();
    }

    /** 房豆: the ledger of currency "1" (type 0 publish reward and 2 recharge in, 1 and 3 out). */
    private double beans(String uid) {
        double sum = 0;
        for (Map<String, Object> w : db.where("wealth", w -> eq(w.get("userId"), uid) && eq(w.get("currency"), "1"))) {
            int type = (int) num(w.get("recordType"));
            sum += (type == 0 || type == 2 ? 1 : -1) * num(w.get("recordMoney"));
        }
        return sum;
    }

    /** 钻石: 1 for each paid view of one of the user's houses, less what was asked to withdraw. */
    private double jewels(String uid) {
        double sum = db.where("unlocks", x -> eq(x.get("ownerUid"), uid)).size();
        for (Map<String, Object> w : db.where("wealth", w -> eq(w.get("userId"), uid) && eq(w.get("currency"), "0"))) {
            sum -= num(w.get("recordMoney"));
        }
        return sum;
    }

    private Map<String, Object> userVo(Map<String, Object> u) {
        String uid = str(u.get("id"));
        long exp = vipUntil(uid);
        double beans = beans(uid);
        double jewels = jewels(uid);
        return map("uid", uid, "userAccount", u.get("userAccount"), "trueName", u.get("trueName"), "nickName", u.get("nickName"),
                "userAvatarurl", u.get("userAvatarurl"), "identitycardCode", str(u.get("identitycardCode")),
                "isCertification", (int) num(u.get("isCertification")), "isVip", exp > now() ? 1 : 0, "expireDate", exp,
                "wealthHouse", money(beans), "wealthJewel", money(jewels), "wealthAll", money(beans + jewels),
                "followCount", String.valueOf(db.where("follows", f -> eq(f.get("userId"), uid)).size()),
                "freeNum", String.valueOf((int) num(u.get("freeNum"))));
    }

    private Object sendSms(Req r) {
        String mobile = r.s("mobile");
        failIf(!mobile.matches(PHONE), "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1_000_000));
        String token = UUID.randomUUID().toString().replace("-", "");
        db.insert("sms", map("smsToken", token, "mobile", mobile, "code", code, "expires", now() + 5 * 60_000L, "used", false));
        srv.sms(mobile, code);
        return ok("验证码已发送", map("smsToken", token));
    }

    private void checkSms(String token, String mobile, String code) {
        failIf(code.isEmpty(), "请输入验证码");
        Map<String, Object> s = db.find("sms", "smsToken", token);
        failIf(s == null || !eq(s.get("mobile"), mobile) || !eq(s.get("code"), code), "验证码错误");
        failIf(Boolean.TRUE.equals(s.get("used")), "验证码已使用，请重新获取");
        failIf(num(s.get("expires")) < now(), "验证码已过期，请重新获取");
        s.put("used", true);
    }

    private static void checkPassword(String password) {
        failIf(!password.matches("[A-Za-z0-9]{6,16}"), "密码为6-16位字母或数字");
    }

    private Object register(Req r) {
        String phone = r.s("userAccount");
        failIf(!phone.matches(PHONE), "请输入正确的手机号");
        checkPassword(r.s("userPsw"));
        failIf(db.find("users", "userAccount", phone) != null, "该手机号已注册");
        checkSms(r.s("smsToken"), phone, r.s("mobileSms"));
        Map<String, Object> u = newUser(phone);
        u.put("password", hash(r.s("userPsw")));
        return ok("注册成功", userVo(u));
    }

    private Object loginByPassword(Req r) {
        Map<String, Object> u = db.find("users", "userAccount", r.s("userAccount"));
        failIf(u == null || u.get("password") == null || !eq(u.get("password"), hash(r.s("userPsw"))), "账号或密码错误");
        return ok("登录成功", userVo(u));
    }

    private Object loginByCode(Req r) {
        String phone = r.s("userAccount");
        checkSms(r.s("smsToken"), phone, r.s("mobileSms"));
        Map<String, Object> u = db.find("users", "userAccount", phone);
        return ok("登录成功", userVo(u != null ? u : newUser(phone)));
    }

    private Object loginByWx(Req r) {
        Map<String, Object> u = r.s("uid").isEmpty() ? null : db.find("users", "unionid", r.s("uid"));
        failIf(u == null, "请绑定手机号");
        return ok("登录成功", userVo(u));
    }

    private Object bindTel(Req r) {
        String phone = r.s("tel");
        failIf(r.s("uid").isEmpty(), "微信授权失败，请重新授权");
        checkSms(r.s("smsToken"), phone, r.s("smsCode"));
        Map<String, Object> u = db.find("users", "userAccount", phone);
        u = u != null ? u : newUser(phone);
        u.put("unionid", r.s("uid"));
        return ok("绑定成功", userVo(u));
    }

    private Object forgetPassword(Req r) {
        Map<String, Object> u = db.find("users", "userAccount", r.s("userAccount"));
        failIf(u == null, "该手机号未注册");
        checkPassword(r.s("userPsw"));
        checkSms(r.s("smsToken"), r.s("userAccount"), r.s("mobileSms"));
        u.put("password", hash(r.s("userPsw")));
        return ok("密码修改成功", null);
    }

    private Object userIndex(Req r) {
        Map<String, Object> vo = userVo(user(r));
        return ok("", map("user", vo, "followCount", vo.get("followCount"), "freeNum", vo.get("freeNum"),
                "wealthHouse", vo.get("wealthHouse"), "isVip", vo.get("isVip")));
    }

    private Object vipStatus(Req r) {
        long exp = vipUntil(str(user(r).get("id")));
        failIf(exp <= now(), "您还不是会员");
        return ok("会员有效", map("isVip", 1, "expireDate", exp));
    }

    /** Creates an unpaid order: there is no payment provider here, so nothing settles it. */
    private Object pay(Req r) {
        Map<String, Object> u = user(r);
        String payment = r.s("payment");
        String payType = r.s("payType");
        double money = num(r.s("payMoney"));
        failIf(!"0".equals(payment) && !"1".equals(payment), "请选择支付方式");
        failIf(!"1".equals(payType) && !"2".equals(payType), "支付类型错误");
        failIf(money <= 0 || ("1".equals(payType) && money != 20), "支付金额错误");
        String subject = "1".equals(payType) ? "一季会员" : "房豆充值";
        String id = str(db.insert("orders", map("userId", u.get("id"), "payment", payment, "payType", payType,
                "payMoney", money(money), "subject", subject, "status", 0, "createTime", now())).get("id"));
        if ("1".equals(payment)) {
            String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            String time = String.valueOf(now() / 1000);
            return ok("订单已创建", map("appid", "stand-in", "partnerid", "stand-in", "prepayid", id, "noncestr", nonce,
                    "timestamp", time, "package", "Sign=WXPay", "sign", hash(id + nonce + time)));
        }
        return ok("订单已创建", "out_trade_no=" + id + "&total_amount=" + money(money) + "&subject=" + subject);
    }

    void markOrderPaid(String orderId) {
        Map<String, Object> o = db.get("orders", orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        if (eq(o.get("status"), 1)) {
            return;
        }
        o.put("status", 1);
        o.put("paidAt", now());
        if (eq(o.get("payType"), "2")) {
            db.insert("wealth", map("userId", o.get("userId"), "currency", "1", "recordType", 2, "recordStatus", 1,
                    "recordMoney", num(o.get("payMoney")), "recordTime", now(), "orderId", orderId));
        }
    }

    private Object wealthDetail(Req r) {
        String uid = str(user(r).get("id"));
        String currency = "1".equals(r.s("type")) ? "1" : "0";
        List<Map<String, Object>> rows = db.where("wealth", w -> eq(w.get("userId"), uid) && eq(w.get("currency"), currency));
        rows.sort(newest("recordTime"));
        return ok("", rows.stream().map(w -> map("recordTime", (long) num(w.get("recordTime")), "recordMoney", money(num(w.get("recordMoney"))),
                "recordType", (int) num(w.get("recordType")), "recordStatus", (int) num(w.get("recordStatus")))).collect(Collectors.toList()));
    }

    private void checkCanCash(String uid) {
        failIf(!vip(uid), "您还不是会员，请先开通会员");
        failIf(jewels(uid) <= 0, "暂无可提现的钻石");
    }

    private Object isAllowCash(Req r) {
        checkCanCash(str(user(r).get("id")));
        return ok("可以提现", null);
    }

    private Object isCashPass(Req r) {
        failIf(user(r).get("cashPsd") == null, "请先设置提现密码");
        return ok("已设置提现密码", null);
    }

    private Object updateCashPass(Req r) {
        Map<String, Object> u = user(r);
        failIf(!r.s("cashPsd").matches("\\d{6}"), "提现密码为6位数字");
        checkSms(r.s("smsToken"), str(u.get("userAccount")), r.s("smsCode"));
        u.put("cashPsd", hash(r.s("cashPsd")));
        return ok("提现密码设置成功", null);
    }

    private Object saveCashDrawal(Req r) {
        Map<String, Object> u = user(r);
        String uid = str(u.get("id"));
        checkCanCash(uid);
        failIf(u.get("cashPsd") == null, "请先设置提现密码");
        failIf(!eq(u.get("cashPsd"), hash(r.s("cashPsd"))), "提现密码错误");
        double price = num(r.s("cashPrice"));
        failIf(price <= 0, "请输入提现金额");
        failIf(price > jewels(uid) + 1e-9, "提现金额超出可提现钻石");
        failIf(r.s("accountName").isEmpty() || r.s("accountCode").isEmpty(), "请先选择提现账户");
        db.insert("wealth", map("userId", uid, "currency", "0", "recordType", 1, "recordStatus", 0, "recordMoney", price,
                "recordTime", now(), "accountType", r.s("accountType").isEmpty() ? "0" : r.s("accountType"),
                "accountName", r.s("accountName"), "accountCode", r.s("accountCode"), "accountBank", r.s("accountBank")));
        return ok("提现申请已提交，请等待审核", null);
    }

    // ---------------------------------------------------------------- areas, villages, news

    private static Map<String, Object> areaVo(Map<String, Object> a) {
        return a == null ? null : map("areaId", a.get("id"), "areaName", a.get("areaName"));
    }

    private static List<Map<String, Object>> areaVos(List<Map<String, Object>> areas) {
        return areas.stream().map(Api::areaVo).collect(Collectors.toList());
    }

    private List<Map<String, Object>> children(String parentId) {
        return parentId.isEmpty() ? new ArrayList<>() : db.where("areas", a -> eq(a.get("parentId"), parentId));
    }

    private Map<String, Object> defaultCity() {
        return db.where("areas", a -> str(a.get("parentId")).isEmpty() && num(a.get("isOpen")) == 1).get(0);
    }

    /** The city an area id names or lies in; the default city when it names none. */
    private Map<String, Object> cityOf(String areaId) {
        Map<String, Object> a = db.get("areas", areaId);
        if (a != null && !str(a.get("parentId")).isEmpty()) {
            a = db.get("areas", str(a.get("parentId")));
        }
        return a != null ? a : defaultCity();
    }

    /** A row in the area q: in it or in one of its districts; every row when q is empty. */
    private boolean inArea(Map<String, Object> row, String q) {
        if (q.isEmpty() || eq(row.get("areaId"), q)) {
            return true;
        }
        Map<String, Object> a = db.get("areas", str(row.get("areaId")));
        return a != null && eq(a.get("parentId"), q);
    }

    private Object verifyCity(Req r) {
        String name = r.s("areaName").replaceAll("市$", "");
        if (name.isEmpty()) {
            return ok("", defaultCity().get("id"));
        }
        for (Map<String, Object> c : db.where("areas", a -> str(a.get("parentId")).isEmpty() && num(a.get("isOpen")) == 1)) {
            if (str(c.get("areaName")).replaceAll("市$", "").equals(name)) {
                return ok("", c.get("id"));
            }
        }
        throw fail("当前城市暂未开通");
    }

    private static final List<String> VILLAGE_TEXT = Arrays.asList("name", "buildType", "years", "greenRatio", "developers",
            "proCompany", "totleBuild", "totleArea", "plotRatio", "totleRoom", "parkingNum", "intro", "pics", "coord", "addr", "proFee");

    private Map<String, Object> villageVo(Map<String, Object> v) {
        Map<String, Object> vo = map("uid", v.get("id"), "averagePrice", num(v.get("averagePrice")));
        for (String key : VILLAGE_TEXT) {
            vo.put(key, str(v.get(key)));
        }
        return vo;
    }

    private Object villageRecommend(Req r) {
        List<Map<String, Object>> in = db.where("villages", v -> inArea(v, r.s("areaId")));
        List<Map<String, Object>> rec = in.stream().filter(v -> num(v.get("isRecommend")) == 1).collect(Collectors.toList());
        return ok("", slice(rec.isEmpty() ? in : rec, 1, 6).stream().map(this::villageVo).collect(Collectors.toList()));
    }

    private Object villageList(Req r) {
        String name = r.s("name");
        int price = (int) num(r.s("price"));
        List<Map<String, Object>> rows = db.where("villages", v -> inArea(v, r.s("areaId")) && str(v.get("name")).contains(name)
                && (price < 1 || price > 6 || (num(v.get("averagePrice")) >= (price - 1) * 10000
                && (price == 6 || num(v.get("averagePrice")) < price * 10000))));
        int page = r.page("pageNum");
        return ok("", map("pageNum", page, "total", pages(rows.size(), 10),
                "list", slice(rows, page, 10).stream().map(this::villageVo).collect(Collectors.toList()),
                "areaList", areaVos(children(str(cityOf(r.s("areaId")).get("id")))), "areaId", r.s("areaId"),
                "price", r.s("price").isEmpty() ? null : r.s("price")));
    }

    private Object villageDetail(Req r) {
        Map<String, Object> v = db.get("villages", r.s("uid"));
        failIf(v == null, "小区不存在");
        List<Map<String, Object>> houses = db.where("houses", h -> published(h) && eq(h.get("villageId"), v.get("id")));
        houses.sort(newest("fabuTime"));
        return ok("", map("community", villageVo(v), "list", houses.stream().map(this::listVo).collect(Collectors.toList())));
    }

    private static Map<String, Object> newsVo(Map<String, Object> a) {
        return map("id", a.get("id"), "title", a.get("title"), "pics", str(a.get("pics")), "isTop", (int) num(a.get("isTop")),
                "clickNum", (int) num(a.get("clickNum")), "createTime", (long) num(a.get("createTime")));
    }

    private List<Map<String, Object>> news() {
        List<Map<String, Object>> rows = new ArrayList<>(db.all("articles"));
        rows.sort(Comparator.comparingDouble((Map<String, Object> a) -> num(a.get("isTop")))
                .thenComparingDouble(a -> num(a.get("createTime"))).reversed());
        return rows;
    }

    private Object newsList(Req r) {
        List<Map<String, Object>> rows = news();
        int page = r.page(r.p.containsKey("pageNum") ? "pageNum" : "pageNo");
        return ok("", map("pageNum", page, "pages", pages(rows.size(), 10), "total", rows.size(),
                "list", slice(rows, page, 10).stream().map(Api::newsVo).collect(Collectors.toList())));
    }

    private Object newsDetail(Req r) {
        Map<String, Object> a = db.get("articles", r.s("id"));
        failIf(a == null, "资讯不存在");
        a.put("clickNum", (int) num(a.get("clickNum")) + 1);
        Map<String, Object> info = newsVo(a);
        info.put("content", str(a.get("content")));
        List<Map<String, Object>> others = news().stream().filter(x -> x != a).limit(5).map(Api::newsVo).collect(Collectors.toList());
        return ok("", map("info", info, "list", others));
    }

    // ---------------------------------------------------------------- houses

    /** The filter lists (BQBeans: dictId, dictName) by the names the app reads them under. */
    private Map<String, Object> dictLists() {
        Map<String, Object> lists = new LinkedHashMap<>();
        Store.cast(db.config.get("dicts")).forEach((list, dict) -> lists.put(list, Store.cast(dict).entrySet().stream()
                .map(e -> map("dictId", e.getKey(), "dictName", e.getValue())).collect(Collectors.toList())));
        return lists;
    }

    private String dictName(Object id) {
        for (Object dict : Store.cast(db.config.get("dicts")).values()) {
            Object name = Store.cast(dict).get(str(id));
            if (name != null) {
                return str(name);
            }
        }
        return str(id);
    }

    private static boolean published(Map<String, Object> h) {
        return num(h.get("fabuStatus")) == 1;
    }

    private static boolean owns(Map<String, Object> h, String uid) {
        return !uid.isEmpty() && (eq(h.get("ownerUid"), uid) || eq(h.get("agentUid"), uid));
    }

    private Map<String, Object> house(String id) {
        Map<String, Object> h = db.get("houses", id);
        failIf(h == null, "房源不存在");
        return h;
    }

    private static List<String> images(Map<String, Object> h) {
        return Arrays.stream(str(h.get("houseImg")).split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    /** The stored house with its derived fields (cover, prices, dictionary names, area and village names). */
    private Map<String, Object> baseVo(Map<String, Object> h) {
        Map<String, Object> vo = new LinkedHashMap<>(h);
        vo.remove("ownerUid");
        vo.remove("agentUid");
        vo.put("houseId", h.get("id"));
        List<String> imgs = images(h);
        vo.put("houseImg", imgs.isEmpty() ? "" : imgs.get(0));
        double price = num(h.get("allPrice"));
        double acreage = num(h.get("houseAcreage"));
        vo.put("allPrice", price);
        vo.put("expectPrice", price);
        vo.put("houseAcreage", acreage);
        vo.put("unitPrice", acreage > 0 ? Math.round(price * 10000 / acreage * 100) / 100.0 : 0.0);
        for (String key : new String[]{"houseDirection", "floorLevel", "houseDecoration", "houseType", "ownershipObligation"}) {
            vo.put(key + "Name", dictName(h.get(key)));
        }
        Map<String, Object> area = db.get("areas", str(h.get("areaId")));
        Map<String, Object> city = cityOf(str(h.get("areaId")));
        vo.put("areaName", area == null ? "" : area.get("areaName"));
        vo.put("cityId", city.get("id"));
        vo.put("cityName", city.get("areaName"));
        Map<String, Object> village = db.get("villages", str(h.get("villageId")));
        if (str(h.get("villageName")).isEmpty() && village != null) {
            vo.put("villageName", village.get("name"));
        }
        return vo;
    }

    private Map<String, Object> listVo(Map<String, Object> h) {
        Map<String, Object> vo = baseVo(h);
        for (String key : new String[]{"linkmanPhone", "idcardFront", "propertyCertificateImg", "houseContract"}) {
            vo.remove(key);
        }
        return vo;
    }

    private static Map<String, Object> userHousePage(List<Map<String, Object>> vos, int page) {
        int pages = pages(vos.size(), 10);
        return map("pageNo", page, "totalNo", pages, "total", pages, "houseList", slice(vos, page, 10));
    }

    private Object homeIndex(Req r) {
        List<Map<String, Object>> rows = db.where("houses", h -> published(h) && inArea(h, r.s("areaId")));
        rows.sort(Comparator.comparingDouble((Map<String, Object> h) -> num(h.get("isAdver")))
                .thenComparingDouble(h -> num(h.get("fabuTime"))).reversed());
        int pages = pages(rows.size(), 5);
        int page = r.page("pageNum") > pages ? 1 : r.page("pageNum");
        return env(0, "", slice(rows, page, 5).stream().map(this::listVo).collect(Collectors.toList()), page < pages ? page + 1 : 1);
    }

    private Object houseList(Req r) {
        String sp = r.s("searchParam");
        String title = r.s("title");
        int page = 1;
        Map<String, List<String>> picked = new HashMap<>();
        Matcher m = Pattern.compile("([a-zA-Z]+)(\\d+)").matcher(sp);
        while (m.find()) {
            if ("pg".equals(m.group(1))) {
                page = Math.max(1, Integer.parseInt(m.group(2)));
            } else {
                picked.computeIfAbsent(m.group(1).toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(m.group().toLowerCase(Locale.ROOT));
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> h : db.where("houses", h -> published(h) && inArea(h, r.s("areaId")))) {
            Map<String, Object> vo = listVo(h);
            boolean keep = title.isEmpty() || str(vo.get("houseTitle")).contains(title)
                    || str(vo.get("villageName")).contains(title) || str(vo.get("areaName")).contains(title);
            for (Map.Entry<String, List<String>> f : picked.entrySet()) {
                if ("hx".equals(f.getKey())) {
                    int rooms = (int) num(h.get("houseRoom"));
                    keep &= f.getValue().stream().anyMatch(id -> {
                        int n = Integer.parseInt(id.substring(2));
                        return n >= 5 ? rooms >= 5 : rooms == n;
                    });
                } else if (FILTERS.containsKey(f.getKey())) {
                    List<String> values = Arrays.asList(str(h.get(FILTERS.get(f.getKey()))).toLowerCase(Locale.ROOT).split(","));
                    keep &= f.getValue().stream().anyMatch(values::contains);
                }
            }
            if (keep) {
                rows.add(vo);
            }
        }
        rows.sort(newest("fabuTime"));
        Map<String, Object> data = map("pageNO", page, "total", pages(rows.size(), 10), "searchParam", sp,
                "areaId", r.s("areaId"), "areaList", areaVos(children(str(cityOf(r.s("areaId")).get("id")))),
                "houseList", slice(rows, page, 10));
        data.putAll(dictLists());
        return ok("", data);
    }

    private Object houseDetail(Req r) {
        Map<String, Object> h = house(r.s("houseId"));
        Map<String, Object> u = db.get("users", r.s("userId"));
        String uid = u == null ? "" : str(u.get("id"));
        failIf(!published(h) && !owns(h, uid), "房源不存在");
        String hid = str(h.get("id"));
        h.put("chinkNum", (int) num(h.get("chinkNum")) + 1);
        if (u != null) {
            Map<String, Object> look = db.where("looks", l -> eq(l.get("userId"), uid) && eq(l.get("houseId"), hid)).stream().findFirst()
                    .orElseGet(() -> db.insert("looks", map("userId", uid, "houseId", hid)));
            look.put("lastAt", now());
        }
        Map<String, Object> vo = baseVo(h);
        for (String key : new String[]{"houseDirection", "floorLevel", "houseDecoration", "houseType", "ownershipObligation"}) {
            vo.put(key, vo.get(key + "Name"));
        }
        if (str(vo.get("houseInfo")).isEmpty()) {
            vo.put("houseInfo", str(h.get("userRecom")));
        }
        vo.put("propertyCertificate", str(h.get("propertyCertificateImg")).isEmpty() ? 0 : 1);
        vo.put("isFollow", following(uid, hid) ? 1 : 0);
        List<Map<String, Object>> similar = db.where("houses", x -> published(x) && x != h && eq(x.get("villageId"), h.get("villageId")));
        if (similar.isEmpty()) {
            similar = db.where("houses", x -> published(x) && x != h && eq(x.get("areaId"), h.get("areaId")));
        }
        Map<String, Object> village = db.get("villages", str(h.get("villageId")));
        List<String> imgs = images(h);
        return ok("", map("houseVo", vo,
                "houseImageList", imgs.stream().skip(1).map(i -> map("imgUrl", i)).collect(Collectors.toList()),
                "houseList", slice(similar, 1, 5).stream().map(this::listVo).collect(Collectors.toList()),
                "isBuy", owns(h, uid) || unlocked(uid, hid) ? 1 : 0,
                "followCount", db.where("follows", f -> eq(f.get("houseId"), hid)).size(),
                "addr", village != null ? str(village.get("addr")) : str(h.get("houseAddress")),
                "coord", village != null ? str(village.get("coord")) : ""));
    }

    private boolean following(String uid, String hid) {
        return !db.where("follows", f -> eq(f.get("userId"), uid) && eq(f.get("houseId"), hid)).isEmpty();
    }

    private boolean unlocked(String uid, String hid) {
        return !db.where("unlocks", x -> eq(x.get("userId"), uid) && eq(x.get("houseId"), hid)).isEmpty();
    }

    /** Toggles the follow; following an agent's listing makes the user one of that agent's leads. */
    private Object follow(Req r) {
        String uid = str(user(r).get("id"));
        Map<String, Object> h = house(r.s("houseId"));
        String hid = str(h.get("id"));
        if (following(uid, hid)) {
            db.all("follows").removeIf(f -> eq(f.get("userId"), uid) && eq(f.get("houseId"), hid));
            return ok("取消关注成功", null);
        }
        db.insert("follows", map("userId", uid, "houseId", hid, "createTime", now()));
        String agent = str(h.get("agentUid"));
        if (!agent.isEmpty() && !agent.equals(uid)
                && db.where("leads", l -> eq(l.get("agentUid"), agent) && eq(l.get("userId"), uid) && eq(l.get("houseId"), hid)).isEmpty()) {
            db.insert("leads", map("agentUid", agent, "userId", uid, "houseId", hid, "got", 0, "createDate", now()));
        }
        return ok("关注房源成功", null);
    }

    /** The user's followed or viewed houses, newest first. */
    private Object userHouses(Req r, String table, String time) {
        String uid = str(user(r).get("id"));
        List<Map<String, Object>> rows = db.where(table, x -> eq(x.get("userId"), uid));
        rows.sort(newest(time));
        List<Map<String, Object>> vos = new ArrayList<>();
        for (Map<String, Object> x : rows) {
            Map<String, Object> h = db.get("houses", str(x.get("houseId")));
            if (h != null) {
                vos.add(listVo(h));
            }
        }
        return ok("", userHousePage(vos, r.page("pageNo")));
    }

    private Object lookHouse(Req r) {
        String uid = str(user(r).get("id"));
        Map<String, Object> h = house(r.s("houseId"));
        if (owns(h, uid) || unlocked(uid, str(h.get("id"))) || num(h.get("isCharge")) != 1) {
            return ok("已获取房源联系方式", null);
        }
        failIf(!vip(uid), "您还不是会员，请先开通会员！");
        throw new Fail(2, "查看该房源需扣除1房豆");
    }

    private Object payWealthHouse(Req r) {
        String uid = str(user(r).get("id"));
        Map<String, Object> h = house(r.s("houseId"));
        String hid = str(h.get("id"));
        if (owns(h, uid) || unlocked(uid, hid)) {
            return ok("您已购买过该房源", null);
        }
        failIf(!vip(uid), "您还不是会员，请先开通会员！");
        failIf(beans(uid) < 1, "房豆不足，请先充值");
        db.insert("wealth", map("userId", uid, "currency", "1", "recordType", 3, "recordStatus", 1, "recordMoney", 1.0,
                "recordTime", now(), "houseId", hid));
        db.insert("unlocks", map("userId", uid, "houseId", hid, "ownerUid", h.get("ownerUid"), "createTime", now()));
        return ok("支付成功", null);
    }

    private static Long date(String v) {
        if (v.matches("\\d{9,}")) {
            return Long.parseLong(v);
        }
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy.MM.dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(f);
                format.setLenient(false);
                return format.parse(v).getTime();
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        throw fail("日期格式不正确");
    }

    /** Copies the editable fields the request holds into h, typed as the app's HouseBean types them. */
    private void setFields(Map<String, Object> h, Req r) {
        for (String key : EDITABLE) {
            if (!r.p.containsKey(key)) {
                continue;
            }
            String v = r.s(key);
            if (INTS.contains(key) || DOUBLES.contains(key) || DATES.contains(key)) {
                if (v.isEmpty()) {
                    continue;
                }
                try {
                    h.put(key, DATES.contains(key) ? date(v) : INTS.contains(key) ? (Object) (int) Double.parseDouble(v) : (Object) Double.parseDouble(v));
                } catch (NumberFormatException e) {
                    throw fail("参数格式不正确：" + key);
                }
            } else {
                h.put(key, v);
            }
        }
        Map<String, Object> village = db.get("villages", str(h.get("villageId")));
        if (village != null && str(h.get("villageName")).isEmpty()) {
            h.put("villageName", village.get("name"));
        }
    }

    private void checkHouse(Map<String, Object> h) {
        failIf(str(h.get("houseTitle")).isEmpty(), "请输入房源标题");
        failIf(db.get("areas", str(h.get("areaId"))) == null, "请选择所在区域");
        failIf(num(h.get("houseAcreage")) <= 0, "请输入房屋面积");
        failIf(num(h.get("allPrice")) <= 0, "请输入期望售价");
        failIf(!str(h.get("linkmanPhone")).matches(PHONE), "请输入正确的联系电话");
    }

    private Map<String, Object> newHouse(Req r, String ownerUid, String agentUid, int intact, int anonymous) {
        Map<String, Object> h = new LinkedHashMap<>();
        setFields(h, r);
        checkHouse(h);
        h.putAll(map("ownerUid", ownerUid, "agentUid", agentUid, "isIntact", intact, "auditStatus", 0, "fabuStatus", 0,
                "infoPublishMode", anonymous, "isCharge", 1, "isAdver", 0, "chinkNum", 0, "createDate", now()));
        return h;
    }

    /** Step 1 of an owner's listing: needs the SMS code sent to the contact phone, not a login. */
    private Object saveHouseOne(Req r) {
        Map<String, Object> h = newHouse(r, "", "", 1, 1);
        String phone = str(h.get("linkmanPhone"));
        checkSms(r.s("smsToken"), phone, r.s("code"));
        Map<String, Object> owner = db.get("users", r.s("uid"));
        if (owner == null) {
            owner = db.find("users", "userAccount", phone);
        }
        h.put("ownerUid", (owner != null ? owner : newUser(phone)).get("id"));
        String id = str(db.insert("houses", h).get("id"));
        return ok("保存成功", map("id", id, "houseId", id));
    }

    private Object houseForEdit(Req r) {
        Map<String, Object> h = house(r.s("id"));
        Map<String, Object> pre = new LinkedHashMap<>(h);
        pre.remove("ownerUid");
        pre.remove("agentUid");
        pre.put("houseId", h.get("id"));
        pre.put("houseAcreage", num(h.get("houseAcreage")));
        pre.put("allPrice", num(h.get("allPrice")));
        pre.put("expectPrice", num(h.get("allPrice")));
        Map<String, Object> data = dictLists();
        data.put("housePre", pre);
        data.put("areaName", areaVo(db.get("areas", str(h.get("areaId")))));
        return ok("", data);
    }

    /** Applies an edit; a complete listing (isIntact 3) goes (back) to review, unpublished. */
    private Object edit(Req r, Map<String, Object> h, int intact, String msg) {
        Map<String, Object> copy = new LinkedHashMap<>(h);
        setFields(copy, r);
        checkHouse(copy);
        copy.put("isIntact", Math.max((int) num(h.get("isIntact")), intact));
        if (intact == 3) {
            copy.put("auditStatus", 0);
            copy.put("fabuStatus", 0);
        }
        h.putAll(copy);
        return ok(msg, null);
    }

    private Object perfect(Req r) {
        int intact = (int) num(r.s("isIntact"));
        return edit(r, house(r.s("id")), intact == 2 || intact == 3 ? intact : 1, "保存成功");
    }

    private Object identify(Req r) {
        Map<String, Object> h = house(r.s("id"));
        failIf(r.s("idcardFront").isEmpty() && r.s("propertyCertificateImg").isEmpty() && r.s("houseContract").isEmpty(), "请上传认证材料");
        return edit(r, h, 3, "认证材料已提交，请等待审核");
    }

    private Object updateHouse(Req r) {
        Map<String, Object> h = house(r.s("id"));
        failIf(!r.s("userId").isEmpty() && !owns(h, r.s("userId")), "无权修改该房源");
        return edit(r, h, 3, "修改成功，请等待审核");
    }

    private Object myHouses(Req r) {
        String uid = str(user(r).get("id"));
        List<Map<String, Object>> rows = db.where("houses", h -> eq(h.get("ownerUid"), uid) && str(h.get("agentUid")).isEmpty());
        rows.sort(newest("createDate"));
        return ok("", userHousePage(rows.stream().map(this::listVo).collect(Collectors.toList()), r.page("pageNo")));
    }

    // ---------------------------------------------------------------- agents

    private static Map<String, Object> agentVo(Map<String, Object> a) {
        return map("id", a.get("id"), "name", a.get("name"), "tel", a.get("tel"), "addr", str(a.get("addr")), "areaId", a.get("areaId"),
                "idcardFront", str(a.get("idcardFront")), "certificate", str(a.get("certificate")),
                "isAudit", (int) num(a.get("isAudit")), "mark", str(a.get("mark")));
    }

    /** The approved agent profile of the request's user. */
    private Map<String, Object> approvedAgent(Req r) {
        Map<String, Object> a = db.find("agents", "uid", user(r).get("id"));
        failIf(a == null || num(a.get("isAudit")) != 1, "您还不是认证经纪人");
        return a;
    }

    private Object checkAgent(Req r) {
        Map<String, Object> a = db.find("agents", "uid", user(r).get("id"));
        failIf(a == null, "您还不是经纪人");
        return ok("", agentVo(a));
    }

    private Object agentDetail(Req r) {
        Map<String, Object> a = db.get("agents", r.s("id"));
        failIf(a == null, "经纪人不存在");
        Map<String, Object> area = db.get("areas", str(a.get("areaId")));
        return ok("", map("agent", agentVo(a), "cityName", cityOf(str(a.get("areaId"))).get("areaName"),
                "areaName", area == null ? "" : area.get("areaName")));
    }

    private void setAgent(Map<String, Object> a, Req r) {
        for (String key : new String[]{"name", "tel", "areaId", "addr", "idcardFront", "certificate"}) {
            if (r.p.containsKey(key)) {
                a.put(key, r.s(key));
            }
        }
        failIf(str(a.get("name")).isEmpty(), "请输入姓名");
        failIf(!str(a.get("tel")).matches(PHONE), "请输入正确的手机号");
        failIf(db.get("areas", str(a.get("areaId"))) == null, "请选择所在区域");
        a.put("isAudit", 0);
        a.put("mark", "");
    }

    private Object saveAgent(Req r) {
        Map<String, Object> u = user(r);
        failIf(db.find("agents", "uid", u.get("id")) != null, "您已提交过经纪人申请");
        Map<String, Object> a = map("uid", u.get("id"), "createTime", now());
        setAgent(a, r);
        db.insert("agents", a);
        return ok("提交成功，请等待审核", null);
    }

    private Object updateAgent(Req r) {
        Map<String, Object> a = db.get("agents", r.s("id"));
        failIf(a == null, "经纪人不存在");
        failIf(!r.s("uid").isEmpty() && !eq(a.get("uid"), r.s("uid")), "无权修改该经纪人信息");
        Map<String, Object> copy = new LinkedHashMap<>(a);
        setAgent(copy, r);
        a.putAll(copy);
        return ok("修改成功，请等待审核", null);
    }

    private Object saveAgentHouse(Req r) {
        String uid = str(approvedAgent(r).get("uid"));
        db.insert("houses", newHouse(r, uid, uid, 3, 0));
        return ok("发布成功，请等待审核", null);
    }

    private Object agentHouses(Req r) {
        String uid = str(user(r).get("id"));
        List<Map<String, Object>> rows = db.where("houses", h -> eq(h.get("agentUid"), uid));
        rows.sort(newest("createDate"));
        return ok("", userHousePage(rows.stream().map(this::listVo).collect(Collectors.toList()), r.page("pageNo")));
    }

    /** The agent's leads (意向用户): users who follow the agent's listings, filtered by taken state and date. */
    private Object leads(Req r) {
        String uid = str(approvedAgent(r).get("uid"));
        long from = r.s("startTime").isEmpty() ? Long.MIN_VALUE : date(r.s("startTime"));
        long to = r.s("endTime").isEmpty() ? Long.MAX_VALUE : date(r.s("endTime")) + DAY - 1;
        List<Map<String, Object>> rows = db.where("leads", l -> eq(l.get("agentUid"), uid)
                && (r.s("isGet").isEmpty() || eq(l.get("got"), r.s("isGet")))
                && num(l.get("createDate")) >= from && num(l.get("createDate")) <= to);
        rows.sort(newest("createDate"));
        List<Map<String, Object>> vos = new ArrayList<>();
        for (Map<String, Object> l : rows) {
            Map<String, Object> h = db.get("houses", str(l.get("houseId")));
            Map<String, Object> customer = db.get("users", str(l.get("userId")));
            if (h != null && customer != null) {
                Map<String, Object> vo = listVo(h);
                vo.putAll(map("consumeId", l.get("id"), "nickName", customer.get("nickName"), "userMobile", customer.get("userAccount"),
                        "isAgentGet", (int) num(l.get("got")), "createDate", (long) num(l.get("createDate"))));
                vos.add(vo);
            }
        }
        return ok("", userHousePage(vos, r.page("pageNo")));
    }

    private Object takeLead(Req r) {
        String uid = str(approvedAgent(r).get("uid"));
        Map<String, Object> l = db.get("leads", r.s("consumeId"));
        failIf(l == null || !eq(l.get("agentUid"), uid), "客户信息不存在");
        l.put("got", 1);
        return ok("获取成功", null);
    }

    /** A take-down request waits for the back office; the listing stays published meanwhile. */
    private Object applyDown(Req r) {
        String uid = str(user(r).get("id"));
        Map<String, Object> h = house(r.s("houseId"));
        failIf(!owns(h, uid), "无权操作该房源");
        failIf(!published(h), "房源未发布，无需下架");
        failIf(r.s("reason").isEmpty(), "请填写下架原因");
        failIf(!db.where("takedowns", t -> eq(t.get("houseId"), h.get("id")) && eq(t.get("status"), 0)).isEmpty(), "已提交过下架申请，请等待审核");
        db.insert("takedowns", map("houseId", h.get("id"), "userId", uid, "reason", r.s("reason"), "status", 0, "createTime", now()));
        return ok("下架申请已提交，请等待审核", null);
    }

    // ---------------------------------------------------------------- feedback, complaints, forms, uploads

    private static Map<String, Object> consultVo(Map<String, Object> c) {
        return map("id", c.get("id"), "parentId", str(c.get("parentId")), "consulType", c.get("consulType"), "content", c.get("content"),
                "createDate", (long) num(c.get("createDate")), "status", (int) num(c.get("status")), "type", (int) num(c.get("type")));
    }

    private Object consultList(Req r) {
        String uid = str(user(r).get("id"));
        List<Map<String, Object>> rows = db.where("consults", c -> eq(c.get("userId"), uid) && eq(c.get("parentId"), "0"));
        rows.sort(newest("createDate"));
        return ok("", rows.stream().map(Api::consultVo).collect(Collectors.toList()));
    }

    private Map<String, Object> thread(String id) {
        Map<String, Object> root = db.get("consults", id);
        failIf(root == null || !eq(root.get("parentId"), "0"), "反馈不存在");
        return root;
    }

    private Object consultThread(Req r) {
        Map<String, Object> root = thread(r.s("id"));
        List<Map<String, Object>> replies = db.where("consults", c -> eq(c.get("parentId"), root.get("id")));
        replies.sort(Comparator.comparingDouble(c -> num(c.get("createDate"))));
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(consultVo(root));
        replies.forEach(c -> list.add(consultVo(c)));
        return ok("", list);
    }

    private Object saveConsult(Req r) {
        String parent = r.s("parentId").isEmpty() ? "0" : r.s("parentId");
        failIf(r.s("content").isEmpty(), "请输入反馈内容");
        failIf(!"0".equals(parent) && num(thread(parent).get("status")) == 1, "该反馈已处理完毕");
        failIf("0".equals(parent) && r.s("consulType").isEmpty(), "请选择反馈类型");
        db.insert("consults", map("userId", r.s("userId"), "consulType", r.s("consulType"), "content", r.s("content"),
                "parentId", parent, "type", 0, "status", 0, "createDate", now()));
        return ok("提交成功", null);
    }

    private Object saveComplaint(Req r) {
        failIf(r.s("content").isEmpty(), "请输入投诉内容");
        db.insert("complaints", map("userId", r.s("userId"), "title", r.s("title"), "content", r.s("content"), "createTime", now()));
        return ok("投诉已提交，我们会尽快处理", null);
    }

    private Object saveApplication(Req r) {
        failIf(r.s("name").isEmpty(), "请输入姓名");
        failIf(!r.s("tel").matches(PHONE), "请输入正确的手机号");
        db.insert("applications", map("title", r.s("title"), "time", r.s("time"), "name", r.s("name"), "tel", r.s("tel"),
                "file", r.s("file"), "createTime", now()));
        return ok("提交成功，我们会尽快与您联系", null);
    }

    private Object saveQuestion(Req r) {
        failIf(r.s("title").isEmpty() && r.s("content").isEmpty(), "请输入问题描述");
        db.insert("questions", map("userId", r.s("userId"), "title", r.s("title"), "content", r.s("content"), "img", r.s("img"),
                "createTime", now()));
        return ok("提交成功，感谢您的反馈", null);
    }

    private Object push(Req r) {
        if (!r.s("registrationId").isEmpty()) {
            Map<String, Object> p = db.find("pushes", "registrationId", r.s("registrationId"));
            p = p != null ? p : db.insert("pushes", map("registrationId", r.s("registrationId")));
            p.put("tel", r.s("tel"));
            p.put("updatedAt", now());
        }
        return ok("ok", null);
    }

    /** The upload answer is UploadPicBean itself (success, result: the files' URLs, comma-joined). */
    private Object upload(Req r) {
        List<String> urls = new ArrayList<>();
        for (Map.Entry<String, byte[]> f : r.files) {
            urls.add(srv.saveFile(f.getKey(), f.getValue()));
        }
        return map("code", 0, "msg", urls.isEmpty() ? "没有收到文件" : "上传成功", "success", !urls.isEmpty(), "result", String.join(",", urls));
    }
}
