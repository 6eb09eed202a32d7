/*
 * A signed-in user opens the Tarot tab from the home screen, draws three cards and gets the
 * reading, whose texts and readable colours are then checked.
 */
package com.calritro.jobs;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import device.Device;
import device.PhoneRunner;
import device.Start;

import com.beldatix.calritro.R;
import com.calritro.featureTarotReading.TarotReadingFragment;

/** Tarot: the home screen's Tarot tab opens the deck; three cards drawn give the day's reading. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class TarotJobTest {

    @Test
    public void threeCardsGiveTheReading() {
        Phone.signedIn(0);
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("Tarot"));
        Phone.await(device, "DailyReadingActivity");
        // Each card is scrolled into view before its tap, since the deck may place it off screen.
        for (String card : new String[]{"Card 3", "Card 7", "Card 12"}) assertTrue(device.screen(), device.tap(device.scrollTo(card)));
        device.waitFor(2000);
        assertTrue(device.screen(), device.texts().contains("Career"));
        assertTrue(device.screen(), device.texts().stream().anyMatch(t -> t.endsWith("% success")));
        // the sheet lies over the screen's dark purple: its own background keeps its texts readable
        TarotReadingFragment sheet = (TarotReadingFragment) ((FragmentActivity) device.current()).getSupportFragmentManager().findFragmentByTag("tarot_reading");
        // The first laid-out row of the reading list must exist, or findViewById runs on null.
        TextView title = sheet.binding.rvDailyReadingStatus.getChildAt(0).findViewById(R.id.tvTitle);
        // This check comes first so that the cast below fails as an assertion, not as a
        // ClassCastException.
        assertTrue(sheet.binding.getRoot().getBackground() instanceof ColorDrawable);
        // ColorUtils gives a ratio from 1 to 21; 4.5 is the WCAG minimum for normal text.
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), ((ColorDrawable) sheet.binding.getRoot().getBackground()).getColor()) >= 4.5);
    }
}
