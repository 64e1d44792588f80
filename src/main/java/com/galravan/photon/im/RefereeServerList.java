/*
 * Maintains the main connector pool. It starts from a built-in shuffled address list and, at most
 * once per update interval, downloads a referee response. That response replaces the shared
 * addresses with every ap host paired with every advertised port. The last update time and the
 * interval are read from ServerCache at construction and written back after each response.
 * downloadReferee first runs from the private constructor and can be called again later; the
 * request runs on TaskScheduler and the parsing runs under the instance lock.
 */
package com.galravan.photon.im;

import com.galravan.photon.push.Address;
import android.text.TextUtils;

import com.galravan.photon.im.util.PhotonLog;
import com.galravan.photon.im.util.TaskScheduler;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class RefereeServerList extends ServerPoolBase {
    /**
     * Set inside the synchronized downloadReferee before the task is queued. It is cleared in the
     * task's finally block, so it resets even when the request or the parsing throws.
     */
    private boolean refereeInProgress = false;
    /**
     * Milliseconds since the epoch of the last non-empty referee response. The background task
     * writes it and downloadReferee reads it.
     */
    private volatile long lastUpdateTime = ServerCache.getLastUpdateTime();
    private static volatile RefereeServerList instance;
    /**
     * Milliseconds between downloads: the response's "referee_update_interval" in seconds times
     * 1000. A response without that key stores -1000, and then any elapsed time exceeds it, so
     * every later call downloads again.
     */
    private volatile long updateInterval = ServerCache.getUpdateInterval();

    /**
     * Twelve built-in addresses, two hosts each on ports 8001 to 8006, shuffled once at class load
     * and returned by loadLocalAddresses.
     */
    public static final LinkedList<Address> serverList = new LinkedList<>();

    static {
        serverList.add(new Address("203.0.113.1", 8001));
        serverList.add(new Address("203.0.113.1", 8002));
        serverList.add(new Address("203.0.113.1", 8003));
        serverList.add(new Address("203.0.113.1", 8004));
        serverList.add(new Address("203.0.113.1", 8005));
        serverList.add(new Address("203.0.113.1", 8006));
        serverList.add(new Address("203.0.113.2", 8001));
        serverList.add(new Address("203.0.113.2", 8002));
        serverList.add(new Address("203.0.113.2", 8003));
        serverList.add(new Address("203.0.113.2", 8004));
        serverList.add(new Address("203.0.113.2", 8005));
        serverList.add(new Address("203.0.113.2", 8006));
        Collections.shuffle(serverList);
        ports.add(Integer.valueOf(8001));
        ports.add(Integer.valueOf(8002));
        ports.add(Integer.valueOf(8003));
        ports.add(Integer.valueOf(8004));
        ports.add(Integer.valueOf(8005));
        ports.add(Integer.valueOf(8006));
        Collections.shuffle(ports);
    }

    private RefereeServerList() {
        // Creating the singleton checks the interval at once, so the first getInstance call can
        // already queue a download.
        downloadReferee();
    }

    public static RefereeServerList getInstance() {
        if (instance == null) {
            synchronized (RefereeServerList.class) {
                if (instance == null) {
                    instance = new RefereeServerList();
                }
            }
        }
        return instance;
    }

    @Override
    public final void cacheAddresses(List<Address> serverAddresses) {
        ServerCache.setServers(serverAddresses);
    }

    @Override
    public final String defaultHost() {
        return "im-ap.example";
    }

    @Override
    public final LinkedList<Address> loadLocalAddresses() {
        return serverList;
    }

    @Override
    public final void clearCache() {
        serverList.clear();
    }

    @Override
    public final LinkedList<Address> loadCachedAddresses() {
        return ServerCache.getServers();
    }

    @Override
    public final void refreshAddresses() {
        ServerCache.saveServers();
    }

    @Override
    public final synchronized void downloadReferee() {
        // Math.abs keeps the elapsed time positive if the clock moved back: a stored time 5
        // minutes ahead of now still counts as 300000 ms elapsed.
        long timeSinceLastUpdate = Math.abs(System.currentTimeMillis() - lastUpdateTime);
        // With an interval of 600000 ms, 700000 ms elapsed starts a download. At 500000 ms nothing
        // happens and the current pool stays.
        if (timeSinceLastUpdate > updateInterval) {
            PhotonLog.logDebug("PIM_REFEREE", "[download referee] timeSinceLastUpdate(%d) > refereeUpdateInterval(%d)", Long.valueOf(timeSinceLastUpdate), Long.valueOf(updateInterval));
            // only one referee download runs at a time
            if (!refereeInProgress) {
                refereeInProgress = true;
                // The request runs on TaskScheduler, so downloadReferee returns at once and
                // releases its lock before any response arrives.
                TaskScheduler.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            String response = BaseApiUrls.fetchReferee("referee.example");
                            // fall back to the fixed referee IP when the host request fails
                            if (TextUtils.isEmpty(response)) {
                                response = BaseApiUrls.fetchReferee("203.0.113.3");
                            }
                            // When both requests come back empty, the task ends with only a log
                            // line. lastUpdateTime is not advanced, so the next call tries again.
                            if (TextUtils.isEmpty(response)) {
                                PhotonLog.logDebug("PIM_REFEREE", "referee request failed");
                                return;
                            }
                            // Parsing and every write to addresses, addressCount and failedCount
                            // happen under the instance lock. downloadReferee holds the same lock,
                            // so a new check cannot interleave with an update.
                            synchronized (RefereeServerList.this) {
                                if (!TextUtils.isEmpty(response)) {
                                    // The time is recorded before parsing. A body that fails to
                                    // parse still counts as an update and delays the next attempt
                                    // by the stored interval.
                                    lastUpdateTime = System.currentTimeMillis();
                                    ServerCache.setLastUpdateTime(lastUpdateTime);
                                    JSONObject jsonObject = new JSONObject(response);
                                    int version = jsonObject.optInt("version", 0);
                                    ServerCache.setVersion(version);
                                    updateInterval = jsonObject.optLong("referee_update_interval", -1) * 1000;
                                    ServerCache.setUpdateInterval(updateInterval);
                                    // getJSONObject throws when "idc" is absent. The exception
                                    // reaches the outer catch and is logged, and the pool is left
                                    // unchanged.
                                    JSONObject idc = jsonObject.getJSONObject("idc");
                                    JSONArray refereeArray = jsonObject.optJSONArray("referee.talvetra.com");
                                    if (refereeArray != null) {
                                        String s;
                                        // The resolution list for the referee host starts with the
                                        // host name itself, followed by each non-empty IP from the
                                        // response, and is stored in ServerCache.
                                        LinkedList<String> ips = new LinkedList<>();
                                        ips.addFirst("referee.example");
                                        for (int i = 0; i < refereeArray.length(); i++) {
                                            s = refereeArray.getString(i);
                                            if (!TextUtils.isEmpty(s)) {
                                                PhotonLog.logInfo("PIM_REFEREE", "download ip : %s -> %s", "referee.example", s);
                                                ips.add(s);
                                            }
                                        }
                                        ServerCache.setHostIps("referee.example", ips);
                                    }
                                    Iterator<String> iterator = idc.keys();
                                    while (iterator.hasNext()) {
                                        String idcKey = iterator.next();
                                        if ("cosmos-im-ap.talvetra.com".equals(idcKey)) {
                                            JSONArray ips = idc.getJSONArray(idcKey);
                                            if (ips != null) {
                                                PhotonLog.logInfo("PIM_REFEREE", "拉取到了ap列表 ");
                                                // The port settings come from a top-level object,
                                                // not from the idc entry, and apply to every ap
                                                // host.
                                                JSONObject apObj = jsonObject.getJSONObject("cosmos-im-ap");
                                                int[] ports = null;
                                                // If there is no "port" array, ports stays null and
                                                // the stored addresses are kept.
                                                if (!(apObj == null || !apObj.has("port"))) {
                                                    JSONArray portArr = apObj.optJSONArray("port");
                                                    ports = new int[portArr.length()];
                                                    for (int i = 0; i < portArr.length(); i++) {
                                                        ports[i] = portArr.optInt(i);
                                                    }
                                                }
                                                if (ports == null || ports.length == 0) {
                                                    return;
                                                }
                                                // The pool is reset only once an ap list and ports
                                                // are present, so a response without them keeps the
                                                // earlier servers.
                                                addresses.clear();
                                                addressCount = 0;
                                                failedCount = 0;
                                                for (version = 0; version < ips.length(); version++) {
                                                    JSONObject apObject = ips.getJSONObject(version);
                                                    if (apObject != null) {
                                                        String host = apObject.optString("host");
                                                        if (ports != null && ports.length > 0) {
                                                            int length = ports.length;
                                                            // Every host is paired with every port: two hosts
                                                            // and ports [8001, 8002, 8003] give six addresses
                                                            // and an addressCount of 6.
                                                            for (int i2 = 0; i2 < length; i2++) {
                                                                int port = ports[i2];
                                                                PhotonLog.logInfo("PIM_REFEREE", "download im address : %s:%d", host, Integer.valueOf(port));
                                                                addresses.add(new Address(host, port));
                                                                addressCount = addressCount + 1;
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                // no ap list: leave the stored addresses untouched
                                                return;
                                            }
                                        }
                                    }
                                }
                                // The pool is shuffled before caching, so the cached copy and the
                                // in-memory pool share the same random order. The early returns
                                // above skip this step, leaving both untouched.
                                Collections.shuffle(addresses);
                                ServerCache.setServers(addresses);
                            }
                        } catch (Exception e) {
                            // Any network or JSON exception is logged and swallowed here. The
                            // finally block then lets a later call start a new download.
                            PhotonLog.logException("PIM_REFEREE", e);
                        } finally {
                            refereeInProgress = false;
                        }
                    }
                });
            }
        }
    }
}
