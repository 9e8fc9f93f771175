// Stand-in for the maker's framework (com.u1city.androidframe.Component.imageLoader.gilde
// .RoundedCornersTransformation): which corners of a picture ImageLoader rounds.
package com.u1city.androidframe.Component.imageLoader.gilde;

public class RoundedCornersTransformation {
    public enum CornerType {
        ALL, TOP, BOTTOM
    }
}
