/*
 * Checks the gift list on the account panel. A logged-in player opens the panel, taps the gift
 * entry, and the test waits for the two gifts the server returns. The first row's copy action must
 * put the gift code on the clipboard. The second row's group link must start an ACTION_VIEW intent
 * to the server's group page. Rebinding the second row's holder to the first gift, after changing
 * that gift, must switch which fields show.
 */
package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.manager.GiftMananger;
import com.dorratra.sdk.model.GiftModel;
import com.dorratra.sdk.view.adapter.GiftAdapter;
import com.dorratra.sdk.view.activity.DraroRexActivity;

import org.junit.Test;

/** Gifts from the panel: copy a gift's code, open a group's link; a row's view serves another gift. */
public class GiftsTest extends JobTest {

    @Override
    protected void prepare() {
        Jobs.createAccount(server, "collector");
    }

    @Test
    public void copyACodeAndOpenAGroupLink() {
        ExampleGameActivity game = Jobs.startLoggedIn(server, "collector");
        DraroRexActivity panel = Jobs.openPanel(game);
        Jobs.tap(panel, R.id.gift_bg);

        RecyclerView list = panel.findViewById(R.id.rv_message_list);
        Jobs.waitUntil("the gifts", () -> list.getAdapter().getItemCount() == 2);
        // RecyclerView creates no view holders until it is measured and laid out. The fixed
        // 1000x2000 box gives room for both rows, so both positions can be found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View codeRow = list.findViewHolderForAdapterPosition(0).itemView;
        // The expected code is built from the account's uin, so for uin 7 it would read GIFT-7-1.
        String code = "GIFT-" + server.account("collector").uin + "-1";
        assertEquals(code, ((TextView) codeRow.findViewById(R.id.tv_gift_code)).getText().toString());
        codeRow.findViewById(R.id.copy_code).performClick();
        // The copy action writes to the system clipboard, so the primary clip's first item must
        // hold the same code.
        ClipboardManager clipboard = (ClipboardManager) panel.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.group_link_tv).performClick();
        Intent opened = shadowOf(panel).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The link is resolved against the server's base URL, so the view intent targets
        // /page/group on the same test server.
        assertEquals(server.getBaseUrl() + "/page/group", opened.getDataString());

        // the link row's view, used again for a gift with an expiry and a group but no link
        GiftModel gift = GiftMananger.getInstance().getGiftModelList().get(0);
        // The model is changed in place and position 0 is then bound into the holder that showed
        // position 1. This checks that binding sets each view's visibility anew instead of keeping
        // what the holder showed before.
        gift.setCondStatus(1);
        gift.setGroupLink(null);
        GiftAdapter.GiftViewHolder reused = (GiftAdapter.GiftViewHolder) list.findViewHolderForAdapterPosition(1);
        ((GiftAdapter) list.getAdapter()).onBindViewHolder(reused, 0);
        // Cond status 1 must make the time and validity texts show. With a null link, the link
        // text must be gone even though this holder showed a link a moment ago.
        assertEquals(View.VISIBLE, reused.giftTime.getVisibility());
        assertEquals(View.VISIBLE, reused.validateTimeText.getVisibility());
        assertEquals(View.GONE, reused.groupLinkText.getVisibility());
    }
}
