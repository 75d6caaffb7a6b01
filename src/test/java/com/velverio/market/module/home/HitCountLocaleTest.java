/*
 * Checks that a subject hit count above ten thousand is written with a decimal point on the home
 * tab while the default locale is German. setUp first loads the classes that hold formats, then
 * switches the locale and starts the server. tearDown destroys the tab screen if it is still
 * alive, stops the server and puts the old locale back.
 */
package com.velverio.market.module.home;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;

import android.support.v7.widget.RecyclerView;

import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.view.pullzoom.PullZoomRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Locale;

import standin.StandInServer;

/** Hit counts on a device whose default locale writes a decimal comma. */
@RunWith(RobolectricTestRunner.class)
public class HitCountLocaleTest {
    private StandInServer server;
    private ActivityController<MainTabActivity> tabs;
    /**
     * The default locale from before the test, restored in tearDown so that later test classes
     * don't run under German.
     */
    private Locale locale;

    @Before
    public void setUp() throws Exception {
        locale = Locale.getDefault();
        // These keep static formats made when they are first loaded, with the default locale's symbols: loaded
        // here first, they don't keep the German ones for the test classes after this one.
        for (Class<?> withFormats : List.of(JNumber.class, StockUtil.class, JDate.class)) {
            // Passing true runs each class's static initializers at this point, which fixes their
            // formats before the locale switch below.
            Class.forName(withFormats.getName(), true, withFormats.getClassLoader());
        }
        Locale.setDefault(Locale.GERMANY);
        server = StandInServer.start(null);
        MarketApplication.flag_is_app_restart = 0;
    }

    @After
    public void tearDown() {
        // tabs stays null if the test fails before building the screen.
        if (tabs != null && !tabs.get().isDestroyed()) {
            tabs.pause().stop().destroy();
        }
        server.stop();
        Locale.setDefault(locale);
    }

    @Test
    public void theHomeTabShowsASuggestedSubjectsHitCountAboveTenThousandUnderAGermanLocale() throws Exception {
        String subject = "{\"name\":\"%s\",\"type\":\"recommend\",\"hit\":%d,\"stockcount\":1,"
                + "\"stocks\":[{\"code\":\"E00981\",\"name\":\"SMIC\",\"xj\":20.1,\"zdf\":2.5}],\"labels\":[{\"name\":\"Tech\"}]}";
        // Locale.ROOT writes the numbers in the JSON regardless of the default locale, which is
        // already German at this point.
        server.answer("/jybapp/SubjectService/GetStockSubjects", "{\"result\":1,\"pagecount\":1,\"data\":["
                + String.format(Locale.ROOT, subject, "Chips", 15678) + "," + String.format(Locale.ROOT, subject, "Cars", 5) + "]}");
        tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity screen = tabs.get();
        // A hit count of 15678 is expected as "1.6" followed by the BASE_MILION suffix. It must
        // use a point where the German default would write "1,6".
        String count = "1.6" + LanguageTransferUtils.getInstance().BASE_MILION;

        RecyclerView home = ((PullZoomRecyclerView) screen.findViewById(R.id.recycler_view)).getRecyclerView();
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        await(() -> {
            // The scroll is repeated on every poll, because the item count can grow as answers
            // arrive after the first scroll.
            home.scrollToPosition(home.getAdapter().getItemCount() - 1);
            return texts(home).contains(count);
        });
    }
}
