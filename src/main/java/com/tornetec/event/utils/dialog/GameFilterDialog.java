/*
 * Lists navigation row titles in a full-width popup that showAt drops below an anchor view, with
 * the current title highlighted.
 */
package com.tornetec.event.utils.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hokaslibs.mvp.bean.NavigationBean;

import java.util.List;

/** The titles of the advanced navigation's rows, in a popup at a view, the current one marked. */
public class GameFilterDialog {
    private final LinearLayout list;
    private final PopupWindow popup;

    public GameFilterDialog(Activity activity) {
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFF2A3142);
        // The last argument makes the popup focusable, so it takes input focus, the back key
        // included, while shown.
        popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void showAt(View view) {
        popup.showAsDropDown(view);
    }

    /**
     * Rows are appended to any already there; nothing is cleared first.
     */
    public void setData(List<NavigationBean> rows, String currentTitle) {
        for (NavigationBean row : rows) {
            TextView item = new TextView(list.getContext());
            item.setText(row.getTitle());
            item.setPadding(40, 24, 40, 24);
            // Only an exact, case-sensitive match with currentTitle is selected and recoloured. A
            // null currentTitle selects no row, but a row with a null title throws.
            item.setSelected(row.getTitle().equals(currentTitle));
            item.setTextColor(item.isSelected() ? 0xFFFFC765 : Color.WHITE);
            list.addView(item);
        }
    }
}
