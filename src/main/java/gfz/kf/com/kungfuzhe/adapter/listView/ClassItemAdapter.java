/*
 * Binds a numbered list of classes, each row showing its position-based number with the class name
 * and the times text.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.ClassItemBO;

public class ClassItemAdapter extends CommonSingleAdapter<ClassItemBO, ClassItemAdapter.ClassItemHolder, AdapterCallback> {
    public ClassItemAdapter(Context context) {
        super(context);
    }

    public ClassItemAdapter(Context context, AdapterCallback callback) {
        super(context, callback);
    }

    @Override
    protected ClassItemHolder initViewHolder() {
        return new ClassItemHolder();
    }

    @Override
    protected void initItemData(int position, ClassItemHolder viewholder, View root) {
        final ClassItemBO classItemBO= (ClassItemBO) getItem(position);

        // Numbers start at 1 from the zero-based position: position 0 with class name "Kicks"
        // shows "1、Kicks". The number follows list order, not any field of the item.
        viewholder.nameText.setText((position+1)+"、"+classItemBO.getClassName());
        viewholder.timeText.setText(classItemBO.getTimes());
    }

    public class ClassItemHolder extends CommonViewHolder{
        public TextView nameText;
        public TextView timeText;
        public Button downloadBtn;

        @Override
        public void initItemView() {
            super.initItemView();
            nameText=(TextView)findViewById(R.id.name_text);
            timeText=(TextView)findViewById(R.id.time_text);
            downloadBtn=(Button)findViewById(R.id.download_btn);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_class;
        }
    }
}
