/*
 * Holds one registration question, its offered answers in list, and the answer picked so far.
 * choice is the only field that can change.
 */
package com.brivonex.marriage.platform.model;

import java.io.Serializable;
import java.util.List;

// A registration question; qa_type is the name of the answer's parameter.
public class RegisterBoyQaModel implements Serializable {
    private String title;
    private List<String> list;
    private String choice;
    private String qa_type;

    public String getTitle() {
        return title;
    }

    public List<String> getList() {
        return list;
    }

    public String getChoice() {
        return choice;
    }

    /**
     * Stores any String without checking it against list, so callers decide which entry counts as
     * the answer.
     */
    public void setChoice(String choice) {
        this.choice = choice;
    }

    public String getQa_type() {
        return qa_type;
    }
}
