/*
 * Keeps one group list that is created once and refilled in place, so a reference from
 * getGroupList sees later sets; setGroupList returns this for chaining.
 */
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

    public GroupListState setGroupList(List<GroupListBean.GroupBean> groupList) {
        // Because the list is cleared before adding, passing in the list returned by getGroupList
        // leaves it empty.
        this.groupList.clear();
        this.groupList.addAll(groupList);
        return this;
    }

    public int getCount() {
        return count;
    }

}
