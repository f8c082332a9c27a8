/*
 * Holds the option lists for five search fields: education, income, sign, house and car. Each
 * getter returns the held list itself, so callers share it, and a list is null until data fills
 * it.
 */
package com.brivonex.marriage.platform.model;

import java.util.List;

// Search dictionary: the choices of each search field.
public class Dict {
    private List<String> edu;
    private List<String> income;
    private List<String> sign;
    private List<String> house;
    private List<String> car;

    public List<String> getEdu() {
        return edu;
    }

    public List<String> getIncome() {
        return income;
    }

    public List<String> getSign() {
        return sign;
    }

    public List<String> getHouse() {
        return house;
    }

    public List<String> getCar() {
        return car;
    }
}
