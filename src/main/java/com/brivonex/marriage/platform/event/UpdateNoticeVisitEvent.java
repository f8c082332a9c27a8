package com.brivonex.marriage.platform.event;

// Personals notices were viewed (type 0) or liked; ids comma-separated.
public class UpdateNoticeVisitEvent {
    private int type;
    private String ids;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
