// Stand-in for the maker's framework: com.u1city.androidframe.common.file.FileDirOptions, which app
// folder FileDirUtils answers (a type number; 10 is saved pictures).
package com.u1city.androidframe.common.file;

public class FileDirOptions {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
