/*
 * Lets the user type feedback and submit it. onCreate binds the views, init styles the white title
 * bar, and setListener sends commit taps to onClick. onClick refuses empty text with a hint toast;
 * otherwise commitFeedBack posts the text and closes the screen once the server reports success.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.feedback_content_tv)
    EditText feedbackContentTv;
    @BindView(R.id.feedback_commit_tv)
    TextView feedbackCommitTv;

    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must come after setContentView and before init and setListener, which
        // dereference the bound views.
        ButterKnife.bind(this);
        init();
        setListener();
    }

    @Override
    protected void init() {
        setTranslucentStatus(AppConfig.ENUM_TRUE);

        setBackFinishActivity();

        titleLl.setBackgroundResource(R.color.white);
        titleLeftIv.setImageResource(R.mipmap.icon_back_black);

        // 标题栏字体颜色设置
        setTitleTextTextColor(Color.rgb(0, 0, 0));

        setPageTitle(mContext.getResources().getString(R.string.title_feedback));
    }

    @Override
    protected void setListener() {
        feedbackCommitTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (null != view) {
            switch (view.getId()) {
                case R.id.feedback_commit_tv:
                    // Empty text, as judged by StringUtil.isNull, stops here with a hint toast and
                    // no request.
                    if (StringUtil.isNull(feedbackContentTv.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.feedback_content_hint_tv));
                        return;
                    }
                    commitFeedBack();
                    break;
            }
        }
    }

    /**
     * 提交意见反馈
     */
    private void commitFeedBack() {
        JsonObject jsonObject = new JsonObject();
        // The field's text is sent unchanged under the "content" key.
        jsonObject.addProperty("content", feedbackContentTv.getText().toString());
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.AUXILIARY_FEEDBACK, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                ToastUtil.showToast(mContext, message);
                // The screen closes only on success, so after a failure the typed text is still
                // there to resend.
                finish();
            }

            @Override
            public void onSuccessEmpty(String code, String message) {
                // An empty success is treated the same as a success with data.
                onSuccess(code, message, null);
            }

            @Override
            public void onFail(String code, String message) {
                ToastUtil.showToast(mContext, message);
            }
        });
    }
}
