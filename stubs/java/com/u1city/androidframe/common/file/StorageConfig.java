// Stand-in for the maker's framework: com.u1city.androidframe.common.file.StorageConfig, which folder
// StorageUtils hands out (type 10: pictures).
package com.u1city.androidframe.common.file;

public class StorageConfig {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
