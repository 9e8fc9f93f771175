package app.valrelin.model.javabean;

import java.io.Serializable;

/**
 * The answer of the version check: whether a newer version is out, its version and where to
 * download it.
 */
public class UpdateInfoBean implements Serializable {

    private boolean updateFlag;
    private String versionCode;
    private String updateUrl;

    public boolean getUpdateFlag() {
        return updateFlag;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
