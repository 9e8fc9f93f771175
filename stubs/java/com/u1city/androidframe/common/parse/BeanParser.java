// Stand-in for the maker's framework: com.u1city.androidframe.common.parse.BeanParser, the typed
// JSON parser under the name its callers use.
package com.u1city.androidframe.common.parse;

import com.u1city.androidframe.common.json.JsonParser;

public class BeanParser<T> extends JsonParser<T> {
}
