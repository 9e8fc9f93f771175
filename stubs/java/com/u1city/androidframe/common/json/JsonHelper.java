// Stand-in for the maker's framework: com.u1city.androidframe.common.json.JsonHelper, the typed
// JSON parser under the name its callers use.
package com.u1city.androidframe.common.json;

public class JsonHelper<T> extends JsonParser<T> {
}
