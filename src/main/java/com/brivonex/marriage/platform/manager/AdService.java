/*
 * Wraps three config requests in PduListener subclasses that adjust the decoded envelope before
 * the default onOk hands the result to the caller's callback. The dictionary result is also kept
 * in UserSession, splash rows are persisted through LitePal, and recommend lists are made
 * non-null. Refused or failed requests go through PduListener's default onFail untouched.
 */
package com.brivonex.marriage.platform.manager;

import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.model.Dict;
import com.brivonex.marriage.platform.model.RecommendCon;
import com.brivonex.marriage.platform.model.Start;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;
import com.octo.android.robospice.SpiceManager;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Config client: the search dictionary, the splash images and the recommend slots (banners).
 */
public class AdService {

    /**
     * Created eagerly; the class holds no state, so one instance serves every caller.
     */
    private static final AdService INSTANCE = new AdService();

    public static AdService getInstance() {
        return INSTANCE;
    }

    /**
     * Concrete subclasses fix the generic envelope type, so execute gets a Class object that
     * carries the result type to decode into.
     */
    static class DictJson extends PduJson<Dict> {
    }

    static class StartListJson extends PduJson<List<Start>> {
    }

    static class RecommendConListJson extends PduJson<List<RecommendCon>> {
    }

    // 搜索字典, 缓存到 UserSession
    public void loadDict(SpiceManager spiceManager, ResultCallback<Dict> callback) {
        // currentTimeMillis()/1000 is the current time in whole seconds, e.g. 1000500 ms becomes
        // 1000.
        PduListener.execute(spiceManager, DictJson.class, ApiUrls.getReconmendConfigUrl(System.currentTimeMillis() / 1000), null,
                new PduListener<Dict, DictJson>(callback) {
                    @Override
                    protected void onOk(DictJson json) {
                        // A null result leaves the stored dictionary as it was; the callback still
                        // receives the null.
                        if (json.getResult() != null) {
                            UserSession.setDict(json.getResult());
                        }
                        super.onOk(json);
                    }
                });
    }

    /**
     * Splash images: the stored rows are replaced, the server's first row saved last, so that
     * DataSupport.findLast(Start.class) gives it at the next launch.
     */
    public void loadStart(SpiceManager spiceManager, ResultCallback<List<Start>> callback) {
        PduListener.execute(spiceManager, StartListJson.class, ApiUrls.getDefaultRecommendUrl(), null,
                new PduListener<List<Start>, StartListJson>(callback) {
                    @Override
                    protected void onOk(StartListJson json) {
                        // A missing list becomes empty and is written back into the envelope, so
                        // the callback never sees null and the deleteAll below still clears the
                        // table.
                        List<Start> starts = json.getResult() == null ? new ArrayList<Start>() : json.getResult();
                        json.setResult(starts);
                        // Deleting first keeps only this response's rows; rows A, B, C are saved
                        // in the order C, B, A, so A gets the highest id and is the row findLast
                        // returns.
                        DataSupport.deleteAll(Start.class);
                        for (int i = starts.size() - 1; i >= 0; i--) {
                            starts.get(i).save();
                        }
                        super.onOk(json);
                    }
                });
    }

    // 推荐位内容 (首页广告 7)
    public void requestAdList(SpiceManager spiceManager, ResultCallback<List<RecommendCon>> callback, int recommendId) {
        PduListener.execute(spiceManager, RecommendConListJson.class, ApiUrls.getRecommendConUrlById(recommendId), null,
                new PduListener<List<RecommendCon>, RecommendConListJson>(callback) {
                    @Override
                    protected void onOk(RecommendConListJson json) {
                        // The same null-to-empty step as loadStart, without storing anything.
                        if (json.getResult() == null) {
                            json.setResult(new ArrayList<RecommendCon>());
                        }
                        super.onOk(json);
                    }
                });
    }
}
