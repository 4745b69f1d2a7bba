/*
 * Full-screen dialog that pages through images, with a "current/total" counter and a header bar
 * that a tap on a picture hides or shows. Each show method builds a list of ImagePickerBean from
 * its input and binds a new LocalViewPagerAdapter to the pager. It then wires the page listener,
 * the tap toggle and the close button, jumps to the requested page, writes the counter and shows
 * the dialog. String inputs become beans that hold the same value as both local path and path,
 * while bean lists go to the adapter as given. The URL and picker methods pass false to the
 * adapter, and the path and file methods pass true.
 */
package com.welrelin.banban.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.bean.ImagePickerBean;
import com.welrelin.banban.widget.AlbumViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名字：com.welrelin.banban.dialog
 * <p/>
 * 功能描述：图片查看对话框
 */
public class ImageShowDialog extends Dialog {
    private Context mContext;
    private AlbumViewPager viewpager;
    /**
     * Holds the counter text, which each show method writes and pageChangeListener keeps current
     * afterwards.
     */
    private TextView mCountView;
    /**
     * The header bar whose visibility a tap on a picture switches.
     */
    private LinearLayout mLinearLayout;
    /**
     * Its click dismisses the dialog; each show method attaches that listener again.
     */
    private LinearLayout close;
    
    /**
     * ViewPager 页面改变监听器
     * 切换页面 当前页数的改变
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The counter shows the one-based page over the adapter's count, so position 2 of 5
            // pages gives "3/5". With no adapter it falls back to "0/0".
            if (viewpager.getAdapter() != null) {
                String temp = (position + 1) + "/" + viewpager.getAdapter().getCount();
                mCountView.setText(temp);
            } else {
                mCountView.setText("0/0");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public ImageShowDialog(Context context) {
        // The layout is inflated only once, here, and its views are kept in fields; the show
        // methods only rebind data to them.
        super(context, R.style.time_selector_dialog);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_image_show, null);
        viewpager = (AlbumViewPager) view.findViewById(R.id.albumviewpager);
        mCountView = (TextView) view.findViewById(R.id.header_bar_photo_count);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.album_item_header_bar);
        close = (LinearLayout) view.findViewById(R.id.header_bar_photo_browse);
        mContext = context;
        setContentView(view);

        // The window size is set after setContentView so the viewer fills the screen in both
        // directions.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

    }

    //点击查看网络图片
    public void showUrls(List<String> pickerBeanList, int currentPosition) {
        // A null list skips all setup, but show() below still runs, so the dialog opens with
        // whatever the pager held from an earlier call.
        if (pickerBeanList != null) {
            //添加数据
            List<ImagePickerBean> datas = new ArrayList<>();
            // One bean is built per string in the given order, so page i shows the i-th URL. For
            // currentPosition 1 with four URLs, the counter reads "2/4".
            for (String picker : pickerBeanList) {
                ImagePickerBean pickerBean = new ImagePickerBean();
                pickerBean.setLocalPath(picker);
                pickerBean.setPath(picker);
                datas.add(pickerBean);
            }
            //适配器
            AlbumViewPager.LocalViewPagerAdapter adapter = viewpager.new LocalViewPagerAdapter(datas, false);
            viewpager.setAdapter(adapter);
            // The listener is attached again along with the new adapter, so later page changes
            // count against the new number of items.
            viewpager.setOnPageChangeListener(pageChangeListener);
            viewpager.setOnPicClickListener(new AlbumViewPager.OnPicClickListener() {
                @Override
                public void onClick(View view, int pos) {
                    // Switches the header only between VISIBLE and GONE; any other visibility is
                    // left as it is.
                    if (mLinearLayout.getVisibility() == View.VISIBLE) {
                        mLinearLayout.setVisibility(View.GONE);
                    } else if (mLinearLayout.getVisibility() == View.GONE) {
                        mLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            //设置当前要显示的position
            viewpager.setCurrentItem(currentPosition);
            //更改底部显示文字
            mCountView.setText((currentPosition + 1) + "/" + datas.size());
            // The close listener only dismisses; the pager keeps its data until the next show call
            // replaces the adapter.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        show();
    }

    //点击查看网络图片
    public void showUrls(String pickerBeanList, int currentPosition) {
        // Wraps the one string as a single-page list, so the counter's total is 1, as in "1/1" for
        // currentPosition 0.
        if (pickerBeanList != null) {
            //添加数据
            List<ImagePickerBean> datas = new ArrayList<>();
            ImagePickerBean pickerBean = new ImagePickerBean();
            pickerBean.setLocalPath(pickerBeanList);
            pickerBean.setPath(pickerBeanList);
            datas.add(pickerBean);
            //适配器
            AlbumViewPager.LocalViewPagerAdapter adapter = viewpager.new LocalViewPagerAdapter(datas, false);
            // Replacing the adapter drops the pages bound by any earlier show call on this dialog.
            viewpager.setAdapter(adapter);
            viewpager.setOnPageChangeListener(pageChangeListener);
            viewpager.setOnPicClickListener(new AlbumViewPager.OnPicClickListener() {
                @Override
                public void onClick(View view, int pos) {
                    if (mLinearLayout.getVisibility() == View.VISIBLE) {
                        mLinearLayout.setVisibility(View.GONE);
                    } else if (mLinearLayout.getVisibility() == View.GONE) {
                        mLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            //设置当前要显示的position
            viewpager.setCurrentItem(currentPosition);
            //更改底部显示文字
            mCountView.setText((currentPosition + 1) + "/" + datas.size());
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        show();
    }

    /**
     * 接收地址数组（例如地址标识，图片）
     *
     * @param pickerBeanList
     * @param currentPosition
     */
    public void showUrls(String[] pickerBeanList, int currentPosition) {
        // Same steps as the List overload, reading the strings from an array; an empty array gives
        // a pager with no pages and a total of 0.
        if (pickerBeanList != null) {
            //添加数据
            List<ImagePickerBean> datas = new ArrayList<>();
            for (String picker : pickerBeanList) {
                ImagePickerBean pickerBean = new ImagePickerBean();
                pickerBean.setLocalPath(picker);
                pickerBean.setPath(picker);
                datas.add(pickerBean);
            }
            //适配器
            AlbumViewPager.LocalViewPagerAdapter adapter = viewpager.new LocalViewPagerAdapter(datas, false);
            viewpager.setAdapter(adapter);
            viewpager.setOnPageChangeListener(pageChangeListener);
            viewpager.setOnPicClickListener(new AlbumViewPager.OnPicClickListener() {
                @Override
                public void onClick(View view, int pos) {
                    if (mLinearLayout.getVisibility() == View.VISIBLE) {
                        mLinearLayout.setVisibility(View.GONE);
                    } else if (mLinearLayout.getVisibility() == View.GONE) {
                        mLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            //设置当前要显示的position
            viewpager.setCurrentItem(currentPosition);
            //更改底部显示文字
            mCountView.setText((currentPosition + 1) + "/" + datas.size());
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        show();
    }

    /**
     * The caller's bean list is handed to the adapter itself rather than rebuilt into new beans,
     * and the counter's total is data.size().
     */
    public void showPickers(List<ImagePickerBean> data, int position) {
        if (data != null) {
            //适配器
            AlbumViewPager.LocalViewPagerAdapter adapter = viewpager.new LocalViewPagerAdapter(data, false);
            viewpager.setAdapter(adapter);
            viewpager.setOnPageChangeListener(pageChangeListener);
            viewpager.setOnPicClickListener(new AlbumViewPager.OnPicClickListener() {
                @Override
                public void onClick(View view, int pos) {
                    if (mLinearLayout.getVisibility() == View.VISIBLE) {
                        mLinearLayout.setVisibility(View.GONE);
                    } else if (mLinearLayout.getVisibility() == View.GONE) {
                        mLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            //设置当前要显示的position
            viewpager.setCurrentItem(position);
            //更改底部显示文字
            mCountView.setText((position + 1) + "/" + data.size());

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        show();
    }

    /**
     * 点击查看本地图片
     *
     * @param pickerBeanList
     * @param currentPosition
     */
    public void showPaths(List<String> pickerBeanList, int currentPosition) {
        // Builds beans just as showUrls(List) does; the only difference is the true flag passed to
        // the adapter.
        if (pickerBeanList != null) {
            //添加数据
            List<ImagePickerBean> datas = new ArrayList<>();
            for (String selected : pickerBeanList) {
                ImagePickerBean pickerBean = new ImagePickerBean();
                pickerBean.setLocalPath(selected);
                pickerBean.setPath(selected);
                datas.add(pickerBean);
            }

            //适配器
            AlbumViewPager.LocalViewPagerAdapter adapter = viewpager.new LocalViewPagerAdapter(datas, true);
            viewpager.setAdapter(adapter);
            viewpager.setOnPageChangeListener(pageChangeListener);
            viewpager.setOnPicClickListener(new AlbumViewPager.OnPicClickListener() {
                @Override
                public void onClick(View view, int pos) {
                    if (mLinearLayout.getVisibility() == View.VISIBLE) {
                        mLinearLayout.setVisibility(View.GONE);
                    } else if (mLinearLayout.getVisibility() == View.GONE) {
                        mLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            //设置当前要显示的position
            viewpager.setCurrentItem(currentPosition);
            //更改底部显示文字
            mCountView.setText((currentPosition + 1) + "/" + datas.size());

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        show();
    }



    /**
     * 点击查看本地图片
     *
     * @param pickerBeanList
     * @param currentPosition
     */
    public void showFiles(List<ImagePickerBean> pickerBeanList, int currentPosition) {
        // Like showPickers, passes the caller's bean list straight to the adapter, but with true
        // as the flag.
        if (pickerBeanList != null) {
            //适配器
            AlbumViewPager.LocalViewPagerAdapter adapter = viewpager.new LocalViewPagerAdapter(pickerBeanList, true);
            viewpager.setAdapter(adapter);
            viewpager.setOnPageChangeListener(pageChangeListener);
            viewpager.setOnPicClickListener(new AlbumViewPager.OnPicClickListener() {
                @Override
                public void onClick(View view, int pos) {
                    if (mLinearLayout.getVisibility() == View.VISIBLE) {
                        mLinearLayout.setVisibility(View.GONE);
                    } else if (mLinearLayout.getVisibility() == View.GONE) {
                        mLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            //设置当前要显示的position
            viewpager.setCurrentItem(currentPosition);
            //更改底部显示文字
            mCountView.setText((currentPosition + 1) + "/" + pickerBeanList.size());
            
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        // As in every show method, the dialog opens even when the list is null.
        show();
    }

}
