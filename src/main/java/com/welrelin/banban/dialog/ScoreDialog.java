/*
 * Displays a read-only score summary in a dialog anchored to the bottom and as wide as the screen.
 * The constructor creates the dialog and looks up its views. show() then fills four star bars and
 * their text labels from a ScoreDetailBean whose fields are numeric strings, and toggles
 * visibility. The only button closes the dialog and then calls the listener's confirm.
 */
package com.welrelin.banban.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.bean.ConsultDetailBean;
import com.welrelin.banban.utils.ScreenUtil;

public class ScoreDialog {
    private Context mContext;
    private Dialog scoreDialog;
    private LinearLayout scoreLl;
    private RatingBar qualityRb;
    private TextView qualityScoreTv;
    private RatingBar attitudeRb;
    private TextView attitudeScoreTv;
    private RatingBar abilityRb;
    private TextView abilityScoreTv;
    private RatingBar effectRb;
    private TextView effectScoreTv;
    private TextView scoreConfirmTv;

    private ScoreOnClickListener scoreOnClickListener;
    /**
     * May be null, in which case show() skips filling the bars and leaves them at their layout
     * defaults.
     */
    private ConsultDetailBean.ScoreDetailBean scoreDetail;

    public ScoreDialog(Context context, ConsultDetailBean.ScoreDetailBean scoreDetail, ScoreOnClickListener scoreOnClickListener) {
        this.mContext = context;
        this.scoreOnClickListener = scoreOnClickListener;
        this.scoreDetail = scoreDetail;
        initDialog();
        initView();
    }

    private void initDialog() {
        if (scoreDialog == null) {
            this.scoreDialog = new Dialog(mContext, R.style.time_selector_dialog);
            // Although the dialog is not cancelable, the next line still lets a tap outside the
            // window close it.
            scoreDialog.setCancelable(false);
            scoreDialog.setCanceledOnTouchOutside(true);
            // Must come before setContentView, because requesting a window feature after content
            // is added throws.
            scoreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            scoreDialog.setContentView(R.layout.dialog_score);

            Window window = scoreDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Screen width in pixels from ScreenUtil, so the bottom-anchored dialog spans the
            // whole width.
            int width = ScreenUtil.getInstance(mContext).getScreenWidth();
            lp.width = width;
            window.setAttributes(lp);
        }

    }

    private void initView() {
        scoreLl = (LinearLayout) scoreDialog.findViewById(R.id.comment_client_ll);
        // The block holding the four ratings is shown whatever its visibility in the layout.
        scoreLl.setVisibility(View.VISIBLE);

        qualityRb = (RatingBar) scoreDialog.findViewById(R.id.comment_quality_rb);
        // Indicator mode makes the bar display-only, so touching it cannot change the score.
        qualityRb.setIsIndicator(true);
        qualityScoreTv = (TextView) scoreDialog.findViewById(R.id.comment_quality_score_tv);

        attitudeRb = (RatingBar) scoreDialog.findViewById(R.id.comment_attitude_rb);
        attitudeRb.setIsIndicator(true);
        attitudeScoreTv = (TextView) scoreDialog.findViewById(R.id.comment_attitude_score_tv);

        abilityRb = (RatingBar) scoreDialog.findViewById(R.id.comment_ability_rb);
        abilityRb.setIsIndicator(true);
        abilityScoreTv = (TextView) scoreDialog.findViewById(R.id.comment_ability_score_tv);

        effectRb = (RatingBar) scoreDialog.findViewById(R.id.comment_effect_rb);
        effectRb.setIsIndicator(true);
        effectScoreTv = (TextView) scoreDialog.findViewById(R.id.comment_effect_score_tv);

        scoreConfirmTv = (TextView) scoreDialog.findViewById(R.id.dialog_score_confirm_tv);
        scoreConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before confirm is called, so the listener runs with it
                // already closed.
                scoreDialog.dismiss();
                scoreOnClickListener.confirm();
            }
        });
    }

    public void show() {
        // Each score string is parsed twice, once for the bar and once for the label, and a null
        // or non-numeric value throws from Float.parseFloat. For example, "4.5" gives 4.5 stars
        // and the label "4.5分", while "4" shows as "4.0分" because the label is built from a float.
        if (scoreDetail != null) {
            qualityRb.setRating(Float.parseFloat(scoreDetail.getPersonalQualities()));
            qualityScoreTv.setText(Float.parseFloat(scoreDetail.getPersonalQualities()) + "分");

            attitudeRb.setRating(Float.parseFloat(scoreDetail.getAttitudeScore()));
            attitudeScoreTv.setText(Float.parseFloat(scoreDetail.getAttitudeScore()) + "分");

            abilityRb.setRating(Float.parseFloat(scoreDetail.getProfessionalAbility()));
            abilityScoreTv.setText(Float.parseFloat(scoreDetail.getProfessionalAbility()) + "分");

            effectRb.setRating(Float.parseFloat(scoreDetail.getEffect()));
            effectScoreTv.setText(Float.parseFloat(scoreDetail.getEffect()) + "分");
        }

        // Calling show() while the dialog is visible closes it instead, after the values have been
        // refreshed.
        if (!scoreDialog.isShowing()) {
            scoreDialog.show();
        } else {
            scoreDialog.dismiss();
        }
    }

    public interface ScoreOnClickListener {
        void confirm();
    }
}
