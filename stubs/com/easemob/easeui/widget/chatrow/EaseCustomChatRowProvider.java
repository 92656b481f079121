// Stand-in for EaseUI's EaseCustomChatRowProvider; the app only returns null for it, so it has no members.
package com.easemob.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
