// Stand-in for the maker's module library: com.u1city.module.config.ModuleConfig, its settings; the
// callers read the tag the module logs under.
package com.u1city.module.config;

public final class ModuleConfig {
    public static final String LOG_TAG = "U1CityModule";

    private ModuleConfig() {
    }
}
