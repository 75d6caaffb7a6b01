package com.velverio.market.module.personal.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static com.velverio.market.module.personal.PersonalTestSupport.finished;
import static com.velverio.market.module.personal.PersonalTestSupport.request;
import static com.velverio.market.module.personal.PersonalTestSupport.signIn;
import static com.velverio.market.module.personal.PersonalTestSupport.started;
import static com.velverio.market.module.personal.PersonalTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.personal.logic.PriceAlert2Logic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The user's price alerts: the stocks of the watch list that have one, and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class PriceAlertJobsTest {
    private StandInServer server;
    /**
     * Every controller opened by show, in opening order; tearDown destroys each one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        MarketApplication.flag_is_app_restart = 0;
        started();
        signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Each screen is paused, stopped and destroyed before the server stops.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
        // The alert lists are a static singleton that outlives the test.
        PriceAlert2Logic.getInstance(RuntimeEnvironment.getApplication()).beans.clear();
        // myStock is emptied as well as beans, so the next test starts with both lists empty.
        PriceAlert2Logic.getInstance(RuntimeEnvironment.getApplication()).myStock.clear();
        finished();
    }

    /**
     * Builds the activity through setup, records its controller for tearDown and returns the
     * resumed activity.
     */
    private <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    @Test
    public void theAlertedStocksOfTheWatchListAreListedAndDeletedInTheEditor() throws Exception {
        // Two watch-list stocks, both priced, but the tips list names only E00700, so only that
        // stock must appear, with the enabled label.
        server.answer("/jybapp/stockpicks/list", "{\"result\":1,\"data\":{\"groups\":[{\"info\":{\"id\":1,\"name\":\"all\"},"
                        + "\"list\":[{\"code\":\"E00700\"},{\"code\":\"E00005\"}]}]}}")
                .answer("/jybapp/price/stockpicks", "{\"result\":1,\"data\":{\"list\":[{\"code\":\"E00700\",\"name\":\"腾讯控股\",\"xj\":300.2,\"zdf\":3.5},"
                        + "{\"code\":\"E00005\",\"name\":\"汇丰控股\",\"xj\":60.1,\"zdf\":-1.2}]}}")
                .answer("/jybapp/tips/list", "{\"result\":1,\"data\":{\"list\":[\"E00700\"]}}")
                .answer("/jybapp/tips/delete", "{\"result\":1}");
        PersonSetPriceAlertActivity alerts = show(PersonSetPriceAlertActivity.class, new Intent());
        View root = alerts.getWindow().getDecorView();

        await(() -> texts(root).contains("腾讯控股"));
        assertTrue(texts(root).contains(alerts.getString(R.string.yi_kai_qi)));
        assertFalse(texts(root).contains("汇丰控股"));
        // Prices are still requested for both watch-list codes; the list narrows to alerted stocks
        // only after they arrive.
        assertTrue(request(server, "/jybapp/price/stockpicks").contains("E00005"));
        assertTrue(alerts.findViewById(R.id.tv_edit).isEnabled());

        tap(alerts, R.id.tv_edit);
        // Robolectric records the editor's start instead of launching it, so the intent is taken
        // from the shadow and the editor is built from it by hand.
        ShadowActivity.IntentForResult edit = shadowOf(alerts).getNextStartedActivityForResult();
        assertEquals(PersonEditPriceListActivity.class.getName(), edit.intent.getComponent().getClassName());
        PersonEditPriceListActivity editor = show(PersonEditPriceListActivity.class, edit.intent);
        View editRoot = editor.getWindow().getDecorView();
        assertTrue(texts(editRoot).contains("腾讯控股"));
        tap(editor, R.id.select_all);
        // One alerted stock selected by select-all gives a count of (1) on the delete label.
        assertEquals(editor.getString(R.string.base_delete) + "(1)", ((TextView) editor.findViewById(R.id.text_delete)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // a tap's debounce lets the next one through
        tap(editor, R.id.delete_all);

        assertTrue(request(server, "/jybapp/tips/delete").contains("E00700"));
        await(() -> editor.getString(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(editRoot).contains("腾讯控股"));
        // The bottom bar is hidden once the editor's list is empty.
        assertEquals(View.GONE, editor.findViewById(R.id.bottom_ll).getVisibility());
        // Delivers RESULT_OK back to the alert list as returning from the editor would; after that
        // the list no longer shows the deleted stock.
        shadowOf(alerts).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertFalse(texts(root).contains("腾讯控股"));
    }

    @Test
    public void rowsTickedOnAnEarlierVisitToTheEditorAreNotDeleted() throws Exception {
        server.answer("/jybapp/stockpicks/list", "{\"result\":1,\"data\":{\"groups\":[{\"info\":{\"id\":1,\"name\":\"all\"},"
                        + "\"list\":[{\"code\":\"E00700\"},{\"code\":\"E00005\"}]}]}}")
                .answer("/jybapp/price/stockpicks", "{\"result\":1,\"data\":{\"list\":[{\"code\":\"E00700\",\"name\":\"腾讯控股\",\"xj\":300.2,\"zdf\":3.5},"
                        + "{\"code\":\"E00005\",\"name\":\"汇丰控股\",\"xj\":60.1,\"zdf\":-1.2}]}}")
                .answer("/jybapp/tips/list", "{\"result\":1,\"data\":{\"list\":[\"E00700\",\"E00005\"]}}")
                .answer("/jybapp/tips/delete", "{\"result\":1}");
        PersonSetPriceAlertActivity alerts = show(PersonSetPriceAlertActivity.class, new Intent());
        await(() -> texts(alerts.getWindow().getDecorView()).contains("汇丰控股"));

        // ticks a row, then leaves the editor without deleting
        PersonEditPriceListActivity first = show(PersonEditPriceListActivity.class, new Intent());
        tick(first, "腾讯控股");
        shadowOf(Looper.getMainLooper()).idle();
        tap(first, R.id.ibtn_back);

        // A new editor instance whose label shows no count, so the tick made on the earlier visit
        // was not carried over.
        PersonEditPriceListActivity editor = show(PersonEditPriceListActivity.class, new Intent());
        assertEquals(editor.getString(R.string.base_delete), ((TextView) editor.findViewById(R.id.text_delete)).getText().toString());
        tick(editor, "汇丰控股");
        assertEquals(editor.getString(R.string.base_delete) + "(1)", ((TextView) editor.findViewById(R.id.text_delete)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        tap(editor, R.id.delete_all);

        String sent = request(server, "/jybapp/tips/delete");
        // Only the stock ticked on this visit is sent for deletion.
        assertTrue(sent, sent.contains("E00005") && !sent.contains("E00700"));
        await(() -> editor.getString(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast()));
        // The stock ticked on the earlier visit stays in the editor.
        assertTrue(texts(editor.getWindow().getDecorView()).contains("腾讯控股"));
    }

    /** Taps the editor's row of that stock, laid out in its list. */
    private static void tick(PersonEditPriceListActivity editor, String name) {
        ListView list = editor.findViewById(R.id.list_delete);
        // Runs pending work so the list has laid out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(name)) {
                assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
                // A child index counts from the first visible row, so it is offset to get the
                // adapter position; if the list starts at 0, the third child is position 2.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Fails when no laid-out row carries the name.
        throw new AssertionError("no row of " + name);
    }
}
