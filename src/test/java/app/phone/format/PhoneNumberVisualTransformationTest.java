/*
 * Robolectric tests of PhoneNumberVisualTransformation for region "IN", using the test application
 * as context. They cover stripping to dialable characters and how the grouped display text maps
 * cursor offsets.
 */
package app.phone.format;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TransformedText;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The sign-in phone field: it keeps only dialable characters and shows the number grouped for its country. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneNumberVisualTransformationTest {

    private final PhoneNumberVisualTransformation indian =
            new PhoneNumberVisualTransformation("IN", RuntimeEnvironment.getApplication());

    /**
     * An AnnotatedString with no span or paragraph styles, holding just the raw field text.
     */
    private static AnnotatedString text(String s) {
        return new AnnotatedString(s, Collections.emptyList(), Collections.emptyList());
    }

    @Test
    public void strippingKeepsOnlyDialableCharactersInOrder() {
        // Digits, plus, star and hash are kept in their order. Spaces, brackets, the dash and
        // letters are dropped, and empty input stays empty.
        assertEquals("+9198765*#", indian.stripNonDialable("+91 (98) 765-ab*#"));
        assertEquals("", indian.stripNonDialable(""));
    }

    @Test
    public void numberIsGroupedAndTheCursorSkipsTheInsertedSpace() {
        // Ten digits display as 5 + space + 5. Offsets up to 4 are unchanged, from 5 on they shift
        // by one (5 to 6, 10 to 11), 6 maps back to 5, and an out-of-range 20 is clamped to the
        // display length of 11.
        TransformedText t = indian.filter(text("9876543210"));
        assertEquals("98765 43210", t.getText().getText());
        OffsetMapping m = t.getOffsetMapping();
        assertEquals(4, m.originalToTransformed(4));
        assertEquals(6, m.originalToTransformed(5));
        assertEquals(11, m.originalToTransformed(10));
        assertEquals(5, m.transformedToOriginal(6));
        assertEquals(11, m.originalToTransformed(20));
    }

    @Test
    public void textWithoutDigitsShowsEmptyAndMapsToZero() {
        // With no digits the display is empty and offset 0 maps back to 0.
        TransformedText t = indian.filter(text("--"));
        assertEquals("", t.getText().getText());
        assertEquals(0, t.getOffsetMapping().transformedToOriginal(0));
    }
}
