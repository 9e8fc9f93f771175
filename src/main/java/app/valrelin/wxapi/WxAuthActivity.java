/*
 * Handles the WeChat login callback. onResp turns the SDK error code into a toast. A successful
 * SendAuth reply starts a chain: requestAccessToken trades the code for an openid and access
 * token, then requestUserInfo loads the profile. The activity is kept open across both requests.
 * It closes when the token request fails, when the token reply cannot be read, or once the profile
 * has been read. openId and accessToken are written before the profile fields.
 */
package app.valrelin.wxapi;

import android.widget.Toast;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;

import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.u1city.module.http.ApiResponseListener;
import com.u1city.module.common.Logger;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WxAuthActivity extends WXCallbackActivity {
    private String openId, accessToken;
    private String nickname;
    private int sex;
    private String headImgUrl;
    private String unionId;

    @Override
    public void onResp(BaseResp resp) {
        int result = 0;

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                // A successful reply that is not an auth reply drops to the shared toast and
                // finish below.
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp r = (SendAuth.Resp) resp;
                    String code = r.code;
                    requestAccessToken(code);
                    Toast.makeText(this, R.string.errcode_success, Toast.LENGTH_LONG).show();
                    Toast.makeText(this, code, Toast.LENGTH_LONG).show();
                    // Returning before finish() keeps the activity alive for the network
                    // callbacks.
                    return;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        finish();
    }

    private void requestAccessToken(String code) {
        StringBuilder sb = new StringBuilder();
        // The query holds the app id and secret from AppSettings, the one-time code, and the
        // authorization_code grant type.
        sb.append("https://api.weixin.qq.com/sns/oauth2/access_token?appid=");
        sb.append(AppSettings.weixinAppId);
        sb.append("&secret=");
        sb.append(AppSettings.weixinAppSecret);
        sb.append("&code=");
        sb.append(code);
        sb.append("&grant_type=authorization_code");

        ApiClient.getInstance().get(sb.toString(), new ApiResponseListener(this) {

            @Override
            public void onError(VolleyError error) {
                // A failed token request ends the activity without showing a message.
                finish();
            }

            @Override
            public void onEntry(JSONObject response) {
                try {
                    openId = response.getString("openid");
                    // A missing openid or access_token makes getString throw into the catch, which
                    // finishes; the token is trimmed before reuse.
                    accessToken = response.getString("access_token").trim();
                    Logger.e("openId=" + openId);
                    requestUserInfo(accessToken, openId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    finish();
                }
            }

        });
    }


    private void requestUserInfo(String token, String openid) {
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + token + "&openid=" + openid;
        ApiClient.getInstance().get(url, new ApiResponseListener(this) {

            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onEntry(JSONObject response) {
                try {
                    String json = response.toString();
                    // Re-encoding each char as one ISO-8859-1 byte and decoding the bytes as UTF-8
                    // recovers text whose UTF-8 bytes had been read as Latin-1; chars above U+00FF
                    // would become '?' first.
                    json = new String(json.getBytes("ISO-8859-1"), "UTF-8");
                    JSONObject res = new JSONObject(json);


                    nickname = res.getString("nickname");
                    sex = res.getInt("sex");
                    headImgUrl = res.getString("headimgurl");
                    // An absent unionid yields "" here, whereas the three getters above throw.
                    unionId = res.optString("unionid");

                    Logger.e("nickname=" + nickname + "\nsex=" + sex + "\nheadimgurl=" + headImgUrl);
                    finish();
                } catch (Exception e) {
                    // Any exception, such as a missing nickname or sex key or an unsupported
                    // charset name, ends up here.
                    e.printStackTrace();
                }

            }
        });
    }
}
