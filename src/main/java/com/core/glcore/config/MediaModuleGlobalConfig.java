/*
 * Keeps a process-wide bit mask of enabled modules in one static field, which starts with both
 * bits set. The exclude methods clear a bit with AND-NOT and the has methods test it. No method
 * here sets a bit again.
 */
package com.core.glcore.config;

/**
 * CV/XE 的支持标识管理
 */
public class MediaModuleGlobalConfig {

    /**
     * CV的标志
     */
    private static final int CV = 0x01;
    /**
     * XE的标志
     */
    private static final int XE = 0x02;

    /**
     * 支持的模块标识
     * 预设有cv和xe，可根据实际情况排除某个
     */
    private static int sModelFlags = CV | XE;

    /**
     * 排除cv模块
     */
    public static void excludeCV(){
        sModelFlags &= (~CV);
    }

    /**
     * 排除xe模块
     */
    public static void excludeXE(){
        sModelFlags &= (~XE);
    }

    /**
     * 是否支持cv模块
     */
    public static boolean hasCV(){
        return (sModelFlags & CV ) == CV;
    }

    /**
     * 是否支持xe模块
     */
    public static boolean hasXE(){
        return (sModelFlags & XE) == XE;
    }
}
