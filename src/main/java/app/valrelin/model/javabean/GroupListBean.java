/*
 * Holds only the nested Serializable GroupBean, a group-buy activity with an id, a title and a
 * picture URL. getGroupBean builds a new GroupBean from a module's GroupItemBean.
 */
package app.valrelin.model.javabean;

import app.valrelin.model.javabean.storeDecorate.GroupItemBean;

import java.io.Serializable;

/**
 * 拼团活动列表
 */
public class GroupListBean {

    public static class GroupBean implements Serializable {

        /**
         * A fixed serialVersionUID keeps serialized beans readable after changes to the class that
         * leave its fields compatible.
         */
        private static final long serialVersionUID = 1L;

        private String groupId;
        private String title;
        private String picUrl;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        /**
         * 由模块里的拼团数据生成拼团活动
         */
        public GroupBean getGroupBean(GroupItemBean item) {
            GroupBean bean = new GroupBean();
            bean.setGroupId(item.getGroupId());
            return bean;
        }
    }
}
