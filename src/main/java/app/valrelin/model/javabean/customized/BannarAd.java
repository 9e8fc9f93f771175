/*
 * Wraps a list of BannerAdBean ads. The getter returns the stored list, or null if it was never
 * set.
 */
package app.valrelin.model.javabean.customized;

import java.util.List;

/**
 * 广告模块：广告列表
 */
public class BannarAd {
    private List<BannerAdBean> modularDataList;

    public List<BannerAdBean> getModularDataList() {
        return modularDataList;
    }
}
