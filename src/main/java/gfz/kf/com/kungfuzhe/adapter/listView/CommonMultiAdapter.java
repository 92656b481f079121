/*
 * Backs a ListView whose rows come in several layouts, with one prototype holder per view type.
 * getView takes the holder at index getItemViewType(position). It reuses convertView only when the
 * view's tag is a holder of that same class; otherwise it inflates a new row through that holder.
 * It then hands the row's holder to the subclass's initItemData to fill. Subclasses supply the
 * holder array once, from the constructor, and every view type they report must be a valid index
 * into it.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonMultiAdapter<T, A extends AdapterCallback> extends BaseAdapter {

    protected Context mContext;

    /**
     * setDatas keeps the caller's list object itself, so later addDatas calls append into that
     * same list; a null list would fail in getCount.
     */
    protected List<T> mDatas = new ArrayList<T>();

    private CommonViewHolder[] viewHolders;

    protected A callback;

    public CommonMultiAdapter(Context context){
        mContext = context;
        viewHolders = initViewHolderArr();
    }

    public CommonMultiAdapter(Context context, A callback) {
        mContext = context;
        this.callback = callback;
        viewHolders = initViewHolderArr();
    }

    public void setDatas(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<T> datas){
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id changes whenever items are inserted or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Class names are compared so that a row built for another type is not rebound with the
        // wrong holder, for example an offline course row offered for an online item.
        if (convertView == null || !viewHolders[getItemViewType(position)].getClass().getName().equals(convertView.getTag().getClass().getName())) {
            convertView = viewHolders[getItemViewType(position)].viewInflate(mContext, parent, false);
        }
        // The cast relies on every row produced by viewInflate carrying its CommonViewHolder as
        // its tag.
        CommonViewHolder viewHolder = (CommonViewHolder) convertView.getTag();
        initItemData(position, viewHolder, convertView);
        return convertView;
    }

    /**
     * Called from the constructors, before subclass field initializers run, so it must not depend
     * on them; index i must hold the holder for view type i.
     */
    protected abstract CommonViewHolder[] initViewHolderArr();

    /**
     * 子类初始化数据
     * @param position
     * @param viewholder
     * @param root
     */
    protected abstract void initItemData(int position, CommonViewHolder viewholder, View root);
}
