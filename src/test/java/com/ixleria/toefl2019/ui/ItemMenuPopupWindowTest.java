/*
 * Builds a bare layout holding one view with the third menu item's id, and checks that
 * showMenuItem3(false), called after setContentView, hides that view.
 */
package com.ixleria.toefl2019.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class ItemMenuPopupWindowTest extends AppTest {

    @Test
    public void theThirdItemHidesOnceTheContentIsSet() {
        LinearLayout content = new LinearLayout(RuntimeEnvironment.getApplication());
        TextView item3 = new TextView(RuntimeEnvironment.getApplication());
        item3.setId(R.id.tv_menu_item_number3);
        content.addView(item3);

        // The content is set before showMenuItem3, so the item is looked up within that content.
        new ItemMenuPopupWindow(content).setContentView(content).showMenuItem3(false);
        assertEquals(View.GONE, item3.getVisibility());
    }
}
