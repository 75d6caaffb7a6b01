package com.velverio.market.module.stockselection.activity;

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
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Stock picking: the subjects (themes) of the day and the classics, a subject with its stocks and comments, a label's stocks. */
@RunWith(RobolectricTestRunner.class)
public class StockSelectionJobsTest {
    private static final String SUBJECTS = "/jybapp/SubjectService/GetStockSubjects";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        MarketApplication.flag_is_app_restart = 0;
        started();
    }

    @After
    public void tearDown() throws Exception {
        settle();
        server.stop();
        finished();
    }

    private static String subject(String serialno, String name, String type) {
        return "{\"serialno\":\"" + serialno + "\",\"name\":\"" + name + "\",\"type\":\"" + type + "\",\"stockcount\":1,"
                + "\"stocks\":[{\"code\":\"E00700\",\"name\":\"Tencent\",\"xj\":300.5,\"zdf\":1.2}],"
                + "\"labels\":[{\"serialno\":\"L1\",\"id\":1,\"name\":\"AI\"}]}";
    }

    private static String page(String... subjects) {
        return "{\"result\":1,\"pagecount\":1,\"data\":[" + String.join(",", subjects) + "]}";
    }

    private static boolean shows(Activity screen, String text) {
        for (String shown : texts(screen.getWindow().getDecorView())) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theStockPickingPageListsTheClassicsAndOpensTheRecommendedSubjects() throws Exception {
        server.answer(SUBJECTS, page(subject("S1", "Banks", "classic"), subject("S2", "Chips", "recommend")));
        StockSelectionActivity screen = Robolectric.buildActivity(StockSelectionActivity.class, new Intent()).setup().get();

        await(() -> shows(screen, "Banks"));
        assertTrue(request(server, SUBJECTS).contains("classic|recommend"));
        tap(screen, R.id.rl_recomment_tab_one);
        SubjectActivity subject = next(screen, SubjectActivity.class);
        assertEquals("Chips", ((SubjectInList) subject.getIntent().getSerializableExtra("SubjectInList")).m_name);
    }

    @Test
    public void moreClassicsArePagedAndOpenTheirSubject() throws Exception {
        server.answer(SUBJECTS, page(subject("S1", "Banks", "classic")));
        ClassicMoreActivity screen = Robolectric.buildActivity(ClassicMoreActivity.class, new Intent()).setup().get();

        await(() -> shows(screen, "Banks"));
        assertTrue(request(server, SUBJECTS).contains("classic"));
        ListView list = firstList(screen);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        next(screen, SubjectActivity.class);
    }

    @Test
    public void moreRecommendedSubjectsAreListed() throws Exception {
        server.answer(SUBJECTS, page(subject("S2", "Chips", "recommend")));
        RecommentMoreActivity screen = Robolectric.buildActivity(RecommentMoreActivity.class, new Intent()).setup().get();

        await(() -> shows(screen, "Chips"));
        assertTrue(request(server, SUBJECTS).contains("recommend"));
    }

    @Test
    public void aSubjectShowsItsStocksAndCommentsAndIsCollected() throws Exception {
        signIn(RuntimeEnvironment.getApplication());
        server.answer("/jybapp/SubjectService/GetStockSubject", "{\"result\":1,\"data\":" + subject("S2", "Chips", "recommend")
                .replace("\"name\":\"Chips\"", "\"name\":\"Chips\",\"desc\":\"Chip makers\",\"ptime\":\"2024-05-06\"") + "}");
        server.answer("/jybapp/SubjectService/QueryCommentList", "{\"result\":1,\"data\":{\"page\":1,\"total\":1,\"list\":["
                + "{\"mid\":\"m1\",\"dstr\":\"Good pick\",\"likes\":3,\"unm\":\"Bob\",\"time\":\"2024-05-06 10:00:00\",\"uid\":\"u-2\"}]}}");
        server.answer("/jybapp/SubjectService/GetMySubjects", "{\"result\":1,\"data\":[]}");
        server.answer("/jybapp/SubjectService/FavorSubject", "{\"result\":1}");
        SubjectInList chips = new SubjectInList();
        chips.m_serialno = "S2";
        SubjectActivity screen = Robolectric.buildActivity(SubjectActivity.class, new Intent().putExtra("SubjectInList", chips)).setup().get();

        await(() -> shows(screen, "Chip makers") && shows(screen, "Tencent") && shows(screen, "Good pick"));
        tap(screen, R.id.rb_selectionstock_subject_collect);
        assertTrue(request(server, "/jybapp/SubjectService/FavorSubject").contains("S2"));
    }

    @Test
    public void aLabelListsItsStocks() throws Exception {
        server.answer("/jybapp/StockService/GetStockLabel", "{\"result\":1,\"data\":{\"name\":\"AI\",\"desc\":\"Thinking machines\",\"serialno\":\"L1\","
                + "\"stocks\":[{\"code\":\"E00700\",\"name\":\"Tencent\",\"xj\":300.5,\"zdf\":1.2}]}}");
        Intent intent = new Intent().putExtra("serialno", "L1").putExtra("titile", "AI");
        StockslabelActivity screen = Robolectric.buildActivity(StockslabelActivity.class, intent).setup().get();

        await(() -> shows(screen, "Tencent"));
        assertTrue(request(server, "/jybapp/StockService/GetStockLabel").contains("L1"));
    }

    @Test
    public void aLabelWithoutStocksSaysThatItHasNone() throws Exception {
        server.answer("/jybapp/StockService/GetStockLabel", "{\"result\":1,\"data\":{\"name\":\"AI\",\"desc\":\"Thinking machines\",\"serialno\":\"L1\"}}");
        Intent intent = new Intent().putExtra("serialno", "L1").putExtra("titile", "AI");
        StockslabelActivity screen = Robolectric.buildActivity(StockslabelActivity.class, intent).setup().get();

        await(() -> shows(screen, screen.getString(R.string.base_load_data_no_data4)));
    }

    @Test
    public void aCommentIsPostedOnTheSubject() throws Exception {
        signIn(RuntimeEnvironment.getApplication());
        server.answer("/jybapp/SubjectService/PostComment", "{\"result\":1,\"time\":\"2024-05-06 10:00:00\",\"mid\":\"m9\"}");
        Intent intent = new Intent().putExtra("code", "S2");
        SubjectCommentActivity screen = Robolectric.buildActivity(SubjectCommentActivity.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.et_subject_comment_input)).setText("Nice");
        tap(screen, R.id.tv_subject_comment_send);
        String posted = request(server, "/jybapp/SubjectService/PostComment");
        assertTrue(posted, posted.contains("S2") && posted.contains("Nice"));
        await(screen::isFinishing);
    }

    private static ListView firstList(Activity screen) {
        return find(screen.getWindow().getDecorView());
    }

    private static ListView find(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
