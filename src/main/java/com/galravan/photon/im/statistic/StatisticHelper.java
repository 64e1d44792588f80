/*
 * Two static helpers: one returns a fixed subdirectory under the app's internal files directory,
 * creating it when absent, and one wraps the user-agent string in a one-key JSON object.
 */
package com.galravan.photon.im.statistic;

import android.content.Context;

import com.galravan.photon.im.util.PhotonLog;
import com.galravan.photon.im.util.UserAgent;

import java.io.File;

import org.json.JSONObject;

public final class StatisticHelper {

    /**
     * 获取媒体文件目录，不存在时创建
     */
    public static File getMmFileDir(Context appContext){
        File file = new File(appContext.getFilesDir(), "cosmos/mmfile");
        // mkdirs also creates the missing cosmos parent, and the File is returned either way.
        if (!file.exists()){
            file.mkdirs();
        }
        return file;
    }

    /**
     * 拼装ua的JSON，见 {@link com.galravan.photon.im.util.UserAgent#getUserAgent()}
     * @return {"useragent":"xxxx"}
     */
    public static String buildUserAgentJson(){
        JSONObject result = new JSONObject();
        try {
            result.put("useragent", UserAgent.getUserAgent());
        } catch (Exception e){
            PhotonLog.logException("PIM_INFO", e);
        }
        return result.toString();
    }
}
