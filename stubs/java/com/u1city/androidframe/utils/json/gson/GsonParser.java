// Stand-in for the maker's framework: com.u1city.androidframe.utils.json.gson.GsonParser, which
// hands out the Gson that reads and writes beans.
package com.u1city.androidframe.utils.json.gson;

import com.google.gson.Gson;

public class GsonParser {

    private final Gson gson = new Gson();

    public Gson create() {
        return gson;
    }

    public Gson getGson() {
        return gson;
    }
}
