/*
 * Robolectric tests that drive the app's warehouse screens against the stub server in server: the
 * certificate and hash lookup, the goods banner, the transaction records and the record lists of
 * one label. Each test calls login() first, then builds an activity or follows the intent another
 * one started. It lets the main looper run or hands a condition to waitFor, then compares view
 * texts and adapter counts with the stub data. Server errors are forced through stubserver.Canned,
 * whose swapped endpoints stay in place until Canned.restore runs.
 */
package com.dorvanex.treasuryyitong.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.AppTestBase;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.pull.PullToRefreshScrollView;
import com.dorvanex.treasuryyitong.ui.HomePageActivity;
import com.dorvanex.treasuryyitong.ui.my.cangku.Authentication_Activity;
import com.dorvanex.treasuryyitong.ui.my.cangku.DongtaiXiangqingActivity;
import com.dorvanex.treasuryyitong.ui.my.cangku.HashZhiActivity;
import com.dorvanex.treasuryyitong.ui.my.cangku.My_Warehouse_Datail_Activity2;
import com.dorvanex.treasuryyitong.ui.my.cangku.Shop_Detailed_Activity;
import com.dorvanex.treasuryyitong.ui.my.cangku.Warehouse_Dongtai_Activity;
import com.dorvanex.treasuryyitong.ui.my.zhuanzeng.Detailed_list_Activity;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WarehouseTest extends AppTestBase {

    /**
     * The found view is cast to TextView, so an id that is missing under parent, or that names
     * another kind of view, fails the test with an exception rather than giving a wrong value.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Types into the search field and taps the search button, then moves the main looper's clock
     * 200 ms ahead so that work the tap posts within that time runs before the caller checks
     * toasts or intents.
     */
    private void search(final Authentication_Activity lookup, String text) throws Exception {
        type(lookup, R.id.authenticatio_sousuo_EditText, text);
        tap(lookup.findViewById(R.id.authenticatio_sousuo_btn));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void hashLookupFindsKnownBlocksAndRefusesUnknownOrEmptyInput() throws Exception {
        login();
        Authentication_Activity lookup;
        synchronized (server) { // the screen is laid out before the server answers, as on a device
            lookup = Robolectric.buildActivity(Authentication_Activity.class, new Intent().putExtra("id", "")).setup().get();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        final ListView certificates = (ListView) lookup.findViewById(R.id.authentication_MyListView);
        waitFor(() -> certificates.getAdapter() != null);
        assertEquals(2, certificates.getAdapter().getCount());
        final ListView others = (ListView) lookup.findViewById(R.id.authentication_hidden_MyListView);
        waitFor(() -> others.getAdapter() != null);
        assertEquals(2, others.getAdapter().getCount());
        lookup.findViewById(R.id.authentication_jiantou).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // After 500 ms of looper time the opened section must end exactly at the bottom of its
        // second row, so both rows are fully shown.
        assertEquals(lookup.findViewById(R.id.authentication_hidden).getHeight(), others.getChildAt(1).getBottom());
        View row = others.getChildAt(0);
        assertEquals("上海节点", text(row, R.id.authentication_item_name));
        assertEquals("1203", text(row, R.id.authentication_item_gaodu));
        // The expected date uses the JVM's default time zone, so it follows the zone the tests run
        // in rather than one fixed day.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(1700000000000L), text(row, R.id.authentication_item_time));

        search(lookup, "");
        assertEquals("请输入藏品电子身份证", ShadowToast.getTextOfLatestToast());
        // The screen is switched to hash mode, checked by its title, before the hash searches
        // below.
        lookup.findViewById(R.id.authenticatio_qiehuan).performClick();
        assertEquals("hash值鉴权", text(lookup.getWindow().getDecorView(), R.id.authenticatio_title));
        search(lookup, "ffff0000");
        waitFor(() -> "hash值不存在".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity also takes the intent off the queue; null here means the unknown
        // hash opened nothing.
        assertNull(shadowOf(lookup).getNextStartedActivity());

        search(lookup, "9f2c7ab41e5d");
        // peekNextStartedActivity leaves the intent queued, so next() can still take it.
        waitFor(() -> shadowOf(lookup).peekNextStartedActivity() != null);
        final HashZhiActivity block = next(lookup, HashZhiActivity.class);
        // The block's fields are filled only after its own request, so the hash text is awaited
        // before the fields and the three list rows are checked.
        waitFor(() -> text(block.getWindow().getDecorView(), R.id.hashzhi_hashzhi).length() > 0);
        assertEquals("9f2c7ab41e5d", text(block.getWindow().getDecorView(), R.id.hashzhi_hashzhi));
        assertEquals("入库", text(block.getWindow().getDecorView(), R.id.hashzhi_leixing));
        assertEquals("1188", text(block.getWindow().getDecorView(), R.id.hashzhi_gaodu));
        assertEquals(3, ((ListView) block.findViewById(R.id.hashzhi_listview)).getAdapter().getCount());

        // From here findBlockByHash answers code 4000 with a null message, and a second block
        // screen built from the same intent must show the failure toast.
        stubserver.Canned.answer(server, "findBlockByHash", "{\"code\":\"4000\",\"message\":null}");
        Robolectric.buildActivity(HashZhiActivity.class, block.getIntent()).setup();
        waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void goodsPagerLoadsTheNextPageAtItsEndAndShowsTheDescription() throws Exception {
        final HomePageActivity home = login();
        home.findViewById(R.id.homepage_tab_my).performClick();
        tap(home.findViewById(R.id.my_warehouse));
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        My_Warehouse_Datail_Activity2 goods = next(home, My_Warehouse_Datail_Activity2.class);
        final XBanner pager = (XBanner) goods.findViewById(R.id.my_Warehouse_Datail_XBanner2);
        assertEquals(10, pager.getViewPager().getAdapter().getCount());

        View page = pager.getViewPager().getChildAt(0);
        assertEquals("生肖邮票", text(page, R.id.warehouse_item_one_goodsname));
        assertEquals("10", text(page, R.id.warehouse_item_one_keyong));
        assertEquals("2", text(page, R.id.warehouse_item_one_dongjie));
        tap(page.findViewById(R.id.warehouse_item_shanghua));
        // The description is not set at once after the tap, so its text is awaited.
        waitFor(() -> text(page, R.id.warehouse_item_two_jianjie).length() > 0);
        assertEquals("生肖邮票，馆藏级藏品。", text(page, R.id.warehouse_item_two_jianjie));

        // Index 9 is the last of ten pages; moving there makes the screen fetch more goods, and
        // one more model brings the count to 11.
        pager.getViewPager().setCurrentItem(9);
        waitFor(() -> pager.getViewPager().getAdapter().getCount() == 11);
    }

    @Test
    public void recordsLoadMoreOnPullUpAndARowOpensItsDetail() throws Exception {
        login();
        Warehouse_Dongtai_Activity records = Robolectric.buildActivity(Warehouse_Dongtai_Activity.class).setup().get();
        final ListView rows = (ListView) records.findViewById(R.id.dongtai_recy);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(10, rows.getAdapter().getCount());
        PullToRefreshScrollView refresh = (PullToRefreshScrollView) records.findViewById(R.id.dongtai_shuaxin);
        // Scrolling far past the content leaves the inner view at its bottom before the upward
        // drag of 400.
        refresh.getRefreshableView().scrollTo(0, 100000);
        drag(refresh, -400);
        // The pull-up adds two rows to the first ten: 10 + 2 = 12.
        waitFor(() -> rows.getAdapter().getCount() == 12);

        rows.performItemClick(null, 1, 1);
        DongtaiXiangqingActivity detail = next(records, DongtaiXiangqingActivity.class);
        assertEquals("RK20250002", text(detail.getWindow().getDecorView(), R.id.mingxi_danhao));
        assertEquals("-2", text(detail.getWindow().getDecorView(), R.id.mingxi_shuliang));

        stubserver.Canned.fail(server, "findKSTTransactionRecord");
        // The toast count is taken before the new screen is built, so only a toast from the failed
        // load ends the wait.
        final int toasts = ShadowToast.shownToastCount();
        Warehouse_Dongtai_Activity failed = Robolectric.buildActivity(Warehouse_Dongtai_Activity.class).setup().get();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The endpoint is restored before the drag, so the pull-up on the screen that failed
        // reaches the normal records and its list gets an adapter with two rows.
        stubserver.Canned.restore(server);
        refresh = (PullToRefreshScrollView) failed.findViewById(R.id.dongtai_shuaxin);
        drag(refresh, -400);
        final ListView more = (ListView) failed.findViewById(R.id.dongtai_recy);
        waitFor(() -> more.getAdapter() != null && more.getAdapter().getCount() == 2);
    }

    @Test
    public void goodsRecordsListTheEntriesOfOneLabel() throws Exception {
        login();
        Intent intent = new Intent().putExtra("goodsId", "101").putExtra("cword", "BK001").putExtra("cname", "生肖邮票");
        final Shop_Detailed_Activity labels = Robolectric.buildActivity(Shop_Detailed_Activity.class, intent).setup().get();
        final ListView list = (ListView) labels.findViewById(R.id.shop_detailed_ListView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView builds the second row directly, without waiting for the
        // ListView to lay it out.
        assertEquals("数量：2", text(list.getAdapter().getView(1, null, list), R.id.item_row_text2));
        list.performItemClick(null, 1, 1);
        Detailed_list_Activity entries = next(labels, Detailed_list_Activity.class);
        final ListView items = (ListView) entries.findViewById(R.id.detailed_list_ListView);
        waitFor(() -> items.getAdapter() != null);
        assertEquals(2, items.getAdapter().getCount());
        assertEquals("BK001-0009", text(items.getAdapter().getView(0, null, items), R.id.item_row_text1));
        assertEquals("B级", text(entries.getWindow().getDecorView(), R.id.detailed_list_tab));
    }
}
