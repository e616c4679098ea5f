package com.dorratra.sdk.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.dorratra.sdk.common.SpUtils;
import com.dorratra.sdk.model.DraroRexUserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginHistoryTest {

    /** The saved accounts: at most 10, newest first, each account once. */
    @Test
    public void historyKeepsTheTenNewestAccountsOnceEach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager sdk = SdkManager.getInstance();
        sdk.setActivity(activity);
        for (int uin = 1; uin <= 12; uin++) {
            sdk.saveUserMsg2Local("{\"uin\":" + uin + ",\"username\":\"player" + uin + "\",\"token\":\"t\"}");
        }
        sdk.saveUserMsg2Local("{\"uin\":5,\"username\":\"player5\",\"token\":\"t2\"}");

        List<Integer> uins = new ArrayList<>();
        for (DraroRexUserModel user : sdk.getAllUsers()) {
            uins.add(user.getUin());
        }
        assertEquals("[5, 12, 11, 10, 9, 8, 7, 6, 4, 3]", uins.toString());
        String stored = SpUtils.getSpString(activity, "drarorex_login_history", "");
        assertEquals(10, JSON.parseArray(stored).size());
        assertEquals("t2", sdk.getCurrentUser().getToken());
    }
}
