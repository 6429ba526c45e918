/*
 * Tests transferring collection items to another user code: the entry screen with goods and
 * contact picking, the quick transfer by quantity, the self-selected transfer by picked items, a
 * failing payment and a scanned code. Each transfer passes the same dialogs in order, business
 * password, then confirm, then a payment choice, and success is read from the started success
 * page. Outcomes are checked against the stub server's JSON store: items each uid holds of a
 * goods, balances, orders and recharges.
 */
package com.dorvanex.treasuryyitong.ui.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.AppTestBase;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.ui.HomePageActivity;
import com.dorvanex.treasuryyitong.ui.my.zhuanzeng.Given_Detailed_list_Activity;
import com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq.Change_protocol_Activity;
import com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq.Donation_Activity;
import com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq.Donation_Success_Activity;
import com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq.Rapid_transfer_Activity;
import com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq.Self_selection_transfer_Activity;
import com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq.YulanActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import scanner.CaptureActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TransferTest extends AppTestBase {

    private static final String LISI = "880000000002";

    /**
     * Extras the transfer screens read: goods code, name and id, the receiving user code and an
     * empty remark.
     */
    private Intent transfer(String goodsId) {
        return new Intent().putExtra("cCode", "BK001").putExtra("cname", "生肖邮票").putExtra("goodsId", goodsId)
                .putExtra("oppositeUserCode", LISI).putExtra("beizhu", "");
    }

    /** The ids of the single items the user holds of one goods. */
    private List<String> held(String uid, String goodsId) {
        // Scans every item in the store and keeps those matching both uid and goodsId, in store
        // order.
        List<String> ids = new ArrayList<>();
        for (JsonElement e : server.db.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("uid").getAsString().equals(uid) && item.get("goodsId").getAsString().equals(goodsId)) {
                ids.add(item.get("id").getAsString());
            }
        }
        return ids;
    }

    private static void submit(Activity screen, int button) throws Exception {
        tap(screen.findViewById(button));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Types the business password into the password dialog and confirms it. */
    private static void password(String pwd) {
        // The latest dialog must be the password AlertDialog, with its input at android.R.id.edit.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(pwd);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Confirms the transfer and pays with the given choice in the payment dialog. */
    private static void confirmAndPay(int choice) throws Exception {
        // The confirm dialog is waited for since it shows only after the password step; clicking
        // confirm makes the payment dialog the latest one.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.take_donation_queren) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.take_donation_queren).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(choice).performClick();
    }

    /** Waits until the screen has started the transfer's success page, and opens it. */
    private static Donation_Success_Activity waitForSuccess(final Activity screen) throws Exception {
        // A one-element array lets the lambda hand out the found intent. Each poll drains started
        // intents, dropping any that are not the success page, and polling goes on while none has
        // arrived.
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            started[0] = shadowOf(screen).getNextStartedActivity();
            while (started[0] != null && !started[0].getComponent().getClassName().equals(Donation_Success_Activity.class.getName())) {
                started[0] = shadowOf(screen).getNextStartedActivity();
            }
            return started[0] != null;
        });
        return Robolectric.buildActivity(Donation_Success_Activity.class, started[0]).setup().get();
    }

    private Rapid_transfer_Activity rapid(Intent intent) throws Exception {
        Rapid_transfer_Activity rapid = Robolectric.buildActivity(Rapid_transfer_Activity.class, intent).setup().get();
        final EditText quantity = (EditText) rapid.findViewById(R.id.rapid_transfer_shuliang);
        // The hint shows the maximum quantity, 10, once the holding has loaded; waiting for it
        // keeps later checks from running before the limit is known.
        waitFor(() -> quantity.getHint() != null && quantity.getHint().toString().equals("最大转让数量:10"));
        return rapid;
    }

    @Test
    public void transferEntryTakesAPickedContactAndHandsOnToTheQuickTransfer() throws Exception {
        HomePageActivity home = login();
        waitFor(() -> home.findViewById(R.id.homepage_zhuanrang) != null);
        tap(home.findViewById(R.id.homepage_zhuanrang));
        Donation_Activity entry = next(home, Donation_Activity.class);
        final ListView goods = (ListView) entry.findViewById(R.id.donation_goods);
        waitFor(() -> goods.getAdapter() != null);
        assertEquals(11, goods.getAdapter().getCount());

        entry.findViewById(R.id.donation_tongxunlu).performClick();
        ShadowActivity.IntentForResult pick = startedForResult(entry);
        // The contact picker's answer fills the user code field with the picked code.
        answer(entry, pick, DashApplication.DONATION_TO_MAIL_res, new Intent().putExtra("usercode", LISI).putExtra("username", "李四"));
        assertEquals(LISI, ((TextView) entry.findViewById(R.id.donation_usercode)).getText().toString());
        entry.findViewById(R.id.donation_xieyi).performClick();
        next(entry, Change_protocol_Activity.class);

        tap(entry.findViewById(R.id.donation_kuaisu));
        ShadowActivity.IntentForResult quick = startedForResult(entry);
        assertEquals(Rapid_transfer_Activity.class.getName(), quick.intent.getComponent().getClassName());
        assertEquals("101", quick.intent.getStringExtra("goodsId"));
        assertEquals(LISI, quick.intent.getStringExtra("oppositeUserCode"));
        // When the quick transfer returns ZHUAN_TO_KUAISU_res, the entry sets CANG_TO_ZHUAN_res as
        // its own result.
        answer(entry, quick, DashApplication.ZHUAN_TO_KUAISU_res, null);
        assertEquals(DashApplication.CANG_TO_ZHUAN_res, shadowOf(entry).getResultCode());
    }

    @Test
    public void quickTransferWithTheBusinessPasswordMovesTheQuantityAndItsOrderListsTheItems() throws Exception {
        login();
        final Rapid_transfer_Activity rapid = rapid(transfer("101"));
        // 11 is above the limit of 10 and is refused by toast.
        type(rapid, R.id.rapid_transfer_shuliang, "11");
        submit(rapid, R.id.rapid_transfer_queren);
        assertEquals("转让数量超过藏品最大可转让数量", ShadowToast.getTextOfLatestToast());
        // 12345678901 is beyond the int range, at most 2147483647, and gets the same refusal;
        // resetting toasts first means the assertion cannot be met by the earlier toast.
        type(rapid, R.id.rapid_transfer_shuliang, "12345678901");
        ShadowToast.reset();
        submit(rapid, R.id.rapid_transfer_queren);
        assertEquals("转让数量超过藏品最大可转让数量", ShadowToast.getTextOfLatestToast());

        type(rapid, R.id.rapid_transfer_shuliang, "2");
        submit(rapid, R.id.rapid_transfer_queren);
        password("000000");
        final TextView tip = (TextView) rapid.findViewById(R.id.rapid_transfer_weitanchuan_text);
        // A wrong business password shows its error in the tip text, and the next submit must ask
        // for the password again.
        waitFor(() -> tip.getText().toString().equals("业务密码错误"));

        submit(rapid, R.id.rapid_transfer_queren);
        password("135790");
        confirmAndPay(R.id.take_donation_zf_yue);
        Donation_Success_Activity success = waitForSuccess(rapid);
        // The success picture is the second child of the button's parent layout and must be drawn
        // with a height.
        android.widget.ImageView picture = (android.widget.ImageView) ((android.view.ViewGroup) success.findViewById(R.id.donation_Success_btn).getParent()).getChildAt(1);
        assertTrue(picture.getDrawable() != null && picture.getHeight() > 0);
        // The sender keeps 10 of its 12 items, uid 1002 holds 2, and the balance falls from 1000
        // to 997.8, a drop of 2.20.
        assertEquals(10, held("1001", "101").size());
        assertEquals(2, held("1002", "101").size());
        assertEquals(997.8, server.user("13800000001").get("balance").getAsDouble(), 0.001);

        // The newest order is the last in the store; its item list shows the 2 moved items,
        // starting with BK001-0001.
        JsonObject order = server.db.getAsJsonArray("orders").get(server.db.getAsJsonArray("orders").size() - 1).getAsJsonObject();
        Given_Detailed_list_Activity items = Robolectric.buildActivity(Given_Detailed_list_Activity.class,
                new Intent().putExtra("orderNo", order.get("orderNo").getAsString())).setup().get();
        final ListView list = (ListView) items.findViewById(R.id.given_Detailed_list_ListView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("电子身份证:BK001-0001", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.detailed_list_item_text)).getText().toString());

        // With findTransfer answering code 4000, a reopened list shows its empty view and the
        // request-failed toast.
        stubserver.Canned.answer(server, "findTransfer", "{\"code\":\"4000\"}");
        final Given_Detailed_list_Activity failed = Robolectric.buildActivity(Given_Detailed_list_Activity.class, items.getIntent()).setup().get();
        waitFor(() -> failed.findViewById(R.id.given_Detailed_list_null).getVisibility() == android.view.View.VISIBLE);
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selfSelectedTransferMovesExactlyThePreviewedItems() throws Exception {
        login();
        final Self_selection_transfer_Activity self = Robolectric.buildActivity(Self_selection_transfer_Activity.class, transfer("101")).setup().get();
        final ListView list = (ListView) self.findViewById(R.id.self_selection_transfer_MyListView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // Zero-based positions 3 and 5 are items BK001-0004 and BK001-0006, and exactly these two
        // must move.
        list.performItemClick(null, 3, 3);
        list.performItemClick(null, 5, 5);
        tap(self.findViewById(R.id.self_selection_transfer_yulan));
        ShadowActivity.IntentForResult preview = startedForResult(self);
        YulanActivity yulan = Robolectric.buildActivity(YulanActivity.class, preview.intent).setup().get();
        tap(yulan.findViewById(R.id.yulan_queren));
        // Confirming the preview returns to the selection screen, which then asks for the
        // password.
        answer(self, preview, shadowOf(yulan).getResultCode(), shadowOf(yulan).getResultIntent());
        password("135790");
        confirmAndPay(R.id.take_donation_zf_yue);
        waitForSuccess(self);
        List<String> moved = held("1002", "101");
        assertEquals(2, moved.size());
        assertTrue(moved.contains("BK001-0004") && moved.contains("BK001-0006"));
    }

    @Test
    public void anAlipayRechargeEndsUnpaidAndTransfersNothing() throws Exception {
        login();
        final Rapid_transfer_Activity rapid = rapid(transfer("101"));
        type(rapid, R.id.rapid_transfer_shuliang, "1");
        submit(rapid, R.id.rapid_transfer_queren);
        password("135790");
        // The take_donation_zf_zhifubao choice leaves one unpaid recharge and the payment-failed
        // tip, with the holding still 12 and the balance still 1000.
        confirmAndPay(R.id.take_donation_zf_zhifubao);
        final TextView tip = (TextView) rapid.findViewById(R.id.rapid_transfer_weitanchuan_text);
        waitFor(() -> tip.getText().toString().equals("支付失败！"));
        assertEquals(1, server.db.getAsJsonArray("recharges").size());
        assertEquals("unpaid", server.db.getAsJsonArray("recharges").get(0).getAsJsonObject().get("state").getAsString());
        assertEquals(12, held("1001", "101").size());
        assertEquals(1000.0, server.user("13800000001").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void aScannedTransferCodeOpensTheQuickTransferForItsGoods() throws Exception {
        HomePageActivity home = login();
        waitFor(() -> home.findViewById(R.id.homepage_saoyisao) != null);
        tap(home.findViewById(R.id.homepage_saoyisao));
        ShadowActivity.IntentForResult scan = startedForResult(home);
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanned text is JSON naming the transfer type, the receiving user code and the goods
        // with a quantity of 3, which the quick transfer screen fills in.
        String code = "{\"type\":\"transfer\",\"userCode\":\"" + LISI + "\",\"goodsInfo\":{\"goodsId\":\"101\",\"goodsCode\":\"BK001\",\"goodsName\":\"生肖邮票\",\"goodsNum\":3}}";
        answer(home, scan, Activity.RESULT_OK, new Intent().putExtra("result", code));
        Rapid_transfer_Activity rapid = next(home, Rapid_transfer_Activity.class);
        assertEquals("3", ((TextView) rapid.findViewById(R.id.rapid_transfer_shuliang)).getText().toString());
        assertEquals("生肖邮票", ((TextView) rapid.findViewById(R.id.rapid_transfer_cname)).getText().toString());
    }
}
