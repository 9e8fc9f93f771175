// Stand-in for the maker's module HTTP layer (com.u1city.module.http): the backend's answer
// envelope {"Code": "000", "Message": "...", "Result": {...}}. Code "000" is success, "001" a
// refused request (failed), "002" a wrong account or password (error). Field reads (getString,
// getInt ...) read the Result object; getRootString/getExtra read the envelope itself.
package com.u1city.module.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponse {
    private static final String CODE_SUCCESS = "000";
    private static final String CODE_FAILED = "001";
    private static final String CODE_ERROR = "002";

    private final JSONObject json;

    public HttpResponse(JSONObject json) {
        this.json = json;
    }

    public String getCode() {
        return json.optString("Code");
    }

    public boolean isSuccess() {
        return CODE_SUCCESS.equals(getCode());
    }

    public boolean isFailed() {
        return CODE_FAILED.equals(getCode());
    }

    public boolean isError() {
        return CODE_ERROR.equals(getCode());
    }

    public String getMessage() {
        return json.optString("Message");
    }

    public String getErrorCode() {
        return getCode();
    }

    /** A field of the Result as JSON text; "" when there is none. */
    public String getJson(String key) {
        Object value = result().opt(key);
        return value == null ? "" : value.toString();
    }

    public String getErrorMessage() {
        return getMessage();
    }

    /** The Result as JSON text; "" when there is none. */
    public String getResult() {
        Object result = json.opt("Result");
        return result == null || result == JSONObject.NULL ? "" : result.toString();
    }

    public String getData() {
        return getResult();
    }

    private JSONObject result() {
        JSONObject result = json.optJSONObject("Result");
        return result != null ? result : new JSONObject();
    }

    public String getString(String key) throws JSONException {
        return result().optString(key);
    }

    public int getInt(String key) throws JSONException {
        return result().getInt(key);
    }

    public double getDouble(String key) throws JSONException {
        return result().getDouble(key);
    }

    public JSONArray getJsonArray(String key) throws JSONException {
        return result().getJSONArray(key);
    }

    /** Number of records of a list answer, all pages together. */
    public int getTotal() {
        return result().optInt("total");
    }

    public int getTotalCount() {
        return getTotal();
    }

    public int getPageCount() {
        return result().optInt("pageCount");
    }

    public String getRootString(String key) {
        return json.optString(key);
    }

    public String getExtra(String key) {
        return json.optString(key);
    }

    /** A field of the Result as text (home); "" when there is none. */
    public String getStringValue(String key) {
        return result().optString(key);
    }

    /** A field of the Result as JSON text (performance); "" when there is none. */
    public String getValue(String key) {
        return getJson(key);
    }
}
