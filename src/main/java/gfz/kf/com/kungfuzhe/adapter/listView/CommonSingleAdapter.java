/*
 * Subclasses supply the row holder and the binding, while the base keeps the list, the counts and
 * the recycling. Rows are found again through the tag that viewInflate sets, so getView relies on
 * every row view coming from initViewHolder.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for lists with one row layout: a row is inflated by the holder that initViewHolder gives,
 * reused through its tag, and bound by initItemData.
 */
public abstract class CommonSingleAdapter<T, H extends CommonViewHolder, A extends AdapterCallback> extends BaseAdapter {

    protected Context mContext;

    /**
     * Starts empty, so the list shows no rows before setDatas.
     */
    protected List<T> mDatas = new ArrayList<T>();

    protected A callback;

    public CommonSingleAdapter(Context context) {
        mContext = context;
    }

    public CommonSingleAdapter(Context context, A callback) {
        mContext = context;
        this.callback = callback;
    }

    public void setDatas(List<T> datas) {
        // Holds the caller's list itself, not a copy, and later addDatas appends into that same
        // list.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows move.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a new row calls initViewHolder; a recycled row keeps the holder in its tag.
            convertView = initViewHolder().viewInflate(mContext, parent, false);
        }
        H viewHolder = (H) convertView.getTag();
        initItemData(position, viewHolder, convertView);
        return convertView;
    }

    protected abstract H initViewHolder();

    protected abstract void initItemData(int position, H viewholder, View root);
}
