package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

// Visit counts: users I favorited (favorite), users who favorited me (favorited), visits.
public class FavoriteCountJson extends PduJson<FavoriteCountJson.Count> {

    public Count getData() {
        return getResult();
    }

    public static class Count {
        private String favorite;
        private String favorited;
        private String visit;

        public String getFavorite() {
            return favorite;
        }

        public String getFavorited() {
            return favorited;
        }

        public String getVisit() {
            return visit;
        }

        // Read as data.count by ProfileActivity: the favorite count.
        public String getCount() {
            return favorite;
        }
    }
}
