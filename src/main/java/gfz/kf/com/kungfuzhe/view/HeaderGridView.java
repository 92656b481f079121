/*
 * Wraps the caller's adapter so that the first numColumns positions form the header row. Position
 * 0 returns a frame that holds the header and measures at the grid's full width, so it spans the
 * row. The other cells in that row are blank spacers as tall as the header. Item positions shift
 * by the column count, and changes in the wrapped adapter are passed on. Call addHeaderView and
 * setNumColumns before setAdapter, because setAdapter chooses the wrapper and the wrapper captures
 * the column count.
 */
package gfz.kf.com.kungfuzhe.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView with one header row: the header fills the first row's cells across the whole width,
 * and the adapter's items follow it.
 */
public class HeaderGridView extends GridView {

    private View headerView;
    /**
     * Mirrors the value given to setNumColumns so the wrapper can read it.
     */
    private int numColumns;

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        this.numColumns = numColumns;
    }

    public void addHeaderView(View view) {
        headerView = view;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A header added after this call is not shown until setAdapter runs again.
        super.setAdapter(headerView == null ? adapter : new HeaderAdapter(adapter));
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter adapter;
        /**
         * Read once when the wrapper is built; a value of 0 or AUTO_FIT (-1) becomes 1, which
         * makes the header row a single cell.
         */
        private final int columns = Math.max(numColumns, 1);
        private final FrameLayout headerCell;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
            // The header cell measures itself at the grid's full width.
            headerCell = new FrameLayout(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Uses the grid's measured width minus this frame's own padding; until the
                    // grid has a width, the spec given by the grid's cell is kept.
                    int width = HeaderGridView.this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                    if (width > 0) {
                        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    }
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            };
            // A view can have only one parent, so the header is detached from any earlier parent
            // before it is added here.
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            headerCell.addView(headerView);
        }

        @Override
        public int getCount() {
            // The header adds one full row of positions: 3 columns and 10 items give 13.
            return columns + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < columns ? null : adapter.getItem(position - columns);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= columns && adapter.isEnabled(position - columns);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // IGNORE_ITEM_VIEW_TYPE keeps header cells out of view recycling, so they never reach
            // the wrapped adapter as a convertView.
            return position < columns ? IGNORE_ITEM_VIEW_TYPE : adapter.getItemViewType(position - columns);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return headerCell;
            }
            if (position < columns) {
                // The rest of the header row: empty cells as high as the header, so the next
                // row starts below it.
                return new View(getContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        setMeasuredDimension(0, headerCell.getMeasuredHeight());
                    }
                };
            }
            // Passes convertView straight through; it can only be a recycled item view, because
            // header cells are never recycled.
            return adapter.getView(position - columns, convertView, parent);
        }
    }
}
