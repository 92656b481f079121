package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the views of one list row. viewInflate inflates getItemLayout, tags the row with this
 * holder and lets initItemView find the row's views.
 */
public abstract class CommonViewHolder {

    private View root;

    public View viewInflate(Context context, ViewGroup parent, boolean attachToRoot) {
        root = LayoutInflater.from(context).inflate(getItemLayout(), parent, attachToRoot);
        root.setTag(this);
        initItemView();
        return root;
    }

    public View findViewById(int id) {
        return root.findViewById(id);
    }

    public void initItemView() {
    }

    public abstract int getItemLayout();
}
