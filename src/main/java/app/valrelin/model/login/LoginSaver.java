/*
 * Turns the login result JSON into the stored guider record. It saves a record holding only the
 * mobile, fills the same GuiderBean from the JSON, updates the stored record, reloads AppSettings
 * from the database and keeps the bind-mobile flag in preferences. Nothing runs when the result
 * string is empty. A JSONException from any required key ends the method after the first save, and
 * the exception is only printed.
 */
package app.valrelin.model.login;

import android.content.Context;

import app.valrelin.core.AppSettings;
import app.valrelin.core.DatabaseManager;
import app.valrelin.model.javabean.login.GuiderBean;

import com.u1city.androidframe.common.prefs.PrefsUtils;
import com.u1city.androidframe.common.text.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录成功后保存guider的相关信息
 *
 */
public class LoginSaver {
    public static void saveLoginInfo(Context context, String resultStr, String mobile) {
        try {
            if (!StringUtils2.isEmpty(resultStr)) {
                JSONObject jsonObject = new JSONObject(resultStr);

                // The same bean is saved here and updated below, so the second write carries the
                // mobile set now plus every field read from the JSON.
                GuiderBean guiderInfo = new GuiderBean();
                guiderInfo.setMobile(mobile);
                //先保存手机号
                DatabaseManager.getInstance(context).saveGuider(guiderInfo);

                // getInt and getString throw JSONException when a key is absent, so every key read
                // this way, down to mobile, must be present in the result.
                int guiderId = jsonObject.getInt("guiderId");
                int guiderShopId = jsonObject.getInt("guiderShopId");
                String guiderCode = jsonObject.getString("guiderCode");
                String guiderShopLogo = jsonObject.getString("guiderShopLogo");
                String guiderShopName = jsonObject.getString("guiderShopName");
                String guiderShopNotice = jsonObject.getString("guiderShopNotice");
                String guiderShopBack = jsonObject.getString("guiderShopBack");
                String guiderRealName = jsonObject.getString("guiderRealName");
                String guiderNick = jsonObject.getString("guiderNick");
                String guiderLogo = jsonObject.getString("guiderLogo");

                int businessId = jsonObject.getInt("businessId");
                String businessName = jsonObject.getString("businessName");
                String businessCode = jsonObject.getString("businessCode");
                String businessInfo = jsonObject.getString("bussinessInfo");

                String businessLogo = jsonObject.getString("businessLogo");

                String appKey = jsonObject.getString("appKey");
                String nick = jsonObject.getString("nick");
                //是否绑定手机号
                int isBindMobile = jsonObject.getInt("isBindMobile");
                // org.json returns the text "null" for a JSON null, so the server's mobile
                // replaces the passed one only when it holds a real value.
                if (!"null".equals(jsonObject.getString("mobile"))) {
                    mobile = jsonObject.getString("mobile");
                }

                // The opt calls give an empty string or 0 when a key is missing, so these fields
                // never abort the save.
                String appLogo = jsonObject.optString("appLogo");
                String appName = jsonObject.optString("appName");
                int appType = jsonObject.optInt("appType");
                int guiderType = jsonObject.optInt("guiderType");
                String appDownloadUrl = jsonObject.optString("appDownloadUrl");
                int storeId = jsonObject.optInt("storeId");
                String storeName = jsonObject.optString("storeName");
                String majorBusines = jsonObject.optString("majorBusines");
                int dynamicContentLine = jsonObject.optInt("dynamicContentLine");

                guiderInfo.setUserNick(nick);//from login
                guiderInfo.setMobile(mobile);

                guiderInfo.setGuiderId(guiderId);
                guiderInfo.setGuiderShopId(guiderShopId);
                guiderInfo.setGuiderCode(guiderCode);
                guiderInfo.setGuiderShopName(guiderShopName);
                guiderInfo.setGuiderShopLogo(guiderShopLogo);
                guiderInfo.setGuiderShopBack(guiderShopBack);
                guiderInfo.setGuiderShopNotice(guiderShopNotice);
                guiderInfo.setGuiderRealName(guiderRealName);
                guiderInfo.setGuiderNick(guiderNick);
                guiderInfo.setGuiderLogo(guiderLogo);

                // The id is kept as text, so 1024 is stored as "1024".
                guiderInfo.setBusinessId(businessId + "");
                guiderInfo.setBusinessName(businessName);
                guiderInfo.setBusinessCode(businessCode);
                guiderInfo.setBusinessInfo(businessInfo);
                guiderInfo.setBusinessLogo(businessLogo);

                guiderInfo.setTargetAppKey(appKey);

                guiderInfo.setAppLogo(appLogo);
                guiderInfo.setAppName(appName);
                guiderInfo.setAppType(appType);
                guiderInfo.setGuiderType(guiderType);
                guiderInfo.setAppDownloadUrl(appDownloadUrl);
                guiderInfo.setStoreId(storeId);
                guiderInfo.setStoreName(storeName);
                guiderInfo.setMajorBusines(majorBusines);
                guiderInfo.setDynamicContentLine(dynamicContentLine);

                // Updating before loadGuiderFromDb means the reload runs only after the full
                // record has been written.
                DatabaseManager.getInstance(context).updateGuider(guiderInfo);

                AppSettings.loadGuiderFromDb(context);

                // isBindMobile goes to preferences under its own key rather than onto the guider
                // record.
                PrefsUtils.putInt(context, "isBindMobile", isBindMobile);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
