package com.xm.module_sence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jf.arms.constant.HomeConstant;
import com.jf.arms.http.RetrofitUtils;
import com.jf.arms.resp.SceneResp;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xm.csee.Screens;
import com.xm.module_sence.mvp.view.activity.SenseAddActivity;
import com.xm.module_sence.mvp.view.fragment.SceneFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import xm.com.monitor.sence.R;

/**
 * The launcher's scenes tab creates scenes with their conditions and actions (a
 * pull or showing the tab again lists them), runs one scene from another, renames one and sets its
 * icon, switches an automatic scene off and deletes a scene; the web service keeps each change.
 */
public class SceneModuleTest extends Screens {
    private static final String DEV = "SCENE0000001";
    private static final String GATE = "SCENE0000002";

    @Test
    public void scenesAreMadeCopiedRenamedSwitchedAndDeleted() throws Exception {
        addDevice(DEV, "Porch", "", 0);
        Activity home = startLauncher();
        assertTrue(waitFor(() -> texts(home).contains("Porch")));
        tap(home.findViewById(com.xm.csee.R.id.tv_tab_scenes));
        SceneFragment tab = (SceneFragment) ((FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SceneFragment).findFirst().get();
        assertTrue(tab.isVisible());
        SmartRefreshLayout pull = home.findViewById(R.id.sml_intelligence_list);

        // An automatic scene: at a time on weekdays the porch camera sounds its alarm.
        Activity add = next(home, () -> tap(tab.getBinding().ivAdd));
        tap(add.findViewById(R.id.rl_choose_condition));
        assertTrue(clickText("TR_Timer"));
        tap(add.findViewById(R.id.rl_choose_active));
        pick(add, "TR_Control_Device", "Porch", "Alarm sound", "On");
        assertTrue(texts(add).contains("Porch"));
        name(add, "Night watch");
        add.findViewById(R.id.right_tv).performClick();
        assertTrue(waitFor(add::isFinishing));
        SceneResp watch = scene("Night watch");
        assertEquals(1, watch.getSceneType());
        assertEquals(1, watch.getConditionList().get(0).getConditionType());
        assertTrue(watch.getConditionList().get(0).getConditionValue().getCron() != null);
        assertEquals(DEV, watch.getActionList().get(0).getActionRefId());
        assertEquals(1, watch.getActionList().get(0).getActionValue().getPropValue().getUsedValue());
        resume(home);
        assertFalse(texts(home).contains("Night watch"));
        pull.autoRefresh();
        assertTrue(waitFor(() -> texts(pull).contains("Night watch")));

        // A one-click scene that runs the first one (the scene copied in as its action).
        add = next(home, () -> tap(tab.getBinding().ivAdd));
        tap(add.findViewById(R.id.rl_choose_condition));
        assertTrue(clickText("TR_One_Click"));
        tap(add.findViewById(R.id.rl_choose_active));
        Activity copy = next(add, () -> clickText("TR_Run_Scene"));
        assertTrue(waitFor(() -> texts(copy).contains("Night watch")));
        row(copy, "Night watch").performClick();
        idle();
        copy.findViewById(R.id.right_ib).performClick();
        resume(add);
        assertTrue(texts(add).contains("Night watch"));
        name(add, "Leave home");
        add.findViewById(R.id.right_tv).performClick();
        assertTrue(waitFor(add::isFinishing));
        SceneResp leave = scene("Leave home");
        assertEquals(0, leave.getSceneType());
        assertEquals(watch.getSceneId(), leave.getActionList().get(0).getActionRefId());

        // The home tab shows the tiles again; the scenes tab, shown again, lists both. The one-click
        // scene is renamed and gets another icon and color.
        resume(home);
        tap(home.findViewById(com.xm.csee.R.id.tv_tab_home));
        assertTrue(texts(home).contains("Porch") && !texts(home).contains("Night watch"));
        tap(home.findViewById(com.xm.csee.R.id.tv_tab_scenes));
        assertTrue(waitFor(() -> texts(home).containsAll(List.of("Night watch", "Leave home"))));
        Activity edit = next(home, () -> row(home, "Leave home").findViewById(R.id.csl_edit).performClick());
        assertTrue(waitFor(() -> edit.findViewById(R.id.bg_head_logo).getBackgroundTintList() != null));
        name(edit, "Go out");
        Activity icons = next(edit, () -> tap(edit.findViewById(R.id.iv_scenes_head_logo)));
        ((RecyclerView) icons.findViewById(R.id.ry_icon_list)).getChildAt(2).performClick();
        ((RecyclerView) icons.findViewById(R.id.ry_color_list)).getChildAt(1).performClick();
        back(icons);
        resume(edit);
        edit.findViewById(R.id.right_tv).performClick();
        assertTrue(waitFor(edit::isFinishing));
        SceneResp out = scene("Go out");
        assertEquals(leave.getSceneId(), out.getSceneId());
        assertEquals("3", out.getIconId());
        assertEquals("2", out.getColorId());
        assertNull(scene("Leave home"));

        // The automatic scene is switched off, then the one-click scene is deleted.
        resume(home);
        pull.autoRefresh();
        assertTrue(waitFor(() -> texts(pull).contains("Go out")));
        View toggle = row(home, "Night watch").findViewById(R.id.switch_scene);
        toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(waitFor(() -> scene("Night watch").getIsEnable() == 0));
        row(home, "Go out").findViewById(R.id.btn_delete).performClick();
        assertTrue(waitFor(() -> !texts(home).contains("Go out")));
        assertNull(scene("Go out"));
        assertEquals(0, scene("Night watch").getIsEnable());
    }

    @Test
    public void incompleteScenesAndBlankNamesAreRefused() throws Exception {
        addDevice(GATE, "Gate", "", 0);
        SenseAddActivity add = start(SenseAddActivity.class);
        int kept = scenes().size();
        add.findViewById(R.id.right_tv).performClick();
        assertEquals(add.getString(R.string.scene_add_no_condition), ShadowToast.getTextOfLatestToast());

        // After a device's state, the menu offers a timer but no longer one-click; a scene with no action is refused.
        tap(add.findViewById(R.id.rl_choose_condition));
        pick(add, "TR_Device", "Gate", "Motion detected", "Yes");
        assertTrue(texts(add).contains("Motion detected : Yes"));
        tap(add.findViewById(R.id.rl_choose_condition));
        assertTrue(windowTexts().contains("TR_Timer"));
        assertFalse(windowTexts().contains("TR_One_Click"));
        windowViews().stream().filter(v -> v instanceof BasePopupView).forEach(View::performClick);
        add.findViewById(R.id.right_tv).performClick();
        assertEquals(add.getString(R.string.scene_add_no_action), ShadowToast.getTextOfLatestToast());
        assertEquals(kept, scenes().size());

        // A blank name is refused: the name screen stays open and the scene keeps its name.
        TextView shown = add.findViewById(R.id.tv_scenes_name);
        String before = shown.getText().toString();
        Activity name = next(add, () -> tap(shown));
        ((EditText) name.findViewById(R.id.et_scene_name)).setText("   ");
        name.findViewById(R.id.right_tv).performClick();
        assertEquals(add.getString(R.string.common_name_length_error_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        assertEquals(before, shown.getText().toString());
    }

    @Test
    public void backOnANewSceneAsksAndSavesWhenTold() throws Exception {
        addDevice(GATE, "Gate", "", 0);
        SenseAddActivity add = start(SenseAddActivity.class);
        tap(add.findViewById(R.id.rl_choose_condition));
        assertTrue(clickText("TR_Timer"));
        tap(add.findViewById(R.id.rl_choose_active));
        pick(add, "TR_Control_Device", "Gate", "Alarm sound", "On");
        name(add, "Gate alarm");

        // Back asks whether to save; the screen stays until the user answers, and Save keeps it.
        add.onBackPressed();
        idle();
        assertFalse(add.isFinishing());
        assertTrue(clickText(add.getString(R.string.common_save)));
        assertTrue(waitFor(add::isFinishing));
        assertTrue(scene("Gate alarm") != null);
    }

    /** Picks in the open menu a device's property and sets its value, on the screens it opens. */
    private static void pick(Activity editor, String menu, String device, String prop, String value) throws InterruptedException {
        Activity devices = next(editor, () -> clickText(menu));
        assertTrue(waitFor(() -> texts(devices).contains(device)));
        Activity props = next(devices, () -> row(devices, device).performClick());
        assertTrue(waitFor(() -> texts(props).contains(prop)));
        Activity values = next(props, () -> row(props, prop).findViewById(R.id.wt_list_item).performClick());
        row(values, value).findViewById(R.id.lsi_prop_setting).performClick();
        values.findViewById(R.id.right_tv).performClick();
        resume(editor);
    }

    /** Names the scene on the editor's name screen. */
    private static void name(Activity editor, String name) throws InterruptedException {
        Activity screen = next(editor, () -> tap(editor.findViewById(R.id.tv_scenes_name)));
        ((EditText) screen.findViewById(R.id.et_scene_name)).setText(name);
        screen.findViewById(R.id.right_tv).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(name, ((TextView) editor.findViewById(R.id.tv_scenes_name)).getText().toString());
    }

    /** The family's scenes as the web service holds them. */
    private static List<SceneResp> scenes() {
        return RetrofitUtils.getInstance().create()
                .getSenseList("", "", Map.of("groupId", HomeConstant.GROUPID, "isDefault", 0)).toBlocking().first().getData();
    }

    /** The family's scene of this name, or null. */
    private static SceneResp scene(String name) {
        return scenes().stream().filter(s -> name.equals(s.getSceneName())).findFirst().orElse(null);
    }
}
