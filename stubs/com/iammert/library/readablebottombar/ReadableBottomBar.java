// Stand-in for ReadableBottomBar (com.iammert.library.readablebottombar), which no registry here
// serves: a horizontal bar whose tabs are its child views (the labels the layout puts in it). The
// first tab starts selected; tapping a tab selects it (View.setSelected) and reports its index to
// the item-select listener.
package com.iammert.library.readablebottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ReadableBottomBar extends LinearLayout {

    public interface ItemSelectListener {
        void onItemSelected(int index);
    }

    private ItemSelectListener itemSelectListener;

    public ReadableBottomBar(Context context) {
        super(context);
    }

    public ReadableBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        itemSelectListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setSelected(getChildCount() == 1);
        child.setOnClickListener(tab -> {
            int index = indexOfChild(tab);
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == index);
            if (itemSelectListener != null) itemSelectListener.onItemSelected(index);
        });
    }
}
