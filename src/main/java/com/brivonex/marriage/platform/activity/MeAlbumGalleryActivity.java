/*
 * Shows the images of one album in a full-screen swipeable pager, starting at a chosen page, and
 * lets the owner delete the image on screen. The image list, a parallel id list, the start
 * position and the owner's id and name all come from Intent extras. The "album_from" extra picks
 * the header action: "me" gets a delete button with a confirmation dialog, "chat" gets no action,
 * and any other value (null included) gets a "全部" link to the full album. A confirmed delete posts
 * the image id through a RoboSpice manager. On success it drops that entry from both lists, clamps
 * the position, rebuilds the pager and posts a DeleteImageEvent on the default EventBus.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.adapter.AlbumPagerAdapter;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.DeleteImageEvent;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.widget.MessageDialog;
import com.brivonex.marriage.platform.widget.ViewPagerFixed;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeAlbumGalleryActivity extends BaseActivity {

    private ViewPagerFixed bigViewPager;
    private AlbumPagerAdapter albumPagerAdapter;

    Handler handler;

    /**
     * Started in onStart and stopped in onStop, so deleteImage can only run its request while the
     * activity sits between those two calls.
     */
    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);

    MessageDialog dialog;

    /**
     * albumList and albumListIds are read as parallel lists: entry i of one belongs with entry i
     * of the other. Every removal takes the same index from both so they stay aligned.
     */
    List<String> albumList;
    List<String> albumListIds;

    String userid;
    String username;

    boolean tag = true;

    /**
     * Index of the page on screen. The page-change listener keeps it current, and it selects which
     * id is deleted.
     */
    int currentPos = 0;

    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_album_gallery);

        from = getIntent().getStringExtra("album_from");
        albumList = getIntent().getStringArrayListExtra("album_list");
        albumListIds = getIntent().getStringArrayListExtra("album_list_ids");
        currentPos = getIntent().getIntExtra("album_list_pos", 0);
        userid = getIntent().getStringExtra("user_id");
        username = getIntent().getStringExtra("user_name");

        initHeaderView("", true);
        headerView.setBgImage(R.drawable.trans);
        headerView.setTitleColor(Color.WHITE);
        headerView.setLeftImage(R.drawable.nav_btn_return_white);
        initLoadingDialog();
        // The loading dialog cannot be dismissed by the user, so the page cannot be left or
        // changed while a delete is still running.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(getStringByIds(R.string.deleting) + "...");

        if ("me".equals(from)) {
            headerView.setRightImage(R.drawable.nav_btn_delete2, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog = new MessageDialog(MeAlbumGalleryActivity.this);
                    dialog.setTitle("删除照片");
                    dialog.setMessage("照片删除后将无法恢复，确认删除？");
                    dialog.setConfirmText("删除");
                    dialog.setConfirmListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // currentPos is read when the user confirms, so the id deleted is the
                            // one for the page shown at that moment.
                            deleteImage(albumListIds.get(currentPos));
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            });
        } else if (!"chat".equals(from)) {
            headerView.setRightText("全部", "#ffffffff", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MeAlbumGalleryActivity.this, MeAlbumActivity.class);
                    intent.putExtra("user_id", userid);
                    intent.putExtra("title", username);
                    startActivity(intent);
                    // Finishing here means Back from the album screen does not return to this
                    // gallery.
                    finish();
                }
            });
        }

        bigViewPager = ViewLess.$(this, R.id.big);

        // Handed to the pager adapter. Messages that reach it are ignored here.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
            }
        };

        updateBigViewAndTitle(currentPos);

    }

    /**
     * Rebuilds the whole pager rather than updating it. It inflates one page view per list entry,
     * builds a new adapter, jumps to pos and installs a new listener. The header title is the
     * 1-based page over the total, so pos 2 of 5 entries reads "3/5".
     */
    final void updateBigViewAndTitle(int pos) {
        List<View> viewLs = new ArrayList<View>();
        View view;
        for (int i = 0; i < albumList.size(); i++) {
            view = LayoutInflater.from(this).inflate(R.layout.activity_profile_album_gallery_item_big, null);
            viewLs.add(view);
        }

        albumPagerAdapter = new AlbumPagerAdapter(viewLs, handler, albumList);
        bigViewPager.setAdapter(albumPagerAdapter);
        bigViewPager.setCurrentItem(pos);
        bigViewPager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                currentPos = pos;
                headerView.setTitle((pos + 1) + "/" + albumList.size());
            }
        });
        // The position and title are also set directly, so they are correct even if no
        // page-selected callback fires for pos.
        currentPos = pos;
        headerView.setTitle((pos + 1) + "/" + albumList.size());

    }

    /**
     * The id is encoded through UserSession and sent as the single POST field "data".
     */
    final void deleteImage(final String id) {
        showLoadingDialog();

        JsonRequest<StringJson> request = new JsonRequest<StringJson>(StringJson.class);
        request.setUrl(ApiUrls.getDeleteImageUrl());
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("data", UserSession.encodeData(id, false));
        request.setPostParameters(data);

        spiceManager.execute(request, new RequestListener<StringJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                Toast.makeText(MeAlbumGalleryActivity.this, getStringByIds(R.string.delete_imag_faiture), Toast.LENGTH_LONG).show();
                spiceException.printStackTrace();
                cancelLoadingDialog();
            }

            @Override
            public void onRequestSuccess(StringJson result) {
                cancelLoadingDialog();
                if (ApiUrls.isSuccess(result)) {
                    EventBus.getDefault().post(new DeleteImageEvent());

                    // Example: with 3 entries and the last one at index 2 deleted, both lists
                    // shrink to 2. checkCurrentPos then moves currentPos to 1, and the pager
                    // reopens on the new last image showing "2/2".
                    albumList.remove(currentPos);
                    albumListIds.remove(currentPos);
                    checkCurrentPos();
                    updateBigViewAndTitle(currentPos);
                    ToastLess.$(MeAlbumGalleryActivity.this, getStringByIds(R.string.delete, R.string.success));

                    // If the last image was deleted, the clamp leaves currentPos at -1 and the
                    // title reads "0/0" just before the activity closes.
                    if (albumList.size() == 0) {
                        finish();
                    }

                }
            }
        });
    }

    /**
     * Keeps currentPos inside 0..size-1 after a removal. It can only become -1 when the list is
     * empty.
     */
    final void checkCurrentPos() {
        if (currentPos >= albumList.size()) {
            currentPos = albumList.size() - 1;
        } else if (currentPos < 0) {
            currentPos = 0;
        }
    }

    @Override
    protected void onStop() {
        // The manager is stopped only if it was started.
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    @Override
    protected void onStart() {
        spiceManager.start(this);
        super.onStart();
    }

}
