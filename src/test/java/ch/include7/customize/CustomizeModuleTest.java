/*
 * Checks the customize module's fixed answers and its sizeOfText measurement under an xhdpi
 * configuration. sizeOf always puts fontSize 14 and then the given pairs, so cases differ only in
 * text, html, width, height or weight. Results are mostly compared with each other rather than
 * with exact pixels; exact values are checked only where a width or height limit fixes them, or
 * where there is no text.
 */
package ch.include7.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ch.coop.hfc.HelloFamilyActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class CustomizeModuleTest {
    private static final String TEXT = "Hello Family brings offers, coupons and the shops nearby to the whole family.";

    private final CustomizeModule module = new CustomizeModule();

    @Before
    public void startApp() {
        // Runs before each test, so every measurement happens with the main activity already set
        // up.
        Robolectric.buildActivity(HelloFamilyActivity.class).setup();
    }

    private HashMap sizeOf(Object... keysAndValues) {
        HashMap<String, Object> args = new HashMap<String, Object>();
        args.put("fontSize", 14);
        // Arguments come as key, value pairs, and a later key replaces an earlier one, fontSize
        // included. An odd count reads past the array's end and throws.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return module.sizeOfText(args);
    }

    private static float number(HashMap size, String key) {
        // The result map may hold any Number subtype, so values are read as floats.
        return ((Number) size.get(key)).floatValue();
    }

    @Test
    public void answersAsWritten() {
        assertEquals("hello world", module.example());
        assertEquals("hello world", module.getExampleProp());
        assertFalse(module.customizeAppearance());
    }

    @Test
    public void wrapsWithinAWidthAndCapsTheHeight() {
        HashMap free = sizeOf("text", TEXT);
        HashMap wrapped = sizeOf("text", TEXT, "width", 120);
        HashMap capped = sizeOf("text", TEXT, "width", 120, "height", 40);
        HashMap high = sizeOf("text", TEXT, "height", 40);

        // Without a width the text stays on one line and is wider than 120. With width 120 it
        // wraps, reports exactly 120 as x and grows taller than 40. A height of 40 then caps y at
        // 40 within half a pixel, whether or not a width is given.
        assertEquals(1f, number(free, "lineCount"), 0f);
        assertTrue(number(free, "lineHeight") <= number(free, "y"));
        assertTrue(number(wrapped, "lineCount") > 1);
        assertTrue(number(free, "x") > 120);
        assertEquals(120f, number(wrapped, "x"), 0f);
        assertTrue(number(wrapped, "lastLineWidth") <= 120);
        assertTrue(number(wrapped, "lastLineTop") > 0);
        assertTrue(number(wrapped, "y") > 40);
        assertEquals(40f, number(capped, "y"), 0.5f);
        assertEquals(40f, number(high, "y"), 0.5f);
    }

    @Test
    public void measuresHtmlAndBoldAndNothing() {
        HashMap normal = sizeOf("text", TEXT);
        HashMap bold = sizeOf("text", TEXT, "fontWeight", "bold");
        HashMap html = sizeOf("html", "<b>" + TEXT + "</b>");
        HashMap markup = sizeOf("text", "<b>" + TEXT + "</b>");
        HashMap empty = sizeOf();

        // Bold text and html bold both measure wider than plain text, and the same markup passed
        // as plain text measures wider still. With no text, both the width and the last line's
        // width are 0.
        assertTrue(number(bold, "x") > number(normal, "x"));
        assertTrue(number(html, "x") > number(normal, "x"));
        assertTrue(number(html, "x") < number(markup, "x"));
        assertEquals(0f, number(empty, "x"), 0f);
        assertEquals(0f, number(empty, "lastLineWidth"), 0f);
    }
}
