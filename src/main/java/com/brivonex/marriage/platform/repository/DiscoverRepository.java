/*
 * Loads the discover rows through the single shared INSTANCE: load passes the recommend-config URL
 * for DISCOVER_RECOMMEND_ID to PduListener.execute, which parses the answer as DiscoverListJson
 * and reports through the given callback.
 */
package com.brivonex.marriage.platform.repository;

import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.manager.PduListener;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.model.Discover;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;
import com.octo.android.robospice.SpiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the discover tab, served as recommend slot DISCOVER_RECOMMEND_ID.
 */
public class DiscoverRepository {

    // 发现页推荐位 id (config.php getRecommendCon)
    private static final int DISCOVER_RECOMMEND_ID = 8;

    private static final DiscoverRepository INSTANCE = new DiscoverRepository();

    public static DiscoverRepository getInstance() {
        return INSTANCE;
    }

    /**
     * An empty subclass so the parsed type can be named as a class literal, which a parameterised
     * PduJson cannot be.
     */
    static class DiscoverListJson extends PduJson<List<Discover>> {
    }

    public void load(SpiceManager spiceManager, ResultCallback<List<Discover>> callback) {
        PduListener.execute(spiceManager, DiscoverListJson.class, ApiUrls.getRecommendConUrlById(DISCOVER_RECOMMEND_ID), null,
                new PduListener<List<Discover>, DiscoverListJson>(callback) {
                    @Override
                    protected void onOk(DiscoverListJson json) {
                        // A successful answer without rows still reaches the callback as an empty
                        // list, never null, so callers can iterate it directly.
                        if (json.getResult() == null) {
                            json.setResult(new ArrayList<Discover>());
                        }
                        super.onOk(json);
                    }
                });
    }
}
