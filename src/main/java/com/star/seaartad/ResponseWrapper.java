/*
 * Immutable pair of a server result code and an untyped payload that callers cast; the payload may
 * be null.
 */
package com.star.seaartad;

/**
 * 服务端返回码与解析后的数据
 */
public class ResponseWrapper {
    private final int code;
    private final Object object;

    public ResponseWrapper(int code, Object object) {
        this.code = code;
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }
}
