/*
 * Holds one process-wide set of media settings and parses a JSON config string into it. The only
 * instance comes from getInstance; callers pass server JSON to updateConfigs, and other code reads
 * the resulting values through getters or overrides them with public setters. Each parse first
 * resets a few fields. It then overwrites only what the JSON contains, except for a group of keys
 * read without a presence check, which fall back to fixed defaults. Besides the config values it
 * keeps a list of bitrate-to-resolution steps, sorted from highest bitrate down, and a local-clock
 * offset used to estimate server (NTP) time.
 */
package com.talvetra.medialog;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收RTC和后台下发配置
 */
public final class MediaConfigsForIJK {
    //使用微吧解码,取从cconfigs 获取的,默认0
    private int use_vila_decode = 0;
    //使用微吧编码,取从cconfigs 获取的,默认0
    private int use_vila_encode = 0;
    //使用智能语音降噪,取从cconfigs 获取的,默认0 1打开 0关闭
    private int use_nc_dynamic = 0;
    //使用智能语音降噪,压低音量类型,0 表示降噪的同时，信号衰减小于xdb   1 表示降噪的同时，输出信号能量等于输入信号能量的xxdb,默认0 1打开 0关闭
    private int use_nc_vad_sc = 0;
    //使用mmrtc高质量模式
    private int use_mmrtc_HighAudioQualityLevel = 0;
    //使用mmrtc立体声采集
    private int use_mmrtc_steroCapture = 0;
    //使用精确选择相机的帧率
    private int use_camera_selectFps = 0;
    //设置单独的阈值
    private int camera_fps_threshold = 0;
    //使用sox变声算法
    private int use_sox = 0;
    //使用微吧录屏
    private int use_camera_recordhit = 0;
    //忽略信道状况
    private int igoreSaine = 0;
    //是否关闭 ijk ANS
    private int disable_ans_momo0 = 0;
    //是否关闭agora ANS
    private int disable_ans_agora1 = 0;
    //是否关闭vila ANS
    private int disable_ans_weila2 = 0;
    //是否关闭腾讯ANS
    private int disable_ans_tx3 = 0;
    //是否启用声网流量控制策略 0 不启动，1 启动
    private int agora_min_bitrate_enable = 0;
    //声网基于原始码率的控制， range [1，100]
    private int agora_min_bitrate_percent = 0;
    //声网CVO模式下用于确定上报帧为push或watch部分的大小，此值必须>0才有用
    private int agora_pushwatch_sendsize0 = 0;

    /**
     * Changed only through setOkhttpRetryCount, which ignores negative values, so this stays at
     * zero or above.
     */
    private int okhttp_retry_count = 0;
    private int tanscode_aBitrate = 0;
    //ijk场景下AAC编码starnard参数
    private int aac_ijk = 0;
    //声网场景下AAC编码starnard参数
    private int aac_agora = 0;
    //腾讯场景下AAC编码starnard参数
    private int aac_tx = 0;
    //微吧场景下AAC编码starnard参数
    private int aac_weila = 0;
    //RTC场景下AAC编码starnard参数
    private int aac_mmrtc = 0;
    //ijk场景下是否编码B帧
    private int enable_B_encode_ijk = 0;
    /**
     * Filled from positions 0 to 3 of the "rtc_encode_B" array, in the order agora, weila, tx,
     * mmrtc; a missing position becomes 0.
     */
    private int encodeB_agora = 0;
    private int encodeB_weila = 0;
    private int encodeB_tx = 0;
    private int encodeB_mmrtc = 0;
    //声网场景音频编码质量
    private int agora_audioprofile = 1;

    //是否使用新的美颜
    private int use_new_whiten = -1;
    //USM锐化/饱和度/对比度开关
    private int usm_enable = 0;
    /**
     * These defaults hold only until a "beauty_config.use_usm" array arrives. After that each
     * value is the array's integer divided by 100, so 70 becomes 0.7f, and a missing position
     * becomes 0.0f.
     */
    private float usm_value_sharp = 0.7f;
    private float usm_value_saturation = 1.2f;
    private float usm_value_contrast = 1.1f;

    /**
     * Parsing sets this from "beauty_config.faceSkip" with a fallback of 1, so a beauty_config
     * without that key puts it back to 1.
     */
    private int faceSkip = 1;//默认跳帧处理
    //是否使用lut 1，0
    private int lut_enable = 0;
    //lut模板强度 0-1
    private float lut_scale_value = 1.0f;
    //lut模板资源路径
    private String lut_url;

    //声网耳麦配置，默认1
    private int enable_audio_media_headset = 1;

    //微吧耳麦
    private int enable_weila_audio_media_headset = 0;
    /**
     * Read on every parse without a presence check, so a config that lacks the key sets this back
     * to 0.
     */
    private int adapt_denoise_level = 0;

    private int system_fps = 0;

    //直播问题日志上报
    private int media_im_log_enable = 0;

    /**
     * Replaced with a new object on each parse that has a "cv_config" object, and set to null when
     * it does not, so callers of getCv_config must handle null.
     */
    private MediaCVConfig cv_config;

    private Cam cam;

    /**
     * Read with a fallback of 1 on every parse, so a missing key resets it to 1.
     */
    private int agora_connect_times = 1;

    private int enable_debuglog = 1;

    /*SLA配置参数*/
    //弹幕播放起播队列
    private int expandCount = 3;
    //卡顿时扩充多少弹幕
    private int expandCartonCount = 1;

    /*
    * VBR模式
    * */
    private boolean enableWeilaVBR = true;
    //设置是否进行码率最小值控制
    private boolean enableVBRLimit = false;
    /*
     * 码率步长
     * */
    private int adapt_br_step = -1;
    /*
     * 码率最小值
     * */
    private int adapt_br_min = -1;
    /*
    * 帧率最小值
    * */
    private int adapt_fr_min = -1;

    /**
     * Null means no "quic_sender_info" was received; hasProxyConfig tests exactly this. Once set,
     * reset does not clear it.
     */
    private String mQuicProxyConfig = null;
    private int quic_adapt_br_min = -1;

    private boolean enableV3LogReport = true;

    private boolean mUseWeilaDec = false;
    private boolean mUseWeilaEnc = false;

    private boolean enable_tx_audio_media_headset = false;

    //弱网动态调节的实验性开关
    private int enable_audio_high_quality = 0;
    //聊天室动态码率调节开关
    private int enable_momortc_robust = 1;

    /**
     * Filled from positions 10 to 12 of "comm_parms". When an array is present but shorter, these
     * fall back to 0, 15000 and 2000, the same values as their defaults here.
     */
    private int enablePushDrop = 0;
    private int pushDropHighMarker = 15000;
    private int pushDropBaseMarker = 2000;

    /**
     * 根据页面配置接口更新配置参数
     */
    public void updateConfigs(String configJson) {
        // Every update runs the shared parser with 0 as the type tag, and that tag only appears in
        // the log lines.
        configDataProcess(configJson, 0);
    }

    /**
     * One step of the adaptive size table: a bitrate with the width and height to use for it. The
     * class is not static, so each item is tied to the enclosing singleton. Its natural order is
     * by bitrate, highest first.
     */
    public class AdaptSizeItem implements Comparable<AdaptSizeItem> {
        public Integer br;
        public int w;
        public int h;

        public AdaptSizeItem(int br, int w, int h) {
            this.br = br;
            this.w = w;
            this.h = h;
        }

        @NonNull
        @Override
        public String toString() {
            return "AdaptSizeItem{" +
                    "br=" + br +
                    ", w=" + w +
                    ", h=" + h +
                    '}';
        }


        @Override
        public int compareTo(@NonNull AdaptSizeItem o) {
            // The arguments are swapped, so sorting gives descending bitrate: items with br 800,
            // 1500 and 500 sort to 1500, 800, 500. Both sides unbox Integer values, which come
            // from int constructor arguments.
            return o.getBr().compareTo(this.getBr());
        }

        public Integer getBr() {
            return br;
        }

        public int getW() {
            return w;
        }

        public int getH() {
            return h;
        }
    }

    /**
     * Filled only while empty, so the first config carrying a non-empty "adapt_size" array fixes
     * the table for the life of the process. The getter returns this same list, not a copy.
     */
    private List<AdaptSizeItem> mAdaptSizeList = new ArrayList<>();

    /**
     * mNtpUpdateTimeMs is the estimated server time at the last sync, and 0 means never synced.
     * ntpDeltMs is local time minus server time, subtracted from the local clock to estimate
     * server time.
     */
    private long mNtpUpdateTimeMs = 0;
    private long ntpDeltMs = 0;

    //默认60分钟
    private long refreshTimeDeltMs = 60 * 60 * 1000L;

    /**
     * These defaults change only through their setters; the JSON parser never touches them.
     */
    private int pushWatchPackageSize = 6;
    private int pushWatchInterval = 5000;
    private int pullWatchPackageSize = 6;
    private int pullWatchInterval = 60000;
    private int retryListSize = 0;
    private int retryInterval = 5000;

    /**
     * Parses one config string into the fields, key by key, logging what it reads under the
     * "configdata" tag. Most blocks run only if their key is present, so fields from earlier
     * parses survive when a key is absent. A JSONException, from malformed text or a wrong value
     * type read with getInt or getJSONArray, ends parsing at that point. Values already assigned,
     * and the reset, stay in effect.
     */
    private void configDataProcess(String configJson, int sdkType) {
        // Runs before any parsing, so the reset fields are cleared even when the JSON turns out to
        // be malformed.
        reset();
        MediaDebugLog.d("configdata", sdkType + " configJson " + configJson);
        try {
            // Throws JSONException for text that is not a JSON object, which skips every block
            // below.
            JSONObject jsonObj = new JSONObject(configJson);
            // Only the integer 1 turns VBR on; any other number turns it off. A non-numeric value
            // makes getInt throw and ends the parse.
            if (jsonObj.has("enableVBR")) {
                int enable = jsonObj.getInt("enableVBR");
                MediaDebugLog.d("configdata", sdkType + " enableVBR " + enable);
                setEnableWeilaVBR(enable == 1? true : false);
            }

            if (jsonObj.has("enable_vbr_limit")) {
                int enable = jsonObj.getInt("enable_vbr_limit");
                MediaDebugLog.d("devtag", sdkType + " enable_vbr_limit " + enable);
                setEnableVBRLimit(enable == 1? true : false);
            }

            if (jsonObj.has("adapt_br_step")) {
                int adapt_br_step = jsonObj.getInt("adapt_br_step");
                MediaDebugLog.d("configdata", sdkType + " adapt_br_step " + adapt_br_step);
                setAdapt_br_step(adapt_br_step);
            }

            if (jsonObj.has("adapt_br_min")) {
                int adapt_br_min = jsonObj.getInt("adapt_br_min");
                MediaDebugLog.d("configdata", sdkType + " adapt_br_min " + adapt_br_min);
                setAdapt_br_min(adapt_br_min);
            }

            if (jsonObj.has("adapt_fr_min")) {
                int adapt_fr_min = jsonObj.getInt("adapt_fr_min");
                MediaDebugLog.d("configdata", sdkType + " adapt_fr_min " + adapt_fr_min);
                setAdapt_fr_min(adapt_fr_min);
            }

            if (jsonObj.has("quic_sender_info")) {
                String config = jsonObj.getString("quic_sender_info");
                setProxyConfig(config);
            }

            // Applied only when both keys exist. Both are read as strings and parsed as integers,
            // and only the minimum bitrate is kept; that is what hasProxyAdaptConfig later tests.
            if (jsonObj.has("quic_adapt_br_min") && jsonObj.has("enable_quic_push_bitrate_change")) {
                setProxyAdaptConfig(Integer.parseInt(jsonObj.getString("quic_adapt_br_min")),
                        Integer.parseInt(jsonObj.getString("enable_quic_push_bitrate_change"))
                );
            }

            // Skipped when the table already has items. So a second config cannot replace it, but
            // an empty array leaves it empty and a later config can still fill it.
            if (jsonObj.has("adapt_size")) {
                if (isAdaptSizeListEmpty()) {
                    JSONArray arraySize = jsonObj.getJSONArray("adapt_size");
                    MediaDebugLog.d("configdata", "player adapt_size " + arraySize.length());
                    for (int i = 0; i < arraySize.length(); i++) {
                        // A missing "br", "width" or "height" becomes -1, and such items are still
                        // added to the table.
                        int br = arraySize.getJSONObject(i).optInt("br", -1);
                        int w = arraySize.getJSONObject(i).optInt("width", -1);
                        int h = arraySize.getJSONObject(i).optInt("height", -1);
                        addAdaptSizeItem(br, w, h);
                        MediaDebugLog.d("configdata", "br " + br + " w " + w + " h " + h);
                    }
                    // Sorted once after all items are added, so readers of getAdaptSizeList see
                    // descending bitrate.
                    sortAdaptSizeList();
                }
            }


            // use_new_whiten is read with optInt and no fallback given, so a beauty_config without
            // that key sets it to 0, not to its field default of -1.
            if (jsonObj.has("beauty_config")) {
                JSONObject beauty_config = jsonObj.optJSONObject("beauty_config");
                use_new_whiten = beauty_config.optInt("use_new_whiten");
                JSONArray use_usm = beauty_config.optJSONArray("use_usm");
                if (use_usm != null) {
                    usm_enable = use_usm.optInt(0);
                    // Scales percent integers to factors, for example 70 gives 0.7f sharpness and
                    // 120 gives 1.2f saturation. optInt truncates any fractional value before the
                    // division.
                    usm_value_sharp = use_usm.optInt(1) / 100.0f;
                    usm_value_saturation = use_usm.optInt(2) / 100.0f;
                    usm_value_contrast = use_usm.optInt(3) / 100.0f;
                    MediaDebugLog.d("configdata", "beauty_config " + use_usm.toString() + "/" + usm_enable + "/" + usm_value_sharp + "/" + usm_value_saturation + "/" + usm_value_contrast);
                } else {
                    MediaDebugLog.d("configdata", "beauty_config no usm");
                }
                faceSkip = beauty_config.optInt("faceSkip", 1);

                JSONObject use_lut = beauty_config.optJSONObject("use_lut");
                if (use_lut != null) {
                    lut_enable = use_lut.optInt("enable");
                    lut_url = use_lut.optString("lut_url");
                }
                JSONObject use_filter_scale = beauty_config.optJSONObject("use_filter_scale");
                if (use_filter_scale != null) {
                    // The "lut" percent becomes a 0-to-1 strength, so 80 gives 0.8f; a
                    // use_filter_scale object without "lut" gives 0.0f.
                    lut_scale_value = use_filter_scale.optInt("lut") / 100.0f;
                }
            }

            // A positional array: indexes 0 to 8 map to the fields in the order of the assignments
            // below. Any missing index gives 0, except the later ones that pass their own
            // fallback.
            if (jsonObj.has("comm_parms")) {
                JSONArray comm_parms = jsonObj.optJSONArray("comm_parms");
                if (comm_parms != null) {
                    use_vila_decode = comm_parms.optInt(0);
                    use_vila_encode = comm_parms.optInt(1);
                    use_nc_dynamic = comm_parms.optInt(2);
                    use_nc_vad_sc = comm_parms.optInt(3);
                    use_mmrtc_HighAudioQualityLevel = comm_parms.optInt(4);
                    use_camera_selectFps = comm_parms.optInt(5);
                    camera_fps_threshold = comm_parms.optInt(6);
                    use_sox = comm_parms.optInt(7);
                    use_camera_recordhit = comm_parms.optInt(8);
                    //聊天室鲁棒性模式动态调节
                    enable_momortc_robust = comm_parms.optInt(9, 1);
                    enablePushDrop = comm_parms.optInt(10, 0);
                    pushDropHighMarker = comm_parms.optInt(11, 15000);
                    pushDropBaseMarker = comm_parms.optInt(12, 2000);
                    MediaDebugLog.d("configdata", "comm_parms " + comm_parms.toString());
                    MediaDebugLog.d("configdata", "comm_parms " + use_vila_decode + "/" + use_vila_encode + "/" + use_nc_dynamic + "/" + use_nc_vad_sc);
                } else {
                    MediaDebugLog.d("configdata", "comm_parms no comm_parms");
                }
            }
            // Positions 0 to 3 are the ijk, agora, weila and tx switches in that order; only the
            // value 1 disables the matching ANS, as the isDisableAns getters check.
            if (jsonObj.has("disable_ans")) {
                JSONArray disable_ans = jsonObj.optJSONArray("disable_ans");
                if (disable_ans != null) {
                    disable_ans_momo0 = disable_ans.optInt(0, 0);
                    disable_ans_agora1 = disable_ans.optInt(1, 0);
                    disable_ans_weila2 = disable_ans.optInt(2, 0);
                    disable_ans_tx3 = disable_ans.optInt(3, 0);
                    MediaDebugLog.d("configdata", "disable_ans " + disable_ans.toString());
                }
            }
            // Position 0 is the startup queue length and position 1 the stall extension; missing
            // entries restore 3 and 1.
            if (jsonObj.has("sla_parms")) {
                JSONArray sla_parms = jsonObj.optJSONArray("sla_parms");
                if (sla_parms != null) {
                    expandCount = sla_parms.optInt(0, 3);
                    expandCartonCount = sla_parms.optInt(1, 1);
                    MediaDebugLog.d("configdata", "sla_parms " + sla_parms.toString());
                }
            }
            if (jsonObj.has("agora_minkbs")) {
                JSONArray agora_minkbs = jsonObj.optJSONArray("agora_minkbs");
                if (agora_minkbs != null) {
                    agora_min_bitrate_enable = agora_minkbs.optInt(0, 0);
                    // A present array without a second entry gives 100 percent. That is inside
                    // [1,100], so the strategy then follows the enable flag alone.
                    agora_min_bitrate_percent = agora_minkbs.optInt(1, 100);
                    MediaDebugLog.d("configdata", "agora_minkbs " + agora_minkbs.toString());
                    MediaDebugLog.d("configdata", "agora_minkbs " + agora_min_bitrate_enable + "/" + agora_min_bitrate_percent);
                } else {
                    MediaDebugLog.d("configdata", "agora_minkbs no agora_minkbs");
                }
            }

            if (jsonObj.has("agora_pushwatch_sendsize0")) {
                JSONArray agora_pushwatch_sendsize0 = jsonObj.optJSONArray("agora_pushwatch_sendsize0");
                if (agora_pushwatch_sendsize0 != null) {
                    // The qualifier is needed because the local array has the same name as the
                    // field.
                    this.agora_pushwatch_sendsize0 = agora_pushwatch_sendsize0.optInt(0, 0);
                    MediaDebugLog.d("configdata", "agora_pushwatch_sendsize0 " + agora_pushwatch_sendsize0.toString());
                }
            }
            if (jsonObj.has("tanscode_aBitrate")) {
                tanscode_aBitrate = jsonObj.optInt("tanscode_aBitrate", 0);
            }
            if (jsonObj.has("agora_audioprofile")) {
                agora_audioprofile = jsonObj.optInt("agora_audioprofile", 1);
            }
            // Positions 0 to 4 map to ijk, agora, tx, weila and mmrtc; note that tx comes before
            // weila in this array.
            if (jsonObj.has("aac_profile")) {
                JSONArray aac_profile = jsonObj.optJSONArray("aac_profile");
                if (aac_profile != null) {
                    aac_ijk = aac_profile.optInt(0, 0);
                    aac_agora = aac_profile.optInt(1, 0);
                    aac_tx = aac_profile.optInt(2, 0);
                    aac_weila = aac_profile.optInt(3, 0);
                    aac_mmrtc = aac_profile.optInt(4, 0);
                    MediaDebugLog.d("configdata", "aac_profile " + aac_profile.toString());
                }
            }
            if (jsonObj.has("rtc_encode_B")) {
                JSONArray rtc_encode_B = jsonObj.optJSONArray("rtc_encode_B");
                if (rtc_encode_B != null) {
                    encodeB_agora = rtc_encode_B.optInt(0, 0);
                    encodeB_weila = rtc_encode_B.optInt(1, 0);
                    encodeB_tx = rtc_encode_B.optInt(2, 0);
                    encodeB_mmrtc = rtc_encode_B.optInt(3, 0);
                }
            }
            // getInt throws on a non-numeric value, which ends the parse here and skips every key
            // below.
            if (jsonObj.has("enable_B_encode")) {
                int enableB = jsonObj.getInt("enable_B_encode");
                MediaDebugLog.d("configdata", sdkType + " enableB " + enableB);
                setEncodeB_ijk(enableB);
            }
            // These four keys are read unconditionally, so a config lacking them resets each to
            // its fallback: 0, 1, 0 and 1.
            enable_audio_high_quality = jsonObj.optInt("enable_audio_high_quality");//动态调整音频音质
            enable_audio_media_headset = jsonObj.optInt("enable_audio_media_headset", 1);//动态调整采集麦开关
            adapt_denoise_level = jsonObj.optInt("adapt_denoise_level");//动态调整动态降噪程度
            agora_connect_times = jsonObj.optInt("agora_connect_times", 1);     //声网连接次数
            if (jsonObj.has("enable_weila_audio_media_headset")) {
                enable_weila_audio_media_headset = jsonObj.optInt("enable_weila_audio_media_headset");
            }
            if (jsonObj.has("media_im_log_enable")) {
                media_im_log_enable = jsonObj.optInt("media_im_log_enable");
            }
            // A fresh config object is installed before its fields are set, so any reader holding
            // the old reference keeps the old values.
            JSONObject cv_config_obj = jsonObj.optJSONObject("cv_config");
            if (cv_config_obj != null) {
                MediaCVConfig config = new MediaCVConfig();
                setCv_config(config);
                config.setBusiness_type(cv_config_obj.optInt("business_type"));
                config.setFace_alignment_version(cv_config_obj.optInt("face_alignment_version"));
                config.setMax_faces(cv_config_obj.optInt("max_faces"));
                config.setPose_estimation_type(cv_config_obj.optInt("pose_estimation_type"));
                // optInt gives an integer percent that is stored as a float; the getter multiplies
                // it by 0.01, so 80 reads back as 0.8f.
                config.setPose_stable_coef(cv_config_obj.optInt("pose_stable_coef"));
                config.setNpd_accelerate(cv_config_obj.optBoolean("npd_accelerate"));
                config.setUse_npd(cv_config_obj.optBoolean("use_npd"));
                config.setUse_mix(cv_config_obj.optBoolean("use_mix"));
                config.setEnable_expression(cv_config_obj.optBoolean("enable_expression"));
                config.setEnable_eye_classify(cv_config_obj.optBoolean("enable_eye_classify"));
                config.setEnable_beauty(cv_config_obj.optBoolean("enable_beauty"));
                config.setEnable_skin(cv_config_obj.optBoolean("enable_skin"));
                config.setEnable_face_warp_gradual(cv_config_obj.optBoolean("enable_face_warp_gradual"));
                config.setFace_warp_gradual_thresh(cv_config_obj.optInt("face_warp_gradual_thresh"));
            } else {
                setCv_config(null);
            }
            // Read unconditionally: only the value 1 means system FPS is on, and a missing key
            // turns it off.
            system_fps = jsonObj.optInt("system_fps");

            // Like cv_config, a missing "cam" object clears the previous Cam to null.
            JSONObject cam_obj = jsonObj.optJSONObject("cam");
            if (cam_obj != null) {
                Cam cam = new Cam();
                setCam(cam);
                int enableCamera2 = cam_obj.optInt("enableCamera2");
                // An omitted "cameraFps" falls back to 20; enableCamera2 is true only when the
                // value is exactly 1.
                int cameraFps = cam_obj.optInt("cameraFps", 20);
                cam.setEnableCamera2(enableCamera2 == 1);
                cam.cameraFps = cameraFps;
            } else {
                setCam(null);
            }

            // Guarded by has(), so the previous value stays when the key is absent; only the
            // integer 1 enables it.
            if (jsonObj.has("enable_tx_audio_media_headset")) {
                boolean enable = jsonObj.optInt("enable_tx_audio_media_headset", 0) == 1;
                setEnable_tx_audio_media_headset(enable);
            }

        } catch (JSONException e) {
        }
    }

    /**
     * Clears only this subset of fields before each parse, leaving every other field at its
     * earlier value unless the new JSON sets it. The agora percent goes to 0 here, so
     * getAgoraMinBitrate returns false until a config supplies a valid percent again.
     */
    private void reset() {
        use_vila_decode = 0;
        use_vila_encode = 0;
        use_nc_dynamic = 0;
        use_nc_vad_sc = 0;
        system_fps = 0;
        agora_min_bitrate_enable = 0;
        agora_min_bitrate_percent = 0;
        agora_pushwatch_sendsize0 = 0;
        use_mmrtc_HighAudioQualityLevel = 0;
        use_mmrtc_steroCapture = 0;
    }

    /**
     * Uses AdaptSizeItem's reversed order, then logs each item so the final table can be checked
     * in the debug log.
     */
    private void sortAdaptSizeList() {
        Collections.sort(mAdaptSizeList);
        for (AdaptSizeItem item : mAdaptSizeList) {
            MediaDebugLog.d("configdata", item.toString());
        }
    }

    /**
     * 获取agora  minkbs 参数决定是否开启agora流量控制策略
     */
    public boolean getAgoraMinBitrate() {
        // Returns true only when the enable flag is 1 and the percent is in [1,100]. For example,
        // enable 1 with percent 0 (the value after reset) gives false.
        if (agora_min_bitrate_percent >= 1 && agora_min_bitrate_percent <= 100) {
            if (agora_min_bitrate_enable == 1)
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    public String getProxyAdaptConfig(int maxBirate) {
        // Builds an object-like string with unquoted keys, for example
        // "{maxBitrate:1200,minBitrate:300}". It returns minBitrate:-1 when no QUIC minimum was
        // received.
        return "{maxBitrate:" + maxBirate + ",minBitrate:" + quic_adapt_br_min + "}";
    }

    /**
     * 设置agora  minkbs 参数决定是否开启agora流量控制策略
     */
    public void setAgoraMinBitrate(int enable, int percent) {
        agora_min_bitrate_enable = enable;
        agora_min_bitrate_percent = percent;
    }

    /**
     * 获取agora  minkbs 码率百分比, 超出[1,100]时返回1
     */
    public float getAgoraMinPercent() {
        if (agora_min_bitrate_percent >= 1 && agora_min_bitrate_percent <= 100) {
            // Converts the percent to a fraction, for example 60 gives 0.6f. Anything outside
            // [1,100], such as the reset value 0, gives 1.0f.
            return (float) agora_min_bitrate_percent / 100f;
        } else {
            return 1f;
        }
    }

    public boolean hasProxyConfig() {
        return mQuicProxyConfig != null;
    }

    public String getProxyConfig() {
        return mQuicProxyConfig;
    }

    public boolean hasProxyAdaptConfig() {
        // -1 is the unset marker, changed only when both QUIC keys appear in the same config.
        return quic_adapt_br_min != -1;
    }

    /**
     * 获取agora  sendsize0 息决定CVO模式下传输方式, 大于0表示CVO的watch帧和push帧分别打包发送
     */
    public int getAgoraPushwatchSendsize0() {
        return agora_pushwatch_sendsize0;
    }


    /**
     * 获取ijk场景下aac编码的profile类型
     */
    public int getAACProfileIjk() {
        return aac_ijk;
    }

    /**
     * 获取agora场景下aac编码的profile类型
     */
    public int getAACProfileAgora() {
        return aac_agora;
    }

    /**
     * 获取tx场景下aac编码的profile类型
     */
    public int getAACProfileTx() {
        return aac_tx;
    }

    /**
     * 获取weila场景下aac编码的profile类型
     */
    public int getAACProfileWeila() {
        return aac_weila;
    }

    /**
     * 获取RTC场景下aac编码的profile类型
     */
    public int getAACProfileRTC() {
        return aac_mmrtc;
    }

    /**
     * 设置ijk场景下是否启动编码B帧 1： 启动
     */
    public void setEncodeB_ijk(int enableB) {
        enable_B_encode_ijk = enableB;
    }

    /**
     * 获取ijk场景下是否使用编码B帧
     */
    public int getEncodeB_ijk() {
        return enable_B_encode_ijk;
    }

    /**
     * 获取agora场景下是否使用编码B帧
     */
    public int getEncodeB_agora() {
        return encodeB_agora;
    }

    /**
     * ijk使用声网耳麦模式
     *
     * @return bool
     */
    public boolean getEnableAudioMediaHeadset() {
        // True only for the value 1. Since parsing falls back to 1 when the key is absent, this is
        // true unless the config or the setter supplies another value.
        return enable_audio_media_headset == 1;
    }

    /**
     * vila 使用微吧耳麦模式
     *
     * @return bool
     */
    public boolean getEnableWeilaAudioMediaHeadSet() {
        return enable_weila_audio_media_headset == 1;
    }

    /**
     * 获取agora 音频编码质量
     */
    public int getAgoraAudioprofile() {
        return agora_audioprofile;
    }

    /**
     * 是否使用新的美颜
     */
    public int getUseNewWhiten() {
        return use_new_whiten;
    }

    /**
     * 使用微吧解码,取从cconfigs 获取的,默认0
     *
     * @return bool
     */
    public boolean getUseVilaDecode() {
        return use_vila_decode == 1;
    }

    /**
     * 使用微吧编码,取从cconfigs 获取的,默认0
     *
     * @return bool
     */
    public boolean getUseVilaEncode() {
        return use_vila_encode == 1;
    }

    /**
     * 忽略信道干扰配置
     *
     * @return bool
     */
    public boolean igoreSaine() {
        return igoreSaine == 1;
    }

    public boolean getUseNcDynamic() {
        return use_nc_dynamic == 1;
    }

    public int getUseNcType() {
        return use_nc_vad_sc;
    }

    public int getUseMmrtcHighAudioQualityLevel() {
        return use_mmrtc_HighAudioQualityLevel;
    }

    public boolean getUseMmrtcSteroCapture() {
        return use_mmrtc_steroCapture == 1;
    }

    public boolean getUseCameraSelectFps() {
        return use_camera_selectFps == 1;
    }

    public int getCameraFpsThreshold() {
        return camera_fps_threshold;
    }

    public boolean getUseSox() {
        return use_sox == 1;
    }

    public boolean getUseCameraRecordHit() {
        return use_camera_recordhit == 1;
    }

    public void setUseNewWhiten(int newWhiten) {
        use_new_whiten = newWhiten;
    }

    public void setUseWeilaDec(int useVilaDecode) {
        use_vila_decode = useVilaDecode;
    }

    public void setUseWeilaEnc(int useVilaEncode) {
        use_vila_encode = useVilaEncode;
    }

    public void setUseCameraSelectFps(int fps) {
        use_camera_selectFps = fps;
    }

    public void setCameraFpsThreshold(int fps) {
        camera_fps_threshold = fps;
    }

    public void setUseSox(int useSox) {
        use_sox = useSox;
    }

    public void setUseCameraRecordHit(int useCameraRecordHit) {
        use_camera_recordhit = useCameraRecordHit;
    }

    public void setUseMmrtcHighAudioQualityLevel(int use_mmrtc_HighAudioQualityLevel) {
        this.use_mmrtc_HighAudioQualityLevel = use_mmrtc_HighAudioQualityLevel;
    }

    public void setIgoreSaine(int igoreSaine) {
        this.igoreSaine = igoreSaine;
    }

    public void set_agora_media_headsest(int enable_audio_media_headset) {
        this.enable_audio_media_headset = enable_audio_media_headset;
    }

    public int getAgoraConnectTimes() {
        return agora_connect_times;
    }

    public int getEnable_debuglog() {
        return enable_debuglog;
    }

    public void setEnable_debuglog(int enable_debuglog) {
        this.enable_debuglog = enable_debuglog;
    }

    /***
     * 是否使用微吧美颜
     * @return bool
     */
    public boolean getUsmEnable() {
        // Any positive value counts as enabled, even values that none of the three specific checks
        // below accept.
        return usm_enable > 0;
    }

    /**
     * usm_enable acts as a combination code: 1 is saturation, 2 contrast, 3 saturation with
     * contrast, 4 sharpen, and 7 all three. Values 5 and 6 enable none of the three individual
     * effects.
     */
    public boolean isUsmSharpEnable() {
        return usm_enable == 4 || usm_enable == 7;
    }

    public boolean isUsmContrastEnable() {
        return usm_enable == 2 || usm_enable == 3 || usm_enable == 7;
    }

    public boolean isUsmSaturationEnable() {
        return usm_enable == 1 || usm_enable == 3 || usm_enable == 7;
    }

    public float getUsmSharp() {
        return usm_value_sharp;
    }

    public float getUsmSaturation() {
        return usm_value_saturation;
    }

    public void setUsmEnable(int usmEnable) {
        usm_enable = usmEnable;
    }

    public void setUsmValueSharp(float sharp) {
        usm_value_sharp = sharp;
    }

    public void setUsmValueSaturation(float saturation) {
        usm_value_saturation = saturation;
    }

    /**
     * 获取检测人脸跳帧
     */
    public int getFaceSkip() {
        return faceSkip;
    }

    /**
     * 设置检测人脸跳帧
     */
    public void setFaceSkip(int skip) {
        this.faceSkip = skip;
    }

    /***
     * 是否使用lut
     * @return bool
     */
    public boolean isLutEnable() {
        return lut_enable == 1;
    }

    public String getLutUrl() {
        return lut_url;
    }

    public float getLutScale() {
        return lut_scale_value;
    }

    public float getUsmContrast() {
        return usm_value_contrast;
    }

    public int getOkhttpRetryCount() {
        return okhttp_retry_count;
    }

    public void setOkhttpRetryCount(int retry) {
        // Negative counts are ignored, leaving the previous value.
        if (retry >= 0) {
            okhttp_retry_count = retry;
        }
    }

    public int getTanscodeAudioBitrate() {
        return tanscode_aBitrate;
    }

    public void setTanscodeAudioBitrate(int tanscode_aBitrate) {
        this.tanscode_aBitrate = tanscode_aBitrate;
    }

    public void setAgoraAudioprofile(int agora_audioprofile) {
        this.agora_audioprofile = agora_audioprofile;
    }

    /**
     * 获取是否启用直播问题日志上报
     */
    public int getMediaImLogEnable() {
        return media_im_log_enable;
    }

    /**
     * 获取声音增强档位,取值范围0,1,2
     */
    public int getAdaptDenoiseLevel() {
        return adapt_denoise_level;
    }

    /**
     * 获取是否启用系统FPS
     */
    public boolean isEnableSystemFPS() {
        return system_fps == 1;
    }

    /**
     * 设置是否启用系统FPS
     *
     * @param system_fps boolean
     */
    public void setEnableSystemFPS(boolean system_fps) {
        // Stored as 1 or 0 so that the parser's integer and this boolean setter share one field.
        if (system_fps)
            this.system_fps = 1;
        else
            this.system_fps = 0;
    }

    public MediaCVConfig getCv_config() {
        return cv_config;
    }

    public void setCv_config(MediaCVConfig cv_config) {
        this.cv_config = cv_config;
    }

    public Cam getCam() {
        return cam;
    }

    public void setCam(Cam cam) {
        this.cam = cam;
    }

    /**
     * 配置AppConfig
     */
    public void setDisableAns(int disable_ans_momo, int disable_ans_agora, int disable_ans_weila, int disable_ans_tencent) {
        this.disable_ans_momo0 = disable_ans_momo;//ijk
        this.disable_ans_agora1 = disable_ans_agora;//agora
        this.disable_ans_weila2 = disable_ans_weila;//weila
        this.disable_ans_tx3 = disable_ans_tencent;//tencent
    }

    /**
     * 是否关闭ijk ANS
     */
    public boolean isDisableAnsIJK() {
        return disable_ans_momo0 == 1;
    }

    /**
     * 是否关闭agora ANS
     */
    public boolean isDisableAnsAgora() {
        return disable_ans_agora1 == 1;
    }

    /**
     * 是否关闭vila ANS
     */
    public boolean isDisableAnsVila() {
        return disable_ans_weila2 == 1;
    }

    /**
     * 是否关闭tx ANS
     */
    public boolean isDisableAnsTx() {
        return disable_ans_tx3 == 1;
    }

    public void setNcDynamicAndType(int nc_dynamic, int vad_sc) {
        this.use_nc_dynamic = nc_dynamic;
        this.use_nc_vad_sc = vad_sc;
    }

    /**
     * 获取sla配置的弹幕队列扩展长度
     */
    public int getStartupExpand() {
        return expandCount;
    }

    /**
     * 获取sla配置的卡顿扩展长度
     */
    public int getExpandInCarton() {
        return expandCartonCount;
    }

    public boolean isEnableWeilaVBR() {
        return enableWeilaVBR;
    }

    public boolean getEnableVBRLimit() {
        return enableVBRLimit;
    }

    private void setEnableVBRLimit(boolean enableVBRLimit) {
        this.enableVBRLimit = enableVBRLimit;
    }

    public void setEnableWeilaVBR(boolean enable) {
        this.enableWeilaVBR = enable;
    }

    private void setAdapt_br_step(int br_step) {
        adapt_br_step = br_step;
    }

    public int getAdapt_br_step() {
        return adapt_br_step;
    }

    private void setAdapt_br_min(int br_min) {
        adapt_br_min = br_min;
    }

    public int getAdapt_br_min() {
        return adapt_br_min;
    }

    private void setAdapt_fr_min(int fr_min) {
        adapt_fr_min = fr_min;
    }

    private void setProxyConfig(String config) {
        this.mQuicProxyConfig = config;
    }

    private void setProxyAdaptConfig(int minBitrate, int bitrateChange) {
        this.quic_adapt_br_min = minBitrate;
    }

    public int getAdapt_fr_min() {
        return adapt_fr_min;
    }

    public boolean isAdaptBrFrUpdated() {
        return adapt_br_step != -1 && adapt_br_min != -1 && adapt_fr_min != -1;
    }

    public boolean isEnableV3LogReport() {
        return enableV3LogReport;
    }

    public void setEnableV3LogReport(boolean enable) {
        enableV3LogReport = enable;
    }

    private void addAdaptSizeItem(int br, int w, int h) {
        mAdaptSizeList.add(new AdaptSizeItem(br, w, h));
    }

    public List<AdaptSizeItem> getAdaptSizeList() {
        return mAdaptSizeList;
    }

    public boolean isAdaptSizeListEmpty() {
        return mAdaptSizeList.isEmpty();
    }

    public void setNtpCurrentTimeMillis(long currentTimeMillis, long costTimeMillis) {
        // The server time plus the request cost estimates server time at the moment of the reply.
        // For example, server 1,000,000 with cost 200 and local 1,000,500 gives an update time of
        // 1,000,200 and an offset of 300.
        mNtpUpdateTimeMs = currentTimeMillis + costTimeMillis;
        ntpDeltMs = System.currentTimeMillis() - mNtpUpdateTimeMs;

        MediaDebugLog.pf("HttpRequester", "appNtpTimeMs " + ntpDeltMs + " / cost " + costTimeMillis);
    }

    public long getNtpCurrentTimeMillis() {
        // Subtracts the stored offset from the local clock. With an offset of 300 and local
        // 1,001,500, this returns 1,001,200. Before any sync the offset is 0, so it equals local
        // time.
        return System.currentTimeMillis() - ntpDeltMs;
    }

    public boolean isNtpTimeInited() {
        return mNtpUpdateTimeMs != 0;
    }

    public boolean isNtpTimeNeedRefresh() {
        // Refresh is due when no sync has happened, or when estimated server time has moved more
        // than refreshTimeDeltMs (60 minutes by default) past the last sync.
        return !isNtpTimeInited() || (getNtpCurrentTimeMillis() - mNtpUpdateTimeMs) > refreshTimeDeltMs;
    }

    /**
     * 单位MS, 小于一分钟的值被忽略
     */
    public void setRefreshTimeDeltMs(long timeDelt) {
        // Values under 60,000 ms leave the current interval unchanged, so the refresh period never
        // drops below one minute.
        if (timeDelt >= 60 * 1000)
            this.refreshTimeDeltMs = timeDelt;
    }

    public int getPushWatchPackageSize() {
        return pushWatchPackageSize;
    }

    public void setPushWatchPackageSize(int pushWatchPackageSize) {
        this.pushWatchPackageSize = pushWatchPackageSize;
    }

    public int getPushWatchInterval() {
        return pushWatchInterval;
    }

    public void setPushWatchInterval(int pushWatchInterval) {
        this.pushWatchInterval = pushWatchInterval;
    }

    public int getPullWatchPackageSize() {
        return pullWatchPackageSize;
    }

    public void setPullWatchPackageSize(int pullWatchPackageSize) {
        this.pullWatchPackageSize = pullWatchPackageSize;
    }

    public int getPullWatchInterval() {
        return pullWatchInterval;
    }

    public void setPullWatchInterval(int pullWatchInterval) {
        this.pullWatchInterval = pullWatchInterval;
    }

    public int getRetryListSize() {
        return retryListSize;
    }

    public void setRetryListSize(int retryListSize) {
        this.retryListSize = retryListSize;
    }

    public int getRetryInterval() {
        return retryInterval;
    }

    public void setRetryInterval(int retryInterval) {
        this.retryInterval = retryInterval;
    }

    public boolean getEnable_tx_audio_media_headset() {
        return enable_tx_audio_media_headset;
    }

    public boolean isEnablePushDrop() {
        return enablePushDrop == 1;
    }

    public int getPushDropBase() {
        return pushDropBaseMarker;
    }

    public int getPushDropHigh() {
        return pushDropHighMarker;
    }

    public void setPushDrop(int enable, int pushDropBase, int pushDropHigh) {
        enablePushDrop = enable;
        pushDropBaseMarker = pushDropBase;
        pushDropHighMarker = pushDropHigh;
    }

    public void setEnable_tx_audio_media_headset(boolean enable_tx_audio_media_headset) {
        this.enable_tx_audio_media_headset = enable_tx_audio_media_headset;
    }

    public int getEnableAudioHighQuality() {
        return enable_audio_high_quality;
    }

    public int getEnableMomortcRobust() {
        return enable_momortc_robust;
    }

    public void setEnableMomortcRobust(int enable_momortc_robust) {
        this.enable_momortc_robust = enable_momortc_robust;
    }

    /**
     * Holder class: the JVM creates the instance when this class is first initialized, which
     * happens on the first call to getInstance.
     */
    public static class Sigleton {
        private static MediaConfigsForIJK sInstance = new MediaConfigsForIJK();

        private Sigleton() {
        }
    }

    /**
     * Always returns the same instance, so updates and setters made anywhere are seen by every
     * reader.
     */
    public static MediaConfigsForIJK getInstance() {
        return Sigleton.sInstance;
    }

    /**
     * Private, so the holder's field is the only way to get an instance.
     */
    private MediaConfigsForIJK() {
    }

    /**
     * Camera options taken from the "cam" config object: whether to use Camera2 and the capture
     * frame rate.
     */
    public static class Cam {

        private boolean enableCamera2 = false;

        /**
         * Public and written directly by the parser; it defaults to 20 when the config omits
         * "cameraFps".
         */
        public int cameraFps = 20;

        public void setEnableCamera2(boolean enable) {
            this.enableCamera2 = enable;
        }

        public boolean isEnableCamera2() {
            return enableCamera2;
        }

        public int getCameraFps() {
            return cameraFps;
        }
    }

    /**
     * Face-detection settings copied from the "cv_config" object. Booleans missing from the JSON
     * become false, and integers missing from it become 0.
     */
    public static class MediaCVConfig {
        private int business_type;
        private int max_faces;
        private int face_warp_gradual_thresh;
        private int face_alignment_version;
        private int pose_estimation_type;
        private float pose_stable_coef;
        private boolean npd_accelerate;
        private boolean use_npd;
        private boolean use_mix;
        private boolean enable_expression;
        private boolean enable_skin;
        private boolean enable_beauty;
        private boolean enable_eye_classify;
        private boolean enable_face_warp_gradual;

        public int getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(int business_type) {
            this.business_type = business_type;
        }

        public int getMax_faces() {
            return max_faces;
        }

        public void setMax_faces(int max_faces) {
            this.max_faces = max_faces;
        }

        public int getFace_warp_gradual_thresh() {
            return face_warp_gradual_thresh;
        }

        public void setFace_warp_gradual_thresh(int face_warp_gradual_thresh) {
            this.face_warp_gradual_thresh = face_warp_gradual_thresh;
        }

        public boolean isEnable_face_warp_gradual() {
            return enable_face_warp_gradual;
        }

        public void setEnable_face_warp_gradual(boolean enable_face_warp_gradual) {
            this.enable_face_warp_gradual = enable_face_warp_gradual;
        }

        public int getFace_alignment_version() {
            return face_alignment_version;
        }

        public void setFace_alignment_version(int face_alignment_version) {
            this.face_alignment_version = face_alignment_version;
        }

        public int getPose_estimation_type() {
            return pose_estimation_type;
        }

        public void setPose_estimation_type(int pose_estimation_type) {
            this.pose_estimation_type = pose_estimation_type;
        }

        public float getPose_stable_coef() {
            // The stored value is a percent from the config, so a stored 80 returns 0.8f; a
            // missing key returns 0.0f.
            return pose_stable_coef * 0.01f;
        }

        public void setPose_stable_coef(float pose_stable_coef) {
            this.pose_stable_coef = pose_stable_coef;
        }

        public boolean isNpd_accelerate() {
            return npd_accelerate;
        }

        public void setNpd_accelerate(boolean npd_accelerate) {
            this.npd_accelerate = npd_accelerate;
        }

        public boolean isUse_npd() {
            return use_npd;
        }

        public void setUse_npd(boolean use_npd) {
            this.use_npd = use_npd;
        }

        public boolean isUse_mix() {
            return use_mix;
        }

        public void setUse_mix(boolean use_mix) {
            this.use_mix = use_mix;
        }

        public boolean isEnable_expression() {
            return enable_expression;
        }

        public void setEnable_expression(boolean enable_expression) {
            this.enable_expression = enable_expression;
        }

        public boolean isEnable_skin() {
            return enable_skin;
        }

        public void setEnable_skin(boolean enable_skin) {
            this.enable_skin = enable_skin;
        }

        public boolean isEnable_beauty() {
            return enable_beauty;
        }

        public void setEnable_beauty(boolean enable_beauty) {
            this.enable_beauty = enable_beauty;
        }

        public boolean isEnable_eye_classify() {
            return enable_eye_classify;
        }

        public void setEnable_eye_classify(boolean enable_eye_classify) {
            this.enable_eye_classify = enable_eye_classify;
        }
    }
}
