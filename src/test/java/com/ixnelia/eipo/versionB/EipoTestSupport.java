package com.ixnelia.eipo.versionB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnelia.eipo.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The stand-in server, and the steps by which a test walks from one subscription screen to the next. */
public abstract class EipoTestSupport {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(null);
    }

    /** The screens a test opened; closed after it, so that none of them hears the next test's events. */
    private static final java.util.List<ActivityController<? extends Activity>> opened = new java.util.ArrayList<>();

    @After
    public void stopServer() {
        server.stop();
        for (ActivityController<? extends Activity> screen : opened) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen that finished itself is torn down as far as it goes
            }
        }
        opened.clear();
        resetCounters();
    }

    /** The folders whose counters keep static state (caches, routes, the disclaimer's broker, the re-login dialog). */
    private static final String[] COUNTERS = {"afe", "ayers", "cpy", "css", "fss", "gcs", "gtj", "hsg", "hunds", "hunds2nd",
            "iasia", "infoc", "snp", "ttl", "twogo"};

    /**
     * Puts the counters' statics back as they were before any subscription screen opened (the whole
     * suite runs in one JVM): each DataGlobal's caches empty, no current counter or broker, no route's
     * screen, stock or loading dialog, no disclaimer broker, no re-login dialog.
     */
    private static void resetCounters() {
        for (String folder : COUNTERS) {
            String name = "com.ixnelia.eipo.versionB." + folder + ".%s." + folder.toUpperCase() + "_%s";
            for (java.lang.reflect.Field field : fields(String.format(name, "service", "DataGlobal"))) {
                Object value = ReflectionHelpers.getStaticField(field);
                if (value instanceof java.util.Map) {
                    ((java.util.Map<?, ?>) value).clear();
                } else {
                    ReflectionHelpers.setStaticField(field, ReflectionHelpers.callConstructor(field.getType()));
                }
            }
            for (java.lang.reflect.Field field : fields(String.format(name, "utils", "RouteManager"))) {
                if (field.getName().equals("stockCode")) {
                    ReflectionHelpers.setStaticField(field, "");
                } else if (android.content.Context.class.isAssignableFrom(field.getType()) || Dialog.class.isAssignableFrom(field.getType())) {
                    ReflectionHelpers.setStaticField(field, null);
                }
            }
            for (java.lang.reflect.Field field : fields(String.format(name, "ui", "EipoDisclaimerActivity"))) {
                ReflectionHelpers.setStaticField(field, "");
            }
            for (java.lang.reflect.Field field : fields(String.format(name, "ui", "EipoBaseActivity"))) {
                ReflectionHelpers.setStaticField(field, null);
            }
        }
        com.ixnelia.eipo.versionB.common.utils.EipoConfig.currentCounter = "";
        com.ixnelia.eipo.versionB.common.utils.EipoConfig.currentBrokerKey = "";
        com.ixnelia.eipo.versionB.common.utils.EipoConfig.currentMarketNameKey = "";
    }

    /** The class's static fields that the app changes (none where the class isn't there). */
    private static java.util.List<java.lang.reflect.Field> fields(String className) {
        java.util.List<java.lang.reflect.Field> fields = new java.util.ArrayList<>();
        try {
            for (java.lang.reflect.Field field : Class.forName(className).getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (java.lang.reflect.Modifier.isStatic(modifiers) && !java.lang.reflect.Modifier.isFinal(modifiers)
                        && !field.isSynthetic() && !field.getType().isPrimitive()) {
                    fields.add(field);
                }
            }
        } catch (ClassNotFoundException none) {
            // this counter has no such class
        }
        return fields;
    }

    /** The screen the app is on when the user picks a broker's new-stock subscription. */
    protected Activity host() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        opened.add(host);
        return host.get();
    }

    /** What the broker's server holds for the user (each counter's tests give it). */
    protected void answerBroker(String broker) {
    }

    /**
     * The broker's disclaimer, as the app starts it, shows the broker's text, and confirming it
     * opens the list of offerings and closes the disclaimer.
     */
    protected static void disclaimerLeadsToTheOfferings(Activity disclaimer, String name, Class<?> disclaimerScreen, Class<?> offerings) {
        assertEquals(disclaimerScreen, disclaimer.getClass());
        assertEquals("Disclaimer of " + name + ": subscriptions for new shares carry risk; read the prospectus before you apply.",
                text(disclaimer.getWindow().getDecorView(), R.id.eipo_trade_disclaimer));

        tap(disclaimer.findViewById(R.id.bt_eipo_disclaimer_confirm));

        assertEquals(offerings.getName(), shadowOf(disclaimer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(disclaimer.isFinishing());
    }

    /**
     * The statement of the broker's terms: its text, a reminder until the user ticks it, then the
     * broker's form for the offering.
     */
    protected static void statementOpensTheFormOnceTicked(Activity book, String name, Class<?> bookScreen, Class<?> form) {
        assertEquals(bookScreen, book.getClass());
        assertEquals("I have read the prospectus of " + name + " and apply on its terms.",
                text(book.getWindow().getDecorView(), R.id.eipo_confirm_list_tv_contract));

        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        assertNull(shadowOf(book).getNextStartedActivity());
        tap(book.findViewById(R.id.eipo_confirm_book_check));
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();

        assertEquals(form.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
    }

    /** The details screen of record 03300, as the broker's screen shows it. */
    protected static View shownRecord(Activity detail, Class<?> detailScreen) {
        assertEquals(detailScreen, detail.getClass());
        View screen = detail.getWindow().getDecorView();
        assertEquals("03300", text(screen, R.id.tv_eipo_mysub_stock_code));
        return screen;
    }

    /** The screen the app opens when the user picks the broker's new stocks (for a stock, or "" for all). */
    protected Activity pickBroker(String broker, String stockCode) {
        answerBroker(broker);
        Activity host = host();
        BaseTradeAgent.gotoEipoDisclimer(host, broker, stockCode);
        return next(host);
    }

    /** The broker's list of offerings, as the app opens it for the broker: through the disclaimer where it shows one. */
    protected Activity mainList(String broker) {
        Activity next = pickBroker(broker, "");
        if (next.getClass().getSimpleName().endsWith("_EipoDisclaimerActivity")) {
            tap(next.findViewById(R.id.bt_eipo_disclaimer_confirm));
            next = next(next);
        }
        return next;
    }

    /** The broker's application form for 02100, as the new-stock page opens it: the disclaimer, then the form. */
    protected Activity form(String broker) {
        answerBroker(broker);
        Activity host = host();
        BaseTradeAgent.gotoEipoDisclimer(host, broker, "E02100");
        Activity from = host;
        Intent first = shadowOf(host).peekNextStartedActivity();
        if (first != null && first.getComponent().getClassName().endsWith("_EipoDisclaimerActivity")) {
            from = next(host);
            tap(from.findViewById(R.id.bt_eipo_disclaimer_confirm));
        }
        return awaitNext(from);
    }

    /** The details of the user's subscription (03300), from its row in the records, once the offerings (which the details read) have come. */
    protected Activity detail(String broker) {
        Activity main = mainList(broker);
        awaitRows(main, R.id.lv_eipo_new_stock_list, 1);
        ListView mine = awaitRows(main, R.id.lv_eipo_my_subscribe, 1);
        tap(shownRow(mine, 0).findViewById(R.id.eipo_mystock_main_group));
        tap(shownRow(mine, 0).findViewById(R.id.eipo_tv_mystock_area_detail));
        return next(main);
    }

    /** The market's new-stock page (EipoCommDataService.getNewStockHomePage): names and price ranges of the offerings. */
    protected void answerNewStocks(String... codesAndNames) {
        StringBuilder apply = new StringBuilder();
        for (int i = 0; i + 1 < codesAndNames.length; i += 2) {
            apply.append(i == 0 ? "" : ",").append("{\"code\":\"E").append(codesAndNames[i]).append("\",\"name\":\"")
                    .append(codesAndNames[i + 1]).append("\",\"ipoprice\":{\"floor\":\"10.00\",\"ceiling\":\"10.50\"}}");
        }
        server.answer("/jybapp/F10Service/NewStocksHome", "{\"result\":1,\"data\":{\"applystocks\":[" + apply
                + "],\"listingstocks\":[],\"listedstocks\":[]}}");
    }

    /** Answers the broker server's action for the broker key (EipoBrokerServer). */
    protected void answer(String broker, String action, String json) {
        server.answer("/eipo/" + broker + "/" + action, json);
    }

    /** The body the app posted for a broker server's action, or fails. */
    protected String posted(String broker, String action) {
        String head = "POST /eipo/" + broker + "/" + action;
        for (String request : server.requests()) {
            if (request.startsWith(head)) {
                return request.substring(head.length()).trim();
            }
        }
        fail(head + " not in " + server.requests());
        return null;
    }

    /** Taps confirm twice, the second time right after the first; the message shown, once the server heard the action only once. */
    protected String placeTwice(Activity confirm, String broker, String action) {
        View yes = confirm.findViewById(R.id.eipo_confirm_tv_yes);
        tap(yes);
        tap(yes);
        String message = confirmDialog();
        assertEquals(1, server.requests().stream().filter(r -> r.startsWith("POST /eipo/" + broker + "/" + action)).count());
        return message;
    }

    /**
     * Taps confirm and presses Back before the server answers the action; once the answer has come
     * (the request heard, no background task left running), the message a dialog then shows, or null.
     */
    protected String messageAfterLeaving(Activity confirm, String broker, String action) {
        tap(confirm.findViewById(R.id.eipo_confirm_tv_yes));
        confirm.onBackPressed();
        assertTrue(confirm.isFinishing());
        java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        await(() -> server.requests().stream().anyMatch(r -> r.startsWith("POST /eipo/" + broker + "/" + action)) && tasks.getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_content) != null
                ? ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString() : null;
    }

    /** Runs the main looper, its delayed posts too, until the condition holds (the app's threads run meanwhile). */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** The screen that activity started last, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(BaseApplication.baseContext).getNextStartedActivity();
        }
        assertNotNull("no screen started", intent);
        return (T) open(intent);
    }

    /** Waits until activity starts a screen; its intent. */
    protected static Intent awaitNextIntent(Activity from) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits until activity starts a screen, then opens it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T awaitNext(Activity from) {
        return (T) open(awaitNextIntent(from));
    }

    /** The screen of the intent, created and shown as Android does it. */
    protected static Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).create();
            opened.add(screen);
            keepLayerTypes(screen.get().getWindow().getDecorView());
            return screen.start().postCreate(null).resume().visible().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Robolectric keeps a view's setLayerType to itself, where Android gives it to the view's
     * drawing: a software layer's drawing cache is then ready while it is drawn (ReflectionTextView
     * reads it in onDraw; without the layer it would build the cache again, without end).
     */
    private static void keepLayerTypes(View view) {
        ReflectionHelpers.setField(View.class, view, "mLayerType", view.getLayerType());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                keepLayerTypes(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The rows a pull-to-refresh list shows once its adapter has them. */
    protected static ListView awaitRows(Activity screen, int listId, int rows) {
        ListView list = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() >= rows);
        return list;
    }

    /** A row's view as the adapter makes it (the header row not counted). */
    protected static View row(ListView list, int index) {
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    /** The row at index as the list shows it on the screen (the header row not counted). */
    protected static View shownRow(ListView list, int index) {
        return standin.Person.shownRow(list, index);
    }

    /** Taps the view as a person does: only once it is shown, laid out with a width and a height. */
    protected static void tap(View view) {
        standin.Person.tap(view);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Picks the option at position in the picker the screen shows (OptionsPickerView) and submits it; returns the options. */
    protected static java.util.List<String> pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ListView options = (ListView) ((android.view.ViewGroup) root.getChildAt(1)).getChildAt(0);
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            shown.add(String.valueOf(options.getAdapter().getItem(i)));
        }
        options.setItemChecked(position, true);
        ((android.view.ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        return shown;
    }

    /** Waits for the app's message dialog (EipoAlertDialog), returns its text and taps its button. */
    protected static String confirmDialog() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        tap(dialog.findViewById(R.id.tv_comfin));
        return message;
    }
}
