// Stand-in for ShareSDK's one-key share panel: a list of the added entries plus one that hands the share to the system's share sheet.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {

    private String title;
    private String text;
    private String url;
    private final List<String> labels = new ArrayList<>();
    private final List<View.OnClickListener> listeners = new ArrayList<>();

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        labels.add(label);
        listeners.add(listener);
    }

    /**
     * With no added entries the system share sheet opens at once; else a list of "分享" and the
     * entries' labels, where a tap calls that entry's listener.
     */
    public void show(final Context context) {
        if (labels.isEmpty()) {
            share(context);
            return;
        }
        labels.add(0, "分享");
        new AlertDialog.Builder(context)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            share(context);
                        } else {
                            listeners.get(which - 1).onClick(null);
                        }
                    }
                })
                .show();
    }

    private void share(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
        context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
