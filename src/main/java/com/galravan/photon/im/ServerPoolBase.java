/*
 * Keeps an ordered list of long-connection server addresses and picks the next one to connect to.
 * Connection code reports results through onAddressSuccess and onAddressFailed: a success moves
 * the address to the front, and a failure moves it to the back. Once failures reach the recorded
 * list size, the list is dropped and the subclass refreshes it. getAddress tries, in this order, a
 * listener-supplied host, the head of the memory list, local addresses, cached addresses, then the
 * default host with a random port. The public non-abstract methods here are synchronized on the
 * instance.
 */
package com.galravan.photon.im;

import com.galravan.photon.push.Address;
import android.text.TextUtils;

import com.galravan.photon.im.util.NetworkMonitor;
import com.galravan.photon.im.util.PhotonLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

abstract class ServerPoolBase {
    // 长连端口
    public static final LinkedList<Integer> ports = new LinkedList<>();

    /**
     * Fallback port, replaced in getAddress by the shuffled first port whenever ports is
     * non-empty.
     */
    public static int defaultPort = 8001;
    /**
     * Address-list size as last recorded; onAddressFailed compares failedCount against it to
     * decide when to drop the list.
     */
    public volatile int addressCount;
    public volatile int failedCount;
    public final LinkedList<Address> addresses = new LinkedList<>();

    public ServerPoolBase() {
    }

    public static ServerPoolBase current() {
        if (ImSessionState.getEnv() != 1) {
            return RefereeServerList.getInstance();
        } else {
            return OverseasServerList.getInstance();
        }
    }

    public abstract LinkedList<Address> loadCachedAddresses();

    public abstract List<Address> loadLocalAddresses();

    public abstract String defaultHost();

    public abstract void refreshAddresses();

    public abstract void downloadReferee();

    public abstract void cacheAddresses(List<Address> addresses);

    public abstract void clearCache();

    /**
     * Resets the failure count. A success on the default host stops here and is not saved to the
     * list.
     */
    public final synchronized void onAddressSuccess(Address address) {
        if (address == null) {
            return;
        }

        failedCount = 0;

        PhotonLog.logDebug("PIM_REFEREE", "im address success : %s", address.toString());

        if (TextUtils.equals(defaultHost(), address.host)) {
            return;
        }

        saveAddress(address);
    }

    public final synchronized void saveAddress(Address address) {
        if (address == null) {
            return;
        }

        PhotonLog.logDebug("PIM_REFEREE", "save ap : %s", address.toString());

        // indexOf relies on Address.equals. An address already at index 0 stays put, one at a
        // later index moves to the front, and a new address is prepended.
        int idx = addresses.indexOf(address);
        // 记录最近一次成功的地址，放到列表首位
        if (idx > 0) {
            addresses.remove(idx);
            addresses.addFirst(address);
        } else if (idx < 0) {
            addresses.addFirst(address);
        }
        addressCount = addresses.size();

        // AP地址存入缓存
        cacheAddresses(addresses);
        PhotonLog.logInfo("PIM_REFEREE", "[memory cache] setCurrentAddress : %s in %s", addresses.peekFirst(), Arrays.toString(addresses.toArray()));
    }

    public final synchronized void onAddressFailed(Address address) {
        if (address == null) {
            return;
        }

        if (!NetworkMonitor.isNetworkAvailable()) {
            PhotonLog.logDebug("PIM_REFEREE", "im address failed : %s network unavailable", address.toString());
            return;
        }

        // Only a failure of the head, or any failure while the list is empty, can trigger the
        // reset. For example, with 3 addresses and no success in between, three head failures make
        // failedCount 3 >= 3, which clears the list and asks for new addresses.
        if (addresses.isEmpty() || address.equals(addresses.peekFirst())) {
            failedCount++;
            PhotonLog.logWarn("PIM_REFEREE", "im address failed %d : %s", failedCount, address.toString());

            if (failedCount >= addressCount) {
                PhotonLog.logDebug("PIM_REFEREE", "[download referee] apCurrFailedCount(%d) >= AP_MAX_FAILED_COUNT(%d)", failedCount, addressCount);
                addresses.clear();

                refreshAddresses();

                // 刷新ap host
                downloadReferee();

                return;
            }

            int idx = addresses.indexOf(address);
            if (idx < 0) {
                return;
            }
            // A failed address that is not already last moves to the back, so the next getAddress
            // returns the one that followed it.
            if (idx != addresses.size() - 1) {
                addresses.remove(idx);
                addresses.addLast(address);
            }

            // AP地址存入缓存
            cacheAddresses(addresses);
        } else {
            // A failure of an address that is not the head still counts toward the reset and moves
            // it to the back, but it never triggers the reset itself.
            int idx = addresses.indexOf(address);
            if (idx < 0) {
                return;
            }

            failedCount++;

            if (idx != addresses.size() - 1) {
                addresses.remove(idx);
                addresses.addLast(address);
            }

            // AP地址存入缓存
            cacheAddresses(addresses);
        }
    }

    /**
     * downloadReferee runs first on every call, before any address is chosen.
     */
    public final synchronized Address getAddress() {
        // 刷新ap host
        downloadReferee();

        // A non-empty listener host wins outright with a random port, bypassing the list and
        // failedCount.
        String host = ImSessionState.getConnectHost();
        if (!TextUtils.isEmpty(host)) {
            Collections.shuffle(this.ports);
            Address serverListItem = new Address(host, ports.getFirst());
            PhotonLog.logWarn("PIM_REFEREE", "[biz] host: %s,port :%d", host, this.ports.getFirst());
            return serverListItem;
        }
        if (!addresses.isEmpty()) {
            PhotonLog.logInfo("PIM_REFEREE", "[memory cache] get im address : %s in %s", addresses.peekFirst(), Arrays.toString(addresses.toArray()));
            return addresses.peekFirst();
        }

        // 本地地址列表
        List<Address> localAddresses = loadLocalAddresses();
        // 本地地址列表不为空，写入内存列表，再取第一个
        if (localAddresses != null && !localAddresses.isEmpty()) {
            addresses.addAll(localAddresses);
            addressCount = addresses.size();
            PhotonLog.logInfo("PIM_REFEREE", "[local cache] get im address : %s in %s", addresses.peekFirst(), Arrays.toString(addresses.toArray()));
            return addresses.peekFirst();
        }

        // The persisted list is used only after failures exceed the recorded count by 3 and memory
        // and local lists are both empty. For example, with addressCount 2, a failedCount of 5
        // passes since 5 >= 5. The persisted copy is then cleared and the counters reset.
        if (failedCount >= (addressCount + 3) && addresses.isEmpty() && !loadCachedAddresses().isEmpty()) {
            addresses.addAll(loadCachedAddresses());
            clearCache();
            failedCount = 0;
            addressCount = addresses.size();
            return addresses.peekFirst();
        }

        if (!this.ports.isEmpty()) {
            // 随机选取端口
            Collections.shuffle(this.ports);
            defaultPort = this.ports.getFirst();
        }

        // Last resort: the default host with the shuffled port, or 8001 if ports is empty and
        // defaultPort was never changed.
        Address serverListItem = new Address(defaultHost(), defaultPort);
        PhotonLog.logInfo("PIM_REFEREE", "[default] get im address : %s", serverListItem);

        return serverListItem;
    }

}
