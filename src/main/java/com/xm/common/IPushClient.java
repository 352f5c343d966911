/*
 * Contract each push channel implements. The engine reads the token for a context and deletes it
 * under a given app id.
 */
package com.xm.common;

import android.content.Context;

import com.xm.common.listener.IGetRegIdListener;

/**
 * A phone maker's push channel, as the push engine uses it: the token is read at once
 * (getPushToken) or, where the maker hands it later, through getPushRegId.
 */
public interface IPushClient {

    /** The push token, or "" when the channel has none. */
    String getPushToken(Context context);

    /**
     * Removes the channel's token for the given app id.
     */
    void deletePushToken(Context context, String appId);

    /** Channels that answer at once keep to getPushToken: they don't call the listener. */
    default void getPushRegId(Context context, IGetRegIdListener listener) {
    }
}
