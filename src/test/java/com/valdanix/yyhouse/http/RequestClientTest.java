/*
 * Starts a JDK HttpServer on a free loopback port for each test, records each request URI, answers
 * 200 with the body in answer, and points RequestClient.SERVER_PROPERTY at it. getCity subscribes
 * to AboutModel's city call through SubscriberFactory.createResponse and collects whichever
 * callback fires: the data on success, "code:msg" on a failed result, or the exception on an
 * error. It polls up to 10 seconds, idling the main looper each time so callbacks posted there
 * run.
 */
package com.valdanix.yyhouse.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.http.base.BaseResponse;
import com.valdanix.yyhouse.model.DModel.AboutModel;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A model call goes to the server that yyhouse.server names, and SubscriberFactory sorts the answer. */
@RunWith(RobolectricTestRunner.class)
public class RequestClientTest {
    private HttpServer server;
    /**
     * Filled on the server's handler thread and read only after a callback has arrived.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * Read on every request, so each test sets it before calling getCity.
     */
    private String answer;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            requests.add(ex.getRequestURI().toString());
            byte[] body = answer.getBytes(UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        System.setProperty(RequestClient.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Clearing the property keeps later tests in the same JVM from being sent to this stopped
        // port.
        System.clearProperty(RequestClient.SERVER_PROPERTY);
        server.stop(0);
    }

    private List<Object> getCity() throws InterruptedException {
        // Synchronized because the callbacks may run on a thread other than the test's.
        List<Object> results = Collections.synchronizedList(new ArrayList<>());
        new AboutModel().getCity(Collections.singletonMap("areaName", "杭州"))
                .subscribe(SubscriberFactory.createResponse(new SubscriberFactory.RequestListener<List<AreaBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        results.add(e);
                    }

                    @Override
                    public void onResultFailed(int code, String msg) {
                        results.add(code + ":" + msg);
                    }

                    @Override
                    public void onResultSuccessed(BaseResponse<List<AreaBean>> t) {
                        results.add(t.getData());
                    }
                }));
        long deadline = System.currentTimeMillis() + 10_000;
        // On timeout the loop just returns the empty list, and the size or equality checks then
        // fail.
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results;
    }

    @Test
    public void successReachesOnResultSuccessedThroughTheServerSetting() throws Exception {
        answer = "{\"code\":0,\"msg\":\"ok\",\"data\":[{\"areaId\":\"7\",\"areaName\":\"西湖区\"}]}";
        List<Object> results = getCity();
        assertEquals(1, results.size());
        List<?> areas = (List<?>) results.get(0);
        assertEquals("西湖区", ((AreaBean) areas.get(0)).getAreaName());
        // 杭州 is sent as its UTF-8 bytes percent-encoded, E6 9D AD E5 B7 9E, after the path the
        // model builds.
        assertEquals("/api/house/getCitys?areaName=%E6%9D%AD%E5%B7%9E", requests.get(0));
    }

    @Test
    public void nonZeroCodeReachesOnResultFailedWithTheServersCodeAndMsg() throws Exception {
        answer = "{\"code\":3,\"msg\":\"该城市未开通\",\"data\":\"\"}";
        // A single "3:…" entry shows the nonzero code took the failure path and neither onError
        // nor onResultSuccessed fired.
        assertEquals(Collections.singletonList("3:该城市未开通"), getCity());
    }
}
