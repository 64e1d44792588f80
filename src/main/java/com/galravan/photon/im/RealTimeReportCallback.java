/*
 * Acts as the OkHttp callback for one real-time report send. If the JSON reply has ec 0, or has no
 * ec because optInt defaults to 0, it clears the report's buffered logs. Any other ec, a parse
 * error or a network failure leaves the logs in place.
 */
package com.galravan.photon.im;

import com.galravan.photon.im.statistic.IMRealTimeReport;
import com.galravan.photon.im.util.PhotonLog;

import java.io.IOException;


import org.json.JSONObject;

final class RealTimeReportCallback implements okhttp3.Callback {

    public final IMRealTimeReport report;

    public RealTimeReportCallback(IMRealTimeReport report) {
        this.report = report;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        PhotonLog.logInfo("PIM_INFO", "RealTimeReport Failed");
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        try {
            String responeData = response.body().string();
            JSONObject obj = new JSONObject(responeData);
            int ec = obj.optInt("ec");
            if (ec == 0) {
                this.report.getLogs().clear();
                PhotonLog.logInfo("PIM_INFO", "[ RealTimeReport Succ ]");
            }
        } catch (Exception e) {
            PhotonLog.logInfo("PIM_INFO", "[ RealTimeReport Failed ec]");
        } finally {
            // The body is closed in finally on every response path.
            if (null != response && null != response.body()) {
                response.body().close();
            }
        }
    }
}
