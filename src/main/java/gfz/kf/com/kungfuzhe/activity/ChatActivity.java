/*
 * One-to-one chat screen that hosts an EaseChatFragment for the user in the "user_id" extra. The
 * nav bar's right button depends on chatType: mode 1 opens a sheet to clear history or report the
 * user, and mode 2 opens a booking screen for that user as coach. Avatars come from a profile
 * provider set on the shared EaseUI instance, which reads head URLs from LocalInfo; onDestroy
 * unregisters it only if it is still the current one. A tap on an avatar opens a person, coach or
 * venue profile depending on the user type.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.core.LocalInfo;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;
import gfz.kf.com.kungfuzhe.view.NavigationView;

public class ChatActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {

    public static ChatActivity activityInstance;
    private EaseChatFragment chatFragment;

    private String userId;
    private int userType;
    private String nickName;
    private int chatType; // 聊天类型：1：只聊天 2：可预约
    private EaseUI.EaseUserProfileProvider userProfileProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setupParameter();
        initUI();

    }

    private void setupParameter(){
        userId = getIntent().getStringExtra("user_id");
        // Defaults to 0 when absent, which the avatar-click switch treats as a plain person.
        userType = getIntent().getIntExtra("user_type",0);
        nickName = getIntent().getStringExtra("nick_name");
        // Read from the extra "char_type"; when it is missing the default is 1, the chat-only
        // mode.
        chatType = getIntent().getIntExtra("char_type",1);
    }

    private void initUI(){
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle(nickName);
        // Any value other than 1 shows "预约", but onRightBtnClick acts only on 1 or 2, so a value
        // such as 3 gives a button that does nothing.
        if (chatType == 1){
            navBar.setRightImage(R.drawable.chat_option);
        } else {
            navBar.setRightTitle("预约");
        }

        // 填充聊天界面
        chatFragment = new EaseChatFragment();
        Bundle args = new Bundle();
        // This fragment argument is fixed at 1 and does not depend on this activity's chatType
        // field.
        args.putInt("chatType", 1);
        args.putString("userId", userId);
        chatFragment.setArguments(args);
        // The fragment is added to R.id.main_layout on every onCreate call.
        getSupportFragmentManager().beginTransaction().add(R.id.main_layout, chatFragment).commit();
        // 设置头像
        EaseUI easeUI = EaseUI.getInstance();
        // The provider is set on the shared EaseUI instance and keeps a reference to this
        // activity until onDestroy.
        userProfileProvider = new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        };
        easeUI.setUserProfileProvider(userProfileProvider);
        chatFragment.setChatFragmentHelper(new EaseChatFragment.EaseChatFragmentHelper() {
            @Override
            public void onSetMessageAttributes(EMMessage message) {

            }

            @Override
            public void onEnterToChatDetails() {

            }

            @Override
            public void onAvatarClick(String username) {
                // The local user's own avatar uses the type stored in LocalInfo; any other avatar
                // uses the peer's userType from the intent. Types 0, 1 and 2 open the person,
                // coach and venue screens, and any other type does nothing.
                int type;
                if (username.equals(LocalInfo.getInstance().getUserId())){
                    type = LocalInfo.getInstance().getUserType();
                } else {
                    type = userType;
                }
                Bundle bundle = new Bundle();
                switch (type){
                    case 0:{
                        bundle.putString("user_id",username);
                        jumpToActivity(PersonDataActivity.class,bundle);
                        break;
                    }
                    case 1:{
                        // The coach screen takes the id under "coach_id", while the person and
                        // venue screens take "user_id".
                        bundle.putString("coach_id",username);
                        jumpToActivity(CoachDataActivity.class,bundle);
                        break;
                    }
                    case 2:{
                        bundle.putString("user_id",username);
                        jumpToActivity(VenuesDetailActivity.class,bundle);
                        break;
                    }
                    default:break;
                }
            }

            @Override
            public boolean onMessageBubbleClick(EMMessage message) {
                return false;
            }

            @Override
            public void onMessageBubbleLongClick(EMMessage message) {

            }

            @Override
            public boolean onExtendMenuItemClick(int itemId, View view) {
                return false;
            }

            @Override
            public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
                return null;
            }
        });
    }

    // 获取头像
    private EaseUser getUserInfo(String username){
        // An avatar is set only when LocalInfo has a non-empty head URL for this username;
        // otherwise it is left unset on the EaseUser.
        EaseUser easeUser = new EaseUser(username);
        if (LocalInfo.getInstance().getUserHeadUrl(username).length() > 0){
            easeUser.setAvatar(LocalInfo.getInstance().getUserHeadUrl(username));
        }
        return easeUser;
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        if (chatType == 1){
            new ActionSheetDialog(this)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("清空聊天记录", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Clears the messages through the hosted fragment; no server
                                    // call is made here.
                                    chatFragment.emptyHistory();
                                }
                            })
                    .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Reports the peer from the intent, not the user whose avatar
                                    // or message was touched.
                                    appAction.reportUser(new ActionCallbackListener<Void>() {
                                        @Override
                                        public void onSuccess(Void data) {
                                            showMessage("举报成功");
                                        }

                                        @Override
                                        public void onFailure(String errorEvent) {
                                            showMessage(errorEvent);
                                        }
                                    },userId);
                                }
                            }).show();
        } else if (chatType == 2){
            Bundle bundle = new Bundle();
            // The chat peer's id is passed as the coach to book.
            bundle.putString("coach_id",userId);
            jumpToActivity(AddBookingActivity.class,bundle);
        }
    }

    @Override
    protected void onDestroy() {
        EaseUI easeUI = EaseUI.getInstance();
        // Clears the provider only if it is still this activity's own, so destroying an older chat
        // screen does not remove a provider that a newer one registered.
        if (easeUI.getUserProfileProvider() == userProfileProvider) {
            easeUI.setUserProfileProvider(null);
        }
        super.onDestroy();
    }
}
