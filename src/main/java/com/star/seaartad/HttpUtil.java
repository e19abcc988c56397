/*
 * Sends a game id to the ad server's init endpoint and wraps the reply in a ResponseWrapper: the
 * server's code, plus the parsed slot configuration on success. The address comes from setDebug,
 * and a system property set under SERVER_PROPERTY overrides it, so setDebug has to run before
 * initAdModule for the choice to take effect. Until then the release server is used.
 */
package com.star.seaartad;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 广告平台接口
 */
public class HttpUtil {
    /**
     * 设置后所有请求发往该地址（以/结尾），不看环境
     */
    public static final String SERVER_PROPERTY = "seaartad.server";

    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();
    private static String server = Constants.RELEASE_SERVER;

    /**
     * "formal"为正式环境，其他为测试环境
     */
    public static void setDebug(String env) {
        // The system property wins over env. With it unset, "formal" picks the release server and
        // every other value, null included, picks the beta server.
        server = System.getProperty(SERVER_PROPERTY, "formal".equals(env) ? Constants.RELEASE_SERVER : Constants.BETA_SERVER);
        Logger.d("广告服务器：" + server);
    }

    /**
     * 拉取游戏的广告位配置；网络失败时为NETWORK_ERROR
     */
    public static ResponseWrapper initAdModule(String gameId) {
        JsonObject body = new JsonObject();
        body.addProperty("game_id", gameId);
        String url = server + Constants.OPERATION_API + "/ad/init";
        try (Response response = client.newCall(BuildRequest.getRequest(url,
                RequestBody.create(body.toString(), MediaType.get("application/json; charset=utf-8")))).execute()) {
            if (!response.isSuccessful()) {
                return new ResponseWrapper(ErrorCode.Server.NETWORK_ERROR.code, null);
            }
            // A successful HTTP status can still carry a failing code in the JSON body, so data is
            // parsed into InitAdResponse only when that code equals SUCCESS.
            JsonObject json = gson.fromJson(response.body().string(), JsonObject.class);
            int code = json.get("code").getAsInt();
            return new ResponseWrapper(code, code == ErrorCode.Server.SUCCESS.code ? gson.fromJson(json.get("data"), InitAdResponse.class) : null);
        } catch (Exception e) {
            // Any exception lands here, including a malformed body or a missing code field, and
            // maps to NETWORK_ERROR just like a failed HTTP status.
            Logger.i("initAdModule failed: " + e);
            return new ResponseWrapper(ErrorCode.Server.NETWORK_ERROR.code, null);
        }
    }
}
