// Stand-in for com.smarteist.autoimageslider.SliderView (library "autoimageslider", not served):
// shows the adapter's pages one at a time; a tap moves on to the next page.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    private SliderViewAdapter adapter;
    private int position;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A tap moves to the next page here. The library pages by swipe and by timer instead.
        setOnClickListener(v -> showPage(position + 1));
    }

    public void setSliderAdapter(SliderViewAdapter sliderAdapter) {
        adapter = sliderAdapter;
        showPage(0);
    }

    @SuppressWarnings("unchecked")
    private void showPage(int page) {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) return;
        position = page % adapter.getCount();
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(holder, position);
        addView(holder.itemView);
    }
}
