/*
 * Holds the details of a present to send: its id, name and image, plus the receiving user's id,
 * image and name. It has no constructor arguments, so each field is filled through its setter and
 * stays null until set.
 */
package com.brivonex.marriage.platform.event;

// The user confirmed buying a present for another user.
public class SendPresentEvent {
    /**
     * All six fields are plain strings, stored and returned as given without checks.
     */
    private String presentId;
    private String presentName;
    private String presentImg;
    private String toUserId;
    private String toUserImg;
    private String toUserName;

    public String getPresentId() {
        return presentId;
    }

    public void setPresentId(String presentId) {
        this.presentId = presentId;
    }

    public String getPresentName() {
        return presentName;
    }

    public void setPresentName(String presentName) {
        this.presentName = presentName;
    }

    public String getPresentImg() {
        return presentImg;
    }

    public void setPresentImg(String presentImg) {
        this.presentImg = presentImg;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserImg() {
        return toUserImg;
    }

    public void setToUserImg(String toUserImg) {
        this.toUserImg = toUserImg;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }
}
