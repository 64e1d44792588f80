/*
 * Wraps the MMFile native calls behind a static registry of business keys. install opens the
 * native layer and records its keys only when it returns 0. Both write overloads and
 * forceUploadMMFile check the key against that registry and throw if it is absent, so a successful
 * install must come first. updateCommonInfo and pauseWrite call native code directly, with no
 * registry check.
 */
package com.galravan.mmfile;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

/**
 * MMFile 使用说明
 *
 * <p>1. java层注册和写入实现类，{@link MMFileHelper}
 * <p>2. tag和header第一个字段必须是业务类型，不能为null或""，否则会抛出异常
 */

public class MMFileHelper {

    /**
     * Shared by every static call. The shown code only adds to it and never removes keys.
     */
    private static HashSet<String> registerBusinessKeys = new HashSet<>();

    private static void checkBusiness(String businessKey) {
        if (!registerBusinessKeys.contains(businessKey)) {
            throw new RuntimeException("未注册的业务类型，请先进行注册com.mm.mmfile.MMFileHelper#install");
        }
    }

    /**
     * 强制立即发送内容
     * @param businessKey 业务类型
     */
    public static void forceUploadMMFile(String businessKey) {
        checkBusiness(businessKey);
        MMFile.nativeForceUpload(businessKey);
    }

    /**
     * 初始化MMFileHelper，成功后注册传入的业务类型
     *
     * @param mmFileConfig 初始化配置
     * @return native层返回值，0表示成功
     */
    public static int install(MMFileConfig mmFileConfig, String... businessKeys) {
        int result = MMFile.nativeOpen(mmFileConfig, businessKeys);
        if (result == 0) {
            // A nonzero result leaves keys registered by earlier successful installs unchanged.
            registerBusinessKeys.addAll(Arrays.asList(businessKeys));
        }
        return result;
    }

    /**
     * 更新公共信息
     * @param mmLogInfo 公共信息，headers第一个字段为业务类型
     */
    public static void updateCommonInfo(MMLogInfo mmLogInfo) {
        if (mmLogInfo == null || mmLogInfo.getHeaders() == null) {
            return;
        }
        String[] tags = null;
        if (mmLogInfo.getHeaders() != null) {
            tags = new String[mmLogInfo.getHeaders().size()];
            tags = mmLogInfo.getHeaders().toArray(tags);
        }
        // An empty headers list gives a zero-length array, so no native update happens. tags[0] is
        // used as the business key without a registry check.
        if (tags == null || tags.length <= 0) {
            return;
        }
        MMFile.nativeUpdateCommonInfo(tags[0], mmLogInfo.getBody(), tags);
    }

    /**
     *
     * @param businessKey 业务类型
     * @param content 输入的内容
     */
    public static void write(String businessKey, String content) {
        checkBusiness(businessKey);
        // Passes the current millisecond timestamp, followed by the business key, as the tags.
        MMFile.nativeWrite(businessKey, content, String.valueOf(System.currentTimeMillis()), businessKey);
    }

    /**
     *
     * @param content 输入的内容
     * @param headers tag 和 headers，第一个字段必须是业务类型，不能传入null或""
     */
    public static void write(String content, String... headers) {
        if (headers == null || headers.length == 0 || TextUtils.isEmpty(headers[0])) {
            throw new RuntimeException("业务类型不能为空，请将业务类型名放入heads[0]中");
        }
        checkBusiness(headers[0]);
        // For example, headers {"pay","x"} become {millis,"pay","x"}, so the business key moves to
        // index 1, while headers[0] is also passed separately.
        String[] tempTag = new String[headers.length + 1];
        tempTag[0] = String.valueOf(System.currentTimeMillis()); // 时间戳
        System.arraycopy(headers, 0, tempTag, 1, headers.length);
        MMFile.nativeWrite(headers[0], content, tempTag);
    }

    /**
     * 暂停或恢复所有的日志写入
     *
     * @param stop true为暂停
     */
    public static void pauseWrite(boolean stop) {
        // Applies to all writes, regardless of business key.
        MMFile.nativePauseAllWrite(stop);
    }

}
