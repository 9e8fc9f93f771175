package app.valrelin.presenter.task;

import android.content.Context;

import app.valrelin.presenter.live.LivePresenter;

/**
 * Starts the live show of a task: its stream opens.
 */
public class TaskSubmitPresenter extends LivePresenter {

    public TaskSubmitPresenter(Context context) {
        super(context);
    }

    public void submitTask(String liveId) {
        continueLive(liveId);
    }
}
