package com.velverio.market.module.personal.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static com.velverio.market.module.personal.PersonalTestSupport.finished;
import static com.velverio.market.module.personal.PersonalTestSupport.next;
import static com.velverio.market.module.personal.PersonalTestSupport.request;
import static com.velverio.market.module.personal.PersonalTestSupport.settle;
import static com.velverio.market.module.personal.PersonalTestSupport.signIn;
import static com.velverio.market.module.personal.PersonalTestSupport.started;
import static com.velverio.market.module.personal.PersonalTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The personal tab of a signed-in user: who they are, their nickname, feedback, their opinions and collections, activities. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {
    /**
     * Started in setUp and stopped in tearDown, so each test works against the server instance it
     * queued its answers on.
     */
    private StandInServer server;
    private Context app;
    /**
     * Built and taken through setup only after sign-in and the stored nickname, so its first
     * layout already reads the signed-in user.
     */
    private PersonalActivity personal;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        // A static flag survives between tests in the same process, so it is set back to 0 before
        // any screen is built.
        MarketApplication.flag_is_app_restart = 0;
        app = RuntimeEnvironment.getApplication();
        started();
        signIn(app);
        // Stored before the activity is built so the name is on screen from the first layout; the
        // name test and the nickname test both depend on it.
        JYB_User.getInstance(app).setString("u_unn", "Amy");
        personal = Robolectric.buildActivity(PersonalActivity.class, new Intent()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        finished();
    }

    /**
     * Walks every text that texts collects under the window's decor view and matches by substring,
     * so a label with extra words around the wanted text still counts; returns false when nothing
     * matches, including a screen with no text at all.
     */
    private static boolean shows(Activity screen, String text) {
        for (String shown : texts(screen.getWindow().getDecorView())) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void thePersonalTabShowsTheUsersNameAndId() {
        assertTrue(shows(personal, "Amy"));
        // The id label must be the resource prefix followed directly by u-1, with no space or
        // separator between them.
        assertEquals(app.getString(R.string.jiao_yi_bao_hao) + "u-1", ((TextView) personal.findViewById(R.id.tv_jybid)).getText().toString());
    }

    /** In the graphics of the start command, where BitmapFactory reads the file through the JDK's java.io. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSignedInUserWithASavedAvatarOpensThePersonalPageWithIt() {
        // Saved before a second personal activity is built, so that activity finds the bitmap
        // while it is created; reading back a width of 8 from the avatar view shows this saved
        // image reached it.
        AccountUtils.saveUserBitmap(app, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ActivityController<PersonalActivity> page = Robolectric.buildActivity(PersonalActivity.class, new Intent()).setup();
        assertEquals(8, ((BitmapDrawable) ((ImageView) page.get().findViewById(R.id.iv_userpic)).getDrawable()).getBitmap().getWidth());
        // Takes the extra activity down to destroy so it does not stay alive after the test.
        page.pause().stop().destroy();
    }

    @Test
    public void aNicknameIsCheckedThenChanged() throws Exception {
        // Queued before navigating, so the answer is already waiting when the confirm tap sends
        // the change.
        server.answer("/jybapp/user-settings/ch-nickname", "{\"result\":1}");
        tap(personal, R.id.rl_user);
        PersonDataActivity data = next(personal, PersonDataActivity.class);
        tap(data, R.id.rl_nc);
        NickActivity nick = next(data, NickActivity.class);

        EditText name = nick.findViewById(R.id.et_nick);
        // A value the screen rejects: the confirm tap must raise the nickname-rules toast instead
        // of closing.
        name.setText("abcdefghijk一二三四五");
        tap(nick, R.id.ib_confim);
        assertEquals(app.getString(R.string.ni_cheng_rules), ShadowToast.getTextOfLatestToast());
        name.setText("Amy Lee");
        tap(nick, R.id.ib_confim);
        String sent = request(server, "/jybapp/user-settings/ch-nickname");
        // The sent request is passed as the assertion message so a failure prints what actually
        // went out.
        assertTrue(sent, sent.contains("Amy Lee") && sent.contains("Amy"));
        // await polls until isFinishing turns true, which happens only after the answer to the
        // change has been handled.
        await(nick::isFinishing);
    }

    @Test
    public void feedbackIsSentWithTheContact() throws Exception {
        server.answer("/jybapp/other/feedback", "{\"result\":1}");
        tap(personal, R.id.tv_feedback);
        FeedBackActivity_Mike feedback = next(personal, FeedBackActivity_Mike.class);

        ((EditText) feedback.findViewById(R.id.et_input)).setText("The quotes are late in the morning.");
        ((EditText) feedback.findViewById(R.id.et_input_contact)).setText("amy@mail.example");
        tap(feedback, R.id.bt_next);
        String sent = request(server, "/jybapp/other/feedback");
        // The form fields arrive percent-encoded, with spaces as %20 and the at sign as %40, so
        // any change in how the body is encoded breaks these matches.
        assertTrue(sent, sent.contains("text=The%20quotes%20are%20late%20in%20the%20morning.") && sent.contains("contact=amy%40mail.example"));
        await(feedback::isFinishing);
        assertEquals(app.getString(R.string.submit_advice_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackNeedsTenCharacters() {
        tap(personal, R.id.tv_feedback);
        FeedBackActivity_Mike feedback = next(personal, FeedBackActivity_Mike.class);
        ((EditText) feedback.findViewById(R.id.et_input)).setText("Too short");
        // "Too short" is nine characters, one below the ten the test name gives as the minimum, so
        // the send button must stay disabled.
        assertFalse(feedback.findViewById(R.id.bt_next).isEnabled());
    }

    @Test
    public void feedbackIsSentAfterTheScreenIsRecreated() throws Exception {
        server.answer("/jybapp/other/feedback", "{\"result\":1}");
        ActivityController<FeedBackActivity_Mike> screen = Robolectric.buildActivity(FeedBackActivity_Mike.class, new Intent()).setup();
        // recreate destroys and rebuilds the activity as a configuration change would; get then
        // returns the new instance, so the rest of the test works on the rebuilt screen.
        screen.recreate();
        FeedBackActivity_Mike feedback = screen.get();

        ((EditText) feedback.findViewById(R.id.et_input)).setText("The quotes are late in the morning.");
        View send = feedback.findViewById(R.id.bt_next);
        // A non-zero size shows the rebuilt layout was measured and laid out, so the tap below
        // lands on a real on-screen button.
        assertTrue(send.getWidth() > 0 && send.getHeight() > 0);
        tap(feedback, R.id.bt_next);
        assertTrue(request(server, "/jybapp/other/feedback").contains("text=The%20quotes%20are%20late%20in%20the%20morning."));
        await(feedback::isFinishing);
        screen.pause().stop().destroy();
    }

    @Test
    public void theCollectionsListTheUsersNewsAndSubjects() throws Exception {
        // Both answers are queued up front because each collection page fetches its own list once
        // it opens.
        server.answer("/jybapp/news/get_favorites", "{\"result\":1,\"data\":[{\"nid\":\"n1\",\"title\":\"Rates are cut\",\"time\":\"2024-05-06 10:00:00\"}]}");
        server.answer("/jybapp/SubjectService/GetMySubjects", "{\"result\":1,\"pagecount\":1,\"data\":[{\"serialno\":\"S2\",\"name\":\"Chips\","
                + "\"type\":\"recommend\",\"stocks\":[],\"labels\":[]}]}");
        tap(personal, R.id.tv_collection);
        CollectionActivity collections = next(personal, CollectionActivity.class);

        tap(collections, R.id.tv_news_collection);
        NewsCollectionActivity news = next(collections, NewsCollectionActivity.class);
        await(() -> shows(news, "Rates are cut"));
        // The second tap is again made on the collections screen, not on the news page, so next
        // returns the activity that screen starts next.
        tap(collections, R.id.tv_subject_collection);
        SubjectCollectionActivity subjects = next(collections, SubjectCollectionActivity.class);
        await(() -> shows(subjects, "Chips"));
    }

    @Test
    public void theUsersOpinionsAreListed() throws Exception {
        server.answer("/jybapp/StockDiscussService/QueryDiscussList", "{\"result\":1,\"data\":{\"page\":1,\"total_num\":1,\"list\":["
                + "{\"code\":\"E00700\",\"sub_type\":\"stock\",\"sub_name\":\"Tencent\",\"uid\":\"u-1\",\"unm\":\"Amy\",\"time\":\"2024-05-06 10:00:00\","
                + "\"mid\":\"m1\",\"dstr\":\"Buying more\"}]}}");
        tap(personal, R.id.tv_my_opinion);
        MyPointActivity points = next(personal, MyPointActivity.class);
        await(() -> shows(points, "Buying more"));
    }

    @Test
    public void anOpinionDeletedWhileThePageIsAwayIsGoneOnReturn() throws Exception {
        server.answer("/jybapp/StockDiscussService/QueryDiscussList", "{\"result\":1,\"data\":{\"page\":1,\"total_num\":1,\"list\":["
                + "{\"code\":\"E00700\",\"sub_type\":\"stock\",\"sub_name\":\"Tencent\",\"uid\":\"u-1\",\"unm\":\"Amy\",\"time\":\"2024-05-06 10:00:00\","
                + "\"mid\":\"m1\",\"dstr\":\"Buying more\"}]}}");
        server.answer("/jybapp/StockDiscussService/DeleteDiscussList", "{\"result\":1}");
        // Built directly rather than through the tab so the test holds the controller and can
        // pause and resume this one screen.
        ActivityController<MyPointActivity> screen = Robolectric.buildActivity(MyPointActivity.class, new Intent()).setup();
        MyPointActivity points = screen.get();
        await(() -> shows(points, "Buying more"));

        ListView list = points.findViewById(android.R.id.list);
        // Child 0 is list position 0 here because the list has not scrolled.
        View row = list.getChildAt(0);
        assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
        // Calls the long-click listener directly with the row, its position and id, as a long
        // press would, to bring up the delete popup.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, list.getItemIdAtPosition(0));
        // Runs the posted work so the popup is shown and laid out before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The delete button lives in the application's latest popup window, outside the activity's
        // view tree.
        View delete = shadowOf(points.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.personal_collection_del);
        assertTrue(delete.getWidth() > 0 && delete.getHeight() > 0);
        delete.performClick();
        // the answer comes while another screen is in front
        screen.pause();
        // request blocks until the delete reaches the server; settle is called while the screen is
        // still paused, so the answer is handled before resume brings it back.
        request(server, "/jybapp/StockDiscussService/DeleteDiscussList");
        settle();
        screen.resume();

        // On return the deleted row must be gone and no dialog left showing.
        assertFalse(shows(points, "Buying more"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        screen.pause().stop().destroy();
    }

    @Test
    public void anOpinionRowReusedForAnImageOpinionOfAnotherKindShowsNothingOfTheFirst() throws Exception {
        // A text opinion with dstr and a second opinion of another sub_type whose dtype is image
        // and whose dstr is empty; the second must not inherit the first's text.
        server.answer("/jybapp/StockDiscussService/QueryDiscussList", "{\"result\":1,\"data\":{\"page\":1,\"total_num\":2,\"list\":["
                + "{\"code\":\"E00700\",\"sub_type\":\"stock\",\"sub_name\":\"Tencent\",\"uid\":\"u-1\",\"unm\":\"Amy\",\"time\":\"2024-05-06 10:00:00\","
                + "\"mid\":\"m1\",\"dtype\":\"text\",\"dstr\":\"Buying more\"},"
                + "{\"code\":\"S3\",\"sub_type\":\"9\",\"sub_name\":\"Clouds\",\"uid\":\"u-1\",\"unm\":\"Amy\",\"time\":\"2024-05-06 09:00:00\","
                + "\"mid\":\"m2\",\"dtype\":\"image\",\"dstr\":\"\"}]}}");
        MyPointActivity points = Robolectric.buildActivity(MyPointActivity.class, new Intent()).setup().get();
        await(() -> shows(points, "Buying more") && shows(points, "Clouds"));

        // As the list does on a scroll: the first opinion's row is bound to the second opinion.
        ListView list = points.findViewById(android.R.id.list);
        ListAdapter rows = list.getAdapter();
        // Unwraps any adapter a ListView puts around the app's own, such as one for header or
        // footer views, so getView is called on the app's adapter.
        while (rows instanceof WrapperListAdapter) {
            rows = ((WrapperListAdapter) rows).getWrappedAdapter();
        }
        // Row 0's view is passed as convertView for position 1, the same reuse a scroll does; the
        // fields the first opinion filled must come back empty for the second.
        View row = rows.getView(1, rows.getView(0, null, list), list);
        assertEquals("Clouds", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_hf1)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_bq)).getText().toString());
    }

    @Test
    public void theActivitiesAreListed() throws Exception {
        server.answer("/jybapp/h5service/activitylist", "{\"result\":1,\"count\":1,\"pageCount\":1,\"data\":[{\"cd\":\"a1\",\"pt\":\"Trading contest\","
                + "\"pd\":\"Win a prize\",\"pp\":\"\",\"url\":\"http://127.0.0.1:18090/a1\",\"ed\":\"2099-01-01\"}]}");
        tap(personal, R.id.rl_active);
        PersonalActiveActivity activities = next(personal, PersonalActiveActivity.class);
        await(() -> shows(activities, "Trading contest"));
    }

    @Test
    public void withNoActivitiesThePageSaysSo() throws Exception {
        // An empty list with count 0, for which the page must show its no-activity text instead of
        // rows.
        server.answer("/jybapp/h5service/activitylist", "{\"result\":1,\"count\":0,\"pageCount\":0,\"data\":[]}");
        tap(personal, R.id.rl_active);
        PersonalActiveActivity activities = next(personal, PersonalActiveActivity.class);
        // Read once outside the lambda so await compares against the same string on every poll.
        String none = app.getString(R.string.no_activity_be_hope);
        await(() -> shows(activities, none));
    }

    @Test
    public void openingAnAccountListsTheBrokers() throws Exception {
        server.answer("/jybapp/Register/list", "{\"result\":1,\"data\":{\"count\":1,\"pageCount\":1,\"list\":["
                + "{\"cn\":\"Harbour Securities\",\"cc\":\"hbs\",\"bd\":\"Open in ten minutes\",\"iu\":0}]}}");
        tap(personal, R.id.tv_open_account);
        OpenAccountActivity open = next(personal, OpenAccountActivity.class);

        await(() -> shows(open, "Harbour Securities"));
        // Read after the broker shows to confirm the page asked for the list; the request's
        // content is not checked.
        request(server, "/jybapp/Register/list");
    }

    /** The page of the pager that it shows: the one laid out at its current item. */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // With no page margin, ViewPager lays page i out at left i times the pager width, so
            // the on-screen page is the child whose left equals the current item times the width;
            // for example, item 1 of a 1080-wide pager is the child at left 1080. Returns null
            // when no child sits there, as before layout.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void eachOpenAccountTabShowsItsMarketsBrokers() throws Exception {
        server.answer("/jybapp/Register/list", "{\"result\":1,\"data\":{\"count\":1,\"pageCount\":1,\"list\":["
                + "{\"cn\":\"Harbour Securities\",\"cc\":\"hbs\",\"bd\":\"Open in ten minutes\",\"iu\":0}]}}");
        tap(personal, R.id.tv_open_account);
        OpenAccountActivity open = next(personal, OpenAccountActivity.class);
        // Waits for the header to be shown before measuring the tabs inside it.
        await(() -> open.findViewById(R.id.rl_t).isShown());
        ViewPager pager = open.findViewById(R.id.vp_openacount);
        View hs = open.findViewById(R.id.tv_hs);
        View mgg = open.findViewById(R.id.tv_mgg);
        // Both tabs must have a size, so the taps below land on laid-out views.
        assertTrue(hs.getWidth() > 0 && hs.getHeight() > 0 && mgg.getWidth() > 0 && mgg.getHeight() > 0);

        tap(open, R.id.tv_hs);
        // Lets the page change and its layout run before reading which page is shown; a null from
        // shownPage would fail here with a NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.personal_openaccount_hs_root, shownPage(pager).getId());
        tap(open, R.id.tv_mgg);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.personal_openaccount_mgg_root, shownPage(pager).getId());
    }

    @Test
    public void aBrokersTagsShowTheirOwnIcons() throws Exception {
        // The tag holds two comma-separated entries; the test expects the first drawn with
        // hk_label in label slot 0 and the second with rong_label in slot 1.
        server.answer("/jybapp/Register/list", "{\"result\":1,\"data\":{\"count\":1,\"pageCount\":1,\"list\":["
                + "{\"cn\":\"Harbour Securities\",\"cc\":\"hbs\",\"bd\":\"Open in ten minutes\",\"iu\":0,\"tag\":\"港股,融\"}]}}");
        tap(personal, R.id.tv_open_account);
        OpenAccountActivity open = next(personal, OpenAccountActivity.class);
        await(() -> shows(open, "Harbour Securities"));
        // Both markets' answers in: the first page may still show the list an earlier opening left.
        settle();

        ImageView hongKong = open.findViewById(R.id.tv_classic_label_0);
        ImageView margin = open.findViewById(R.id.tv_classic_label_1);
        // getCreatedFromResId gives the resource a drawable was loaded from, so the check is on
        // which icon was chosen, not on its pixels.
        assertEquals(R.drawable.hk_label, shadowOf(hongKong.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.rong_label, shadowOf(margin.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSubjectRowReusedForASubjectWithoutStocksShowsNoneOfTheFirstsStocks() throws Exception {
        // The first subject carries one stock with a name and price, and the second has an empty
        // stocks array.
        server.answer("/jybapp/SubjectService/GetMySubjects", "{\"result\":1,\"pagecount\":1,\"data\":["
                + "{\"serialno\":\"S2\",\"name\":\"Chips\",\"type\":\"recommend\",\"stockcount\":1,"
                + "\"stocks\":[{\"code\":\"E00522\",\"name\":\"ASMPT\",\"xj\":80.5,\"zdf\":1.5}],\"labels\":[]},"
                + "{\"serialno\":\"S3\",\"name\":\"Clouds\",\"type\":\"recommend\",\"stocks\":[],\"labels\":[]}]}");
        SubjectCollectionActivity subjects = Robolectric.buildActivity(SubjectCollectionActivity.class, new Intent()).setup().get();
        await(() -> shows(subjects, "ASMPT") && shows(subjects, "Clouds"));

        // As the list does on a scroll: the first subject's row is bound to the second subject.
        ListView list = subjects.findViewById(android.R.id.list);
        ListAdapter rows = list.getAdapter();
        while (rows instanceof WrapperListAdapter) {
            rows = ((WrapperListAdapter) rows).getWrappedAdapter();
        }
        // The same reuse as a scroll: row 0's view is bound again to position 1.
        View row = rows.getView(1, rows.getView(0, null, list), list);
        assertEquals("Clouds", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The first subject's stock name and tv_num2 must be blanked when the reused row shows a
        // subject with no stocks.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_lzg_name)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_num2)).getText().toString());
    }
}
