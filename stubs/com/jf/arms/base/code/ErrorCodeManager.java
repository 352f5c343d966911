package com.jf.arms.base.code;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lib.FunSDK;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): the text of SDK
 * and server error codes, and the one retry of a device login with a fresh token.
 */
public final class ErrorCodeManager {
    private static final int ERROR_DEV_UNREACHABLE = -10005;
    private static final int ERROR_PASSWORD = -11301;
    private static final int ERROR_USER_NOT_EXIST = -11302;
    private static final int ERROR_USER_LOCKED = -11318;
    /** Tokens the device refuses. */
    private static final int ERROR_TOKEN_INVALID = -11307;
    private static final int ERROR_TOKEN_EXPIRED = -11308;
    private static final long TOKEN_RETRY_DELAY_MS = 1000;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Runnable sTokenRetry;
    private static boolean sTokenRetried;

    private ErrorCodeManager() {
    }

    /** The text of an SDK error code, translated; an unknown code is shown with its number. */
    public static String getSDKStrErrorByNO(int errorCode) {
        switch (errorCode) {
            case ERROR_DEV_UNREACHABLE:
                return FunSDK.TS("The device cannot be reached");
            case ERROR_PASSWORD:
                return FunSDK.TS("Wrong device password");
            case ERROR_USER_NOT_EXIST:
                return FunSDK.TS("The device user does not exist");
            case ERROR_USER_LOCKED:
                return FunSDK.TS("The device user is locked");
            case ERROR_TOKEN_INVALID:
            case ERROR_TOKEN_EXPIRED:
                return FunSDK.TS("The device login has expired");
            default:
                return FunSDK.TS("Unknown error") + "(" + errorCode + ")";
        }
    }

    /** The code's text from the enum of codes, else the server's message, else the default. */
    public static String parseErrorCode(Context context, int code, int defaultMessage, String serverMessage,
                                        Class<? extends ErrorCode> codes) {
        for (ErrorCode errorCode : codes.getEnumConstants()) {
            if (errorCode.getCode() == code) {
                return context.getString(errorCode.getMessage());
            }
        }
        return serverMessage != null && !serverMessage.isEmpty() ? serverMessage : context.getString(defaultMessage);
    }

    public static boolean isDevUserAndPwdError(int errorCode) {
        return errorCode == ERROR_PASSWORD || errorCode == ERROR_USER_NOT_EXIST || errorCode == ERROR_USER_LOCKED;
    }

    public static boolean isDevTokenError(int errorCode) {
        return errorCode == ERROR_TOKEN_INVALID || errorCode == ERROR_TOKEN_EXPIRED;
    }

    /**
     * Schedules one retry (getToken) after a token error. @return false when the retry was used
     * already, so the caller falls back to the password; cancelHandlerGetToken allows it again.
     */
    public static boolean devTokenRetryValid(Context context, Runnable getToken) {
        if (sTokenRetried) {
            return false;
        }
        sTokenRetried = true;
        sTokenRetry = () -> {
            sTokenRetry = null;
            getToken.run();
        };
        sHandler.postDelayed(sTokenRetry, TOKEN_RETRY_DELAY_MS);
        return true;
    }

    public static void cancelHandlerGetToken() {
        if (sTokenRetry != null) {
            sHandler.removeCallbacks(sTokenRetry);
            sTokenRetry = null;
        }
        sTokenRetried = false;
    }
}
