/*
 * Turns JSON config responses into plain holder objects and copies media settings into the shared
 * MediaConfigsForIJK singleton. parseJson and parseRoomConfigJson each start from a holder whose
 * field initializers are the defaults, then overwrite only what the response supplies, and only
 * when its top level has "em" equal to "OK" plus a "data" key. parseJson, when asked to save,
 * hands its result to updateMediaConfigsForIJKByMediaConfig. Utils is a lazily built singleton,
 * and since both holders are inner (non-static) classes, code outside needs a Utils instance to
 * create one.
 */
package com.talvetra.medialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private static final String TAG = "Utils";

    /**
     * Holder class: the JVM initializes it, and so builds sInstance, only on first access to
     * sInstance, and class initialization is thread-safe, so getInstance needs no locking.
     */
    public static class Sigleton {
        private static Utils sInstance = new Utils();

        private Sigleton() {
        }
    }

    /**
     * Every call returns the same object, the one built by the holder.
     */
    public static Utils getInstance() {
        return Sigleton.sInstance;
    }

    /**
     * Parsed media config; each field initializer is the value kept when the response lacks the
     * matching key, though array slots read with plain optInt(i) replace it with 0 when the array
     * is present but too short.
     */
    public class MediaConfigResultFromJson{
        /**
         * Both are read from data.comm_config with these same defaults, 0 and 1.
         */
        public int     enable_roomconfig = 0;
        public int     enable_medialog = 1;
        public int     policyDropFrameEnable = 0;
        public int     policyDropFrameBaseMarker = 2000;
        public int     policyDropFrameHighMarker = 10000;
        public int     policyVideoDynamicScaling = 0;
        public int     policyBufferCheckCount = 5;
        public int     levelChangeMax = 5;
        public int     levelChangeScaling = 6;
        public int     use_new_whiten = 0;
        public int     usm_enable = 0;
        /**
         * Both usm values are whole percentages; updateMediaConfigsForIJKByMediaConfig divides
         * them by 100, so 7 becomes 0.07 and 110 becomes 1.1.
         */
        public int     usm_value_sharp = 7;
        public int     usm_value_saturation = 110;
        public int     nouse = 0;
        public int     faceSkip = 1;
        public int     enable_b_encode = 0;
        public int     agora_audio_media_headset = 0;
        public int     tx_audio_media_headset = 0;
        public String  pullConfig = "";
        public int     pushWatchPackageSize = 6;     // 推流日志的批处理消息条数，默认值6
        public int     pushWatchInterval = 5 * 1000; // 推流日志的批处理时间间隔，默认值5s
        public int     pullWatchPackageSize = 6;     // 拉流日志的批处理消息条数，默认值6
        public int     pullWatchInterval = 60 * 1000;// 拉流日志的批处理时间间隔，默认值60s
        public int     slaLogUpload = 0;             // 指标上报的时间间隔开关
        public int     retryListSize = 0;             // 上报失败，需要重试的消息件数，如果为0，则不支持重试
        public int     retryInterval = 5000;              // 间隔多少毫秒进行重试确认, 单位毫秒
        public int     okhttpRetryCount = 0;              // okhttp重试次数
        public int     enableDebugLogUpload = 1;             // debug日志打开关闭
        public int     disable_ans_momo0 = 0;
        public int     disable_ans_agora1 = 0;
        public int     disable_ans_weila2 = 0;
        public int     disable_ans_tx3 = 0;
        public int     use_vila_decode = 0;
        public int     use_vila_encode = 0;
        public int     use_nc_dynamic = 0;
        public int     use_nc_vad_sc = 0;
        public int     use_mmrtc_HighAudioQualityLevel = 0;
        public int     use_camera_selectFps = 0;
        public int     camera_fps_threshold = 0;
        public int     use_sox = 0;
        public int     use_camera_recordhit = 0;
        public int     enable_momortc_robust = 1;
        public int     enablePushDrop = 0;
        /**
         * Read from comm_parms with high at index 11 and base at index 12, the reverse of the
         * order setPushDrop receives them in.
         */
        public int     pushDropHighMarker = 15000;
        public int     pushDropBaseMarker = 2000;
        public int     tanscode_aBitrate = 128;
    }

    /**
     * Room-level subset of the media config, filled only by parseRoomConfigJson with the same
     * defaults and index mapping as the matching MediaConfigResultFromJson fields.
     */
    public class RoomConfig {
        public int     policyDropFrameEnable = 0;
        public int     policyDropFrameBaseMarker = 2000;
        public int     policyDropFrameHighMarker = 10000;
        public int     policyVideoDynamicScaling = 0;
        public int     policyBufferCheckCount = 5;
        public int     levelChangeMax = 5;
        public int     levelChangeScaling = 6;
        public String  pullConfig = "";
    }

    /**
     * Copies parsed values into the MediaConfigsForIJK singleton one setter at a time, converting
     * some on the way; the policyDropFrame group, the levelChange fields, pullConfig,
     * slaLogUpload, enable_roomconfig and enable_medialog are not copied here, so they reach
     * callers only through the object parseJson returns.
     */
    public void updateMediaConfigsForIJKByMediaConfig(MediaConfigResultFromJson mediaConfig){
        MediaConfigsForIJK.getInstance().setPushWatchPackageSize(mediaConfig.pushWatchPackageSize);
        MediaConfigsForIJK.getInstance().setPushWatchInterval(mediaConfig.pushWatchInterval);
        MediaConfigsForIJK.getInstance().setPullWatchPackageSize(mediaConfig.pullWatchPackageSize);
        MediaConfigsForIJK.getInstance().setPullWatchInterval(mediaConfig.pullWatchInterval);
        MediaConfigsForIJK.getInstance().setRetryListSize(mediaConfig.retryListSize);
        MediaConfigsForIJK.getInstance().setRetryInterval(mediaConfig.retryInterval);
        MediaConfigsForIJK.getInstance().setOkhttpRetryCount(mediaConfig.okhttpRetryCount);

        // Arguments follow disable_ans array indices 0 to 3.
        MediaConfigsForIJK.getInstance().setDisableAns(
                mediaConfig.disable_ans_momo0,
                mediaConfig.disable_ans_agora1,
                mediaConfig.disable_ans_weila2,
                mediaConfig.disable_ans_tx3);

        MediaConfigsForIJK.getInstance().setUseNewWhiten(mediaConfig.use_new_whiten);
        MediaConfigsForIJK.getInstance().setUsmEnable(mediaConfig.usm_enable);
        // The cast comes before the division so it is done in float; plain int division would turn
        // the default 7 into 0.
        MediaConfigsForIJK.getInstance().setUsmValueSharp((float) mediaConfig.usm_value_sharp / 100);
        MediaConfigsForIJK.getInstance().setUsmValueSaturation((float) mediaConfig.usm_value_saturation / 100);
        MediaConfigsForIJK.getInstance().setFaceSkip(mediaConfig.faceSkip);

        MediaConfigsForIJK.getInstance().setUseWeilaDec(mediaConfig.use_vila_decode);
        MediaConfigsForIJK.getInstance().setUseWeilaEnc(mediaConfig.use_vila_encode);
        MediaConfigsForIJK.getInstance().setNcDynamicAndType(mediaConfig.use_nc_dynamic, mediaConfig.use_nc_vad_sc);
        MediaConfigsForIJK.getInstance().setUseCameraSelectFps(mediaConfig.use_camera_selectFps);
        MediaConfigsForIJK.getInstance().setCameraFpsThreshold(mediaConfig.camera_fps_threshold);
        MediaConfigsForIJK.getInstance().setUseCameraRecordHit(mediaConfig.use_camera_recordhit);
        MediaConfigsForIJK.getInstance().setEnableMomortcRobust(mediaConfig.enable_momortc_robust);
        MediaConfigsForIJK.getInstance().setUseSox(mediaConfig.use_sox);
        // Base marker is passed before high marker, so the defaults give setPushDrop(0, 2000,
        // 15000).
        MediaConfigsForIJK.getInstance().setPushDrop(mediaConfig.enablePushDrop, mediaConfig.pushDropBaseMarker, mediaConfig.pushDropHighMarker);
        MediaConfigsForIJK.getInstance().setUseMmrtcHighAudioQualityLevel(mediaConfig.use_mmrtc_HighAudioQualityLevel);

        MediaConfigsForIJK.getInstance().setEncodeB_ijk(mediaConfig.enable_b_encode);
        MediaConfigsForIJK.getInstance().setEnable_debuglog(mediaConfig.enableDebugLogUpload);
        // Only the exact value 1 enables it; 0, 2 or any other value passes false.
        MediaConfigsForIJK.getInstance().setEnable_tx_audio_media_headset( 1 == mediaConfig.tx_audio_media_headset);
        MediaConfigsForIJK.getInstance().set_agora_media_headsest(mediaConfig.agora_audio_media_headset);

        // The agora headset flag is passed a second time, here to the audio-profile setter, so
        // both settings follow the same value.
        MediaConfigsForIJK.getInstance().setAgoraAudioprofile(mediaConfig.agora_audio_media_headset);
    }

    /**
     * Private so the holder's instance is the only one.
     */
    private Utils() {
    }

    // 解析房间配置
    public RoomConfig parseRoomConfigJson(String jsonInfo){
        // Returned unchanged when the envelope is rejected or the text fails to parse.
        RoomConfig roomConfig = new RoomConfig();

        // Of the calls below only the JSONObject constructor throws JSONException; it is
        // swallowed, so malformed text yields a RoomConfig holding only defaults.
        try{
            JSONObject result = new JSONObject(jsonInfo);
            // Logs the whole response before any checks, rejected ones included.
            MediaDebugLog.d(TAG, result.toString());

            JSONObject jsonData = null;

            // Envelope gate: "em" must equal "OK" exactly, case included, and "data" must exist;
            // otherwise no field is read.
            if(result.has("em") && "OK".equals(result.optString("em")) && result.has("data")){
                jsonData = result.optJSONObject("data");

                MediaDebugLog.d(TAG, "data " + jsonData.toString());

                if (jsonData.has("push_config")) {
                    JSONObject push_config = jsonData.optJSONObject("push_config");

                    if (push_config != null && push_config.has("push_drop")) {
                        JSONArray push_drop_array = push_config.optJSONArray("push_drop");
                        // push_drop is positional: indices 0, 1, 2 then 4 to 7, with index 3 not
                        // read. optInt returns 0 for a missing slot, so [1,3000,12000] gives
                        // enable 1, base 3000, high 12000 and sets the other four fields to 0.
                        roomConfig.policyDropFrameEnable = push_drop_array.optInt(0);
                        roomConfig.policyDropFrameBaseMarker = push_drop_array.optInt(1);
                        roomConfig.policyDropFrameHighMarker = push_drop_array.optInt(2);
                        roomConfig.policyVideoDynamicScaling = push_drop_array.optInt(4);
                        roomConfig.policyBufferCheckCount = push_drop_array.optInt(5);
                        roomConfig.levelChangeMax = push_drop_array.optInt(6);
                        roomConfig.levelChangeScaling = push_drop_array.optInt(7);
                    }
                }

                // 拉流配置
                if (jsonData.has("pull_config")) {
                    JSONObject  pull_config = jsonData.optJSONObject("pull_config");
                    // Kept as JSON text; it is not split into fields here.
                    roomConfig.pullConfig  = pull_config.toString();
                }
            }

        }catch (JSONException e){
        }
        return roomConfig;
    }

    // 解析指标配置的json返回
    public MediaConfigResultFromJson parseJson(String jsonInfo, boolean needSave) {
        // Starts from field defaults; this object is returned even when parsing fails or the
        // envelope is rejected.
        MediaConfigResultFromJson mediaConfig = new MediaConfigResultFromJson();
        try {
            JSONObject result = new JSONObject(jsonInfo);

            JSONObject jsonData = null;
            JSONObject comm_config = null;
            // Same envelope gate as parseRoomConfigJson; each section below is optional and
            // checked on its own.
            if(result.has("em") && "OK".equals(result.optString("em")) && result.has("data")){
                jsonData = result.optJSONObject("data");

                if(jsonData != null && jsonData.has("comm_config")){
                    comm_config = jsonData.optJSONObject("comm_config");
                    mediaConfig.enable_roomconfig = comm_config.optInt("enable_roomconfig",0);
                    mediaConfig.enable_medialog   = comm_config.optInt("enable_medialog", 1);
                }

                if (jsonData != null && jsonData.has("push_config")) {
                    JSONObject push_config = jsonData.optJSONObject("push_config");
                    if (push_config != null && push_config.has("push_drop")) {
                        JSONArray push_drop_array = push_config.optJSONArray("push_drop");
                        // Same positional mapping as parseRoomConfigJson, including zeros for a
                        // short array.
                        mediaConfig.policyDropFrameEnable = push_drop_array.optInt(0);
                        mediaConfig.policyDropFrameBaseMarker = push_drop_array.optInt(1);
                        mediaConfig.policyDropFrameHighMarker = push_drop_array.optInt(2);
                        mediaConfig.policyVideoDynamicScaling = push_drop_array.optInt(4);
                        mediaConfig.policyBufferCheckCount = push_drop_array.optInt(5);
                        mediaConfig.levelChangeMax = push_drop_array.optInt(6);
                        mediaConfig.levelChangeScaling = push_drop_array.optInt(7);
                    }

                    if (push_config != null && push_config.has("beauty_config")) {
                        JSONArray push_drop_array = push_config.optJSONArray("beauty_config");
                        // Unlike push_drop, each slot names its field default, so [1] sets
                        // use_new_whiten to 1 and keeps usm_value_sharp 7, usm_value_saturation
                        // 110 and faceSkip 1.
                        mediaConfig.use_new_whiten = push_drop_array.optInt(0, 0);
                        mediaConfig.usm_enable = push_drop_array.optInt(1, 0);
                        mediaConfig.usm_value_sharp = push_drop_array.optInt(2, 7);
                        mediaConfig.usm_value_saturation = push_drop_array.optInt(3, 110);
                        mediaConfig.nouse = push_drop_array.optInt(4, 0);
                        mediaConfig.faceSkip = push_drop_array.optInt(5, 1);
                    }

                    if (push_config != null && push_config.has("disable_ans")) {
                        JSONArray push_drop_array = push_config.optJSONArray("disable_ans");
                        // Covers disable_ans being present but not an array, which makes
                        // optJSONArray return null.
                        if(push_drop_array != null) {
                            mediaConfig.disable_ans_momo0 = push_drop_array.optInt(0, 0);
                            mediaConfig.disable_ans_agora1 = push_drop_array.optInt(1, 0);
                            mediaConfig.disable_ans_weila2 = push_drop_array.optInt(2, 0);
                            mediaConfig.disable_ans_tx3 = push_drop_array.optInt(3, 0);
                        }
                    }

                    if (push_config != null && push_config.has("comm_parms")) {
                        JSONArray push_drop_array = push_config.optJSONArray("comm_parms");
                        if(push_drop_array != null) {
                            // Slots 0 to 8 fall back to 0; slots 9 to 12 carry explicit defaults
                            // matching the field initializers.
                            mediaConfig.use_vila_decode = push_drop_array.optInt(0);
                            mediaConfig.use_vila_encode = push_drop_array.optInt(1);
                            mediaConfig.use_nc_dynamic = push_drop_array.optInt(2);
                            mediaConfig.use_nc_vad_sc = push_drop_array.optInt(3);
                            mediaConfig.use_mmrtc_HighAudioQualityLevel = push_drop_array.optInt(4);
                            mediaConfig.use_camera_selectFps = push_drop_array.optInt(5);
                            mediaConfig.camera_fps_threshold = push_drop_array.optInt(6);
                            mediaConfig.use_sox = push_drop_array.optInt(7);
                            mediaConfig.use_camera_recordhit = push_drop_array.optInt(8);
                            mediaConfig.enable_momortc_robust = push_drop_array.optInt(9, 1);
                            mediaConfig.enablePushDrop = push_drop_array.optInt(10, 0);
                            // Index 11 is the high marker and index 12 the base, so an array
                            // ending in 1, 20000, 3000 enables push drop with high 20000 and base
                            // 3000.
                            mediaConfig.pushDropHighMarker = push_drop_array.optInt(11, 15000);
                            mediaConfig.pushDropBaseMarker = push_drop_array.optInt(12, 2000);
                        }
                    }

                    if (push_config != null && push_config.has("enable_B_encode")) {
                        // The JSON key has a capital B while the field name is lower case.
                        mediaConfig.enable_b_encode = push_config.optInt("enable_B_encode");
                    }

                    if (push_config != null) {
                        if(push_config.has("enable_audio_media_headset")) {
                            // The key enable_audio_media_headset fills the agora field; the tx
                            // field has its own key below.
                            mediaConfig.agora_audio_media_headset = push_config.optInt("enable_audio_media_headset");
                        }

                        if(push_config.has("enable_tx_audio_media_headset")) {
                            mediaConfig.tx_audio_media_headset = push_config.optInt("enable_tx_audio_media_headset");
                        }
                    }
                }

                // 日志上报
                if(jsonData != null && jsonData.has("log_config")){
                    // log_config holds three optional arrays; the one under "comm" feeds the retry
                    // and debug-log settings.
                    JSONObject logJson = jsonData.optJSONObject("log_config");
                    JSONArray push = logJson.optJSONArray("push");
                    JSONArray pull = logJson.optJSONArray("pull");
                    JSONArray upload = logJson.optJSONArray("comm");

                    if(push != null){
                        // Slot 0 is a batch size in messages and slot 1 an interval in ms: [10,
                        // 3000] gives 10 and 3000, while a one-element array keeps the 5000 ms
                        // default.
                        mediaConfig.pushWatchPackageSize = push.optInt(0, 6);
                        mediaConfig.pushWatchInterval    = push.optInt(1, 5 * 1000);
                        MediaDebugLog.d(TAG, "push_log: " + push.toString());
                    }

                    if(pull != null){
                        mediaConfig.pullWatchPackageSize = pull.optInt(0, 6);
                        mediaConfig.pullWatchInterval    = pull.optInt(1, 60 * 1000);
                    }

                    if(upload != null){
                        // Slot order: slaLogUpload, retryListSize, retryInterval in ms,
                        // okhttpRetryCount, enableDebugLogUpload.
                        mediaConfig.slaLogUpload = upload.optInt(0, 0);
                        mediaConfig.retryListSize = upload.optInt(1, 0); // 0：不支持重试
                        mediaConfig.retryInterval = upload.optInt(2, 5000);
                        mediaConfig.okhttpRetryCount = upload.optInt(3, 0);
                        mediaConfig.enableDebugLogUpload = upload.optInt(4, 1);
                    }
                }

                // 拉流配置
                if (jsonData != null && jsonData.has("pull_config")) {
                    JSONObject  pull_config = jsonData.optJSONObject("pull_config");
                    // Stored as JSON text, as in parseRoomConfigJson.
                    mediaConfig.pullConfig  = pull_config.toString();
                }

                // Reached only when the envelope passed and no exception was thrown, so a rejected
                // response never changes the singleton through this call.
                if(needSave) {
                    updateMediaConfigsForIJKByMediaConfig(mediaConfig);
                }
            }
        } catch (JSONException e) {
        }

        // Runs on every path, so even a rejected or malformed response pushes okhttpRetryCount
        // into the singleton, resetting it to the default 0; with needSave true it repeats the
        // value just set.
        MediaConfigsForIJK.getInstance().setOkhttpRetryCount(mediaConfig.okhttpRetryCount);

        return mediaConfig;
    }
}
