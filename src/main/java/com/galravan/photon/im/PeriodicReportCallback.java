package com.galravan.photon.im;

import com.galravan.photon.im.util.PhotonLog;

import java.io.File;
import java.io.IOException;

import o4.e0_2;

import org.json.JSONObject;

/**
 * Deletes the uploaded file only when the reply parses with ec 0, and a missing "ec" reads as 0.
 * Otherwise the file stays for a later upload.
 */
final class PeriodicReportCallback implements o4.f {

    public final File file;

    public PeriodicReportCallback(File file) {
        this.file = file;
    }

    @Override
    public void onFailure(o4.e call, IOException e) {
        PhotonLog.logInfo("PIM_INFO", "PeriodicReport Failed");
    }

    @Override
    public void onResponse(o4.e call, e0_2 response) {
        try {
            String responeData = response.g.string();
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
            if (null != response && null != response.g) {
                response.g.close();
            }
        }
    }

}
