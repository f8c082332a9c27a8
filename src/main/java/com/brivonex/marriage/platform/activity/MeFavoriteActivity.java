/*
 * Shows two lists of favorites, switched by two radio buttons, inside a single fragment container.
 * Both lists are FavoriteListFragment instances and differ only in the favorite_type argument each
 * one is given. Only the first list is added at start, and the second is added the first time its
 * tab is chosen. From then on, changeFrament hides the visible fragment and shows the chosen one,
 * with currentFragment tracking which fragment is visible.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.fragment.FavoriteListFragment;

public class MeFavoriteActivity extends BaseActivity {
    
    private static final String TAB_FAVORITED = "favorited";
    private static final String TAB_FAVORITE = "favorite";
    /**
     * The fragment now visible; changeFrament compares against it to skip a switch to the tab
     * already shown and hides it before showing another.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    
    Fragment favoritedFragment;
    Fragment favoriteFragment;
    
    RadioButton favorited_btn;
    
    RadioButton favorite_btn;
    
    private ImageView left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_favorite);
        
        // When getCurrentUser returns null the activity is finished.
        if (UserSession.getCurrentUser(true) == null) {
            finish();
        }
        
        left = ViewLess.$(this, R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
            
        });
        favorited_btn = ViewLess.$(this, R.id.favorited_btn);
        // Only the call with isChecked true acts, so the call with false that comes when this
        // button loses its check does nothing, and each tab change causes one fragment switch.
        favorited_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                
                if (isChecked) {
                    changeFrament(favoritedFragment, TAB_FAVORITED);
                }
                
            }
        });
        
        favorite_btn = ViewLess.$(this, R.id.favorite_btn);
        favorite_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                
                if (isChecked) {
                    changeFrament(favoriteFragment, TAB_FAVORITE);
                }
                
            }
        });
        
        // The listeners above read the fragment fields only when they fire, so creating the
        // fragments after registering them works.
        fragmentManager = getSupportFragmentManager();
        // The favorited list starts as current, which matches initFragment adding only this
        // fragment; the tabs differ only in favorite_type, 2 here and 0 for the other list.
        currentFragment = favoritedFragment = new FavoriteListFragment();
        favoriteFragment = new FavoriteListFragment();
        Bundle favoritedArgs = new Bundle();
        favoritedArgs.putInt("favorite_type", 2);
        favoritedFragment.setArguments(favoritedArgs);
        
        Bundle favoriteArgs = new Bundle();
        favoriteArgs.putInt("favorite_type", 0);
        favoriteFragment.setArguments(favoriteArgs);

        initFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 告诉父类，自己的状态需要自己来管理，不需要父类管理
    }

    /**
     * Only the first tab is added here; the other fragment is added by changeFrament on its first
     * selection.
     */
    private void initFragment() {
        fragmentManager.beginTransaction().add(R.id.fragments, favoritedFragment, TAB_FAVORITED).commit();
    }
    
    /**
     * Trace: on the favorited tab, choosing favorite the first time hides favorited and adds
     * favorite with tag "favorite". Choosing favorited again finds it already added, so it is
     * shown and favorite is hidden. Fragments are hidden and kept rather than replaced.
     */
    public void changeFrament(Fragment fragment,String tag) {
        if (fragment != currentFragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!fragment.isAdded()) { // 先判断是否被add过
                transaction.hide(currentFragment).add(R.id.fragments, fragment, tag).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(currentFragment).show(fragment).commit(); // 隐藏当前的fragment，显示下一个
            }
            currentFragment = fragment;
        }
    }
    
}
