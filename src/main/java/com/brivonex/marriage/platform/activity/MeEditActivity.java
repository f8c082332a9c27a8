/*
 * Binds the session user's profile fields to FormView rows and saves each edit as soon as it is
 * made. FIELD_IDS and FIELD_KEYS are parallel arrays: index i links a row to the key used both to
 * read its value from the user's Gson tree and to name the setUserInfo parameter. formViews is
 * filled in the same order. The choice lists come from fixed ranges and labels, or from the
 * session dict. A failed save shows the session's values again, so a row does not keep an unsaved
 * edit; a successful save posts UpdateUserEvent.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.manager.UserPowerManager;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.model.Dict;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.widget.form.FormView;
import com.brivonex.marriage.platform.widget.form.OnChangedListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jayfeng.lesscode.core.ViewLess;
import com.octo.android.robospice.SpiceManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Edits the own profile: one FormView row per User field, each change saved at once through
 * setUserInfo. The detail group shows only with the "is_detail" extra; "page_title" replaces the
 * title.
 */
public class MeEditActivity extends BaseActivity {

    // Row ids and the User fields (setUserInfo keys) they edit, in the same order.
    private static final int[] FIELD_IDS = {R.id.name, R.id.age, R.id.height, R.id.addr, R.id.sign,
            R.id.weight, R.id.user_blood_type, R.id.edu, R.id.job, R.id.income, R.id.body, R.id.marriage, R.id.house,
            R.id.far_love, R.id.intimacy, R.id.parents_live, R.id.want_child,
            R.id.friend_addr, R.id.friend_age, R.id.friend_height, R.id.friend_edu, R.id.friend_income};
    /**
     * Must keep the same length and order as FIELD_IDS. showUser and the change listeners both
     * rely on index i naming the same field in both arrays.
     */
    private static final String[] FIELD_KEYS = {"user_name", "age", "height", "addr", "sign",
            "weight", "user_blood_type", "edu", "job", "income", "body", "marriage", "house",
            "far_love", "intimacy", "parents_live", "want_child",
            "friend_addr", "friend_age", "friend_height", "friend_edu", "friend_income"};

    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);
    /**
     * Filled in FIELD_IDS order, so formViews.get(i) edits FIELD_KEYS[i].
     */
    private final List<FormView> formViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_edit);
        // With no stored user there is nothing to show or edit, so the screen closes before any
        // row is wired.
        if (UserSession.getUser(true) == null) {
            finish();
            return;
        }
        String title = getIntent().getStringExtra("page_title");
        initHeaderView(TextUtils.isEmpty(title) ? getStringByIds(R.string.title_activity_me_edit) : title, true);
        initLoadingDialog();

        int detail = getIntent().getBooleanExtra("is_detail", false) ? View.VISIBLE : View.GONE;
        ViewLess.$(this, R.id.detail_group_title).setVisibility(detail);
        ViewLess.$(this, R.id.detail_container).setVisibility(detail);

        for (int i = 0; i < FIELD_IDS.length; i++) {
            // Each listener captures its own key, so a change is saved under that row's field.
            final String key = FIELD_KEYS[i];
            FormView formView = ViewLess.$(this, FIELD_IDS[i]);
            formView.setOnChangedListener(new OnChangedListener() {
                @Override
                public void onChanged(FormView formView, String value) {
                    save(key, value);
                }
            });
            formViews.add(formView);
        }
        // Choice lists are set first, then showUser fills in the current values.
        initSelectItems();
        showUser();
    }

    private void initSelectItems() {
        // Both ends are inclusive, so 18 to 79 gives 62 choices.
        select(R.id.age, range(18, 79));
        select(R.id.height, range(140, 210));
        select(R.id.weight, range(35, 120));
        select(R.id.user_blood_type, Arrays.asList("A型", "B型", "AB型", "O型"));
        select(R.id.marriage, Arrays.asList("未婚", "离异", "丧偶"));
        select(R.id.far_love, Arrays.asList("接受", "不接受", "视情况而定"));
        select(R.id.intimacy, Arrays.asList("接受", "不接受", "视情况而定"));
        select(R.id.parents_live, Arrays.asList("愿意", "不愿意", "视情况而定"));
        select(R.id.want_child, Arrays.asList("想要", "不想要", "视情况而定"));
        // With no stored dict these rows get no choice list.
        Dict dict = UserSession.getDict(true);
        if (dict != null) {
            select(R.id.sign, dict.getSign());
            select(R.id.edu, dict.getEdu());
            select(R.id.income, dict.getIncome());
            select(R.id.house, dict.getHouse());
            select(R.id.friend_edu, dict.getEdu());
            select(R.id.friend_income, dict.getIncome());
        }
    }

    private void select(int id, List<String> items) {
        ((FormView) ViewLess.$(this, id)).setSelectItems(items);
    }

    private static List<String> range(int from, int to) {
        List<String> items = new ArrayList<>();
        // Both ends are included. If from is greater than to, the list is empty.
        for (int i = from; i <= to; i++) {
            items.add(String.valueOf(i));
        }
        return items;
    }

    // Every row shows the session user's stored value.
    final void showUser() {
        // Turning the user into a Gson tree lets each field be looked up by its key string.
        JsonObject user = new Gson().toJsonTree(UserSession.getUser(true)).getAsJsonObject();
        for (int i = 0; i < FIELD_KEYS.length; i++) {
            JsonElement value = user.get(FIELD_KEYS[i]);
            // A missing or JSON-null field gives the row null. Other values are read as strings,
            // so age 30 becomes "30".
            formViews.get(i).setFormValue(value == null || value.isJsonNull() ? null : value.getAsString());
        }
    }

    final void save(String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        // Each save sends only the field that changed, for example {"height": "175"}.
        params.put(key, value);
        showLoadingDialog(getStringByIds(R.string.saving));
        UserPowerManager.getInstance().updateUserInfo(spiceManager, new ResultCallback<User>() {
            @Override
            public void onSuccess(User user) {
                cancelLoadingDialog();
                toast(getStringByIds(R.string.save_success));
                EventBus.getDefault().post(new UpdateUserEvent());
            }

            @Override
            public void onError(int code, String msg) {
                cancelLoadingDialog();
                errorToast(code, msg);
                // Rows are filled again from the session's user, so the failed edit is no longer
                // shown.
                showUser();
            }
        }, params);
    }

    @Override
    protected void onStart() {
        // The manager is started so row changes can send their save requests.
        spiceManager.start(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }
}
