/*
 * Holds the text of a new post with a plain getter and setter. The content passes through
 * unchanged and may be null.
 */
package app.valrelin.model.javabean.guiderTalking;

import java.io.Serializable;

/**
 * The text of a new post.
 */
public class DynamicDetailAddingInfoBean implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
