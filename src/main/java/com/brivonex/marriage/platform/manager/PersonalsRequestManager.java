/*
 * Thin client for personals notices. Each method builds a URL through ApiUrls and hands it to
 * PduListener.execute. Paged lists go through PduListener.forList and single results through the
 * default listener, so failures reach the callback as code 1 for a refused request and 2
 * otherwise. Several public methods only forward to requestMyPersonals or brushList, so changes to
 * those requests belong there. Only updateUserPersonals posts form fields; the other calls send no
 * post parameters.
 */
package com.brivonex.marriage.platform.manager;

import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.model.Personals;
import com.brivonex.marriage.platform.request.callback.ListCallback;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;
import com.octo.android.robospice.SpiceManager;

import java.util.HashMap;
import java.util.List;

/**
 * Personals ("征友启事", notice.php) client.
 */
public class PersonalsRequestManager {

    /**
     * Created eagerly; the class holds no state.
     */
    private static final PersonalsRequestManager INSTANCE = new PersonalsRequestManager();

    public static PersonalsRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Concrete envelope classes give execute a Class object that carries the decoded result type.
     */
    static class PersonalsJson extends PduJson<Personals> {
    }

    static class PersonalsListJson extends PduJson<ListJson<Personals>> {
    }

    // 征友列表; type 为 sex 筛选, 可为 null
    public void requestPersonalsList(SpiceManager spiceManager, ListCallback<List<Personals>> callback, int page, int limit, String type) {
        // forList splits the ListJson result into its rows and its pager before calling the
        // ListCallback.
        PduListener.execute(spiceManager, PersonalsListJson.class, ApiUrls.getNoticeListUrl(page, type, limit), null,
                PduListener.<Personals, PersonalsListJson>forList(callback));
    }

    // 我的征友启事; null 表示还没有发布
    public void requestMyPersonals(SpiceManager spiceManager, ResultCallback<Personals> callback) {
        // The user id is read at call time, so the request follows whoever is logged in at that
        // moment.
        PduListener.execute(spiceManager, PersonalsJson.class, ApiUrls.getUserNoticeUrl(UserSession.getUserId()), null,
                new PduListener<Personals, PersonalsJson>(callback));
    }

    public void getMyPersonals(SpiceManager spiceManager, ResultCallback<Personals> callback) {
        // The same request as requestMyPersonals.
        requestMyPersonals(spiceManager, callback);
    }

    // 刷榜 (扣金币)
    public void brushList(SpiceManager spiceManager, ResultCallback<OString> callback) {
        // The session token is read when the method is called, not when the instance is created.
        PduListener.execute(spiceManager, StringJson.class, ApiUrls.getBrushListUrl(UserSession.getToken()), null,
                new PduListener<OString, StringJson>(callback));
    }

    public void requestBrushList(SpiceManager spiceManager, ResultCallback<OString> callback) {
        // The same request as brushList.
        brushList(spiceManager, callback);
    }

    /**
     * The same request as brushList.
     */
    public void refreshPersonals(SpiceManager spiceManager, ResultCallback<OString> callback) {
        brushList(spiceManager, callback);
    }

    public void deleteMyPersonals(SpiceManager spiceManager, ResultCallback<OString> callback) {
        PduListener.execute(spiceManager, StringJson.class, ApiUrls.deleteUserNoticeUrl(), null,
                new PduListener<OString, StringJson>(callback));
    }

    // 喜欢我的征友启事的用户
    public void getLikeList(SpiceManager spiceManager, ListCallback<List<Personals>> callback, int page, int limit, int type) {
        // type is passed to the URL builder as given.
        PduListener.execute(spiceManager, PersonalsListJson.class, ApiUrls.getUserPersonalsListUrl(type, page, limit), null,
                PduListener.<Personals, PersonalsListJson>forList(callback));
    }

    // type 0: 看过的启事的用户 id (逗号分隔); 1: 喜欢一个启事
    public void updateUserPersonals(SpiceManager spiceManager, ResultCallback<OString> callback, int type, String ids) {
        HashMap<String, String> params = new HashMap<>();
        // The data field is JSON text built by concatenation; type 0 with ids "12,34" gives {
        // "type" :"0" ,"ids":"12,34" }.
        params.put("data", "{ \"type\" :\"" + type + "\" ,\"ids\":\"" + ids + "\" }");
        PduListener.execute(spiceManager, StringJson.class, ApiUrls.updateUserPersonalsUrl(), params,
                new PduListener<OString, StringJson>(callback));
    }
}
