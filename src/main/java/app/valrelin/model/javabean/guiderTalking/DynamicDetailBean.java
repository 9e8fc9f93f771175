package app.valrelin.model.javabean.guiderTalking;

import app.valrelin.model.javabean.store.GoodsBean;
import java.util.List;

/**
 * A post with its pictures, its first likers and the number of all, and its goods.
 */
public class DynamicDetailBean {
    private String dynamicTitle;
    private List<String> picUrlList;
    private List<DynamicDetailPraiseBean> praiseList;
    private int praiseTotal;
    private List<GoodsBean> localItemList;

    public String getDynamicTitle() {
        return dynamicTitle;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public List<DynamicDetailPraiseBean> getPraiseList() {
        return praiseList;
    }

    public int getPraiseTotal() {
        return praiseTotal;
    }

    public List<GoodsBean> getLocalItemList() {
        return localItemList;
    }
}
