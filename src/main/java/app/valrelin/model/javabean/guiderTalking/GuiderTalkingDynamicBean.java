package app.valrelin.model.javabean.guiderTalking;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the guide's posts: the posts, the number of all posts and of unread comment messages.
 */
public class GuiderTalkingDynamicBean {
    private int total;
    private int noReadCommentMessageCount;
    private List<DynamicInfoBean> records;

    public int getTotal() {
        return total;
    }

    public int getNoReadCommentMessageCount() {
        return noReadCommentMessageCount;
    }

    public List<DynamicInfoBean> getRecords() {
        return records;
    }

    /** One post in the guide's list (handed to the post's screen as its "info"). */
    public static class DynamicInfoBean implements Serializable {
        private String dynamicId;
        private String dynamicTitle;
        private List<String> picUrlList;
        private String createTimeInfo;
        private int commentNum;
        private int praiseNum;

        public String getDynamicId() {
            return dynamicId;
        }

        public String getDynamicTitle() {
            return dynamicTitle;
        }

        public List<String> getPicUrlList() {
            return picUrlList;
        }

        public String getCreateTimeInfo() {
            return createTimeInfo;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getPraiseNum() {
            return praiseNum;
        }
    }
}
