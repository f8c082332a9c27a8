/*
 * Runs a one-to-one chat screen with the peer named by the launching intent. The newest messages
 * between the current user and that peer are read from the local LitePal database with raw SQL and
 * shown through a four-layout adapter, and the list is reloaded in place after sends, retries,
 * deletions, upload failures and events. Text, option answers and truth-or-dare questions go out
 * through MessageSender, while images and recordings are first saved as pending rows, then get an
 * upload token over RoboSpice and are uploaded by ChatSessionManager before sendChatImgForRemote
 * or sendChatAudioForRemote fill in the remote address and send them. The isBlack flag, set from
 * the server's black list and from EventBus events, is checked through checkBlack before the send
 * button, option answers, truth-or-dare, album, camera and recording. The spiceManager is started
 * in onStart and asked to stop in onStop, so request callbacks depend on the activity being
 * started.
 */
package com.brivonex.marriage.platform.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jayfeng.lesscode.core.AdapterLess;
import com.jayfeng.lesscode.core.DisplayLess;
import com.jayfeng.lesscode.core.KeyBoardLess;
import com.jayfeng.lesscode.core.LogLess;
import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.audio.AudioCache;
import com.brivonex.marriage.platform.audio.AudioPlayer;
import com.brivonex.marriage.platform.audio.AudioRecorder;
import com.brivonex.marriage.platform.event.BlackToastEvent;
import com.brivonex.marriage.platform.event.BlackUserEvent;
import com.brivonex.marriage.platform.event.UpdateUnreadEvent;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;
import com.brivonex.marriage.platform.manager.ChatSessionManager;
import com.brivonex.marriage.platform.manager.UserPowerManager;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.model.Conversation;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.storage.AvatarUploader;
import com.brivonex.marriage.platform.storage.ChatTimeHelper;
import com.brivonex.marriage.platform.storage.HelloRecord;
import com.brivonex.marriage.platform.util.AudioFiles;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.BaseResultJson;
import com.brivonex.marriage.platform.webservices.json.BlackListJson;
import com.brivonex.marriage.platform.webservices.json.RandomQaJson;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.widget.ChatListViewPullHeader;
import com.brivonex.marriage.platform.widget.OpenVipDialog;
import com.brivonex.marriage.platform.widget.RecordingDialog;
import com.brivonex.marriage.platform.widget.emoji.EmojiItem;
import com.brivonex.marriage.platform.widget.emoji.EmojiManager;
import com.brivonex.marriage.platform.widget.emoji.EmojiPagerAdapter;
import com.brivonex.marriage.platform.widget.popup.BottomMenuPopup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.litepal.crud.DataSupport;

public class ChatActivity extends BaseActivity implements OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Pixels a finger may stray above or below the record button before wantToCancel reports a
	 * cancel; sideways there is no such slack.
	 */
	private static final int RECORD_DISTANCE_Y_CANCEL = 50;
	PtrClassicFrameLayout ptrFrame;
	/**
	 * Carries every network request of this screen; it is started in onStart and asked to stop in
	 * onStop.
	 */
	SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);

	ListView listView;
	private EditText editView;
	Button sendBtn;
	private ImageButton audioBtn;
	private ImageButton emojiBtn;
	private ImageButton keyboradBtn;
	ImageButton addBtn;
    private ImageButton addInAudioBtn;
	private ImageButton truthDareBtn;
    private ImageButton truthDarePrivateBtn;
	private ImageButton albumBtn;
	private ImageButton cameraBtn;
	private ImageButton presentBtn;

	View textContainer;
	private View audioContainer;
	private View emojiContainer;
	private View extendContainer;
	View extendEmojiContainer;
	private ViewPager emojiViewPager;
	private CirclePageIndicator emojiIndicator;
	Button recorderBtn;

	/**
	 * Rows the adapter shows, oldest first because getMessagesFromDb reorders by ascending id.
	 * After initData creates it, refreshListView and showOlderMessages clear and refill this same
	 * list, so the adapter keeps pointing at it.
	 */
	List<Message> messages;
	BaseAdapter adapter;
	/**
	 * Shared with every row's click and long-click listener, which receive it together with the
	 * row's message.
	 */
	final ChatRowsAdapter rows = new ChatRowsAdapter(this);
    private ChatListViewPullHeader chatListViewPullHeader;

	/**
	 * Index of the emoji page last selected; onItemClick uses it to find the grid whose adapter
	 * holds the tapped emoji. It starts at 0, the pager's first page.
	 */
	int currentPageIndex  = 0;

    /**
     * Values returned by onBind; each is an index into the layout array handed to AdapterLess in
     * initData, in the same order: received, send, recommend, avatar upload.
     */
    private static final int LAYOUT_TYPE_RECEIVE 		= 0;
    private static final int LAYOUT_TYPE_SEND 			= 1;
    private static final int LAYOUT_TYPE_RECOMMEND   	= 2;
    private static final int LAYOUT_TYPE_AVATAR_UPLOAD 	= 3; // 上传头像

	/**
	 * The maximum is passed to getVoiceLevel; the minimum, in whole seconds, is the shortest
	 * recording finishRecord will send.
	 */
	private static final int RECORD_TIME_MAX = 60;
	private static final int RECORD_TIME_MIN = 1;

	/**
	 * Peer id, name, avatar and VIP flag come from the intent extras; the id is required and the
	 * others are copied onto each outgoing message.
	 */
	String toClientId;
    String toClientName;
    String toClientImg;
    String toClientVip;
	/**
	 * Stays false until initBlackUser's response or a matching BlackUserEvent sets it, so sending
	 * is allowed before that response arrives.
	 */
	boolean isBlack = false;
	boolean isAdventure = false;
    /**
     * Runs the list reloads scheduled 10 seconds after a send or a retry; onDestroy removes its
     * pending callbacks.
     */
    private Handler errorMsgHandler = new Handler();
	/**
	 * Rows per page: the first load reads 12 and each pull-down adds up to 12 more.
	 */
	private static final int CHAT_LIST_PAGE_LIMIT = 12;
	/**
	 * Number of older rows brought in by pull-downs. refreshListView loads offset + 12 newest rows
	 * so a reload keeps those pages; after two pulls that each added 12, offset is 24 and a reload
	 * reads 36 rows.
	 */
	private int offset = 0;
    /**
     * Written by each getMessagesFromDb call: false when the query returned fewer rows than its
     * limit, which turns off pull-down in checkCanDoRefresh.
     */
    boolean hasPreData = true;
	/**
	 * Runs the 5-second tip check posted in onCreate; onDestroy removes its pending callbacks.
	 */
	private Handler cheatHandler = new Handler();
	/**
	 * Paths from the image picker's "select_result" extra, filled in onActivityResult and read by
	 * the avatar upload and the sending thread.
	 */
	ArrayList<String> selectedPaths;
	TextView tipView;
	/**
	 * Sets up views, listeners and EventBus first and loads the data 100 ms later; order matters
	 * because the pull header must exist before initPullRefreshView and the adapter must exist
	 * before the list is reloaded.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);

		// finish() does not leave onCreate, so the code below still runs when no user is signed
		// in.
		if (UserSession.getUser(true) == null) {
			this.finish();
		}

		// All four peer fields are read as strings; user_vip is compared with "1" by the tip
		// check.
		toClientId = getIntent().getStringExtra("user_id");
        toClientName = getIntent().getStringExtra("user_name");
        toClientVip = getIntent().getStringExtra("user_vip");
        toClientImg = getIntent().getStringExtra("user_img");
		isAdventure = getIntent().getBooleanExtra("adventure", false);

		// Without a peer id the screen closes with a toast, and the return keeps the code below
		// from using a null toClientId.
		if (TextUtils.isEmpty(toClientId)) {
			ToastLess.$(this, "该用户不存在");
			this.finish();
			return;
		}

		recordingDialog = new RecordingDialog(this);
		initCustomHeaderView();
		// Creates the pull header only once; initPullRefreshView installs this instance as the
		// header and as a UI handler.
		initCustomListViewPullHeader();

		tipView = ViewLess.$(this, R.id.tip);
		ptrFrame = ViewLess.$(this, R.id.fragment_rotate_header_with_listview_frame);
		listView = ViewLess.$(this, R.id.listview);
		editView = ViewLess.$(this, R.id.edit);
		sendBtn = ViewLess.$(this, R.id.send);
		audioBtn = ViewLess.$(this, R.id.audio);
		emojiBtn = ViewLess.$(this, R.id.emoji);
		keyboradBtn = ViewLess.$(this, R.id.keyborad);
		addBtn = ViewLess.$(this, R.id.add);
        addInAudioBtn = ViewLess.$(this,R.id.add_in_audio);
		truthDareBtn = ViewLess.$(this, R.id.truth_dare);
        truthDarePrivateBtn = ViewLess.$(this, R.id.truth_dare_private);
		albumBtn = ViewLess.$(this, R.id.album);
		cameraBtn = ViewLess.$(this, R.id.camera);
		presentBtn = ViewLess.$(this, R.id.present);

		recorderBtn =  ViewLess.$(this, R.id.record);

		textContainer = ViewLess.$(this, R.id.text_container);
		audioContainer = ViewLess.$(this, R.id.audio_container);
		emojiContainer = ViewLess.$(this, R.id.emoji_container);
		extendContainer = ViewLess.$(this, R.id.extend_container);
		extendEmojiContainer = ViewLess.$(this, R.id.extend_emoji_container);
		emojiViewPager = ViewLess.$(this, R.id.emoji_viewpager);
		emojiIndicator = ViewLess.$(this, R.id.emoji_indicator);
		// Page dots are 3 dp with no stroke; the two colours are the unselected and selected dot
		// fills.
		emojiIndicator.setRadius(DisplayLess.$dp2px(3));
		emojiIndicator.setPageColor(0xcca0a0a0);
		emojiIndicator.setFillColor(0xcc535353);
		emojiIndicator.setStrokeWidth(DisplayLess.$dp2px(0));
		// Registers the onEvent methods for Message, BlackUserEvent, BlackToastEvent and
		// UpdateUserPowerEvent; onDestroy unregisters them.
		EventBus.getDefault().register(this);

		initPullRefreshView();
		initListener();
		initLoadingDialog();

		// After 5 seconds the tip shows only when the current user is not VIP and the peer's vip
		// extra is exactly "1"; in every other case it is hidden. Tapping it opens the anti-cheat
		// page in onClick.
		cheatHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!UserSession.isVip()) {
					if (!TextUtils.isEmpty(toClientVip) && toClientVip.equals("1")) {
						tipView.setVisibility(View.VISIBLE);
					} else {
						tipView.setVisibility(View.GONE);
					}
				} else {
					tipView.setVisibility(View.GONE);
				}
			}
		}, 5000);

		// Deferred by 100 ms: initData builds messages and adapter, then the emoji pages, then the
		// read marks, then the black-list query. Until this runs, messages and adapter are null;
		// refreshListView and autoTranscriptMode check adapter for null.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				initData();
				initEmoji();
				updateReadState();
				initBlackUser();
			}
		}, 100);
	}

    /**
     * Keeps an existing header if one was already built, so repeated calls reuse the same view.
     */
    protected void initCustomListViewPullHeader() {
        // header view
        if (chatListViewPullHeader == null) {
            chatListViewPullHeader = new ChatListViewPullHeader(this);
        }
    }

	/**
	 * Titles the header with the peer's name and adds the more button, whose popup offers profile,
	 * black-list toggle and report.
	 */
	private void initCustomHeaderView() {
		initHeaderView(toClientName, true);
		// A peer id of "10000" gets no more button, so that chat has no profile, black-list or
		// report menu.
		if (!"10000".equals(toClientId)) {
			headerView.setRightButton(R.drawable.nav_btn_more, new OnClickListener() {
				@Override
				public void onClick(View v) {
					// menu1 opens the peer profile, for VIP users only. menu2 toggles the
					// black-list entry according to the current isBlack. menu3 reports the peer.
					bottomp=new BottomMenuPopup(ChatActivity.this);
					bottomp.setmClickListener(new BottomMenuPopup.MenuClickListener() {
						@Override
						public void onClick(View v) {
							int menuId = v.getId();
							if (menuId == R.id.menu_1) {
								if (!UserSession.isVip()) {
									UserSession.showOpenVipDialog(ChatActivity.this, "2");
								} else {
									if (TextUtils.isEmpty(toClientId)) {
										toast("该用户不存在");
									} else {
										Intent intent = new Intent(ChatActivity.this, ProfileActivity.class);
										intent.putExtra("user_id", toClientId);
										intent.putExtra("fromChat", true);
										startActivity(intent);
									}
								}
							} else if (menuId == R.id.menu_2) {
								// 已在黑名单中则移出，否则加入
								if (isBlack) {
									ChatActivity.this.deleteFromBlackList();
								} else {
									ChatActivity.this.addToBlackList();
								}
							} else if (menuId == R.id.menu_3) {
								new ChatMenuReportClickListener(new ChatHeaderMenuClickListener(ChatActivity.this)).onClick(v);
							}
							// After any choice the popup closes and the window alpha goes back to
							// 1, undoing the 0.7 dimming applied when it opened.
							bottomp.dismiss();
							bottomp.backgroundAlpha(ChatActivity.this, 1f);
						}
					}, ChatActivity.this);
					// The popup drops 5 px below the header's image view, and the window behind it
					// is dimmed to 0.7.
					bottomp.showAsDropDown(headerView.getImgView(), 0, 5);
					bottomp.backgroundAlpha(ChatActivity.this ,0.7f);
				}
			});
		}
	}

	/**
	 * Pull-down loads older messages synchronously from the database, so the refresh completes
	 * inside onRefreshBegin.
	 */
	private void initPullRefreshView() {
		ptrFrame.setLastUpdateTimeRelateObject(this);
		ptrFrame.setPtrHandler(new PtrHandler() {
			// Loads one more page, redraws and ends the refresh at once, then selects the row at
			// addCount - 1, the newest of the rows just added. With 12 rows shown and 12 older
			// ones added, row 11 is selected so the view stays near where the reader was.
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				hideExtensionAndKeyBoard();
				int addCount = showOlderMessages();
				adapter.notifyDataSetChanged();
				ptrFrame.refreshComplete();
				listView.setSelection(addCount - 1);

			}

			// Pull-down is allowed only while the last query filled its limit and the list content
			// is scrolled to its top.
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				if (hasPreData) {
					return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
				} else {
					return false;
				}
			}
		});
		ptrFrame.setHeaderView(chatListViewPullHeader);
		ptrFrame.addPtrUIHandler(chatListViewPullHeader);
	}

	/**
	 * Wires the list, the text field and every bottom-bar button; all buttons share this
	 * activity's onClick, and the record button gets its own touch listener.
	 */
	private void initListener() {
        // listview 触摸时候自动隐藏扩展view
		listView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the list hides the keyboard and the emoji or extend panel.
				KeyBoardLess.$hide(ChatActivity.this, editView);
				extendEmojiContainer.setVisibility(View.GONE);
				// Returning false leaves the event to the list, so scrolling and row taps still
				// work.
				return false;
			}
		});
        // 消息文本域监听
		editView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any text, even only spaces, swaps the add button for the send button; onClick
				// trims and rejects a blank message.
				if (s != null && s.length() > 0) {
					sendBtn.setVisibility(View.VISIBLE);
					addBtn.setVisibility(View.GONE);
				} else {
					sendBtn.setVisibility(View.GONE);
					addBtn.setVisibility(View.VISIBLE);
				}
			}
		});

		// Both gaining and losing focus switch the bar back to text input and close the panel.
		editView.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				textContainer.setVisibility(View.VISIBLE);
				audioContainer.setVisibility(View.GONE);
				extendEmojiContainer.setVisibility(View.GONE);
			}
		});
		editView.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		addBtn.setOnClickListener(this);
		audioBtn.setOnClickListener(this);
        addInAudioBtn.setOnClickListener(this);
		keyboradBtn.setOnClickListener(this);
		emojiBtn.setOnClickListener(this);
		truthDareBtn.setOnClickListener(this);
        truthDarePrivateBtn.setOnClickListener(this);
		albumBtn.setOnClickListener(this);
		cameraBtn.setOnClickListener(this);
		presentBtn.setOnClickListener(this);
		tipView.setOnClickListener(this);

		recorderBtn.setOnTouchListener(recorderBtnTouchListener);

	}

	/**
	 * Loads the 12 newest rows and builds the adapter with the four row layouts; the last row is
	 * selected so the chat opens at the bottom.
	 */
	final void initData() {
		messages = getMessagesFromDb(CHAT_LIST_PAGE_LIMIT,0);
		adapter = AdapterLess.$base(this, messages, new int[] { R.layout.activity_chat_received, R.layout.activity_chat_send, R.layout.activity_chat_recommend, R.layout.activity_chat_avatar_upload }, new AdapterLess.Callback() {
			@Override
			public int onBind(int position, int viewType, Object o) {
				// 根据消息选择布局
				Message message = (Message) o;
				// The checks run in this order: avatar_upload media wins, then any non-empty
				// options makes a recommend row whoever sent it, then a message addressed to the
				// peer is a sent row, and anything else is a received row. A message to the peer
				// with options "a|b" is therefore shown as recommend.
				if ("avatar_upload".equals(message.getMedia())) {
					return LAYOUT_TYPE_AVATAR_UPLOAD;
				} else if (!TextUtils.isEmpty(message.getOptions())) {
					return LAYOUT_TYPE_RECOMMEND;
				} else if (toClientId.equals(message.getTo_client_id())) {
					return LAYOUT_TYPE_SEND;
				}
				return LAYOUT_TYPE_RECEIVE;
			}

			@Override
			public void onData(int layoutId, int position, Object o, Object holder) {
				final Message message = (Message) o;
				final View itemView = (View) holder;

				if (layoutId == R.layout.activity_chat_recommend) {
					// 推荐话题
					ListView optionListView = ViewLess.$(itemView, R.id.listview);
					TextView contentTextView = ViewLess.$(itemView, R.id.content);
					// The content is rendered as HTML, and the link movement method makes its
					// links tappable.
					contentTextView.setText(Html.fromHtml(message.getContent()));

					contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
					// Options are split on a literal "|", escaped because split takes a regular
					// expression; "Yes|No" gives two tappable rows.
					final List<String> texts = Arrays.asList(message.getOptions().split("\\|"));
					optionListView.setAdapter(AdapterLess.$base(ChatActivity.this, texts, R.layout.activity_chat_recommend_item, new AdapterLess.Callback() {
						@Override
						public int onBind(int position, int layoutCount, Object item) {
							return 0;
						}

						@Override
						public void onData(int layoutId, int position, Object item, Object rowView) {
							TextView questionTextView = ViewLess.$((View) rowView, R.id.text);
							questionTextView.setText((String) item);
						}
					}));
					optionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							String optionText = texts.get(position);
							// The option text's hashCode is the question number that
							// sendOptionMessage checks with hasAnswered, so identical option texts
							// count as one question per peer.
							sendOptionMessage(optionText, true, optionText.hashCode());
						}
					});

				} else if (layoutId == R.layout.activity_chat_send || layoutId == R.layout.activity_chat_received) {

					// 消息发送、失败
					TextView textView = ViewLess.$(itemView, R.id.message_view);
					textView.setText(message.getContent());
					TextView sendFailedView = ViewLess.$(itemView, R.id.fail_view);
					ImageView imageView = ViewLess.$(itemView, R.id.image);

                    // An empty content means the image is not uploaded yet, so the local file path
                    // is shown; once uploaded, content holds the remote address.
                    if ("image".equals(message.getMedia())) {
						if (TextUtils.isEmpty(message.getContent())) {
							processMessageImageDisplay(message.getLocal_img(), imageView);
						} else {
							processMessageImageDisplay(message.getContent(), imageView);

						}

						imageView.setVisibility(View.VISIBLE);
						textView.setVisibility(View.GONE);
					} else if ("audio".equals(message.getMedia())) {
						imageView.setVisibility(View.GONE);
						textView.setVisibility(View.GONE);
					} else {
						imageView.setVisibility(View.GONE);
						textView.setVisibility(View.VISIBLE);
					}

					// 点击图片或语音, 长按复制或删除
					itemView.setOnClickListener(new ChatRowClickListener(rows, position, message));
					itemView.setOnLongClickListener(new ChatRowLongClickListener(rows, message));

					if (layoutId == R.layout.activity_chat_send) {
						// local_status 0 is pending and shows the spinner, -1 is failed and shows
						// the retry mark, and any other value shows neither.
						if (message.getLocal_status() == 0) {
							ViewLess.$(itemView, R.id.progress).setVisibility(View.VISIBLE);
							sendFailedView.setVisibility(View.GONE);
						} else if (message.getLocal_status() == -1) {
							sendFailedView.setVisibility(View.VISIBLE);
							ViewLess.$(itemView, R.id.progress).setVisibility(View.GONE);
						} else {
							ViewLess.$(itemView, R.id.progress).setVisibility(View.GONE);
							sendFailedView.setVisibility(View.GONE);
						}
						// 点击失败标记重新发送
						sendFailedView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								itemErrorClick(message, message.getMedia());
							}
						});

					}
				} else if (layoutId == R.layout.activity_chat_avatar_upload) {
					TextView uploadTxt = ViewLess.$(itemView, R.id.upload);
					TextView giveUpBtn = ViewLess.$(itemView, R.id.txt_give_up);
					uploadTxt.setText("上传头像自拍进列表，提高配对成功率");
					uploadTxt.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							// Opens the picker for one camera shot; request code 7856 sends the
							// result to the avatar branch of onActivityResult.
							Intent intent = new Intent(ChatActivity.this, MultiImageSelectorActivity.class);
							intent.putExtra("show_camera", true);
							intent.putExtra("only_camera", true);
							intent.putExtra("select_count_mode", 0);
							startActivityForResult(intent, 7856);
						}
					});
					ViewLess.$(itemView, R.id.left_line).setVisibility(View.GONE);

					giveUpBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							// Deleting every avatar_upload row removes this prompt from the chat,
							// and setIsUploadedAvatar(true) is recorded before the list is
							// redrawn.
							DataSupport.deleteAll(Message.class, "media = ?", "avatar_upload");
							refreshListView();
							UserSession.setIsUploadedAvatar(true);

						}
					});
				}

				// The time header shows only for rows flagged with local_show_time 1 that have not
				// failed.
				if (message.getLocal_show_time() == 1 && message.getLocal_status() != -1) {
					ViewLess.$(itemView, R.id.system_time_container).setVisibility(View.VISIBLE);
					ViewLess.$(itemView, R.id.item_place_take_up_header).setVisibility(View.GONE);
					try {
						Time time = new Time();
						// The stored time is in seconds and Time.set takes milliseconds, so a
						// value of 60 becomes 60000. A value that does not parse skips the text
						// update but leaves the header visible.
						time.set(Long.parseLong(message.getTime()) * 1000);
						String timeDescription = ChatTimeHelper.getTimeDescription(time);
						((TextView) ViewLess.$(itemView, R.id.time)).setText(timeDescription);
					}catch (Exception e){
						// 时间格式不对时不显示时间
					}
                } else {
					ViewLess.$(itemView, R.id.system_time_container).setVisibility(View.GONE);
					ViewLess.$(itemView, R.id.item_place_take_up_header).setVisibility(View.GONE);
				}
			}
		});

        // The list opens scrolled to its last row; with no messages this selects -1.
        listView.setAdapter(adapter);
        listView.setSelection(adapter.getCount() - 1);
    }

    /**
	 * 显示消息图片
	 */
	final void processMessageImageDisplay(final String url, final ImageView imageView) {
		// Loads a remote address or a local path with UserSession's shared image options; every
		// loading callback is empty.
		ImageLoader.getInstance().displayImage(url, imageView, UserSession.getImageOptions(), new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String uri, View view) {

			}

			@Override
			public void onLoadingFailed(String uri, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			}

			@Override
			public void onLoadingCancelled(String uri, View view) {

			}
		});
	}

    /**
     * @param message
     * @param position 为 1 时表示自己发送的消息
     */
    final void processMediaClick(View view, Message message, int position) {
        // A present received and not yet claimed is claimed; text and other media do nothing on tap.
        if ("audio".equals(message.getMedia())) {
            // The position argument is a sender flag, not a list index: 1 for my message and 0 for
            // a received one, which picks the animation in itemAudioClick.
            itemAudioClick(view, message, position);
        } else if ("image".equals(message.getMedia())) {
            itemImageClick(message);
        } else if ("flower".equals(message.getMedia()) && position == 0
                && !HelloRecord.isReceivedPresent(toClientId, message.getPresent_upid())) {
            // Runs only for a received flower whose present id HelloRecord has not marked as
            // received for this peer.
            new PresentReceiveClickListener(this, message).onClick(view);
        }
    }

    /**
     * Binds the given button to open the present's detail page, tagged with the source "chat".
     */
    final void processPresentReceive(Button sendBtn, final Message message) {
        sendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChatActivity.this, PresentInfoActivity.class);
                intent.putExtra("present_id", message.getPresent_upid());
                intent.putExtra("present_from", "chat");
                startActivity(intent);
            }
        });
    }

    /**
     * Plays a voice message and animates its row: the local recording first, then the download
     * cache, and otherwise a download followed by playback.
     */
    private void itemAudioClick(View view,Message message,int position){

		// Resets any row still animating to its static icon and forgets it, so only one row
		// animates at a time.
		if (sendAudioAnimView != null){
			sendAudioAnimView.setImageResource(R.mipmap.ic_chat_send_playing_level);
			sendAudioAnimView = null;
		}
		if (receiveAudioAnimView != null){
			receiveAudioAnimView.setImageResource(R.mipmap.ic_chat_receive_playing_level);
			receiveAudioAnimView = null;
		}

		AnimationDrawable animationDrawable;
		// Flag 1 uses the send-side animation on this row's audio_view and anything else the
		// receive side; the drawable is an AnimationDrawable started here.
		if (position == 1){
			sendAudioAnimView = ViewLess.$(view,R.id.audio_view);
			sendAudioAnimView.setImageResource(R.drawable.ic_chat_send_playing_anim);
			animationDrawable = (AnimationDrawable)sendAudioAnimView.getDrawable();
		}else{
			receiveAudioAnimView = ViewLess.$(view,R.id.audio_view);
			receiveAudioAnimView.setImageResource(R.drawable.ic_chat_receive_playing_anim);
			animationDrawable = (AnimationDrawable)receiveAudioAnimView.getDrawable();
		}
		animationDrawable.start();


		// The remote address is the audio base URL plus the message content; it is used for the
		// cache lookup and the download.
		String url = ApiUrls.AUDIO_BASE_URL + message.getContent();
		File audioFile = null;
		if (!TextUtils.isEmpty(message.getLocal_audio())) {
			audioFile = new File(message.getLocal_audio());
		}
		// A missing local path, or a local file that no longer exists, falls back to the cached
		// copy of the remote address.
		if (audioFile == null || !audioFile.exists()) {
			audioFile = AudioCache.getCachedFile(url);
		}
		if (audioFile != null) {
			checkAudioFile(audioFile);
		} else {
			// When nothing is cached the file is fetched first, and checkAudioFile plays it when
			// the download reports back.
			downloadMeAudio(url,message.getId(),true);
		}
	}
	/**
	 * Opens the gallery over every image in the loaded list, in list order, starting at the tapped
	 * one.
	 */
	private void itemImageClick(Message message){
		List<String> meImages = new ArrayList<>();
		List<String> guids = new ArrayList<>();
		int selectPosition = 0;
		for (int i = 0; i < messages.size(); i++ ) {
			if ("image".equals(messages.get(i).getMedia())) {
				meImages.add(messages.get(i).getContent());
				guids.add(messages.get(i).getGuid());
				// The start index is the tapped message's place among the image rows; with images
				// at rows 2, 5 and 9, tapping row 9 gives index 2. An empty or unmatched guid
				// leaves it at 0.
				if (!TextUtils.isEmpty(message.getGuid()) && message.getGuid().equals(messages.get(i).getGuid())) {
					selectPosition = meImages.size() - 1;
				}
			}
		}

		Intent intent = new Intent(this, MeAlbumGalleryActivity.class);
		intent.putStringArrayListExtra("album_list", (ArrayList<String>) meImages);
		intent.putStringArrayListExtra("album_list_ids", (ArrayList<String>) guids);
		intent.putExtra("album_list_pos", selectPosition);
		intent.putExtra("album_from", "chat");
		startActivity(intent);
	}

    /**
     * Retries a failed message: marks it pending (status 0) with the current time in seconds,
     * saves that, and resends by media type.
     */
    final void itemErrorClick(Message message, String errorType) {
        if ("image".equals(errorType)) {
            message.setLocal_status(0);
            message.setTime("" + System.currentTimeMillis() / 1000);
            message.update(message.getId());
            // Empty content or "0" means the file never got a remote address, so the upload
            // restarts from the local file; otherwise only the send is repeated, with a fresh
            // guid.
            if (TextUtils.isEmpty(message.getContent())
                    || "0".equals(message.getContent())) {
                requestTokenAndUploadForImage(message.getLocal_img(), message.getId());
            } else {
                message.setGuid(java.util.UUID.randomUUID().toString());
                message.update(message.getId());
                MessageSender.send(message, true);
            }
        } else if ("audio".equals(errorType)) {
            message.setLocal_status(0);
            message.setTime("" + System.currentTimeMillis() / 1000);
            message.update(message.getId());
            if (TextUtils.isEmpty(message.getContent())
                    || "0".equals(message.getContent())) {
                requestTokenAndUploadForAudio(new File(message.getLocal_audio()).getName(), message.getLocal_audio(), message.getId());
            } else {
                message.setGuid(java.util.UUID.randomUUID().toString());
                message.update(message.getId());
                MessageSender.send(message, true);
            }


        } else {
            // Text and other media are resent as they are, with only status and time updated.
            message.setLocal_status(0);
            message.setTime("" + System.currentTimeMillis() / 1000);
            message.update(message.getId());
            MessageSender.send(message, true);
        }
        adapter.notifyDataSetChanged();
        // Ten seconds later the list is reloaded from the database so the row shows whatever
        // status is stored by then.
        errorMsgHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListView();
            }
        }, 10000);
    }

    /**
     * The id and flag are passed on to checkAudioFile; playback is posted to the UI thread there,
     * whatever thread the download callback runs on.
     */
    final void downloadMeAudio(final String url, final int id, final boolean playUrl) {
		AudioCache.download(url, new AudioCache.Callback() {
			@Override
			public void onFinish(File file) {
				checkAudioFile(file, id, playUrl);
			}
		});
	}


	/**
	 * Re-reads the current row count plus one page and swaps it into the shown list in place,
	 * returning how many rows were added. With 12 shown and 20 stored, the limit is 24, 20 come
	 * back, 8 are added, offset grows by 8 and hasPreData turns false.
	 */
	final int showOlderMessages() {
		int addCount = 0;
		if (messages != null) {
			int preSize = messages.size();
			// This local list shadows the field; this.messages is the list the adapter shows.
			List<Message> messages = getMessagesFromDb(this.messages.size() + CHAT_LIST_PAGE_LIMIT, 0);
			if (this.messages == null) {
				this.messages = new ArrayList<>();
			}
			this.messages.clear();
			this.messages.addAll(messages);
			// Returns 0 when messages is still null, so nothing is added before initData has run.
			addCount = this.messages.size() - preSize;
			offset += addCount;
		}

		return addCount;
	}

	/**
	 * Plays a file on the UI thread; completion and error both reset the animated rows to their
	 * static icons.
	 */
	private void checkAudioFile(final File audioFile) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (audioFile != null) {
					AudioPlayer.getInstance(ChatActivity.this).play(audioFile, new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							if (sendAudioAnimView!=null){
							sendAudioAnimView.setImageResource(R.mipmap.ic_chat_send_playing_level);}
							if (receiveAudioAnimView!=null){
							receiveAudioAnimView.setImageResource(R.mipmap.ic_chat_receive_playing_level);}
						}
					}, new MediaPlayer.OnErrorListener() {
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {
							if (sendAudioAnimView!=null){sendAudioAnimView.setImageResource(R.mipmap.ic_chat_send_playing_level);}
							if (receiveAudioAnimView!=null){receiveAudioAnimView.setImageResource(R.mipmap.ic_chat_receive_playing_level);}
							toast(getString(R.string.audio_play_error));
							// Returning true marks the error as handled, so MediaPlayer does not
							// also call the completion listener.
							return true;
						}
					});
				} else {
					Log.d("ChatActivity", "play me audio");
				}
			}
		});
	}

    /**
     * Overload used after a download; it plays the file the same way and its id and flag are not
     * read here.
     */
    final void checkAudioFile(final File audioFile, final int id, final boolean playUrl) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (audioFile != null) {
					AudioPlayer.getInstance(ChatActivity.this).play(audioFile, new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							if (sendAudioAnimView!=null){sendAudioAnimView.setImageResource(R.mipmap.ic_chat_send_playing_level);}
							if (receiveAudioAnimView!=null){receiveAudioAnimView.setImageResource(R.mipmap.ic_chat_receive_playing_level);}
						}
					}, new MediaPlayer.OnErrorListener() {
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {
                            if (sendAudioAnimView!=null){sendAudioAnimView.setImageResource(R.mipmap.ic_chat_send_playing_level);}
                            if (receiveAudioAnimView!=null){receiveAudioAnimView.setImageResource(R.mipmap.ic_chat_receive_playing_level);}
							toast(getString(R.string.audio_play_error));
							return true;
						}
					});
				} else {
					Log.d("ChatActivity", "play me audio");
				}
			}
		});
	}

	/**
	 * Builds one seven-column grid per emoji page and hands them to the pager; this activity
	 * handles item taps for every grid through onItemClick.
	 */
	final void initEmoji() {
		List<List<EmojiItem>> emojis = EmojiManager.getInstance().getEmojiPages(this);
		emojiPageViews = new ArrayList<View>();

		for (int i = 0; i < emojis.size(); i++) {
			final List<EmojiItem> pageEmojis = emojis.get(i);
			GridView gv = new GridView(this);
			gv.setOnItemClickListener(this);
			gv.setNumColumns(7);
			gv.setBackgroundColor(0);
			gv.setHorizontalSpacing(1);
			gv.setVerticalSpacing(DisplayLess.$dp2px(24));
			gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gv.setCacheColorHint(0);
			gv.setPadding(5, 0, 5, 0);
			gv.setSelector(new ColorDrawable(0));
			gv.setGravity(Gravity.CENTER);
			gv.setAdapter(AdapterLess.$base(this, pageEmojis, R.layout.widget_emoji_grid_item, new AdapterLess.Callback() {
				@Override
				public int onBind(int position, int layoutCount, Object item) {
					return 0;
				}

				@Override
				public void onData(int layoutId, int position, Object item, Object rowView) {
					EmojiItem emojiItem = (EmojiItem) item;
					ImageView imageView = ViewLess.$((View) rowView, R.id.emoji_icon);
					if (emojiItem.getResId() == R.drawable.emoji_del) {
						imageView.setPadding(DisplayLess.$dp2px(12), DisplayLess.$dp2px(10), DisplayLess.$dp2px(12), DisplayLess.$dp2px(10));
						imageView.setImageResource(R.drawable.emoji_del);
					} else {
						// resetViewBeforeLoading clears a recycled cell so it never shows the
						// previous emoji while loading.
						ImageLoader.getInstance().displayImage("drawable://" + emojiItem.getResId(), imageView, new DisplayImageOptions.Builder().resetViewBeforeLoading(true).considerExifParams(true).build());
					}
				}
			}));
			emojiPageViews.add(gv);
		}

		emojiPagerAdapter = new EmojiPagerAdapter(emojiPageViews);
		emojiViewPager.setAdapter(emojiPagerAdapter);
		emojiIndicator.setViewPager(emojiViewPager);
		// The listener is set on the indicator, which after setViewPager receives the pager's page
		// changes and passes them on.
		emojiIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				currentPageIndex = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

    /**
     * The more-menu popup; a new one is built on each tap of the header button and read by its own
     * click handler.
     */
    BottomMenuPopup bottomp;
    /**
     * Emoji grids in page order, so currentPageIndex indexes straight into this list.
     */
    private List<View> emojiPageViews;
    private EmojiPagerAdapter emojiPagerAdapter;

    /**
     * Handles every bottom-bar button and the tip; the keyboard, audio bar and two panel views are
     * toggled so only one input mode shows at a time.
     */
    @Override
    public void onClick(View view) {
        // Sending text stops any playing audio and is refused while the peer is black-listed.
        if (view.getId() == R.id.send) {
            stopAudioPlaying();
            if (!checkBlack()) {
                String messageText = editView.getText().toString().trim();
                if (TextUtils.isEmpty(messageText)) {
                    ToastLess.$(this, getResources().getString(R.string.your_message_isnull));
                } else {
                    Message message = new Message();
                    message.setType("message");
                    message.setContent(messageText);
                    message.setTo_client_id(toClientId);
                    message.setImg(toClientImg);
                    message.setUser_name(toClientName);

                    // Whether this message carries a time header is decided from the current list
                    // by ChatTimeHelper.
                    if (ChatTimeHelper.shouldShowTime(messages)) {
                        message.setLocal_show_time(1);
                    } else {
                        message.setLocal_show_time(0);
                    }
                    MessageSender.send(message);

                    // Clearing the field fires afterTextChanged, which swaps the send button back
                    // to the add button.
                    editView.setText("");
                    // Ten seconds later the list is reloaded from the database so the new row's
                    // stored status shows.
                    errorMsgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshListView();
                        }
                    }, 10000);
                }
            }


        } else if (view.getId() == R.id.edit) {
            // Tapping the field scrolls to the last row and closes the emoji or extend panel.
            autoTranscriptMode();
            extendEmojiContainer.setVisibility(View.GONE);
        } else if (view.getId() == R.id.add || view.getId() == R.id.add_in_audio) {
			// The extend grid replaces the emoji grid in the shared panel, and the panel is made
			// visible 100 ms later rather than at once.
			event("chat_extend");
            KeyBoardLess.$hide(this, editView);
            textContainer.setVisibility(View.VISIBLE);
            audioContainer.setVisibility(View.GONE);
            emojiContainer.setVisibility(View.GONE);
            extendContainer.setVisibility(View.VISIBLE);
            extendEmojiContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    extendEmojiContainer.setVisibility(View.VISIBLE);
                }
            }, 100);
            autoTranscriptMode();
        } else if (view.getId() == R.id.keyborad) {
            // Back to typing: the field takes focus and the keyboard is shown.
            editView.requestFocus();
            KeyBoardLess.$show(this, editView);
            textContainer.setVisibility(View.VISIBLE);
            audioContainer.setVisibility(View.GONE);
            extendEmojiContainer.setVisibility(View.GONE);
        } else if (view.getId() == R.id.audio) {
			// Switches to the hold-to-talk bar and hides the keyboard and panel.
			event("chat_audio");
			KeyBoardLess.$hide(this, editView);
            textContainer.setVisibility(View.GONE);
            audioContainer.setVisibility(View.VISIBLE);
            extendEmojiContainer.setVisibility(View.GONE);
        }
        else if (view.getId() == R.id.emoji) {
			event("chat_emoji");
            // A second tap while the emoji panel is open brings back the keyboard; otherwise the
            // emoji grid is shown in the panel 100 ms later.
            if (extendEmojiContainer.getVisibility() == View.VISIBLE && emojiContainer.getVisibility() == View.VISIBLE) {
                editView.requestFocus();
                KeyBoardLess.$show(this, editView);
                extendEmojiContainer.setVisibility(View.GONE);
            }  else {
                KeyBoardLess.$hide(this, editView);
                extendContainer.setVisibility(View.GONE);
                emojiContainer.setVisibility(View.VISIBLE);
                extendEmojiContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        extendEmojiContainer.setVisibility(View.VISIBLE);
                    }
                }, 100);
            }
            autoTranscriptMode();
        }
        else if (view.getId() == R.id.truth_dare) {
			// Public and private truth-or-dare share truthDare and both stop playback and check
			// the black list first.
			event("chat_extend_adventure");
            stopAudioPlaying();
            if (!checkBlack()) {
                truthDare(false);
            }
        }
        else if (view.getId() == R.id.truth_dare_private) {
            event("chat_extend_adventure_private");
            stopAudioPlaying();
            if (!checkBlack()) {
                truthDare(true);
            }
        }
        else if (view.getId() == R.id.album) {
			// Album and camera both start the picker with request code 8333, handled in
			// onActivityResult; the camera variant allows only a camera shot.
			event("chat_extend_album");
            stopAudioPlaying();
            if (!checkBlack()) {
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera",
                        false);
                intent.putExtra("select_count_mode",
                        0);
                startActivityForResult(intent, 8333);
            }
        }
        else if (view.getId() == R.id.camera) {
			event("chat_extend_camera");
            stopAudioPlaying();
            if (!checkBlack()) {
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera",
                        true);
                intent.putExtra("only_camera", true);
                intent.putExtra("select_count_mode",
                        0);
                startActivityForResult(intent, 8333);
            }
        } else if (view.getId() == R.id.present) {
			// Opens the present mall for this peer with its id, avatar and name.
			event("chat_extend_present");
            Intent intent = new Intent(this, PresentMallActivity.class);
            intent.putExtra("user_id", toClientId);
            intent.putExtra("user_img", toClientImg);
            intent.putExtra("user_name", toClientName);
            startActivity(intent);
        } else if (view.getId() == R.id.tip) {
			// Opens the anti-cheat page fetched from ApiUrls in a web view.
			event("profile_tip_top");
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", ApiUrls.getAntiCheatUrl());
            startActivity(intent);
        }
    }

	/**
	 * Sends a tapped option as an "answer" message unless the peer is black-listed or this
	 * question number was already answered for the peer.
	 */
	final void sendOptionMessage(String optionText,boolean suggest,int num) {
		if (!checkBlack()) {
			if (ChatSessionManager.getInstance().hasAnswered(toClientId, num)) {
				toast("你已经回答过该问题");
			} else {
				Message message = new Message();
				message.setType("message");
				message.setContent(optionText);
				message.setTo_client_id(toClientId);
				message.setImg(toClientImg);
				message.setUser_name(toClientName);
				message.setMedia("answer");
				if (ChatTimeHelper.shouldShowTime(messages)) {
					message.setLocal_show_time(1);
				} else {
					message.setLocal_show_time(0);
				}
				MessageSender.send(message);

				// The question is marked as answered only after the send call, and playback stops
				// afterward.
				ChatSessionManager.getInstance().markAnswered(toClientId, num);
				stopAudioPlaying();
			}
		}
	}

    /**
     * Asks the server for a truth-or-dare question for this peer, private or public, and sends it
     * as a message.
     */
    final void truthDare(final boolean isPrivate) {
        // A private question needs privilege 22; without it the VIP dialog opens with the page
        // from getVipUrl(1) and nothing is sent.
        if (isPrivate && !UserSession.hasPrivilege(22)) {
            showPrivateOpenVipDialog(ApiUrls.getVipUrl(1));
        } else {
            // A per-peer limit kept by ChatSessionManager blocks further questions until the limit
            // check passes.
            if (ChatSessionManager.getInstance().isTruthLimitReached(toClientId)) {
                toast("你已经问了好几个真心话，等对方回复了再问吧");
            } else {
                if (isPrivate) {
                    // Before the peer accepts, a private tap sends only the request and marks it
                    // as requested, then returns without fetching a question.
                    if (!ChatSessionManager.getInstance().isPrivateAccepted(toClientId)) {
                        toast("等待对方同意后才能发送私密话");
                        MessageSender.sendPrivateRequest(toClientId, toClientImg, toClientName, ChatTimeHelper.shouldShowTime(messages));
                        ChatSessionManager.getInstance().markPrivateRequested(toClientId);

                        return;
                    }
                }
                // The loading dialog stays cancelable so the user can dismiss it while the request
                // runs.
                loadingDialog.setLoadingText(getResources().getString(R.string.creating_truth) + "...");
                showLoadingDialog();
                loadingDialog.setCancelable(true);

                JsonRequest<RandomQaJson> request = new JsonRequest<>(RandomQaJson.class);
                request.setUrl(ApiUrls.getRandQaUrl(toClientId, isPrivate));
                // a public question goes out with its options, for the peer to answer by a tap
                if (!isPrivate) {
                    // Public questions are handled by RandomQaRequestListener, and the return
                    // keeps the private listener below from being attached too.
                    spiceManager.execute(request, new RandomQaRequestListener(this));
                    return;
                }
                spiceManager.execute(request, new RequestListener<RandomQaJson>() {
                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        // The dialog is dismissed before the isFinishing check so it never
                        // outlives the request.
                        loadingDialog.dismiss();
                        if (isFinishing()){
                            return;
                        }
                        ToastLess.$(ChatActivity.this, getString(R.string.submit_faiture));
                    }

                    @Override
                    public void onRequestSuccess(RandomQaJson randomQaJson) {
                        loadingDialog.dismiss();
                        if (isFinishing()){
                            return;
                        }
                        // Only a body whose status is "success" produces a message; any other
                        // reply does nothing after the dialog closes.
                        if (randomQaJson != null && "success".equals(randomQaJson.getStatus())) {
                            Message message = new Message();
                            message.setType("message");
                            message.setContent(randomQaJson.getContent());
                            message.setTo_client_id(toClientId);
                            message.setImg(toClientImg);
                            message.setUser_name(toClientName);
                            if (isPrivate) {
                                message.setMedia("private");
                            } else {
                                message.setMedia("answer");
                            }

                            if (ChatTimeHelper.shouldShowTime(messages)) {
                                message.setLocal_show_time(1);
                            } else {
                                message.setLocal_show_time(0);
                            }
                            MessageSender.send(message);
                        }
                    }
                });

            }
        }
    }

    /**
     * Handles a tap in any emoji grid; the position belongs to the grid of the current page.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GridView emojiGridView =  ((GridView) emojiPageViews.get(currentPageIndex));
        EmojiItem emoji = (EmojiItem) emojiGridView.getAdapter().getItem(position);
        if (emoji.getResId() == R.drawable.emoji_del) { // 如果是删除键的情况
            // For "hi[smile]" with the cursor at 9, the tail is "]", the last "[" is at 2, and
            // characters 2 to 9 are removed, leaving "hi". With the cursor anywhere else one
            // character before it is removed.
            int selection = editView.getSelectionStart();
            String text = editView.getText().toString();
            // A cursor at the start, or no cursor at all (-1), deletes nothing.
            if (selection > 0) {
                // This is the whole tail from the character before the cursor. It equals "]" only
                // when the cursor sits at the end after a "]", and then the text back to the last
                // "[", if there is one, is removed as one emoji.
                String tail = text.substring(selection - 1);
                if ("]".equals(tail) && text.lastIndexOf("[") >= 0) {
                    int start = text.lastIndexOf("[");
                    editView.getText().delete(start, selection);
                    return;
                }
                editView.getText().delete(selection - 1, selection);
            }
        }

        // Any item with text gets its image span appended at the end of the field, not at the
        // cursor.
        if (!TextUtils.isEmpty(emoji.getText())) {
            SpannableString spannableString = EmojiManager.getInstance().getEmojiSpannable(this, emoji.getResId(), emoji.getText());
            editView.append(spannableString);
        }
    }


    RecordingDialog recordingDialog;
    /**
     * The row image views now animating; stopAudioPlaying and the player callbacks reset them to
     * static icons.
     */
    ImageView sendAudioAnimView;
    ImageView receiveAudioAnimView;
	/**
	 * The AudioRecorder singleton, released after each recording ends and again in onDestroy.
	 */
	AudioRecorder audioManager = AudioRecorder.getInstance();
	/**
	 * Whole seconds since boot when the press started; 0 marks that no recording should be sent,
	 * which recordHandler checks.
	 */
	double startTime = 0;
	/**
	 * Set while the finger is outside the button's cancel area or the gesture was taken by the
	 * system; finishRecord then discards the recording.
	 */
	boolean touchToCancel = false;
	/**
	 * Updates the dialog's level every 100 ms while the recorder is open and stops rescheduling
	 * once isOpen reports false.
	 */
	Runnable voiceLevelRunnable = new Runnable() {
		@Override
		public void run() {
			if(audioManager.isOpen()){
				recordingDialog.setVoiceLevel(audioManager.getVoiceLevel(RECORD_TIME_MAX));
				recordHandler.postDelayed(voiceLevelRunnable, 100);
			}

		}
	};
	/**
	 * Created on the UI thread with the activity, so its messages are handled there.
	 */
	Handler recordHandler = new Handler(){

		@Override
		public void handleMessage(android.os.Message message) {
			// what 0 closes the dialog, releases the recorder and, when the bundle says success,
			// sends the recording; what 1 only closes and releases.
			switch (message.what) {
				case 0:
					// 结束录音并发送
					recordingDialog.dismiss();
					audioManager.release();
					// getData() creates an empty bundle when none was set, so the empty too-short
					// message reads success as false and sends nothing.
					if (message.getData() != null) {
						if (message.getData().getBoolean("success")) {
							// startTime 0 means the gesture ended too short or cancelled, so
							// nothing is sent.
							if (startTime == 0) {
								return;
							} else {
								String audioName = message.getData().getString("name");
								String audioPath = message.getData().getString("path");
								ChatActivity.this.sendChatAudioForLocal(audioName, audioPath);
							}
						}
					}
					break;
				case 1:
					recordingDialog.dismiss();
					audioManager.release();
					break;
				default:break;
			}
		}
	};

	/**
	 * 手指抬起后，延迟 500 毫秒结束录音
	 */
	final void finishRecord() {
		recordHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				recorderBtn.setText(R.string.str_recoder_normal);
				// Both values are whole seconds and the check runs 500 ms after release, so
				// pressing at 10.2 s and releasing at 10.4 s measures 10 - 10 = 0 at 10.9 s and
				// counts as too short.
				double time = SystemClock.elapsedRealtime() / 1000 - startTime;
				android.os.Message msg = recordHandler.obtainMessage(0);
				// Too short wins over cancel: startTime is cleared and an empty message 0 one
				// second later releases the recorder without sending.
				if (time < RECORD_TIME_MIN) {
					startTime = 0;
					recordingDialog.tooShort();
					recordingDialog.dismiss();
					recordHandler.sendEmptyMessageDelayed(0, 1000);
				} else if (touchToCancel) {
					recordingDialog.dismiss();
					audioManager.release();
					startTime = 0;
				} else {
					recordingDialog.dismiss();
					Bundle bundle = new Bundle();
					// The name is "aac_s" plus the seconds with at least two digits: 7 seconds
					// gives "aac_s07", 65 gives "aac_s65".
					DecimalFormat df = new DecimalFormat("00");
					bundle.putString("path", audioManager.getCurrentFilePath());
					bundle.putString("name", "aac_s" + df.format(time));
					bundle.putBoolean("success", true);
					msg.setData(bundle);
					recordHandler.sendMessage(msg);
				}
			}
		}, 500);
	}

	/**
	 * Restores normal transcript mode, which deleteMessage turns off, and scrolls to the last row.
	 */
	final void autoTranscriptMode() {
		if (listView.getTranscriptMode() != ListView.TRANSCRIPT_MODE_NORMAL) {
			listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		}
		if (adapter != null) {
			listView.setSelection(adapter.getCount() - 1);
		}
	}
	/**
	 * 判断手指是否移出了录音按钮的范围
	 */
	final boolean wantToCancel(float x, float y) {
		// Coordinates are relative to the button; any point left of it or right of its width
		// cancels.
		if (x < 0 || x > recorderBtn.getWidth()) {
			return true;
		}
		// Vertically the finger may stray 50 px: with a 100 px tall button, -40 keeps recording
		// while -60 or 160 cancels.
		if (y < -RECORD_DISTANCE_Y_CANCEL ||
				y > recorderBtn.getHeight() + RECORD_DISTANCE_Y_CANCEL) {
			return true;
		}
		return false;
	}

	/**
	 * Clears the recording start and the cancel flag together.
	 */
	final void reset() {
		startTime = 0;
		touchToCancel = false;
	}
    /**
     * Press starts recording, drag outside arms cancel, and release (or a cancelled gesture, as a
     * cancel) finishes after a 500 ms delay.
     */
    private View.OnTouchListener recorderBtnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Press starts, move updates the cancel flag, and release or cancel both end through
            // finishRecord.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!checkBlack()) {
                        recorderBtn.setText(R.string.str_recoder_recoding);
                        touchToCancel = false;
                        // Seconds of the clock since boot. finishRecord subtracts it from the
                        // current time in seconds.
                        startTime = SystemClock.elapsedRealtime() / 1000;
                        recordingDialog.showRecordingDialog();
                        // Recording starts after the dialog shows, then voice-level polling starts
                        // at once and any playing message is stopped.
                        audioManager.startRecording();
                        voiceLevelRunnable.run();
                        stopAudioPlaying();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Rechecked on every move, so sliding back onto the button re-arms sending.
                    boolean shouldCancel = wantToCancel(x, y);
                    if (shouldCancel) {
                        recordingDialog.wantToCancel();
                        touchToCancel = true;
                    } else {
                        recordingDialog.recording();
                        touchToCancel = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    recorderBtn.setText(R.string.str_recoder_normal);
                    finishRecord();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // The system took the gesture: the recording ends as a cancelled one.
                    touchToCancel = true;
                    recorderBtn.setText(R.string.str_recoder_normal);
                    finishRecord();
                    break;
            }

            // Consuming every event keeps the MOVE, UP and CANCEL events coming to this button.
            return true;
        }
    };

	/**
	 * Closes the recording dialog only if it exists and is showing.
	 */
	protected void cancelRecordingDialog() {
		if (recordingDialog != null && recordingDialog.isShowing()) {
			recordingDialog.dismiss();
		}
	}


	/**
	 * Stops the shared player and resets both animated rows to static icons; the fields keep their
	 * views.
	 */
	final void stopAudioPlaying () {
		AudioPlayer.stopPlaying();
		if (sendAudioAnimView != null) {
			sendAudioAnimView.setImageResource(R.mipmap.ic_chat_send_playing_level);
		}
		if (receiveAudioAnimView != null) {
			receiveAudioAnimView.setImageResource(R.mipmap.ic_chat_receive_playing_level);
		}
	}

    /**
     * Returns true and shows a long toast centred 100 px above the middle when the peer is
     * black-listed, so callers skip sending.
     */
    final boolean checkBlack() {
        if (isBlack) {
            Toast blackToast = Toast.makeText(ChatActivity.this, getResources().getString(R.string.blackuser_toast_message), Toast.LENGTH_LONG);
            blackToast.setGravity(Gravity.CENTER, 0, -100);
            blackToast.show();
            return true;
        } else {
            return false;
        }
    }

	/**
	 * Not calling super means the view hierarchy's state is not saved either.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存页面状态
	}

	/**
	 * The token request targets the "muai-image" store. On failure the message is marked failed
	 * (status -1), so its retry mark shows.
	 */
	private void requestTokenAndUploadForImage(final String localImgPath, final int itemId) {
		JsonRequest<StringJson> request = new JsonRequest<>(StringJson.class);
		request.setUrl(ApiUrls.getUploadTokenUrl("muai-image"));

		spiceManager.execute(request, new RequestListener<StringJson>() {
			@Override
			public void onRequestFailure(SpiceException spiceException) {
				uploadTokenFailed(itemId, R.string.send_image_faiture);
			}

			@Override
			public void onRequestSuccess(final StringJson stringJson) {
				// The token in the body's content goes to the upload with the local path and row
				// id; a null body leaves the row pending.
				if (stringJson != null) {
					ChatSessionManager.getInstance().uploadImage(ChatActivity.this, stringJson.getContent(), localImgPath, itemId);
				}
			}
		});
	}

	/**
	 * Same flow for recordings, with the "muai-sound" store and the sound failure text.
	 */
	private void requestTokenAndUploadForAudio(final String name, final String path, final int itemId) {
		JsonRequest<StringJson> request = new JsonRequest<>(StringJson.class);
		request.setUrl(ApiUrls.getUploadTokenUrl("muai-sound"));
		spiceManager.execute(request, new RequestListener<StringJson>() {

			@Override
			public void onRequestFailure(SpiceException spiceException) {
				uploadTokenFailed(itemId, R.string.send_sound_faiture);
			}

			@Override
			public void onRequestSuccess(StringJson stringJson) {
				if (stringJson != null) {
					ChatSessionManager.getInstance().uploadAudio(ChatActivity.this, stringJson.getContent(), path, itemId);
				}
			}
		});
	}

	/**
	 * No upload token: the message gets status -1 and its tap-to-retry mark.
	 */
	final void uploadTokenFailed(int itemId, int textId) {
		// ChatSessionManager records the failure for the row with the given text, and the reload
		// shows the retry mark.
		ChatSessionManager.uploadFailed(this, itemId, textId);
		refreshListView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed pick returns before data is read.
		if (resultCode != RESULT_OK) {
			return;
		}

		if (requestCode == 7856) {
			selectedPaths = data.getStringArrayListExtra("select_result");
			if (selectedPaths.size() > 0) {
				// 上传头像
				showLoadingDialog("正在上传头像...");
				// The first picked photo is uploaded as the avatar with the loading dialog
				// showing.
				AvatarUploader.upload(spiceManager, selectedPaths.get(0), new AvatarUploader.UploadCallback() {
					@Override
					public void onSuccess(boolean toast, String url) {


						// Success reuses the first avatar_upload row or creates one from "10000"
						// to the current user with a time header, so the prompt row moves to the
						// current time.
						Message message = DataSupport.where("media = ?", "avatar_upload").findFirst(Message.class);
						if (message == null) {
							message = new Message();
							message.setTo_client_id(UserSession.getUserId());
							message.setFrom_client_id("10000");
							message.setType("message");
							message.setContent("");
							message.setImg(UserSession.getUser(true).getImg());
							message.setMedia("avatar_upload");
							message.setTime(String.valueOf(System.currentTimeMillis() / 1000));
							message.setLocal_show_time(1);
							message.save();
						} else {
							// An existing prompt row only has its time refreshed before the list
							// reloads.
							message.setTime(String.valueOf(System.currentTimeMillis() / 1000));
							message.save();
						}
						refreshListView();

						dismissLoadingDialog();
					}

					@Override
					public void onFailed() {
						dismissLoadingDialog();
						ToastLess.$(ChatActivity.this, "头像上传失败");
					}
				}, true);
			}
		}

		else if (requestCode == 8333) {
			selectedPaths = data.getStringArrayListExtra("select_result");
			if (selectedPaths.size() > 0) {
				// Only the first selected path is sent; the thread only posts sendChatImgForLocal
				// back to the UI thread.
				new Thread() {
					@Override
					public void run() {
						if (selectedPaths.size() > 0) {
							final String path = selectedPaths.get(0);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									sendChatImgForLocal(path);
								}
							});
						}
					}
				}.start();
			}
		}
	}

    /**
     * Reloads the newest offset + 12 rows into the same list object and redraws if the adapter
     * exists.
     */
    final void refreshListView() {
        List<Message> currentMessages = getMessagesFromDb(offset + CHAT_LIST_PAGE_LIMIT, 0);
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.clear();
        messages.addAll(currentMessages);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    final void updateReadState() {
        ContentValues cv = new ContentValues();
        cv.put("read", 1);

        // Every message between the two users in either direction is marked read.
        DataSupport.updateAll(Message.class, cv, "(from_client_id = ? and to_client_id = ?) or (to_client_id = ? and from_client_id = ?)", toClientId, UserSession.getUserId(), toClientId, UserSession.getUserId());

        ContentValues conversationCV = new ContentValues();
        conversationCV.put("unread_count", 0);
        // The peer's conversation row drops to zero unread, and UpdateUnreadEvent lets subscribers
        // refresh their counts.
        DataSupport.updateAll(Conversation.class, conversationCV, "user_id = ? and me_user_id = ?", toClientId, UserSession.getUserId());
        EventBus.getDefault().post(new UpdateUnreadEvent());
    }

	/**
	 * 获取黑名单列表
	 */
    final void initBlackUser() {
        // Asks the server for the current user's black list; a failed request leaves isBlack as it
        // was.
        JsonRequest<BlackListJson> request = new JsonRequest<>(BlackListJson.class);
        request.setUrl(ApiUrls.getBlackUserListUrl(UserSession.getUserId()));
        spiceManager.execute(request, new RequestListener<BlackListJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {

            }

            @Override
            public void onRequestSuccess(final BlackListJson blackListResponse) {
                // True only when a body arrived and it lists this peer; a null body sets false.
                isBlack = blackListResponse != null && blackListResponse.isBlack(toClientId);
            }
        });
    }

	/**
	 * 添加进入黑名单----成功----更新黑名单状态
	 */
    final void addToBlackList() {
        // Adds the peer with the current user's name and avatar; on "success" the list is queried
        // again instead of setting isBlack directly, and a failure is silent.
        JsonRequest<StringJson> request = new JsonRequest<>(StringJson.class);
        request.setUrl(ApiUrls.setBlackUserUrl(UserSession.getUserId(), toClientId, UserSession.getUser(true).getUser_name(), UserSession.getUser(true).getImg()));
        spiceManager.execute(request, new RequestListener<StringJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {

            }

            @Override
            public void onRequestSuccess(StringJson stringJson) {
                if (stringJson != null && "success".equals(stringJson.getContent())) {
                    initBlackUser();
                }
            }
        });
    }

	/**
	 * 删除黑名单 ----成功----更新黑名单状态
	 */
	final void deleteFromBlackList() {
		// Removes the peer from the list; on "success" isBlack is refreshed the same way.
		JsonRequest<StringJson> request = new JsonRequest<>(StringJson.class);
		request.setUrl(ApiUrls.deleteBlackUserUrl(UserSession.getUserId(), toClientId));
		spiceManager.execute(request, new RequestListener<StringJson>() {
			@Override
			public void onRequestFailure(SpiceException spiceException) {

			}

			@Override
			public void onRequestSuccess(final StringJson stringJson) {
				if (stringJson != null && "success".equals(stringJson.getContent())) {
					initBlackUser();
				}
			}
		});
	}

	//隐藏extension- 收键盘
	final void hideExtensionAndKeyBoard() {
        // Hides the keyboard and the emoji or extend panel before a pull-down load.
        KeyBoardLess.$hide(this, editView);
        extendEmojiContainer.setVisibility(View.GONE);
    }

	/**
	 * 展示开通写信包月dialog
	 */
	final void showOpenVipDialog(final Message message, final String url) {
		// Shows the message's content as the dialog text; confirming opens the given page when it
		// is not empty, and cancelling only dismisses.
		final OpenVipDialog vipDialog = new OpenVipDialog(this);
		vipDialog.setDialogTitle("开通写信包月服务");
		vipDialog.setDialogMessage(message.getContent());
		vipDialog.setConfirmListener(new OpenVipDialog.ClickConfirmListener() {
			@Override
			public void execute() {
				if (!TextUtils.isEmpty(url)) {
					Intent intent = new Intent(ChatActivity.this, WebViewActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}
				vipDialog.dismiss();
			}
		});
		vipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				dialogInterface.dismiss();
			}
		});

		vipDialog.show();
	}

	private void showPrivateOpenVipDialog(final String url) {
		// Fixed-text variant for private truth-or-dare; confirming opens the VIP page when one is
		// given.
		final OpenVipDialog vipDialog = new OpenVipDialog(this);
		vipDialog.setDialogTitle("开通VIP服务");
		vipDialog.setDialogMessage("开通VIP服务即可与异性玩私密真心话");
		vipDialog.setConfirmListener(new OpenVipDialog.ClickConfirmListener() {
			@Override
			public void execute() {
				if (!TextUtils.isEmpty(url)) {
					Intent intent = new Intent(ChatActivity.this, WebViewActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}
				vipDialog.dismiss();
			}
		});
		vipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				dialogInterface.dismiss();
			}
		});

		vipDialog.show();
	}


	final void sendChatImgForLocal(String path) {
		// Builds the pending image row: empty content, which display and retry read as not yet
		// uploaded, plus the local path and status 0.
		Message message = new Message();
		message.setType("message");
		message.setContent("");
		message.setMedia("image");
		message.setTo_client_id(toClientId);
		message.setFrom_client_id(UserSession.getUserId());
		message.setImg(toClientImg);
		message.setUser_name(toClientName);
		// Time is stored as whole seconds since the epoch, as the row's time header expects.
		message.setTime("" + System.currentTimeMillis() / 1000);
		message.setLocal_status(0);
		message.setLocal_img(path);


        if (ChatTimeHelper.shouldShowTime(messages)) {
            message.setLocal_show_time(1);
        } else {
            message.setLocal_show_time(0);
        }
		// The row is saved first because its database id is what the upload and the later remote
		// send use.
		message.save();
		updateConversation(toClientId,message);
		refreshListView();

		// Upload starts only after the conversation and list already show the pending row.
		requestTokenAndUploadForImage(path, message.getId());
	}

    public final void sendChatImgForRemote(String path,int id) {
        // Called with the remote address and row id once the upload finishes; a deleted row means
        // nothing is sent.
        Message message = DataSupport.find(Message.class,id);
        if (message != null) {
            message.setContent(path);
            message.setGuid(java.util.UUID.randomUUID().toString());
            message.save();
            // local_img is cleared after save, so the stored row keeps its local path while the
            // sent copy does not.
            message.setLocal_img("");
            MessageSender.send(message,true);
		}
	}

    final void sendChatAudioForLocal(String name,String path) {
        // Builds the pending audio row the same way, with the recording path in local_audio.
        Message message = new Message();
        message.setType("message");
        message.setContent("");
        message.setMedia("audio");
        message.setTo_client_id(toClientId);
        message.setFrom_client_id(UserSession.getUserId());
        message.setImg(toClientImg);
        message.setUser_name(toClientName);
        message.setTime("" + System.currentTimeMillis() / 1000);
        message.setLocal_status(0);
        message.setLocal_audio(path);
        // The length from AudioFiles is stored both as local_audio_size and as the duration text.
        message.setLocal_audio_size(AudioFiles.getAudioLength(path));
		message.setDuration(""+AudioFiles.getAudioLength(path));

        if (ChatTimeHelper.shouldShowTime(messages)) {
            message.setLocal_show_time(1);
        } else {
            message.setLocal_show_time(0);
        }
        message.save();
        updateConversation(toClientId, message);

        refreshListView();

        // Upload starts with the recording's name, path and the saved row's id.
        requestTokenAndUploadForAudio(name, path, message.getId());
    }

    public final void sendChatAudioForRemote(String url,int id) {
        // Same as the image variant: remote address into content, a fresh guid, save, then
        // local_audio cleared on the sent copy only.
        Message message = DataSupport.find(Message.class,id);
        if (message != null) {
            message.setContent(url);
            message.setGuid(java.util.UUID.randomUUID().toString());
            message.save();
            message.setLocal_audio("");
            MessageSender.send(message,true);
        }
    }

	/**
	 * 存储会话
	 */
    private void updateConversation(String toClientId, Message message) {
        // Updates every conversation row for this pair, or creates one if there is none.
        List<Conversation> conversations = DataSupport.where("user_id = ? and me_user_id = ?", toClientId, UserSession.getUserId()).find(Conversation.class);
        if (conversations.size() > 0) {
            for (Conversation conversation : conversations) {
                conversation.setTime(message.getTime());
                conversation.setContent(message.getContent());
                conversation.setMedia(message.getMedia());
                conversation.save();
            }
        } else {
            // A new row copies the VIP flag, avatar and name only when the message has them,
            // leaving the fields unset otherwise.
            Conversation conversation = new Conversation();
            conversation.setUser_id(toClientId);
            conversation.setMe_user_id(UserSession.getUserId());
            conversation.setTime(message.getTime());
            conversation.setContent(message.getContent());
            conversation.setMedia(message.getMedia());

            if (!TextUtils.isEmpty(message.getIs_vip())) {
                conversation.setIs_vip(message.getIs_vip());
            }
            if (!TextUtils.isEmpty(message.getImg())) {
                conversation.setImg(message.getImg());
            }
            if (!TextUtils.isEmpty(message.getUser_name())) {
                conversation.setUser_name(message.getUser_name());
            }
            conversation.save();
        }
    }

	@Override
	public void onBackPressed() {
		// The first back press closes an open panel; only a press with no panel open leaves the
		// screen.
		KeyBoardLess.$hide(this, editView);
		boolean isFinish = true;
		if (extendEmojiContainer.getVisibility() == View.VISIBLE) {
			extendEmojiContainer.setVisibility(View.GONE);
			isFinish = false;
		}

		if (isFinish) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onStop() {
		// shouldStop is called only if the manager is running, and playback stops when the screen
		// is no longer visible.
		if (spiceManager.isStarted()) {
			spiceManager.shouldStop();
		}

		stopAudioPlaying();
		super.onStop();
	}


	@Override
	protected void onStart() {
		// The manager starts before super.onStart, so requests made from then on can run.
		spiceManager.start(this);
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Unregisters events, releases player and recorder, and drops pending list reloads and the
		// tip check.
		EventBus.getDefault().unregister(this);
		AudioPlayer.release();
		audioManager.release();
		errorMsgHandler.removeCallbacksAndMessages(null);
		cheatHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Any Message event marks the chat read and reloads the list; my own message that the server
	 * locked (code 202) opens the letter-package dialog. EventBus delivers onEvent on the posting
	 * thread, hence the hop to the UI thread.
	 */
	public void onEvent(final Message message) {
		ChatActivity.this.runOnUiThread(new ChatMessageEventRunnable(this, message));
	}

	/**
	 * Only an event for this peer changes isBlack.
	 */
	public void onEvent(BlackUserEvent blackUserEvent) {
		if (toClientId.equals(blackUserEvent.getUserId())) {
			isBlack = blackUserEvent.isBlack();
		}
	}

	/**
	 * Shows the event's text for this peer as a long toast centred 100 px above the middle.
	 */
	public void onEvent(final BlackToastEvent blackToastEvent) {
		if (toClientId.equals(blackToastEvent.getUserId())) {
			Toast blackToast = Toast.makeText(ChatActivity.this, blackToastEvent.getContent(), Toast.LENGTH_LONG);
			blackToast.setGravity(Gravity.CENTER, 0, -100);
			blackToast.show();
		}
	}

	/**
	 * Refreshes the user's power through UserPowerManager; the loading dialog appears only when
	 * the event asks for a toast.
	 */
	public void onEvent(UpdateUserPowerEvent updatePowerEvent) {
		if (updatePowerEvent.isToast()) {
			showLoadingDialog(getResources().getString(R.string.updating_your_power));
		}
		// setCancelable is called on loadingDialog whether or not it was shown.
		loadingDialog.setCancelable(true);
		UserPowerManager.getInstance().updateUserPower(spiceManager, new UserPowerManager.UserPowerCallback() {
			@Override
			public void onSuccess(final BaseResultJson baseResultJson) {
				if (isFinishing()) {
					return;
				}
				dismissLoadingDialog();
			}

			@Override
			public void onFail() {
				if (isFinishing()) {
					return;
				}
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * Reads one window of this chat with raw SQL and builds Message objects by hand, column by
	 * column.
	 */
	private List<Message> getMessagesFromDb(int limit,int offset) {
		List<Message> messages = new ArrayList<>();

		// The inner query takes the newest rows by descending id and the outer one puts them back
		// in ascending order. With 30 rows and limit 12, ids 19 to 30 come back in that order.
		String sql = "select * from (select * from message where (from_client_id = ? and to_client_id = ?) or (to_client_id = ? and from_client_id = ?) order by id desc limit "+limit+" offset "+offset+") order by id";
		LogLess.$d("sql:" + sql);
		Cursor cursor = DataSupport.findBySQL(sql, UserSession.getUserId(), toClientId, UserSession.getUserId(), toClientId);
		if (cursor != null) {
			try {
				// On an empty cursor moveToFirst leaves isAfterLast true, so the loop body never
				// runs.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					Message message = new Message();
					message.setId(cursor.getInt(cursor.getColumnIndex("id")));
					message.setMessage_id(cursor.getString(cursor.getColumnIndex("message_id")));
					message.setType(cursor.getString(cursor.getColumnIndex("type")));
					message.setFrom_client_id(cursor.getString(cursor.getColumnIndex("from_client_id")));
					message.setTo_client_id(cursor.getString(cursor.getColumnIndex("to_client_id")));
					message.setContent(cursor.getString(cursor.getColumnIndex("content")));
					message.setTime(cursor.getString(cursor.getColumnIndex("time")));
					message.setToken(cursor.getString(cursor.getColumnIndex("token")));
					message.setOnline_msg(cursor.getString(cursor.getColumnIndex("online_msg")));
					message.setMedia(cursor.getString(cursor.getColumnIndex("media")));
					message.setGuid(cursor.getString(cursor.getColumnIndex("guid")));
					message.setOptions(cursor.getString(cursor.getColumnIndex("options")));
					message.setImg(cursor.getString(cursor.getColumnIndex("img")));
					message.setUser_name(cursor.getString(cursor.getColumnIndex("user_name")));
					message.setCode(cursor.getString(cursor.getColumnIndex("code")));
					message.setAlert(cursor.getString(cursor.getColumnIndex("alert")));
					message.setIs_vip(cursor.getString(cursor.getColumnIndex("is_vip")));
					message.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
					message.setLocal_status(cursor.getInt(cursor.getColumnIndex("local_status")));
					message.setLocal_message(cursor.getInt(cursor.getColumnIndex("local_message")));
					message.setLocal_img(cursor.getString(cursor.getColumnIndex("local_img")));
					message.setLocal_audio(cursor.getString(cursor.getColumnIndex("local_audio")));
					message.setLocal_audio_size(cursor.getLong(cursor.getColumnIndex("local_audio_size")));
					message.setLocal_show_time(cursor.getInt(cursor.getColumnIndex("local_show_time")));
					message.setPresent_upid(cursor.getString(cursor.getColumnIndex("present_upid")));
					message.setPresent_name(cursor.getString(cursor.getColumnIndex("present_name")));
					message.setPresent_img(cursor.getString(cursor.getColumnIndex("present_img")));
					message.setRating(cursor.getString(cursor.getColumnIndex("rating")));
					message.setAlt(cursor.getString(cursor.getColumnIndex("alt")));
					messages.add(message);
					cursor.moveToNext();
				}
			} catch (Exception e) {
				// A failing column read stops the loop but keeps the rows already built; the
				// cursor is closed either way.
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		// Fewer rows than asked means the oldest message is loaded, which turns pull-down off.
		if (messages.size() < limit) {
			hasPreData = false;
		} else {
			hasPreData = true;
		}
		return messages;
	}


	/**
	 * Deletes one row by id and removes it from the shown list, toasting the outcome.
	 */
	final void deleteMessage(final Message message) {
		if (DataSupport.delete(Message.class, message.getId()) > 0) {
			toast("删除成功");
			messages.remove(message);
			// Transcript mode is turned off so the redraw does not jump to the bottom;
			// autoTranscriptMode turns it back on.
			listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
			adapter.notifyDataSetChanged();

			if (messages.size() == 0) {
				// When the shown list is empty and no rows remain for this pair, the conversation
				// rows are deleted and the screen closes; otherwise the list is reloaded.
				if (DataSupport.where("(from_client_id = ? and to_client_id = ?) or (to_client_id = ? and from_client_id = ?)", UserSession.getUserId(), toClientId, UserSession.getUserId(), toClientId).count(Message.class) == 0) {
					List<Conversation> conversations = DataSupport.where("me_user_id = ? and user_id = ?", UserSession.getUserId(), toClientId).find(Conversation.class);
					if (conversations != null) {
						for (Conversation conversation : conversations) {
							DataSupport.delete(Conversation.class, conversation.getId());
						}
					}
					ChatActivity.this.finish();
				} else {
					ChatActivity.this.refreshListView();
				}
			}

			// A second reload 800 ms later refills the list from the database.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ChatActivity.this.refreshListView();
				}
			}, 800);
		} else {
			// A delete that affects no row leaves the list unchanged.
			toast("删除失败");
		}
	}

}
