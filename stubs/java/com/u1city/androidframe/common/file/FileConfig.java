// Stand-in for the maker's framework: com.u1city.androidframe.common.file.FileConfig, the file that
// FileStorage hands out: its folder type (10: pictures), external or internal storage, and name.
package com.u1city.androidframe.common.file;

public class FileConfig {
    private int directoryType;
    private boolean external;
    private String fileName;

    public int getDirectoryType() {
        return directoryType;
    }

    public void setDirectoryType(int directoryType) {
        this.directoryType = directoryType;
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
