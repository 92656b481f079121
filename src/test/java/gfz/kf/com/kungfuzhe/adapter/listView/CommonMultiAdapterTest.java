/*
 * An online course row offered back as convertView for an offline course item must be replaced by
 * a new row with an offline holder. The same row offered for another online item must be returned
 * as is. The items come from Gson, which parses the single-quoted, unquoted-key JSON leniently.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.CourseItemBO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonMultiAdapterTest {

    @Test
    public void aRowIsReusedOnlyByItsOwnHolderType() {
        Gson gson = new Gson();
        // The two items differ in courseType and carry the fields their own row binds. The order
        // online, offline, online lets position 2 check reuse right after a mismatch.
        CourseItemBO online = gson.fromJson("{courseType:'normal',isCharge:'1',imgUrl:'',longTime:'',name:'长拳'}", CourseItemBO.class);
        CourseItemBO offline = gson.fromJson("{courseType:'training',isExperience:'1',imgUrl:'',longTime:'',teaching_day:'',name:'棍术'}", CourseItemBO.class);
        CourseCollectAdapter adapter = new CourseCollectAdapter(RuntimeEnvironment.getApplication());
        adapter.setDatas(new ArrayList<CourseItemBO>(Arrays.asList(online, offline, online)));
        ListView parent = new ListView(RuntimeEnvironment.getApplication());

        // A null convertView forces a fresh row, and the adapter keeps its view holder as the
        // row's tag.
        View onlineRow = adapter.getView(0, null, parent);
        assertTrue(onlineRow.getTag() instanceof CourseCollectAdapter.OnlineCourseItemViewHolder);
        // Offering the online row for an offline position must not return it, because its holder
        // has the wrong type.
        View offlineRow = adapter.getView(1, onlineRow, parent);
        assertNotSame(onlineRow, offlineRow);
        assertTrue(offlineRow.getTag() instanceof CourseCollectAdapter.OfflineCourseItemViewHolder);
        assertEquals("棍术", ((TextView) offlineRow.findViewById(R.id.name_text)).getText().toString());
        // For an item of the same kind, the very same view instance is returned and rebound in
        // place.
        assertSame(onlineRow, adapter.getView(2, onlineRow, parent));
    }
}
