/*
 * Static factories for OkHttp requests: POST, GET, DELETE and PUT, each with and without a tag.
 * Every request carries "Connection: close", which asks that the connection be closed after the
 * response rather than kept for reuse.
 */
package com.star.seaartad;

import okhttp3.Request;
import okhttp3.RequestBody;

public class BuildRequest {

    public static Request getRequest(String url, RequestBody body) {
        // A null tag attaches no tag to the request.
        return getRequest(url, body, null);
    }

    /**
     * A string that callers can pass as the tag argument; the builders attach any tag as given
     * without inspecting it.
     */
    public static String tagDisablingRouteSwitchover = "tagDisablingRouteSwitchover";

    public static Request getRequest(String url, RequestBody body, Object tag) {
        return new Request.Builder()
                .url(url).addHeader("Connection", "close")
                .post(body).tag(tag)
                .build();
    }

    public static Request getRequestG(String url) {
        return getRequestG(url, null);
    }

    public static Request getRequestG(String url, Object tag) {
        return new Request.Builder()
                .url(url).addHeader("Connection", "close")
                .get().tag(tag)
                .build();
    }

    /**
     * DELETE with a body; the body argument is passed to Builder.delete as given.
     */
    public static Request getDeleteRequest(String url, RequestBody body) {
        return getDeleteRequest(url, body, null);
    }

    public static Request getDeleteRequest(String url, RequestBody body, Object tag) {
        return new Request.Builder()
                .url(url).addHeader("Connection", "close")
                .delete(body).tag(tag)
                .build();
    }

    public static Request getPutRequest(String url, RequestBody body) {
        return getPutRequest(url, body, null);
    }

    public static Request getPutRequest(String url, RequestBody body, Object tag) {
        return new Request.Builder()
                .url(url).addHeader("Connection", "close")
                .put(body).tag(tag)
                .build();
    }

}
