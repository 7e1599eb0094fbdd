package pakistan.gepcobill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CheckBillTest extends SiteTest {

    static CheckBill check(CheckBill screen, String number) throws InterruptedException {
        screen.input.setText(number);
        screen.btn_1.performClick();
        await(CheckBill.pd);
        return screen;
    }

    static String shown(CheckBill screen) {
        return shadowOf(screen.webpage).getLastLoadData().data;
    }

    @Test
    public void checksABillAndAnswersMistakes() throws Exception {
        CheckBill screen = Robolectric.buildActivity(CheckBill.class).setup().get();
        check(screen, "1234567890123");
        assertEquals("Please Enter 14 Digits!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen.webpage).getLastLoadData());

        check(screen, "99999999999999");
        assertTrue(shown(screen).contains("Sorry Bill not found!"));
        assertEquals("", screen.txt1.getText().toString());
        assertEquals(View.GONE, screen.btn_2.getVisibility());

        check(screen, "12345678901234");
        assertEquals("Your Reference Number is saved", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(screen).contains("<td>Ahmad Hassan</td>"));
        assertEquals("Bill Details of Reference:", screen.txt1.getText().toString());
        assertEquals("(12345678901234)", screen.txt2.getText().toString());
        assertEquals(View.VISIBLE, screen.btn_2.getVisibility());

        check(screen, "09876543210987");
        assertTrue(shown(screen).contains("<td>Sana Iqbal</td>"));
        assertFalse(shown(screen).contains("Ahmad Hassan"));
    }

    @Test
    public void offersSavedNumbersOnceWhenTheScreenOpensAgain() throws Exception {
        CheckBill first = Robolectric.buildActivity(CheckBill.class).setup().get();
        check(check(check(first, "12345678901234"), "12345678901234"), "09876543210987");

        CheckBill again = Robolectric.buildActivity(CheckBill.class).setup().get();
        ListAdapter suggestions = again.input.getAdapter();
        assertEquals(2, suggestions.getCount());
        assertEquals("12345678901234", suggestions.getItem(0));
        assertEquals("09876543210987", suggestions.getItem(1));
        again.btn_1.requestFocus();
        again.input.requestFocus();
        assertTrue(again.input.isPopupShowing());
    }

    @Test
    public void fullBillFillsTheCheckedNumberIntoTheCompanyForm() throws Exception {
        CheckBill screen = check(Robolectric.buildActivity(CheckBill.class).setup().get(), "12345678901234");
        screen.btn_2.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        ShowFullBill full = Robolectric.buildActivity(ShowFullBill.class, next).setup().get();
        ShadowWebView web = shadowOf(full.webpage);
        assertEquals("http://www.gepco.com.pk/GEPCOBill.aspx", web.getLastLoadedUrl());
        assertEquals(View.INVISIBLE, full.webpage.getVisibility());

        web.getWebViewClient().onPageFinished(full.webpage, full.URL);
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(web.getLastLoadedUrl().contains(".value = '12345678901234';"));
        assertTrue(full.pd.isShowing());

        web.getWebViewClient().onPageFinished(full.webpage, full.webpage.getUrl());
        assertFalse(full.pd.isShowing());
        assertEquals(View.VISIBLE, full.webpage.getVisibility());

        // a rejected number reloads the form at its own address: it is shown, not submitted again
        ShowFullBill rejected = Robolectric.buildActivity(ShowFullBill.class, next).setup().get();
        shadowOf(rejected.webpage).getWebViewClient().onPageFinished(rejected.webpage, rejected.URL);
        rejected.webpage.loadUrl(rejected.URL);
        shadowOf(rejected.webpage).getWebViewClient().onPageFinished(rejected.webpage, rejected.URL);
        assertFalse(rejected.pd.isShowing());
        assertEquals(rejected.URL, shadowOf(rejected.webpage).getLastLoadedUrl());
    }
}
