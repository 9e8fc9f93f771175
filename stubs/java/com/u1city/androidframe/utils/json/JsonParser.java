// Stand-in for the maker's framework: com.u1city.androidframe.utils.json.JsonParser, the JSON
// parser of beans and lists (fastjson underneath).
package com.u1city.androidframe.utils.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;

import java.lang.reflect.Type;
import java.util.List;

public class JsonParser {

    private static final JsonParser INSTANCE = new JsonParser();

    public static JsonParser getInstance() {
        return INSTANCE;
    }

    /** The bean read from a JSON object, fields filled with or without setters; null for null or "". */
    public <T> T fromJson(String json, Class<T> type) {
        return JSON.parseObject(json, type, Feature.SupportNonPublicField);
    }

    /** The beans read from a JSON array; null for null or "". */
    public <T> List<T> fromJsonList(String json, Class<T> type) {
        Type listType = new ParameterizedTypeImpl(new Type[]{type}, null, List.class);
        return JSON.parseObject(json, listType, Feature.SupportNonPublicField);
    }

    /** The bean as JSON, written from its getters. */
    public String toJson(Object bean) {
        return JSON.toJSONString(bean);
    }
}
