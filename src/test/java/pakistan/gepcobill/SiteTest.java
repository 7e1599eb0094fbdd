package pakistan.gepcobill;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import site.BillSite;

/** Starts the stand-in bill site on a free port and points the app at it. */
public abstract class SiteTest {

    static HttpServer site;

    @BeforeClass
    public static void startSite() throws Exception {
        site = BillSite.start(0);
        String address = "http://localhost:" + site.getAddress().getPort();
        System.setProperty("bill.server", address);
        System.setProperty("calculator.server", address);
    }

    @AfterClass
    public static void stopSite() {
        site.stop(0);
    }

    /** Waits until the fetch that showed this progress dialog has shown its page. */
    static void await(ProgressDialog pd) throws InterruptedException {
        for (int i = 0; i < 1000 && pd.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(pd.isShowing());
    }
}
