/*
 * Receives login, payment, image, sharing, Firebase messaging and related results from the
 * SelraVex SDK and forwards each one to JavaScript. Every callback goes through the private call
 * method. That method wraps code, message, event name and data in a UnityNativeBackBean,
 * serializes the bean with Gson and emits it on SelraVexSDKCallback. JS tells results apart by
 * event_name and must parse the data string as JSON.
 */
package ai.selravex.seeu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.elvator.seaartsdk.bean.LoginResponseBean;
import com.elvator.seaartsdk.bean.UnityNativeBackBean;
import com.elvator.seaartsdk.bean.UploadImgBean;
import com.elvator.seaartsdk.interfaces.SelraVexSdkListener;

import java.util.List;

/**
 * Relays SelraVex SDK results to JS, with every result going out on the single "SelraVexSDKCallback"
 * channel.
 */
public class MySelraVexSdkListener implements SelraVexSdkListener {

    ReactApplicationContext reactContext;
    /**
     * One Gson instance serves all events, both for payloads and for log output.
     */
    private final Gson gson = new Gson();

    public MySelraVexSdkListener(ReactApplicationContext context) {
        reactContext = context;
    }


    @Override
    public void authResult(int code, @Nullable String authInfo) {
        System.out.println("[SelraVexSDK] authInfo");
        // The incoming code is not forwarded; the event always carries 0, with authInfo as its
        // data.
        this.call(0, "AuthResult", "", authInfo);
    }

    @Override
    public void loginSuccess(@NonNull LoginResponseBean loginResponseBean) {
        System.out.println("[SelraVexSDK] loginSuccess");
        this.call(0, "LoginSuccess", "", loginResponseBean);
    }

    @Override
    public void loginFailed(@Nullable Integer code, @Nullable String message) {
        System.out.println("[SelraVexSDK] loginFailed");
        // code may be null here, and it goes into the payload as null.
        this.call(code, "LoginFailed", message, null);
    }

    @Override
    public void downloadPictureResult(int code, @NonNull String msg) {
        System.out.printf("图片下载结果：%d>>>msg:%s%n", code, msg);
        // 0 means success; any other value selects the failure event, and msg is carried as the
        // message in both cases.
        if(code == 0) {
            this.call(code, "DownloadImgSuccess", msg, null);
        } else {
            this.call(code, "DownloadImgFailed", msg, null);
        }
    }

    @Override
    public void shareResult(int code) {
        System.out.printf("分享结果返回：%s%n", code);
        this.call(code, "ShareFinished", "", null);
    }

    @Override
    public void pictureSelectionCallback(int code, @NonNull List<String> result) {
        System.out.printf("图片选择返回%s%n", code);
        // On failure the result list is not sent, and data is null.
        if(code == 0){
            this.call(code, "SelectImg", "", result);
        } else {
            this.call(code, "PictureSelectionFailed", "", null);
        }
    }

    @Override
    public void imageUploadCallback(int code, @Nullable List<UploadImgBean> list) {
        System.out.printf("完成图片上传操作 failedNumber:%d>>>>result:%s%n", code, list);
        // The list is sent on both branches, while the incoming code is forwarded only when it is
        // non-zero.
        if(code == 0) {
            this.call(0, "UploadSuccess", "", list);
        } else {
            this.call(code, "UploadFailed", "", list);
        }

    }


    @Override
    public void paySuccess(@NonNull String s) {
        // The string s becomes the data, with code 0 and an empty message.
        this.call(0, "onStarPaySuccess", "", s);
    }

    @Override
    public void payFailed(@Nullable Integer code, @Nullable String message) {
        this.call(code, "onStarPayFailed", message, null);
    }

    @Override
    public void googleVerifyResult(@Nullable Integer code, @Nullable String message, @Nullable String data) {
        this.call(code, "googleVerifyResult", message, data);
    }

    @Override
    public void deletePictureResult(@Nullable Integer code, @Nullable String message, @Nullable String imgUrl) {
        this.call(code, "deletePictureResult", message, imgUrl);
    }

    @Override
    public void queryPurchaseHistory(@Nullable Integer code, @Nullable String message, @Nullable String purchaseStr) {
        this.call(code, "queryPurchaseHistory", message, purchaseStr);
    }

    private void call(Integer code, String eventName, @Nullable String message, @Nullable Object data) {
        // Gson turns the whole bean into one JSON string, including data objects such as
        // LoginResponseBean or lists.
        UnityNativeBackBean payload = new UnityNativeBackBean(code, message, eventName, data);

        WritableMap map = Arguments.createMap();
        map.putString("data", gson.toJson(payload));
        // event_name is JSON-encoded as well, so LoginSuccess arrives as the quoted string
        // "LoginSuccess".
        map.putString("event_name", gson.toJson(eventName));

        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("SelraVexSDKCallback", map);
    }

    @Override
    public void fireBaseMessageReceived(@NonNull RemoteMessage remoteMessage) {
        System.out.println("[SelraVexSDK] remoteMessage" + gson.toJson(remoteMessage));
        // The RemoteMessage object itself is serialized by Gson through reflection, both for this
        // log line and for the data field.
        this.call(0, "fireBaseMessageReceived", "", remoteMessage);
    }

    @Override
    public void fireBaseTokenResult(Integer code, @Nullable String message, @Nullable String deviceToken) {
        System.out.println("[SelraVexSDK] deviceToken");
        this.call(code, "fireBaseTokenResult", message, deviceToken);
    }
}
