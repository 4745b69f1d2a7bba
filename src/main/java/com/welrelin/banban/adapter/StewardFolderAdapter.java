/*
 * Lists the items of one steward folder, each with a thumbnail, a delete button and a title built
 * from its season and tag descriptions. setDataList copies the items in and refreshes the list.
 * Binding wires a tap on the picture to a full-image dialog over every item's picture, and a tap
 * on delete to a confirmation dialog. Confirming posts the item id to the delete endpoint. On
 * success the item leaves the list, and the owner is told through StewardFolderAdapterCallBack
 * when the last one was removed.
 */
package com.welrelin.banban.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.StewardFolderBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.dialog.ImageShowDialog;
import com.welrelin.banban.dialog.PromptingDialog;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 管家详情适配器
 */

public class StewardFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<StewardFolderBean> dataList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Supplied by the owning screen; its only method, emptyData, is called from a successful
     * delete.
     */
    private StewardFolderAdapterCallBack stewardFolderAdapterCallBack;

    public StewardFolderAdapter(Context context, StewardFolderAdapterCallBack stewardFolderAdapterCallBack) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.stewardFolderAdapterCallBack = stewardFolderAdapterCallBack;
    }

    /**
     * Replaces the contents rather than the list object; a null argument makes addAll throw after
     * the clear.
     */
    public void setDataList(List<StewardFolderBean> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StewardFolderViewFolder(inflater.inflate(R.layout.item_steward_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof StewardFolderViewFolder) {
            final StewardFolderBean stewardFolderBean = dataList.get(position);

            if (stewardFolderBean != null) {
                if (!StringUtil.isNull(stewardFolderBean.getMainPic()))
                    ApiClient.loadOriginalImage(mContext, ((StewardFolderViewFolder) holder).picIv, stewardFolderBean.getMainPic() + AppConfig.THUM_RULE_90);
                else
                    ((StewardFolderViewFolder) holder).picIv.setImageResource(R.drawable.icon_default);

                // One entry per list item, with null for a null bean, so index i in pics stays
                // item i and the dialog opens on the tapped picture. For example, three items
                // tapped at position 1 show all three pictures, starting at the second. These are
                // the plain picture addresses, without the thumbnail rule.
                final List<String> pics = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    pics.add(dataList.get(i) != null ? dataList.get(i).getMainPic() : null);
                }
                ((StewardFolderViewFolder) holder).picIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageShowDialog imageShowDialog = new ImageShowDialog(mContext);
                        imageShowDialog.showUrls(pics, position);
                    }
                });

                ((StewardFolderViewFolder) holder).delIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion starts only from confirm; cancel leaves the item untouched.
                        PromptingDialog promptingDialog = new PromptingDialog(mContext, new PromptingDialog.PromptingOnClickListener() {
                            @Override
                            public void confirm() {
                                deleteDressManager(stewardFolderBean);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        promptingDialog.setContent("你确定要删除吗？");
                        promptingDialog.setTitle("删除提醒");
                        promptingDialog.setShowCancel(AppConfig.ENUM_TRUE);
                        promptingDialog.setShowConfirm(AppConfig.ENUM_TRUE);
                        promptingDialog.show();
                    }
                });

                // Joins season and tag with a hyphen: season Spring and tag Casual give
                // Spring-Casual, a tag alone gives Casual, and neither leaves the title empty.
                String title = null;
                if (!StringUtil.isNull(stewardFolderBean.getSeasonDes())) {
                    title = stewardFolderBean.getSeasonDes();
                }
                if (!StringUtil.isNull(stewardFolderBean.getTagDes())) {
                    title = StringUtil.isNull(title) ? stewardFolderBean.getTagDes() : title + "-" + stewardFolderBean.getTagDes();
                }

                ((StewardFolderViewFolder) holder).titleTv.setText(StringUtil.isNull(title) ? "" : title);
            }
        }
    }

    /**
     * Sends the item's id as the only property of a JSON body to the delete endpoint through
     * ApiClient.sendRequest. The list changes only in onSuccess, so a failure keeps the row and
     * just shows the returned message.
     */
    private void deleteDressManager(final StewardFolderBean stewardFolderBean) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", stewardFolderBean.getId());
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.DRESSMANAGER_DELETE, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String BussCode, String MsgCode, String dataObject) {
                ToastUtil.showToast(mContext, MsgCode);
                // Checked before the removal: a size of 1 here means the item being deleted is the
                // last one, so the owner hears that the folder is empty. The removal and refresh
                // follow in either case.
                if (dataList.size() == 1) {
                    stewardFolderAdapterCallBack.emptyData();
                }
                // Removed through List.remove(Object) with the bean captured at bind time, not by
                // index.
                dataList.remove(stewardFolderBean);
                notifyDataSetChanged();
            }

            @Override
            public void onSuccessEmpty(String BussCode, String MsgCode) {

            }

            @Override
            public void onFail(String BussCode, String MsgCode) {
                ToastUtil.showToast(mContext, MsgCode);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Lets the owning screen react when a delete empties the list.
     */
    public interface StewardFolderAdapterCallBack {
        void emptyData();
    }

    /**
     * This holder type is the bound the ViewBinder class uses, and bind writes these fields
     * directly, so their names must stay in step with it.
     */
    static class StewardFolderViewFolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_sf_pic_iv)
        ImageView picIv;
        @BindView(R.id.item_sf_del_iv)
        ImageView delIv;
        @BindView(R.id.item_sf_title_tv)
        TextView titleTv;

        public StewardFolderViewFolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
