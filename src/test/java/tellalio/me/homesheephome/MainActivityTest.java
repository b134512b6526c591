/*
 * Checks MainActivity under Robolectric by clicking its views and reading view visibility, the
 * WebView shadow's last loaded URL, started intents and log lines. Menu and game views are counted
 * as groups, and ads are seen through the line the stub interstitial logs. Timed steps run by
 * advancing the main looper.
 */
package tellalio.me.homesheephome;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * All shown on the menu and all hidden in a game; tests compare the visible count with the
     * array length.
     */
    private static final int[] MENU = {R.id.playGame, R.id.imageGame, R.id.moreGamesWrapper, R.id.otherApplication};
    /**
     * The spinner stays out of this group because it hides on a timer.
     */
    private static final int[] GAME = {R.id.webView, R.id.backGame};

    private MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /**
     * Counts views that are VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private int visible(int... ids) {
        int count = 0;
        for (int id : ids) {
            count += activity.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return count;
    }

    private String loadedUrl() {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /**
     * Package visible so BillingManagerTest can use it; true only for exactly one logged show, so
     * the log must be cleared before the action.
     */
    static boolean adShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size() == 1;
    }

    @Test
    public void startsWithTheMenuInLandscapeWithAnAdLoaded() {
        assertEquals(MENU.length, visible(MENU));
        assertEquals(0, visible(R.id.webView, R.id.backGame, R.id.progressBar));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(log -> log.msg.equals("Ad was loaded.")));
    }

    @Test
    public void eachGameInTurnShowsAFreshAdThenReplacesTheMenuWithItsPage() {
        int[] buttons = {R.id.playGame, R.id.moreGameOne, R.id.moreGameTwo};
        String[] games = {"home-sheep-home", "home-sheep-home-hacked", "home-sheep-home-2"};
        // The stub interstitial logs only on its first show, so an ad logged in a later round must
        // come from a new ad object.
        for (int i = 0; i < buttons.length; i++) {
            ShadowLog.clear();
            activity.findViewById(buttons[i]).performClick();
            assertEquals("https://games.example/embed/" + games[i] + "?webview", loadedUrl());
            assertTrue(adShown());
            assertEquals(0, visible(MENU));
            // Three includes the spinner, since no page finish has been reported yet.
            assertEquals(3, visible(R.id.webView, R.id.backGame, R.id.progressBar));
            activity.findViewById(R.id.backGame).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the work the dialog click posted, so the next round starts from the menu.
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void theSpinnerGoesThreeSecondsAfterThePageFinishes() {
        activity.findViewById(R.id.playGame).performClick();
        WebView webView = activity.findViewById(R.id.webView);
        // No real page loads, so the test reports the finish itself to start the timer.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, loadedUrl());
        // 2999 ms keeps the spinner and one more hides it, so the delay is exactly three seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(1, visible(R.id.progressBar));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(0, visible(R.id.progressBar));
    }

    @Test
    public void leavingAGameAsksFirstAndOnlyYesBringsTheMenuBack() {
        activity.findViewById(R.id.playGame).performClick();
        activity.findViewById(R.id.backGame).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        activity.findViewById(R.id.backGame).performClick();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(getMainLooper()).idle();
        // Both No and cancel leave the game on screen.
        assertEquals(GAME.length, visible(GAME));

        activity.findViewById(R.id.backGame).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The page is replaced by about:blank, not only hidden.
        assertEquals("about:blank", loadedUrl());
        assertEquals(MENU.length, visible(MENU));
        assertEquals(0, visible(GAME));
    }

    @Test
    public void linksInAGameOpenInTheSameWebView() {
        WebView webView = activity.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // true tells the WebView that the client handled the link, here by loading it in the same
        // view.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://studio.example/other"));
        assertEquals("https://studio.example/other", loadedUrl());
    }

    @Test
    public void eachStudioButtonOpensItsLink() {
        int[] buttons = {R.id.homeWebsiteButton, R.id.homeDiscordButton, R.id.homeYoutubeButton, R.id.homeTiktokButton};
        String[] links = {"https://studio.example/", "https://discord.gg/example",
                "https://www.youtube.com/@examplestudio", "https://www.tiktok.com/@examplestudio"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Started intents are read in order, so each round gets the one its own click started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(links[i], intent.getDataString());
        }
    }
}
