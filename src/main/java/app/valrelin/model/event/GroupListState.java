package app.valrelin.model.event;

import app.valrelin.model.javabean.GroupListBean;

import java.util.ArrayList;
import java.util.List;

public class GroupListState {

    private int count;
    private List<GroupListBean.GroupBean> groupList;
    {
        groupList = new ArrayList<>();
    }

    public List<GroupListBean.GroupBean> getGroupList() {
        return groupList;
    }

    public GroupListState setGroupList(List<GroupListBean.GroupBean> _groupList) {
        groupList.clear();
        groupList.addAll(_groupList);
        return this;
    }

    public int getCount() {
        return count;
    }

}
