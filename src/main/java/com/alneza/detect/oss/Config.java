/*
 * Holds fixed settings for uploads to object storage: the access endpoint, the service that issues
 * access credentials, and the bucket name.
 */
package com.alneza.detect.oss;

public class Config {

    /**
     * OSS的访问域名
     */
    public static final String OSS_ENDPOINT = "https://img.autodetect.example";
    /**
     * STS获取AK AS的接口
     */
    public static final String STS_SERVER_URL = "https://app.autodetect.example/aliyun/getSds";
    /**
     * 上传OSS的bucket名称
     */
    public static final String BUCKET_NAME = "gh-detect";
}
