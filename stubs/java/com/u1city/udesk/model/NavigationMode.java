// Stand-in for the maker's Udesk wrapper (com.u1city.udesk.model.NavigationMode): a navigation
// entry of the chat screen (name, id).
package com.u1city.udesk.model;

public class NavigationMode {
    private final String name;
    private final int id;

    public NavigationMode(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
