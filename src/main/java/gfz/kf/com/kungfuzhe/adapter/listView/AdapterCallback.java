/*
 * Callback for a row button press, identified by the row's position.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

public interface AdapterCallback {
    void onButtonClick(int position);
}
