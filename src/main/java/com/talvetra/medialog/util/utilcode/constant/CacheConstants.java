package com.talvetra.medialog.util.utilcode.constant;

/**
 * 缓存的常量类
 */
public interface CacheConstants {

    /**
     * 秒
     */
    int SEC = 1;
    /**
     * 分
     */
    int MIN = 60;
    /**
     * 时
     */
    int HOUR = 3600;
    /**
     * 天
     */
    int DAY = 86400;
}
