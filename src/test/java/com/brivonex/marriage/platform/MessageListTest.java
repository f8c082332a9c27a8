/*
 * Tests the message tab of MainActivity and the official account's chat, with Peer sending as
 * other accounts and Chats supplying the screen and view helpers. registered() makes a user
 * through the registration API, so the server's welcome message is held until her first login.
 * open() logs her in, shows the message tab and waits until the list has the given row count,
 * including the official account's row. row finds a list child by the name it shows, and menu
 * clicks an item in the latest popup. The fields peer and main are set by the tests and open(),
 * and tearDown closes the screens, the message service, the peer and StubApp in that order.
 */
package com.brivonex.marriage.platform;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.ChatActivity;
import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.activity.MeEditActivity;
import com.brivonex.marriage.platform.activity.MessageNoticesActivity;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.model.Conversation;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.server.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static com.brivonex.marriage.platform.Chats.clickText;
import static com.brivonex.marriage.platform.Chats.find;
import static com.brivonex.marriage.platform.Chats.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    /**
     * The peer is kept in a field so that tearDown can close it even when the test fails part way
     * through.
     */
    private Peer peer;
    /**
     * This is set by open() and read by the tests, which drive the screen's lifecycle through it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        StubApp.start();
    }

    @After
    public void tearDown() {
        Chats.closeAll();
        MessageSender.stopService();
        // The peer is null in the avatar test, which creates none, and in any test that fails
        // before creating one.
        if (peer != null) {
            peer.close();
        }
        StubApp.stop();
    }

    /**
     * A new user logs in after he wrote twice and liked her: the official account's welcome, his row
     * under his new name with two unread, the notices row; the badge counts the unread messages.
     */
    @Test
    public void conversationsOfANewUser() throws Exception {
        Store.Account she = registered();
        Store.Account he = StubApp.server.register("1", 30);
        StubApp.server.setPrivileges(he.id, 1);
        peer = new Peer(he);
        // Two texts and one like are sent before she logs in. The rename below happens after they
        // are sent, so her row must show the server's current name rather than the name at send
        // time.
        peer.send(she.id, "text", "你好");
        peer.send(she.id, "text", "在吗");
        peer.send(she.id, "like", "1");
        StubApp.server.setUserField(he.id, "user_name", "新名字");
        // The three rows are the official account, his conversation and the system notices.
        ListView list = open(she, 3);
        assertTrue(StubApp.waitFor(() -> row(list, "新名字") != null));

        View row = row(list, "新名字");
        assertEquals("在吗", text(row, R.id.content));
        // The badge counts only his two texts. The like is shown under the notices row instead.
        assertEquals("2", text(row, R.id.badge));
        assertFalse(text(row, R.id.time).isEmpty());
        View official = row(list, "官方小秘书");
        assertEquals(View.VISIBLE, official.findViewById(R.id.official).getVisibility());
        assertEquals("欢迎来到这里！上传头像、完善资料，更容易遇到有缘人。", text(official, R.id.content));
        View notices = row(list, "系统提示");
        assertEquals(View.VISIBLE, notices.findViewById(R.id.notice_red_point).getVisibility());
        ViewGroup tab = (ViewGroup) main.get().findViewById(R.id.tab_message_badgeview_container).getParent();
        // The tab's unread count is the text of the second child of the badge container's parent.
        // It reads 4 here and 2 once his chat has been read, at the end of the test.
        assertEquals("4", ((TextView) tab.getChildAt(1)).getText().toString());

        // no address yet: the tip leads to the profile editor
        main.get().findViewById(R.id.goto_edit_profile).performClick();
        assertEquals(MeEditActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        // The item is clicked at the row's child index, with an id of 0.
        list.performItemClick(notices, list.indexOfChild(notices), 0);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MessageNoticesActivity.class.getName(), intent.getComponent().getClassName());
        MessageNoticesActivity noticeList = Chats.start(MessageNoticesActivity.class, intent).get();
        ListView likes = noticeList.findViewById(R.id.notice_list);
        assertEquals(1, likes.getCount());
        assertEquals("向你打了招呼", text(likes.getChildAt(0), R.id.content));
        // Opening the notices list marks every like message as read in the local database.
        assertEquals(0, DataSupport.where("media = ? and read = 0", "like").count(Message.class));
        // Pausing and resuming the main screen makes it reload the rows, which hides the notice
        // dot.
        main.pause().resume();
        assertTrue(StubApp.waitFor(() -> row(list, "系统提示").findViewById(R.id.notice_red_point).getVisibility() == View.GONE));

        list.performItemClick(row(list, "新名字"), list.indexOfChild(row(list, "新名字")), 0);
        intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(he.id, intent.getStringExtra("user_id"));
        assertEquals("新名字", intent.getStringExtra("user_name"));
        // read and back: the badge counts what is still unread
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        StubApp.run(500);
        chat.get().onBackPressed();
        chat.pause().stop().destroy();
        main.pause().resume();
        assertTrue(StubApp.waitFor(() -> row(list, "新名字").findViewById(R.id.badge).getVisibility() != View.VISIBLE));
        assertEquals("2", ((TextView) tab.getChildAt(1)).getText().toString());
    }

    /**
     * Mark all read, a peer's profile and delete from a row's swipe menu, clear all but the official account; a clear
     * still running when the screen is left.
     */
    @Test
    public void markReadDeleteAndClear() throws Exception {
        // She is made through registered(), so the official welcome row appears after login.
        Store.Account she = registered();
        Store.Account he = StubApp.server.register("0", 30);
        Store.Account other = StubApp.server.register("0", 28);
        // the rows are found by name: two generated nicknames may be the same
        StubApp.server.setUserField(other.id, "user_name", "另一位");
        peer = new Peer(he);
        peer.send(she.id, "text", "你好");
        Peer second = new Peer(other);
        second.send(she.id, "text", "嗨");
        ListView list = open(she, 3);
        // The second peer is closed once its message is in the list, so only he can send
        // afterwards.
        second.close();

        // Marking all as read must clear every row's badge and leave no conversation with a
        // positive unread_count.
        menu(main.get().findViewById(R.id.right_image), "忽略未读");
        assertTrue(StubApp.waitFor(() -> row(list, he.get("user_name")).findViewById(R.id.badge).getVisibility() == View.GONE));
        assertEquals(0, DataSupport.where("unread_count > 0").count(Conversation.class));

        // The row's swipe menu items are reached by their text within the row's view tree.
        clickText(row(list, he.get("user_name")), "查看资料");
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(he.id, intent.getStringExtra("user_id"));

        clickText(row(list, other.get("user_name")), "删除");
        // Deleting her row leaves two: the official account and his row. Her messages are removed
        // from the local database too.
        assertTrue(StubApp.waitFor(() -> list.getChildCount() == 2));
        assertEquals(0, DataSupport.where("from_client_id = ?", other.id).count(Message.class));

        menu(main.get().findViewById(R.id.right_image), "清空消息");
        // Clearing asks for confirmation, and the test taps the dialog's button.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清空");
        // After the clear only the official account's row is left.
        assertTrue(StubApp.waitFor(() -> list.getChildCount() == 1));
        assertEquals("官方小秘书", text(list.getChildAt(0), R.id.name));
        assertNull(row(list, he.get("user_name")));
        assertEquals(0, DataSupport.where("from_client_id = ?", he.id).count(Message.class));

        // cleared again, and the screen is left while the rows are being deleted
        peer.send(she.id, "text", "再见");
        assertTrue(StubApp.waitFor(() -> row(list, he.get("user_name")) != null));
        menu(main.get().findViewById(R.id.right_image), "清空消息");
        // Exceptions thrown on background threads are collected instead of being reported. The old
        // handler is put back before the final check.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction(); // holds the deletion back until the screen is gone
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清空");
        // The screen is destroyed while the deletion is still waiting. Ending the transaction lets
        // the deletion go ahead afterwards.
        main.pause().stop().destroy();
        db.endTransaction();
        // The deletion still finishes after the screen is gone, and the empty crash list shows
        // that no thread failed on the destroyed screen.
        assertTrue(StubApp.waitFor(() -> DataSupport.where("from_client_id = ?", he.id).count(Message.class) == 0));
        StubApp.run(200);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertEquals(List.of(), crashes);
    }

    /** The official account's prompt row: a photo taken with the camera becomes her avatar; giving up removes the row. */
    @Test
    public void avatarFromTheOfficialPrompt() throws Exception {
        Store.Account she = registered();
        StubApp.loginAs(she);
        // The message service is started directly, since this test opens the chat without going
        // through MainActivity.
        MessageSender.start();
        // "10000" is the user_id this test uses for the official account's chat. Its list shows
        // two rows once loaded.
        ChatActivity chat = Chats.start(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivity.class).putExtra("user_id", "10000")).get();
        ListView list = chat.findViewById(R.id.listview);
        assertTrue(StubApp.waitFor(() -> list.getChildCount() == 2));
        // Tapping the prompt's text starts the image picker for a result.
        clickText(list, "上传头像自拍进列表，提高配对成功率");
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity picker = Chats.start(MultiImageSelectorActivity.class, pick).get();
        // The picker in turn starts the camera for a result, which must be an ACTION_IMAGE_CAPTURE
        // intent.
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera's part: its small picture
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        // The picker's result lists the file it saved under select_result, and that file is then
        // passed back to the chat.
        Intent picked = shadowOf(picker).getResultIntent();
        File photo = new File(picked.getStringArrayListExtra("select_result").get(0));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, picked);
        assertTrue(StubApp.waitFor(() -> !StubApp.server.user(she.id).get("img").isEmpty()));
        // The server must hold exactly the bytes of the file the picker saved.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), StubApp.server.file(StubApp.server.user(she.id).get("img")));
        assertTrue(StubApp.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));

        // Giving up removes the prompt row and deletes every avatar_upload message from the local
        // database.
        clickText(list, "放弃");
        assertTrue(StubApp.waitFor(() -> list.getChildCount() == 1));
        assertEquals(0, DataSupport.where("media = ?", "avatar_upload").count(Message.class));
    }

    /** A user as the app's registration makes it: the server's welcome waits for the first login. */
    private static Store.Account registered() throws Exception {
        // Registers a woman aged 26 through the API. It reads result.user.id from the JSON reply
        // and looks that account up on the server.
        try (InputStream in = new URL(StubApp.server.apiUrl() + "user.php?action=userRegist&sex=0&age=26").openStream()) {
            JsonObject json = JsonRequest.GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            return StubApp.server.user(json.getAsJsonObject("result").getAsJsonObject("user").get("id").getAsString());
        }
    }

    /** Logs in, opens the main screen's message tab and waits for that many rows. */
    private ListView open(Store.Account she, int rows) {
        StubApp.loginAs(she);
        main = Chats.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.get().findViewById(R.id.tab_message_btn).performClick();
        StubApp.run(200);
        ListView list = main.get().findViewById(R.id.tab_message_list);
        // The test waits for the row count and for the official row, then runs the app a further
        // 1000 so that late updates land before the checks.
        assertTrue(StubApp.waitFor(() -> list.getChildCount() == rows && row(list, "官方小秘书") != null));
        StubApp.run(1000);
        return list;
    }

    /**
     * Opens the popup from the button, then clicks the item with that text in the popup window
     * shown last.
     */
    private static void menu(View button, String item) {
        button.performClick();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
    }

    /**
     * Only laid-out children are searched. Null means no visible row shows that name.
     */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i).findViewById(R.id.name), name) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
