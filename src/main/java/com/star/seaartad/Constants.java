/*
 * Shared string constants: two service path names and base addresses for several server
 * environments. Each address ends in a slash, and the beta one uses plain HTTP and a custom port.
 */
package com.star.seaartad;

public class Constants {

    public static final String SDK_GATEWAY = "sdk-gateway";

    public static final String OPERATION_API = "operation-api";

    public static final String BETA_SERVER = "http://beta.platform.example:30010/";
    public static final String LEAD_SERVER = "https://pre.platform.example/";
    public static final String RELEASE_SERVER = "https://release.platform.example/";
    public static final String AKAMA_SERVER = "https://cdn.platform.example/";
    public static final String AWS_SERVER = "https://aws.platform.example/";
    public static final String GOOGLE_SERVER = "https://gcp.platform.example/";
    public static final String MAIN_LAND_SERVER = "https://mainland.platform.example/";


}
