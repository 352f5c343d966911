package com.jf.arms.xmmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): how good the phone's network is. No request leaves the phone: the quality comes from the
 * phone's own view of its connection (0 nice, 1 low, 2 poor, 3 none, as the check screen reads it). */
public final class NetworkCheckManager {
    private static NetworkCheckManager sInstance;
    private final ConnectivityManager mConnectivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface NetworkCallback {
        void onResult(NetworkResult networkResult);
    }

    public static class NetworkResult {
        private int quality;

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }
    }

    private NetworkCheckManager(Context context) {
        mConnectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized NetworkCheckManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetworkCheckManager(context);
        }
        return sInstance;
    }

    /** Answers on the main looper; host and count are what a ping would use. */
    public void checkNetwork(String host, int count, NetworkCallback callback) {
        mHandler.post(() -> {
            NetworkResult result = new NetworkResult();
            result.setQuality(quality());
            callback.onResult(result);
        });
    }

    /** Drops a check not answered yet. */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
    }

    private int quality() {
        NetworkCapabilities caps = mConnectivity.getNetworkCapabilities(mConnectivity.getActiveNetwork());
        if (caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return 3;
        }
        if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            return 2;
        }
        return caps.getLinkDownstreamBandwidthKbps() >= 10000 ? 0 : 1;
    }
}
