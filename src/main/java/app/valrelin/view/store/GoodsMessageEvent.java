package app.valrelin.view.store;

import app.valrelin.model.javabean.store.GoodsCategoryBean;

/**
 * A lower-level goods category picked in the category dialog: level tags 0 to 2 name a second-level
 * category by its position in its first level; tag 3 carries a third-level category.
 */
public class GoodsMessageEvent {
    private int levelTag;
    private int position;
    private GoodsCategoryBean.ThirdLevel thirdLevel;

    public GoodsMessageEvent(int levelTag, int position) {
        this.levelTag = levelTag;
        this.position = position;
    }

    public int getLevelTag() {
        return levelTag;
    }

    public int getPosition() {
        return position;
    }

    public GoodsCategoryBean.ThirdLevel getThirdLevel() {
        return thirdLevel;
    }
}
