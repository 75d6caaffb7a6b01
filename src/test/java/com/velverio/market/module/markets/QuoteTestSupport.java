package com.velverio.market.module.markets;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the quote-screen tests share: waiting for the app's threads, reading what a screen shows, quote-socket frames. */
public final class QuoteTestSupport {

    private QuoteTestSupport() {
    }

    /**
     * Runs the main looper, its clock going on 10 ms a turn, until condition holds (the app's
     * requests run on their own threads, and screens post their updates with short delays).
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A whole quote-socket frame: its length (these 4 bytes included), the protocol type, the rest. */
    public static byte[] frame(int type, byte[] rest) {
        return ByteBuffer.allocate(6 + rest.length).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(6 + rest.length).putShort((short) type).put(rest).array();
    }

    /** An answer of the quote server's JSON service (19101, to requests of 19100): a 6-byte head saying JSON, then the text. */
    public static byte[] rds(String json) {
        byte[] utf8 = json.getBytes(StandardCharsets.UTF_8);
        byte[] rest = new byte[6 + utf8.length];
        rest[0] = 1;
        System.arraycopy(utf8, 0, rest, 6, utf8.length);
        return frame(19101, rest);
    }

    /** The texts of the shown TextViews under view, in order; a list's rows as shown, or as its adapter makes and binds them. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof AbsListView) {
            ListAdapter adapter = ((AbsListView) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (ViewGroup) view), out);
            }
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                // A row the list shows is read as shown: some adapters hand out one view per row type.
                RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(i);
                if (shown != null) {
                    collect(shown.itemView, out);
                    continue;
                }
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                collect(holder.itemView, out);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
