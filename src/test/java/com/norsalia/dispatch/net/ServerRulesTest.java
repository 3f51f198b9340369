/*
 * Checks server rules by posting through OkHttpUtils, as the app does, to a DispatchServer started
 * on a free port (0) for each test. start() also stores the server's address in the
 * dispatch.server system property, and stop() clears it. login captures the SMS code the server
 * prints to System.out, logs in asynchronously and copies userKey and custId into the ContactUitls
 * statics. Each later post runs as whichever rider logged in last, so changing riders means
 * logging in again. A resultcode of "0" means success.
 */
package com.norsalia.dispatch.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.dispatch.base.ContactUitls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import stubserver.DispatchServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The server rules the jobs rest on, posted through OkHttpUtils as the app does, against the stub server. */
public class ServerRulesTest {
    /**
     * WRITE takes commands and logins, READ the delivery list query.
     */
    private static final String WRITE = "http://write.example/write_interface/cmd/";
    private static final String READ = "http://read.dispatch.example/read_interface/cmd/";
    private static final String PASS = "e10adc3949ba59abbe56e057f20f883e"; // md5("123456")
    private DispatchServer server;

    @Before
    public void start() {
        server = DispatchServer.start(0);
        System.setProperty("dispatch.server", "http://127.0.0.1:" + server.getPort());
        // Each test starts as no one; a successful login overwrites this key.
        ContactUitls.USERKEY = "0";
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("dispatch.server");
    }

    @Test
    public void loginNeedsTheRightPasswordAndSmsCode() throws Exception {
        // A different password hash with the right code fails, the right hash with a wrong code
        // fails, and only both together give "0".
        assertNotEquals("0", login("13800000001", "0123456789abcdef0123456789abcdef", true));
        assertNotEquals("0", login("13800000001", PASS, false));
        assertEquals("0", login("13800000001", PASS, true));
    }

    @Test
    public void secondGrabOfAnOrderIsRefused() throws Exception {
        login("13800000001", PASS, true);
        assertEquals("0", ope("L1001", "1", null));
        login("13800000002", PASS, true);
        // A second rider's grab of the same order gets 9006.
        assertEquals("9006", ope("L1001", "1", null));
    }

    @Test
    public void deliveryComesOnlyAfterArrivalAndPickUp() throws Exception {
        login("13800000001", PASS, true);
        // opeType 3 and 2 are refused on L1101 until changeLogisticsStatus has run; after that 2
        // and then 3 succeed.
        assertNotEquals("0", ope("L1101", 3, null));
        assertNotEquals("0", ope("L1101", 2, null));
        assertEquals("0", post(WRITE, "dispatchdelivery", "changeLogisticsStatus", "logisticsId", "L1101").getString("resultcode"));
        assertEquals("0", ope("L1101", 2, null));
        assertEquals("0", ope("L1101", 3, null));
    }

    @Test
    public void acceptedTransferMovesTheOrderToTheOtherRider() throws Exception {
        login("13800000001", PASS, true);
        // opeType 10 with riderAccount offers the order to rider 2, who accepts it with 11.
        assertEquals("0", ope("L1103", "10", "13800000002"));
        login("13800000002", PASS, true);
        assertEquals("0", ope("L1103", "11", null));
        assertTrue(myOrders().contains("L1103"));
        login("13800000001", PASS, true);
        // After the accepted transfer, rider 1's list no longer shows the order.
        assertFalse(myOrders().contains("L1103"));
    }

    /**
     * type is an Object so tests can pass "1" or 3; toRider goes into the map even when null.
     */
    private static String ope(String id, Object type, String toRider) throws IOException {
        return post(WRITE, "logistics", "logisticsOpe", "logisticsId", id, "opeType", type, "riderAccount", toRider).getString("resultcode");
    }

    private static String myOrders() throws IOException {
        // The list is kept as its JSON text, so contains() is a substring search for the order id.
        return post(READ, "dispatchdelivery", "intelligentDelivery", "userLongitude", 120.15, "userLatitude", 30.27, "type", "0")
                .getJSONObject("result").getString("list");
    }

    /**
     * kv alternates key and value; an odd length throws ArrayIndexOutOfBoundsException, and each
     * key must be a String.
     */
    private static JSONObject post(String url, String module, String method, Object... kv) throws IOException {
        HashMap<String, Object> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            p.put((String) kv[i], kv[i + 1]);
        }
        try (Response r = OkHttpUtils.getInstance().doPostExcute(url, module, method, p)) {
            return JSON.parseObject(r.body().string());
        }
    }

    /** Asks for an SMS code (read from the server's console), then logs in as LoginAct does. */
    private static String login(String account, String md5, boolean rightCode) throws Exception {
        // System.out is swapped so that sendSms's console output lands in the buffer; the finally
        // block puts it back even if the post fails.
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            post(WRITE, "sms", "sendSms", "phone", account);
        } finally {
            System.setOut(out);
        }
        // The greedy (?s).* keeps the last six digits that follow ": ", e.g. "... code: 482913\n"
        // gives "482913"; with no match the whole console text is left as it is.
        String code = console.toString().replaceAll("(?s).*: (\\d{6}).*", "$1");
        HashMap<String, String> p = new HashMap<>();
        p.put("account", account);
        p.put("password", md5);
        p.put("checkCode", "1");
        // Putting "x" in front is enough to make the code wrong.
        p.put("code", rightCode ? code : "x" + code);
        // doPost answers through a callback, so a future carries its body back; get() gives up
        // with a TimeoutException after 10 seconds.
        CompletableFuture<String> body = new CompletableFuture<>();
        OkHttpUtils.getInstance().doPost(WRITE, "login", "dispatchLogin", p, new Callback() {
            public void onFailure(Call call, IOException e) {
                body.completeExceptionally(e);
            }

            public void onResponse(Call call, Response response) throws IOException {
                body.complete(response.body().string());
            }
        });
        JSONObject reply = JSON.parseObject(body.get(10, TimeUnit.SECONDS));
        // The key is only replaced on success, so a failed login leaves the previous rider's key
        // in place.
        if ("0".equals(reply.getString("resultcode"))) {
            ContactUitls.USERKEY = reply.getJSONObject("result").getString("userKey");
            ContactUitls.custId = reply.getJSONObject("result").getString("custId");
        }
        return reply.getString("resultcode");
    }
}
