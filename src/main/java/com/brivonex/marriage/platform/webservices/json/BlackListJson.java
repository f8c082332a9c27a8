/*
 * Reads the blacklist response: the rows of the result's list, each naming a blocked user's id,
 * either turned into bare User objects or searched for one id. If the result or its list is
 * missing, getData gives null and isBlack gives false.
 */
package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.Black;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

import java.util.List;

// The blacklist; getData() and isBlack(...) read the same rows.
public class BlackListJson extends PduJson<ListJson<Black>> {

    // The blocked users, carrying only their ids.
    public User[] getData() {
        List<Black> blacks = getResult() == null ? null : getResult().getData();
        if (blacks == null) {
            return null;
        }
        // An empty list gives an empty array; only a missing result or list gives null.
        User[] users = new User[blacks.size()];
        for (int i = 0; i < users.length; i++) {
            users[i] = new User();
            users[i].setId(blacks.get(i).getBlack_id());
        }
        return users;
    }

    public boolean isBlack(String userId) {
        List<Black> blacks = getResult() == null ? null : getResult().getData();
        if (blacks != null && userId != null) {
            for (Black black : blacks) {
                // Rows whose black id is null never match, since equals is called on the non-null
                // userId.
                if (userId.equals(black.getBlack_id())) {
                    return true;
                }
            }
        }
        return false;
    }
}
