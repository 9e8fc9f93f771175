/*
 * Holds one comment on a post: its ids, the commenter's name, logo, type and VIP level, a time
 * text, the content and its replies. It has getters only, and the class never assigns its fields.
 */
package app.valrelin.model.javabean.guiderTalking;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a post (commentType 1: by the guide) with its replies.
 */
public class CommentBean implements Serializable {
    /**
     * commentId is a long while commenterId is an int, so keep their types apart when passing ids
     * on.
     */
    private long commentId;
    private int commenterId;
    private String commentName;
    private String commentLogo;
    private int commentType;
    private String vipLevel;
    private String commentTimeInfo;
    private String commentContent;
    /**
     * Serializing this bean also serializes this list, so the list object and each reply in it
     * must be serializable; CommentReplyBean is.
     */
    private List<CommentReplyBean> replyList;

    public long getCommentId() {
        return commentId;
    }

    public int getCommenterId() {
        return commenterId;
    }

    public String getCommentName() {
        return commentName;
    }

    public String getCommentLogo() {
        return commentLogo;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getCommentTimeInfo() {
        return commentTimeInfo;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public List<CommentReplyBean> getReplyList() {
        return replyList;
    }
}
