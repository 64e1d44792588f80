/*
 * Keeps, for each service host name, an ordered list of candidate IPs, and for the push connection
 * an ordered list of host and port addresses. Callers report success or failure, which moves the
 * used entry to the front or the back. One lazily built instance restores the last download time
 * and interval from preferences. Once the interval has passed, it fetches fresh data on a
 * background thread, parses it into ipMap and imApList, and persists both. Readers take the head
 * of each list, and every public method synchronizes on the instance, which the download also
 * locks while it rewrites the lists.
 */
package com.galravan.photon.push;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galravan.mdlog.MDLog;
import com.mm.mmutil.NetUtils;
import com.mm.rifle.ThreadUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class Referee {

    private static final String DEFAULT_IM_HOST = "push-ap.example";
    private static final int DEFAULT_IM_PORT = 8081;

    public static final String API_HOST = "push-api.example";
    public static final String LOG_HOST = "push-log.example";
    public static final String IM_HOST = "push-ap.example";
    public static final String REFEREE_HOST = "referee.example";

    /**
     * One day in milliseconds, the unit of a downloaded interval and of the clock it is compared
     * with.
     */
    private static final long REFEREE_UPDATE_INTERVAL = 24 * 60 * 60 * 1000L;
    /**
     * Maps a host name to its ordered candidates, and the head is the one handed out. Downloaded
     * lists carry the host name itself as their first element, followed by IPs, e.g. [host, ip1,
     * ip2].
     */
    public static final Map<String, LinkedList<String>> ipMap = new ConcurrentHashMap<>();

    /**
     * Stops a second download from starting while one is running. It is reset in the finally
     * block, so a failed attempt allows a retry at the next check.
     */
    private boolean isDownloading = false;
    private volatile long lastUpdateTime;
    /**
     * Held in milliseconds. A downloaded value is seconds times 1000, so a missing key stores
     * -1000, which every later elapsed-time check exceeds.
     */
    private volatile long refereeUpdateInterval;
    /**
     * Counts consecutive push address failures since the last success or reload, and is compared
     * with AP_MAX_FAILED_COUNT.
     */
    private volatile int apCurrFailedCount;

    private static volatile Referee instance;
    /**
     * Set to the number of addresses loaded: 2 hosts times 3 ports gives 6. It stays 0 until a
     * list is loaded, so a failure before that clears at once.
     */
    private volatile int AP_MAX_FAILED_COUNT;

    /**
     * Ordered push addresses, and getImAddress returns the head.
     */
    public final LinkedList<Address> imApList = new LinkedList<>();

    static {
        // Seeds the referee host's list with one built-in IP before any download has happened.
        LinkedList<String> refereeIpList = new LinkedList<>();
        refereeIpList.add("203.0.113.10");
        ipMap.put(REFEREE_HOST, refereeIpList);
    }

    /**
     * The stored time defaults to 0, so on a first run abs(now - 0) exceeds one day and a download
     * starts immediately.
     */
    private Referee() {
        lastUpdateTime = PushPreferenceUtils.getRefereeLastUpdateTime(0L);
        refereeUpdateInterval = PushPreferenceUtils.getRefereeUpdateInterval(REFEREE_UPDATE_INTERVAL);
        checkDownloadReferee();
    }

    /**
     * The network call runs off the caller's thread. Parsing and state updates run under the
     * instance lock, so the synchronized readers never see lists mid-rewrite. Any exception, such
     * as bad JSON or a missing key, is logged and keeps whatever was applied before it.
     */
    private void asyncDownloadRefereeInfo() {
        if (isDownloading) {
            return;
        }

        isDownloading = true;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String info = PushApi.getRefereeInfo();
                    // An empty reply returns before lastUpdateTime changes, so the next check
                    // retries.
                    if (TextUtils.isEmpty(info)) {
                        MDLog.d("MoPush-REFEREE", "referee request failed");
                        return;
                    }

                    synchronized (Referee.this) {
                        if (!TextUtils.isEmpty(info)) {
                            // The time is stamped before parsing, so a reply that later fails to
                            // parse still postpones the next download by the stored interval.
                            lastUpdateTime = System.currentTimeMillis();
                            PushPreferenceUtils.saveRefereeLastUpdateTime(lastUpdateTime);
                            JSONObject object = new JSONObject(info);
                            int version = object.optInt("version", 0);
                            PushPreferenceUtils.saveRefereeVersion(version);

                            // The value is in seconds, e.g. 3600 becomes 3,600,000 ms.
                            refereeUpdateInterval = 1000 * object.optLong("referee_update_interval", -1);
                            PushPreferenceUtils.saveRefereeUpdateInterval(refereeUpdateInterval);

                            // getJSONObject throws if "idc" is absent, which ends the parse after
                            // the time, version and interval have been saved.
                            JSONObject servers = object.getJSONObject("idc");
                            // referee ip
                            JSONArray _ref = object.optJSONArray(REFEREE_HOST);
                            if (_ref != null) {
                                LinkedList<String> warehouseList = new LinkedList<>();
                                // The host name goes at the head, so until callers reorder the
                                // list, getUsableHost hands out the plain name.
                                warehouseList.addFirst(REFEREE_HOST);
                                for (int i = 0; i < _ref.length(); i++) {
                                    String ip = _ref.getString(i);
                                    if (!TextUtils.isEmpty(ip)) {
                                        MDLog.i("MoPush-REFEREE", "download ip : %s -> %s", REFEREE_HOST, ip);
                                        warehouseList.add(ip);
                                    }
                                }
                                ipMap.put(REFEREE_HOST, warehouseList);
                                PushPreferenceUtils.saveHttpDnsIp(REFEREE_HOST, warehouseList);
                            }

                            Iterator<String> keys = servers.keys();
                            while (keys.hasNext()) {
                                String serverName = keys.next();
                                if (IM_HOST.equals(serverName)) {
                                    JSONArray imServers = servers.getJSONArray(serverName);
                                    if (imServers != null) {
                                        // The counters restart from zero and are raised once per
                                        // address added below.
                                        imApList.clear();
                                        AP_MAX_FAILED_COUNT = 0;
                                        apCurrFailedCount = 0;
                                    }

                                    // Ports come from a separate object, and each host is paired
                                    // with every port. For example, 2 hosts and 2 ports give 4
                                    // addresses and a threshold of 4.
                                    JSONObject paasPushAp = object.getJSONObject("paas-push-ap");
                                    int[] apPorts = null;
                                    if (paasPushAp != null && paasPushAp.has("port")) {
                                        JSONArray arr = paasPushAp.optJSONArray("port");
                                        apPorts = new int[arr.length()];
                                        for (int i = 0; i < arr.length(); i++) {
                                            apPorts[i] = arr.optInt(i);
                                        }
                                    }

                                    for (int i = 0; i < imServers.length(); i++) {
                                        JSONObject server = imServers.getJSONObject(i);
                                        if (server == null) {
                                            continue;
                                        }
                                        String host = server.optString("host");
                                        // With no port array no address is added, leaving imApList
                                        // empty.
                                        if (apPorts != null && apPorts.length > 0) {
                                            for (int port : apPorts) {
                                                MDLog.i("MoPush-REFEREE", "download im address : %s:%d", host, port);
                                                imApList.add(new Address(host, port));
                                                AP_MAX_FAILED_COUNT++;
                                            }
                                        }
                                    }
                                } else if (API_HOST.equals(serverName)
                                        || LOG_HOST.equals(serverName)) {
                                    JSONArray _servers = servers.getJSONArray(serverName);
                                    if (_servers != null) {
                                        // The old list is dropped and replaced whole, not merged.
                                        if (ipMap.containsKey(serverName)) {
                                            ipMap.remove(serverName);
                                        }

                                        LinkedList<String> warehouseList = new LinkedList<>();
                                        warehouseList.addFirst(serverName);
                                        for (int i = 0; i < _servers.length(); i++) {
                                            JSONObject server = _servers.getJSONObject(i);
                                            if (server == null) {
                                                continue;
                                            }
                                            String ip = server.optString("host");
                                            if (!TextUtils.isEmpty(ip)) {
                                                MDLog.i("MoPush-REFEREE", "download ip : %s -> %s", serverName, ip);
                                                warehouseList.add(ip);
                                            }
                                        }
                                        ipMap.put(serverName, warehouseList);
                                        PushPreferenceUtils.saveHttpDnsIp(serverName, warehouseList);
                                    }
                                }
                            }
                        }
                        // save ap
                        PushPreferenceUtils.saveApList(imApList);
                    }
                } catch (Exception e) {
                    MDLog.printErrStackTrace("MoPush-REFEREE", e);
                } finally {
                    // Runs on success, on an empty reply and on an exception alike.
                    isDownloading = false;
                }
            }
        });
    }

    private synchronized void checkDownloadReferee() {
        // abs lets a clock moved backwards still count as elapsed time. For example, 10 hours
        // since the last update with a 24-hour interval means no download.
        long timeSinceLastUpdate = Math.abs(System.currentTimeMillis() - lastUpdateTime);
        if (timeSinceLastUpdate > refereeUpdateInterval) {
            MDLog.d("MoPush-REFEREE", "[download referee] timeSinceLastUpdate(%d) > refereeUpdateInterval(%d)",
                    timeSinceLastUpdate, refereeUpdateInterval);
            asyncDownloadRefereeInfo();
        }
    }

    /**
     * Double-checked locking, which relies on instance being volatile.
     */
    public static Referee getInstance() {
        if (instance == null) {
            synchronized (Referee.class) {
                if (instance == null) {
                    instance = new Referee();
                }
            }
        }
        return instance;
    }

    /**
     * Moves a failing IP to the back. Failures while offline are ignored so they don't demote good
     * entries. An unknown IP or one already last leaves the list as it is. For example, [h, a, b]
     * with a failing becomes [h, b, a].
     */
    public synchronized void failed(String serverName, String ip) {
        if (!NetUtils.isNetworkAvailable()) {
            return;
        }
        MDLog.e("MoPush-REFEREE", "im address failed : %s %s", serverName, ip);
        checkDownloadReferee();
        LinkedList<String> warehouseList = ipMap.get(serverName);
        int index = warehouseList.indexOf(ip);
        if (index < 0) {
            return;
        }
        if (index == warehouseList.size() - 1) {
            return;
        }
        warehouseList.remove(index);
        warehouseList.addLast(ip);
    }

    @NonNull
    public synchronized Address getImAddress() {
        checkDownloadReferee();
        if (imApList.size() > 0) {
            MDLog.i("MoPush-REFEREE", "[memory cache] get im address : %s in %s",
                    imApList.peekFirst(), Arrays.toString(imApList.toArray()));
            return imApList.peekFirst();
        }

        List<Address> apList = PushPreferenceUtils.getApList();
        if (apList != null && apList.size() > 0) {
            imApList.addAll(apList);
            AP_MAX_FAILED_COUNT = imApList.size();
            apCurrFailedCount = 0;
            MDLog.i("MoPush-REFEREE", "[local cache] get im address : %s in %s",
                    imApList.peekFirst(), Arrays.toString(imApList.toArray()));
            return imApList.peekFirst();
        }

        Address address = new Address(DEFAULT_IM_HOST, DEFAULT_IM_PORT);
        MDLog.i("MoPush-REFEREE", "[default] get im address : %s", address);
        return address;
    }

    /**
     * For a host not yet in ipMap, seeds it from the persisted list, then returns the head. For
     * example, with [h, ip1, ip2] it returns h; after failed(h, h) the list becomes [ip1, ip2, h]
     * and it returns ip1.
     */
    public synchronized String getUsableHost(String serverName) {
        if (!ipMap.containsKey(serverName)) {
            List<String> servers = PushPreferenceUtils.getHttpDnsIp(serverName);
            LinkedList<String> warehouseList = new LinkedList<>(servers);

            if (servers != null) {
                warehouseList.addAll(servers);
            }

            // The map receives its own copy of the persisted list.
            ipMap.put(serverName, new LinkedList<>(servers));
        }
        LinkedList<String> warehouseList = ipMap.get(serverName);
        if (warehouseList == null) {
            return null;
        }
        MDLog.i("MoPush-REFEREE", "get host: %s in %s",
                warehouseList.peekFirst(), Arrays.toString(warehouseList.toArray()));
        return warehouseList.peekFirst();
    }

    /**
     * Returns the in-memory list with the host's own name removed. If there is none, it copies the
     * persisted list into the map and returns that, which may be null or empty.
     */
    public synchronized List<String> lookUp(String serverName) {
        checkDownloadReferee();
        List<String> warehouseList = ipMap.get(serverName);
        if (warehouseList != null && warehouseList.size() > 0) {
            // This removes the name from the shared list itself, so later calls to getUsableHost
            // return an IP rather than the name.
            if (warehouseList.contains(serverName))
                warehouseList.remove(serverName);

            MDLog.i("MoPush-REFEREE", "[memory cache] lookup host : %s -> %s",
                    serverName, Arrays.toString(warehouseList.toArray()));
        } else {
            warehouseList = PushPreferenceUtils.getHttpDnsIp(serverName);
            if (warehouseList != null && warehouseList.size() > 0) {
                ipMap.put(serverName, new LinkedList<>(warehouseList));
                MDLog.i("MoPush-REFEREE", "[local cache] lookup host : %s -> %s",
                        serverName, Arrays.toString(warehouseList.toArray()));
            } else {
                MDLog.i("MoPush-REFEREE", "[local cache] lookup host : %s -> %s",
                        serverName, "null");
            }
        }
        return warehouseList;
    }

    /**
     * Moves the redirect target to the front, or inserts it if new, and always persists even when
     * it is already first. The failure counters are left alone.
     */
    public synchronized void setRedirectAddress(Address address) {
        if (address == null) {
            return;
        }

        MDLog.d("MoPush-REFEREE", "save ap : %s", address.toString());

        int index = imApList.indexOf(address);
        if (index > 0) {
            imApList.remove(index);
            imApList.addFirst(address);
        } else if (index < 0) {
            imApList.addFirst(address);
        }

        PushPreferenceUtils.saveApList(imApList);
    }

    /**
     * Moves a working IP to the front, and an unknown IP is inserted at the front.
     */
    public synchronized void success(String serverName, String ip) {
        checkDownloadReferee();
        LinkedList<String> warehouseList = ipMap.get(serverName);
        int index = warehouseList.indexOf(ip);
        if (index > 0) {
            warehouseList.remove(index);
            warehouseList.addFirst(ip);
        } else if (index < 0) {
            warehouseList.addFirst(ip);
        }
    }

    /**
     * Any success resets the consecutive-failure count.
     */
    public synchronized void success(Address address) {
        if (address == null) {
            return;
        }

        apCurrFailedCount = 0;
        MDLog.d("MoPush-REFEREE", "im address success : %s", address.toString());
        // The built-in default address is never added to the list, so it is never persisted.
        if (TextUtils.equals(DEFAULT_IM_HOST, address.host)) {
            return;
        }

        int index = imApList.indexOf(address);
        if (index > 0) {
            imApList.remove(index);
            imApList.addFirst(address);
        } else if (index < 0) {
            imApList.addFirst(address);
        }
        PushPreferenceUtils.saveApList(imApList);
    }

    /**
     * Each failure counts toward the threshold. When it is reached, the memory and persisted lists
     * are dropped and a download check runs. For example, with a threshold of 4 the fourth failure
     * in a row clears them.
     */
    public synchronized void failed(Address address) {
        if (address == null) {
            return;
        }

        if (!NetUtils.isNetworkAvailable()) {
            MDLog.d("MoPush-REFEREE", "im address failed : %s network unavailable", address.toString());
            return;
        }

        apCurrFailedCount++;
        MDLog.e("MoPush-REFEREE", "im address failed %d : %s", apCurrFailedCount, address.toString());
        if (apCurrFailedCount >= AP_MAX_FAILED_COUNT) {
            MDLog.d("MoPush-REFEREE", "[download referee] apCurrFailedCount(%d) > AP_MAX_FAILED_COUNT(%d)",
                    apCurrFailedCount, AP_MAX_FAILED_COUNT);
            imApList.clear();
            PushPreferenceUtils.removeApList();
            // This downloads only if the interval has elapsed. Either way, the next getImAddress
            // finds the memory list empty and moves on to its fallbacks.
            checkDownloadReferee();
            return;
        }

        int index = imApList.indexOf(address);
        if (index < 0) {
            return;
        }
        // An address that is already last is neither moved nor re-persisted.
        if (index == imApList.size() - 1) {
            return;
        }
        imApList.remove(index);
        imApList.addLast(address);
        PushPreferenceUtils.saveApList(imApList);
    }
}
