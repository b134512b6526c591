/*
 * Runs a landscape, full-screen launcher whose buttons swap a home screen for a WebView that plays
 * one of three web games, or open outside links in other apps. onCreate wires everything: it sets
 * up the WebView, forces orientation and full screen, starts loading one interstitial ad and
 * attaches the click handlers. The three game buttons share one flow: ask BillingManager for the
 * purchase status, show the cached ad when the result is false and one is loaded, then hide the
 * home views, show the spinner and load the game URL. mInterstitialAd is the state shared between
 * the ad load callbacks and those handlers, and the back button reverses the view swap after a
 * confirm dialog.
 */
package tellalio.me.homesheephome;

import static android.view.View.GONE;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class MainActivity extends AppCompatActivity {
    private final String TAG = "MainActivity";
    private String productId = "remove_ad";
    /**
     * Created in onCreate with productId, before any handler is attached; every game button asks
     * it for the purchase status before deciding on an ad.
     */
    private BillingManager billingManager;
    /**
     * Holds at most one loaded ad: null before the first load succeeds, after a failed load, and
     * from the moment an ad is shown until the next load succeeds.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Kept as a field, unlike the other views, so onDestroy can release it.
     */
    private WebView webView;
    private static boolean isSplashOn = false;
    public MainActivity() {
        // Required empty public constructor
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        billingManager = new BillingManager(this, productId);
        MobileAds.initialize(this, initializationStatus -> {
        });
        Button playGame = findViewById(R.id.playGame);
        ImageView imageGame = findViewById(R.id.imageGame);
        Button backGame = findViewById(R.id.backGame);
        webView = findViewById(R.id.webView);

        ProgressBar progressBar = findViewById(R.id.progressBar);
        // Bound to the main looper so the delayed hide touches progressBar on the UI thread;
        // onPageFinished posts to it and the game buttons clear it.
        Handler spinnerHandler = new Handler(Looper.getMainLooper());
        webView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript and DOM storage are switched on so the web games loaded below can run scripts
        // and keep local storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.setBackgroundColor(Color.BLACK);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // The spinner is hidden 3000 ms after any page finishes, not right away. This also
                // fires for about:blank on exit; starting a game cancels a hide still pending.
                spinnerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //Do something after 3000ms
                        Log.i("tag", "This'll run 3 seconds later");
                        progressBar.setVisibility(View.GONE);
                    }
                }, 3000);

                super.onPageFinished(view, url);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
                // Every navigation, including links followed inside a game, is loaded in this same
                // WebView; returning true tells WebView the load was handled here, so no browser
                // app is started.
                view.loadUrl(urlNewString);
                return true;
            }
        });

        View moreGamesWrapper = findViewById(R.id.moreGamesWrapper);
        View moreGameOne = findViewById(R.id.moreGameOne);
        View moreGameTwo = findViewById(R.id.moreGameTwo);
        View otherApplication = findViewById(R.id.otherApplication);

        View homeWebsiteButton = findViewById(R.id.homeWebsiteButton);
        View homeDiscordButton = findViewById(R.id.homeDiscordButton);
        View homeYoutubeButton = findViewById(R.id.homeYoutubeButton);
        View homeTiktokButton = findViewById(R.id.homeTiktokButton);

        int orientation = this.getResources().getConfiguration().orientation;
        // Only a portrait start makes the request; a start in any other orientation is left as it
        // is.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // The full-screen flag hides the status bar; the next lines also hide the navigation bar,
        // which the system shows again after the user touches the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);


        String adUnitId = "ca-app-pub-0000000000000000/0000000000";
        // One ad is requested here and a fresh one each time an ad has been shown.
        InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        Log.d(TAG, "Ad was loaded.");
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.toString());
                        mInterstitialAd = null;
                    }
                };
        // Starts the first load. The same callback object is reused for every reload in the button
        // handlers, so each result lands in the one shared field.
        InterstitialAd.load(
                this,
                adUnitId,
                new AdRequest.Builder().build(),
                adLoadCallback);


        playGame.setOnClickListener(view -> {
            // The view swap below sits outside this callback, so the game opens whatever the
            // purchase result; the callback only decides whether an ad is shown.
            billingManager.checkPurchaseStatusOnlineIfNecessary(new BillingManager.PurchaseStatusCallback() {
                @Override
                public void onPurchaseStatusChecked(boolean isPurchased) {
                    // An ad is considered only when the status comes back false.
                    if(!isPurchased) {
                        // mInterstitialAd is only assigned by the load callbacks. A click before
                        // loading ends, or after a failed load, shows no ad.
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(MainActivity.this);
                            // An ad shows only once, so the spent one is replaced.
                            mInterstitialAd = null;
                            // Until this load ends the field stays null, so a second game click
                            // made meanwhile finds no ad and shows none.
                            InterstitialAd.load(MainActivity.this, adUnitId, new AdRequest.Builder().build(), adLoadCallback);
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                        Log.d(TAG, "Product has been purchased.");
                    }
                }
            });
            spinnerHandler.removeCallbacksAndMessages(null);
            // From here the spinner stays up until this game's page finishes and a fresh 3000 ms
            // hide runs.
            progressBar.setVisibility(View.VISIBLE);
            playGame.setVisibility(GONE);
            imageGame.setVisibility(GONE);
            moreGamesWrapper.setVisibility(GONE);
            otherApplication.setVisibility(GONE);

            webView.setVisibility(View.VISIBLE);
            backGame.setVisibility(View.VISIBLE);

            // Loading starts only after the home views are gone and the WebView is visible;
            // onPageFinished for this URL then schedules the spinner hide.
            webView.loadUrl("https://games.example/embed/home-sheep-home?webview");
        });

        // Leaving a game always goes through a confirm dialog; nothing changes unless YES is
        // picked.
        backGame.setOnClickListener(view -> {
            AlertDialog.Builder builder
                    = new AlertDialog.Builder(this);

            // Cancelable, so Back or a tap outside closes the dialog with no action, the same as
            // NO.
            builder.setCancelable(true);
            builder.setTitle("CONFIRM ACTION");
            builder.setMessage("Are you sure you want to exit this game?");

            builder.setPositiveButton("YES", (dialog, which) -> {
                // about:blank replaces the game page before the WebView is hidden, so no game page
                // stays loaded after exit and the next game button starts with a fresh load.
                webView.loadUrl("about:blank");
                        playGame.setVisibility(View.VISIBLE);
                        imageGame.setVisibility(View.VISIBLE);
                        moreGamesWrapper.setVisibility(View.VISIBLE);
                        otherApplication.setVisibility(View.VISIBLE);


                        webView.setVisibility(GONE);
                        backGame.setVisibility(GONE);
                    });

            builder.setNegativeButton("NO", (dialog, which) -> {
                // If user click no
                // then dialog box is canceled.

            });

            builder.create().show();
        });


        // Same flow as the playGame handler; only the loaded URL differs.
        moreGameOne.setOnClickListener(view -> {
            billingManager.checkPurchaseStatusOnlineIfNecessary(new BillingManager.PurchaseStatusCallback() {
                @Override
                public void onPurchaseStatusChecked(boolean isPurchased) {
                    if(!isPurchased) {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(MainActivity.this);
                            // An ad shows only once, so the spent one is replaced.
                            mInterstitialAd = null;
                            InterstitialAd.load(MainActivity.this, adUnitId, new AdRequest.Builder().build(), adLoadCallback);
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                        Log.d(TAG, "Product has been purchased.");
                    }
                }
            });
            spinnerHandler.removeCallbacksAndMessages(null);
            progressBar.setVisibility(View.VISIBLE);
            playGame.setVisibility(GONE);
            imageGame.setVisibility(GONE);
            moreGamesWrapper.setVisibility(GONE);
            otherApplication.setVisibility(GONE);

            webView.setVisibility(View.VISIBLE);
            backGame.setVisibility(View.VISIBLE);

            webView.loadUrl("https://games.example/embed/home-sheep-home-hacked?webview");
        });



        // Same flow as the playGame handler; only the loaded URL differs.
        moreGameTwo.setOnClickListener(view -> {
            billingManager.checkPurchaseStatusOnlineIfNecessary(new BillingManager.PurchaseStatusCallback() {
                @Override
                public void onPurchaseStatusChecked(boolean isPurchased) {
                    if(!isPurchased) {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(MainActivity.this);
                            // An ad shows only once, so the spent one is replaced.
                            mInterstitialAd = null;
                            InterstitialAd.load(MainActivity.this, adUnitId, new AdRequest.Builder().build(), adLoadCallback);
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                        Log.d(TAG, "Product has been purchased.");
                    }
                }
            });
            spinnerHandler.removeCallbacksAndMessages(null);
            progressBar.setVisibility(View.VISIBLE);
            playGame.setVisibility(GONE);
            imageGame.setVisibility(GONE);
            moreGamesWrapper.setVisibility(GONE);
            otherApplication.setVisibility(GONE);

            webView.setVisibility(View.VISIBLE);
            backGame.setVisibility(View.VISIBLE);

            webView.loadUrl("https://games.example/embed/home-sheep-home-2?webview");
        });



        // Each social button hands a fixed address to openWebLink, which opens it outside this
        // app.
        homeWebsiteButton.setOnClickListener(view -> {
            openWebLink("https://studio.example/");
        });
        homeDiscordButton.setOnClickListener(view -> {
            openWebLink("https://discord.gg/example");
        });
        homeYoutubeButton.setOnClickListener(view -> {
            openWebLink("https://www.youtube.com/@examplestudio");
        });
        homeTiktokButton.setOnClickListener(view -> {
            openWebLink("https://www.tiktok.com/@examplestudio");
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed along with the activity that holds it and must not be used
        // after this call.
        webView.destroy();
        super.onDestroy();
    }


    /**
     * Builds an ACTION_VIEW intent for the parsed address so the system picks an app, such as a
     * browser, to show it; if no installed app accepts it, startActivity throws
     * ActivityNotFoundException.
     */
    private void openWebLink(String webURL) {
        Uri webLinkURI = Uri.parse(webURL);
        startActivity(new Intent(Intent.ACTION_VIEW, webLinkURI));
    }
}
