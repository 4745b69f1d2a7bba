// Stand-in for RongCloud IMLib 2.x io.rong.imlib.IRongCallback (the service is not rebuilt here).
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        /** The message has been stored locally (it has its messageId) and is being sent. */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
