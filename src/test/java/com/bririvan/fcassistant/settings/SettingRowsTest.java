/*
 * Opens settings from the app's start and checks, row by row, that each entry starts the activity
 * it names. It also checks that the started activity builds and finishes with the intent it was
 * given. It then picks a rounding choice in the 总价抹零 dialog and flips the assistant voice switch,
 * reading each value back from SystemConfig.
 */
package com.bririvan.fcassistant.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.ChooseBiaozhunActivity;
import com.bririvan.fcassistant.activitys.CostConfigActivity;
import com.bririvan.fcassistant.activitys.DiameterSettingActivity;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.OutputExcelHistoryActivity;
import com.bririvan.fcassistant.activitys.PrivacySettingActivity;
import com.bririvan.fcassistant.activitys.SettingActivity;
import com.bririvan.fcassistant.activitys.SpecialCaijiConfigActivity;
import com.bririvan.fcassistant.activitys.TitleConfigsActivity;
import com.bririvan.fcassistant.activitys.TreeTypeSettingActivity;
import com.bririvan.fcassistant.activitys.ZhanbiConfActivity;
import com.bririvan.fcassistant.activitys.calculator.EditAnmuSpecialPriceActivity;
import com.bririvan.fcassistant.activitys.calculator.EditYuanMuDengjiActivity;
import com.bririvan.fcassistant.cache.SystemConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.FcServer;

/** 设置's rows open the editors they name, and its choices are saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class SettingRowsTest {
    private FcServer server;

    @Before
    public void start() throws Exception {
        server = FcServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void rowsOpenTheirEditorsAndChoicesAreSaved() throws Exception {
        SettingActivity settings = Screens.openSettings(Screens.startApp(server));
        // Each pair is a row's view id and the activity class its click must start.
        Object[][] rows = {
                {R.id.ll_diameter, DiameterSettingActivity.class},
                {R.id.ll_tree_type, TreeTypeSettingActivity.class},
                {R.id.ll_yuanmu_dengji, EditYuanMuDengjiActivity.class},
                {R.id.ll_calculator_zhanbi, ZhanbiConfActivity.class},
                {R.id.ll_input_teshu_price, EditAnmuSpecialPriceActivity.class},
                {R.id.ll_cost_configs, CostConfigActivity.class},
                {R.id.ll_title_configs, TitleConfigsActivity.class},
                {R.id.ll_privacy_setting, PrivacySettingActivity.class},
                {R.id.ll_biaozhun, ChooseBiaozhunActivity.class},
                {R.id.ll_special_caiji_config, SpecialCaijiConfigActivity.class},
                {R.id.ll_output_history, OutputExcelHistoryActivity.class},
        };
        for (Object[] row : rows) {
            settings.findViewById((Integer) row[0]).performClick();
            // Lets the click's work settle before the started intent is read.
            AppDriver.idleUntil(() -> false, 50);
            // getNextStartedActivity takes the intent off the queue, so each loop turn sees only
            // what its own click started.
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertNotNull(((Class<?>) row[1]).getSimpleName(), next);
            // Full class names are compared, which tells apart classes that share a simple name.
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity editor = Robolectric.buildActivity((Class<? extends Activity>) row[1], next).setup().get();
            editor.finish();
        }

        settings.findViewById(R.id.ll_zongjia_moling).performClick();
        // Lets ButterKnife's debounce take clicks again (its flag is shared by every screen).
        AppDriver.idleUntil(() -> false, 50);
        ((AlertDialog) Screens.dialog()).getListView().performItemClick(null, 2, 2);
        assertEquals(SystemConfig.ZONGJIA_JINDU_GW_NAME, SystemConfig.getZJJD());
        // The chosen name must also appear on the settings screen itself.
        assertNotNull(Screens.byText(settings.getWindow().getDecorView(), SystemConfig.ZONGJIA_JINDU_GW_NAME));

        settings.findViewById(R.id.sb_assistant_voice).performClick();
        // The switch starts on, so one click turns it off.
        assertEquals(false, SystemConfig.isAssistantVoice());
    }
}
