/*
 * Reads the rows straight from the list's adapter rather than from the views on screen. It builds
 * a fresh group view per group and a child view per child of each expanded group. Plain rows are
 * printed by their text; the pay row is printed by its hint, its three unit radio buttons and its
 * button label. The decor view is then drawn into an ARGB bitmap at the size set by the configured
 * qualifiers.
 */
package com.zalravex.test;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivivia.sdk.common.core.SdkGlobalConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the demo game under Robolectric as Android would: DemoApplication from the manifest, then
 * MainActivity. Prints the rows of its list and writes the screen to target/demo-screen.png.
 * Not part of the default test run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h900dp-xhdpi")
public class Start extends ServerTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for SDK init means the printout and the screenshot show the screen after the
        // server's config arrived.
        waitUntil(() -> SdkGlobalConfig.getInstance().isInit());

        ExpandableListView list = activity.findViewById(R.id.expand_list_id);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // A null convertView makes the adapter inflate a new view, separate from the ones the
            // list shows.
            View group = adapter.getGroupView(g, list.isGroupExpanded(g), null, list);
            System.out.println(text(group, R.id.parent_textview_id) + " " + text(group, R.id.parent_image));
            // Collapsed groups print only their header line.
            for (int c = 0; list.isGroupExpanded(g) && c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, list);
                EditText money = row.findViewById(R.id.et_money);
                // Only the pay row has an amount field; other rows are printed by their item text.
                if (money == null) {
                    System.out.println("    " + text(row, R.id.chidren_item));
                } else {
                    System.out.println("    [金额输入框: " + money.getHint() + "] " + radio(row, R.id.rb_yuan)
                            + radio(row, R.id.rb_fen) + radio(row, R.id.rb_li) + "[" + text(row, R.id.btn_pay) + "]");
                }
            }
        }

        View decor = activity.getWindow().getDecorView();
        // Under w360dp-h900dp-xhdpi the density is 2, so a decor filling the screen gives a 720 by
        // 1800 pixel bitmap.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory, which under mvn is the project
        // directory.
        File png = new File("target/demo-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    private static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }

    private static String radio(View parent, int id) {
        RadioButton button = parent.findViewById(id);
        // The filled circle marks the checked unit and the hollow one an unchecked unit, followed
        // by the button's label.
        return "(" + (button.isChecked() ? "●" : "○") + ")" + button.getText() + " ";
    }
}
