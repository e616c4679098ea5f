/*
 * Loads the current user's notices and mails from the server into lazily created lists held by a
 * singleton, and counts how many are unread. It pushes a red-dot flag to SdkManager whenever
 * either count is above zero. asyncRequestMessage schedules the notice load after 3 s and the mail
 * load after 1 s, and each is skipped once a reply for it has arrived. readNotice and sendReadMail
 * raise an item's read count locally and lower the unread count on the first read. They then post
 * the read to the server and mark the item read only when that post succeeds. Unread notices also
 * open the notice page through SdkManager.
 */
package com.dorratra.sdk.manager;

import android.os.Handler;

import com.dorratra.sdk.common.JSSdkConstants;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.listener.PackNetCallBack;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.dorratra.sdk.model.BaseModel;
import com.dorratra.sdk.model.MessageModel;
import com.dorratra.sdk.model.NoticeModel;
import com.dorratra.sdk.net.HttpHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageManager {
    public static MessageManager getInstance(){
        return MessageManager.SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        public static final MessageManager instance = new MessageManager();
        public static MessageManager getInstance(){
            return instance;
        }
    }

    /**
     * Both helpers create a Handler on the calling thread, so this must be called on a thread with
     * a Looper, such as the main thread.
     */
    public void asyncRequestMessage(){
        asyncShowNotice();
        asyncRequestMail();
    }



    /**
     * Null until first read, when the getters create them; successful loads append to them without
     * clearing.
     */
    private List<NoticeModel> noticeList;
    private List<MessageModel> mailList;

    /**
     * Set by either response, success or failure, so the delayed runs skip the request once any
     * reply has come back.
     */
    private boolean hasRequestNotice = false;
    private boolean hasRequestMail = false;

    /**
     * Recomputed from zero on each successful load, then lowered by one on an item's first read.
     */
    private int unreadNoticCount;
    private int unreadMailCount;

    public List<NoticeModel> getNoticeList() {
        if(noticeList == null){
            noticeList = new ArrayList<>();
        }
        return noticeList;
    }

    /**
     * Only a read count of exactly 1 after incrementing lowers the count. An item loaded with
     * read_count 0 becomes 1 and drops the count by one, while a second read makes it 2 and leaves
     * the count alone.
     */
    private void updateReadCount(NoticeModel noticeModel){
        if (noticeModel.getReadCount() == 1) {
            unreadNoticCount--;
        }
    }



    /**
     * With no current user it returns without posting and leaves hasRequestNotice false.
     */
    public void requestNoticeList(){
        String url = SdkManager.getInstance().getUrl("/sdk/v1/message/notice_list");
        Map<String, Object> map = new HashMap<>();

        final DraroRexUserModel userModel = SdkManager.getInstance().getCurrentUser();
        if(userModel == null){
            return;
        }
        map.put("uid", userModel.getUin());
        map.put("token", userModel.getToken());

        HttpHelper.getInstance().post(url, map, new PackNetCallBack() {
            @Override
            public void success(BaseModel data) {
                // The data must be a JSON array of objects; each one becomes a NoticeModel
                // appended to the shared list.
                List noticeArray = JSON.parseArray(data.getData());
                List<NoticeModel> list = getNoticeList();
                hasRequestNotice = true;
                // Reset before the loop so the count covers only this response; each model's
                // isRead decides what counts as unread.
                unreadNoticCount = 0;
                for (int i = 0; i < noticeArray.size(); i++) {
                    JSONObject object = (JSONObject) noticeArray.get(i);
                    NoticeModel model = new NoticeModel();
                    model.setId(object.getIntValue("id"));
                    model.setType(object.getIntValue("type"));
                    model.setSubType(object.getIntValue("sub_type"));
                    model.setTitle(object.getString("title"));
                    model.setContent(object.getString("content"));
                    model.setTimestamp(object.getLongValue("timestamp"));
                    model.setReadCount(object.getIntValue("read_count"));
                    list.add(model);
                    if (!model.isRead()) {
                        unreadNoticCount++;
                    }
                }

                // Any unread notice opens the notice page and refreshes the red dot; with none,
                // the red dot is left as it was.
                if (unreadNoticCount > 0) {
                    // 8: notice list page
                    SdkManager.getInstance().goToSingleActivity(JSSdkConstants.PAGE_TYPE_NOTICE_VIEW);
                    showRedDot();
                }
            }

            @Override
            public void failed(int code, String msg) {
                // A failed load still marks notices as requested, so a later asyncShowNotice will
                // not retry the request.
                hasRequestNotice = true;
            }
        });
    }

    public int getUnreadNoticCount() {
        return unreadNoticCount;
    }

    public List<MessageModel> getMailList() {
        if(mailList == null){
            mailList = new ArrayList<>();
        }
        return mailList;
    }

    /**
     * Same first-read rule as updateReadCount, applied to mail.
     */
    public void updateReadMail(MessageModel messageModel){
        if (messageModel.getReadCount() == 1) {
            unreadMailCount --;
        }
    }

    public int getUnreadMailCount() {
        return unreadMailCount;
    }

    /**
     * With no current user it returns without posting and leaves hasRequestMail false.
     */
    public void requestMailList(){
        String url = SdkManager.getInstance().getUrl("/sdk/v1/message/mail_list");
        Map<String, Object> map = new HashMap<>();

        final DraroRexUserModel userModel = SdkManager.getInstance().getCurrentUser();
        if(userModel == null){
            return;
        }
        map.put("uid", userModel.getUin());
        map.put("token", userModel.getToken());

        HttpHelper.getInstance().post(url, map, new PackNetCallBack() {
            @Override
            public void success(BaseModel data) {
                List mailArray = JSON.parseArray(data.getData());
                List<MessageModel> list = getMailList();
                hasRequestMail = true;
                // Reset before counting, as in the notice path, so only this response's unread
                // mails count.
                unreadMailCount = 0;
                Logger.showLogD("requestMailList：" + data.getData());
                for (int i = 0; i < mailArray.size(); i++) {
                    JSONObject object = (JSONObject) mailArray.get(i);
                    MessageModel model = new MessageModel();

                    model.setId(object.getIntValue("id"));
                    model.setTitle(object.getString("title"));
                    model.setContent(object.getString("content"));
                    model.setTimestamp(object.getLongValue("timestamp"));
                    model.setReadCount(object.getIntValue("read_count"));

                    list.add(model);
                    if (!model.isRead()) {
                        unreadMailCount++;
                    }
                }

                // Unlike the notice path, the red dot is refreshed after every successful mail
                // load, even with zero unread.
                showRedDot();
            }

            @Override
            public void failed(int code, String msg) {
                hasRequestMail = true;
            }
        });

    }

    /**
     * Requires a current user. The read count, the unread count and the red dot change before the
     * post and stay changed if it fails; only setRead waits for the post to succeed.
     */
    public void sendReadMail(final MessageModel messageModel){
        messageModel.setReadCount(messageModel.getReadCount() + 1);
        updateReadMail(messageModel);
        showRedDot();
        String url = SdkManager.getInstance().getUrl("/sdk/v1/message/message_read");
        Map<String, Object> map = new HashMap<>();

        final DraroRexUserModel userModel = SdkManager.getInstance().getCurrentUser();
        map.put("uid", userModel.getUin());
        map.put("token", userModel.getToken());
        map.put("message_id", messageModel.getId());

        HttpHelper.getInstance().post(url, map, new PackNetCallBack() {
            @Override
            public void success(BaseModel data) {
                messageModel.setRead(true);
            }
            @Override
            public void failed(int code, String msg) {

            }
        });

    }
    /**
     * Same order as sendReadMail, but the red dot is not refreshed here.
     */
    public void readNotice(final NoticeModel noticeModel){
        noticeModel.setReadCount(noticeModel.getReadCount() + 1);
        updateReadCount(noticeModel);
        String url = SdkManager.getInstance().getUrl("/sdk/v1/message/read_notice");
        Map<String, Object> map = new HashMap<>();
        final DraroRexUserModel userModel = SdkManager.getInstance().getCurrentUser();
        map.put("uid", userModel.getUin());
        map.put("token", userModel.getToken());
        map.put("notice_id", noticeModel.getId());

        HttpHelper.getInstance().post(url, map, new PackNetCallBack() {
            @Override
            public void success(BaseModel data) {
                noticeModel.setRead(true);
            }
            @Override
            public void failed(int code, String msg) {

            }
        });
    }

    /**
     * After 1 s, requests mail only if no mail response has arrived yet.
     */
    public void asyncRequestMail(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!hasRequestMail){
                    requestMailList();
                }
            }
        }, 1000);
    }




    /**
     * After 3 s, requests notices if none have been answered yet. Otherwise it reopens the notice
     * page while unread notices remain. For example, a second asyncRequestMessage call after a
     * load with 2 unread notices opens the page again.
     */
    private void asyncShowNotice(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!hasRequestNotice){
                    requestNoticeList();
                } else {
                    if(unreadNoticCount > 0){
                        SdkManager.getInstance().goToSingleActivity(JSSdkConstants.PAGE_TYPE_NOTICE_VIEW);
                    }
                }
            }
        }, 3000);
    }

    public boolean isShowRedDot(){
        return unreadNoticCount > 0 || unreadMailCount > 0;
    }

    /**
     * Pushes the combined flag to SdkManager, so the red dot shows while either unread count is
     * above zero.
     */
    private void showRedDot(){
        SdkManager.getInstance().setShowRedDot(isShowRedDot());
    }
}
