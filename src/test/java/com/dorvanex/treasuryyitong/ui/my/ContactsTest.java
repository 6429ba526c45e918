/*
 * Tests the contacts screen against the stub server, covering its recent-transfer tab and address
 * book tab, search, and adding, editing and deleting contacts. Pick mode, which returns a chosen
 * contact to the caller, is tested too. Results of forms started for a result are relayed by hand
 * with answer(), passing the form's own result code and intent. Several steps read server.db to
 * confirm the stub's stored contacts changed.
 */
package com.dorvanex.treasuryyitong.ui.my;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.AppTestBase;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.ui.HomePageActivity;
import com.dorvanex.treasuryyitong.ui.my.tongxinlu.Contacts_Detail_Activity;
import com.dorvanex.treasuryyitong.ui.my.tongxinlu.Maillist_Activity;
import com.dorvanex.treasuryyitong.ui.my.tongxinlu.Newly_build_Contacts_Activity;
import com.dorvanex.treasuryyitong.ui.my.tongxinlu.To_change_into_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactsTest extends AppTestBase {

    private static String name(ListView list, int row) {
        // Builds a fresh row view from the adapter and returns its name text, so rows need not be
        // on screen.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.mail_list_item_name)).getText().toString();
    }

    private Maillist_Activity contacts(Intent intent) throws Exception {
        // Selects the second tab, the address book, and waits for its list to get an adapter from
        // the server's answer.
        Maillist_Activity contacts = Robolectric.buildActivity(Maillist_Activity.class, intent).setup().get();
        ((TabLayout) contacts.findViewById(R.id.maillist_TabLayout)).getTabAt(1).select();
        final ListView book = (ListView) contacts.findViewById(R.id.mail_list_MyListView);
        waitFor(() -> book.getAdapter() != null);
        return contacts;
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.huankuan_dialog_queren).performClick();
    }

    @Test
    public void bothTabsListTheServersEntriesAndSearchNarrowsTheBook() throws Exception {
        HomePageActivity home = login();
        home.findViewById(R.id.homepage_tab_my).performClick();
        home.findViewById(R.id.my_contacts).performClick();
        Maillist_Activity contacts = next(home, Maillist_Activity.class);
        final ListView recent = (ListView) contacts.findViewById(R.id.transfer_list_MyListView);
        waitFor(() -> recent.getAdapter() != null);
        assertEquals(2, recent.getAdapter().getCount());
        // Two recent counterparts are listed, and the first shows the account code 880000000004.
        assertEquals("880000000004", ((TextView) recent.getAdapter().getView(0, null, recent).findViewById(R.id.transfer_list_item_name)).getText().toString());

        ((TabLayout) contacts.findViewById(R.id.maillist_TabLayout)).getTabAt(1).select();
        final ListView book = (ListView) contacts.findViewById(R.id.mail_list_MyListView);
        waitFor(() -> book.getAdapter() != null);
        assertEquals(2, book.getAdapter().getCount());
        assertEquals("李四", name(book, 0));
        assertEquals("王五", name(book, 1));
        // Opens the search box. Typing narrows the book through a server answer, so the count is
        // polled until it drops to one.
        contacts.findViewById(R.id.mail_list_fragment_sousuo1).performClick();
        type(contacts, R.id.mail_list_fragment_sousuo_EditText, "王");
        waitFor(() -> book.getAdapter().getCount() == 1);
        assertEquals("王五", name(book, 0));

        // Both edits are made while holding the server object's lock so they happen back to back.
        // After the sleep and an idle let late answers land, clearing the box must restore both
        // entries rather than a '李' result.
        synchronized (server) {
            type(contacts, R.id.mail_list_fragment_sousuo_EditText, "李");
            type(contacts, R.id.mail_list_fragment_sousuo_EditText, "");
        }
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, book.getAdapter().getCount());

        // A contact whose nickname is two spaces: the book shows the blank name as is, while the
        // recent list built from the same record shows its account code 880000000009.
        String blank = "{\"id\":9,\"uid\":\"1001\",\"otherUid\":\"1009\",\"otherCode\":\"880000000009\",\"nickName\":\"  \",\"addTime\":1,\"updateTime\":1}";
        stubserver.Canned.answer(server, "selectContactNickName", "{\"code\":\"2000\",\"data\":{\"list\":[" + blank + "]}}");
        type(contacts, R.id.mail_list_fragment_sousuo_EditText, "9");
        waitFor(() -> book.getAdapter().getCount() == 1);
        assertEquals("  ", name(book, 0));
        stubserver.Canned.answer(server, "selectTransferList", "{\"code\":\"2000\",\"data\":{\"list\":[" + blank + "],\"pageInfo\":{\"pages\":1}}}");
        // A new screen is needed so the recent list is requested again and gets the overridden
        // answer.
        final ListView blanks = (ListView) Robolectric.buildActivity(Maillist_Activity.class).setup().get().findViewById(R.id.transfer_list_MyListView);
        waitFor(() -> blanks.getAdapter() != null);
        assertEquals("880000000009", ((TextView) blanks.getAdapter().getView(0, null, blanks).findViewById(R.id.transfer_list_item_name)).getText().toString());
    }

    @Test
    public void aRecreatedScreenKeepsOnePairOfTabs() throws Exception {
        login();
        org.robolectric.android.controller.ActivityController<Maillist_Activity> screen = Robolectric.buildActivity(Maillist_Activity.class).setup();
        screen.recreate();
        // Recreating the activity must leave exactly two fragments, one per tab, not a duplicated
        // pair.
        assertEquals(2, screen.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void addingNeedsATwelveDigitAccountThenTheContactCanBeEditedAndDeleted() throws Exception {
        login();
        Maillist_Activity contacts = contacts(new Intent());
        contacts.findViewById(R.id.maillist_tianjia).performClick();
        ShadowActivity.IntentForResult add = startedForResult(contacts);
        final Newly_build_Contacts_Activity form = Robolectric.buildActivity(Newly_build_Contacts_Activity.class, add.intent).setup().get();
        type(form, R.id.newly_build_contacts_username, "赵六");
        // A ten-digit code, 8800000000, is refused with the twelve-digit toast; the twelve-digit
        // 880000000004 is accepted and the form finishes.
        type(form, R.id.newly_build_contacts_usercode, "8800000000");
        tap(form.findViewById(R.id.newly_build_contacts_baocun));
        // Lets delayed posts from the save run before the toast is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals("请输入12位有效数字", ShadowToast.getTextOfLatestToast());
        type(form, R.id.newly_build_contacts_usercode, "880000000004");
        tap(form.findViewById(R.id.newly_build_contacts_baocun));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        waitFor(() -> form.isFinishing());
        // Relays the form's result code to the contacts screen's onActivityResult, with no data,
        // as the system would on return.
        answer(contacts, add, shadowOf(form).getResultCode(), null);

        final Maillist_Activity again = contacts(new Intent());
        final ListView book = (ListView) again.findViewById(R.id.mail_list_MyListView);
        // The reopened book has three entries, with the new contact last at position 2.
        assertEquals(3, book.getAdapter().getCount());
        assertEquals("赵六", name(book, 2));
        book.performItemClick(null, 2, 2);
        Contacts_Detail_Activity detail = next(again, Contacts_Detail_Activity.class);
        // The detail's add/edit button starts the same form for a result; its result intent is
        // relayed so the detail shows the new name.
        detail.findViewById(R.id.contacts_detail_tianjia).performClick();
        ShadowActivity.IntentForResult edit = startedForResult(detail);
        final Newly_build_Contacts_Activity editor = Robolectric.buildActivity(Newly_build_Contacts_Activity.class, edit.intent).setup().get();
        type(editor, R.id.newly_build_contacts_username, "赵老六");
        tap(editor.findViewById(R.id.newly_build_contacts_baocun));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        waitFor(() -> editor.isFinishing());
        answer(detail, edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("赵老六", ((TextView) detail.findViewById(R.id.contacts_detail_name)).getText().toString());

        tap(detail.findViewById(R.id.contacts_detail_shanchu));
        confirm();
        waitFor(() -> detail.isFinishing());
        // Deleting after confirming finishes the detail and leaves two contacts in the stub's
        // stored data.
        assertEquals(2, server.db.getAsJsonArray("contacts").size());
    }

    @Test
    public void aCounterpartRowIsDeletedAndItsOrdersAreListed() throws Exception {
        login();
        Maillist_Activity contacts = Robolectric.buildActivity(Maillist_Activity.class).setup().get();
        final ListView recent = (ListView) contacts.findViewById(R.id.transfer_list_MyListView);
        // Waits for two laid-out rows because the clicks below go to each row's second child view,
        // which opens the detail screen.
        waitFor(() -> recent.getAdapter() != null && recent.getChildCount() == 2);
        ((android.view.ViewGroup) recent.getChildAt(0)).getChildAt(1).performClick();
        Contacts_Detail_Activity unsaved = next(contacts, Contacts_Detail_Activity.class);
        assertEquals("880000000004", ((TextView) unsaved.findViewById(R.id.contacts_detail_name)).getText().toString());
        // The first counterpart's detail shows its account code as the name and an add-contact
        // label.
        assertEquals("添加联系人", ((TextView) unsaved.findViewById(R.id.contacts_detail_tianjia_text)).getText().toString());
        ((android.view.ViewGroup) recent.getChildAt(1)).getChildAt(1).performClick();
        Contacts_Detail_Activity detail = next(contacts, Contacts_Detail_Activity.class);
        detail.findViewById(R.id.contacts_detail_tianjia).performClick();
        final Newly_build_Contacts_Activity editor = Robolectric.buildActivity(Newly_build_Contacts_Activity.class, startedForResult(detail).intent).setup().get();
        type(editor, R.id.newly_build_contacts_beizhu, "大学同学");
        tap(editor.findViewById(R.id.newly_build_contacts_baocun));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        waitFor(() -> editor.isFinishing());
        // Saving a remark on the second counterpart must update otherName of the first stored
        // contact in the stub's data.
        assertEquals("大学同学", server.db.getAsJsonArray("contacts").get(0).getAsJsonObject().get("otherName").getAsString());

        // Deletes the first recent row through its delete button and confirmation; the list
        // shrinks to one row.
        recent.getChildAt(0).findViewById(R.id.transfer_list_item_shanchu).performClick();
        confirm();
        waitFor(() -> recent.getAdapter().getCount() == 1);

        To_change_into_Activity orders = Robolectric.buildActivity(To_change_into_Activity.class,
                new Intent().putExtra("uid", "1002")).setup().get();
        final ListView list = (ListView) orders.findViewById(R.id.to_change_into_MyListView);
        waitFor(() -> list.getAdapter() != null);
        // Orders for uid 1002 list three rows, and the newest row's second text reads -1.
        assertEquals(3, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("-1", ((TextView) newest.findViewById(R.id.item_row_text2)).getText().toString());
    }

    @Test
    public void pickModeReturnsTheChosenContactsCodeAndName() throws Exception {
        login();
        // The select extra turns on pick mode; tapping row 1, 王五, opens the detail for a result.
        Maillist_Activity contacts = contacts(new Intent().putExtra("select", "转赠"));
        ListView book = (ListView) contacts.findViewById(R.id.mail_list_MyListView);
        book.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = startedForResult(contacts);
        Contacts_Detail_Activity detail = Robolectric.buildActivity(Contacts_Detail_Activity.class, pick.intent).setup().get();
        tap(detail.findViewById(R.id.contacts_detail_zhuanrang));
        answer(contacts, pick, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // After the detail's transfer button result is relayed, the contacts screen finishes with
        // DONATION_TO_MAIL_res and passes on code 880000000003 and name 王五.
        assertEquals(DashApplication.DONATION_TO_MAIL_res, shadowOf(contacts).getResultCode());
        assertEquals("880000000003", shadowOf(contacts).getResultIntent().getStringExtra("usercode"));
        assertEquals("王五", shadowOf(contacts).getResultIntent().getStringExtra("username"));
        assertTrue(contacts.isFinishing());
    }
}
