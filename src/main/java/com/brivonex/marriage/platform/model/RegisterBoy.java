/*
 * Serializable, so the questionnaire can be passed whole where Java serialization is used. Only
 * index can change, and it marks which question in list is being answered.
 */
package com.brivonex.marriage.platform.model;

import java.io.Serializable;
import java.util.List;

// The male registration questionnaire and the question being answered.
public class RegisterBoy implements Serializable {
    private int index;
    private List<RegisterBoyQaModel> list;
    private String nickname;

    public int getIndex() {
        return index;
    }

    /**
     * Stores the value without checking it, so callers must keep it between 0 and list.size() - 1.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public List<RegisterBoyQaModel> getList() {
        return list;
    }

    public String getNickname() {
        return nickname;
    }
}
