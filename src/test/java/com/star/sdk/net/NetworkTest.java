/*
 * Checks the network layer under Robolectric: how NConstant picks a base URL and debug flag for
 * each environment type, which headers CommonRequestInterceptor takes from NConstant, how it wraps
 * other failures into IOException, and what BuildRequest's factory methods build. The header tests
 * send one real request to a MockWebServer and read back what arrived. NConstant.INSTANCE is
 * shared across tests, so tearDown restores the device id and token.
 */
package com.star.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.star.sdk.net.interceptor.CommonRequestInterceptor;
import com.star.sdk.network.tools.NConstant;
import com.star.seaartad.BuildRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * JUnit makes a new test instance for each test method, so each test has its own server.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws IOException {
        server.shutdown();
        // Restores the shared fields the header tests change; as the first header test shows, an
        // empty token sends no Token header.
        NConstant.INSTANCE.setDEVICE_ID(null);
        NConstant.INSTANCE.setTOKEN("");
    }

    @Test
    public void environmentTypePicksBaseUrls() {
        NConstant.INSTANCE.setDefaultUrlIndex(0);
        // Traced mapping: 0 gives BASE_URL_DEV with debug on, 1 gives BASE_URL_RELEASE, 2 gives
        // BASE_URLS[0] with debug off, and -1 also gives BASE_URLS[0] but with debug on.
        NConstant.INSTANCE.updateEnvironmentType(0);
        assertEquals(NConstant.BASE_URL_DEV, NConstant.INSTANCE.getBASE_URL());
        assertTrue(NConstant.INSTANCE.isDeBug());
        NConstant.INSTANCE.updateEnvironmentType(1);
        assertEquals(NConstant.BASE_URL_RELEASE, NConstant.INSTANCE.getBASE_URL());
        NConstant.INSTANCE.updateEnvironmentType(2);
        assertEquals(NConstant.INSTANCE.getBASE_URLS()[0], NConstant.INSTANCE.getBASE_URL());
        assertFalse(NConstant.INSTANCE.isDeBug());
        NConstant.INSTANCE.updateEnvironmentType(-1);
        assertEquals(NConstant.INSTANCE.getBASE_URLS()[0], NConstant.INSTANCE.getBASE_URL());
        assertTrue(NConstant.INSTANCE.isDeBug());
    }

    private RecordedRequest send(OkHttpClient client) throws Exception {
        // The canned response is queued before the call goes out; closing the response frees the
        // connection, and takeRequest returns the request as the server got it, after the
        // interceptor ran.
        server.enqueue(new MockResponse());
        server.start();
        client.newCall(new Request.Builder().url(server.url("/")).build()).execute().close();
        return server.takeRequest();
    }

    @Test
    public void interceptorAddsCommonHeadersAndTokenOnlyWhenSet() throws Exception {
        // No device id and an empty token leave X-Device-Id and Token off, while the fixed headers
        // and the SDK version still go out.
        NConstant.INSTANCE.setDEVICE_ID(null);
        NConstant.INSTANCE.setSdkVersion("2.19.1");
        NConstant.INSTANCE.setTOKEN("");
        RecordedRequest request = send(new OkHttpClient.Builder().addInterceptor(new CommonRequestInterceptor()).build());
        assertEquals("selraVex", request.getHeader("Xh-Source"));
        assertEquals("android", request.getHeader("Xh-Os"));
        assertEquals("app_global_seeu", request.getHeader("X-App-Id"));
        assertEquals("2.19.1", request.getHeader("Xh-Sdk-Version"));
        assertNull(request.getHeader("X-Device-Id"));
        assertNull(request.getHeader("Token"));
    }

    @Test
    public void interceptorSendsDeviceIdAndToken() throws Exception {
        NConstant.INSTANCE.setDEVICE_ID("device-1");
        // Reverse case: the device id and token are sent, and a null SDK version drops its header.
        NConstant.INSTANCE.setSdkVersion(null);
        NConstant.INSTANCE.setTOKEN("token-1");
        RecordedRequest request = send(new OkHttpClient.Builder().addInterceptor(new CommonRequestInterceptor()).build());
        assertEquals("device-1", request.getHeader("X-Device-Id"));
        assertEquals("token-1", request.getHeader("Token"));
        assertNull(request.getHeader("Xh-Sdk-Version"));
    }

    @Test
    public void interceptorTurnsOtherFailuresIntoIOException() {
        // Interceptors run in the order added, so this one throws inside
        // CommonRequestInterceptor's chain.proceed before any connection is made; finding the
        // IllegalStateException as the cause shows it was caught and rethrown as an IOException.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CommonRequestInterceptor())
                .addInterceptor(chain -> {
                    throw new IllegalStateException("boom");
                }).build();
        try {
            client.newCall(new Request.Builder().url("http://127.0.0.1:1/").build()).execute();
            // fail throws AssertionError, which the IOException catch does not swallow.
            fail();
        } catch (IOException e) {
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
    }

    @Test
    public void buildRequestSetsMethodBodyConnectionCloseAndTag() throws Exception {
        // RequestBody does not override equals, so the body check below is by identity.
        RequestBody body = RequestBody.create("{}", MediaType.get("application/json"));
        Request post = BuildRequest.getRequest("http://127.0.0.1/a", body, "tag-1");
        assertEquals("POST", post.method());
        assertEquals(body, post.body());
        assertEquals("close", post.header("Connection"));
        assertEquals("tag-1", post.tag());
        Request get = BuildRequest.getRequestG("http://127.0.0.1/a");
        assertEquals("GET", get.method());
        assertNull(get.tag());
        assertEquals("close", get.header("Connection"));
        assertEquals("DELETE", BuildRequest.getDeleteRequest("http://127.0.0.1/a", body).method());
        assertEquals("PUT", BuildRequest.getPutRequest("http://127.0.0.1/a", body).method());
    }
}
