/*
 * Supplies ServerPoolBase with the overseas connector pool: a built-in address list, a port list,
 * a default host, and hooks that read, write and save the "Hw" server entries of ServerCache.
 * Unlike RefereeServerList, downloadReferee does nothing here. Addresses therefore change only
 * through the cache hooks or clearCache. A single shared instance comes from getInstance.
 */
package com.galravan.photon.im;

import com.galravan.photon.push.Address;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class OverseasServerList extends ServerPoolBase {
    private static volatile OverseasServerList instance;
    /**
     * Filled once per class load with three hosts, each on ports 8001 to 8006, for 18 entries in
     * total, then shuffled into random order.
     */
    public static final LinkedList<Address> serverList = new LinkedList<>();
    static {
        serverList.add(new Address("im-connector.example", 8001));
        serverList.add(new Address("im-connector.example", 8002));
        serverList.add(new Address("im-connector.example", 8003));
        serverList.add(new Address("im-connector.example", 8004));
        serverList.add(new Address("im-connector.example", 8005));
        serverList.add(new Address("im-connector.example", 8006));
        serverList.add(new Address("203.0.113.4", 8001));
        serverList.add(new Address("203.0.113.4", 8002));
        serverList.add(new Address("203.0.113.4", 8003));
        serverList.add(new Address("203.0.113.4", 8004));
        serverList.add(new Address("203.0.113.4", 8005));
        serverList.add(new Address("203.0.113.4", 8006));
        serverList.add(new Address("203.0.113.5", 8001));
        serverList.add(new Address("203.0.113.5", 8002));
        serverList.add(new Address("203.0.113.5", 8003));
        serverList.add(new Address("203.0.113.5", 8004));
        serverList.add(new Address("203.0.113.5", 8005));
        serverList.add(new Address("203.0.113.5", 8006));
        Collections.shuffle(serverList);

        // ports is inherited from ServerPoolBase. It is filled here with the same six ports and
        // shuffled separately from serverList.
        ports.add(Integer.valueOf(8001));
        ports.add(Integer.valueOf(8002));
        ports.add(Integer.valueOf(8003));
        ports.add(Integer.valueOf(8004));
        ports.add(Integer.valueOf(8005));
        ports.add(Integer.valueOf(8006));
        Collections.shuffle(ports);
    }

    private OverseasServerList() {
    }

    public static OverseasServerList getInstance() {
        if (instance == null) {
            synchronized (ServerPoolBase.class) {
                if (instance == null) {
                    instance = new OverseasServerList();
                }
            }
        }
        return instance;
    }

    @Override
    public final void cacheAddresses(List<Address> serverAddresses) {
        ServerCache.setHwServers(serverAddresses);
    }

    @Override
    public final String defaultHost() {
        return "im-ap-hw.example";
    }

    @Override
    public final LinkedList<Address> loadLocalAddresses() {
        // Returns the static list itself rather than a copy. A caller that changes it changes the
        // built-in pool for every user of the class.
        return serverList;
    }

    @Override
    public final void clearCache() {
        // Empties the built-in list itself. The static block does not run again, so the list stays
        // empty for the rest of the process.
        serverList.clear();
    }

    @Override
    public final LinkedList<Address> loadCachedAddresses(){
        return ServerCache.getHwServers();
    }

    @Override
    public final void refreshAddresses(){
        ServerCache.saveHwServers();
    }

    @Override
    public final synchronized void downloadReferee() {
    }

}
