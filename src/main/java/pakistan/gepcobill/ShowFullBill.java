/*
 * Opens the official bill web form in a hidden WebView. Once the form page finishes loading, it
 * injects the reference from CheckBill and clicks submit. When the next page finishes, it reveals
 * the WebView. A progress dialog covers the wait and is dismissed on that second finish. The
 * submitted flag limits injection to one attempt per screen. showAd loads a full-screen ad in
 * parallel and shows it as soon as it arrives.
 */
package pakistan.gepcobill;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ShowFullBill extends AppCompatActivity {

    ProgressDialog pd;
    WebView webpage;
    String URL;
    /**
     * Set on the first finished load of the form; any later finished load takes the display branch
     * instead of refilling the form.
     */
    boolean submitted;
    private InterstitialAd mInterstitialAd;

    FloatingActionButton back, home;
    btnListner listner = new btnListner();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_full_bill);
        showAd();

        back = findViewById(R.id.back);
        home = findViewById(R.id.home);
        listner.setBack_Home(back, home, this);

        webpage = findViewById(R.id.myview);

        // The dialog is not cancelable, so this override is what lets the back key close it while
        // a page is loading.
        pd = new ProgressDialog(this) {
            @Override
            public void onBackPressed() {
                pd.cancel();
                pd.dismiss();
            }
        };

        pd.setMessage("Loading....");

        pd.setCancelable(false);
        pd.show();

        // The form stays hidden until the submitted result page finishes loading.
        webpage.setVisibility(View.INVISIBLE);

        URL = "http://www.gepco.com.pk/GEPCOBill.aspx";

        // Loading is asynchronous, so the client set below is in place before onPageFinished fires
        // for this page.
        webpage.loadUrl(URL);
        webpage.getSettings().setJavaScriptEnabled(true);
        webpage.getSettings().setSupportZoom(true);
        webpage.getSettings().setBuiltInZoomControls(true);
        webpage.getSettings().setDisplayZoomControls(false);

        webpage.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The form is filled only if the finished page's URL is exactly URL. A redirect to
                // any other address goes straight to the display branch, and the form is left
                // unfilled.
                if (!submitted && view.getUrl().equals(URL)) {
                    submitted = true;
                    // fill the reference number into the bill form and submit it once;
                    // quotes and backslashes are escaped for the JavaScript string
                    String refNum = String.valueOf(CheckBill.getRefNum()).replace("\\", "\\\\").replace("'", "\\'");
                    // A javascript: URL runs this script in the loaded form page. It sets the text
                    // field and clicks the submit button, and the resulting page load reaches the
                    // else branch.
                    webpage.loadUrl("javascript: {document.getElementById('ctl00_ContentPlaceHolder1_TextBox1').value = '" + refNum + "';document.getElementById('ctl00_ContentPlaceHolder1_Button1').click();};");
                } else {
                    // Reached for the page after submission, or for any page once the form has
                    // been filled.
                    pd.dismiss();
                    webpage.setVisibility(View.VISIBLE);
                    webpage.clearCache(true);
                    webpage.clearHistory();
                }
            }
        });
    }

    /**
     * Initialises the ads SDK, loads an interstitial, and shows it as soon as it loads, possibly
     * over the loading dialog. The reference is cleared when the ad is dismissed or fails to show,
     * and nothing is shown if loading fails.
     */
    private void showAd() {

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });

                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(ShowFullBill.this);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }
}
