// Stand-in for the maker's framework: com.u1city.androidframe.utils.json.builder.JsonBuilder.
package com.u1city.androidframe.utils.json.builder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonBuilder {

    /** A Gson that writes beans as JSON. */
    public Gson create() {
        return new GsonBuilder().create();
    }
}
