/*
 * Builds one page of a swipe-through guide. A factory stores the page's image resource and a
 * last-page flag in the fragment arguments, and onCreateView reads them back to fill the image.
 * Only on the last page does it show and wire the enter button. Tapping it reads the host
 * activity's launch intent to pick the next screen, starts that screen and finishes the host, so
 * back does not return to the guide.
 */
package com.brivonex.marriage.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.activity.RegisterActivity;
import com.brivonex.marriage.platform.activity.UserGuideActivity;

/**
 * One guide page. On the last page the enter button leaves the guide for the screen named by the
 * activity's "user_guide" extra (TO_MAIN: MainActivity, otherwise RegisterActivity).
 */
public class UserGuideFragment extends BaseFragment {

    /**
     * Arguments, not fields, carry image and last, so they survive the framework recreating the
     * fragment through its no-argument constructor.
     */
    public static UserGuideFragment newInstance(int image, boolean last) {
        Bundle args = new Bundle();
        args.putInt("image", image);
        args.putBoolean("last", last);
        UserGuideFragment fragment = new UserGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_guide, container, false);
        ImageView image = ViewLess.$(view, R.id.image);
        image.setImageResource(getArguments().getInt("image"));
        View enter = ViewLess.$(view, R.id.enter);
        // On other pages the enter view keeps whatever visibility the layout gives it and gets no
        // listener.
        if (getArguments().getBoolean("last")) {
            enter.setVisibility(View.VISIBLE);
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no extra the default is TO_LOGIN, so any value other than TO_MAIN, the
                    // default included, leads to RegisterActivity.
                    int to = getActivity().getIntent().getIntExtra("user_guide", UserGuideActivity.TO_LOGIN);
                    startActivity(new Intent(getActivity(), to == UserGuideActivity.TO_MAIN ? MainActivity.class : RegisterActivity.class));
                    getActivity().finish();
                }
            });
        }
        return view;
    }
}
