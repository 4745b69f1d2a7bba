package com.welrelin.banban.utils;

import com.welrelin.banban.base.DresselpApp;

/**
 * 类描述：订单状态
 */
public abstract class OrderOperateUtil {

    /* status 订单状态
          1. 全部：all
          2. 待付款：waitpay
          3. 待接单：waitAccept
          4. 待服务：waitService
          5. 服务中：inService
          6. 待评价：waitComment
          7. 已完成：finish
          8. 已关闭：close
   */

    /**
     * cancel 取消
     * pay 支付
     * acceptAppointment 接受预约
     * refuseAppointment 拒绝预约
     * applyStartService 申请开始服务
     * confirmStartService 确认开始服务
     * startService 开始服务
     * endService 结束服务
     * extendService 延长行程
     * chat 聊天
     * delete 删除
     * confirmEndService 确认结束
     * applyEndService 申请结束
     * accusation 投诉
     * comment  评价
     *
     * @param action      行为
     * @param serviceType 服务类型：私人 咨询
     * @param servantId   管家id
     * @param payStatus   支付状态
     */
    public static String getActions(String action, String serviceType,String servantId,String payStatus) {
        // Stays null for a blank or unrecognised action, so callers must handle a null label.
        String data = null;

        if (!StringUtil.isNull(action)) {
            // The String switch uses equals, so matching is exact and case-sensitive: "Cancel"
            // yields null.
            switch (action) {
                case "cancel":
                    data = "取消";
                    break;
                case "pay":
                    data = "支付";
                    break;
                case "acceptAppointment":
                    data = "接受预约";
                    break;
                case "refuseAppointment":
                    data = "拒绝预约";
                    break;
                case "applyStartService":
                    data = "开始行程";
                    break;
                case "startService":
                    data = "开始服务";
                    break;
                case "applyEndService":
                    data = "申请结束";
                    break;
                case "confirmEndService":
                    data = "确认结束";
                    break;
                case "endService":
                    data = "结束服务";
                    break;
                case "extendService":
                    // Only the service type "consult" gets the short label; any other value,
                    // including null, gets the long one.
                    data = "consult".equals(serviceType)?"延长" : "延长行程";
                    break;
                case "chat":
                    // "提醒" appears only when the current user is the servant and payStatus is
                    // exactly "waitpay". If getAppUserId() returns null, this line throws
                    // NullPointerException.
                    if(DresselpApp.getInstance().getAppUserId().equals(servantId)&&"waitpay".equals(payStatus)){
                        data = "提醒";
                    }else{
                        data = "咨询";
                    }
                    break;
                case "delete":
                    data = "删除记录";
                    break;
                case "confirmStartService":
                    data = "确认开始";
                    break;
                case "accusation":
                    data = "投诉举报";
                    break;
                case "comment":
                    data = "立即评价";
                    break;

            }
        }
        return data;
    }

}
