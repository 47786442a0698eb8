package com.telvitix.ice.ui.channel.constant;

/**
 * One channel (tab) of the channel manager. Stored as JSON under its field names.
 */
public class ProjectChannelBean {

    /** channel name shown on the tab */
    private String tname;
    /** channel id, e.g. "19" */
    private String tid;
    /** APPConst.ITEM_UNEDIT (1): fixed, APPConst.ITEM_EDIT (2): may be moved or removed */
    private int tabType;
    /** APPConst.ITEM_UNEDIT (1) while the manager is in edit mode (delete icon shown), else 0 */
    private int editStatus;

    public ProjectChannelBean() {
    }

    public ProjectChannelBean(String tname, String tid) {
        this.tname = tname;
        this.tid = tid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public int getEditStatus() {
        return editStatus;
    }

    public void setEditStatus(int editStatus) {
        this.editStatus = editStatus;
    }
}
