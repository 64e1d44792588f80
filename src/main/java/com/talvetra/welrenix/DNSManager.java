/*
 * Keeps one manager per app id in a static registry, and each manager holds a white list, an open
 * flag and a failure count for every resolved address of every host. getUsableHost resolves a
 * white-listed host once through InetAddress and picks from those counts, and the two request
 * methods then adjust them. All state is guarded by the manager's monitor, but DNS lookups and
 * file writes run outside it.
 */
package com.talvetra.welrenix;

import android.content.Context;
import android.util.Log;

import com.talvetra.medialog.dns.DefaultDNSConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * HTTP-DNS of one app id: for the white-listed hosts, while it is open, it hands out an address
 * of the host instead of its name, the one with the fewest failed requests (ties: the first the
 * resolver gave). Addresses come from the system resolver and are kept; a request's outcome is
 * counted against the address it used. Other hosts, or a closed manager, keep their names.
 */
public class DNSManager {

    private static final String TAG = "DNSManager";
    /**
     * Guarded by the class monitor through the two static synchronized methods.
     */
    private static final Map<String, DNSManager> sManagers = new HashMap<>();

    private final String appId;
    private final String name;
    private boolean open;
    private boolean stackDebug;
    private String debugPath;
    private final Set<String> whiteHosts = new HashSet<>();
    /** host -> address -> failures */
    private final Map<String, LinkedHashMap<String, Integer>> addresses = new HashMap<>();

    private DNSManager(String appId, String name) {
        this.appId = appId;
        this.name = name;
    }

    public static synchronized void init(Context context, DefaultDNSConfig config, String name) {
        // Only the first init for an app id creates the manager; a later init with the same id, or
        // one after getInstance already made it, keeps the existing name.
        if (!sManagers.containsKey(config.getAppId())) {
            sManagers.put(config.getAppId(), new DNSManager(config.getAppId(), name));
        }
    }

    /**
     * The manager of appId; one is made (closed, empty white list) if init never ran for it.
     */
    public static synchronized DNSManager getInstance(String appId) {
        DNSManager manager = sManagers.get(appId);
        if (manager == null) {
            manager = new DNSManager(appId, null);
            sManagers.put(appId, manager);
        }
        return manager;
    }

    public synchronized void openDNS(boolean open) {
        this.open = open;
    }

    public synchronized boolean useDNS(String host) {
        return open && whiteHosts.contains(host);
    }

    /**
     * Hosts are only ever added; nothing here removes a host from the white list.
     */
    public synchronized void addWhiteHostList(Set<String> hosts) {
        if (hosts != null) {
            whiteHosts.addAll(hosts);
        }
    }

    /**
     * The address to use for host, or host itself when it is not resolved through here or has
     * no address.
     */
    public String getUsableHost(String host) {
        if (!useDNS(host)) {
            return host;
        }
        LinkedHashMap<String, Integer> known;
        synchronized (this) {
            known = addresses.get(host);
        }
        if (known == null) {
            known = new LinkedHashMap<>();
            // The lookup runs outside the lock, so two threads that both miss the same host may
            // both resolve it, and the later put replaces the earlier map along with its counts.
            try {
                for (InetAddress address : InetAddress.getAllByName(host)) {
                    // The LinkedHashMap keeps the resolver's order, which decides ties, and every
                    // address starts at 0 failures.
                    known.put(address.getHostAddress(), 0);
                }
            } catch (UnknownHostException e) {
                debug("resolve " + host + ": " + e);
                // Nothing is stored on failure, so the next call resolves the host again.
                return host;
            }
            synchronized (this) {
                addresses.put(host, known);
            }
        }
        synchronized (this) {
            String best = null;
            int fewest = Integer.MAX_VALUE;
            for (Map.Entry<String, Integer> entry : known.entrySet()) {
                // The strict < keeps the first of equal counts: counts a=2, b=0, c=0, in that
                // order, give b.
                if (entry.getValue() < fewest) {
                    best = entry.getKey();
                    fewest = entry.getValue();
                }
            }
            debug(host + " -> " + best);
            // An empty map leaves best null, and the host name is returned instead.
            return best == null ? host : best;
        }
    }

    public synchronized void requestSucceedForDomain(String host, String ip) {
        LinkedHashMap<String, Integer> known = addresses.get(host);
        if (known != null && known.containsKey(ip)) {
            // A success resets the count to 0 rather than decrementing it; an address not in the
            // map is ignored.
            known.put(ip, 0);
        }
    }

    public synchronized void requestFailedForDomain(String host, String ip) {
        LinkedHashMap<String, Integer> known = addresses.get(host);
        if (known != null && known.containsKey(ip)) {
            // Counts only grow on failure, so a failing address loses to any address with fewer
            // failures until a success resets it.
            known.put(ip, known.get(ip) + 1);
        }
        debug("failed: " + host + " at " + ip);
    }

    public synchronized void openStackDebug(boolean open) {
        stackDebug = open;
    }

    /**
     * Appends the debug lines to the file "dns.log" in the given directory.
     */
    public synchronized void openDebug(String path) {
        debugPath = path;
    }

    private void debug(String line) {
        String path;
        synchronized (this) {
            // The flags are read under the lock, and logging and file writing then happen outside
            // it.
            if (!stackDebug && debugPath == null) {
                return;
            }
            path = debugPath;
        }
        if (stackDebug) {
            Log.d(TAG, "[" + appId + "/" + name + "] " + line);
        }
        if (path != null) {
            File dir = new File(path);
            // The directory is created when missing; if that fails, the line is dropped silently,
            // as are write errors.
            if (dir.isDirectory() || dir.mkdirs()) {
                // The file is opened in append mode and closed again for every line.
                try (FileWriter writer = new FileWriter(new File(dir, "dns.log"), true)) {
                    writer.write(line + "\n");
                } catch (IOException ignored) {
                }
            }
        }
    }
}
