/*
 * Drives the trade book's settings screens under Robolectric. Each test queues the server's answer
 * for a message code, reaches a screen by tapping from the settings screen, types into its fields
 * and taps its buttons. It then checks the screen started next, the latest toast or dialog, and
 * the text of the request the server recorded for that code. Tests set SOC_TradeGlobal's static
 * fields directly where a screen reads them, and the helpers next, await, text and tradeRequests
 * are inherited from TradeTestSupport.
 */
package com.ixnelia.soc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.TradeTestSupport;
import com.ixnelia.soc.service.SOC_TradeGlobal;

import org.junit.Test;
import com.yanzhenjie.album.app.camera.CameraActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The settings of the trade book: password change, unbinding, transfer records and withdrawals, and the more menu. */
public class SOC_SettingJobsTest extends TradeTestSupport {

    /** The settings screen of the logged-in account, opened as its intentMe opens it. */
    private SOC_SettingActivity settings() {
        // Logs in first so the settings screen opens for an account; the plain Activity only
        // serves as the caller that intentMe starts from, and next returns the screen it asked
        // for.
        logIn();
        Activity from = Robolectric.setupActivity(Activity.class);
        SOC_SettingActivity.intentMe(from);
        return next(from);
    }

    /**
     * Casts the found view, so id must name an EditText on that screen or the test ends with a
     * ClassCastException.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aChangedPasswordSendsTheUserBackToTheLogin() {
        SOC_SettingActivity settings = settings();
        // Queued before the tap, so the answer is already there when the change screen sends its
        // 31009 request.
        server.answerTrade(31009, notice(1, ""));
        settings.findViewById(R.id.tv_change_pwd).performClick();
        SOC_ChangePwdActivity change = next(settings);
        type(change, R.id.et_old_pwd, "secret");
        type(change, R.id.et_new_pwd, "newer1");
        type(change, R.id.et_confirm_pwd, "newer1");

        change.findViewById(R.id.bt_change_pwd).performClick();

        // A successful change starts the login screen and finishes the change screen.
        assertEquals(SOC_TradeLoginActivity.class.getName(), awaitNextIntent(change).getComponent().getClassName());
        assertTrue(change.isFinishing());
        String sent = tradeRequests(31009).get(0);
        // The old and new passwords travel under the OLPW and NLPW tags; matching the pipe after
        // each value keeps a longer value from passing.
        assertTrue(sent, sent.contains("OLPW|secret|") && sent.contains("NLPW|newer1|"));
    }

    @Test
    public void aWrongOldPasswordIsRefusedBeforeItIsSent() {
        SOC_ChangePwdActivity change = Robolectric.setupActivity(SOC_ChangePwdActivity.class);
        // Set after the screen is built, because the old password is compared at the click;
        // "other" differs from it, so the change is refused with a toast and no 31009 answer is
        // needed.
        SOC_TradeGlobal.tradeLoginPwd = "secret";
        type(change, R.id.et_old_pwd, "other");
        type(change, R.id.et_new_pwd, "newer1");
        type(change, R.id.et_confirm_pwd, "newer1");

        change.findViewById(R.id.bt_change_pwd).performClick();

        assertEquals(change.getString(R.string.soc_pwd_modify_pass_old_pwd_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDeviceIsUnboundWithTheCodeSentToTheUser() {
        byte[] codeSent = message(31096, 260);
        byte[] address = "me@example.com".getBytes(StandardCharsets.UTF_8);
        // The address written at byte 86 of the 31095 answer is what the unbind screen appends to
        // its second tip, as the wait below checks.
        System.arraycopy(address, 0, codeSent, 86, address.length);
        codeSent[136] = 60;
        server.answerTrade(31095, codeSent);
        server.answerTrade(31076, notice(13, ""));
        SOC_SettingActivity settings = settings();
        // Marks the device as bound before the unbind row is tapped; a successful unbind leaves it
        // "0".
        SOC_TradeGlobal.deviceStatus = "1";
        settings.findViewById(R.id.tv_unbind_2fa).performClick();

        SOC_CancelBindActivity unbind = next(settings);
        // The tip is filled only after the 31095 answer comes back, so the test waits for it
        // before typing the code.
        await(() -> text(unbind.getWindow().getDecorView(), R.id.tv_unbind_tip_2).endsWith("me@example.com"));
        type(unbind, R.id.et_otp_code, "123456");
        unbind.findViewById(R.id.bt_send).performClick();

        await(unbind::isFinishing);
        assertEquals("0", SOC_TradeGlobal.deviceStatus);
        // The typed code goes out in the 31076 request, whose queued answer lets the screen
        // finish.
        assertTrue(tradeRequests(31076).toString(), tradeRequests(31076).get(0).contains("123456"));
    }

    @Test
    public void theTransferRecordsListTodaysDepositsAndWithdrawals() {
        SOC_SettingActivity settings = settings();
        // A one-row table with the seven columns the records list reads: a deposit of 5000 in HKD
        // with status Y.
        server.answerTrade(31073, table(31018, "CM", new String[]{"DT", "TD", "VD", "CC", "AT", "ST", "RM"},
                "Deposit", "20240102", "20240103", "HKD", "5000", "Y", ""));
        settings.findViewById(R.id.tv_funds_water).performClick();

        SOC_TransferRecordsActivity records = next(settings);
        ListView list = records.findViewById(R.id.lv_transfer);
        // The list fills only after the answer arrives, so the count is awaited; getView then
        // builds the single row so its texts can be read.
        await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The sum column shows the amount followed by the currency in full-width brackets, so 5000
        // and HKD become 5000（HKD）.
        assertEquals("5000（HKD）", text(row, R.id.tv_sum));
        assertEquals(records.getString(R.string.soc_transfer_status_Y), text(row, R.id.tv_statu));
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The query's STAD field is today's date in yyyyMMdd, computed here when the test runs.
        assertTrue(tradeRequests(31073).get(0).contains("STAD|" + today + "|"));
    }

    @Test
    public void theStockRecordsRowOpensTheStockMoves() {
        SOC_SettingActivity settings = settings();

        // The stock moves screen is reached without any queued server answer.
        tap(settings.findViewById(R.id.tv_stocks_water));

        assertTrue(next(settings) instanceof SOC_QueryStocksMoveActivity);
    }

    @Test
    public void aWithdrawalIsConfirmedAndSubmitted() {
        // Queued before any screen opens, so account queries sent as the screens start are already
        // answered.
        answerEmptyAccount();
        SOC_SettingActivity settings = settings();
        settings.findViewById(R.id.tv_drawings).performClick();
        SOC_DrawingsActivity drawings = next(settings);
        type(drawings, R.id.et_drawings_cash, "800");

        drawings.findViewById(R.id.bt_confirm).performClick();
        // Confirming opens a dialog, and only its OK button sends the withdrawal.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();

        await(drawings::isFinishing);
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        String sent = tradeRequests(31605).get(0);
        // The typed amount goes out under TA and the account under CAN.
        assertTrue(sent, sent.contains("TA|800|") && sent.contains("CAN|ACC01|"));
    }

    /**
     * A deposit: the banks of the server's INI (fetched as the login screen opens), a date, an amount and the
     * transfer slip photographed through the album's camera screen, confirmed and sent (31601). The slip's FTP
     * upload that follows is not checked: no FTP stand-in.
     */
    @Test
    public void aDepositWithItsTransferSlipIsConfirmedAndSent() throws java.io.IOException {
        // Served before the login screen opens. Its banklist holds two entries split by ~, and the
        // first, HSBC with HKD, becomes the deposit screen's default, as the shown bank and the
        // CRA and TP checks below confirm.
        server.answer("/soc/trade_server.ini", "[cms_server_1]\r\nservername=local\r\nserverip=127.0.0.1\r\nserverport=18092\r\n"
                + "[sk]\r\nbanklist=HSBC:HKD#HSBC~BOC:USD#BOC\r\ntypelist=Transfer#Transfer\r\n");
        server.answerTrade(31601, notice(12, ""));
        // Granted up front so the album's camera screen does not stop to ask for these
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupActivity(SOC_TradeLoginActivity.class);
        // Opening the login screen fetches the INI, and bankList is set only once it is read;
        // waiting here keeps the deposit screen from opening without banks.
        await(() -> SOC_TradeGlobal.bankList != null);
        SOC_SettingActivity settings = settings();
        settings.findViewById(R.id.tv_deposit).performClick();
        SOC_DepositActivity deposit = next(settings);
        // The first bank is preselected and shown in lower case.
        assertEquals("hsbc", text(deposit.getWindow().getDecorView(), R.id.tv_select_bank));

        deposit.findViewById(R.id.tv_date).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date row opens a date picker whose positive button takes its date; the row's text
        // leaves its placeholder once that choice lands.
        await(() -> !deposit.getString(R.string.soc_deposit_date_warm).equals(text(deposit.getWindow().getDecorView(), R.id.tv_date)));
        type(deposit, R.id.et_deposit_cash, "5000");

        RecyclerView slips = deposit.findViewById(R.id.recycler_view);
        // The slip list starts with one item, and tapping it opens the dialog holding photo_make.
        await(() -> slips.getChildCount() == 1);
        slips.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_make).performClick();
        CameraActivity camera = next(deposit);
        // The camera screen asks another app for the picture and names the output file in
        // EXTRA_OUTPUT.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertTrue(capture.hasExtra(MediaStore.EXTRA_OUTPUT));
        // The camera app writes the photo to the file behind that address (this JVM can't open the provider's descriptor).
        Files.write(Paths.get(ReflectionHelpers.<String>getField(camera, "mCameraFilePath")), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Delivering RESULT_OK for that same intent makes the camera screen hand the written file
        // back to the deposit screen.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        // The slip item shows its delete button once it holds the photo.
        await(() -> slips.getChildCount() == 1 && slips.getChildAt(0).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);

        deposit.findViewById(R.id.bt_confirm).performClick();
        // The confirm dialog's tv_confirm sends the 31601 request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        await(() -> deposit.getString(R.string.soc_deposit_commit_success).equals(ShadowToast.getTextOfLatestToast()));
        String sent = tradeRequests(31601).get(0);
        // The request carries the amount, the first bank's currency, and a TP field that starts
        // with the bank and the transfer type in lower case.
        assertTrue(sent, sent.contains("TA|5000|") && sent.contains("CRA|HKD|") && sent.contains("TP|^^^HSBC,transfer,"));
    }

    @Test
    public void theMoreMenuOpensThePasswordChange() {
        SOC_MoreActivity more = Robolectric.setupActivity(SOC_MoreActivity.class);
        // Opened directly, the more menu keeps its exit row hidden.
        assertEquals(View.GONE, more.findViewById(R.id.tv_exit).getVisibility());

        more.findViewById(R.id.tv_edit_pwd).performClick();

        assertTrue(next(more) instanceof SOC_ChangePwdActivity);
    }
}
