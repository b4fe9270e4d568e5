package com.prirara.superapplock;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: opens the app from its launcher icon under Robolectric, its host here, and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        FirstActivity screen = Jobs.launch();
        System.out.println(screen.getClass().getSimpleName() + ":");
        print(screen.getWindow().getDecorView());
    }

    static void print(View view) {
        // Hidden TextViews are skipped; groups are walked depth first, in child order.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
