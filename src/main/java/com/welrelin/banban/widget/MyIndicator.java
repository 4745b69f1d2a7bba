/*
 * A horizontally scrolling tab strip: a vertical LinearLayout holds a row of TextView tabs above a
 * 3dp underline view, and the whole layout scrolls inside this view. setIndicatorItems builds the
 * tabs and records one width per tab in itemWidths. setOnItemSelected and onPageScrolled read
 * those widths to size and move the underline, so the items must be set before either is called.
 * scrollType picks the layout: FULL splits itemsWidth evenly and falls back to FIT if any title
 * does not fit, FIT sizes each tab to its text plus spacing, and TAG wraps each tab with side
 * margins and never moves the underline. Selecting a tab also recolours and scales every tab and
 * can load a top image for each tab from the two URL lists.
 */
package com.welrelin.banban.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welrelin.banban.R;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.utils.UIHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

public class MyIndicator extends HorizontalScrollView{
    
    /**
     * Accepted values for scrollType (FIT, FULL, TAG) and indicatorType (FULL_MATCH, FULL_WRAP).
     * They are compared with equals, so any other string matches none of the branches.
     */
    public static final String FIT = "fit";
    public static final String FULL = "full";
    public static final String FULL_MATCH = "full_match";
    public static final String FULL_WRAP = "full_wrap";
    public static final String TAG = "tag";

    private LinearLayout container;
    /**
     * Bar height in px from styleable index 0, defaulting to 40dp. The tab row gets this height
     * minus the 3dp underline.
     */
    private int miHeight;
    /**
     * Spacing in px added to each measured title width. FIT splits it into left and right padding,
     * and TAG uses half of it for each side margin.
     */
    private int miItemSpace;
    private float miItemTextSize;//单位 px
    private Context mContext;
    private LinearLayout mLayout;
    private View indicator;
    /**
     * Offset that centres the underline inside one tab. It is set on selection and added by
     * onPageScrolled to the width of the tabs before the current one.
     */
    private float defaultLeft;
    /**
     * Per-tab width in FULL mode: itemsWidth divided by the item count, using integer division.
     */
    private int itemWidth;

    /**
     * Width used for even splitting and for centring in scrollCenter. It defaults to the screen
     * width in pixels.
     */
    protected int itemsWidth;

    private boolean isTextScale = true;//是否字体大小放大（选中） 

    private boolean autoLength = false;

    /**
     * Tab widths, index-aligned with the tab views and rebuilt by every setIndicatorItems call. In
     * TAG mode each entry holds the text width only, without the spacing.
     */
    private List<Float> itemWidths = new ArrayList<>();
    
    /**
     * Image URLs by tab index for the selected (urlsPress) and unselected (urlsNormal) states. A
     * tab with no entry at its index gets its image cleared.
     */
    private List<String> urlsPress = new ArrayList<>();
    private List<String> urlsNormal = new ArrayList<>();
    private OnSelectedListener onSelectedListener;
    private OnTabTonchListener onTonchListener;
    /**
     * isAutoLength 是否自适应   indicator的宽度与文字宽度适配
     * return
     */
    public boolean isAutoLength() {
        return autoLength;
    }

    /**
     * 设置是否 是否自适应   indicator的宽度与文字宽度适配
     * @param autoLength
     */
    public void setAutoLength(boolean autoLength) {
        this.autoLength = autoLength;
    }

    /**
     * setIndicatorItems can switch this from FULL to FIT by itself, and the switch stays for later
     * calls.
     */
    private String scrollType= FULL ;//滚动类型  Index Type

    /**
     * Read only when scrollType is FULL.
     */
    private String indicatorType = FULL_WRAP;

    public void setIndicatorType(String indicatorType) {
        this.indicatorType = indicatorType;
    }

    public void setScrollType(String scrollType) {
        this.scrollType = scrollType;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public void setOnTabTonchListener(OnTabTonchListener onTonchListener) {
        this.onTonchListener = onTonchListener;
    }

    public MyIndicator(Context context) {
        super(context);
        initParam(context, null, 0);
        init(context);
    }

    public MyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParam(context, attrs, 0);
        init(context);
    }

    public MyIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParam(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Reads three dimensions by index from the MyIndicator styleable. When attrs is null, as from
     * the one-argument constructor, the dip defaults are used. The TypedArray is recycled only
     * after all three reads.
     */
    private void initParam(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyIndicator, defStyleAttr, 0);
        //默认高度 px
        miHeight = (int) (typedArray.getDimension(0, UIHelper.dip2px(context, 40)));
        //默认项目间间距 px
        miItemSpace = (int) (typedArray.getDimension(1, UIHelper.dip2px(context, 20)));
        //默认字体大小 px
        miItemTextSize = typedArray.getDimension(2, UIHelper.dip2px(context, 16));
        typedArray.recycle();
    }

    /**
     * initParam must run first, because the tab row's height is derived from miHeight. The tab row
     * is added to mLayout before the underline, which places the underline below the tabs.
     */
    private void init(Context context) {
        mContext = context;
        itemsWidth = getResources().getDisplayMetrics().widthPixels;

        mLayout = new LinearLayout(context);
        mLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mLayout.setOrientation(LinearLayout.VERTICAL);

        container = new LinearLayout(context) ;
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, miHeight - UIHelper.dip2px(context, 3)));
        container.setOrientation(LinearLayout.HORIZONTAL);
        
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setHorizontalScrollBarEnabled(false);
        
        mLayout.addView(container);
        initIndicator();
        addView(mLayout);
        setBackgroundResource(R.drawable.shape_tab_bg);
        setPadding(0, 0, 0, 1);
    }

    /**
     * @param itemsWidth the itemsWidth to set
     */
    public void setItemsWidth(int itemsWidth) {
        this.itemsWidth = itemsWidth;
    }

    /**
     * Scrolls so that the tab's centre lands at half of itemsWidth. For example, a tab at x=600
     * that is 120 wide with itemsWidth 720 gives 600+60-360 = 300. getX is only meaningful after
     * the tab has been laid out.
     */
    private void scrollCenter(int index) {
        float x = container.getChildAt(index).getX();
        // Integer division happens before the value becomes a float, so an odd width loses half a
        // pixel.
        float center = itemsWidth/2;
        smoothScrollTo((int)(x + itemWidths.get(index)/2 - center), 0);
    }

    /**
     * Rebuilds every tab from the names and then selects tab 0. A null or empty list leaves the
     * current tabs untouched. Example: itemsWidth 720 and 4 names give itemWidth 180. If a title
     * measures 170 px plus 20 px of spacing, 190 > 180, so the strip switches to FIT and rebuilds.
     */
    public void setIndicatorItems(List<String> name) {
        if (name == null || name.isEmpty()) {//直接返回不做数据更新
            return;
        }
        if (FULL.equals(scrollType)) {//均分屏幕
            // Any remainder is left unused; for example, 720/7 gives 102 per tab and leaves 6 px.
            itemWidth = itemsWidth / name.size();
        }
        if (TAG.equals(scrollType)) {
            setPadding(0, 0, 0, 0);
        }
        // Clearing both lists together keeps itemWidths index-aligned with the tab views.
        container.removeAllViews();
        itemWidths.clear();
        for(int i=0;i<name.size();i++){
            final int index = i;
            TextView title =new TextView(mContext);
            // The text size must be set before measuring, because the width below is measured with
            // this TextView's paint.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, miItemTextSize);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);

            //判断文字的宽度是否大于item的宽度 大于则转换为多屏 否则均分
            int width = (int) title.getPaint().measureText(name.get(i).toString().trim()) + miItemSpace;
            // The width is the trimmed title's text width plus miItemSpace. FIT uses it directly
            // as the tab width.
            if (FIT.equals(scrollType)) {
                title.setPadding(miItemSpace / 2, UIHelper.dip2px(mContext, 10), miItemSpace / 2, UIHelper.dip2px(mContext, 7));//设置textview项目左右边距
                lp.width = width;
                itemWidths.add((float) lp.width);
            } else if (FULL.equals(scrollType)) {//均分屏幕 (都转换为多屏居中)
                title.setPadding(0, UIHelper.dip2px(mContext, 10), 0, UIHelper.dip2px(mContext, 7));//设置textview项目上下边距
                lp.width = itemWidth;//平分一行
                if (width > itemWidth) {
                    // The recursive call clears the tabs already built and lays all of them out
                    // again in FIT mode. The break stops this outer loop from adding more tabs
                    // afterwards.
                    setScrollType(FIT);
                    setIndicatorItems(name);
                    break;
                }
                itemWidths.add((float) lp.width);
            } else if (TAG.equals(scrollType)) {
                lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                lp.leftMargin = miItemSpace / 2;
                lp.rightMargin = miItemSpace / 2;
                // TAG tabs wrap their content with the spacing held in the margins, so only the
                // text width is recorded here.
                itemWidths.add((float) (width - miItemSpace));
            }
            title.setGravity(Gravity.CENTER);
            title.setText(name.get(i).trim());
            title.setSingleLine(true);
            title.setLayoutParams(lp);
            container.addView(title);
            // With autoLength on, a tap selects the tab in this strip. Otherwise only the listener
            // is told, and the caller must call setOnItemSelected itself.
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(autoLength){
                        setOnItemSelected(index);
                    }
                    if(onSelectedListener!=null){
                        onSelectedListener.onSelected(index);
                    }
                }
            });

            // If the touch listener returns true, the event is consumed and the tab's click
            // listener does not fire.
            title.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return onTonchListener != null ? onTonchListener.onTouch(event) : false;
                }
            });
        }
        // Tab 0 is styled and the underline is sized here, so each rebuild resets the selection.
        setOnItemSelected(0);//默认第一项
    }

    /**
     * Copies both lists into this strip's own lists, and a null argument empties the matching
     * list. Images are applied only in changeItemStatus, so a change takes effect at the next
     * selection.
     */
    public void setItemUrls(List<String> urlsNormal, List<String> urlsPress){
        this.urlsNormal.clear();
        this.urlsPress.clear();
        if(urlsNormal!=null)
            this.urlsNormal.addAll(urlsNormal);
        if(urlsPress!=null)
            this.urlsPress.addAll(urlsPress);
    }
    
    /**
     * The underline starts at width 0 and 3dp high. setOnItemSelected gives it a width.
     */
    private void initIndicator() {
        indicator = new View(mContext);
        indicator.setBackgroundResource(R.color.tab_color_selected);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, UIHelper.dip2px(mContext, 3));
        indicator.setLayoutParams(lp);
        mLayout.addView(indicator);
    }

    public void hideIndicator() {
        indicator.setVisibility(GONE);
    }
    
    /**
     * The index must name an existing tab. Otherwise getChildAt returns null and setText throws.
     */
    public void setItemName(int indext, String name) {
        if (container != null) {
            TextView item = (TextView)container.getChildAt(indext);
            item.setText(name);
        }
    }
    
    public TextView getItem(int index) {
        return (TextView)container.getChildAt(index);
    }
    
    /**
     * Walks every tab. The selected one gets the selected colour, a 300 ms scale-up to 1.1, focus
     * and its pressed image. All others get grey text, a scale back to 1.0 and their normal image.
     * Images load asynchronously, and each one becomes a top compound drawable sized to the tab's
     * recorded width by 40dp.
     */
    private void changeItemStatus(final int index) {
        for (int i=0;i<container.getChildCount();i++) {
            final TextView title = (TextView)container.getChildAt(i);
            // The index is copied into a final local so the image callback can read the tab's
            // width from itemWidths.
            final int finalI = i;
            if (i == index) {
                title.setTextColor(getResources().getColor(R.color.tab_color_selected));
                if (TAG.equals(scrollType)) {
                    title.setBackgroundResource(R.drawable.tagview_bg);
                }
                if (isTextScale) {
                    ViewPropertyAnimator.animate(title).scaleX(1.1f).setDuration(300);
                    ViewPropertyAnimator.animate(title).scaleY(1.1f).setDuration(300);
                }
                // Asking for focus on the tab lets the scroll view bring it into view.
                requestChildFocus(container,title);
                if(urlsPress.size()>i){
                    ApiClient.loadOriginalImage(getContext(), urlsPress.get(i), new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            BitmapDrawable drawable = new BitmapDrawable(resource);
                            drawable.setBounds(0, 0, (int) itemWidths.get(finalI).floatValue(), UIHelper.dip2px(getContext(), 40));//设置边界
                            title.setCompoundDrawables(null, drawable, null, null);
                        }
                    });
                }else{
                    title.setCompoundDrawables(null, null, null, null);
                }
            } else {
                // In TAG mode an unselected tab gets the same background as the selected one, so
                // only the text colour tells them apart.
                title.setTextColor(Color.parseColor("#666666"));
                if (TAG.equals(scrollType)) {
                    title.setBackgroundResource(R.drawable.tagview_bg);
                    title.setTextColor(Color.parseColor("#999999"));
                }
                if (isTextScale) {
                    ViewPropertyAnimator.animate(title).scaleX(1.0f).setDuration(300);
                    ViewPropertyAnimator.animate(title).scaleY(1.0f).setDuration(300);
                }
                if(urlsNormal.size()>i){
                    ApiClient.loadOriginalImage(getContext(), urlsNormal.get(i), new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            BitmapDrawable drawable = new BitmapDrawable(resource);
                            drawable.setBounds(0, 0, (int) itemWidths.get(finalI).floatValue(), UIHelper.dip2px(getContext(), 40));//设置边界
                            title.setCompoundDrawables(null, drawable, null, null);
                        }
                    });
                }else{
                    title.setCompoundDrawables(null, null, null, null);
                }
            }
        }
        // Only when both URL lists are non-empty does the tab row's height grow to miHeight plus
        // 37dp, replacing the height set in init.
        if(urlsNormal.size()>0&&urlsPress.size()>0)
            container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, miHeight + UIHelper.dip2px(getContext(),37)));
    }
    
    /**
     * Restyles the tabs, then sizes the underline. FIT, and FULL with FULL_WRAP, use the text
     * width plus 20 px, while FULL with FULL_MATCH uses itemWidth. The left margin becomes only
     * the centring offset inside a tab. Example: a 180 px tab with a 100 px title gives width 120
     * and offset (180-120)/2 = 30. onPageScrolled adds the widths of the earlier tabs.
     */
    public void setOnItemSelected(final int index) {
        changeItemStatus(index);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        // A negative index collapses the underline to width 0.
        if (index >= 0) {
            if (FIT.equals(scrollType)) {
                TextView title = (TextView) container.getChildAt(index);
                TextPaint paint = title.getPaint();
                float titleWidth = paint.measureText(title.getText().toString());
                lp.width = (int) titleWidth+20;
                scrollCenter(index);
            } else if (FULL.equals(scrollType)) {//均分屏幕 (都转换为多屏居中)
                if (FULL_WRAP.equals(indicatorType)) {
                    TextView title = (TextView) container.getChildAt(index);
                    TextPaint paint = title.getPaint();
                    float titleWidth = paint.measureText(title.getText().toString());
                    lp.width = (int) titleWidth+20;
                    if(index==0)
                        lp.leftMargin = (int) (itemWidth - titleWidth - 20) / 2;
                } else if(FULL_MATCH.equals(indicatorType)) {
                    lp.width = itemWidth;
                }
            }
            // The margin set for index 0 above is replaced here by defaultLeft.
            if (!TAG.equals(scrollType)) {
                defaultLeft = (itemWidths.get(index) - lp.width) / 2;
                lp.leftMargin = (int) defaultLeft;//设置默认left margin
            }
        } else {
            lp.width = 0;
        }
        // In TAG mode the layout params are never applied, so the underline keeps its earlier
        // size.
        if (!TAG.equals(scrollType)) {
            indicator.setLayoutParams(lp);
        }
    }
    
    /**
     * Moves the underline as a page scrolls. In FULL mode the margin is index*itemWidth +
     * offset*itemWidth + defaultLeft; for example, index 1, offset 0.5, width 180 and defaultLeft
     * 30 give 300. In FIT mode the widths of the tabs before index are summed. An index beyond the
     * tabs, or TAG mode, leaves the margin as it was. The underline's width is not changed here.
     */
    public void onPageScrolled(int index, float positionOffset) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        int totalWidth=0;
        if (FULL.equals(scrollType)) {//均分屏幕 
            totalWidth = index*itemWidth;
            lp.leftMargin = (int) (totalWidth+itemWidth*positionOffset+defaultLeft);
        } else if (FIT.equals(scrollType) && index < itemWidths.size()) {
            for (int i=0;i<index;i++) {
                // Each step truncates to int, which loses nothing for FIT widths because they come
                // from the int lp.width.
                totalWidth = (int) (totalWidth+itemWidths.get(i));
            }
            lp.leftMargin = (int) (totalWidth+itemWidths.get(index)*positionOffset+defaultLeft);
        }
        indicator.setLayoutParams(lp);
    }
    public void setIsTextScale(boolean isTextScale) {
        this.isTextScale = isTextScale;
    }
    /**
     * Receives every touch on any tab, without the tab's index.
     */
    public interface OnTabTonchListener {
        boolean onTouch(MotionEvent event);
    }


    /**
     * Receives the index of the tapped tab.
     */
    public interface OnSelectedListener{
        void onSelected(int index);
    }
}
