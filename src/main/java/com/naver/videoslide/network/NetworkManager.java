/*
 * Process-wide singleton that tracks connectivity from system broadcasts and tells registered
 * listeners when the network connects or disconnects; static helpers also report the device's IPv4
 * address as a string. getInstance builds the object on first use with double-checked locking and
 * registers the receiver on the application context. release clears the listeners, unregisters the
 * receiver and drops the instance, so the next getInstance builds a fresh one. Each broadcast is
 * reduced to one NetworkInfo, which onConnectivityChanged caches for isConnected before notifying
 * listeners. Listeners are held weakly and are pruned once they have been collected.
 */
package com.naver.videoslide.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.naver.videoslide.log.Logger2;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkManager {

    /**
     * Matched with contains against interface names, so any name that holds one of these strings
     * anywhere counts as a cellular interface.
     */
    private static final String[] interfacePrefixes = {
            "rmnet", "ppp", "pdp", "pnp", "rmnet_sdio", "uwbr", "wimax", "vsnet", "usb", "ccmni", "eth"
    };

    /**
     * volatile so that the unlocked read in getInstance sees a fully constructed object.
     */
    private static volatile NetworkManager instance;

    private Context context;
    private NetworkInfo networkInfo;
    private ConnectivityManager connectivityManager;
    /**
     * Weak references keep registration from holding listeners alive, and cleared entries are
     * removed during the next broadcast. Copy-on-write storage lets onConnectivityChanged remove
     * entries while it is iterating.
     */
    private CopyOnWriteArrayList<WeakReference<ConnectionListener>> listeners = new CopyOnWriteArrayList<>();

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }

            // The extra describes the network that changed and is only used when
            // getActiveNetworkInfo returns null, as it does when there is no default network.
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                networkInfo = activeNetworkInfo;
            }
            onConnectivityChanged(networkInfo);
        }
    };

    private NetworkManager(Context context) {
        // The application context is used for the receiver registration, so the singleton does not
        // keep the caller's activity alive.
        this.context = context.getApplicationContext();
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver stays registered until release is called.
        this.context.registerReceiver(connectivityReceiver, intentFilter);
    }

    public static NetworkManager getInstance(Context context) {
        // The first check avoids locking once the instance exists, and the second check inside the
        // lock stops two threads from both constructing it; only the first caller's context is
        // used.
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager(context);
                }
            }
        }
        return instance;
    }

    public void release() {
        synchronized (NetworkManager.class) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so release must be called only once per instance.
            listeners.clear();
            context.unregisterReceiver(connectivityReceiver);
            if (instance != null) {
                instance = null;
            }
        }
    }

    public void addListener(ConnectionListener listener) {
        // Duplicates are not checked, so a listener added twice is called twice for each change.
        listeners.add(new WeakReference<>(listener));
    }

    private void onConnectivityChanged(NetworkInfo networkInfo) {
        if (networkInfo == null) {
            Logger2.logDebug("NetworkManagerNetworkManager", "networkInfo is null");
            return;
        }

        // Cached before any listener runs, so isConnected gives the new state from inside a
        // callback.
        this.networkInfo = networkInfo;
        if (networkInfo.isConnected()) {
            for (WeakReference<ConnectionListener> weakRef : listeners) {
                ConnectionListener listener = weakRef.get();
                if (listener == null) {
                    // Removing inside the loop works because CopyOnWriteArrayList iterators walk a
                    // snapshot; the cleared reference is gone for later broadcasts.
                    listeners.remove(weakRef);
                    continue;
                }
                listener.onConnected();
            }
        } else {
            for (WeakReference<ConnectionListener> weakRef : listeners) {
                ConnectionListener listener = weakRef.get();
                if (listener == null) {
                    listeners.remove(weakRef);
                    continue;
                }
                listener.onDisconnected();
            }
        }
    }

    public boolean isConnected() {
        // Reflects the last non-null NetworkInfo seen, and returns false if none was available at
        // construction and no broadcast has supplied one since.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * IP address
     */
    public static String getIpAddress(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Logger2.logWarning("NetworkManagerNetworkManager", "ConnectivityManager is null");
            return "0.0.0.0";
        }

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork == null) {
            Logger2.logWarning("NetworkManagerNetworkManager", "no active network:");
            return "0.0.0.0";
        }

        // Wi-Fi reads the address from WifiManager, mobile scans the interfaces whose names look
        // cellular, and any other type takes the first non-loopback IPv4 address of any interface.
        switch (activeNetwork.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return getWifiIpAddress(context);
            case ConnectivityManager.TYPE_MOBILE:
                return getCellularIpAddress();
            default:
                return getFirstIpAddress();
        }
    }

    private static String getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "0.0.0.0";
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return "0.0.0.0";
        }

        // WifiInfo packs the IPv4 address into an int with the first octet in the lowest byte; 0
        // means no address is assigned.
        int wifiIp = wifiInfo.getIpAddress();
        if (wifiIp == 0) {
            return "0.0.0.0";
        }

        try {
            InetAddress inetAddress = InetAddress.getByAddress(BigInteger.valueOf(Integer.reverseBytes(wifiIp)).toByteArray());
            return inetAddress.getHostAddress();
        } catch (UnknownHostException e) {
            Logger2.logWarningWithThrowable("NetworkManagerNetworkManager", "invalid address = " + wifiIp, e);
            return "0.0.0.0";
        }
    }

    private static String getCellularIpAddress() {
        try {
            // getNetworkInterfaces can throw SocketException, and the catch below turns that or
            // any other exception into 0.0.0.0.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                for (String prefix : interfacePrefixes) {
                    // Interfaces are checked in enumeration order and prefixes in array order, and
                    // the first non-loopback IPv4 address found on a matching interface is
                    // returned.
                    if (intf.getName().contains(prefix)) {
                        List<InterfaceAddress> interfaceAddresses = intf.getInterfaceAddresses();
                        for (InterfaceAddress interfaceAddress : interfaceAddresses) {
                            InetAddress inetAddress = interfaceAddress.getAddress();
                            boolean isLoopback = inetAddress.isLoopbackAddress();
                            boolean isIPv4Address = inetAddress instanceof Inet4Address;
                            if (!isLoopback && isIPv4Address) {
                                String ipAddress = inetAddress.getHostAddress();
                                return ipAddress;
                            }
                        }
                    }
                }
            }
            // Reached when no matching interface has a non-loopback IPv4 address.
            return "0.0.0.0";
        } catch (Exception e) {
            Logger2.logWarningWithThrowable("NetworkManagerNetworkManager", "getCellularIPAddress:", e);
        }
        return "0.0.0.0";
    }

    private static String getFirstIpAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress inetAddress : addrs) {
                    if (!inetAddress.isLoopbackAddress()) {
                        String ipAddress = inetAddress.getHostAddress();
                        // A colon marks an IPv6 literal, so only dotted IPv4 strings are returned;
                        // unlike the cellular scan, this checks every interface whatever its name.
                        boolean isIPv4 = ipAddress.indexOf(':') < 0;

                        if (isIPv4) {
                            return ipAddress;
                        }
                    }
                }
            }
            return "0.0.0.0";
        } catch (Exception e) {
            Logger2.logWarningWithThrowable("NetworkManagerNetworkManager", "getFirstIPAddress:", e);
        }
        return "0.0.0.0";
    }

    /**
     * Callbacks run on the thread that delivers the broadcast, which is the main thread for a
     * receiver registered without a handler, as in the constructor.
     */
    public interface ConnectionListener {
        void onConnected();

        void onDisconnected();
    }
}
