/*
 * Message ids kept as int constants, which the answers FunSDK posts carry in Message.what and the
 * app's handlers match against; the private constructor keeps the class from ever being
 * instantiated.
 */
package com.lib;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): the ids of the messages that
 * FunSDK answers with (Message.what); the values are the ones the app's handlers compare against.
 */
public final class EUIMSG {
    public static final int SYS_ADD_DEVICE = 5001;
    public static final int SYS_DELETE_DEV = 5002;
    public static final int DEV_LOGOUT = 5004;
    public static final int SYS_CHANGE_DEV_INFO = 5005;
    public static final int DEV_SEARCH_DEVICES = 5006;
    public static final int DEV_MANUAL_TRIGGER_ALARM = 5007;
    public static final int DEV_START_WIFI_CONFIG = 5011;
    public static final int SYS_GET_VIDEO_INFO = 5026;
    public static final int SYS_GET_USER_INFO = 5049;
    public static final int MC_OPEN_WX_ALARM = 5064;
    public static final int MC_CLOSE_WX_ALARM = 5065;
    public static final int MC_WX_ALARM_STATE = 5066;
    public static final int SYS_DEV_STATE = 5071;
    public static final int SYS_IS_MASTER_ACCOUNT = 5072;
    public static final int SYS_GET_DEV_ABILITY = 5073;
    public static final int MC_OPEN_THIRD_PUSH = 5083;
    public static final int MC_CLOSE_THIRD_PUSH = 5084;
    public static final int MC_THIRD_PUSH_STATE = 5085;
    public static final int SYS_GET_SHADOW_CFGS = 5087;
    public static final int SYS_ON_SHADOW_CFGS = 5088;
    public static final int SYS_GET_DEV_CAPABILITY_SET = 5089;
    public static final int DEV_GET_CHN_NAME = 5100;
    public static final int DEV_FIND_FILE = 5101;
    public static final int DEV_ON_DISCONNECT = 5103;
    public static final int DEV_FIND_FILE_BY_TIME = 5104;
    public static final int DEV_ON_NET_UNREACHABLE = 5114;
    public static final int DEV_DOWNLOAD_PROGRESS = 5116;
    public static final int DEV_DOWNLOAD_DONE = 5117;
    public static final int DEV_START_UPGRADE = 5119;
    public static final int DEV_ON_UPGRADE_PROGRESS = 5120;
    public static final int DEV_UPGRADE_DONE = 5121;
    public static final int DEV_CHECK_UPGRADE = 5125;
    public static final int DEV_GET_JSON = 5128;
    public static final int DEV_SET_JSON = 5129;
    public static final int DEV_CMD_EN = 5131;
    public static final int DEV_SEARCH_PIC = 5133;
    public static final int DEV_START_UPLOAD_DATA = 5135;
    public static final int DEV_STOP_UPLOAD_DATA = 5136;
    public static final int DEV_ON_UPLOAD_DATA = 5137;
    public static final int DEV_WAKEUP = 5142;
    public static final int DEV_CONFIG_JSON_NOT_LOGIN = 5150;
    public static final int DEV_GET_CONNECT_TYPE = 5151;
    public static final int DEV_START_FILE_TRANSFER = 5152;
    public static final int DEV_FILE_DATA_TRANSFER = 5153;
    public static final int DEV_START_UPGRADE_IPC = 5163;
    public static final int DEV_ON_UPGRADE_IPC_PROGRESS = 5164;
    public static final int DEV_UPGRADE_IPC_DONE = 5165;
    public static final int START_PLAY = 5501;
    public static final int START_SAVE_MEDIA_FILE = 5505;
    public static final int STOP_SAVE_MEDIA_FILE = 5506;
    public static final int SAVE_IMAGE_FILE = 5507;
    public static final int ON_PLAY_INFO = 5508;
    public static final int ON_PLAY_END = 5509;
    public static final int ON_MEDIA_NET_DISCONNECT = 5513;
    public static final int ON_PLAY_RESUME = 5514;
    public static final int ON_PLAY_BUFFER_BEGIN = 5516;
    public static final int ON_PLAY_BUFFER_END = 5517;
    public static final int ON_PLAY_TIMEOUT = 5518;
    public static final int ON_PLAY_REFRESH = 5520;
    public static final int ON_YUV_DATA = 5524;
    public static final int ON_PLAY_READY = 5525;
    public static final int ON_FRAME_USR_DATA = 5526;
    public static final int ON_RECORD_RESULT = 5527;
    public static final int DOWN_RECODE_BPIC_FAILED = 5534;
    public static final int DOWN_RECODE_BPIC = 5535;
    public static final int ON_MEDIA_DATA_ERROR = 5545;
    public static final int ON_MULTI_LENS_INFO = 5548;
    public static final int ON_MEDIA_NET_DISCONNECT_EX = 5550;
    public static final int ON_FISH_FRAME = 5551;
    public static final int MC_LINK_DEV = 6000;
    public static final int MC_UNLINK_DEV = 6001;
    public static final int MC_SEARCH_ALARM_INFO = 6003;
    public static final int MC_DELETE_ALARM = 6012;
    public static final int MC_SEARCH_ALARM_BY_MONTH = 6014;
    public static final int MC_GET_ALARM_SUB_STATUS = 6022;
    public static final int MC_SEARCH_MEDIA_DATES = 6201;
    public static final int MC_SEARCH_MEDIA_BY_MONTH = 6202;
    public static final int MC_SEARCH_MEDIA_BY_TIME = 6203;
    public static final int MC_DOWNLOAD_MEDIA_THUMBNAIL = 6204;
    public static final int CS_QUERY_VIDEO_CLIPS = 6300;
    public static final int CS_DOWNLOAD_CLIP_THUMBNAIL = 6301;

    private EUIMSG() {
    }
}
