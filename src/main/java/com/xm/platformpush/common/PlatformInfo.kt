package com.xm.platformpush.common

/**
 * Holds the Huawei app id; the engine keeps its own copy.
 */
class PlatformInfo {

    /**
     * the huawei appId
     */
    var mHwAppId: String? = null
}
