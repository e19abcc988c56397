// Stand-in for the base SDK's uploaded image (not rebuilt).
package com.elvator.seaartsdk.bean;

public class UploadImgBean {
    public String url;

    public UploadImgBean(String url) {
        this.url = url;
    }
}
