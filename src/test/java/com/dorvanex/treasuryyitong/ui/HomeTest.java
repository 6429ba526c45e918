/*
 * Tests the home tab, news articles, web modules and the my tab against the seeded stub server,
 * and each test first logs in through the login screen. home() waits for the server's answers to
 * fill the screen, and tapModule clicks a module inside one template row. Navigation is checked
 * through Robolectric's record of started activities, and dialogs and toasts through their
 * shadows.
 */
package com.dorvanex.treasuryyitong.ui;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.AppTestBase;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.ui.disanfang.Third_party_Activity;
import com.dorvanex.treasuryyitong.ui.my.anquan_baohu.shoushi_pass.Gesture_cipher_Activity;
import com.dorvanex.treasuryyitong.ui.my.anquan_baohu.yewu_mima.Business_cipher_Activity;
import com.dorvanex.treasuryyitong.ui.my.cangku.Warehouse_Dongtai_Activity;
import com.dorvanex.treasuryyitong.ui.my.real_name.Certification_Positive_Activity;
import com.dorvanex.treasuryyitong.ui.my.tihuo.Delivery_Pic_Activity;
import com.dorvanex.treasuryyitong.ui.my.tongxinlu.Maillist_Activity;
import com.dorvanex.treasuryyitong.ui.my.zhifu_chongzhi.zijing_mingxi.Consumption_Activity;
import com.dorvanex.treasuryyitong.ui.my.zhifu_chongzhi.zijing_mingxi.FapiaolishiActivity;
import com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq.Donation_Activity;
import com.dorvanex.treasuryyitong.ui.my.tuiguang.Extension_APP_Activity;
import com.dorvanex.treasuryyitong.ui.zixun.Information_Activity;
import com.dorvanex.treasuryyitong.ui.zixun.Information_Details_Activity;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.stx.xhb.xbanner.XBanner;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /** Logs in and waits until the home tab has shown the server's totals. */
    private HomePageActivity home() throws Exception {
        final HomePageActivity home = login();
        // Waits on both the value text and the template list's adapter because later steps read
        // both, and server answers fill them on the main looper after login returns.
        waitFor(() -> ((TextView) home.findViewById(R.id.homepage_MoBan_shizhi)).length() > 0
                && ((ListView) home.findViewById(R.id.homepage_MoBan_MyListView)).getAdapter() != null);
        // A further 100 ms of looper time lets messages posted with a delay after those answers
        // run before the test inspects the screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return home;
    }

    private static void tapModule(HomePageActivity home, int template, int position) {
        ListView templates = (ListView) home.findViewById(R.id.homepage_MoBan_MyListView);
        // Inflates the template's row afresh from the adapter instead of taking an on-screen
        // child, so a row that is not laid out can still be tapped. For example, tapModule(home,
        // 1, 0) clicks the first module of the second template.
        View row = templates.getAdapter().getView(template, null, templates);
        GridView grid = (GridView) row.findViewById(R.id.home_TemplateOrMondular_MyGridView);
        grid.performItemClick(null, position, position);
    }

    @Test
    public void homeShowsTheServersBannerTwoNewestMessagesAndComputedTotals() throws Exception {
        HomePageActivity home = home();
        XBanner banner = (XBanner) home.findViewById(R.id.homepage_XBanner);
        // Three banner pages, two message rows and the count and value totals are all expected
        // from the seeded data. The value is shown with thousands grouping and two decimals.
        assertEquals(3, banner.getViewPager().getAdapter().getCount());
        ListView messages = (ListView) home.findViewById(R.id.homepage_xiaoxi_MyListView);
        assertEquals(2, messages.getAdapter().getCount());
        View first = messages.getAdapter().getView(0, null, messages);
        assertEquals("您的提货单已发货", ((TextView) first.findViewById(R.id.homepage_list_item_title)).getText().toString());
        assertEquals("24", ((TextView) home.findViewById(R.id.homepage_MoBan_shuliang)).getText().toString());
        assertEquals("2,856.00", ((TextView) home.findViewById(R.id.homepage_MoBan_shizhi)).getText().toString());
    }

    @Test
    public void aFailedTemplateAnswerWithoutAMessageShowsTheFallbackToast() throws Exception {
        // Overrides the stub's reply to getTemplateOrMondular with a failure code and no message
        // field, so the screen has only its own fallback text to show.
        stubserver.Canned.answer(server, "getTemplateOrMondular", "{\"code\":\"5000\"}");
        login();
        waitFor(() -> "首页模板获取错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bannerAndModuleTapsOpenTheirScreens() throws Exception {
        HomePageActivity home = home();
        XBanner banner = (XBanner) home.findViewById(R.id.homepage_XBanner);
        // Clicks the first page of the banner's pager; the started intent must carry the advert as
        // a serializable extra.
        banner.getViewPager().getChildAt(0).performClick();
        Intent advert = shadowOf(home).getNextStartedActivity();
        assertEquals(Information_Details_Activity.class.getName(), advert.getComponent().getClassName());
        assertNotNull(advert.getSerializableExtra("SelectAdvertise_Bean.DataBean.ListBean"));
        Information_Details_Activity page = org.robolectric.Robolectric.buildActivity(Information_Details_Activity.class, advert).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.information_Details_WebView);
        // The detail page loads exactly the link its share dialog copies, which copyLink reads
        // back from the clipboard.
        assertEquals(copyLink(page), shadowOf(web).getLastLoadedUrl());

        // Module 1 of template 0 opens the news list, and module 0 of template 1 opens the web
        // container with a page URL built on APIs.BASE. Module 1 of template 1 only shows the
        // in-development toast.
        tapModule(home, 0, 1);
        assertEquals(Information_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tapModule(home, 1, 0);
        Intent module = shadowOf(home).getNextStartedActivity();
        assertEquals(Third_party_Activity.class.getName(), module.getComponent().getClassName());
        assertEquals(APIs.BASE + "web/module/auction", module.getStringExtra("htmlUrl"));
        tapModule(home, 1, 1);
        assertEquals("该应用正在开发中，尽请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutABusinessPasswordTheTransferShortcutLeadsToSettingOne() throws Exception {
        // Uses the third seeded account, which this test expects to have no business password, and
        // waits only for the value text.
        final HomePageActivity home = login("13800000003", "abc12345");
        waitFor(() -> ((TextView) home.findViewById(R.id.homepage_MoBan_shizhi)).length() > 0);
        tap(home.findViewById(R.id.homepage_zhuanrang));
        // Tapping the transfer shortcut must start nothing by itself; the dialog's confirm button
        // is what opens the business password screen.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.huankuan_dialog_queren).performClick();
        assertEquals(Business_cipher_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newsRowOpensItsArticleWhichSharesAndCopiesItsLink() throws Exception {
        login();
        final Information_Activity news = org.robolectric.Robolectric.buildActivity(Information_Activity.class).setup().get();
        final ListView list = (ListView) news.findViewById(R.id.information_ListView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Information_Details_Activity article = next(news, Information_Details_Activity.class);
        android.webkit.WebView web = (android.webkit.WebView) article.findViewById(R.id.information_Details_WebView);
        // The first of the two seeded articles loads the URL that APIs.home_infodetail builds from
        // these three arguments.
        assertEquals(APIs.home_infodetail("11", "new", "0"), shadowOf(web).getLastLoadedUrl());

        // Drives the chrome client to 100 percent and grants storage write permission, so the
        // share flow starts from a loaded page without a permission request. copyLink does the
        // same preparation.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(article.findViewById(R.id.information_Details_share));
        ShadowDialog.getLatestDialog().findViewById(R.id.take_share_weixin).performClick();
        shadowOf(getMainLooper()).idle();
        // Reads back the last share action and checks the platform chosen in the dialog, the title
        // taken from the WebView and the article's description.
        ShareAction shared = ShareAction.getLast();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals(web.getTitle(), shared.getWeb().title);
        assertEquals("本周六仓库盘点", shared.getWeb().description);

        assertEquals(shadowOf(web).getLastLoadedUrl(), copyLink(article));

        // With activity checking on, Robolectric's startActivity throws ActivityNotFoundException
        // when no activity resolves the intent, as on a device without WeChat. The page's client
        // must still claim the weixin URL and show the install toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(true, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** Copies the page's link through its share dialog and returns what the clipboard holds. */
    private static String copyLink(Information_Details_Activity page) throws Exception {
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.information_Details_WebView);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(page.findViewById(R.id.information_Details_share));
        // Taps the share dialog's copy entry and expects the confirmation toast, then returns the
        // text of the clipboard's first item.
        ShadowDialog.getLatestDialog().findViewById(R.id.take_share_fuzhi).performClick();
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void webModulesLoadTheirPagesWithTheUsersPhoneAndToken() throws Exception {
        login();
        // The extra ends with a space, and the loaded URL shows it trimmed, with the user's phone
        // and stored token appended as query parameters. For example, web/module/auction becomes
        // web/module/auction?userName=13800000001&token= followed by the token.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Third_party_Activity.class).putExtra("htmlUrl", APIs.BASE + "web/module/auction ");
        Third_party_Activity module = org.robolectric.Robolectric.buildActivity(Third_party_Activity.class, intent).setup().get();
        assertEquals(APIs.BASE + "web/module/auction?userName=13800000001&token=" + pref(SP_String.TOKEN),
                shadowOf((android.webkit.WebView) module.findViewById(R.id.third_party_WebView)).getLastLoadedUrl());

        // Reuses the same intent with a URL outside APIs.BASE; a fresh activity must load it
        // unchanged, with no parameters added.
        intent.putExtra("htmlUrl", "https://example.com/auction");
        module = org.robolectric.Robolectric.buildActivity(Third_party_Activity.class, intent).setup().get();
        assertEquals("https://example.com/auction", shadowOf((android.webkit.WebView) module.findViewById(R.id.third_party_WebView)).getLastLoadedUrl());
    }

    @Test
    public void myPageEntriesOpenTheirScreens() throws Exception {
        HomePageActivity home = login();
        home.findViewById(R.id.homepage_tab_my).performClick();
        Object[][] entries = {{R.id.my_gesture, Gesture_cipher_Activity.class}, {R.id.my_dongtai, Warehouse_Dongtai_Activity.class},
                {R.id.my_funds, Consumption_Activity.class}, {R.id.my_invoices, FapiaolishiActivity.class},
                {R.id.my_contacts, Maillist_Activity.class}, {R.id.my_transfer, Donation_Activity.class},
                {R.id.my_delivery, Delivery_Pic_Activity.class}, {R.id.my_realname, Certification_Positive_Activity.class}};
        for (Object[] entry : entries) {
            home.findViewById((Integer) entry[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // start caused by its own click.
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.my_invite).performClick();
        Extension_APP_Activity invite = next(home, Extension_APP_Activity.class);
        // The invite page's URL comes from APIs.invitation with the seeded user's code and the
        // phone with its middle four digits masked: 13800000001 becomes 138****0001.
        assertEquals(APIs.invitation("R1001", "138****0001"),
                shadowOf((android.webkit.WebView) invite.findViewById(R.id.extension_APP_WebView)).getLastLoadedUrl());
    }
}
