/*
 * Sends a periodic keep-alive for the current user while started. A main-thread Handler drives the
 * schedule. Each tick hands send to a single-thread executor and reposts itself one interval
 * later, so the network call never runs on the main thread. startHeartbeat replaces any earlier
 * schedule and executor, and stopHeartbeat cancels the pending tick and shuts the executor down.
 */
package com.dorratra.sdk.common;

import android.os.Handler;
import android.os.Looper;

import com.dorratra.sdk.listener.PackNetCallBack;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.dorratra.sdk.model.BaseModel;
import com.dorratra.sdk.net.HttpHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HeartbeatService {
    private static HeartbeatService instance;
    private Handler handler;
    /**
     * In milliseconds, as postDelayed expects. The first beat goes out at once, then at 60000 ms,
     * 120000 ms and so on.
     */
    private final int HEARTBEAT_INTERVAL = 60 * 1000; // 1 minute
    private Runnable runnable;
    private ExecutorService executorService ; // 用于管理后台线程池

    private HeartbeatService() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static HeartbeatService getInstance() {
        if (instance == null) {
            synchronized (HeartbeatService.class) {
                if (instance == null) {
                    instance = new HeartbeatService();
                }
            }
        }
        return instance;
    }

    private void send(){
        String baseUrl = SdkManager.getInstance().getUrl("/sdk/v1/heart");
        Map<String, Object> map = new HashMap<String,Object>();
        DraroRexUserModel userModel = SdkManager.getInstance().getCurrentUser();
        // With no logged-in user the beat is skipped but the schedule keeps running, so beats
        // resume once a user exists.
        if (userModel == null){
            return;
        }
        map.put("uid",userModel.getUin());
        map.put("token",userModel.getToken());
        // Failures are ignored, and the next tick simply tries again.
        HttpHelper.getInstance().post(baseUrl, map, new PackNetCallBack() {
            @Override
            public void failed(int code, String message) {
            }

            @Override
            public void success(BaseModel resultObj) {
                Logger.showLogD("完成一次心跳");
            }
        });
    }

    private void sendHeartbeatRequest() {
        // Covers the time before the first startHeartbeat, when no executor exists yet.
        if(executorService == null){
            return;
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                send();
            }
        });
    }

    public void startHeartbeat() {
        // 如果之前已有任务在运行，取消该任务，避免重复
        if(runnable != null){
            handler.removeCallbacks(runnable);
        }

        // 如果线程池已经存在，销毁之前的线程池
        if (executorService != null) {
            executorService.shutdown(); // 关闭之前的线程池
        }
        executorService = Executors.newSingleThreadExecutor(); // 创建新的单线程池用于后台任务
        // The schedule reposts this same runnable object, which is what lets removeCallbacks in
        // start and stop cancel the whole chain.
        runnable = new Runnable() {
            @Override
            public void run() {
                sendHeartbeatRequest();
                // 给心跳请求设置下次执行时间
                handler.postDelayed(this, HEARTBEAT_INTERVAL);
            }
        };

        // 启动心跳
        handler.post(runnable);
    }

    public void stopHeartbeat() {
        if(runnable != null){
            handler.removeCallbacks(runnable);
        }
        // 确保线程池的关闭
        if (executorService != null) {
            executorService.shutdown();  // 关闭线程池
        }
    }
}
