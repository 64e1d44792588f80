package com.pelrotia.avatar.unity;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mm.mmutil.MD5Utils;
import com.mm.mmutil.task.MomoMainThreadExecutor;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.pelrotia.avatar.room.LiveRoomUnityOverlayView;
import com.pelrotia.commonuitl.ext.ViewKt;
import com.pelrotia.framework.domain.SourceDressData;
import com.pelrotia.framework.domain.User;

import app.liveroom.LiveRoomSceneViewModel;

import face.FaceFrameResult;

import app.common.DeviceLevel;
import app.common.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.AudioStorage;
import app.session.ActivityTracker;

public class UnityMessenger {
    /**
     * Pretty printing only adds whitespace. serializeSpecialFloatingPointValues lets NaN or
     * infinite floats in face frames be written as NaN or Infinity instead of making Gson throw.
     */
    private static Gson gson = new GsonBuilder().setPrettyPrinting().serializeSpecialFloatingPointValues().create();



    /**
     * Arguments in order: barcodeURL, interfaceStyle, width, height, deviceLevel. The last three
     * are inserted unquoted and must print as numbers, and string values are inserted without
     * escaping.
     */
    public static final String MESSAGE_UNITY_LOAD_SCAPSUL = "{\"messageType\": 1000,\"content\": {\"scene\":\"Sapsule\",\"url\":\"\",\"options\": {\"barcodeURL\": \"%s\",\"interfaceStyle\": \"%s\",\"width\":%s,\"height\":%s,\"deviceLevel\":%s}}}";

    /**
     * Arguments: scene, url, interfaceStyle, width, height, deviceLevel, with the same unquoted
     * numeric fields as the capsule template.
     */
    public static final String MESSAGE_UNITY_LOAD_SCENE = "{\"messageType\": 1000,\"content\": {\"scene\": \"%s\",\"url\":\"%s\",\"options\":{\"interfaceStyle\":\"%s\",\"width\":%s,\"height\":%s,\"deviceLevel\":%s}}}";

    /**
     * blendShapes and eulerAngles expect JSON arrays, passed in as already serialized text.
     */
    private static final String MESSAGE_SEND_FACE_FEATURE = "{\"messageType\": 1002,\"content\": {\"blendShapes\": %s,\"eulerAngles\": %s,\"userID\": \"%s\"}}";

    private static final String MESSAGE_ROOM_USERS = "{\"messageType\": 1003,\"content\": {\"roomID\": \"%s\",\"users\": %s}}";

    private static final String MESSAGE_UPDATE_ROOM_SPEAKER = "{\"messageType\": 1004,\"content\": {\"roomID\": \"%s\",\"users\": %s}}";

    /**
     * assetURLs takes a serialized JSON array and gender is unquoted; of the string fields,
     * callers escape only name.
     */
    private static final String MESSAGE_LOAD_USER = "{\"messageType\":1005,\"content\": {\"id\": \"%s\",\"name\": \"%s\",\"assetURLs\": %s,\"gender\":%s,\"material\":\"%s\",\"decorationURL\":\"%s\"}}";
    private static final String MESSAGE_USER_UPDATE_CLOTH = "{\"messageType\": 1010,\"content\": {\"id\": \"%s\",\"name\": \"%s\",\"assetURLs\": %s,\"gender\":%s,\"material\":\"%s\",\"decorationURL\":\"%s\"}}";

    private static final String MESSAGE_CLOSE_USER_CLOSEUP = "{\"messageType\":1006,\"content\": {}}";
    private static final String MESSAGE_CLOSE_TAKE_PHOTO = "{\"messageType\":1009,\"content\": {}}";
    private static final String MESSAGE_CLOSE_UNITY = "{\"messageType\":1007,\"content\": {}}";
    private static final String MESSAGE_TAKE_PHOTO = "{\"messageType\": 1008,\"content\": {\"userIDs\": %s}}";
    private static final String MESSAGE_TAKE_PHOTO_CAPTURE = "{\"messageType\": 1011,\"content\": {\"dir\": \"%s\"}}";
    /**
     * Codes sent by Unity and matched against messageType in sendMessageToApp.
     */
    private static final int MESSAGE_UNITY_3D_CONFIRM = 2000;
    private static final int MESSAGE_UNITY_3D_CANCEL = 2001;
    private static final int MESSAGE_UNITY_DEBUG_LOG = 2002;
    private static final int MESSAGE_UNITY_LOADED = 2003;
    private static final int MESSAGE_UNITY_ROOM_EXIT = 2004;
    private static final int MESSAGE_UNITY_ROOM_PHOTO_CAPTURE = 2007;
    private static final int MESSAGE_UNITY_USER_CLOSEUP = 2006;

    /**
     * The field is read once into a local, so a removal between the null check and the call cannot
     * cause a NullPointerException. result must be non-null on both paths.
     */
    public static void sendFaceFeatureToUnity(String userID, FaceFrameResult result) {
        AVATARFaceDrivingDataCallbackDelegate callback = unityCallback;
        if (callback != null) {
            callback.OnAvatarFaceCallBack(userID, result.eulers, result.scores);
        } else {
            String message = getSendFaceFeatureMessage(result, userID);
            sendMessageToUnity(message);
        }
    }

    private static String convertModelPath(String path) {
        return "file://" + path + "/";
    }

    /**
     * Each User becomes a map that Gson serializes into the users array. user.clothColor must be
     * non-null, and decorationURL is empty when the cloth has no android_source. Key order inside
     * each object follows HashMap iteration, not insertion order.
     */
    public static String getRoomMemberMessage(String roomID, List<User> list) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            User user = list.get(i);
            Map<String, Object> map = new HashMap<>();
            map.put("id", user.id);
            map.put("name", user.name);
            map.put("seatID", user.seatID);
            map.put("gender", user.gender);
            map.put("material", user.clothColor.materialName);
            map.put("assetURLs", getUserAllModelResourceList(user));
            if (user.clothColor.android_source.isEmpty()) {
                map.put("decorationURL", "");
            } else {
                map.put("decorationURL", getUserClothFilePath(user));
            }
            users.add(map);
        }
        return String.format(MESSAGE_ROOM_USERS, roomID, gson.toJson(users));
    }

    /**
     * The cloth file path is derived from the MD5 of its source URL, so the same URL always maps
     * to the same cache path.
     */
    public static String getUserClothFilePath(User user) {
        if (user.clothColor.android_source.isEmpty()) {
            return "";
        }
        return convertModelPath(AudioStorage.getCacheFile(MD5Utils.getMD5(user.clothColor.android_source)).getAbsolutePath());
    }

    /**
     * Loads the avatarplayer scene with an empty url; the interface style follows the light or
     * dark UI mode.
     */
    public static String getShowClothSceneMessage() {
        return String.format(MESSAGE_UNITY_LOAD_SCENE, "avatarplayer", "", UiUtils.isLightMode() ? "light" : "dark", UiUtils.getScreenWidth(), UiUtils.getScreenHeight(), DeviceLevel.value);
    }

    /**
     * The device id fills the barcodeURL option of the capsule scene.
     */
    public static String getShowLoadingSceneMessage(String deviceId) {
        return String.format(MESSAGE_UNITY_LOAD_SCAPSUL, deviceId, UiUtils.isLightMode() ? "light" : "dark", UiUtils.getScreenWidth(), UiUtils.getScreenHeight(), DeviceLevel.value);
    }

    public static String getShowRoomSceneMessage(String templateUrl) {
        return String.format(MESSAGE_UNITY_LOAD_SCENE, "Chatroom", templateUrl.isEmpty() ? "" : convertModelPath(templateUrl), UiUtils.isLightMode() ? "light" : "dark", UiUtils.getScreenWidth(), UiUtils.getScreenHeight(), DeviceLevel.value);
    }


    /**
     * Speakers come first with their volume, then the others with volume -1. Example: speakers
     * {a=0.5} and others [b] give users [{id:a,volume:0.5},{id:b,volume:-1}]. Speaker order
     * follows the map's iteration order.
     */
    public static String getUpdateRoomSpeakersMessage(String roomID, Map<String, Float> speakers, List<String> others) {
        List<Map<String, Object>> users = new ArrayList<>();
        speakers.forEach((k, v) -> {
            Map<String, Object> user = new HashMap<>();
            user.put("id", k);
            user.put("volume", v);
            users.add(user);
        });
        others.forEach((userId) -> {
            Map<String, Object> user = new HashMap<>();
            user.put("id", userId);
            user.put("volume", -1);
            users.add(user);
        });

        return String.format(MESSAGE_UPDATE_ROOM_SPEAKER, roomID, gson.toJson(users));
    }

    /**
     * Only the name is escaped; assetURLs are the cache paths of every model, in list order.
     */
    public static String getShow3DMessage(User user) {
        return String.format(MESSAGE_LOAD_USER, user.id, escapeJsonString(user.name), gson.toJson(getUserAllModelResourceList(user)), user.gender, user.clothColor.materialName, getUserClothFilePath(user));
    }

    /**
     * The material comes from the clothColor argument, while decorationURL is still derived from
     * user.clothColor.
     */
    public static String getMessageUserUpdateCloth(User user, SourceDressData clothColor) {
        return String.format(MESSAGE_USER_UPDATE_CLOTH, user.id, escapeJsonString(user.name), gson.toJson(getUserAllModelResourceList(user)), user.gender, clothColor.materialName, getUserClothFilePath(user));
    }

    /**
     * JSONObject.quote returns the escaped value wrapped in quotes, and the quotes are stripped
     * here. Example: a"b is quoted to "a\"b" and returned as a\"b.
     */
    private static String escapeJsonString(String value) {
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Returns an empty list when the user has no models; otherwise one file path per model URL, in
     * the same order.
     */
    private static List<String> getUserAllModelResourceList(User user) {
        List<String> url = new ArrayList<>();
        if (!user.androidAllModel.isEmpty()) {
            user.androidAllModel.forEach((model) -> {
                addModelPath(url, model);
            });
        }
        return url;
    }

    /**
     * Scores fill blendShapes and eulers fill eulerAngles, matching the order of the template's
     * placeholders.
     */
    public static String getSendFaceFeatureMessage(FaceFrameResult result, String userID) {
        String scores = gson.toJson(result.scores);
        String eulers = gson.toJson(result.eulers);
        return String.format(MESSAGE_SEND_FACE_FEATURE, scores, eulers, userID);
    }

    private static void addModelPath(List<String> path, String url) {
        String md5 = MD5Utils.getMD5(url);
        File cacheFile = AudioStorage.getCacheFile(md5);
        String absolutePath = cacheFile.getAbsolutePath();
        path.add(convertModelPath(absolutePath));
    }

    /**
     * Unparseable text leaves messageType at 0, which falls to the default case and does nothing.
     * msg is replaced by the content object, so it is null when content is missing, and the
     * closeup and photo cases then return without acting. Each handler is posted to the main
     * thread because it changes views or finishes an activity.
     */
    public static void sendMessageToApp(String message) {
        int messageType = 0;
        JSONObject msg = null;
        try {
            msg = new JSONObject(message);
            messageType = msg.optInt("messageType");
            msg = msg.optJSONObject("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (messageType) {
            case MESSAGE_UNITY_3D_CONFIRM:
                MomoMainThreadExecutor.post(UnityMessenger::showSureView);
                break;
            // Both cancel and room exit finish the current Unity player activity.
            case MESSAGE_UNITY_3D_CANCEL:
            case MESSAGE_UNITY_ROOM_EXIT:
                MomoMainThreadExecutor.post(UnityMessenger::finishUnityPlayer);
                break;
            // Loaded hides the room splash screen and shows the overlay controls.
            case MESSAGE_UNITY_LOADED:
                MomoMainThreadExecutor.post(UnityMessenger::restoreRoomOverlay);
                break;
            case MESSAGE_UNITY_USER_CLOSEUP:
                if (msg == null) {
                    return;
                }
                boolean closeup = msg.optBoolean("closeup");
                String userID = msg.optString("userID");
                MomoMainThreadExecutor.post(() -> setUserCloseup(closeup, userID));
                break;
            case MESSAGE_UNITY_ROOM_PHOTO_CAPTURE:
                if (msg == null) {
                    return;
                }
                String url = msg.optString("url");
                MomoMainThreadExecutor.post(() -> postRoomScenePath(url));
                break;
            default:
                break;
        }
    }


    /**
     * Delivers to the GameObject named AppMessageHandler by calling its AppToUnity method; nothing
     * comes back.
     */
    public static void sendMessageToUnity(String message) {
        UnityPlayer.UnitySendMessage("AppMessageHandler", "AppToUnity", message);
    }

    /**
     * Only one callback is held. Registering another replaces it, and removing it makes face
     * frames fall back to JSON messages.
     */
    private static AVATARFaceDrivingDataCallbackDelegate unityCallback;

    public static void AVATARRegisterFaceDrivingDataCallback(AVATARFaceDrivingDataCallbackDelegate callback) {
        unityCallback = callback;
    }

    public static void AVATARRemoveFaceDrivingDataCallback() {
        unityCallback = null;
    }

    /**
     * Acts only when the current activity is a FigureUnityActivity: it hides the loading view,
     * shows the confirm view and sets a click listener that calls confirm.
     */
    public static void showSureView() {
        Activity activity = ActivityTracker.currentActivity;
        if (activity instanceof FigureUnityActivity) {
            FigureUnityActivity unityActivity = (FigureUnityActivity) activity;
            ViewKt.beGone(unityActivity.getLoadingView());
            ViewKt.beVisible(unityActivity.getSureView());
            unityActivity.getSureView().getEnter().setOnClickListener((v) -> {
                unityActivity.confirm();
            });
        }
    }

    /**
     * Does nothing until the activity has a LiveRoomSceneViewModel.
     */
    public static void restoreRoomOverlay() {
        Activity activity = ActivityTracker.currentActivity;
        if (activity instanceof AvatarUnityActivity) {
            AvatarUnityActivity unityActivity = (AvatarUnityActivity) activity;
            LiveRoomSceneViewModel viewMode = unityActivity.getAvatarSession();
            if (viewMode != null) {
                LiveRoomUnityOverlayView overlayView = viewMode.getOverlayView();
                ViewKt.beGone(overlayView.getSplashScreen());
                ViewKt.beVisible(overlayView.getOverlayControl());
            }
        }
    }

    /**
     * Ignored when the current activity is not an AvatarUnityActivity.
     */
    public static void postRoomScenePath(String value) {
        Activity activity = ActivityTracker.currentActivity;
        if (activity instanceof AvatarUnityActivity) {
            AvatarUnityActivity figureActivity = (AvatarUnityActivity) activity;
            figureActivity.updateRoomScenePath(value);

        }
    }

    /**
     * Runs on the main thread through sendMessageToApp and is ignored for other activity types.
     */
    private static void setUserCloseup(boolean closeup, String userId) {
        Activity activity = ActivityTracker.currentActivity;
        if (activity instanceof AvatarUnityActivity) {
            AvatarUnityActivity figureActivity = (AvatarUnityActivity) activity;
            figureActivity.setUserCloseup(closeup, userId);
        }
    }

    public static String getMessageCloseUserCloseup() {
        return MESSAGE_CLOSE_USER_CLOSEUP;
    }

    public static String getMessageCloseTakePhoto() {
        return MESSAGE_CLOSE_TAKE_PHOTO;
    }

    public static String getMessageCloseUnity() {
        return MESSAGE_CLOSE_UNITY;
    }

    /**
     * Example: ids ["7","9"] are written into userIDs as a JSON array.
     */
    public static String getMessageTakePhoto(List<String> ids) {
        return String.format(MESSAGE_TAKE_PHOTO, gson.toJson(ids));
    }

    /**
     * A trailing slash is appended, and the path is inserted without escaping.
     */
    public static String getMessageTakePhotoCapture(String path) {
        path = path + "/";
        return String.format(MESSAGE_TAKE_PHOTO_CAPTURE, path);
    }

    /**
     * Matches UnityPlayerActivity and any subclass; other activities are left open.
     */
    public static void finishUnityPlayer() {
        Activity activity = ActivityTracker.currentActivity;
        if (activity instanceof UnityPlayerActivity) {
            activity.finish();
        }
    }
}
