/*
 * Fills one list of a ranking screen with the notices of one sex. onCreate reads the sex from its
 * arguments and registers for UpdateNewPersonals, and each event replaces listData with the
 * matching entries in posted order. The adapter and click listener share listData by reference, so
 * a refresh only needs notifyDataSetChanged. The static adapter and click-listener builders are
 * also used by TabNoticeFragment.
 */
package com.brivonex.marriage.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.AdapterLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.UpdateNewPersonals;
import com.brivonex.marriage.platform.model.Personals;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One ranking page of PersonalsSortActivity: the notices of one sex out of the list the activity
 * posts as UpdateNewPersonals, in the posted order.
 */
public class PersonalsSortFragment extends BaseFragment {

    private String sex;
    /**
     * The same list instance backs the adapter and the click listener, so row positions and
     * clicked items always match.
     */
    private final List<Personals> listData = new ArrayList<Personals>();
    private BaseAdapter adapter;

    public static PersonalsSortFragment newInstance(String sex) {
        Bundle args = new Bundle();
        args.putString("sex", sex);
        PersonalsSortFragment fragment = new PersonalsSortFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sex comes only from the Bundle set in newInstance; a fragment made another way has
        // no arguments here.
        sex = getArguments().getString("sex");
        // Registering here, before any view exists, lets an event fill listData early;
        // onCreateView then shows it.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personals_sort, container, false);
        ListView listView = ViewLess.$(view, R.id.listview);
        adapter = personalsAdapter(this, listData, true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(profileOpener(this, listData));
        return view;
    }

    public void onEvent(UpdateNewPersonals event) {
        // Each event replaces the whole list rather than appending.
        listData.clear();
        if (event.getPersonalsList() != null) {
            for (Personals p : event.getPersonalsList()) {
                // Calling equals on sex means entries with a null sex never match.
                if (sex.equals(p.getSex())) {
                    listData.add(p);
                }
            }
        }
        // The adapter is null until onCreateView has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters in onDestroy, matching the register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Rows of fragment_personals_sort_list_item; ranked rows show "第N名" by list position.
     */
    static BaseAdapter personalsAdapter(Fragment fragment, List<Personals> list, final boolean ranked) {
        // Binds each row from the Personals item at that position in list.
        return AdapterLess.$base(fragment.getActivity(), list, R.layout.fragment_personals_sort_list_item, new AdapterLess.CallBack<Personals>() {
            @Override
            public View getView(int position, View convertView, AdapterLess.ViewHolder holder, Personals item) {
                TextView num = holder.$view(convertView, R.id.num_texv);
                ImageView img = holder.$view(convertView, R.id.img);
                TextView name = holder.$view(convertView, R.id.username_texv);
                TextView profile = holder.$view(convertView, R.id.profile_text);
                // When unranked the number row is hidden but its text is still set.
                num.setVisibility(ranked ? View.VISIBLE : View.GONE);
                // Ranks follow position in the filtered list: position 0 shows 第1名, position 9
                // shows 第10名.
                num.setText("第" + (position + 1) + "名");
                // The avatar is a thumbnail of imageUrl plus the item's image, with placeholder
                // options chosen by sex.
                ImageLoader.getInstance().displayImage(ApiUrls.getThumbnailUrlDefault(ApiUrls.imageUrl + item.getImg(),
                        UserSession.defaultThumbSize), img, UserSession.getAvatarOptions(item.getSex()));
                name.setText(item.getUser_name());
                profile.setText(UserSession.formatPersonalInfo(item.getAge(), item.getHeight(), item.getAddr()));
                return convertView;
            }
        });
    }

    static AdapterView.OnItemClickListener profileOpener(final Fragment fragment, final List<Personals> list) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the list the adapter shows, so it points to the tapped row.
                Personals p = list.get(position);
                Intent intent = new Intent(fragment.getActivity(), ProfileActivity.class);
                intent.putExtra("user_id", p.getId());
                intent.putExtra("user_name", p.getUser_name());
                intent.putExtra("user_img", p.getImg());
                fragment.startActivity(intent);
            }
        };
    }
}
