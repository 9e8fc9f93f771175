package app.valrelin.model.response;

import org.json.JSONObject;

/**
 * 包装接口返回的json：{"Code":"000","Message":"...","Result":"..."}
 */
public class ResponseWrapper {

    private static final String SUCCESS_CODE = "000";

    private final JSONObject json;

    public ResponseWrapper(JSONObject json) {
        this.json = json;
    }

    public boolean isSuccess() {
        return json != null && SUCCESS_CODE.equals(json.optString("Code"));
    }

    /** A refused request: an answer whose code is not success. */
    public boolean isFailure() {
        return json != null && !isSuccess();
    }

    public String getMessage() {
        return json == null ? "" : json.optString("Message");
    }

    /** A field of the Result object; "" when there is none. */
    public String getString(String key) {
        JSONObject result = json == null ? null : json.optJSONObject("Result");
        return result == null ? "" : result.optString(key);
    }
}
