/*
 * Offers three buttons, each placing a direct call to a fixed number. Each handler stores an
 * ACTION_CALL intent in the shared intent field. It starts the call at once if CALL_PHONE is
 * already granted; otherwise it requests the permission with code 1. When the user answers,
 * onRequestPermissionsResult starts the stored intent if the permission was granted. The field
 * therefore carries the tapped number across the permission dialog. A later tap replaces it.
 */
package pakistan.gepcobill;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class Helpline extends AppCompatActivity {

    Button btn_1,btn_2,btn_3;
    FloatingActionButton back, home;
    btnListner listner = new btnListner();
    private AdView mAdView;
    /**
     * The intent for the most recently tapped button; onRequestPermissionsResult reads it after
     * the permission prompt.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpline);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = findViewById(R.id.adView2);
        mAdView.loadAd(adRequest);

        btn_1 = findViewById(R.id.customer);
        btn_2 = findViewById(R.id.free);
        btn_3 = findViewById(R.id.office);
        back = findViewById(R.id.back);
        home = findViewById(R.id.home);

        listner.setBack_Home(back,home,this);

        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // ACTION_CALL places the call without the dialer confirming it, which is why
               // CALL_PHONE must be granted first.
               intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:118"));

                if (ContextCompat.checkSelfPermission(Helpline.this, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                } else {
                    // Request code 1 is the value onRequestPermissionsResult checks before
                    // starting the stored call.
                    ActivityCompat.requestPermissions(Helpline.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
            }
        });

        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"055-9200504"));

                if (ContextCompat.checkSelfPermission(Helpline.this, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(Helpline.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
            }
        });

        btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"055-9200592"));

                if (ContextCompat.checkSelfPermission(Helpline.this, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(Helpline.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty if the request is interrupted; the length check covers that
        // before index 0 is read.
        if (requestCode == 1 && (grantResults.length > 0)
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
        ) {
            // This starts whichever call the last tapped button stored.
            startActivity(intent);
        } else {
            // Denial, an empty result or a different request code all lead to this toast, and no
            // call is made.
            Toast.makeText(this, "Press Allow to Make Phone Calls", Toast.LENGTH_SHORT).show();
        }
    }
}
