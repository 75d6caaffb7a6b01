/*
 * Checks that the pay pages, their help page, the completed-payment page, the trade records and
 * the invitation page load their web pages with the signed-in user's session. It also checks how
 * links and the back key inside them behave. Two helpers locate the page: web() searches a
 * screen's view tree for its WebView, and page() reads the URL that view last loaded. Pages sent
 * by POST are seen through PostingWebView, a shadow that two tests install with @Config. It
 * records the URL and the body passed to postUrl. setUp starts the local server, scripts the
 * broker settings answer, and signs in, so URLs can be checked for session s-1 and uid u-1.
 */
package com.velverio.market.module.personal.activity;

import static com.velverio.market.module.personal.PersonalTestSupport.finished;
import static com.velverio.market.module.personal.PersonalTestSupport.next;
import static com.velverio.market.module.personal.PersonalTestSupport.signIn;
import static com.velverio.market.module.personal.PersonalTestSupport.started;
import static com.velverio.market.module.personal.PersonalTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.home.ui.Level2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import standin.StandInServer;

/**
 * The paid services and the pages around them, all web pages of the pay server: the services,
 * their help, a completed payment; and the invitation page. Paying is the pay
 * server's, not the app's: the app only opens its pages with the user's session.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicePagesJobsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        // This broker's build asks for the broker's settings at start (AppInit); unanswered, it tells of a network fault.
        server.answer("/jybapp/ConfigService/GetBrokerConfig", "{\"result\":1}");
        MarketApplication.flag_is_app_restart = 0;
        started();
        // The session and uid values the tests look for in the URLs, s-1 and u-1, are the ones
        // this sign-in leaves.
        signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        finished();
    }

    /** A WebView that keeps what a page posts (Robolectric's keeps only what it loads). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Both fields stay null until the page calls postUrl, and each later post overwrites them.
         */
        String postedUrl;
        String postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // The posted bytes are decoded as UTF-8 so the tests can compare the form body as a
            // plain string, for example "PageIndex=1&PageSize=10".
            postedData = new String(postData, StandardCharsets.UTF_8);
        }
    }

    /**
     * A depth-first search that returns the first WebView in child order. It returns null if the
     * tree has none.
     */
    private static WebView web(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = web(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String page(Activity screen) {
        WebView view = web(screen.getWindow().getDecorView());
        assertNotNull(view);
        // The shadow's last loaded URL is preferred, and the view's own URL is the fallback when
        // nothing was loaded through it.
        String url = shadowOf(view).getLastLoadedUrl();
        return url != null ? url : view.getUrl();
    }

    @Test
    public void theValueAddedServicesOpenTheirPageWithTheUsersSession() {
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, new Intent()).setup().get();
        tap(personal, R.id.rlHQFW);
        MyAddValueServiceActivity services = next(personal, MyAddValueServiceActivity.class);

        String url = page(services);
        // The URL is passed as the failure message, so a failed check shows which address was
        // actually loaded.
        assertTrue(url, url.contains("/Order/Service?") && url.contains("session=s-1") && url.contains("uid=u-1"));
        tap(services, R.id.help_icon);
        PayHelpActivity help = next(services, PayHelpActivity.class);
        assertTrue(page(help).contains("/OtherInterface/Helper?"));
    }

    @Test
    public void aCompletedPaymentWithoutAnOrderNumberTellsTheUser() {
        // With no extras in the intent there is no order number, and the screen tells the user so
        // with a toast.
        Robolectric.buildActivity(PayCompleteActivity.class, new Intent()).setup().get();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("order number"));
    }

    @Test
    @Config(shadows = PostingWebView.class)
    public void aCompletedPaymentsLinkOpensTheServicesAndBackWalksItsPages() {
        ActivityController<PayCompleteActivity> screen = Robolectric.buildActivity(PayCompleteActivity.class, new Intent().putExtra("outsn", "A1")).setup();
        PayCompleteActivity done = screen.get();
        WebView view = web(done.getWindow().getDecorView());
        // Shadow.extract returns a PostingWebView only because this test's @Config installs that
        // shadow for WebView.
        PostingWebView posted = Shadow.extract(view);
        // The outsn extra "A1" comes back as the form body, "OrderSN=A1&succeed=true".
        assertEquals("OrderSN=A1&succeed=true", posted.postedData);

        assertTrue(posted.getWebViewClient().shouldOverrideUrlLoading(view, "meltero://ShowStockDetail?{}"));
        next(done, MyAddValueServiceActivity.class);

        // the page goes on to another within the screen
        posted.pushEntryToHistory("http://127.0.0.1:18090/Pay/Complete");
        posted.pushEntryToHistory("http://127.0.0.1:18090/Goods/Home");
        // Down then up is the full key press the screen reacts to. Exactly one goBack is then
        // expected, and the screen stays open.
        done.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        done.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, posted.getGoBackInvocations());
        assertFalse(done.isFinishing());
        // This test holds its own controller, so it closes the screen itself.
        screen.pause().stop().destroy();
    }

    @Test
    public void theInvitationPageIsOpenedWithTheUsersSession() {
        // intentMe starts the page through the application context, so the started intent is taken
        // from the application's shadow, not from an activity.
        ShareAndGiveLevel2Activity.intentMe("http://127.0.0.1:18090/invite", RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShareAndGiveLevel2Activity invite = Robolectric.buildActivity(ShareAndGiveLevel2Activity.class, intent).setup().get();
        String url = page(invite);
        assertTrue(url, url.startsWith("http://127.0.0.1:18090/invite?") && url.contains("session=s-1"));
    }

    @Test
    @Config(shadows = PostingWebView.class)
    public void theTradeRecordsArePostedWithTheUsersSessionAndTheirLevel2LinkOpensLevel2() {
        TradeRecordActiviy records = Robolectric.buildActivity(TradeRecordActiviy.class, new Intent()).setup().get();
        WebView view = web(records.getWindow().getDecorView());
        PostingWebView posted = Shadow.extract(view);
        // The URL carries the session, the uid and from=2, while paging goes in the POST body
        // checked next.
        assertTrue(posted.postedUrl, posted.postedUrl.startsWith("http://127.0.0.1:18090/Order/Records?")
                && posted.postedUrl.contains("session=s-1") && posted.postedUrl.contains("uid=u-1") && posted.postedUrl.contains("from=2"));
        assertEquals("PageIndex=1&PageSize=10", posted.postedData);

        // A ShowStockDetail link whose JSON names a url is handled by the app and opens
        // Level2Activity.
        assertTrue(posted.getWebViewClient().shouldOverrideUrlLoading(view, "meltero://ShowStockDetail?{%22url%22:%22/Goods/Home%22}"));
        next(records, Level2Activity.class);
    }
}
