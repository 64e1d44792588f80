/*
 * Acts as the OkHttp callback for one periodic-report file upload. If the JSON reply has ec 0, or
 * has no ec because optInt defaults to 0, it deletes the file. Any other ec, an unparsable body or
 * a network failure leaves the file on disk.
 */
package com.galravan.photon.im;

import com.galravan.photon.im.util.PhotonLog;

import java.io.File;
import java.io.IOException;


import org.json.JSONObject;

final class PeriodicReportCallback implements okhttp3.Callback {

    public final File file;

    public PeriodicReportCallback(File file) {
        this.file = file;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        PhotonLog.logInfo("PIM_INFO", "PeriodicReport Failed");
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        try {
            String responeData = response.body().string();
            JSONObject obj = new JSONObject(responeData);
            int ec = obj.optInt("ec");
            if (ec == 0) {
                this.file.delete();
                PhotonLog.logInfo("PIM_REPORT", "[ PeriodicReport Succ ]");
            } else {
                PhotonLog.logInfo("PIM_REPORT", "[ PeriodicReport Failed ec]");
            }
        } catch (Exception ignore) {
        } finally {
            // The body is closed on every response path, including when parsing throws.
            if (null != response && null != response.body()) {
                response.body().close();
            }
        }
    }

}
