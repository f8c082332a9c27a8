package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.Favorite;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

import java.util.List;

// A page of favorite/visit rows; getData() is the same rows as an array.
public class FavoriteListJson extends PduJson<ListJson<Favorite>> {

    public Favorite[] getData() {
        List<Favorite> rows = getResult() == null ? null : getResult().getData();
        return rows == null ? null : rows.toArray(new Favorite[0]);
    }
}
