/*
 * Holds one int height with a getter only; it reads 0 until filled.
 */
package app.valrelin.model.javabean.customized;

/**
 * 占位模块：高度
 */
public class SpaceItemBean {
    private int height;

    public int getHeight() {
        return height;
    }
}
