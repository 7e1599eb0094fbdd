package pakistan.gepcobill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest extends SiteTest {

    static String compute(Calculator screen, String units) throws InterruptedException {
        screen.input.setText(units);
        screen.btn_1.performClick();
        await(Calculator.pd);
        return shadowOf(screen.webpage).getLastLoadData().data;
    }

    @Test
    public void estimatesABillFromUnits() throws Exception {
        Calculator screen = Robolectric.buildActivity(Calculator.class).setup().get();
        assertTrue(compute(screen, "0").contains("Total Estimated Bill:       0"));
        assertEquals("", screen.txt1.getText().toString());

        screen.input.setText("25 0");
        screen.btn_1.performClick();
        assertEquals("Please Try Without Spaces!", ShadowToast.getTextOfLatestToast());
        assertFalse(Calculator.pd.isShowing());

        String estimate = compute(screen, "250");
        assertTrue(estimate, estimate.contains("<td>2387.50</td>") && estimate.contains("<td>2894.51</td>"));
        assertFalse(estimate, estimate.contains("slab rates"));
        assertEquals("Estimated Bill of Units:", screen.txt1.getText().toString());
        assertEquals("(250)", screen.txt2.getText().toString());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.adView1).getVisibility());

        assertTrue(compute(screen, "100").contains("<td>774.00</td>"));

        // a page without the estimate's table gives the error page, not a crash
        String site = System.getProperty("calculator.server");
        System.setProperty("calculator.server", site + "/mepco-bill-summary.html?x=");
        try {
            assertTrue(compute(screen, "250").contains("Connection Error!"));
            assertEquals("", screen.txt1.getText().toString());
        } finally {
            System.setProperty("calculator.server", site);
        }
    }

    @Test
    public void resetClearsThePage() throws Exception {
        Calculator screen = Robolectric.buildActivity(Calculator.class).setup().get();
        compute(screen, "250");
        screen.btn_2.performClick();
        assertEquals("about:blank", shadowOf(screen.webpage).getLastLoadedUrl());
        assertEquals("", screen.input.getText().toString());
        assertEquals("", screen.txt1.getText().toString());
        assertEquals("", screen.txt2.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.adView1).getVisibility());
    }
}
