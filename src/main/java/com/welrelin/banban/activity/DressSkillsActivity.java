/*
 * Shows a paged list with pull-to-refresh for one of three page types ("DressSkills",
 * "DressCommon", "doctorAnswer"), read from the launching intent's "bun_key" bundle. onCreate
 * binds the views, then init sets up the title and list and loads page 1. getDataList posts a JSON
 * request to one of two endpoints; its callback updates pageNow and the load-more footer, then
 * fills the adapter through setDataInfo or shows the empty-data view. The refreshState argument (0
 * for first load or retry, 1 for pull-down, 2 for load-more) decides whether items replace or
 * extend the list and how an empty or failed reply is shown.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welrelin.banban.R;
import com.welrelin.banban.adapter.CommonAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.CollocationBean;
import com.welrelin.banban.bean.CollocationListBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.AppUtil;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.utils.XRecyclerViewUtil;
import com.welrelin.banban.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿搭技巧、推荐搭配
 */
public class DressSkillsActivity extends BaseActivity implements XRecyclerView.LoadingListener,
		View.OnClickListener {

	@BindView(R.id.include_title_ll)
	LinearLayout titleLl;
	@BindView(R.id.include_title_left_iv)
	ImageView titleLeftIv;
	@BindView(R.id.ds_xrv)
	XRecyclerView dsXrv;
	@BindView(R.id.include_empty_data_ll)
	LinearLayout emptyDataLl;
    @BindView(R.id.ds_public_question_fl)
    FrameLayout publicQuestionFl;

	/**
	 * Used as the context for requests, toasts and resources.
	 */
	private Context mContext = this;

	/**
	 * If the bundle is missing this stays null, and every page-type check fails: no spacing, no
	 * question button, the collocation endpoint, and onSuccess ignores the reply.
	 */
	private String pageType;
	private String title;
	private String channel;
	/**
	 * Last page shown. It is set to 1 on any non-append success and raised by one on each
	 * non-empty load-more; onLoadMore asks for pageNow + 1.
	 */
	private int pageNow;
	private CommonAdapter commonAdapter;
	/**
	 * Items from every page loaded so far, handed to the adapter on each update.
	 */
	private List<Object> dataList = new ArrayList<Object>();
	private SpaceItemDecoration mSpaceItemDecoration;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dress_skills);
		// Binding has to come before init and setListener, because both read the bound views.
		ButterKnife.bind(this);

		// The extras are read before init, because init uses title and pageType and the request
		// sends channel.
		Bundle mBundle = getIntent().getBundleExtra("bun_key");
		if (null != mBundle) {
			pageType = mBundle.getString(AppConfig.ENUM_PAGE_TYPE);
			title = mBundle.getString("title");
			channel = mBundle.getString(AppConfig.ENUM_VALUE_CHANNEL);
		}

		init();
		setListener();
	}

	@Override
	protected void init() {
		setTranslucentStatus(AppConfig.ENUM_TRUE);
		setBackFinishActivity();
		titleLl.setBackgroundResource(R.color.white);
		titleLeftIv.setImageResource(R.mipmap.icon_back_black);
		setTitleTextTextColor(Color.rgb(0, 0, 0));
		setPageTitle(title);
		XRecyclerViewUtil.setXRecyclerViewAttribute(dsXrv, 1, true, true, 44);
		dsXrv.setLoadingFootBackGroundColor(Color.parseColor("#F4F2F6"));
		if ("DressSkills".equals(pageType)) {// 穿搭技巧--添加间距
			if (null == mSpaceItemDecoration) {
				int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dimen_1);
				mSpaceItemDecoration = new SpaceItemDecoration(spacingInPixels, 1);
			}
			dsXrv.addItemDecoration(mSpaceItemDecoration);
		}
        // Only the doctorAnswer page shows the publish-question button.
        if ("doctorAnswer".equals(pageType)){
            publicQuestionFl.setVisibility(View.VISIBLE);
        }else{
            publicQuestionFl.setVisibility(View.GONE);
        }
		getDataList(0, 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void setListener() {
		emptyDataLl.setOnClickListener(this);
		dsXrv.setLoadingListener(this);
        publicQuestionFl.setOnClickListener(this);
	}

	/**
	 * 获取数据列表
	 */
	private void getDataList(int refreshState, int page) {
		JsonObject mJsonObject = new JsonObject();
		// Every state except 2 requests page 1 whatever page is passed; for example, load-more
		// with pageNow 3 sends pageNow 4.
		if (refreshState != 2) {
			mJsonObject.addProperty("pageNow", 1);
		} else {
			mJsonObject.addProperty("pageNow", page);
		}
		mJsonObject.addProperty("pageSize", 10);
		mJsonObject.addProperty("channel", channel);
		mJsonObject.addProperty(AppConfig.ENUM_VALUE_OWNERROLE, AppConfig.ENUM_VALUE_OWNERROLE_PLATFORM);
        String url = "";
        if ("doctorAnswer".equals(pageType)){
            url = AppConfig.SEEKHELP_LIST;
        }else{
            url = AppConfig.DRESSCOLLOCATION_LIST;
        }
		ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST,url, mJsonObject, new ApiHanlder() {
			@Override
			public void onSuccess(String code, String message, String data) {
				try {
					// Other page types parse nothing, so the list stays unchanged.
					if ("DressSkills".equals(pageType) || "DressCommon".equals(pageType) || "doctorAnswer".equals(pageType)) {
						CollocationListBean dressSkillsListBean = JsonUtil.parseJson(data, CollocationListBean.class);
						if (null != dressSkillsListBean && null != dressSkillsListBean.getList()
								&& dressSkillsListBean.getList().size() > 0) {
							// Scales each item's first image to screen width and keeps its aspect
							// ratio: with a 1080 screen and a 540x800 image, the factor is 2.0,
							// giving 1080x1600. The try is per item, so an item with no detail
							// image or an unparsable height keeps its size while the others are
							// still scaled.
							if ("DressCommon".equals(pageType)) {// 服装搭配--计算宽高
								int screenWidth = AppUtil.getScreenMetrics(mContext).x;
								for (int i = 0; i < dressSkillsListBean.getList().size(); i++) {
									try {
										CollocationBean.ImageBean bean = dressSkillsListBean.getList().get(i).getDetail().get(0);
										double x = (double) screenWidth / bean.getImageWidth();
										int y = Integer.parseInt(StringUtil.formatStr((bean.getImageHeight() * x)));
										dressSkillsListBean.getList().get(i).getDetail().get(0).setImageWidth(screenWidth);
										dressSkillsListBean.getList().get(i).getDetail().get(0).setImageHeight(y);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							// pageNow changes only on a non-empty reply, so after an empty or
							// failed load-more the next attempt asks for the same page again.
							if (refreshState != 2) {
								pageNow = 1;
							} else {
								pageNow += 1;
							}
							// Paging stops only when pageNow equals totalPage: with totalPage 3,
							// the second load-more reaches 3, disables loading and collapses the
							// footer to 0 dp; a later refresh turns it back on at 44 dp.
							if (pageNow == dressSkillsListBean.getTotalPage()) {
								dsXrv.setLoadingMoreEnabled(false);
								dsXrv.setLoadingFootHeight(UIHelper.dip2px(mContext, 0));
							} else {
								dsXrv.setLoadingMoreEnabled(true);
								dsXrv.setLoadingFootHeight(UIHelper.dip2px(mContext, 44));
							}
							setDataInfo(dressSkillsListBean.getList(), refreshState);
						} else {
							// An empty page during load-more is ignored, so the items already
							// shown stay visible.
							if (refreshState != 2) {
								dsXrv.setVisibility(View.GONE);
								emptyDataLl.setVisibility(View.VISIBLE);
								setEmptyDataOnSuccess(mContext.getResources().getString(R.string.http_request_empty_data),
										R.mipmap.icon_default_avator);
							}
						}
					}
				} catch (Exception e) {
					// Any error while parsing or updating swaps the list for the empty view, even
					// during load-more.
					e.printStackTrace();
					dsXrv.setVisibility(View.GONE);
					emptyDataLl.setVisibility(View.VISIBLE);
					setEmptyDataOnFail(code);
				}
			}

			@Override
			public void onSuccessEmpty(String code, String message) {
				// Matches the empty branch in onSuccess: only a non-append load clears the screen.
				if (refreshState != 2) {
					dsXrv.setVisibility(View.GONE);
					emptyDataLl.setVisibility(View.VISIBLE);
					setEmptyDataOnSuccess(mContext.getResources().getString(R.string.http_request_empty_data),
							R.mipmap.icon_default_avator);
				}
			}

			@Override
			public void onFail(String code, String message) {
				ToastUtil.showToast(mContext, message);
				// The toast always appears, but only the first load or a retry switches to the
				// empty view; a failed pull-down or load-more keeps the current list.
				if (refreshState == 0) {
					dsXrv.setVisibility(View.GONE);
					emptyDataLl.setVisibility(View.VISIBLE);
					setEmptyDataOnFail(code);
				}
			}
		});
	}

	/**
	 * 设置数据信息
	 * @param data
	 * @param refreshState
	 */
	private void setDataInfo(List<?> data, int refreshState) {
		// A refresh replaces the items, while load-more appends to them.
		if (refreshState != 2) {
			dataList.clear();
		}
		this.dataList.addAll(data);
		dsXrv.setVisibility(View.VISIBLE);
		emptyDataLl.setVisibility(View.GONE);
		// The adapter is built once; setDataInfo is only reached for the three known page types,
		// so one of these branches always assigns it.
		if (null == commonAdapter) {
			if ("DressSkills".equals(pageType)) {// 穿搭技巧
				commonAdapter = new CommonAdapter(mContext, pageType, CommonAdapter.ITME_TYPE.ITME_TYPE_DRESS_SKILLS);
			} else if ("DressCommon".equals(pageType)) {// 服装搭配
				commonAdapter = new CommonAdapter(mContext, pageType, CommonAdapter.ITME_TYPE.ITME_TYPE_DRESS_COMMON);
			} else if ("doctorAnswer".equals(pageType)) {// 医生回答
				commonAdapter = new CommonAdapter(mContext, pageType, CommonAdapter.ITME_TYPE.ITME_TYPE_DRESS_DOCTOR_ANSWER);
			}
			dsXrv.setAdapter(commonAdapter);
		}
		commonAdapter.setDataList(dataList);
	}

	@Override
	public void onClick(View v) {
		if (null != v) {
			switch (v.getId()) {
			// Tapping the empty view retries from page 1.
			case R.id.include_empty_data_ll:// 空数据显示
				getDataList(0, 1);
				break;
			case R.id.ds_public_question_fl:// 发布问题
				// The reply is matched in onActivityResult by result code 2002 only, not by this
				// request code.
				UIHelper.startNewActivityForResult(mContext, PublishQuestionActivity.class, 1008);
				break;
			}
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Waits one second before loading, and closes the refresh header as soon as the request is
		// sent, not when the reply arrives.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getDataList(1, 1);
				dsXrv.refreshComplete();
			}
		}, 1000);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Only state 2 uses the page argument, so this asks for the page after the last
				// one shown.
				getDataList(2, pageNow + 1);
				dsXrv.loadMoreComplete();
			}
		}, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent with result code 2002 reloads the list from page 1 as a first load.
        if (null != data && resultCode == 2002){//刷新数据列表
                getDataList(0, 1);
        }
    }
}
