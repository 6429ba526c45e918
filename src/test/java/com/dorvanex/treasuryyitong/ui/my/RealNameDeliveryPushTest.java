/*
 * Follows three flows: real-name verification from ID photos through captcha, SMS code and form
 * checks to the result screen; the delivery web page with its URL, link handling and script
 * bridge; and pushed messages that become notifications opening the delivery page. Captchas and
 * SMS codes are read from the stub server under the login token, so the test types the values the
 * server actually issued. Results pass between activities with startedForResult and answer, in the
 * order the screens would run.
 */
package com.dorvanex.treasuryyitong.ui.my;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.AppTestBase;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.service.MessageService;
import com.dorvanex.treasuryyitong.ui.HomePageActivity;
import com.dorvanex.treasuryyitong.ui.my.real_name.Certification_Positive_Activity;
import com.dorvanex.treasuryyitong.ui.my.real_name.Certification_SQ_Activity;
import com.dorvanex.treasuryyitong.ui.my.real_name.RenzhengjieguoActivity;
import com.dorvanex.treasuryyitong.ui.my.tihuo.Delivery_Pic_Activity;
import com.dorvanex.treasuryyitong.utils.SP_String;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RealNameDeliveryPushTest extends AppTestBase {

    private void submit(Certification_SQ_Activity form) throws Exception {
        // Idles the main looper for 300 ms after the tap so delayed work from the submit button
        // runs before the caller checks toasts or finishing.
        tap(form.findViewById(R.id.certification_SQ_btn));
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    @Test
    public void realNameNeedsTheDrawnCaptchaAndTheSentSmsCodeAndShowsInTheResult() throws Exception {
        HomePageActivity home = login();
        final String token = pref(SP_String.TOKEN);
        home.findViewById(R.id.homepage_tab_my).performClick();
        home.findViewById(R.id.my_realname).performClick();
        final Certification_Positive_Activity photos = next(home, Certification_Positive_Activity.class);
        // A small image is written to a temp file and returned as the picked photo for both sides.
        File photo = File.createTempFile("idcard", ".jpg");
        Files.write(photo.toPath(), java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4pqEBAALOARf5nI0cAAAAAElFTkSuQmCC"));
        for (int view : new int[]{R.id.certification_positive_front, R.id.certification_positive_back}) {
            photos.findViewById(view).performClick();
            final ImageView image = (ImageView) photos.findViewById(view);
            // The current drawable is kept so the wait can tell when the picked photo replaces it;
            // the loop handles the front and then the back.
            final Object placeholder = image.getDrawable();
            answer(photos, startedForResult(photos), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            waitFor(() -> image.getDrawable() != placeholder);
        }
        tap(photos.findViewById(R.id.certification_positive_next));
        ShadowActivity.IntentForResult started = startedForResult(photos);
        Intent next = started.intent;
        // Next starts the form for a result, carrying the front photo's address on the stub
        // server, files/1.jpg under APIs.BASE.
        assertEquals(APIs.BASE + "files/1.jpg", next.getStringExtra("frontUrl"));
        ActivityController<Certification_SQ_Activity> controller = Robolectric.buildActivity(Certification_SQ_Activity.class, next).setup();
        final Certification_SQ_Activity form = controller.get();
        // The captcha exists once the form has loaded, kept by the server under the user's token.
        waitFor(() -> server.captchas.containsKey(token));
        String captcha = server.captchas.get(token);

        // Chooses a code that always differs from the real one, so the SMS request is refused with
        // the wrong-captcha toast; the real code then gets the SMS sent.
        type(form, R.id.certification_SQ_tu_yan, captcha.equals("0000") ? "1111" : "0000");
        tap(form.findViewById(R.id.certification_SQ_duan_btn));
        waitFor(() -> "请输入正确的图形验证码".equals(ShadowToast.getTextOfLatestToast()));
        type(form, R.id.certification_SQ_tu_yan, captcha);
        tap(form.findViewById(R.id.certification_SQ_duan_btn));
        waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));

        type(form, R.id.certification_SQ_name, "张三");
        type(form, R.id.certification_SQ_shenfenzheng, "110105194912310021");
        type(form, R.id.certification_SQ_duan, server.smsCodes.get(token));
        // The first ID number fails the form's check with the wrong-ID toast; the second passes
        // and the accepted submit finishes the form.
        submit(form);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.certification_SQ_shenfenzheng, "11010519491231002X");
        submit(form);
        waitFor(() -> form.isFinishing());
        // The form's result code is passed back to the photo screen, which then finishes too.
        answer(photos, started, shadowOf(form).getResultCode(), null);
        assertTrue(photos.isFinishing());

        // A new result screen shows the pending-review text for the submitted request.
        final RenzhengjieguoActivity result = Robolectric.buildActivity(RenzhengjieguoActivity.class).setup().get();
        final TextView reason = (TextView) result.findViewById(R.id.advp_r_content);
        waitFor(() -> reason.getText().toString().equals("您的实名认证申请已提交，正在审核"));
        // After logging in again the RENZHENG preference is "1" and the real-name entry starts the
        // result screen instead.
        HomePageActivity again = login();
        assertEquals("1", pref(SP_String.RENZHENG));
        again.findViewById(R.id.my_realname).performClick();
        assertEquals(RenzhengjieguoActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // For an already certified account the entry only shows the already-certified toast;
        // comparing the queued intent before and after by reference shows nothing new was started.
        HomePageActivity certified = login("13800000002", "abc12345");
        Intent before = shadowOf(certified).peekNextStartedActivity();
        certified.findViewById(R.id.my_realname).performClick();
        assertEquals("已实名认证", ShadowToast.getTextOfLatestToast());
        assertTrue(before == shadowOf(certified).peekNextStartedActivity());

        // With the info call failing and a null message, the toast shows the text "null".
        stubserver.Canned.answer(server, "getUserRealNameInfo", "{\"code\":\"4000\",\"message\":null}");
        Robolectric.buildActivity(RenzhengjieguoActivity.class).setup();
        waitFor(() -> "null".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deliveryPageLoadsWithPhoneAndTokenAndAnAlipayCallEndsUnpaid() throws Exception {
        login();
        Delivery_Pic_Activity delivery = Robolectric.buildActivity(Delivery_Pic_Activity.class,
                new Intent().putExtra("type", "个人中心")).setup().get();
        final WebView web = (WebView) delivery.findViewById(R.id.delivery_WebView);
        // The page URL comes from APIs.delivery with the user's phone and token, and mixed content
        // is never allowed on this web view.
        assertEquals(APIs.delivery("13800000001", pref(SP_String.TOKEN)), shadowOf(web).getLastLoadedUrl());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent no
        // activity can handle, so the scheme link ends in the install-the-payment-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=1");
        assertEquals("请先安装支付应用", ShadowToast.getTextOfLatestToast());
        Object bridge = shadowOf(web).getJavascriptInterface("android_Delivery");
        // The bridge method is looked up by name and made accessible so it can be called by
        // reflection; the page is then told the outcome through a javascript: URL passing 0.
        java.lang.reflect.Method alipay = bridge.getClass().getMethod("android_Delivery_alipay", String.class);
        alipay.setAccessible(true);
        alipay.invoke(bridge, "DELIVERY-FEE-1001");
        waitFor(() -> "javascript:appAlipayCallHell(0)".equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void aPushedDeliveryMessageBecomesANotificationThatOpensItsPage() throws Exception {
        login();
        // Logging in starts MessageService; the test creates that service from the started intent
        // so it handles the pushes below.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MessageService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(MessageService.class, service).create();
        String url = APIs.BASE + "web/delivery?order=7";
        // A msgType 3 message with a url gives a notification whose content intent opens
        // Delivery_Pic_Activity, and the page appends the user name and token to that url.
        assertTrue(JPushInterface.push("1001", "您的提货单已发货", "{\"msgType\":3,\"url\":\"" + url + "\"}"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Delivery_Pic_Activity.class.getName(), open.getComponent().getClassName());
        ActivityController<Delivery_Pic_Activity> page = Robolectric.buildActivity(Delivery_Pic_Activity.class, open).setup();
        WebView web = (WebView) page.get().findViewById(R.id.delivery_WebView);
        assertEquals(url + "&userName=13800000001&token=" + pref(SP_String.TOKEN), shadowOf(web).getLastLoadedUrl());

        String second = APIs.BASE + "web/delivery?order=8";
        JPushInterface.push("1001", "您的提货单已签收", "{\"msgType\":3,\"url\":\"" + second + "\"}");
        // The second message's notification, looked up by id 2, goes to the open page through
        // newIntent, and the same web view reloads with the new url.
        page.newIntent(shadowOf(shadowOf(manager).getNotification(2).contentIntent).getSavedIntent());
        assertEquals(second + "&userName=13800000001&token=" + pref(SP_String.TOKEN), shadowOf(web).getLastLoadedUrl());
        // A msgType 1 message still makes a notification, id 3, but with no content intent.
        JPushInterface.push("1001", "您的藏品已出库", "{\"msgType\":1}");
        assertEquals(null, shadowOf(manager).getNotification(3).contentIntent);
    }
}
