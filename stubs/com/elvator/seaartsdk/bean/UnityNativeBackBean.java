// Stand-in for the base SDK's result envelope (not rebuilt): gson writes its four fields.
package com.elvator.seaartsdk.bean;

public class UnityNativeBackBean {
    private final Integer code;
    private final String message;
    private final String eventName;
    private final Object data;

    public UnityNativeBackBean(Integer code, String message, String eventName, Object data) {
        this.code = code;
        this.message = message;
        this.eventName = eventName;
        this.data = data;
    }
}
