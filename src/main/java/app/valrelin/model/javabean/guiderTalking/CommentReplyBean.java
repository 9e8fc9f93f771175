/*
 * Holds one reply: its id, the sender's id, type and name, the recipient's name and the text. It
 * has getters only, and the class never assigns its fields.
 */
package app.valrelin.model.javabean.guiderTalking;

import java.io.Serializable;

/**
 * A reply under a comment, from a customer or the guide (fromType 1) to another.
 */
public class CommentReplyBean implements Serializable {
    private int replyId;
    private int fromId;
    /**
     * An unset fromType reads 0, which is not the guide's value of 1.
     */
    private int fromType;
    private String fromName;
    private String toName;
    private String replyContent;

    public int getReplyId() {
        return replyId;
    }

    public int getFromId() {
        return fromId;
    }

    public int getFromType() {
        return fromType;
    }

    public String getFromName() {
        return fromName;
    }

    public String getToName() {
        return toName;
    }

    public String getReplyContent() {
        return replyContent;
    }
}
