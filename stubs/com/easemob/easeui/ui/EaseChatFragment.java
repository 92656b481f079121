// Stand-in for EaseUI's EaseChatFragment: lists the 1:1 conversation with the "userId" argument and sends typed text.
package com.easemob.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Only text messages and a plain text box appear here, while EaseUI's fragment also has voice,
 * emoji and extend-menu input and rows for other message types.
 */
public class EaseChatFragment extends Fragment {
    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    /**
     * Of the helper's methods, only onSetMessageAttributes, onAvatarClick and the two bubble
     * callbacks are ever called here. EaseUI's fragment also calls onSetCustomChatRowProvider,
     * onExtendMenuItemClick and onEnterToChatDetails.
     */
    private EaseChatFragmentHelper chatFragmentHelper;
    private String toChatUsername;
    private EMConversation conversation;
    private ListView listView;
    private BaseAdapter adapter;

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        toChatUsername = getArguments().getString("userId");
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return conversation.getAllMessages().size();
            }

            @Override
            public EMMessage getItem(int position) {
                return conversation.getAllMessages().get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return createRow(parent.getContext(), getItem(position));
            }
        };
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(context);
        final EditText editText = new EditText(context);
        inputBar.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(editText.getText().toString());
                editText.setText("");
            }
        });
        inputBar.addView(sendButton);
        root.addView(inputBar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        conversation.markAllMessagesAsRead();
        adapter.notifyDataSetChanged();
        EaseUI.getInstance().pushActivity(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EaseUI.getInstance().popActivity(getActivity());
    }

    public void emptyHistory() {
        conversation.clear();
        adapter.notifyDataSetChanged();
    }

    private void sendTextMessage(String content) {
        if (content.length() == 0) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMChatManager.getInstance().sendMessage(message);
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
    }

    // Received messages: avatar then text on the left; sent ones: text then avatar on the right.
    private View createRow(Context context, final EMMessage message) {
        boolean received = message.getFrom().equals(toChatUsername);
        LinearLayout row = new LinearLayout(context);
        row.setGravity((received ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL);
        row.setPadding(16, 8, 16, 8);

        ImageView avatarView = new ImageView(context);
        avatarView.setImageResource(android.R.drawable.sym_def_app_icon);
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider == null ? null : provider.getUser(message.getFrom());
        if (user != null && user.getAvatar() != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(user.getAvatar(), avatarView);
        }
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarClick(message.getFrom());
                }
            }
        });

        TextView textView = new TextView(context);
        textView.setText(message.getBody().getMessage());
        textView.setPadding(16, 8, 16, 8);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleClick(message);
                }
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(message);
                }
                return true;
            }
        });

        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        row.addView(avatarView, new LinearLayout.LayoutParams(size, size));
        row.addView(textView, received ? 1 : 0);
        return row;
    }
}
