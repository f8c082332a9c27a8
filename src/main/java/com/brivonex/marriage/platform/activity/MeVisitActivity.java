/*
 * Shows the "谁看过我" list for the logged-in user by adding a FavoriteListFragment into the
 * fragment_container layout. If there is no login user, the activity closes before any header or
 * fragment is set up.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.fragment.FavoriteListFragment;

import static com.jayfeng.lesscode.core.ViewLess.$;

/*
 * Page of "谁看过我"
 */
public class MeVisitActivity extends BaseActivity {
    private LinearLayout fragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_visit);

        // Returning right after finish() keeps the header and fragment code from running for a
        // missing user.
        if (UserSession.getLoginUser(true) == null) {
            finish();
            return;
        }

        initHeaderView(getTitle().toString(), true);

        fragmentContainer = $(this, R.id.fragment_container);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FavoriteListFragment favoriteListFragment = new FavoriteListFragment();

        Bundle bundle = new Bundle();
        // The arguments must be attached before the transaction adds the fragment.
        bundle.putInt("favorite_type", 1);
        favoriteListFragment.setArguments(bundle);
        transaction.add(R.id.fragment_container, favoriteListFragment);
        // Unlike commit(), this does not throw if the activity's state has already been saved.
        transaction.commitAllowingStateLoss();
    }
}
