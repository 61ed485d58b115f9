/*
 * Gson-mapped response that carries the "group" list on top of the shared error field from
 * SessionBasedDomain.
 */
package hu.gallaren.ginceptionv2.domain;

import com.google.gson.annotations.SerializedName;

import hu.gallaren.ginceptionv2.domain.grouplist.Group;

import java.util.List;

public class GroupList extends SessionBasedDomain {

    @SerializedName("group")
    private List<Group> mGroupList;

    public List<Group> getGroupList() {
        return mGroupList;
    }

    @Override
    public String toString() {
        // Adds the parent's error text after this class's own fields.
        return "GroupList{" +
                "mGroupList=" + mGroupList +
                "} " + super.toString();
    }
}
