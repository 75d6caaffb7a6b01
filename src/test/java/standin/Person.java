package standin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;

/** A test's steps as a person takes them on the screen. */
public final class Person {
    private Person() {
    }

    /** Taps the view as a person does: only once it is shown, laid out with a width and a height; a disabled view does nothing. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
        assertTrue("a person can't tap " + name + ": "
                + view.getWidth() + "x" + view.getHeight() + (view.isShown() ? "" : ", hidden"),
                view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        if (view.isEnabled()) {
            view.performClick();
        }
    }

    /** The list's row at index as the list lays it out on the screen (headers skipped), once laid out. */
    public static View shownRow(ListView list, int index) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View row = list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertNotNull("row " + index + " is not laid out", row);
        return row;
    }
}
