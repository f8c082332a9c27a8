/*
 * Lists the signed-in user's stored like and notice messages that came from other users, newest
 * first, and then marks them read. onCreate reads the rows once from the LitePal database with the
 * WHERE filter. The same final list feeds both the row callback and the tap handler, which opens
 * ProfileActivity. Once the list is bound, the same filter plus read = 0 sets those rows to read,
 * the notice flag is set to "0" and an UpdateUnreadEvent is posted on the default EventBus.
 * Without a user id the screen closes before any query.
 */
package com.brivonex.marriage.platform.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.UpdateUnreadEvent;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.util.DateFormatter;
import com.brivonex.marriage.platform.widget.EmptyView;
import com.jayfeng.lesscode.core.AdapterLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * The "系统提示" list: the stored like and notice messages sent to me, newest first. Opening it
 * marks them read; a row opens the sender's profile.
 */
public class MessageNoticesActivity extends BaseActivity {

    /**
     * Four placeholders, filled in order with me, me, "like", "notice": the sender must not be me,
     * the receiver must be me, and media is one of the two values. Rows with local_message = 1 are
     * left out. The update at the end appends " and read = 0" to this same string, so it touches
     * only rows this list could show.
     */
    private static final String WHERE = "from_client_id != ? and to_client_id = ? and (media = ? or media = ?) and local_message != 1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notices);
        initHeaderView(getStringByIds(R.string.title_activity_message_notices), true);

        // Both the query and the read update take this id as two of their arguments.
        String me = UserSession.getUserId();
        if (me == null) {
            finish();
            return;
        }
        // This is a single snapshot taken before the read update below runs. The Message objects
        // keep the read values they had when loaded.
        final List<Message> messages = DataSupport.where(WHERE, me, me, "like", "notice").order("time desc").find(Message.class);

        ListView listView = ViewLess.$(this, R.id.notice_list);
        EmptyView emptyView = ViewLess.$(this, R.id.empty);
        emptyView.setEmptyText(R.string.empty_notice_list);
        // When no rows match, the ListView shows this empty view with the empty_notice_list text
        // in place of rows.
        listView.setEmptyView(emptyView);
        listView.setAdapter(AdapterLess.$base(this, messages, R.layout.activity_message_notice_list_item, new AdapterLess.CallBack<Message>() {
            @Override
            public View getView(int position, View convertView, AdapterLess.ViewHolder holder, Message message) {
                ImageView icon = holder.$view(convertView, R.id.icon);
                TextView name = holder.$view(convertView, R.id.name);
                TextView content = holder.$view(convertView, R.id.content);
                TextView time = holder.$view(convertView, R.id.time);
                // The avatar URL is ApiUrls.imageUrl joined with the message's img, passed through
                // the thumbnail helper at UserSession.thumbnailSize.
                ImageLoader.getInstance().displayImage(ApiUrls.getThumbnailUrlDefault(ApiUrls.imageUrl + message.getImg(), UserSession.thumbnailSize),
                        icon, UserSession.getAvatarImageOptions());
                // When user_name is null or empty, the sender's client id is shown as the name.
                name.setText(TextUtils.isEmpty(message.getUser_name()) ? message.getFrom_client_id() : message.getUser_name());
                // Like messages show fixed greeting text in place of their content.
                content.setText("like".equals(message.getMedia()) ? "向你打了招呼" : message.getContent());
                try {
                    // time holds seconds as text, so multiplying by 1000 gives milliseconds:
                    // "1500000000" becomes 1500000000000. A null or non-numeric value makes
                    // parseLong throw, and the time is left blank.
                    time.setText(DateFormatter.format(Long.parseLong(message.getTime()) * 1000));
                } catch (Exception e) {
                    time.setText("");
                }
                return convertView;
            }
        }));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes messages directly because the adapter was built from this
                // same list and no header view is added.
                Message message = messages.get(position);
                // Tapping a row whose sender id is "10000" does nothing.
                if ("10000".equals(message.getFrom_client_id())) {
                    return;
                }
                Intent intent = new Intent(MessageNoticesActivity.this, ProfileActivity.class);
                intent.putExtra("user_id", message.getFrom_client_id());
                intent.putExtra("user_name", message.getUser_name());
                intent.putExtra("user_img", message.getImg());
                startActivity(intent);
            }
        });

        ContentValues values = new ContentValues();
        values.put("read", 1);
        // The filter and arguments are the ones used for the query, plus read = 0, so only unread
        // rows of this list change.
        DataSupport.updateAll(Message.class, values, WHERE + " and read = 0", me, me, "like", "notice");
        UserSession.setNoticeFlag("0");
        EventBus.getDefault().post(new UpdateUnreadEvent());
    }
}
