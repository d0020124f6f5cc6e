package org.alvalix.mooc.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.alvalix.mooc.mobile.activity.main.SplashActivity;
import org.alvalix.mooc.mobile.shadows.ShadowGoogleAuthUtil;
import org.alvalix.mooc.mobile.shadows.ShadowGooglePlayServicesUtilLight;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The start command (mvn -Pstart test; not part of the normal test run): the host's part only.
 * It starts the stand-in server, points the app at it (mooc.server), launches the launcher
 * SplashActivity under Robolectric, follows the activities the app starts and prints what each
 * screen shows. Where the flow needs a person, it acts as one and says so: it swipes through the
 * welcome pages, taps "log in" on the last one, taps the e-mail login and signs in on the login
 * page with the seeded user (-Dstart.user, -Dstart.password), then stays on the home screen.
 * -Dstart.log=true adds the app's log; -Dstart.shots=DIR saves a picture (PNG) of each screen it
 * prints, drawn in Robolectric's native graphics mode, with the dialog in front as a picture of its own. The device has the Play services app (a shadow of its
 * availability check), which Robolectric cannot install.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGooglePlayServicesUtilLight.class, ShadowGoogleAuthUtil.class},
        instrumentedPackages = {"com.google.android.gms.common.GooglePlayServicesUtilLight", "com.google.android.gms.auth.GoogleAuthUtil"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static StandInServer server;
    private static AppHost.Device device;
    private static int shots;

    @BeforeClass
    public static void startServer() throws Exception {
        if (Boolean.getBoolean("start.log")) {
            // the app's log (Timber and android.util.Log) on the console
            timber.log.Timber.plant(new timber.log.Timber.DebugTree());
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        server = AppHost.startServer(Integer.getInteger("start.port", 0));
        print("stand-in server at " + server.baseUrl() + " (mooc.server)\n");
    }

    @AfterClass
    public static void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void start() throws Exception {
        device = new AppHost.Device(StartApp::print);
        print("(the launcher starts SplashActivity)");
        print(AppHost.screen(device.start(SplashActivity.class)));
        Activity screen = device.follow(2000);

        if (screen.getClass().getSimpleName().equals("WelcomeActivity")) {
            ViewPager pager = screen.findViewById(R.id.welcome_pager);
            for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                print("(as a person: swiping to welcome page " + (page + 1) + " of " + pager.getAdapter().getCount() + ")");
                pager.setCurrentItem(page);
                screen = device.follow(500);
            }
            print("(as a person: tapping \"log in\" on the last welcome page)");
            visibleView(screen, R.id.login_button).performClick();
            screen = device.follow(2000);
        }

        if (screen.getClass().getSimpleName().equals("LoginActivity")) {
            print("(as a person: tapping the e-mail login)");
            screen.findViewById(R.id.email_login_button).performClick();
            screen = device.follow(2000);

            WebView page = AppHost.findWebView(screen.getWindow().getDecorView());
            if (page != null) {
                print("(the in-app browser's WebView loads its page; Robolectric's WebView does not, so the host fetches it)");
                AppHost.loadPage(page);
                print(AppHost.screen(screen));
                String user = System.getProperty("start.user", "student@example.com");
                print("(as a person: entering " + user + " and the password on the login page and submitting it)");
                Map<String, String> form = new LinkedHashMap<>();
                form.put("id", user);
                form.put("password", System.getProperty("start.password", "learn1234"));
                AppHost.submitForm(page, form);
                screen = device.follow(3000);
            }
        }
        print("(the app is at " + screen.getClass().getSimpleName() + "; logged in: "
                + org.alvalix.mooc.mobile.account.AccountManager2.isLoggedIn() + ")");
    }

    /** The view with the id on the page the pager shows (a ViewPager keeps its neighbours too). */
    private static View visibleView(Activity activity, int id) {
        ViewPager pager = activity.findViewById(R.id.welcome_pager);
        Object page = pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return ((android.support.v4.app.Fragment) page).getView().findViewById(id);
    }

    private static void print(String text) {
        System.out.println(text);
        System.out.flush();
        String dir = System.getProperty("start.shots");
        if (dir != null && text.startsWith("== ") && device != null && device.top() != null) {
            // a printed screen is the one in front
            String name = String.format("%02d-%s", ++shots, device.top().getClass().getSimpleName());
            save(device.top().getWindow().getDecorView(), new File(dir, name + ".png"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                save(dialog.getWindow().getDecorView(), new File(dir, name + "-dialog.png"));
            }
        }
    }

    /** Draws the view as the screen shows it into a PNG file. */
    private static void save(View view, File file) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            print("(could not save " + file + ": " + e + ")");
        }
    }
}
