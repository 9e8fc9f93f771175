package app.valrelin.view.homepage.mylevel.upgradeintro;

import app.valrelin.R;
import app.valrelin.view.common.SimpleTitleActivity;
import app.valrelin.view.homepage.mylevel.GuiderPrivilegeHomeBean;

/**
 * How the guider reaches the next level, from the level data handed over ("upgrade_data"): the
 * current and next level and the upgrade tips.
 */
public class UpgradeIntroActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_upgrade_intro;
    }

    @Override
    public void initData() {
        super.initData();
        GuiderPrivilegeHomeBean homeBean = (GuiderPrivilegeHomeBean) getIntent().getSerializableExtra("upgrade_data");
        if (homeBean != null) {
            showLines(getString(R.string.upgrade_level, homeBean.getLevelName()),
                    getString(R.string.upgrade_next_level, homeBean.getNextLevelName()),
                    homeBean.getUpgradeTips());
        }
    }
}
