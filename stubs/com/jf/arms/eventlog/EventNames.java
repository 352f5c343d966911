package com.jf.arms.eventlog;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the names of the events the app logs. */
public final class EventNames {
    private EventNames() {
    }

    public static final String BLUETOOTH_CONNECT_WIFI_FAILED = "bluetooth_connect_wifi_failed";
    public static final String BLUETOOTH_GET_PERMISSION_FAILED = "bluetooth_get_permission_failed";
    public static final String BLUETOOTH_GET_SYSTEM_INFO_ERROR = "bluetooth_get_system_info_error";
    public static final String BLUETOOTH_OPEN_FAILED = "bluetooth_open_failed";
    public static final String DEV_GET_DEV_LIST_ERROR = "dev_get_dev_list_error";
    public static final String DEV_GET_LOGIN_TOKEN_ERROR = "dev_get_login_token_error";
    public static final String DEV_GET_PROP_STATUS_ERROR = "dev_get_prop_status_error";
    public static final String DEV_GET_TYPE_PROP_LIST_ERROR = "dev_get_type_prop_list_error";
    public static final String DEV_OPT_UPDATE_INFO_ERROR = "dev_opt_update_info_error";
    public static final String HOME_GET_USER_GROUP_LIST_ERROR = "home_get_user_group_list_error";
    public static final String LAN_GET_SYSTEM_INFO_ERROR = "lan_get_system_info_error";
    public static final String PLAY_START_BY_DSS = "play_start_by_dss";
    public static final String PLAY_START_BY_GWM = "play_start_by_gwm";
    public static final String PLAY_START_BY_P2P = "play_start_by_p2p";
    public static final String PLAY_START_BY_RPS = "play_start_by_rps";
    public static final String PLAY_START_ERROR = "play_start_error";
    public static final String PLAY_START_SUCCESS = "play_start_success";
    public static final String QR_GET_SYSTEM_INFO_ERROR = "qr_get_system_info_error";
    public static final String SCAN_QR_CODE_GET_SYSTEM_INFO_ERROR = "scan_qr_code_get_system_info_error";
    public static final String SCENE_CREATE_ERROR = "scene_create_error";
    public static final String SCENE_GET_ERROR = "scene_get_error";
    public static final String SCENE_GET_ICON_LIST_ERROR = "scene_get_icon_list_error";
    public static final String SCENE_GET_SCENE_LIST_ERROR = "scene_get_scene_list_error";
    public static final String SCENE_ONE_CLICK_ERROR = "scene_one_click_error";
    public static final String SCENE_SET_DEFAULT_ORDER_ERROR = "scene_set_default_order_error";
    public static final String SCENE_START_ERROR = "scene_start_error";
    public static final String SCENE_STOP_ERROR = "scene_stop_error";
    public static final String SCENE_UPDATE_ERROR = "scene_update_error";
    public static final String WIFI_CONNECT_ERROR = "wifi_connect_error";
    public static final String WIFI_GET_SYSTEM_INFO_ERROR = "wifi_get_system_info_error";
    public static final String WIFI_LOCATION_GET_ERROR = "wifi_location_get_error";
}
