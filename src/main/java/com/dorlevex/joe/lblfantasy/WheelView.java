/*
 * Shows a scrollable picker of adapter items, drawn around selectedItem and shifted by the pixel
 * offset of the current drag. Touch events add to that offset as the finger moves. On release the
 * offset is rounded to whole rows, clamped to the list ends unless the wheel is cyclic, and
 * committed to selectedItem. The offset is then reset to zero and the listener is told the index.
 * Drawing and settling both use itemAt to turn a row distance into an adapter index, so the wrap
 * and the -1 rules are the same in each.
 */
package com.dorlevex.joe.lblfantasy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorlevex.joe.lblfantasy.adapter.WheelAdapter;
import com.dorlevex.joe.lblfantasy.listener.OnItemSelectedListener;
import com.dorlevex.joe.lblfantasy.model.IPickerViewData;

/**
 * A wheel of items, the middle row being the chosen one. Dragging turns it; on release it settles
 * on the nearest item, wrapping round when cyclic, and reports that item's index.
 */
public class WheelView extends View {

    /**
     * Rows that fit in the measured height; onDraw also draws one extra row beyond each edge, so
     * rows partly dragged into view still appear.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic;
    /**
     * Index of the middle row in the adapter; setAdapter resets it to 0.
     */
    private int selectedItem;
    /**
     * How far the wheel is dragged from selectedItem, in pixels; positive turns to later items.
     */
    private float offset;
    /**
     * Y of the previous touch event, so each move adds only the distance since that event.
     */
    private float lastY;
    /**
     * 40 dp row height in pixels, fixed at construction, used for measuring, drawing and rounding
     * a drag to rows.
     */
    private final float itemHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // For example, density 2 gives 80 px rows, and the view is then 400 px tall.
        itemHeight = 40 * density;
        paint.setTextSize(18 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Resetting here keeps an index from the old list from pointing past the end of the new
        // one.
        selectedItem = 0;
        offset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * The item index that many rows from the chosen one, wrapped when cyclic, or -1 past either end.
     */
    private int itemAt(int rows) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        int index = selectedItem + rows;
        if (count == 0) {
            return -1;
        }
        if (cyclic) {
            // The double modulo keeps negative indices in range. With count 10 and index -1: -1 %
            // 10 is -1, plus 10 is 9, and 9 % 10 is 9, the last item.
            return ((index % count) + count) % count;
        }
        return index >= 0 && index < count ? index : -1;
    }

    /**
     * Model items give their picker text; anything else uses toString.
     */
    private String textOf(Object item) {
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec as given, but height is always five rows, whatever the
        // parent allows.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (itemHeight * VISIBLE_ITEMS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        // Whole rows dragged so far. Offset 130 with 80 px rows rounds 1.625 to 2, so the drawn
        // window is centred on selectedItem + 2.
        int shift = Math.round(offset / itemHeight);
        for (int row = -VISIBLE_ITEMS / 2 - 1; row <= VISIBLE_ITEMS / 2 + 1; row++) {
            int index = itemAt(shift + row);
            if (index == -1) {
                continue;
            }
            // With shift 2, row 0, offset 130 and 80 px rows: middle + 160 - 130 = middle + 30 px.
            float y = middle + (shift + row) * itemHeight - offset;
            paint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
            // Lowering the baseline by a third of the text size roughly centres the glyphs on y.
            canvas.drawText(textOf(adapter.getItem(index)), getWidth() / 2f, y + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes y smaller, so offset grows and the wheel turns toward
                // later items.
                offset += lastY - event.getY();
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset += lastY - event.getY();
                int rows = Math.round(offset / itemHeight);
                // Clamps a non-cyclic drag to the list. With selectedItem 1, count 5 and rows -3:
                // max(-1, min(3, -3)) = -1, which lands on item 0.
                if (!cyclic && adapter != null) {
                    // Stops at the first or the last item.
                    rows = Math.max(-selectedItem, Math.min(adapter.getItemsCount() - 1 - selectedItem, rows));
                }
                // With no adapter or an empty list itemAt gives -1, and the selection stays as it
                // was.
                if (itemAt(rows) != -1) {
                    selectedItem = itemAt(rows);
                }
                // Zeroing the offset makes the next draw line up exactly on the new selectedItem.
                offset = 0;
                invalidate();
                // The listener is called on every release, even when the index did not change.
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(selectedItem);
                }
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }
}
