package app.valrelin.view.guiderTalking;

import java.util.List;

/**
 * The guide's page as its presenter sees it.
 */
public interface GuiderTalkingView {

    void onListData(List data, int code);

    void onMyInfoData(Object data, int code);

    void onCountChanged(int count);
}
