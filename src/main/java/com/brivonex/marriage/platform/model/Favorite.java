/*
 * Holds one row of another user's visit or favorite data as read-only Strings, including age,
 * height and income. Equality and hashing use only another_userId, so sets and list lookups treat
 * two rows about the same user as one.
 */
package com.brivonex.marriage.platform.model;

// A visit/favorite list row; equal when about the same other user.
public class Favorite {
    private String another_userId;
    private String another_userName;
    private String another_userImg;
    private String another_age;
    private String another_height;
    private String another_income;
    private String create_time;

    public String getAnother_userId() {
        return another_userId;
    }

    public String getAnother_userName() {
        return another_userName;
    }

    public String getAnother_userImg() {
        return another_userImg;
    }

    public String getAnother_age() {
        return another_age;
    }

    public String getAnother_height() {
        return another_height;
    }

    public String getAnother_income() {
        return another_income;
    }

    public String getCreate_time() {
        return create_time;
    }

    @Override
    public boolean equals(Object o) {
        // Rows compare by another_userId alone, so differing create_time or names still count as
        // equal. A row whose another_userId is null equals no row.
        return o instanceof Favorite && another_userId != null && another_userId.equals(((Favorite) o).another_userId);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only another_userId; a null id hashes to 0.
        return another_userId == null ? 0 : another_userId.hashCode();
    }
}
