/*
 * Robolectric tests of the alarm settings screens, run against the simulated SDK. Each test seeds
 * device abilities, capabilities and configs with putConfig, opens a screen, changes a value
 * through its rows or spinners, and then reads the stored config back with config or by reopening
 * the screen. Screens started by class alone get no device extra, so the tests first set
 * DataCenter's current device to the camera. Spinner items are picked by position, so the expected
 * stored values depend on the order of each screen's item list.
 */
package com.sydevia.activity.alarm;

import static com.sydevia.activity.alarm.AlarmScreens.DEV_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.FunSDK;
import com.lib.sdk.bean.VoiceTipBean;
import com.mobile.main.DataCenter;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.devset.DevIntelligentAlertActivity;
import com.sydevia.devset.DevSettingActivity;
import com.sydevia.devset.alarm.view.DevAlarmPushSetActivity;
import com.sydevia.devset.alarmbell.view.DeviceAlarmBellActivity;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.csee.Screens;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The alarm settings (every one the contract names), the alarm bell or a custom one, kept by the device. */
public class AlarmSettingsTest extends Screens {
    @Test
    public void everyAlarmSettingIsKeptAndShownAgain() throws Exception {
        AlarmScreens.addCamera();
        // The loop below requires every row to be shown, so the camera is given these abilities
        // and the two capabilities before the screen opens.
        for (String ability : new String[]{"AlarmFunction/MotionHumanDection", "OtherFunction/SupportDetectTrack", "AlarmFunction/RemoteCallAlarm"}) {
            FunSDK.SimSetDevAbility(DEV_ID, ability, 1);
        }
        FunSDK.SimSetDevCapability(DEV_ID, "weixin.alarmnotify", true);
        FunSDK.SimSetDevCapability(DEV_ID, "xmc.service.support", true);
        putConfig(DEV_ID, "NetWork.PMS", -1, "{\"PushInterval\":30}");
        // What a camera with those abilities holds.
        putConfig(DEV_ID, "Detect.HumanDetection", 0, "{\"Enable\":false}");
        putConfig(DEV_ID, "Detect.DetectTrack", -1, "{\"Enable\":0,\"ReturnTime\":30,\"Sensitivity\":1}");
        putConfig(DEV_ID, "Alarm.RemoteCallAlarm", 0, "{\"Enable\":false}");
        DataCenter.getInstance().setCurDevId(DEV_ID);
        Activity settings = start(DevSettingActivity.class);
        Activity set = next(settings, () -> tap(settings.findViewById(R.id.dync_alarm)));
        // Waiting for the 30s text, taken from PushInterval 30, shows the configs have been read
        // before any switch is tapped.
        assertTrue(waitFor(() -> "30s".equals(((ListSelectItem) set.findViewById(R.id.lsi_alarm_interval)).getRightText())));

        // Each switch, from off, is turned on; the sensitivity is set to 5.
        int[] rows = {R.id.lsi_alarm_detect, R.id.lsi_alarm_human, R.id.lsi_alarm_record, R.id.lsi_alarm_snap, R.id.lsi_alarm_track,
                R.id.lsi_alarm_remote_call, R.id.lsi_alarm_msg, R.id.lsi_alarm_push, R.id.lsi_alarm_wechat, R.id.lsi_alarm_line};
        for (int id : rows) {
            ListSelectItem row = set.findViewById(id);
            // A row's right value is 0 for off and 1 for on; the row title is the failure message,
            // naming the setting that broke.
            assertTrue(row.getTitle(), row.isShown() && row.getRightValue() == 0);
            tap(row);
            assertTrue(row.getTitle(), waitFor(() -> row.getRightValue() == 1));
        }
        ListSelectItem level = set.findViewById(R.id.lsi_alarm_sensitivity);
        tap(level);
        ExtraSpinner<?> levels = level.getExtraSpinner();
        // Item position 4 is the fifth entry, shown as 5 and stored as Level 5 in
        // Detect.MotionDetect on channel 0.
        levels.performItemClick(levels.getAdapter().getView(4, null, levels), 4, 4);
        assertTrue(waitFor(() -> "5".equals(level.getRightText())));
        String motion = config(DEV_ID, "Detect.MotionDetect", 0);
        // The sensitivity and the record and snap switches are all checked in the single
        // Detect.MotionDetect config, as JSON text.
        assertTrue(motion, motion.contains("\"Level\":5") && motion.contains("\"RecordEnable\":true") && motion.contains("\"SnapEnable\":true"));

        // Opened again, the screen shows what the device and the push service keep.
        set.finish();
        Activity again = next(settings, () -> tap(settings.findViewById(R.id.dync_alarm)));
        assertTrue(waitFor(() -> Arrays.stream(rows).allMatch(id -> ((ListSelectItem) again.findViewById(id)).getRightValue() == 1)
                && "5".equals(((ListSelectItem) again.findViewById(R.id.lsi_alarm_sensitivity)).getRightText())));
        assertTrue(next(again, () -> tap(again.findViewById(R.id.lsi_alarm_cloud))) instanceof CloudWebActivity);
    }

    @Test
    public void alarmBellsAreKeptByTheDevice() throws Exception {
        AlarmScreens.addCamera();
        DataCenter.getInstance().setCurDevId(DEV_ID);
        // Its alarm (bell Siren) and the tones the camera offers (its ability config).
        putConfig(DEV_ID, "Alarm.IntellAlertAlarm", -1, "{\"Enable\":true,\"Duration\":5,\"EventHandler\":{\"VoiceType\":0}}");
        putConfig(DEV_ID, "Ability.VoiceTipType", -1, "{\"VoiceTip\":[{\"VoiceText\":\"Siren\",\"VoiceEnum\":0},"
                + "{\"VoiceText\":\"Dog bark\",\"VoiceEnum\":1},{\"VoiceText\":\"Customize\",\"VoiceEnum\":550}]}");

        // The alarm bell: "Dog bark" picked from the device's tones is saved and shown when opened again.
        Activity alert = start(DevIntelligentAlertActivity.class);
        ListSelectItem tone = alert.findViewById(R.id.lsi_alarm_ringtone);
        assertTrue(waitFor(() -> texts(alert).contains("Siren")));
        tone.performClick();
        Activity bells = next(alert);
        RecyclerView list = bells.findViewById(R.id.device_alarm_bell_list);
        // Of the three tones seeded, only two rows are expected here; row 1 is Dog bark, VoiceEnum
        // 1.
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        list.getChildAt(1).findViewById(R.id.item).performClick();
        // returnResult hands the bell list's result to the alert screen, which must then store
        // VoiceType 1 and finish.
        returnResult(alert, bells);
        assertTrue(waitFor(alert::isFinishing));
        assertTrue(config(DEV_ID, "Alarm.IntellAlertAlarm", -1).contains("\"VoiceType\":1"));
        Activity alertAgain = start(DevIntelligentAlertActivity.class);
        assertTrue(waitFor(() -> texts(alertAgain).contains("Dog bark")));

        // A custom bell, from the bell list as the base station's alert settings open it: a recording
        // chosen on the phone is uploaded to the device, and the custom tone is picked.
        Activity custom = start(new Intent(RuntimeEnvironment.getApplication(), DeviceAlarmBellActivity.class)
                .putExtra("voiceTips", (Serializable) new ArrayList<>(Arrays.asList(tip("Siren", 0), tip("Customize", 550))))
                .putExtra("devId", DEV_ID).putExtra("selected", 0));
        // This list is built from the voiceTips extra, Siren at 0 and Customize at 550, with Siren
        // selected through the selected extra.
        RecyclerView rows = custom.findViewById(R.id.device_alarm_bell_list);
        assertTrue(waitFor(() -> rows.getChildCount() == 2));
        ((ListSelectItem) rows.getChildAt(1).findViewById(R.id.item)).getRightImageView().performClick();
        Activity record = next(custom);
        ((XTitleBar) record.findViewById(R.id.bell_customize_title)).getRightTextView().performClick();
        // The title bar's right button starts a picker; the test answers that started intent with
        // RESULT_OK and a file URI, as a picker would.
        shadowOf(record).receiveResult(shadowOf(record).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(wav(record))));
        assertTrue(record.findViewById(R.id.btn_upload).isEnabled());
        record.findViewById(R.id.btn_upload).performClick();
        assertTrue(clickText("confirm"));
        assertTrue(waitFor(record::isFinishing));
        returnResult(custom, record);
        // 550 is the Customize VoiceEnum, returned to the caller in the voiceType extra.
        assertEquals(550, shadowOf(custom).getResultIntent().getIntExtra("voiceType", 0));
    }

    @Test
    public void alarmBellDurationIsKeptInSeconds() throws Exception {
        AlarmScreens.addCamera();
        DataCenter.getInstance().setCurDevId(DEV_ID);
        putConfig(DEV_ID, "Alarm.IntellAlertAlarm", -1, "{\"Enable\":true,\"Duration\":5,\"EventHandler\":{\"VoiceType\":0}}");
        Activity alert = start(DevIntelligentAlertActivity.class);
        ListSelectItem time = alert.findViewById(R.id.lsi_alarm_time);
        assertTrue(waitFor(() -> "5s".equals(time.getRightText())));
        tap(time);
        ExtraSpinner<?> durations = time.getExtraSpinner();
        // Item position 1 is stored as Duration 10, up from 5; the screen finishes by itself after
        // the pick, and the reopened one shows 10s.
        durations.performItemClick(durations.getAdapter().getView(1, null, durations), 1, 1);
        assertTrue(waitFor(alert::isFinishing));
        assertTrue(config(DEV_ID, "Alarm.IntellAlertAlarm", -1).contains("\"Duration\":10"));
        Activity again = start(DevIntelligentAlertActivity.class);
        assertTrue(waitFor(() -> "10s".equals(((ListSelectItem) again.findViewById(R.id.lsi_alarm_time)).getRightText())));
    }

    @Test
    public void pushShowsOnOnlyWhileDetectionIsOnAndAnUnreachableDeviceClosesTheScreen() throws Exception {
        AlarmScreens.addCamera();
        DataCenter.getInstance().setCurDevId(DEV_ID);
        Intent alarmSet = new Intent(RuntimeEnvironment.getApplication(), DevAlarmPushSetActivity.class);
        Activity set = start(alarmSet);
        ListSelectItem detect = set.findViewById(R.id.lsi_alarm_detect);
        ListSelectItem push = set.findViewById(R.id.lsi_alarm_push);
        // Idled so the switches reflect the device before the push switch is tapped.
        idle();
        push.performClick();
        // Turning push on also turns detection on; the wait needs both values to reach 1.
        assertTrue(waitFor(() -> push.getRightValue() == 1 && detect.getRightValue() == 1));
        detect.performClick();
        assertTrue(waitFor(() -> detect.getRightValue() == 0));
        // Turning detection off takes push off with it, checked with no wait once detect reads 0.
        assertEquals(0, push.getRightValue());

        // The same intent, started again after the device goes offline, must finish by itself.
        FunSDK.SimSetDevOnline(DEV_ID, false);
        Activity offline = start(alarmSet);
        assertTrue(waitFor(offline::isFinishing));
    }

    private static VoiceTipBean tip(String text, int type) {
        VoiceTipBean tip = new VoiceTipBean();
        tip.setVoiceText(text);
        tip.setVoiceEnum(type);
        return tip;
    }

    /** A short 8 kHz mono 16-bit wav file. */
    private static File wav(Activity activity) throws Exception {
        // 3200 data bytes are 1600 16-bit samples, 0.2 seconds at 8000 Hz.
        int size = 3200;
        // 44 bytes is the canonical RIFF/WAVE header, and WAV fields are little-endian.
        ByteBuffer b = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is 36 plus the data, the file length minus 8; then a 16-byte PCM fmt chunk
        // follows: format 1, 1 channel, 8000 Hz, byte rate 8000 × 2 = 16000, block align 2, 16
        // bits, and then the data chunk header. The sample bytes stay as allocated.
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + size).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size);
        File file = new File(activity.getCacheDir(), "bell.wav");
        Files.write(file.toPath(), b.array());
        return file;
    }
}
