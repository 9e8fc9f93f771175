package app.valrelin.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.view.guider.MyInfoActivity;
import app.valrelin.view.homepage.mylevel.GuiderPrivilegeHomeBean;
import app.valrelin.view.homepage.mylevel.MyLevelActivity;
import app.valrelin.view.homepage.mylevel.upgradeintro.UpgradeIntroActivity;
import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 and 7: the guide's level (银牌导购, one privilege, one upgrade) and profile (小林). */
public class LevelAndProfileTest extends AppTestBase {

    static String shown(Activity activity) {
        return String.join("\n", visibleTexts(activity.getWindow().getDecorView()));
    }

    @Test
    public void levelShowsPrivilegesUpgradesAndTheNextLevelAndOpensTheIntro() throws Exception {
        Activity main = SettingsTest.signIn();
        main.findViewById(R.id.workbench_left_drawer_my_level_tv).performClick();
        Activity level = followNextActivity();
        assertTrue(level instanceof MyLevelActivity);
        assertTrue(shown(level), idleUntil(() -> shown(level).contains("银牌导购")));
        for (String text : new String[]{"佣金加成", "每单多得1%", "再邀请2位顾客升级金牌", "邀请顾客", "3/5", "金牌导购特权", "专属客服", "+1"}) {
            assertTrue(text, shown(level).contains(text));
        }
        level.findViewById(R.id.my_level_see_promotion_intro_tv).performClick();
        Intent intro = nextStartedIntent();
        assertEquals(UpgradeIntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("银牌导购", ((GuiderPrivilegeHomeBean) intro.getSerializableExtra("upgrade_data")).getLevelName());
    }

    @Test
    public void profileIsCheckedThenSavedToTheBackendAndTheStoredGuide() throws Exception {
        Activity main = SettingsTest.signIn();
        main.findViewById(R.id.ivMeEditInfo).performClick();
        Intent opened = nextStartedIntent();
        Activity info = open(opened);
        assertTrue(info instanceof MyInfoActivity);
        EditText nick = info.findViewById(R.id.et_nickname);
        assertTrue(idleUntil(() -> "小林".equals(nick.getText().toString()) && info.findViewById(R.id.tv_rightBtn).isShown()));

        nick.setText("小林!");
        assertEquals("昵称仅支持中文、数字、大小写字母", toastAfterSave(info));
        nick.setText("林林");
        ((EditText) info.findViewById(R.id.et_idcard)).setText("110105194912310021");
        assertEquals("请填写正确的身份证号码！", toastAfterSave(info));
        assertEquals("小林", StandInServer.records("guiders").get(0).getAsJsonObject().get("guiderNick").getAsString());

        ((EditText) info.findViewById(R.id.et_idcard)).setText("11010519491231002X");
        info.findViewById(R.id.tv_rightBtn).performClick();
        assertTrue(idleUntil(info::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        JsonObject saved = StandInServer.records("guiders").get(0).getAsJsonObject();
        assertEquals("林林", saved.get("guiderNick").getAsString());
        assertEquals("11010519491231002X", saved.get("cardNo").getAsString());
        AppSettings.currentGuider = null;
        AppSettings.loadGuiderFromDb(info);
        assertEquals("林林", AppSettings.currentGuider.getGuiderNick());
    }

    private static String toastAfterSave(Activity info) {
        ShadowToast.reset();
        info.findViewById(R.id.tv_rightBtn).performClick();
        idleUntil(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }
}
