/*
 * Drives the funds screens against the stub server and checks what they show: the statement list
 * with its type filter, date range and paged loading, the date picker's checks, the monthly bill
 * totals, the invoice history paging and the invoice request form. Each test reaches its screen by
 * clicks from the home page or by building the activity directly, and waits for the server's
 * answer before asserting. Several tests make one endpoint fail or give a canned answer with
 * stubserver.Canned and restore it afterwards, so later steps in the same test see normal data
 * again. The amounts and header helpers read rows from the list adapter, not from drawn views.
 */
package com.dorvanex.treasuryyitong.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.AppTestBase;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.bean.zijin_mingxi.TimeBean;
import com.dorvanex.treasuryyitong.fragmet.time_xuanze.Day_Fragment;
import com.dorvanex.treasuryyitong.ui.HomePageActivity;
import com.dorvanex.treasuryyitong.ui.my.zhifu_chongzhi.zijing_mingxi.Bill_Activity;
import com.dorvanex.treasuryyitong.ui.my.zhifu_chongzhi.zijing_mingxi.ChongzhiliebiaoActivity;
import com.dorvanex.treasuryyitong.ui.my.zhifu_chongzhi.zijing_mingxi.Consumption_Activity;
import com.dorvanex.treasuryyitong.ui.my.zhifu_chongzhi.zijing_mingxi.DianziFapiaoctivity;
import com.dorvanex.treasuryyitong.ui.my.zhifu_chongzhi.zijing_mingxi.FapiaolishiActivity;
import com.dorvanex.treasuryyitong.ui.my.zhifu_chongzhi.zijing_mingxi.Time_WheelView_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FundsTest extends AppTestBase {

    /** The amounts of the statement's rows (section headers left out). */
    private static List<String> amounts(ListView list) {
        // Rows of view type 0 are statement entries carrying a tvSum amount, and rows of any other
        // type are section headers, which are skipped. Each row is built fresh through getView
        // with no recycled view, so the result does not depend on which rows are on screen.
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) == 0) {
                out.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.tvSum)).getText().toString());
            }
        }
        return out;
    }

    /**
     * The view with this id must be a TextView; a missing id makes findViewById return null and
     * the call fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void statementFiltersByTypeAndDateAndLoadsMore() throws Exception {
        HomePageActivity home = login();
        home.findViewById(R.id.homepage_tab_my).performClick();
        home.findViewById(R.id.my_funds).performClick();
        Consumption_Activity statement = next(home, Consumption_Activity.class);
        final ListView list = (ListView) statement.findViewById(R.id.consumption_list);
        // The adapter is null until the first answer is set, so it is checked before counting; the
        // first load is expected to give 20 entries.
        waitFor(() -> list.getAdapter() != null && amounts(list).size() == 20);

        statement.findViewById(R.id.consumption_fenlei).performClick();
        // The type filter opens as a popup window, so it is fetched from the application shadow
        // rather than found among the activity's views.
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        types.getContentView().findViewById(R.id.consumption_Pop_view_cangchu).performClick();
        // The filtered list still has 20 entries but now includes -12.50 and leaves out -30.00,
        // which shows the server filtered by type rather than the list being trimmed.
        waitFor(() -> amounts(list).size() == 20 && amounts(list).contains("-12.50") && !amounts(list).contains("-30.00"));
        // Scrolls one list height at a time until the list cannot move further down, so the
        // following upward drag starts at the end of the list, where it asks for more.
        while (list.canScrollVertically(1)) {
            list.scrollListBy(list.getHeight());
        }
        stubserver.Canned.fail(server, "selectByTypeAndTime");
        // The toast count is taken before the drag so that an earlier toast cannot satisfy the
        // wait; the list staying visible after the failed load shows the failure does not blank
        // the statement.
        final int toasts = ShadowToast.shownToastCount();
        drag(list, -400);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(View.VISIBLE, list.getVisibility());
        stubserver.Canned.restore(server);
        // With the endpoint restored, the same drag loads the next page: 20 entries plus 3 more
        // gives the 23 expected.
        drag(list, -400);
        waitFor(() -> amounts(list).size() == 23);

        // Choosing the consumption_Pop_view_quanbu entry before the dates means the range alone
        // filters the next answer, so both +500.00 and -8.00 appear among its 4 entries.
        statement.findViewById(R.id.consumption_fenlei).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.consumption_Pop_view_quanbu).performClick();
        statement.findViewById(R.id.consumption_xiaorili).performClick();
        // Digits are not pattern letters in SimpleDateFormat, so 01 is copied as written and this
        // gives the first day of the current month in yyyy-MM-dd form.
        String firstOfMonth = new SimpleDateFormat("yyyy-MM-01").format(new Date());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The picker screen is not run; its result is handed straight back with the expected
        // result code and a TimeBean extra holding the start and end.
        answer(statement, startedForResult(statement), DashApplication.XFMX_TO_TIME_res,
                new Intent().putExtra("timeBean", new TimeBean(firstOfMonth, today, "")));
        waitFor(() -> amounts(list).size() == 4);
        assertTrue(amounts(list).contains("+500.00"));
        assertTrue(amounts(list).contains("-8.00"));
        // substring(5) drops the four-digit year and its dash, so each yyyy-MM-dd string becomes
        // MM-dd and the header reads start month-day, 至, end month-day.
        assertEquals(firstOfMonth.substring(5) + "至" + today.substring(5), header(list));

        // A second statement opened from home starts over with the first page of 20 and an empty
        // range header, so the chosen dates do not carry over.
        home.findViewById(R.id.my_funds).performClick();
        final ListView reopened = (ListView) next(home, Consumption_Activity.class).findViewById(R.id.consumption_list);
        waitFor(() -> reopened.getAdapter() != null && amounts(reopened).size() == 20);
        assertEquals("", header(reopened));
    }

    /** The date range that the first month header shows. */
    private static String header(ListView list) {
        // Skips leading entry rows to reach the first header row; for rows entry, entry, header
        // the loop stops at i = 2. The list must hold at least one header row.
        int i = 0;
        while (list.getAdapter().getItemViewType(i) == 0) {
            i++;
        }
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvGrouptime)).getText().toString();
    }

    @Test
    public void datePickerRefusesAnEndBeforeTheStart() throws Exception {
        // Idling the main looper after setup lets any posted work finish before the done button is
        // tapped.
        Time_WheelView_Activity picker = Robolectric.buildActivity(Time_WheelView_Activity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Done with no end time chosen is refused with the end-time-empty toast.
        tap(picker.findViewById(R.id.time_WheelView_wancheng));
        assertEquals("结束时间不能为空", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.day_fragment_jiesu).performClick();
        ListView years = (ListView) picker.findViewById(R.id.day_fragment_wheelview_year);
        // Picking the first year for the end is expected to put the end before the start, which
        // the next toast checks; the picker must then stay open.
        years.performItemClick(null, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(picker.findViewById(R.id.time_WheelView_wancheng));
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        assertTrue(!picker.isFinishing());
    }

    @Test
    public void monthlyBillSumsTheMonthsRecordsAndShowsTheEmptyState() throws Exception {
        login();
        final Bill_Activity bill = Robolectric.buildActivity(Bill_Activity.class).setup().get();
        // 50.50 and 500.00 are the spending and recharge totals the stub records give for the
        // current month, and the pie chart is shown while there are records.
        waitFor(() -> text(bill, R.id.bill_zongjine).equals("50.50"));
        assertEquals("500.00", text(bill, R.id.bill_chongzhi));
        assertEquals(View.VISIBLE, bill.findViewById(R.id.bill_new_pie_chart).getVisibility());

        bill.findViewById(R.id.bill_xiaorili).performClick();
        PopupWindow months = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) months.getContentView().findViewById(R.id.bill_pop_listview);
        // The month at position 3 of the popup is expected to have no records, so the empty view
        // appears and the pie chart is hidden.
        list.performItemClick(null, 3, 3);
        waitFor(() -> bill.findViewById(R.id.bill_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bill.findViewById(R.id.bill_new_pie_chart).getVisibility());
    }

    @Test
    public void invoiceHistoryListsAndLoadsMore() throws Exception {
        HomePageActivity home = login();
        home.findViewById(R.id.homepage_tab_my).performClick();
        home.findViewById(R.id.my_invoices).performClick();
        FapiaolishiActivity invoices = next(home, FapiaolishiActivity.class);
        final ListView list = (ListView) invoices.findViewById(R.id.fapiaolishi_ListView);
        // The first history page holds 10 invoices.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        com.dorvanex.treasuryyitong.pull.PullToRefreshScrollView refresh =
                (com.dorvanex.treasuryyitong.pull.PullToRefreshScrollView) invoices.findViewById(R.id.fapiaolishi_pulltoscroll);
        // Scrolling the inner view far past its content puts it at the bottom, which the upward
        // drag needs to count as a load-more pull; the next page adds 1 invoice, giving 11.
        refresh.getRefreshableView().scrollTo(0, 100000);
        drag(refresh, -400);
        waitFor(() -> list.getAdapter().getCount() == 11);

        stubserver.Canned.fail(server, "findInvoice");
        // A fresh history screen is built while findInvoice fails, and the test waits until its
        // loading dialog is no longer showing.
        FapiaolishiActivity failed = Robolectric.buildActivity(FapiaolishiActivity.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        stubserver.Canned.restore(server);
        refresh = (com.dorvanex.treasuryyitong.pull.PullToRefreshScrollView) failed.findViewById(R.id.fapiaolishi_pulltoscroll);
        refresh.getRefreshableView().scrollTo(0, 100000);
        // The pull after the failed first load is expected to give a single row, the same count
        // the second request added above (11 minus 10).
        drag(refresh, -400);
        final ListView again = (ListView) failed.findViewById(R.id.fapiaolishi_ListView);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 1);
    }

    @Test
    public void invoiceRequestSumsTheChosenRechargesNeedsAnEmailAndIsStored() throws Exception {
        login();
        DianziFapiaoctivity form = Robolectric.buildActivity(DianziFapiaoctivity.class).setup().get();
        form.findViewById(R.id.jine_layout).performClick();
        ShadowActivity.IntentForResult pick = startedForResult(form);
        ChongzhiliebiaoActivity recharges = Robolectric.buildActivity(ChongzhiliebiaoActivity.class, pick.intent).setup().get();
        final ListView list = (ListView) recharges.findViewById(R.id.chongzhiliebiao_ListView);
        // Three recharges without an invoice are listed at first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        stubserver.Canned.answer(server, "findPaymentRecordsByUnInvoiced", "{\"code\":\"2000\",\"data\":{\"list\":[]}}");
        // A positive drag pulls down to refresh: with the canned empty list the adapter drops to 0
        // rows, and after restoring the endpoint the next refresh brings back 3.
        drag(recharges.findViewById(R.id.chongzhileibiao_pulltoscroll), 400);
        waitFor(() -> list.getAdapter().getCount() == 0);
        stubserver.Canned.restore(server);
        drag(recharges.findViewById(R.id.chongzhileibiao_pulltoscroll), 400);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Selecting the first two recharges and tapping done hands them to the form, whose amount
        // then shows their sum, ￥600.00.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        tap(recharges.findViewById(R.id.chongzhileibiao_wancheng));
        // Hands the recharge list's own result code and intent back to the form.
        answer(form, pick, shadowOf(recharges).getResultCode(), shadowOf(recharges).getResultIntent());
        assertEquals("￥600.00", text(form, R.id.dianzifapiao_jine));

        type(form, R.id.dianzifapiao_taitouName, "张三");
        type(form, R.id.dianzifapiao_shibiehao, "11010519491231002X");
        // Submitting with a title and tax number but no email is refused with the fill-in-email
        // toast; once an email is typed the request succeeds.
        tap(form.findViewById(R.id.dianzifapiao_tijiao_btn));
        assertEquals("请填写电子邮件地址", ShadowToast.getTextOfLatestToast());
        type(form, R.id.dianzifapiao_dianziyoujian, "zhangsan@example.cn");
        tap(form.findViewById(R.id.dianzifapiao_tijiao_btn));
        waitFor(() -> "发票申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's invoice store holds 12 entries afterwards, which shows the request was
        // stored and not only acknowledged by a toast.
        assertEquals(12, server.db.getAsJsonArray("invoices").size());
    }
}
