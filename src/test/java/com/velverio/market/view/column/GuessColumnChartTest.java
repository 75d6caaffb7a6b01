package com.velverio.market.view.column;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velverio.market.R;
import com.velverio.market.module.ScreenTest;
import com.velverio.market.module.guesschange.activity.GuessChangeScattergramActivity;
import com.velverio.market.module.newstock.model.NewStockHomeInfo;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The guess scattergram's column chart (CoolColumnView), as the scattergram screen shows it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuessColumnChartTest extends ScreenTest {

    @Test
    public void guessesBelowTheFirstRoundedAxisValueKeepTheirColumn() throws Exception {
        // The lowest guess, 12, is not on the axis' 0-or-5 grid.
        GuessChangeScattergramActivity screen = scattergram("[{\"indexNum\":12,\"peopleNum\":7},{\"indexNum\":40,\"peopleNum\":3}]");

        assertEquals("a column for the guesses at 12 and one for those at 40", 2, columns(screen.findViewById(R.id.coolView)).size());
    }

    @Test
    @Config(qualifiers = "w640dp-h720dp")
    public void aChartDraggedLeftKeepsEachColumnAgainstItsAxisValue() throws Exception {
        // Guesses from 1 to 51 make an axis from 0 to 55 in steps of 1, wider than the 50 steps shown.
        GuessChangeScattergramActivity screen = scattergram("[{\"indexNum\":1,\"peopleNum\":1},{\"indexNum\":49,\"peopleNum\":5},{\"indexNum\":51,\"peopleNum\":1}]");
        View chart = screen.findViewById(R.id.coolView);

        // A finger drags the chart 150 px to the left, towards its higher values.
        int[] at = new int[2];
        chart.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, action,
                    at[0] + chart.getWidth() / 2f - 15 * i, at[1] + chart.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The column of the guesses at 49 spans 49 to 50: it ends on the tick of 50.
        List<int[]> columns = columns(chart);
        assertEquals("the columns of 49 and 51 are shown", 2, columns.size());
        int end = columns.get(0)[1];
        int nearestTick = Integer.MAX_VALUE;
        for (int tick : ticks(chart)) {
            if (Math.abs(tick - end) < Math.abs(nearestTick - end)) {
                nearestTick = tick;
            }
        }
        assertTrue("the column ends at " + end + ", the nearest tick is at " + nearestTick, Math.abs(nearestTick - end) <= 2);
    }

    /** The scattergram screen once the guess distribution (JSON) has reached it and its columns have grown in. */
    private static GuessChangeScattergramActivity scattergram(String distribution) throws Exception {
        NewStockHomeInfo.DataBean stock = new NewStockHomeInfo.DataBean();
        stock.setCode("E01914");
        stock.setName("卓呈控股");
        stock.setIpopricing("1.61");
        stock.apType = 2;
        Activity caller = caller();
        caller.startActivity(new Intent(caller, GuessChangeScattergramActivity.class).putExtra("NewStockData", stock));
        GuessChangeScattergramActivity screen = started(GuessChangeScattergramActivity.class);
        View chart = screen.findViewById(R.id.coolView);
        assertTrue("the chart is laid out", chart.getWidth() > 0 && chart.getHeight() > 0);

        // The distribution as GuessChangeLogic.getGuessDists hands it to the screen (a broker's
        // build has no guess token to ask for it with).
        List<GuessDistData> dists = new Gson().fromJson(distribution, new TypeToken<List<GuessDistData>>() {}.getType());
        screen.onGetGuessDistsGeted(dists);
        until(() -> !columns(chart).isEmpty());
        // The columns grow in over a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return screen;
    }

    /** The columns the chart draws, left to right, each as its first and last x: runs of coloured pixels just above its X axis. */
    private static List<int[]> columns(View chart) {
        // The X axis lies 110 px above the chart's bottom.
        return runs(chart, chart.getHeight() - 110 - 6, true);
    }

    /** The middle x of each tick the chart draws below its X axis. */
    private static List<Integer> ticks(View chart) {
        List<Integer> ticks = new ArrayList<>();
        for (int[] run : runs(chart, chart.getHeight() - 110 + 10, false)) {
            ticks.add((run[0] + run[1]) / 2);
        }
        return ticks;
    }

    /** Runs of coloured (or of grey) pixels along the row y, right of the chart's Y axis (100 px in). */
    private static List<int[]> runs(View chart, int y, boolean coloured) {
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        List<int[]> runs = new ArrayList<>();
        int[] run = null;
        for (int x = 100 + 4; x < chart.getWidth(); x++) {
            int pixel = bitmap.getPixel(x, y);
            int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
            boolean isColoured = Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 40;
            boolean found = coloured ? isColoured : !isColoured && Math.min(r, Math.min(g, b)) < 245;
            if (found && run == null) {
                run = new int[]{x, x};
                runs.add(run);
            } else if (found) {
                run[1] = x;
            } else {
                run = null;
            }
        }
        bitmap.recycle();
        return runs;
    }
}
