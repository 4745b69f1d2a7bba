package com.welrelin.banban.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welrelin.banban.utils.UIHelper;

import butterknife.Unbinder;

/**
 * 实现 各个fragment 的父类
 */
public class BaseFragment extends Fragment {

    /**
     * Set by each subclass from ButterKnife.bind in onCreateView; released in onDestroy.
     */
    protected Unbinder unbinder;

    public BaseFragment() {
        super();
    }

    /**
     * 解除view绑定
     * <p/>
     * Done when the fragment goes, not in onDestroyView: a pager destroys the views of pages
     * it moves away from while their requests may still be running, and the callbacks of those
     * requests use the bound views without null checks. The next onCreateView binds the new views
     * anyway. The generated unbinder throws on a second unbind, so the reference is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 4.4 以下版本重置标题栏高度
     *
     * @param titleLl 标题栏
     * @param height  标题栏高度(dp)
     */
    protected void setTitleViewHeight(LinearLayout titleLl, int height) {
        if (titleLl == null || getContext() == null) {
            return;
        }
        // Callers only use this below API 19, where the status bar cannot be made translucent,
        // so the padding left for the status bar is removed and a fixed height is set instead.
        titleLl.setPadding(0, 0, 0, 0);
        ViewGroup.LayoutParams mLayoutParams = titleLl.getLayoutParams();
        if (mLayoutParams != null) {
            mLayoutParams.height = UIHelper.dip2px(getContext(), height);
            titleLl.setLayoutParams(mLayoutParams);
        }
    }

    /**
     * 显示空数据或请求失败的提示，隐藏列表
     *
     * @param emptyLl  提示布局
     * @param emptyIv  提示图片
     * @param emptyTv  提示文字
     * @param listView 列表
     * @param resource 提示图片资源
     * @param text     提示文字
     */
    protected void setEmptyOrErrorInfo(LinearLayout emptyLl, ImageView emptyIv, TextView emptyTv, XRecyclerView listView,
                                       int resource, String text) {
        // The views are null once the view has been destroyed (unbound) while a request was
        // still running; there is nothing left to show then.
        if (emptyLl == null || emptyIv == null || emptyTv == null) {
            return;
        }
        emptyLl.setVisibility(View.VISIBLE);
        emptyIv.setImageResource(resource);
        emptyTv.setText(text);
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }
}
