/*
 * Shows a user's photos in a GridView and, for the own album, uploads new ones. photos is the one
 * backing list. In the own album, index 0 holds null, which the adapter draws as the add tile, so
 * grid positions are one ahead of the server list. Picked files are handled strictly one after
 * another: upload gets a token and puts the file to Qiniu, then saveImage records the key and
 * calls upload for the next index. The chain ends in uploadEnded, either after the last file or at
 * the first failure. The loaded flag, cleared by DeleteImageEvent, decides whether onStart fetches
 * the list again.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.DeleteImageEvent;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.manager.PduListener;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.storage.UploadUtil;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;
import com.brivonex.marriage.platform.widget.EmptyView;
import com.jayfeng.lesscode.core.AdapterLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import de.greenrobot.event.EventBus;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A user's photos in a grid (getUserImageList). The own album (album_from "me", or no user_id)
 * starts with an add tile: picked photos go to Qiniu one by one and are stored with setUserImage.
 * A photo opens MeAlbumGalleryActivity, which deletes own photos. Another user's album is read-only;
 * its header shows the "title" extra.
 */
public class MeAlbumActivity extends BaseActivity {

    /**
     * Links onActivityResult back to the image picker opened from the add tile.
     */
    private static final int PICK_REQUEST_CODE = 8333;

    // An element of getUserImageList's result.data.
    static class Photo {
        String id;
        String img_url;
    }

    /**
     * A concrete subclass, so the generic envelope can be passed to PduListener.execute as a fixed
     * response class.
     */
    static class PhotoListJson extends PduJson<ListJson<Photo>> {
    }

    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);

    // The own album holds null at 0: the add tile.
    private final List<Photo> photos = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * Set to the session user's id whenever isMe, so the requests always name an owner.
     */
    private String userId;
    private boolean isMe;
    private boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_album);

        userId = getIntent().getStringExtra("user_id");
        // Own album if album_from is "me", no user_id was given, or it equals the session id. The
        // short-circuit means userId.equals runs only when userId is not empty.
        isMe = "me".equals(getIntent().getStringExtra("album_from")) || TextUtils.isEmpty(userId) || userId.equals(UserSession.getUserId());
        if (isMe) {
            userId = UserSession.getUserId();
            // The add tile goes in before any photo. loadPhotos only clears from index 1 on, so
            // the tile stays first.
            photos.add(null);
        }
        String title = getIntent().getStringExtra("title");
        // Another user's album uses the title extra when one is given, otherwise the default album
        // title.
        initHeaderView(isMe || TextUtils.isEmpty(title) ? getStringByIds(R.string.title_activity_profile_album) : title, true);
        initLoadingDialog();

        GridView gridView = ViewLess.$(this, R.id.gridview);
        EmptyView emptyView = ViewLess.$(this, R.id.empty);
        emptyView.setEmptyText(R.string.empty_album_list);
        gridView.setEmptyView(emptyView);
        adapter = AdapterLess.$base(this, photos, new int[]{R.layout.activity_me_album_grid_item, R.layout.activity_me_album_grid_item_add}, new AdapterLess.Callback() {
            @Override
            public int onBind(int position, int layoutCount, Object item) {
                // Returns an index into the layout array: 1 (the add layout) for the null tile and
                // 0 for a photo.
                return item == null ? 1 : 0;
            }

            @Override
            public void onData(int layoutId, int position, Object item, Object rowView) {
                // The add tile has nothing to bind.
                if (item != null) {
                    ImageView img = ViewLess.$((View) rowView, R.id.img);
                    ImageLoader.getInstance().displayImage(ApiUrls.getThumbnailUrlDefault(ApiUrls.imageUrl + ((Photo) item).img_url, UserSession.defaultThumbSize),
                            img, UserSession.getDefaultDisplayOptions());
                }
            }
        });
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (photos.get(position) == null) {
                    Intent intent = new Intent(MeAlbumActivity.this, MultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", true);
                    // The picker returns up to 9 paths in its select_result extra, which
                    // onActivityResult reads.
                    intent.putExtra("max_select_count", 9);
                    intent.putExtra("select_count_mode", 1);
                    startActivityForResult(intent, PICK_REQUEST_CODE);
                } else {
                    openGallery(position);
                }
            }
        });
        EventBus.getDefault().register(this);
    }

    final void openGallery(int position) {
        // urls and ids are built in step from the non-null entries only. Index i in both lists is
        // the same photo, and the add tile is left out.
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        for (Photo photo : photos) {
            if (photo != null) {
                urls.add(photo.img_url);
                ids.add(photo.id);
            }
        }
        Intent intent = new Intent(this, MeAlbumGalleryActivity.class);
        intent.putStringArrayListExtra("album_list", urls);
        intent.putStringArrayListExtra("album_list_ids", ids);
        // The gallery lists have no add tile, so in the own album grid position 3 is list index 2.
        intent.putExtra("album_list_pos", isMe ? position - 1 : position);
        intent.putExtra("user_id", userId);
        // The title extra is sent as the user name; it may be null, for example for the own album.
        intent.putExtra("user_name", getIntent().getStringExtra("title"));
        if (isMe) {
            intent.putExtra("album_from", "me");
        }
        startActivity(intent);
    }

    final void loadPhotos() {
        PduListener.execute(spiceManager, PhotoListJson.class, ApiUrls.getUserImageListUrl(userId), null,
                new PduListener<ListJson<Photo>, PhotoListJson>(new ResultCallback<ListJson<Photo>>() {
                    @Override
                    public void onSuccess(ListJson<Photo> result) {
                        // Removes every loaded photo but keeps the add tile, so a reload replaces
                        // the list instead of adding to it. With the tile and 4 photos, subList(1,
                        // 5) is cleared and only the null is left.
                        photos.subList(isMe ? 1 : 0, photos.size()).clear();
                        if (result != null && result.getData() != null) {
                            photos.addAll(result.getData());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On error the grid keeps whatever it showed before.
                        errorToast(code, msg);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data does nothing.
        if (requestCode == PICK_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && !paths.isEmpty()) {
                showLoadingDialog(getStringByIds(R.string.upload_imag_ing));
                // The loading dialog stays up for the whole chain. It is closed once, either in
                // upload's end case or in uploadFailed.
                upload(paths, 0);
            }
        }
    }

    // Token, Qiniu upload and setUserImage for paths[index], then the next one.
    final void upload(final List<String> paths, final int index) {
        // Reached only after every earlier file was saved. With 3 paths, the call with index 3
        // ends the chain.
        if (index >= paths.size()) {
            cancelLoadingDialog();
            toast(getStringByIds(R.string.upload_imag_success));
            uploadEnded();
            return;
        }
        // Each file gets a new upload token for the image bucket before its put.
        JsonRequest<StringJson> request = new JsonRequest<>(StringJson.class);
        request.setUrl(ApiUrls.getQiniuUploadTokenUrl(UploadUtil.BUCKET_IMAGE));
        spiceManager.execute(request, new RequestListener<StringJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                uploadFailed(null);
            }

            @Override
            public void onRequestSuccess(StringJson json) {
                // A token counts only if the response exists, ApiUrls accepts its code without a
                // toast, and its content is not empty.
                String token = json != null && ApiUrls.isSuccessShowToast(json, false) ? json.getContent() : null;
                if (TextUtils.isEmpty(token)) {
                    uploadFailed(null);
                    return;
                }
                // The key is made here, but in complete the key in Qiniu's response takes its
                // place when present.
                final String key = UserSession.createUploadKey(UserSession.getUploadKeyBase());
                // put runs asynchronously, so the chain continues from complete, not from this
                // call. The final null means default upload options.
                new UploadManager(UploadUtil.getConfiguration()).put(paths.get(index), key, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String k, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            // The response's key field is used when present. Otherwise the local
                            // key is used.
                            saveImage(response == null ? key : response.optString("key", key), paths, index);
                        } else {
                            uploadFailed(null);
                        }
                    }
                }, null);
            }
        });
    }

    final void saveImage(String key, final List<String> paths, final int index) {
        HashMap<String, String> params = new HashMap<>();
        // The key is sent as the data parameter, encoded by UserSession.encodeData.
        params.put("data", UserSession.encodeData(key, false));
        PduListener.execute(spiceManager, StringJson.class, ApiUrls.setUserImageUrl(), params,
                new PduListener<OString, StringJson>(new ResultCallback<OString>() {
                    @Override
                    public void onSuccess(OString result) {
                        // The next file starts only after the server stores this one, so images
                        // are stored in the order they were picked.
                        upload(paths, index + 1);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // For code 1 the server's message is shown as is; other codes get the
                        // generic failure text.
                        uploadFailed(code == 1 ? msg : null);
                    }
                }));
    }

    final void uploadFailed(String message) {
        cancelLoadingDialog();
        toast(TextUtils.isEmpty(message) ? getStringByIds(R.string.upload_imag_failure) : message);
        // Even after a failure, the images stored earlier in the chain appear, because uploadEnded
        // reloads the list.
        uploadEnded();
    }

    // The photos stored so far show here and, through the reloaded user, on the profile.
    final void uploadEnded() {
        loadPhotos();
        EventBus.getDefault().post(new UpdateUserEvent());
    }

    // Posted by the gallery on top of this screen; the list is read again in onStart.
    public void onEvent(DeleteImageEvent event) {
        loaded = false;
        // The user is also marked for reload, as after an upload.
        EventBus.getDefault().post(new UpdateUserEvent());
    }

    @Override
    protected void onStart() {
        // The manager must be started before loadPhotos runs in this same call.
        spiceManager.start(this);
        super.onStart();
        // loaded is set before the request, so a failed first load is not retried on later starts
        // unless a delete event clears the flag.
        if (!loaded) {
            loaded = true;
            loadPhotos();
        }
    }

    @Override
    protected void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Ends the registration made in onCreate. The subscription lasts until destroy, so delete
        // events from the gallery still arrive while this screen is stopped.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
