/*
 * Takes a count of electricity units, checks it, and shows an estimated bill that FetchCalculator
 * scrapes and renders into the WebView. FetchCalculator runs on a worker thread but calls the
 * static preFetch before the download and postFetch afterwards, and those methods reach this
 * screen through the static fields unitNum, pd, webpage, txt1 and txt2. onCreate must therefore
 * have run before any fetch starts. The reset button clears the page, the input and both labels,
 * and shows the banner ad again.
 */
package pakistan.gepcobill;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class Calculator extends AppCompatActivity {

    /**
     * The last unit text accepted by the compute button; preFetch reads it for the query and
     * postFetch reads it for the label.
     */
    static String unitNum;
    static ProgressDialog pd;
    EditText input;
    static WebView webpage;
    Button btn_1,btn_2;
    btnListner listner = new btnListner();
    static TextView txt1,txt2;

    private AdView mAdView;

    FloatingActionButton back, home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = findViewById(R.id.adView1);
        mAdView.loadAd(adRequest);

        pd = new ProgressDialog(this);

        webpage = findViewById(R.id.myview);
        // A plain WebViewClient keeps any navigation inside this view instead of handing it to an
        // external browser.
        webpage.setWebViewClient(new WebViewClient());
        webpage.getSettings().setJavaScriptEnabled(true);

        input = findViewById(R.id.num);
        btn_1 = findViewById(R.id.compute);
        btn_2 = findViewById(R.id.reset);
        back = findViewById(R.id.back);
        home = findViewById(R.id.home);
        txt1 = findViewById(R.id.text1);
        txt2 = findViewById(R.id.text2);


        listner.setBack_Home(back, home, this);

        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unitNum = input.getText().toString();
                // isValid shows its own toast or zero-bill page on failure, so nothing else runs
                // for bad input.
                if (isValid(unitNum)) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
                    new FetchCalculator().execute();
                    // The banner is hidden while a result is shown; the reset handler makes it
                    // visible again.
                    mAdView.setVisibility(View.INVISIBLE);
                }
            }
        });

        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading about:blank empties whatever result page is showing.
                webpage.loadUrl("about:blank");
                input.setText(null);
                txt1.setText("");
                txt2.setText("");
                mAdView.setVisibility(View.VISIBLE);
            }

        });

    }


    /**
     * Returns true only for a non-empty string that has no spaces and is not exactly "0". Digits
     * are not otherwise checked, so "00" or "12a" pass. For "0" it writes a zero bill into the
     * WebView and returns false, which skips the network call.
     */
    private boolean isValid(String x) {
        boolean flag;
        if (!(x.isEmpty()) && !(x.equals(null))) {
            if (!(x.contains(" "))) {
                if (x.equals("0")) {
                    webpage.loadData("<html><body>Total Estimated Bill:       0</body></html>", "text/html", "UTF-8");
                    flag = false;
                } else
                    flag = true;
            } else {
                flag = false;
                Toast.makeText(this, "Please Try Without Spaces!", Toast.LENGTH_LONG).show();
            }
        } else {
            flag = false;
            Toast.makeText(this, "Please Enter Number of Units!", Toast.LENGTH_LONG).show();
        }
        return flag;
    }

    public static String preFetch() {
        // Example: with no calculator.server property set and unit text 150, the URL is the
        // default host plus "/bill/calculator-output-2020.php?company=GEPCO&u=150".
        String url = System.getProperty("calculator.server", "https://www.fescobills.com") + "/bill/calculator-output-2020.php?company=GEPCO&u=" + unitNum;
        // The dialog cannot be cancelled, so it stays up until postFetch dismisses it.
        pd.setCancelable(false);
        pd.setMessage("Loading....");
        pd.show();
        return url;

    }

    public static void postFetch(String html) {
        pd.dismiss();
        webpage.loadData(html, "text/html", "UTF-8");
        webpage.clearCache(true);
        webpage.clearHistory();
        // The error page that FetchCalculator sets by default contains "Please try again". A
        // failed fetch therefore leaves both heading labels empty.
        if (html.contains("Please try again")) {
            txt1.setText("");
            txt2.setText("");
        } else {
            txt1.setText("Estimated Bill of Units:");
            txt2.setText("(" + unitNum + ")");
        }
    }


    public static String getUnitNum() {
        return unitNum;
    }

}
