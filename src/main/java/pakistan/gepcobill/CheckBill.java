/*
 * Takes a 14-character bill reference, saves any new one through DBHelper for the autocomplete
 * dropdown, and runs FetchData to scrape and render a bill summary. FetchData calls the static
 * preFetch before the download to build the URL and show a progress dialog. It then calls
 * postFetch with the result HTML, which renders it and sets the labels. The static fields share
 * the reference, the dialog, the WebView, the labels and the full-bill button with those static
 * methods. ShowFullBill also reads refNum through getRefNum. postFetch reveals the full-bill
 * button only after a successful summary; tapping it opens ShowFullBill.
 */
package pakistan.gepcobill;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class CheckBill extends AppCompatActivity {

    static String refNum;
    static ProgressDialog pd;
    AutoCompleteTextView input;
    static WebView webpage;
    Button btn_1;
    /**
     * This is static so the static postFetch can make it visible once a summary arrives.
     */
    static Button btn_2;
    btnListner listner = new btnListner();
    static TextView txt1,txt2;
    DBHelper DB;
    /**
     * References loaded from the database when the screen is created. The list backs the dropdown
     * and is checked before saving a new reference.
     */
    ArrayList<String> refList;
    ArrayAdapter<String> adapter;

    private AdView mAdView;

    FloatingActionButton back, home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_bill);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        pd = new ProgressDialog(this);

        webpage = findViewById(R.id.myview);
        input = findViewById(R.id.refNum);
        btn_1 = findViewById(R.id.check);
        btn_2 = findViewById(R.id.show);
        back = findViewById(R.id.back);
        home = findViewById(R.id.home);
        txt1 = findViewById(R.id.text1);
        txt2 = findViewById(R.id.text2);
        DB = new DBHelper(this);
        refList = new ArrayList<>();

        // This must run after input and DB are assigned, because it queries the database and
        // attaches the adapter to input.
        setSuggestions();
        listner.setBack_Home(back, home, this);

        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refNum = input.getText().toString();
                if (isValid(refNum)) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
                    // The reference is compared with the list loaded at startup. The save toast
                    // appears only when recordRef reports success.
                    if (refList.isEmpty() || !refList.contains(refNum)) {
                        if (DB.recordRef(refNum)) {
                            Toast.makeText(CheckBill.this, "Your Reference Number is saved", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The fetch starts whether or not the reference was saved.
                    new FetchData().execute();
                    mAdView.setVisibility(View.INVISIBLE);
                }
            }
        });

        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CheckBill.this, ShowFullBill.class);
                startActivity(intent);
            }
        });

        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Opening the dropdown on focus lists the saved references before anything is
                    // typed.
                    input.showDropDown();
                }
            }
        });
    }


    /**
     * Accepts a string that is non-empty, has no spaces and is exactly 14 characters long; digits
     * are not checked. For example, "12345678901234" passes. "1234567890123" shows the 14-digit
     * toast, and "" shows the enter-reference toast.
     */
    private boolean isValid(String x) {
        boolean flag;
        if (!(x.isEmpty()) && !(x.equals(null))) {
            if (!(x.contains(" "))) {
                if (x.length() == 14) {
                    flag = true;
                } else {
                    flag = false;
                    Toast.makeText(this, "Please Enter 14 Digits!", Toast.LENGTH_LONG).show();
                }
            } else {
                flag = false;
                Toast.makeText(this, "Please Try Without Spaces!", Toast.LENGTH_LONG).show();
            }
        } else {
            flag = false;
            Toast.makeText(this, "Please Enter Reference Number!", Toast.LENGTH_LONG).show();
        }
        return flag;
    }

    public static String preFetch() {
        // The bill.server system property overrides the default host. The reference is appended as
        // typed, followed by the fixed "&disco=gepco" parameter.
        String url = System.getProperty("bill.server", "https://www.mepcobills.net") + "/mepco-bill-summary.html?reference=" + refNum + "&disco=gepco";
        pd.setCancelable(false);
        pd.setMessage("Loading....");
        pd.show();
        return url;

    }

    public static void postFetch(String html) {
        pd.dismiss();
        webpage.setWebViewClient(new WebViewClient());
        webpage.getSettings().setJavaScriptEnabled(true);
        webpage.loadData(html, "text/html", "UTF-8");

        // bringToFront raises the WebView above its sibling views so the summary is not covered.
        webpage.bringToFront();

        webpage.clearCache(true);
        webpage.clearHistory();

        // Both of FetchData's failure pages contain "Please try again", so a failure clears the
        // labels and does not reveal the full-bill button.
        if (html.contains("Please try again")) {
            txt1.setText("");
            txt2.setText("");
        } else {
            btn_2.setVisibility(View.VISIBLE);
            txt1.setText("Bill Details of Reference:");
            txt2.setText("(" + refNum + ")");
        }
    }

    /**
     * Copies column 1 of every row returned by DB.getNumbers into refList and binds the list to
     * the dropdown. If there are no rows, it closes the cursor and returns without setting an
     * adapter.
     */
    public void setSuggestions() {
        Cursor mNumber = DB.getNumbers();
        if (mNumber.getCount() == 0) {
            mNumber.close();
            return;
        }
        while (mNumber.moveToNext()) {
            refList.add(mNumber.getString(1));
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, refList);
        input.setAdapter(adapter);
        mNumber.close();
    }

    /**
     * ShowFullBill calls this to get the reference it types into the bill form.
     */
    public static String getRefNum() {
        return refNum;
    }
}
