/*
 * Two tests drive the platform push engine under Robolectric. The first sets the phone maker,
 * starts the push receiver and waits until the "platform_push" preferences hold a token and the
 * push type. It then feeds a data message to the maker's message service and checks that the only
 * notification posted opens the alarm messages screen for that serial number. The second runs the
 * app as its push-service process and expects the token request to end in the listener's error
 * callback.
 */
package com.xm.platformpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;

import com.huawei.hms.push.RemoteMessage;
import com.sydevia.activity.alarm.AlarmMessActivity;
import com.xm.csee.Screens;
import com.xm.platformpush.common.PlatformPushEngine;
import com.xm.platformpush.ilistener.IClientListener;
import com.xm.platpush_hw.HWReceiveMessageService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The push engine picks the phone maker's client and keeps its token; a pushed alarm is shown. */
public class PushTest extends Screens {

    @Test
    public void startKeepsTheMakersTokenAndAPushedAlarmOpensTheAlarmMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences kept = app.getSharedPreferences("platform_push", Context.MODE_PRIVATE);
        ShadowBuild.setManufacturer("HUAWEI");
        PlatformPushReceiver.start(app);
        // The wait's result is not asserted here; the token check below fails if the wait timed
        // out.
        waitFor(() -> !kept.getString("push_token", "").isEmpty());
        assertEquals(3, PlatformPushEngine.INSTANCE.getCurrentPushType());
        assertEquals(3, kept.getInt("push_type", 0));
        assertFalse(kept.getString("push_token", "").isEmpty());

        HWReceiveMessageService service = Robolectric.setupService(HWReceiveMessageService.class);
        RemoteMessage message = new RemoteMessage();
        // The payload goes straight into the message's data field as JSON; its "sn" comes back as
        // the notification intent's "sn_val" extra.
        ReflectionHelpers.setField(message, "data", "{\"sn\":\"a1b2c3d4e5f60001\",\"Event\":\"VideoMotion\",\"Msg\":\"\",\"MsgType\":\"\"}");
        service.onMessageReceived(message);
        // Lets queued main-looper work run, so the notification is posted before it is read.
        idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The saved intent is the one the notification's PendingIntent wraps, so its component and
        // extras can be checked.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(AlarmMessActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("a1b2c3d4e5f60001", open.getStringExtra("sn_val"));
        assertTrue(open.getBooleanExtra("push_notice", false));
    }

    @Test
    public void aTokenThatCannotBeHadIsReportedAsAnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app starts in the push service's process (not its main one): Xiaomi's client registers
        // nowhere there, so it has no token to give.
        ActivityManager.RunningAppProcessInfo push = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":pushservice", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(push));
        PlatformPushEngine.INSTANCE.init(7, app);
        // A one-element array lets the anonymous listener hand its message back to the test's
        // wait.
        String[] error = new String[1];
        PlatformPushEngine.INSTANCE.getPushToken(app, 7, new IClientListener() {
            @Override
            public void onGetPushToken(String pushToken, int pushType) {
            }

            @Override
            public void onGetPushTokenError(int pushType, String errorMsg) {
                error[0] = errorMsg;
            }
        });
        // Any error message ends the wait; the success callback is left empty, so a token would
        // make this time out.
        assertTrue(waitFor(() -> error[0] != null));
    }
}
