// Stand-in for the base SDK's result listener (not rebuilt).
package com.elvator.seaartsdk.interfaces;

import com.elvator.seaartsdk.bean.LoginResponseBean;
import com.elvator.seaartsdk.bean.UploadImgBean;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

public interface SelraVexSdkListener {
    void authResult(int code, String authInfo);

    void loginSuccess(LoginResponseBean loginResponseBean);

    void loginFailed(Integer code, String message);

    void downloadPictureResult(int code, String msg);

    void shareResult(int code);

    void pictureSelectionCallback(int code, List<String> result);

    void imageUploadCallback(int code, List<UploadImgBean> list);

    void paySuccess(String s);

    void payFailed(Integer code, String message);

    void googleVerifyResult(Integer code, String message, String data);

    void deletePictureResult(Integer code, String message, String imgUrl);

    void queryPurchaseHistory(Integer code, String message, String purchaseStr);

    void fireBaseMessageReceived(RemoteMessage remoteMessage);

    void fireBaseTokenResult(Integer code, String message, String deviceToken);
}
