/*
 * Opens a one-column option picker with the app's colours, cancel and confirm labels and a
 * preselected row, and passes the choice to the given listener.
 */
package com.ixnelia.eipo.versionB.common.utils;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.ixnelia.eipo.R;

import java.util.ArrayList;

public class EipoPopWinUtils {
    public static void showEipoPop(Context context, final OptionsPickerView.OnOptionsSelectListener onOptionsSelectListener,
            OnDismissListener onDismissListener, ArrayList<String> list, String title,int curPosition) {
        // Tapping outside does not dismiss it; curPosition is the row selected when it opens.
        OptionsPickerView pvTime = new OptionsPickerView.Builder(context, onOptionsSelectListener).setTitleText(title)
                .setDividerColor(context.getResources().getColor(R.color.jyb_base_color_e5e5))
                .setTextColorCenter(context.getResources().getColor(R.color.jyb_base_color_333))
                .setContentTextSize(20)
                .setCancelText(context.getString(R.string.ayers_eipo_pop_win_cancel))
                .setSubmitText(context.getString(R.string.ayers_eipo_pop_win_confirm))
                .setOutSideCancelable(false)
                .setSelectOptions(curPosition)
                .build();

        // An empty list shows nothing and the dismiss listener is never attached, so
        // onDismissListener runs only for a picker that was shown.
        if (!list.isEmpty() && !pvTime.isShowing()) {
            pvTime.setPicker(list);
            pvTime.setOnDismissListener(onDismissListener);
            pvTime.show();
        }
    }
}
