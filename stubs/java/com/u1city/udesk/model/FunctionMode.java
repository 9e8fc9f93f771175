// Stand-in for the maker's Udesk wrapper (com.u1city.udesk.model.FunctionMode): an extra function
// of the chat screen (name, id, icon).
package com.u1city.udesk.model;

public class FunctionMode {
    private final String name;
    private final int id;
    private final int iconSrc;

    public FunctionMode(String name, int id, int iconSrc) {
        this.name = name;
        this.id = id;
        this.iconSrc = iconSrc;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getIconSrc() {
        return iconSrc;
    }
}
