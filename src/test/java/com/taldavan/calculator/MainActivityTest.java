/*
 * Robolectric builds a fresh MainActivity before each test and drives it by clicking buttons found
 * by their one-character labels, then reads the display. State carries over between tap calls
 * within one test, so each assertion continues from the previous display. Computed results show as
 * doubles ("5.0"), while a number only entered stays as typed ("5").
 */
package com.taldavan.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * findViewsWithText matches labels that contain the character, ignoring case, so the size
     * check fails if two buttons share it.
     */
    private String tap(String keys) {
        for (char key : keys.toCharArray()) {
            ArrayList<View> found = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(found, "" + key, View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(view -> !(view instanceof Button));
            assertEquals(1, found.size());
            found.get(0).performClick();
        }
        return ((TextView) activity.findViewById(R.id.displayTextView)).getText().toString();
    }

    @Test
    public void startShowsZero() {
        assertEquals("0", tap(""));
    }

    @Test
    public void enterNumber() {
        assertEquals("0.", tap("."));
        assertEquals("0.5", tap("5."));
        assertEquals("7", tap("C07"));
        assertEquals("7.25", tap(".25"));
    }

    @Test
    public void calculate() {
        assertEquals("5.0", tap("2+3="));
        assertEquals("20.0", tap("*4="));
        assertEquals("3.5", tap("C7/2="));
        assertEquals("9.0", tap("C2+3+4="));
    }

    @Test
    public void calculateEdgeCases() {
        // The later operator replaces the earlier one, so this computes 9-2.
        assertEquals("7.0", tap("9+-2="));
        assertEquals("5", tap("C5="));
        // An operator followed by "=" with no second operand leaves the display at 5.
        assertEquals("5", tap("+="));
        assertEquals("Infinity", tap("C1/0="));
        // A digit or point typed after a result starts a new number, so ".5" is 0.5 and 0.5+1
        // gives 1.5.
        assertEquals("1.5", tap("C2+3=.5+1="));
        assertEquals("8.0", tap("C2+3=7+1="));
    }

    @Test
    public void clearStartsAfresh() {
        assertEquals("0", tap("12+3C"));
        assertEquals("5.0", tap("4+1="));
    }

    @Test
    public void bannerAdLoads() {
        // Runs the ad view's posted load callback, which makes the activity log under tag adTest.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowLog.getLogsForTag("adTest").stream().anyMatch(log -> log.msg.equals("ad loaded")));
    }
}
