/*
 * Builds form parameters and posts them to the crash server through RifleHttp. Report upload goes
 * through uploadShortReport and uploadReportFile, page history through reportPageRecordsASync,
 * boot counts through reportCodeBoot, and native symbol upload through the symbol methods. Every
 * call first goes through newParams, which obtains a token from AuthManager; when that fails the
 * call is skipped and reported as failed. The async methods post on ThreadUtils' worker. The
 * others block their caller on auth and on the request.
 */
package com.mm.rifle;

import com.mm.rifle.http.Request;
import com.mm.rifle.http.Response;
import com.mm.rifle.http.RifleHttp;
import com.mm.rifle.symbols.Symbols;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The calls the SDK makes to the crash server. Every call is a POST to the server's base URL plus
 * a path, with the app id and the auth token as form parameters.
 * <p>
 * The base URL is read from the system property {@value #BASE_URL_PROPERTY} at each call, so a
 * test or a local server can be put in place of the default crash domain.
 */
public class RifleApi {

    public static final String BASE_URL_PROPERTY = "rifle.base.url";
    private static final String DEFAULT_BASE_URL = "https://crash-report.example";

    private static final String PATH_CRASH_SHORT = "/api/crash/short";
    private static final String PATH_CRASH_UPLOAD = "/api/crash/upload";
    private static final String PATH_CODE_BOOT = "/api/boot";
    private static final String PATH_PAGE_RECORDS = "/api/page/records";
    private static final String PATH_SYMBOLS_CHECK = "/api/symbols/check";
    private static final String PATH_SYMBOLS_UPLOAD = "/api/symbols/upload";

    private RifleApi() {
    }

    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.trim().length() == 0) {
            url = DEFAULT_BASE_URL;
        }
        // Only one trailing slash is removed, so paths that start with a slash join without a
        // double slash; a blank property falls back to the default.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * Reports one start of the app's code for this device.
     */
    public static void reportCodeBoot() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = newParams();
                // Failed auth drops this boot report; it is not retried.
                if (params == null) {
                    return;
                }
                params.put("deviceId", IMEIHelper.getIMEI(Global.context));
                if (Global.strategy != null) {
                    // String.valueOf turns an unset value into the text null rather than leaving
                    // the parameter out.
                    params.put("versionName", String.valueOf(Global.strategy.getVersionName()));
                    params.put("versionCode", String.valueOf(Global.strategy.getVersionCode()));
                    params.put("channel", String.valueOf(Global.strategy.getChannel()));
                }
                params.put("time", String.valueOf(System.currentTimeMillis()));
                post(PATH_CODE_BOOT, params);
            }
        });
    }

    /**
     * Sends the pages shown since the last report, on a worker thread.
     */
    public static void reportPageRecordsASync(final String[] records) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = newParams();
                if (params == null) {
                    return;
                }
                JSONArray array = new JSONArray();
                // The array is read on the worker thread, so the caller must not change it after
                // the call.
                for (String record : records) {
                    array.put(record);
                }
                params.put("deviceId", IMEIHelper.getIMEI(Global.context));
                params.put("records", array.toString());
                post(PATH_PAGE_RECORDS, params);
            }
        });
    }

    /**
     * Asks which of the symbols the server does not have yet.
     *
     * @return those still to upload, or null when the server could not be asked
     */
    public static Symbols[] checkSystemSymbolsIsUpload(Symbols[] symbols) {
        Map<String, String> params = newParams();
        if (params == null) {
            return null;
        }
        params.put("symbols", toJson(symbols).toString());
        Response response = post(PATH_SYMBOLS_CHECK, params);
        if (!response.isSuccessful()) {
            return null;
        }
        try {
            // The body is expected to be a JSON array of objects, each naming a uuid the server
            // still needs.
            JSONArray missing = new JSONArray(response.getResponseStr());
            List<Symbols> result = new ArrayList<>();
            for (int i = 0; i < missing.length(); i++) {
                // Entries without a uuid are skipped, as are uuids not in the given array. For
                // input A, B, C and a body naming only B, the result is B.
                String uuid = missing.getJSONObject(i).optString("uuid", null);
                for (Symbols s : symbols) {
                    if (uuid != null && uuid.equals(s.getUuid())) {
                        result.add(s);
                        break;
                    }
                }
            }
            // Empty means the server has them all, which differs from the null returned when the
            // check could not be made.
            return result.toArray(new Symbols[0]);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
            return null;
        }
    }

    /**
     * @return the symbols the server took, empty when the upload failed
     */
    public static Symbols[] uploadSystemSymbols(Symbols[] symbols) {
        Map<String, String> params = newParams();
        if (params == null) {
            return new Symbols[0];
        }
        params.put("symbols", toJson(symbols).toString());
        Response response = post(PATH_SYMBOLS_UPLOAD, params);
        // All or nothing: success returns the same array that was passed in.
        return response.isSuccessful() ? symbols : new Symbols[0];
    }

    /**
     * Sends the short form of a report: its type, thread, stack and basic info (which carries the
     * user id and the user key values).
     */
    static boolean uploadShortReport(IRifleHandler handler, BasicInfo basicInfo) {
        Map<String, String> params = newParams();
        if (params == null) {
            return false;
        }
        // These fields come from the handler at upload time; nulls are sent as the text null.
        params.put("type", String.valueOf(handler.getType()));
        params.put("threadName", String.valueOf(handler.getThreadName()));
        params.put("threadId", String.valueOf(handler.getThreadId()));
        params.put("stack", String.valueOf(handler.getStack()));
        params.put("basicInfo", basicInfo.toString());
        return post(PATH_CRASH_SHORT, params).isSuccessful();
    }

    /**
     * Sends the zipped report files.
     */
    static boolean uploadReportFile(File zipFile) {
        Map<String, String> params = newParams();
        if (params == null) {
            return false;
        }
        // Multipart upload: the zip goes under the form key file, next to the usual parameters.
        Request request = new Request.Builder()
                .urlString(getBaseUrl() + PATH_CRASH_UPLOAD)
                .params(params)
                .fileKey("file")
                .file(zipFile)
                .build();
        // Unlike post, no URL encoding flag is set and the response is not logged.
        return RifleHttp.execute(request).isSuccessful();
    }

    /**
     * Parameters every call carries, or null when no token could be had.
     */
    private static Map<String, String> newParams() {
        // Every request waits on authentication first; a false result makes each caller give up
        // with null or false.
        if (!AuthManager.getInstance().authSync()) {
            CrashLog.e("rifle auth failed");
            return null;
        }
        // LinkedHashMap keeps insertion order, so appId and token lead the form fields.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appId", String.valueOf(Global.appId));
        params.put("token", AuthManager.getInstance().getToken());
        return params;
    }

    private static Response post(String path, Map<String, String> params) {
        Request request = new Request.Builder()
                .urlString(getBaseUrl() + path)
                .params(params)
                .setNeedEncode(true)
                .build();
        Response response = RifleHttp.execute(request);
        // The response is logged with its path so each call's outcome appears in the SDK log.
        CrashLog.i("%s -> %s", path, response);
        return response;
    }

    private static JSONArray toJson(Symbols[] symbols) {
        JSONArray array = new JSONArray();
        for (Symbols s : symbols) {
            // A symbol that fails to serialize is logged and left out, so the array can be shorter
            // than the input.
            try {
                JSONObject obj = new JSONObject();
                obj.put("uuid", s.getUuid());
                obj.put("libName", s.getLibName());
                obj.put("simpleLibName", s.getSimpleLibName());
                obj.put("type", s.getType());
                array.put(obj);
            } catch (JSONException e) {
                CrashLog.printErrStackTrace(e);
            }
        }
        return array;
    }
}
