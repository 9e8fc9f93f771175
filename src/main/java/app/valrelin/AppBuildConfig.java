/*
 * Holds fixed build constants: debug flag, application id, build type, flavor, version code and
 * name, plus a config revision, analytics switch, version label and patch level, all known at
 * compile time.
 */
package app.valrelin;

public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "app.valrelin.zczg";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "dg";
    public static final int VERSION_CODE = 20158;
    public static final String VERSION_NAME = "4.1.00";

    public static final int CONFIG_REVISION = 1;
    public static final boolean ANALYTICS_ENABLED = true;

    public static final String VERSION_LABEL = "4.1.00";
    public static final int PATCH_LEVEL = 1;
}
