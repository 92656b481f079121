/*
 * Runs the app's main screen: five bottom tabs whose fragments come from the layout, a navigation
 * bar with a two-part segment switch, a left sliding menu and a full-screen image overlay. Every
 * tab change goes through setTabSelection, which stores tabIndex and calls refreshData;
 * refreshData asks appAction for that tab's server data and pushes each result into the fragment
 * found by its layout id. Between onResume and onDestroy the activity also listens for chat SDK
 * events. While the app is in front, a new message rebuilds the conversation list and the unread
 * badge; otherwise it posts a notification built once in onCreate. The many fragment callbacks
 * either open other activities with Bundle extras or call appAction and then reload a list, and
 * photo or video picks come back through onActivityResult on their way to AddShowActivity.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.controller.EaseUI;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.core.LocalInfo;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.diy.DiyCoverActivity;
import gfz.kf.com.kungfuzhe.activity.login.FillDataActivity;
import gfz.kf.com.kungfuzhe.adapter.listView.MenuAdapter;
import gfz.kf.com.kungfuzhe.entity.BottomViewItem;
import gfz.kf.com.kungfuzhe.fragment.ChatFragment;
import gfz.kf.com.kungfuzhe.fragment.CoachDataFragment;
import gfz.kf.com.kungfuzhe.fragment.DiscoveryFragment;
import gfz.kf.com.kungfuzhe.fragment.DynamicsFragment;
import gfz.kf.com.kungfuzhe.fragment.MainPageFragment;
import gfz.kf.com.kungfuzhe.fragment.MessageFragment;
import gfz.kf.com.kungfuzhe.fragment.MyFragment;
import gfz.kf.com.kungfuzhe.fragment.PersonDataFragment;
import gfz.kf.com.kungfuzhe.fragment.ShowFragment;
import gfz.kf.com.kungfuzhe.fragment.TrainingFragment;
import gfz.kf.com.kungfuzhe.fragment.VenuesDataFragment;
import gfz.kf.com.kungfuzhe.util.FileUtil;
import gfz.kf.com.kungfuzhe.util.ImageUtil;
import gfz.kf.com.kungfuzhe.util.RecordResult;
import gfz.kf.com.kungfuzhe.util.ShareUtil;
import gfz.kf.com.kungfuzhe.util.VideoUtil;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.ConversationBO;
import gfz.kf.com.model.DynamicsBO;
import gfz.kf.com.model.MenuBO;
import gfz.kf.com.model.TrainingBO;
import gfz.kf.com.model.UserInfoBO;
import gfz.kf.com.model.mainPage.BannerBO;
import gfz.kf.com.model.mainPage.DiscoveryBO;
import gfz.kf.com.model.mainPage.ShowBO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class MainTabbarActivity extends BaseActivity implements View.OnClickListener, MainPageFragment.OnFragmentInteractionListener,
        TrainingFragment.OnFragmentInteractionListener, MessageFragment.OnFragmentInteractionListener, MyFragment.OnFragmentInteractionListener,
        DiscoveryFragment.OnFragmentInteractionListener, ShowFragment.OnFragmentInteractionListener, ChatFragment.OnFragmentInteractionListener,
        DynamicsFragment.OnFragmentInteractionListener, NavigationView.NavigationBtnClickCallback, PersonDataFragment.OnFragmentInteractionListener,
        CoachDataFragment.OnFragmentInteractionListener, VenuesDataFragment.OnFragmentInteractionListener,
        EMEventListener, NavigationView.SegmentCallBack {
    /**
     * Singleton holding the bottom bar's layouts, icons and selected/unselected drawables; initUI
     * fills its view arrays and setTabSelection swaps the icons.
     */
    private BottomViewItem item;
    /**
     * Indexed like the bottom tabs. Slot 2 has no fragment and stays null, so setTabSelection
     * skips it when hiding fragments.
     */
    private Fragment[] tabFragments;
    private FragmentManager fragmentManager;
    /**
     * Replaced on every tab switch and used only inside setTabSelection.
     */
    private FragmentTransaction transaction;
    private NavigationView navBar;
    private ImageView fullImageView;
    /**
     * Index of the tab now shown; refreshData, onSegmentClick and the paging callbacks branch on
     * it.
     */
    private int tabIndex;
    /**
     * The two icons the nav bar's right button can show. onRightBtnClick reads the current icon
     * back to decide between search and the capture sheet.
     */
    private int[] navImageIds = new int[]{R.drawable.nav_search_btn, R.drawable.nav_camera_btn};
    /**
     * 1-based page of the show list. onRefreshShow resets it to 1, onLoadShow raises it before
     * fetching, and a failed later page lowers it again.
     */
    private int showCurrentPage = 1;
    /**
     * 1-based page of the dynamics list, kept the same way as showCurrentPage by onRefreshDynamic,
     * onLoadMoreDynamic and getDynamic.
     */
    private int dynamicsCurrentPage = 1;
    /**
     * Nav-bar titles by tab index. Only setTabSelection's default branch reads them, because tabs
     * 0 and 3 show a segment switch instead; slot 2 is empty.
     */
    private String[] titles = new String[]{"首页", "训练", "", "消息", "我"};
    private NotificationManager notificationManager;
    private IntentFilter intentFilter;
    /**
     * 1 for a recorded video and 2 for an image. It is set in onActivityResult and sent to
     * AddShowActivity as "file_type" along with filePath.
     */
    private int fileType;
    private String filePath;
    /**
     * Built once in onCreate and reused for every background message. It is always posted under id
     * 341, so each new post replaces the previous one.
     */
    private Notification notification;
    private LinearLayout messageLayout;
    /**
     * Rebuilt on each getMessageList call. The user-info callback later writes names and avatars
     * into these same objects before sorting and handing the list on.
     */
    private List<ConversationBO> conversationBOList;
    /**
     * Latest snapshot of the SDK's conversations keyed by user name. onConversationClick looks up
     * here, so it holds data only after getMessageList has run at least once.
     */
    private Map<String, EMConversation> conversationMap;
    /**
     * Shows the total unread count over the message tab icon; getMessageList shows or hides it.
     */
    private BadgeView badgeView;

    /**
     * Receives results from the camera, gallery and video recorder started by onRightBtnClick. It
     * turns each result into a local file path plus type, then opens AddShowActivity to publish
     * it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or results without data do nothing, so no publish screen opens.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 2006: recorded video, 2000: picked from gallery, 2001: taken with camera
            if (requestCode == 2006) {
                // RecordResult reads the recorded file's path out of the returned intent.
                RecordResult record = new RecordResult(data);
                filePath = record.getPath();
                fileType = 1;
            } else if (requestCode == 2000) {
                Uri uri = data.getData();
                // Turns the gallery's content Uri into a file path on the device.
                filePath = FileUtil.getRealFilePath(uri, this, true);
                fileType = 2;
            } else if (requestCode == 2001) {
                // Without an output Uri, the image-capture intent returns only a small bitmap in
                // the "data" extra; it is written to a file so the next screen gets a path like
                // the other two cases.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                filePath = FileUtil.saveImage(bitmap);
                fileType = 2;
            }

            // When the request code matches none of the three branches, filePath and fileType keep
            // whatever values the last result left in them.
            Bundle bundle = new Bundle();
            bundle.putString("file_path", filePath);
            bundle.putInt("file_type", fileType);
            jumpToActivity(AddShowActivity.class, bundle);
        }
    }

    /**
     * Sets the layout, builds the tabs and menu, asks for camera and phone-state permissions,
     * opens the message tab when started from a push, and prepares the single notification used
     * later by onEvent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabbar);
        // Has to run before the push branch below, because it assigns fragmentManager and selects
        // tab 0.
        initUI();

        // Each permission is checked and requested on its own, so only the missing ones are asked
        // for.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.CAMERA);
        }

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_PHONE_STATE);
        }

        // A push launch selects the message tab and shows its second inner page (index 1). If the
        // user is not logged in, setTabSelection returns early, but the message fragment still
        // gets showFragmentIndex(1).
        boolean isPush = getIntent().getBooleanExtra("is_push", false);
        if (isPush) {
            setTabSelection(3);
            MessageFragment messageFragment = (MessageFragment) fragmentManager.findFragmentById(R.id.message_fragment);
            messageFragment.showFragmentIndex(1);
        }

        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

        PackageManager packageManager = getApplicationContext().getPackageManager();
        String appname = (String) packageManager.getApplicationLabel(getApplicationContext().getApplicationInfo());
        // Tapping the notification starts the app's launcher intent. Request code 341 together
        // with FLAG_UPDATE_CURRENT reuses one PendingIntent across launches.
        Intent msgIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(getApplicationContext().getApplicationInfo().packageName);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 341,
                msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // setAutoCancel removes the notification when it is tapped. The small icon is the app's
        // own launcher icon.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(getApplicationContext().getApplicationInfo().icon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);

        mBuilder.setContentTitle(appname);
        mBuilder.setContentText("您有新消息到");
        mBuilder.setTicker("功夫者-您有新消息到");
        mBuilder.setContentIntent(pendingIntent);

        notification = mBuilder.build();
    }

    /**
     * The chat SDK calls this for registered events, which can arrive off the main thread. Each
     * event plays the vibration and tone first. Then, if EaseUI has any activity in the
     * foreground, a new message reloads the conversation list on the UI thread; otherwise the
     * prebuilt notification is shown.
     */
    @Override
    public void onEvent(EMNotifierEvent emNotifierEvent) {
        // The cast assumes that the event's data is always a message.
        final EMMessage message = (EMMessage) emNotifierEvent.getData();
        EaseUI.getInstance().getNotifier().viberateAndPlayTone(message);

        if (EaseUI.getInstance().hasForegroundActivies()) {
            switch (emNotifierEvent.getEvent()) {
                case EventNewMessage:
                    // getMessageList changes the badge view and fragment contents, which must
                    // happen on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getMessageList(message.getFrom());
                        }
                    });

                    break;
                default:
                    break;
            }
        } else {
            // The fixed id 341 means several background messages update one notification instead
            // of stacking new ones.
            notificationManager.notify(341, notification);
        }
    }

    /**
     * Reloads the visible tab each time the screen comes back, for example after returning from
     * ChatActivity with messages read. It also pushes the activity onto EaseUI's stack, matched by
     * popActivity in onStop, and registers for chat events.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
        EaseUI.getInstance().pushActivity(this);
        EMChatManager.getInstance().registerEventListener(this);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed only here, not in onStop, so events keep arriving while the
        // activity is stopped. They then take onEvent's notification branch when no activity is in
        // the foreground.
        EMChatManager.getInstance().unregisterEventListener(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EaseUI.getInstance().popActivity(this);
    }

    /**
     * Loads data for tabIndex only. Tab 0 makes three independent requests; tabs 3 and 4 need a
     * login; tab 2 and any other value load nothing.
     */
    private void refreshData() {
        switch (tabIndex) {
            case 0:
                getHomeBanner();
                getDiscovery();
                getShow();
                break;
            case 1:
                getTrainingList();
                break;
            case 3:
                if (LocalInfo.getInstance().isLogin()) {
                    getMessageList("");
                    getDynamic();
                }
                break;
            case 4:
                if (LocalInfo.getInstance().isLogin()) {
                    getMyData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The fragment is looked up again when the reply arrives and is skipped if it is absent.
     */
    private void getHomeBanner() {
        appAction.getHomePageBanner(new ActionCallbackListener<List<BannerBO>>() {
            @Override
            public void onSuccess(List<BannerBO> data) {
                MainPageFragment mainPageFragment = (MainPageFragment) fragmentManager.findFragmentById(R.id.mainPage_fragment);
                if (mainPageFragment != null) {
                    mainPageFragment.refreshBanner(data);
                }
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        });
    }

    /**
     * The home fragment is captured before the request. Both success and failure end the discovery
     * refresh, so the fragment's refreshing state stops either way.
     */
    private void getDiscovery() {
        final MainPageFragment mainPageFragment = (MainPageFragment) fragmentManager.findFragmentById(R.id.mainPage_fragment);
        appAction.getHomePageDiscovery(new ActionCallbackListener<List<DiscoveryBO>>() {
            @Override
            public void onSuccess(List<DiscoveryBO> data) {
                mainPageFragment.refreshDiscoveryList(data);
                mainPageFragment.refreshDiscoveryComplete();
                mainPageFragment.refreshDiscoveryComplete();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                mainPageFragment.refreshDiscoveryComplete();
            }
        });
    }

    /**
     * Loads page showCurrentPage. Page 1 replaces the list and later pages append to it. Both
     * outcomes end the fragment's refresh or load state.
     */
    private void getShow() {
        final MainPageFragment mainPageFragment = (MainPageFragment) fragmentManager.findFragmentById(R.id.mainPage_fragment);
        appAction.getHomePageShow(new ActionCallbackListener<List<ShowBO>>() {
            @Override
            public void onSuccess(List<ShowBO> data) {
                if (showCurrentPage == 1) {
                    mainPageFragment.refreshShowList(data);
                } else {
                    mainPageFragment.addShowList(data);
                }

                mainPageFragment.refreshShowComplete();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                // Rolls back the page counter so the next load asks for the same page again.
                // Example: on page 3, onLoadShow makes it 4; if that fails it returns to 3, and
                // the next load again requests 4.
                if (showCurrentPage > 1) {
                    showCurrentPage--;
                }
                mainPageFragment.refreshShowComplete();
            }
        }, showCurrentPage);
    }

    /**
     * Sends the full training list to the training fragment; failures only show the message.
     */
    private void getTrainingList() {
        final TrainingFragment trainingFragment = (TrainingFragment) fragmentManager.findFragmentById(R.id.training_fragment);
        appAction.getTrainingList(new ActionCallbackListener<List<TrainingBO>>() {
            @Override
            public void onSuccess(List<TrainingBO> data) {
                trainingFragment.setTrainingList(data);
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        });
    }

    /**
     * Builds one summary per local chat conversation (last message text, peer id, unread count,
     * time) and sets the unread badge. When logged in with at least one conversation, it then
     * sends all peer ids in one request, merges the returned names, avatars and user types, sorts
     * newest first and gives the list to the message fragment.
     */
    private void getMessageList(String userId) {
        int totalCount = 0;
        final MessageFragment messageFragment = (MessageFragment) fragmentManager.findFragmentById(R.id.message_fragment);
        JSONArray userListJson = new JSONArray();
        conversationBOList = new ArrayList<>();

        // Loads stored conversations into the SDK's memory before getAllConversations reads them.
        EMChatManager.getInstance().loadAllConversations();
        conversationMap = EMChatManager.getInstance().getAllConversations();
        for (String key : conversationMap.keySet()) {
            EMConversation conversation = conversationMap.get(key);
            ConversationBO conversationBO = new ConversationBO();
            EMMessage message = conversation.getLastMessage();
            // Conversations with no last message get no entry and add nothing to the badge total.
            if (message == null) {
                continue;
            }
            // Only text, voice and location messages produce preview text; any other type keeps an
            // empty preview.
            String content = "";
            if (message.getType() == EMMessage.Type.TXT) {
                TextMessageBody textMessageBody = (TextMessageBody) message.getBody();
                // 文本消息
                content = textMessageBody.getMessage();
            } else if (message.getType() == EMMessage.Type.VOICE) {
                content = "[语音消息]";
            } else if (message.getType() == EMMessage.Type.LOCATION) {
                content = "[位置消息]";
            }
            conversationBO.setContent(content);
            conversationBO.setUserId(conversation.getUserName());
            conversationBO.setUnreadCount(conversation.getUnreadMsgCount());
            conversationBOList.add(conversationBO);
            // The peer ids collect in a JSON array that is sent as a string to getEMUserInfo in a
            // single call.
            userListJson.put(conversation.getUserName());
            // Example: two conversations with 2 and 3 unread messages give a total of 5, so the
            // badge shows "5".
            totalCount += conversation.getUnreadMsgCount();
            // Setting the time after the add still updates the entry, because the list holds this
            // same object.
            conversationBO.setTime(message.getMsgTime());
        }

        if (totalCount > 0) {
            badgeView.setText(String.valueOf(totalCount));
            badgeView.show();
        } else {
            badgeView.hide();
        }

        // When logged out or when there are no conversations, the fragment gets the list straight
        // away, without names or sorting; an empty list clears the display.
        if (LocalInfo.getInstance().isLogin() && conversationBOList.size() > 0) {
            appAction.getEMUserInfo(new ActionCallbackListener<List<UserInfoBO>>() {
                @Override
                public void onSuccess(List<UserInfoBO> data) {
                    // Each returned profile is matched by user id against the conversations. The
                    // inner break stops at the first match, and conversations without a matching
                    // profile keep no name or avatar.
                    for (int i = 0; i < data.size(); i++) {
                        UserInfoBO detailBO = data.get(i);
                        for (int j = 0; j < conversationBOList.size(); j++) {
                            ConversationBO conversationBO = conversationBOList.get(j);
                            if (!conversationBO.getUserId().equals(detailBO.getUserId())) {
                                continue;
                            }
                            conversationBO.setName(detailBO.getNickname());
                            conversationBO.setHeadUrl(detailBO.getHeadUrl());
                            // The user type arrives as a string; Integer.valueOf throws
                            // NumberFormatException if it is not numeric.
                            conversationBO.setUserType(Integer.valueOf(detailBO.getUserType()));
                            // Stores each peer's avatar URL in LocalInfo under their user id.
                            LocalInfo.getInstance().setUserHeadUrl(conversationBO.getUserId(), conversationBO.getHeadUrl());
                            break;
                        }
                    }

                    // Orders by message time, newest first. Example: times 200 and 100 make
                    // compare return -1, so the 200 entry comes first; equal times return 0.
                    Comparator comp = new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            int result = 0;
                            ConversationBO p1 = (ConversationBO) o1;
                            ConversationBO p2 = (ConversationBO) o2;

                            if (p1.getTime() > p2.getTime()) {
                                result = -1;
                            } else if (p1.getTime() == p2.getTime()) {
                                result = 0;
                            } else if (p1.getTime() < p2.getTime()) {
                                result = 1;
                            }

                            return result;
                        }
                    };

                    // Collections.sort is stable, so conversations with the same time keep their
                    // map iteration order.
                    Collections.sort(conversationBOList, comp);

                    messageFragment.setConversationList(conversationBOList);
                }

                @Override
                public void onFailure(String message) {
                    showMessage(message);
                }
            }, userListJson.toString());
        } else {
            messageFragment.setConversationList(conversationBOList);
        }
    }

    /**
     * Loads page dynamicsCurrentPage of the dynamics list into the message fragment. It replaces
     * or appends like getShow and rolls the page back on failure in the same way, but it does not
     * tell the fragment when loading ends.
     */
    private void getDynamic() {
        final MessageFragment messageFragment = (MessageFragment) fragmentManager.findFragmentById(R.id.message_fragment);
        appAction.getDynamicsList(new ActionCallbackListener<List<DynamicsBO>>() {
            @Override
            public void onSuccess(List<DynamicsBO> data) {
                if (dynamicsCurrentPage == 1) {
                    messageFragment.refreshDymanicsList(data);
                } else {
                    messageFragment.addDymanicsList(data);
                }
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                if (dynamicsCurrentPage > 1) {
                    dynamicsCurrentPage--;
                }
            }
        }, dynamicsCurrentPage);
    }

    /**
     * Refreshes the signed-in user's profile. On success it caches the user type (read later by
     * myVideoClick and myDataClick) and the user's avatar, then fills the My tab.
     */
    private void getMyData() {
        if (LocalInfo.getInstance().isLogin()) {
            appAction.getUserInfo(new ActionCallbackListener<UserInfoBO>() {
                @Override
                public void onSuccess(UserInfoBO data) {
                    LocalInfo.getInstance().updateUserType(Integer.valueOf(data.getUserType()));
                    LocalInfo.getInstance().setUserHeadUrl(data.getUserId(), data.getHeadUrl());
                    MyFragment myFragment = (MyFragment) fragmentManager.findFragmentById(R.id.my_fragment);
                    myFragment.setUserData(data);
                }

                @Override
                public void onFailure(String message) {
                    showMessage(message);
                }
            });
        }
    }

    /**
     * Looks up the four tab fragments, wires the nav bar, badge, image overlay, sliding menu and
     * bottom bar, then selects tab 0, which also starts the first data load.
     */
    private void initUI() {
        fragmentManager = getSupportFragmentManager();
        // Slot 2 is null because the middle bottom item opens a screen instead of a tab.
        tabFragments = new Fragment[]{fragmentManager.findFragmentById(R.id.mainPage_fragment), fragmentManager.findFragmentById(R.id.training_fragment),
                null, fragmentManager.findFragmentById(R.id.message_fragment), fragmentManager.findFragmentById(R.id.my_fragment)};

        navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setLeftImage(R.drawable.nav_menu_btn);
        navBar.setRightImage(navImageIds[0]);
        // This is the only place the segment callback is registered; later setSegmentTitle calls
        // in setTabSelection change only the titles.
        navBar.setSegmentTitle(new String[]{"发现", "展示"}, this);

        messageLayout = (LinearLayout) findViewById(R.id.message_layout);
        ImageView icon = (ImageView) findViewById(R.id.message_image);
        // BadgeView draws its count over the message tab's icon and starts hidden until
        // getMessageList shows it.
        badgeView = new BadgeView(this, icon);
        badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);

        fullImageView = (ImageView) findViewById(R.id.full_screen_image);
        // Tapping the overlay hides it and drops its bitmap so the image is not held in memory.
        fullImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullImageView.setVisibility(View.INVISIBLE);
                fullImageView.setImageBitmap(null);
            }
        });

        setupMenu();

        item = BottomViewItem.getInstance();
        // Assumes BottomViewItem's id and view arrays each hold at least five entries, one for
        // each tab.
        for (int i = 0; i < 5; i++) {
            item.linears[i] = (LinearLayout) findViewById(item.linearsId[i]);
            item.linears[i].setOnClickListener(this);
            item.images[i] = (ImageView) findViewById(item.imagesId[i]);
        }
        // Runs after setupMenu and the bottom-bar wiring, because setTabSelection uses navBar, the
        // item images and tabFragments.
        setTabSelection(0);
    }

    /**
     * Stored as fields because the menu's item listener and onLeftBtnClick need them after setup.
     */
    private SlidingMenu slidingMenu;
    private ListView menuListView;

    /**
     * Inflates the menu content, fills its list, and attaches a left SlidingMenu that opens only
     * from the screen edge (TOUCHMODE_MARGIN).
     */
    private void setupMenu() {
        View view = View.inflate(this, R.layout.menu_content, null);
        menuListView = (ListView) view.findViewById(R.id.listView);
        menuListView.setVerticalScrollBarEnabled(false);
        setupMenuList();

        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setBehindOffsetRes(R.dimen.menu_rest_width);
        // SLIDING_CONTENT wraps the content view that was already set, so this must come after
        // setContentView, which onCreate calls before initUI.
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(view);
    }

    /**
     * Fills the menu with 14 entries from two parallel arrays that must stay the same length and
     * order. Because of the header image, entry i sits at list position i + 1, and the click
     * switch uses those positions.
     */
    private void setupMenuList() {
        int[] menuTitleIds = new int[]{R.string.menu_account, R.string.menu_my_course, R.string.menu_show,
                R.string.menu_join_activity, R.string.menu_hot_online_course, R.string.menu_hot_offline_course, R.string.menu_hot_coach,
                R.string.menu_hot_venues, R.string.menu_hot_activity, R.string.menu_hot_competition, R.string.menu_invite_friend, R.string.menu_feedback,
                R.string.menu_order, R.string.menu_shop};
        int[] menuIconIds = new int[]{R.drawable.menu_account, R.drawable.menu_my_course, R.drawable.menu_show, R.drawable.menu_join_activity,
                R.drawable.menu_hot_course, R.drawable.menu_hot_course, R.drawable.menu_hot_coach, R.drawable.menu_hot_venues, R.drawable.menu_hot_activity,
                R.drawable.menu_hot_competition, R.drawable.menu_invite_friend, R.drawable.menu_feedback, R.drawable.menu_order, R.drawable.menu_shop};

        ImageView menuHeader = new ImageView(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) this.getResources().getDimension(R.dimen.menu_header_height));
        menuHeader.setLayoutParams(layoutParams);
        menuHeader.setImageResource(R.drawable.menu_title);
        // The header is added before setAdapter (called at the end of this method), which older
        // Android list views require.
        menuListView.addHeaderView(menuHeader);

        MenuAdapter adapter = new MenuAdapter(this);
        List<MenuBO> menuBOs = new ArrayList<MenuBO>();
        for (int i = 0; i < menuTitleIds.length; i++) {
            MenuBO menuBO = new MenuBO();
            menuBO.setTitle(getString(menuTitleIds[i]));
            menuBO.setIconId(menuIconIds[i]);
            menuBOs.add(menuBO);
        }

        adapter.setDatas(menuBOs);

        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu closes for every click, including a click on the header.
                slidingMenu.toggle();
                // position 0 is the header image
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        jumpToMyFragment();
                        break;
                    case 2:
                        if (checkLogin()) {
                            jumpToActivity(MyCourseListActivity.class);
                        }
                        break;
                    case 3:
                        setTabSelection(0);
                        MainPageFragment mainPageFragment = (MainPageFragment) fragmentManager.findFragmentById(R.id.mainPage_fragment);
                        mainPageFragment.showShowFragment();
                        break;
                    case 4:
                        if (checkLogin()) {
                            jumpToActivity(ActivityListActivity.class);
                        }
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        // Positions 5 to 9 become hot-item types 1 to 5; for example, position 7
                        // opens HotItemActivity with item_type 3.
                        jumpToHotItem(position - 4);
                        break;
                    case 10:
                        Bundle bundle = new Bundle();
                        bundle.putInt("course_type", 3);
                        jumpToActivity(CourseListActivity.class, bundle);
                        break;
                    case 11:
                        share();
                        break;
                    case 12:
                        jumpToActivity(FeedbackActivity.class);
                        break;
                    case 13:

                        jumpToActivity(DiyCoverActivity.class);
                        break;
                    case 14:
                        Bundle orderBundle = new Bundle();
                        // The shop entry opens the in-app browser with a fixed page address and
                        // title.
                        orderBundle.putString("browser_url", "http://weidian.com/?userid=100000000&wfr=c");
                        orderBundle.putString("browser_title", "功夫者商城");
                        jumpToActivity(BrowserActivity.class, orderBundle);
                        break;
                }
            }
        });
        menuListView.setAdapter(adapter);
    }

    /**
     * Switches to the My tab only for a logged-in user.
     */
    private void jumpToMyFragment() {
        if (checkLogin()) {
            setTabSelection(4);
        }
    }

    /**
     * The index goes unchanged to HotItemActivity as "item_type".
     */
    private void jumpToHotItem(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("item_type", index);
        jumpToActivity(HotItemActivity.class, bundle);
    }

    /**
     * The add button opens MainShowActivity for a logged-in user. Any other click is matched
     * against the bottom-bar layout ids, and the matching index becomes the selected tab.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_layout) {
            if (!checkLogin()) {
                return;
            }
            jumpToActivity(MainShowActivity.class);
        } else {
            for (int i = 0; i < item.linearsId.length; i++) {
                if (v.getId() == item.linearsId[i]) {
                    setTabSelection(i);
                }
            }
        }
    }

    /**
     * Tabs 3 and 4 need a login; when checkLogin fails nothing changes. Otherwise it sets the
     * nav-bar header, records tabIndex, shows only the chosen fragment with its selected icon, and
     * reloads that tab's data.
     */
    private void setTabSelection(int index) {
        if (index == 3 || index == 4) {
            if (!checkLogin()) {
                return;
            }
        }

        switch (index) {
            case 0:
                // Tabs 0 and 3 replace the title with a segment switch whose click handler was set
                // in initUI.
                navBar.setSegmentTitle(new String[]{"发现", "展示"});
                break;
            case 3:
                navBar.setSegmentTitle(new String[]{"消息", "个人动态"});
                break;
            default:
                // Tabs 1, 2 and 4 hide the segment switch and show a plain title from titles.
                navBar.hideSegment();
                navBar.setTitle(titles[index]);
                break;
        }

        tabIndex = index;
        transaction = fragmentManager.beginTransaction();
        // Every tab first gets its unselected icon and every existing fragment is hidden, so only
        // the chosen one stays visible.
        for (int i = 0; i < tabFragments.length; i++) {
            item.images[i].setImageResource(item.imagesUnselected[i]);
            if (tabFragments[i] != null) {
                transaction.hide(tabFragments[i]);
            }
        }

        transaction.show(tabFragments[index]);
        item.images[index].setImageResource(item.imagesSelected[index]);
        // commitAllowingStateLoss does not throw when the activity's state is already saved; the
        // change can then be lost if the state is restored.
        transaction.commitAllowingStateLoss();
        // refreshData runs after tabIndex is updated, so it loads data for the newly chosen tab.
        refreshData();
    }

    /**
     * Shares a fixed title, description, download page and the app logo through ShareUtil.
     */
    private void share() {
        ShareUtil.share("功夫者", "精选课程，满足你的学习兴趣", "http://app-share.example/wapi/shareData/downApplication", ImageUtil.getInstance().readAppLogoPath(this), this, null, false);
    }

    /**
     * user_list_type 1 opens the fans list; toMyFocus uses 3 and myPeopleManageClick uses 2 for
     * the same screen.
     */
    private void toMyFans() {
        Bundle bundle = new Bundle();
        bundle.putInt("user_list_type", 1);
        jumpToActivity(UserListActivity.class, bundle);
    }

    private void toMyFocus() {
        Bundle bundle = new Bundle();
        bundle.putInt("user_list_type", 3);
        jumpToActivity(UserListActivity.class, bundle);
    }

    @Override
    public void onLeftBtnClick() {
        slidingMenu.showMenu();
    }

    /**
     * Chooses its action from the icon currently shown. The search icon opens SearchActivity. The
     * camera icon opens a sheet for video recording, photo capture or a gallery pick, and each
     * choice returns through onActivityResult.
     */
    @Override
    public void onRightBtnClick() {
        if (navBar.getRightImageResource() == R.drawable.nav_search_btn) {
            Intent intent = new Intent();
            intent.setClass(this, SearchActivity.class);
            startActivity(intent);
        } else if (navBar.getRightImageResource() == R.drawable.nav_camera_btn) {
            new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("秒拍", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            VideoUtil.showVideoCapturePage(MainTabbarActivity.this, 120);
                        }
                    }).addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(intent, 2001);
                        }
                    }).addSheetItem("从手机相册选取", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // ACTION_PICK on external image media, limited to image types, returns
                            // a content Uri that onActivityResult resolves to a file path.
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            startActivityForResult(intent, 2000);
                        }
                    }).show();
        }
    }

    /**
     * Sets the right nav icon for the new segment, then forwards the segment index to the tab's
     * fragment. On tab 4 it clears the icon and stops. The camera icon appears only for segment 1
     * of tab 0, where shows are listed; other tabs get the search icon and no forwarding.
     */
    @Override
    public void onSegmentClick(int index) {
        if (tabIndex == 4) {
            navBar.setRightImage(0);
            return;
        } else {
            if (index == 1 && tabIndex == 0) {
                navBar.setRightImage(R.drawable.nav_camera_btn);
            } else {
                navBar.setRightImage(R.drawable.nav_search_btn);
            }
        }

        if (tabIndex == 0) {
            MainPageFragment fragment = (MainPageFragment) fragmentManager.findFragmentById(R.id.mainPage_fragment);
            if (index == 0) {
                fragment.showDiscoveryFragment();
            } else {
                fragment.showShowFragment();
            }
        } else if (tabIndex == 3) {
            MessageFragment fragment = (MessageFragment) fragmentManager.findFragmentById(R.id.message_fragment);
            fragment.showFragmentIndex(index);
        }
    }

    /**
     * Maps a chosen item to a screen: 1 opens hot item 1, 5 opens the course list with course_type
     * 3, and any other index opens hot item index + 1 (for example, 2 opens item_type 3).
     */
    @Override
    public void onChooseItem(int index) {
        if (index == 1) {
            jumpToHotItem(index);
        } else if (index == 5) {
            Bundle bundle = new Bundle();
            bundle.putInt("course_type", 3);
            jumpToActivity(CourseListActivity.class, bundle);
        } else {
            jumpToHotItem(index + 1);
        }
    }

    /**
     * The index picks the detail screen and the extra key that carries itemId. An index outside 1
     * to 5 opens nothing.
     */
    @Override
    public void onChooseSubItem(int index, String itemId) {
        Bundle bundle = new Bundle();
        switch (index) {
            case 1:
                bundle.putString("course_id", itemId);
                jumpToActivity(OnlineCourseDetailActivity.class, bundle);
                break;
            case 2:
                bundle.putString("coach_id", itemId);
                jumpToActivity(CoachDataActivity.class, bundle);
                break;
            case 3:
                bundle.putString("user_id", itemId);
                jumpToActivity(VenuesDetailActivity.class, bundle);
                break;
            case 4:
                bundle.putString("activity_id", itemId);
                jumpToActivity(ActivityDetailActivity.class, bundle);
                break;
            case 5:
                bundle.putString("competition_id", itemId);
                jumpToActivity(CompetitionDetailActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onRefreshDiscovery() {
        getDiscovery();
    }

    /**
     * Opens the banner's content in the in-app browser with its title.
     */
    @Override
    public void onBannerImageClick(String title, String contentUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("browser_title", title);
        bundle.putString("browser_url", contentUrl);
        jumpToActivity(BrowserActivity.class, bundle);
    }

    /**
     * Starting again from page 1 makes getShow replace the list instead of appending to it.
     */
    @Override
    public void onRefreshShow() {
        showCurrentPage = 1;
        getShow();
    }

    @Override
    public void onLoadShow() {
        showCurrentPage++;
        getShow();
    }

    /**
     * Shows success or the server message; the show list is not reloaded.
     */
    @Override
    public void onCollectShow(final String showId) {
        appAction.collectShow(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("收藏成功");
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, showId);
    }

    @Override
    public void onReportShow(final String showId) {
        appAction.reportShow(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("举报成功");
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, showId);
    }

    @Override
    public void onLikeShow(final String showId, boolean hasLike) {
        // Both like and unlike need a login; without one the request is not sent.
        if (!checkLogin()) {
            return;
        }
        // hasLike chooses between liking and cancelling a like. Either way, a success reloads the
        // shows from the first page.
        if (!hasLike) {
            appAction.likeShow(new ActionCallbackListener<Void>() {
                @Override
                public void onSuccess(Void data) {
                    showMessage("点赞成功");
                    onRefreshShow();
                }

                @Override
                public void onFailure(String message) {
                    showMessage(message);
                }
            }, showId);
        } else {
            appAction.cancelLikeShow(new ActionCallbackListener<Void>() {
                @Override
                public void onSuccess(Void data) {
                    showMessage("取消点赞成功");
                    onRefreshShow();
                }

                @Override
                public void onFailure(String message) {
                    showMessage(message);
                }
            }, showId);
        }

    }

    /**
     * Plays a show's video for a logged-in user; is_ls is always false from here.
     */
    @Override
    public void onVideoClick(String videoUrl) {
        if (checkLogin()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_ls", false);
            bundle.putString("true_video_url", videoUrl);
            jumpToActivity(VideoPlayActivity.class, bundle);
        }
    }

    /**
     * The overlay becomes visible before the image finishes loading and stays until it is tapped.
     */
    @Override
    public void onImageFullScreenClick(String imageUrl) {
        fullImageView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(imageUrl, fullImageView, new DisplayImageOptions.Builder().build());
    }

    /**
     * Opens the comment screen with the whole show object passed as a Serializable.
     */
    @Override
    public void onCommentClick(ShowBO showBO) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("show_info", showBO);
        jumpToActivity(AddShowCommentActivity.class, bundle);
    }

    /**
     * Asks for the comment in a simple dialog. The text is read when the user confirms, so
     * whatever is in the box then, even an empty string, is sent; success reloads the shows from
     * page 1.
     */
    @Override
    public void addCommentClick(final ShowBO showBO) {
        final EditText inputServer = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("添加评论").setView(inputServer).setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                appAction.addShowComment(new ActionCallbackListener<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        showMessage("评论成功");
                        onRefreshShow();
                    }

                    @Override
                    public void onFailure(String message) {
                        showMessage(message);
                    }
                }, showBO.getId(), inputServer.getText().toString());
            }
        });
        builder.show();
    }

    /**
     * User type 0 opens a person profile, 1 a coach profile and 2 a venue detail keyed by
     * "user_id"; other types open nothing.
     */
    @Override
    public void onPreviewClick(String userId, int userType) {
        Bundle bundle = new Bundle();
        switch (userType) {
            case 0:
                bundle.putString("user_id", userId);
                jumpToActivity(PersonDataActivity.class, bundle);
                break;
            case 1:
                bundle.putString("coach_id", userId);
                jumpToActivity(CoachDataActivity.class, bundle);
                break;
            case 2:
                bundle.putString("user_id", userId);
                jumpToActivity(VenuesDetailActivity.class, bundle);
                break;
        }
    }

    @Override
    public void myShowClick() {
        jumpToActivity(MyShowActivity.class);
    }

    /**
     * Uses the user type cached by getMyData: 0 opens the user's shows, 1 their video list, and
     * other types open nothing.
     */
    @Override
    public void myVideoClick() {
        int userType = LocalInfo.getInstance().getUserType();
        switch (userType) {
            case 0:
                jumpToActivity(MyShowActivity.class);
                break;
            case 1:
                jumpToActivity(MyVideoListActivity.class);
                break;
        }
    }

    @Override
    public void myFansClick() {
        toMyFans();
    }

    @Override
    public void myFollowClick() {
        toMyFocus();
    }

    @Override
    public void myCourseClick() {
        jumpToActivity(MyCourseListActivity.class);
    }

    /**
     * The cached user type picks the profile-editing form: 0 person, 1 coach, 2 venue; other types
     * open nothing.
     */
    @Override
    public void myDataClick() {
        int userType = LocalInfo.getInstance().getUserType();
        switch (userType) {
            case 0:
                jumpToActivity(FillDataActivity.class);
                break;
            case 1:
                jumpToActivity(CoachFillDataActivity.class);
                break;
            case 2:
                jumpToActivity(VenuesFillDataActivity.class);
                break;
        }
    }

    @Override
    public void myWalletClick() {
        jumpToActivity(MyWalletActivity.class);
    }

    @Override
    public void myShowCollectClick() {
        jumpToActivity(MyShowCollectListActivity.class);
    }

    @Override
    public void myCourseCollectClick() {
        jumpToActivity(CourseCollectListActivity.class);
    }

    @Override
    public void mySettingClick() {
        jumpToActivity(SettingActivity.class);
    }

    @Override
    public void myShareClick() {
        share();
    }

    /**
     * Sends the user type string and the list of verification entries to VerifyActivity.
     */
    @Override
    public void myVerifyClick(String userType, ArrayList<String> verifyArr) {
        Bundle bundle = new Bundle();
        bundle.putString("user_type", userType);
        bundle.putStringArrayList("verify_arr", verifyArr);
        jumpToActivity(VerifyActivity.class, bundle);
    }

    @Override
    public void myApplyClick() {
        jumpToActivity(ApplyCoachActivity.class);
    }

    /**
     * Sends the sign-in request and reports the outcome; the profile is not reloaded.
     */
    @Override
    public void mySignInClick() {
        appAction.signIn(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("签到成功");
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        });
    }

    /**
     * Routes by user type the same way onPreviewClick does, for previews started from the My tab.
     */
    @Override
    public void myPreviewClick(String userId, int userType) {
        Bundle bundle = new Bundle();
        switch (userType) {
            case 0:
                bundle.putString("user_id", userId);
                jumpToActivity(PersonDataActivity.class, bundle);
                break;
            case 1:
                bundle.putString("coach_id", userId);
                jumpToActivity(CoachDataActivity.class, bundle);
                break;
            case 2:
                bundle.putString("user_id", userId);
                jumpToActivity(VenuesDetailActivity.class, bundle);
                break;
        }
    }

    @Override
    public void myBookingClick() {
        jumpToActivity(BookingListActivity.class);
    }

    @Override
    public void myPeopleManageClick() {
        Bundle bundle = new Bundle();
        bundle.putInt("user_list_type", 2);
        jumpToActivity(UserListActivity.class, bundle);
    }

    @Override
    public void myOrderClick() {
        jumpToActivity(OrderListActivity.class);
    }

    /**
     * Opens the published-course list without a course_type extra; myOfflineCourseClick and
     * myActivityClick pass 1 and 2.
     */
    @Override
    public void myOnlineCourseClick() {
        jumpToActivity(MyPublishCourseListActivity.class);
    }

    @Override
    public void myOfflineCourseClick() {
        Bundle bundle = new Bundle();
        bundle.putInt("course_type", 1);
        jumpToActivity(MyPublishCourseListActivity.class, bundle);
    }

    @Override
    public void myActivityClick() {
        Bundle bundle = new Bundle();
        bundle.putInt("course_type", 2);
        jumpToActivity(MyPublishCourseListActivity.class, bundle);
    }

    @Override
    public void myBookingSettingClick() {
        jumpToActivity(BookingSettingActivity.class);
    }

    /**
     * Deletes only the SDK's local conversation; the shown list and badge change on the next
     * getMessageList.
     */
    @Override
    public void onDeleteConversation(String userId) {
        EMChatManager.getInstance().deleteConversation(userId);
    }

    @Override
    public void onRefreshConversation() {
        getMessageList(null);
    }

    /**
     * Needs conversationMap to hold userId, so getMessageList must have run first. Marking the
     * messages read here means the next reload, such as the one in onResume, lowers the badge.
     */
    @Override
    public void onConversationClick(String headUrl, String userId, String nickName, int userType) {
        conversationMap.get(userId).markAllMessagesAsRead();

        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("nick_name", nickName);
        bundle.putString("head_url", headUrl);
        bundle.putInt("user_type", userType);
        jumpToActivity(ChatActivity.class, bundle);
    }

    /**
     * Going back to page 1 makes getDynamic replace the list instead of appending.
     */
    @Override
    public void onRefreshDynamic() {
        dynamicsCurrentPage = 1;
        getDynamic();
    }

    @Override
    public void onLoadMoreDynamic() {
        dynamicsCurrentPage++;
        getDynamic();
    }

    /**
     * msgType must be numeric, or Integer.valueOf throws. Type 0 shows the message text, 2 opens
     * orders and 3 opens the fans list; other types open nothing. The read report is sent for
     * every type, and a successful report changes nothing locally.
     */
    @Override
    public void onClickDynamicItem(DynamicsBO dynamicsBO) {
        int type = Integer.valueOf(dynamicsBO.getMsgType());
        switch (type) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("dynamic_title", dynamicsBO.getTitle());
                bundle.putString("dymanic_content", dynamicsBO.getContent());
                jumpToActivity(DynamicContentActivity.class, bundle);
                break;
            case 2:
                jumpToActivity(OrderListActivity.class);
                break;
            case 3:
                toMyFans();
                break;
        }

        appAction.readMessage(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {

            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, dynamicsBO.getId());
    }

    /**
     * Asks the server to delete the message; success does not change the shown list, and failure
     * shows the server message.
     */
    @Override
    public void onDeleteDynamicItem(String msgId) {
        appAction.deleteMessage(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {

            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, msgId);
    }

    /**
     * Maps shortcut positions to screens: 0 my courses, 1 DiyCoverActivity, 2, 3 and 4 hot items
     * 1, 2 and 5, and 5 the course list with course_type 3.
     */
    @Override
    public void onMoreItemClick(int index) {
        switch (index) {
            case 0:
                jumpToActivity(MyCourseListActivity.class);
                break;
            case 1:
                jumpToActivity(DiyCoverActivity.class);
                break;
            case 2:
                jumpToHotItem(1);
                break;
            case 3:
                jumpToHotItem(2);
                break;
            case 4:
                jumpToHotItem(5);
                break;
            case 5:
                Bundle bundle = new Bundle();
                bundle.putInt("course_type", 3);
                jumpToActivity(CourseListActivity.class, bundle);
                break;
        }
    }

    /**
     * Index 2 opens the online course detail, 3 the offline course detail and 4 the activity detail.
     */
    @Override
    public void onItemDetailClick(int index, String itemId) {
        // Indexes 0 and 1 open list screens without using itemId, and 5 opens a competition's
        // detail; any index outside 0 to 5 opens nothing.
        Bundle bundle = new Bundle();
        switch (index) {
            case 0:
                jumpToActivity(MyCourseListActivity.class);
                break;
            case 1:
                jumpToActivity(DiyCoverActivity.class);
                break;
            case 2:
                bundle.putString("course_id", itemId);
                jumpToActivity(OnlineCourseDetailActivity.class, bundle);
                break;
            case 3:
                bundle.putString("course_id", itemId);
                jumpToActivity(OfflineCourseDetailActivity.class, bundle);
                break;
            case 4:
                bundle.putString("activity_id", itemId);
                jumpToActivity(ActivityDetailActivity.class, bundle);
                break;
            case 5:
                bundle.putString("competition_id", itemId);
                jumpToActivity(CompetitionDetailActivity.class, bundle);
                break;
        }
    }
}
