/*
 * Wraps a message list inside a result holder; each message keeps title, body, type text and time
 * as strings.
 */
package com.telvitix.ice.data;

import java.util.List;

public class MessageResult extends BaseResponse {

    public ResultBean result;

    public static class ResultBean {
        public List<MessageListBean> messageList;

        public static class MessageListBean {

            public String msgTitle;
            public String msgBody;
            public String msgTypeText;
            public String msgTime;
        }
    }
}
