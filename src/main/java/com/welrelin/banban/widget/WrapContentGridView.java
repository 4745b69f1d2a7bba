/*
 * A GridView that lays out every row at full height instead of scrolling inside itself. Data,
 * column count and type are passed through to one ExihiGridAdapter, which init creates in every
 * constructor before any setter can run.
 */
package com.welrelin.banban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.welrelin.banban.adapter.ExihiGridAdapter;

import java.util.List;

public class WrapContentGridView extends GridView{
    private Context mContext;
    private ExihiGridAdapter exihiGridAdapter;
    private int numColumns;
    private int type = 0;

    public WrapContentGridView(Context context) {
        super(context);
        this.init(context);
    }

    public WrapContentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public WrapContentGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    /**
     * Sets the list, then attaches the adapter again so the grid rebuilds from the new data.
     */
    public void setData(List data){
        exihiGridAdapter.setList(data);
        setAdapter(exihiGridAdapter);
        setFocusable(false); //让GridView失去焦点
    }

    /**
     * Keeps the grid's column count and the adapter's count the same, so the adapter lays out
     * items for the same number of columns.
     */
    public void setColumns(int num){
        numColumns = num;
        setNumColumns(num);
        exihiGridAdapter.setNumColumns(num);
    }

    public void setType(int type){
        this.type = type;
        exihiGridAdapter.setType(type);
    }

    private void init(Context context){
        mContext = context;
        exihiGridAdapter = new ExihiGridAdapter(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large limit lets the grid report the height of all its rows. This
        // helps when it sits inside a scrolling parent. The shift keeps the size inside the bits
        // MeasureSpec allows for a size.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
