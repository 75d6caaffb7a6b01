package com.ixnelia.eipo.versionB;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.ixnelia.eipo.R;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A counter's brokers as the app walks them: the new-stock page hands the broker to
 * BaseTradeAgent.gotoEipoDisclimer; the disclaimer opens the offerings or, for a stock, the
 * counter's statement (where it has one) and the form; the form opens the confirmation. Screens
 * are drawn as on a device (the forms' ReflectionTextView draws through a software layer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class CounterFlow extends EipoTestSupport {

    /** What the broker's server holds for the user: offering 02100 (Bright Co), record 03300 (Dawn Ltd). */
    protected abstract void answerCounter(String broker);

    /** The screen the disclaimer opens, for the offerings ("") or for a stock ("E02100"). */
    protected Activity afterDisclaimer(String broker, String stockCode) {
        answerCounter(broker);
        Activity host = host();
        BaseTradeAgent.gotoEipoDisclimer(host, broker, stockCode);
        Activity disclaimer = next(host);
        tap(disclaimer.findViewById(R.id.bt_eipo_disclaimer_confirm));
        return stockCode.isEmpty() ? next(disclaimer) : awaitScreen(disclaimer);
    }

    /** Waits until a screen starts, from that activity or from the application (as routes do), then opens it. */
    protected static Activity awaitScreen(Activity from) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return open(started[0]);
    }

    /** The broker's list of offerings and records. */
    protected Activity offerings(String broker) {
        return afterDisclaimer(broker, "");
    }

    /** The broker's form for 02100, past the statement the user ticks where the counter shows one. */
    protected Activity applyForm(String broker) {
        Activity screen = afterDisclaimer(broker, "E02100");
        if (screen.getClass().getSimpleName().endsWith("_EipoConfirmBookActivity")) {
            tap(screen.findViewById(R.id.eipo_confirm_book_check));
            screen.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
            screen = next(screen);
        }
        return screen;
    }

    /** The broker's form for 02100 opened again to change the user's order, the record as the broker's model holds it. */
    protected Activity editForm(String broker, java.io.Serializable mine) {
        Activity form = applyForm(broker);
        return open(new Intent(form.getIntent()).putExtra("IS_MODIFY", true).putExtra("MY_SUB_STOCK_INFO", mine));
    }

    /** The confirmation that the form opens with its first choices, once the form has its figures. */
    protected Activity confirmation(String broker, String shownQuantity) {
        Activity form = applyForm(broker);
        await(() -> text(form.getWindow().getDecorView(), R.id.eipo_fill_et_number).equals(shownQuantity));
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        return next(form);
    }

    /** Confirms the subscription; the message the user is shown. */
    protected static String place(Activity confirm) {
        confirm.findViewById(R.id.eipo_confirm_tv_yes).performClick();
        return confirmDialog();
    }

    /** The row of record 03300 in the broker's list, its menu open. */
    protected View record(Activity main) {
        ListView mine = awaitRows(main, R.id.lv_eipo_my_subscribe, 1);
        tap(shownRow(mine, 0).findViewById(R.id.eipo_mystock_main_group));
        return shownRow(mine, 0);
    }

    /** The details of record 03300, from its row. */
    protected Activity recordDetails(String broker) {
        Activity main = offerings(broker);
        tap(record(main).findViewById(R.id.eipo_tv_mystock_area_detail));
        return next(main);
    }

    /** The offerings' first row shows 02100 as the broker's list shows it. */
    protected View firstOffering(Activity main) {
        View row = shownRow(awaitRows(main, R.id.lv_eipo_new_stock_list, 1), 0);
        assertEquals("Bright Co", text(row, R.id.eipo_tv_stock_name));
        assertEquals("认购", text(row, R.id.eipo_tv_subscribe_stock));
        return row;
    }

    /** Picks the loan at option in the form's picker once the form offers it (its terms come from the server). */
    protected static void pickLoan(Activity form, int option) {
        await(() -> {
            form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
            android.app.Dialog picker = ShadowDialog.getLatestDialog();
            android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
            ListView options = (ListView) ((android.view.ViewGroup) root.getChildAt(1)).getChildAt(0);
            if (options.getAdapter().getCount() > option) {
                return true;
            }
            picker.dismiss();
            return false;
        });
        pick(option);
    }
}
