/*
 * Keeps the goods tag settings as JSON in preferences under EXTRA_GOODS_TAG and answers icon
 * queries from them. saveGoodsTag is fed the login result, and every getter reads and parses the
 * stored JSON again, so it reflects the latest save. When no tag is stored, or a flag is off, the
 * URL getters return an empty string and the size methods leave the params untouched.
 */
package app.valrelin.model.store;

import android.content.Context;
import android.view.ViewGroup;

import app.valrelin.model.javabean.store.GoodsTagBean;

import com.u1city.androidframe.common.prefs.PrefsUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.utils.json.JsonParser;

public class GoodsTagHelper {

    private Context context;

    public GoodsTagHelper(Context context) {
        this.context = context;
    }

    /**
     * 读取保存的商品标签Bean
     *
     * @return
     */
    private GoodsTagBean readGoodsTag() {
        // Stays null when nothing has been stored, so every caller checks it.
        GoodsTagBean bean = null;
        String json = PrefsUtils.getString(context, "EXTRA_GOODS_TAG");
        if (!StringUtils2.isEmpty(json)) {
            bean = JsonParser.getInstance().fromJson(json, GoodsTagBean.class);
        }
        return bean;
    }

    /**
     * 保存商品标签信息
     *
     * @param json
     */
    public void saveGoodsTag(String json) {
        // An empty input leaves the previously stored tag in place.
        if (!StringUtils2.isEmpty(json)) {
            GoodsTagBean bean = JsonParser.getInstance().fromJson(json, GoodsTagBean.class);
            // The stored text is the bean serialized again, not the raw input. A null parse stores
            // an empty value, which readGoodsTag then treats as no tag.
            String value = bean != null ? JsonParser.getInstance().toJson(bean) : "";
            PrefsUtils.putString(context, "EXTRA_GOODS_TAG", value);
        }
    }

    /**
     * 获得直邮商品标签图标路径
     */
    public String getDirectMailIconUrl() {
        GoodsTagBean bean = readGoodsTag();
        if (bean != null && bean.isShowDirectMailIcon()) {
            return bean.getDirectMailIconUrl();
        } else {
            return "";
        }
    }

    /**
     * 获取保税商品图标路径
     */
    public String getBondedIconUrl() {
        GoodsTagBean bean = readGoodsTag();
        if (bean != null && bean.isShowBondedIcon()) {
            return bean.getBondedIconUrl();
        } else {
            return "";
        }
    }

    /**
     * 适配直邮商品图标大小
     */
    public void applyDirectMailIconSize(ViewGroup.LayoutParams params) {
        GoodsTagBean bean = readGoodsTag();
        if (bean != null && bean.isShowDirectMailIcon()) {
            // The bean computes both sizes from the context.
            params.width = bean.getDirectMailIconWidth(context);
            params.height = bean.getDirectMailIconHeight(context);
        }
    }

    /**
     * 适配保税商品图标大小
     */
    public void applyBondedIconSize(ViewGroup.LayoutParams params) {
        GoodsTagBean bean = readGoodsTag();
        if (bean != null && bean.isShowBondedIcon()) {
            params.width = bean.getBondedIconWidth(context);
            params.height = bean.getBondedIconHeight(context);
        }
    }

}
