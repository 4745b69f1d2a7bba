/*
 * Bottom-anchored, screen-wide picker dialog holding one WheelView. Callers set the options with
 * setDataList and the starting index with setPosition before calling show(), which loads both into
 * the wheel. Confirm hands the selected index and text to the ResultHandler and closes the dialog;
 * cancel closes it without calling the handler.
 */
package com.welrelin.banban.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.utils.ScreenUtil;
import com.welrelin.banban.widget.WheelView;

import java.util.ArrayList;

public class SingleWheelViewDialog {

    private Context mContext;
    private Dialog seletorDialog;
    private TextView tv_cancle;
    private TextView tv_confirm;
    private TextView tv_title;
    private WheelView single_select_wv;

    private ArrayList<String> dataList;
    /**
     * Starting index passed to the wheel on each show(); it stays 0 until setPosition is called.
     */
    private int position;
    private ResultHandler handler;


    public SingleWheelViewDialog(Context context, ResultHandler handler){
        this.mContext = context;
        this.handler = handler;
        initDialog();
        initView();
    }

    private void initDialog() {
        if (seletorDialog == null) {
            seletorDialog = new Dialog(mContext, R.style.time_selector_dialog);
            // Not cancelable, so the dialog closes only through its two buttons or a second show()
            // call.
            seletorDialog.setCancelable(false);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.setContentView(R.layout.dialgo_single_wheel_view);

            Window window = seletorDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = ScreenUtil.getInstance(mContext).getScreenWidth();
            lp.width = width;
            window.setAttributes(lp);
        }
    }

    private void initView() {
        tv_cancle = (TextView)seletorDialog.findViewById(R.id.tv_cancle);
        tv_title = (TextView)seletorDialog.findViewById(R.id.tv_title);
        tv_confirm = (TextView)seletorDialog.findViewById(R.id.tv_confirm);
        single_select_wv = (WheelView)seletorDialog.findViewById(R.id.single_select_wv);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seletorDialog.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is read before dismissing, passing both the wheel's selected index
                // and its text.
                handler.handle(single_select_wv.getSelected(),single_select_wv.getSelectedText());
                seletorDialog.dismiss();
            }
        });
    }

    public void show(){
        // With a null or empty list, show() does nothing, neither opening nor closing the dialog.
        if (dataList!=null && dataList.size()>0){
            single_select_wv.setData(dataList);
            // The wheel is refilled on every call, so list or position changes made after an
            // earlier show() take effect.
            single_select_wv.setDefault(position);

            // A call while the dialog is visible closes it instead.
            if (!seletorDialog.isShowing()){
                seletorDialog.show();
            }else {
                seletorDialog.dismiss();
            }
        }
    }

    public void setTitle(String title){
        // Works at any time after construction, since the title view is looked up in the
        // constructor.
        tv_title.setText(title);
    }


    public interface ResultHandler{
        void handle(int choseID,String choseText);
    }

    public void setDataList(ArrayList<String> dataList) {
        this.dataList = dataList;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
