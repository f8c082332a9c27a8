package com.brivonex.marriage.platform.storage;

/** Users the logged-in user invited to upload photos, kept beside HelloRecord's records. */
public class InviteRecord {

    public static boolean isInvited(String userId) {
        return HelloRecord.read("invite").contains(userId);
    }

    public static void markInvited(String userId) {
        HelloRecord.write("invite", userId);
    }
}
