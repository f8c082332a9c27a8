/*
 * Carries a personals list, held by reference and null until set; PersonalsSortFragment treats
 * null as empty.
 */
package com.brivonex.marriage.platform.event;

import com.brivonex.marriage.platform.model.Personals;

import java.util.List;

// A fresh personals list.
public class UpdateNewPersonals {
    private List<Personals> personalsList;

    public List<Personals> getPersonalsList() {
        return personalsList;
    }

    public void setPersonalsList(List<Personals> personalsList) {
        this.personalsList = personalsList;
    }
}
