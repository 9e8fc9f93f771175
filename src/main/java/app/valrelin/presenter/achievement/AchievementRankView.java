/*
 * Receives a parsed ranking with the response total, or an error signal.
 */
package app.valrelin.presenter.achievement;

import app.valrelin.model.javabean.achievement.AchievementRankBean;

public interface AchievementRankView {

    void showRank(AchievementRankBean rank, int orderBy);

    void showError();
}
