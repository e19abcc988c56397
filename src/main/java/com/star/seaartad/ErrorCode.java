/*
 * Pairs numeric codes with messages in two enums: Sdk for initialization errors, and Server for
 * network, service, payment and encryption results. The public code field carries the number, and
 * the codes follow no single range, running from 3 to 30001.
 */
package com.star.seaartad;

public class ErrorCode {
    public enum Sdk {

        INIT_UNKNOWN_SDK_PARAMS(1000, "init error"),
        INIT_UNKNOWN_PLUGIN(1001, "init error");

        public int code;
        public String msg;

        Sdk(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public enum Server {
        // environment
        SUCCESS(20000, "成功"),
        NETWORK_ERROR(30001, "网络异常"),
        GOOGLE_SERVICE_IS_NOT_Available(102, "Google服务不可用"),

        // payment
        BUILD_ORDER_FAILED(20024, "创建订单失败"),
        PAY_EXCEPTION(203, "支付异常"),

        // common
        ENCRYPT_ERROR(3, "加解密失败");

        public int code;
        public String msg;

        Server(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
