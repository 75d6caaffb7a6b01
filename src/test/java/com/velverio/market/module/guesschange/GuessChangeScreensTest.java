/*
 * Checks the guess-change screens one by one against answers set on the server inherited from
 * ScreenTest. Each test registers its answers, then starts a screen from caller() with either the
 * stock bean under "NewStockData" or a plain "stockId". It waits until the screen is up, then
 * checks the texts it shows or the requests it made. The index and scattergram tests also check
 * that neither a token request nor a count request goes out. The index test drives the confirm
 * dialog through to the guess post and the screen that follows.
 */
package com.velverio.market.module.guesschange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.module.ScreenTest;
import com.velverio.market.module.guesschange.activity.GuessChangeGuiZeActivity;
import com.velverio.market.module.guesschange.activity.GuessChangeIndexActivity;
import com.velverio.market.module.guesschange.activity.GuessChangeNewRankActivity;
import com.velverio.market.module.guesschange.activity.GuessChangeRankAllActivity;
import com.velverio.market.module.guesschange.activity.GuessChangeResultActivity;
import com.velverio.market.module.guesschange.activity.GuessChangeScattergramActivity;
import com.velverio.market.module.guesschange.activity.GuessChangeTiXianActivity;
import com.velverio.market.module.newstock.model.NewStockHomeInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.Person;
import standin.StandInServer;

public class GuessChangeScreensTest extends ScreenTest {

    /**
     * One guess record shared by the three list screens. Its guessNum 12.5 shows as "+12.5%",
     * guessErrorNum 0.5 as "+0.5%" and bonusNum 88 as "￥88". Its createtime shows only month, day,
     * hour and minute, without the year or seconds.
     */
    private static final String RECORD = "{\"recordId\":\"r1\",\"userName\":\"老王\",\"imgUrl\":\"\",\"content\":\"看好\",\"createtime\":\"2017-04-02 10:00:00\","
            + "\"guessNum\":12.5,\"guessErrorNum\":0.5,\"bonusType\":1,\"bonusNum\":88}";

    /**
     * Builds the stock bean the screens read. The tests here pass apType 2 to the index and
     * scattergram screens and apType 3 to the result screen.
     */
    private static NewStockHomeInfo.DataBean stock(int apType) {
        NewStockHomeInfo.DataBean stock = new NewStockHomeInfo.DataBean();
        stock.setCode("E01914");
        stock.setName("卓呈控股");
        stock.setIpopricing("1.61");
        stock.apType = apType;
        return stock;
    }

    /**
     * The bean goes in as a Serializable extra under "NewStockData", the key the screens read it
     * back from; the end of the index test finds that same key passed on to the next screen.
     */
    private static Intent with(Activity caller, Class<?> screen, NewStockHomeInfo.DataBean stock) {
        return new Intent(caller, screen).putExtra("NewStockData", stock);
    }

    @Test
    public void indexTakesAGuessWithItsReasonAndGoesOnToTheScattergram() throws Exception {
        // The reason list feeds the confirm dialog one reason, whose id is R7. The token and count
        // answers go unused, because the check below expects neither request.
        server.answer("/token", ok("\"jwt1\"")).answer("/guess/guess/record/queryGuessRecordCountByStockId", ok("25"))
                .answer("/guess/guess/reason/reasonList", ok("[{\"id\":\"R7\",\"content\":\"基本面好\"}]"))
                .answer("/guess/guess/record/userGuess", "{\"result\":1,\"msg\":\"ok\"}");
        Activity caller = caller();
        caller.startActivity(with(caller, GuessChangeIndexActivity.class, stock(2)));
        GuessChangeIndexActivity screen = started(GuessChangeIndexActivity.class);
        shows(screen, "卓呈控股");
        // A broker's build asks for no guess token (GuessChangeLogic.getJWT), so no count either.
        assertTrue(server.requests().stream().noneMatch(r -> r.startsWith("GET /token") || r.contains("queryGuessRecordCountByStockId")));

        screen.findViewById(R.id.btDown).performClick();
        // The dialog fills in only once the reason list has answered, so this polls until the
        // dialog's view exists and shows that reason's text.
        until(() -> confirmDialog(screen) != null && texts(confirmDialog(screen).getView()).contains("基本面好"));
        DialogFragment confirm = confirmDialog(screen);
        ((RadioGroup) confirm.getView().findViewById(R.id.rgReason)).getChildAt(0).performClick();
        Person.tap(confirm.getView().findViewById(R.id.btQueren));

        // The post must carry "R7", the id of the chosen reason, rather than the text the dialog
        // shows for it.
        until(() -> server.requests().stream().anyMatch(r -> r.startsWith("POST /guess/guess/record/userGuess") && r.contains("R7")));
        GuessChangeScattergramActivity next = started(GuessChangeScattergramActivity.class);
        assertTrue(next.getIntent().getSerializableExtra("NewStockData") instanceof NewStockHomeInfo.DataBean);
    }

    /**
     * Gives null until the dialog tagged "confirmGuessDialog" has a view, so callers can poll it
     * and then read its view without a null check.
     */
    private static DialogFragment confirmDialog(Activity screen) {
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("confirmGuessDialog");
        return dialog != null && dialog.getView() != null ? dialog : null;
    }

    @Test
    public void newestGuessesListEachGuess() throws Exception {
        server.answer("/guess/guess/record/queryAllGuessRecordByPage", ok("[" + RECORD + "]"));
        Activity caller = caller();
        caller.startActivity(new Intent(caller, GuessChangeNewRankActivity.class).putExtra("stockId", "E01914"));

        shows(started(GuessChangeNewRankActivity.class), "老王", "+12.5%", "04-02 10:00");
    }

    @Test
    public void rankListsTheBestGuesses() throws Exception {
        server.answer("/guess/guess/record/rankTop", ok("[" + RECORD + "]"));
        Activity caller = caller();
        caller.startActivity(new Intent(caller, GuessChangeRankAllActivity.class).putExtra("stockId", "E01914"));

        // Unlike the newest-guesses list, the rank also shows the error and the bonus of the
        // record.
        shows(started(GuessChangeRankAllActivity.class), "老王", "+12.5%", "+0.5%", "￥88");
    }

    @Test
    public void resultShowsTheTopFive() throws Exception {
        server.answer("/guess/guess/record/rankTop5", ok("[" + RECORD + "]")).answer("/guess/guess/record/queryGuessRecordCountByStockId", ok("25"));
        Activity caller = caller();
        caller.startActivity(with(caller, GuessChangeResultActivity.class, stock(3)));
        GuessChangeResultActivity screen = started(GuessChangeResultActivity.class);
        // The code "E01914" appears after the name as "01914.HK".
        shows(screen, "卓呈控股(01914.HK)");
        // The top five answered (the screen hands them to its rank section).
        until(() -> ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "guessResultRankAdapter"), "datas") != null);

        ((RecyclerView) screen.findViewById(R.id.recyclerView)).scrollToPosition(1);

        shows(screen, "老王", "+12.5%", "+0.5%", "￥88");
    }

    @Test
    public void scattergramShowsTheStockAndAsksNoCountWithoutAToken() throws Exception {
        // The count answer must stay unasked, as the check below expects; only the stock name is
        // checked on screen.
        server.answer("/guess/guess/record/queryGuessRecordCountByStockId", ok("25"))
                .answer("/guess/guess/dist/guessDist", ok("[{\"indexNum\":10,\"peopleNum\":7}]"));
        Activity caller = caller();
        caller.startActivity(with(caller, GuessChangeScattergramActivity.class, stock(2)));

        shows(started(GuessChangeScattergramActivity.class), "卓呈控股");
        // Without a token (none in a broker's build) the count is not asked for.
        assertTrue(server.requests().stream().noneMatch(r -> r.startsWith("GET /token") || r.contains("queryGuessRecordCountByStockId")));
    }

    @Test
    public void rulesPageLoadsTheRules() throws Exception {
        Activity caller = caller();
        caller.startActivity(new Intent(caller, GuessChangeGuiZeActivity.class));
        GuessChangeGuiZeActivity screen = started(GuessChangeGuiZeActivity.class);

        String page = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
        // Only the start of the address is compared, so any query the screen appends is allowed.
        assertTrue(page, page.startsWith(StandInServer.URL + "/guessLift/ruler"));
    }

    @Test
    public void cashOutPageLoadsTheCashOutPageWithTheUsersSession() throws Exception {
        // The session is stored before the screen starts, so the screen can read it when it builds
        // its address.
        JYB_User.getInstance(RuntimeEnvironment.getApplication()).setString("session", "a+b/c=");
        Activity caller = caller();
        caller.startActivity(new Intent(caller, GuessChangeTiXianActivity.class).putExtra("stockId", "E01914"));
        GuessChangeTiXianActivity screen = started(GuessChangeTiXianActivity.class);

        String page = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(StandInServer.URL + "/guessLift"));
        // The decoded query value must equal the stored session, with its '+', '/' and '=' intact.
        assertEquals(page, "a+b/c=", Uri.parse(page).getQueryParameter("session"));
    }
}
