// Stand-in for the maker's framework: com.u1city.androidframe.common.json.JsonParser, a parser
// typed to one bean class (the framework's JSON parser, fastjson, underneath).
package com.u1city.androidframe.common.json;

public class JsonParser<T> {

    public T fromJson(String json, Class<T> type) {
        return com.u1city.androidframe.utils.json.JsonParser.getInstance().fromJson(json, type);
    }

    public String toJson(T bean) {
        return com.u1city.androidframe.utils.json.JsonParser.getInstance().toJson(bean);
    }
}
