// Stand-in for the base SDK's login result (not rebuilt).
package com.elvator.seaartsdk.bean;

public class LoginResponseBean {
    public String userId;
    public String token;

    public LoginResponseBean(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
