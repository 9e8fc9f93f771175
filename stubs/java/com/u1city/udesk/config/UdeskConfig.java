// Stand-in for the maker's Udesk wrapper (com.u1city.udesk.config.UdeskConfig): the chat settings,
// built with UdeskConfig.Builder and kept as public fields.
package com.u1city.udesk.config;

import com.u1city.udesk.callback.IFunctionItemClickCallBack;
import com.u1city.udesk.callback.INavigationItemClickCallBack;
import com.u1city.udesk.callback.IProductMessageWebonCliclk;
import com.u1city.udesk.callback.ITxtMessageWebonCliclk;
import com.u1city.udesk.callback.IUdeskProductSelectCallBack;
import com.u1city.udesk.callback.IUdeskStructMessageCallBack;
import com.u1city.udesk.model.FunctionMode;
import com.u1city.udesk.model.NavigationMode;
import com.u1city.udesk.model.UdeskCommodityItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import udesk.core.model.Product;

/**
 * Every Builder setter writes straight into one UdeskConfig made with the Builder, and build
 * returns that same object, not a copy. So setters called after build still change the returned
 * settings, and a second build returns the same instance. Any field left unset keeps Java's
 * default: 0 for ints, false for booleans and null for strings, maps and callbacks. The two lists
 * are the exception, since they start empty, so UdeskChatActivity shows no navigation or function
 * buttons unless setNavigations or setExtreFunctions is called. Those two setters, and setAgentId
 * and setGroupId, each set their pair of fields together.
 */
public class UdeskConfig {
    public int udeskTitlebarBgResId;
    public int udeskTitlebarTextLeftRightResId;
    public int udeskIMLeftTextColorResId;
    public int udeskIMRightTextColorResId;
    public int udeskIMAgentNickNameColorResId;
    public int udeskIMTimeTextColorResId;
    public int udeskIMTipTextColorResId;
    public int udeskbackArrowIconResId;
    public int udeskCommityBgResId;
    public int udeskCommityTitleColorResId;
    public int udeskCommitysubtitleColorResId;
    public int udeskCommityLinkColorResId;
    public int udeskProductLinkColorResId;
    public boolean isUserSDkPush;
    public boolean isOnlyUseRobot;
    public String udeskQuenuMode;
    public boolean isUseVoice;
    public boolean isUsephoto;
    public boolean isUsecamera;
    public boolean isUsefile;
    public boolean isUseMap;
    public boolean isDarkFont;
    public boolean isUseEmotion;
    public boolean isUseMore;
    public boolean isUseNavigationSurvy;
    public boolean isUseSmallVideo;
    public boolean isScaleImg;
    public int scaleMax;
    public String orientation;
    public boolean isUserForm;
    public Map<String, String> defualtUserInfo;
    public Map<String, String> updateDefualtUserInfo;
    public String customerUrl;
    public UdeskCommodityItem commodity;
    public Product product;
    public IUdeskProductSelectCallBack udeskProductSelectCallBack;
    public ITxtMessageWebonCliclk txtMessageClick;
    public IProductMessageWebonCliclk productMessageClick;
    public IUdeskStructMessageCallBack structMessageCallBack;
    public List<FunctionMode> extreFunctions = new ArrayList<>();
    public IFunctionItemClickCallBack functionItemClickCallBack;
    public boolean isUseNavigationRootView;
    public List<NavigationMode> navigationModes = new ArrayList<>();
    public INavigationItemClickCallBack navigationItemClickCallBack;
    public String agentId;
    public boolean isAgentIdForced;
    public String groupId;
    public boolean isGroupIdForced;

    public static class Builder {
        private final UdeskConfig config = new UdeskConfig();

        public Builder setUdeskTitlebarBgResId(int value) {
            config.udeskTitlebarBgResId = value;
            return this;
        }

        public Builder setUdeskTitlebarTextLeftRightResId(int value) {
            config.udeskTitlebarTextLeftRightResId = value;
            return this;
        }

        public Builder setUdeskIMLeftTextColorResId(int value) {
            config.udeskIMLeftTextColorResId = value;
            return this;
        }

        public Builder setUdeskIMRightTextColorResId(int value) {
            config.udeskIMRightTextColorResId = value;
            return this;
        }

        public Builder setUdeskIMAgentNickNameColorResId(int value) {
            config.udeskIMAgentNickNameColorResId = value;
            return this;
        }

        public Builder setUdeskIMTimeTextColorResId(int value) {
            config.udeskIMTimeTextColorResId = value;
            return this;
        }

        public Builder setUdeskIMTipTextColorResId(int value) {
            config.udeskIMTipTextColorResId = value;
            return this;
        }

        public Builder setUdeskbackArrowIconResId(int value) {
            config.udeskbackArrowIconResId = value;
            return this;
        }

        public Builder setUdeskCommityBgResId(int value) {
            config.udeskCommityBgResId = value;
            return this;
        }

        public Builder setUdeskCommityTitleColorResId(int value) {
            config.udeskCommityTitleColorResId = value;
            return this;
        }

        public Builder setUdeskCommitysubtitleColorResId(int value) {
            config.udeskCommitysubtitleColorResId = value;
            return this;
        }

        public Builder setUdeskCommityLinkColorResId(int value) {
            config.udeskCommityLinkColorResId = value;
            return this;
        }

        public Builder setUdeskProductLinkColorResId(int value) {
            config.udeskProductLinkColorResId = value;
            return this;
        }

        public Builder setUserSDkPush(boolean value) {
            config.isUserSDkPush = value;
            return this;
        }

        public Builder setOnlyUseRobot(boolean value) {
            config.isOnlyUseRobot = value;
            return this;
        }

        public Builder setUdeskQuenuMode(String value) {
            config.udeskQuenuMode = value;
            return this;
        }

        public Builder setUseVoice(boolean value) {
            config.isUseVoice = value;
            return this;
        }

        public Builder setUsephoto(boolean value) {
            config.isUsephoto = value;
            return this;
        }

        public Builder setUsecamera(boolean value) {
            config.isUsecamera = value;
            return this;
        }

        public Builder setUsefile(boolean value) {
            config.isUsefile = value;
            return this;
        }

        public Builder setUseMap(boolean value) {
            config.isUseMap = value;
            return this;
        }

        public Builder setDarkFont(boolean value) {
            config.isDarkFont = value;
            return this;
        }

        public Builder setUseEmotion(boolean value) {
            config.isUseEmotion = value;
            return this;
        }

        public Builder setUseMore(boolean value) {
            config.isUseMore = value;
            return this;
        }

        public Builder setUseNavigationSurvy(boolean value) {
            config.isUseNavigationSurvy = value;
            return this;
        }

        public Builder setUseSmallVideo(boolean value) {
            config.isUseSmallVideo = value;
            return this;
        }

        public Builder setScaleImg(boolean value) {
            config.isScaleImg = value;
            return this;
        }

        public Builder setScaleMax(int value) {
            config.scaleMax = value;
            return this;
        }

        public Builder setOrientation(String value) {
            config.orientation = value;
            return this;
        }

        public Builder setUserForm(boolean value) {
            config.isUserForm = value;
            return this;
        }

        public Builder setDefualtUserInfo(Map<String, String> value) {
            config.defualtUserInfo = value;
            return this;
        }

        public Builder setUpdateDefualtUserInfo(Map<String, String> value) {
            config.updateDefualtUserInfo = value;
            return this;
        }

        public Builder setCustomerUrl(String value) {
            config.customerUrl = value;
            return this;
        }

        public Builder setCommodity(UdeskCommodityItem value) {
            config.commodity = value;
            return this;
        }

        public Builder setProduct(Product value) {
            config.product = value;
            return this;
        }

        public Builder setUdeskProductSelectCallBack(IUdeskProductSelectCallBack value) {
            config.udeskProductSelectCallBack = value;
            return this;
        }

        public Builder setTxtMessageClick(ITxtMessageWebonCliclk value) {
            config.txtMessageClick = value;
            return this;
        }

        public Builder setProductMessageClick(IProductMessageWebonCliclk value) {
            config.productMessageClick = value;
            return this;
        }

        public Builder setStructMessageCallBack(IUdeskStructMessageCallBack value) {
            config.structMessageCallBack = value;
            return this;
        }

        public Builder setExtreFunctions(List<FunctionMode> functions, IFunctionItemClickCallBack callBack) {
            config.extreFunctions = functions;
            config.functionItemClickCallBack = callBack;
            return this;
        }

        public Builder setNavigations(boolean isUseRootView, List<NavigationMode> navigations, INavigationItemClickCallBack callBack) {
            config.isUseNavigationRootView = isUseRootView;
            config.navigationModes = navigations;
            config.navigationItemClickCallBack = callBack;
            return this;
        }

        public Builder setAgentId(String agentId, boolean forced) {
            config.agentId = agentId;
            config.isAgentIdForced = forced;
            return this;
        }

        public Builder setGroupId(String groupId, boolean forced) {
            config.groupId = groupId;
            config.isGroupIdForced = forced;
            return this;
        }

        public UdeskConfig build() {
            return config;
        }
    }
}
