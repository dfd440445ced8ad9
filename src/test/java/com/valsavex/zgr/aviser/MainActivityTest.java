/*
 * Drives MainActivity under Robolectric against an ImageServer that serves a temporary folder, so
 * each test decides which newspaper pages exist by writing files before it clicks. setUp points
 * the JVM's HTTP proxy at that server before the activity is built, so page requests land in the
 * folder under their URL path. Tests then click rows and buttons, wait in awaitPage until the
 * progress dialog closes, and check visibility, the shown bitmap's height, toasts and hata.
 * tearDown clears the proxy properties and stops the server, so no test sees another's files or
 * port.
 */
package com.valsavex.zgr.aviser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import imageserver.ImageServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Base of the page URLs; through the proxy, a path under it maps to the same path under the
     * temporary folder.
     */
    private static final String PAGES = "http://www.buyandread.com/static/thumbnail/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ImageServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new ImageServer(folder.getRoot());
        // Set before the activity exists, so every request it makes, even while starting, goes to
        // the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // A delay of 0 closes the server at once, so its port is freed before the next test starts
        // its own.
        server.stop();
    }

    /**
     * Writes a 400-wide JPEG of the given height where the proxied URL for slug resolves; tests
     * tell pages apart, and hit the 600-pixel limit, only by this height.
     */
    private void servePage(String slug, int height) throws Exception {
        File file = new File(folder.getRoot(), "static/thumbnail/" + slug + "/" + slug + "-xlarge.jpg");
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(400, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /**
     * Tests pair row 0 with adresseavisen, row 2 with agder and the last row with aasanetidende.
     */
    private View row(int index) {
        return ((LinearLayout) activity.findViewById(R.id.basliklar)).getChildAt(index);
    }

    /** Idles the main looper until the download's onPostExecute has closed the progress dialog. */
    private void awaitPage() throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 s: each sleep gives the download thread time, and
        // each idle runs whatever it has posted to the main looper.
        for (int i = 0; i < 1000 && activity.pDialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.pDialog.isShowing());
    }

    private int shownHeight() {
        return ((BitmapDrawable) activity.img.getDrawable()).getBitmap().getHeight();
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startShowsDateThenTheListOfEveryPaper() {
        TextView date = activity.findViewById(R.id.tarihYazi);
        assertEquals(new SimpleDateFormat("MM.dd.yyyy").format(new Date()), date.getText().toString());
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Sizes scale with the display width; for a 320-pixel display the button is
        // round(60·320/660) = 29 and the text size 38·320/768/5·4 ≈ 12.67.
        assertEquals(Math.round(60f * width / 660), activity.findViewById(R.id.ileri).getLayoutParams().width);
        assertEquals(38f * width / 768 / 5 * 4, date.getTextSize(), 0.01f);
        assertTrue(visible(R.id.baslik));
        assertFalse(visible(R.id.listeKatman));

        // Advances the looper's clock 3 s so the delayed swap from the title screen to the list
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertFalse(visible(R.id.baslik));
        assertTrue(visible(R.id.listeKatman));
        LinearLayout list = activity.findViewById(R.id.basliklar);
        // One row per paper, each labelled with web[i] in the same order.
        assertEquals(activity.gazete_sayi, list.getChildCount());
        for (int i = 0; i < activity.gazete_sayi; i++) {
            assertEquals(activity.web[i], ((TextView) list.getChildAt(i).findViewById(R.id.txt)).getText().toString());
        }
    }

    @Test
    public void interstitialAdIsRequestedAtStart() {
        // InterstitialAd.loadAd logs one line under the tag Ads per call, so one line means
        // exactly one ad request during start-up.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void tappingARowShowsThatPapersPage() throws Exception {
        servePage("agder", 900);
        row(2).performClick();
        // The dialog is already showing right after the click, before the page arrives.
        assertEquals("Vennligst vent...", shadowOf(activity.pDialog).getMessage().toString());
        awaitPage();
        assertTrue(visible(R.id.ana_resim));
        assertFalse(visible(R.id.listeKatman));
        assertEquals(900, shownHeight());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aPageOf600PxOrLessIsNotFound() throws Exception {
        // A 600-pixel page is served, yet it is reported as not found, and hata stays 0, unlike
        // the 404 case below.
        servePage("agder", 600);
        row(2).performClick();
        awaitPage();
        assertEquals("Avisen ble ikke funnet eller det er et problem på tilkoblingen.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.hata);
    }

    @Test
    public void aMissingPageSetsHataAndClosingTheViewerFetchesItAgain() throws Exception {
        // No file is served, so the request gets a 404 and hata becomes 1.
        row(2).performClick();
        awaitPage();
        assertEquals(1, activity.hata);

        servePage("agder", 900);
        // Once the file exists, closing the viewer fetches the same page again, which succeeds and
        // sets hata back to 0.
        activity.findViewById(R.id.kapat).performClick();
        awaitPage();
        assertEquals(0, activity.hata);
        assertEquals(900, shownHeight());
    }

    @Test
    public void withNoNetworkNothingIsFetched() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click only toasts; pDialog is still null, so no download was
        // started.
        shadowOf(cm).setActiveNetworkInfo(null);
        row(2).performClick();
        assertEquals("Please, check your internet connection.", ShadowToast.getTextOfLatestToast());
        assertNull(activity.pDialog);
    }

    @Test
    public void nextAndPreviousWrapAtBothEnds() throws Exception {
        // The two pages get different heights, so each shownHeight check tells which paper is
        // open.
        servePage("adresseavisen", 700);
        servePage("aasanetidende", 800);
        row(0).performClick();
        awaitPage();
        // Going back from index 0 wraps to gazete_sayi - 1, and going forward from there wraps
        // back to 0.
        activity.findViewById(R.id.geri).performClick();
        awaitPage();
        assertEquals(activity.gazete_sayi - 1, activity.acikGazete);
        assertEquals(800, shownHeight());
        activity.findViewById(R.id.ileri).performClick();
        awaitPage();
        assertEquals(0, activity.acikGazete);
        assertEquals(700, shownHeight());
    }

    @Test
    public void aFailedNextPageLeavesTheShownPageUsable() throws Exception {
        servePage("agder", 900);
        row(2).performClick();
        awaitPage();
        // Row 3's page has no file, so this load fails while agder's bitmap is still on screen and
        // must not have been recycled.
        activity.findViewById(R.id.ileri).performClick();
        awaitPage();
        assertEquals(1, activity.hata);
        assertFalse(((BitmapDrawable) activity.img.getDrawable()).getBitmap().isRecycled());
    }

    @Test
    public void backClosesAnOpenPaperAndOtherwiseFinishes() throws Exception {
        servePage("agder", 900);
        row(2).performClick();
        awaitPage();
        // The same event is sent twice: the first closes the open paper and returns to the list,
        // the second finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        assertFalse(visible(R.id.ana_resim));
        assertTrue(visible(R.id.listeKatman));
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }

    // MediaStore.insertImage decodes the written file, which takes the native graphics.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesTheShownPageAsJpeg() throws Exception {
        servePage("agder", 900);
        row(2).performClick();
        awaitPage();
        activity.findViewById(R.id.kaydet).performClick();
        // The page is expected under Pictures/Newspapers as a single .jpg that decodes to the
        // served height.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Newspapers").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertEquals(900, ImageIO.read(saved[0]).getHeight());
        assertEquals("Aviser ble registrert.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAfterAFailedLoadWritesNothing() throws Exception {
        row(2).performClick();
        awaitPage();
        activity.findViewById(R.id.kaydet).performClick();
        // File.listFiles gives null when the directory does not exist, so this checks that the
        // folder was never even created.
        assertNull(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Newspapers").listFiles());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void existsIsTrueOnlyForA404() throws Exception {
        servePage("agder", 900);
        // dagen has no file, so the server answers 404 and exists returns true; the served agder
        // page returns false.
        assertTrue(MainActivity.exists(PAGES + "dagen/dagen-xlarge.jpg"));
        assertFalse(MainActivity.exists(PAGES + "agder/agder-xlarge.jpg"));
        int closedPort;
        // Binding port 0 picks a free port; closing the socket leaves nothing listening there, so
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // A refused connection makes exists return false; localhost skips the proxy under the
        // JDK's default non-proxy hosts.
        assertFalse(MainActivity.exists("http://localhost:" + closedPort + "/"));
    }

    @Test
    public void mesajGosterShowsAnAlertThatBackCannotClose() {
        activity.mesajGoster("Ingen avis");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Sorry...!!!", shadowOf(dialog).getTitle().toString());
        assertEquals("Ingen avis", shadowOf(dialog).getMessage().toString());
        assertEquals("Okey", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Not cancelable, so the back key cannot dismiss it; only the button closes it.
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
