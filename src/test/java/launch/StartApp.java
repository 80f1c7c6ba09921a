/*
 * Runs the app's launch under Robolectric and renders the top window without a graphics engine.
 * Every service in the package's manifest is created and registered for binding, and then the
 * launcher activity is opened. After that, each activity the screens asked for is opened in turn
 * while its component resolves inside this package, so the last one opened becomes the top. paint
 * walks the top window's view tree into a Java2D image, filling colour drawables and drawing and
 * collecting text. The image is then written as a PNG, and the texts are printed.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media2.EffectSettings;
import permission.PermissionHelper;

/**
 * The app's start command (README): `mvn -B -o test -Dtest=StartApp`. Robolectric starts the
 * manifest's MAIN/LAUNCHER activity as Android would (the app's services it binds are created
 * and bound, the screens it opens in the app are started in turn), brings it to resumed, writes
 * target/start-screen.png of the top window and prints the texts on screen.
 * By default the user has seen the guide and granted storage access; -Dstart.firstRun=true starts
 * as a fresh install (the guide, and the permission request view behind it).
 * Not a test of the suite: surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean reads a system property and is false when the property is unset, so
        // the default run starts with the guide seen and access granted.
        if (!Boolean.getBoolean("start.firstRun")) {
            EffectSettings.getInstance(app).setShowGuide(false);
            shadowOf(app).grantPermissions(PermissionHelper.STORAGE_PERMISSIONS);
        }
        // Android creates the app's own services that a screen binds; Robolectric is told which.
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_SERVICES).services) {
            // Each service class is loaded by its manifest name and created through setupService.
            // A name whose class is not a Service fails the asSubclass cast.
            android.app.Service service = Robolectric.setupService(
                    Class.forName(info.name).asSubclass(android.app.Service.class));
            ComponentName name = new ComponentName(app, info.name);
            // Registered for an intent naming the component, so a bind with an explicit component
            // intent receives this service's binder.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent().setComponent(name), name, service.onBind(new Intent()));
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = start(launch);
        Intent next;
        // Pops recorded starts in order, and each screen opened can record more. Starts that
        // resolve to another package or to nothing are popped and dropped, so top remains the last
        // in-app screen.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            ComponentName component = next.resolveActivity(app.getPackageManager());
            if (component != null && app.getPackageName().equals(component.getPackageName())) {
                top = start(next);
            }
        }
        View window = top.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        // Math.max keeps the image at least 1x1, because BufferedImage rejects a zero width or
        // height, as from a window that was never laid out.
        BufferedImage image = new BufferedImage(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.BLACK);
        // Areas no view fills stay black.
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        paint(window, g, texts);
        g.dispose();
        // The path is relative to the working directory of the test run.
        File png = new File("target/start-screen.png");
        ImageIO.write(image, "png", png);
        System.out.println("Started " + top.getClass().getName() + " (resumed), window written to " + png);
        System.out.println("Texts on screen:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Screens that inflate their layout off the main thread show it a moment later.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0 && i > 10) {
                break;
            }
            Thread.sleep(50);
        }
        // A last idle runs anything posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Draws each visible view as its colour and its text (no graphics engine here). */
    private static void paint(View view, Graphics2D g, List<String> texts) {
        Rect r = new Rect();
        // getGlobalVisibleRect gives window coordinates clipped by the ancestors and returns false
        // when nothing shows. Hidden or fully clipped views are skipped together with their
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(r)) {
            return;
        }
        // The background is painted first, then the image drawable, then the text, each over the
        // one before. Children are painted after their parent, so they cover it.
        fill(view.getBackground(), r, g);
        if (view instanceof ImageView) {
            fill(((ImageView) view).getDrawable(), r, g);
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
                // The true flag keeps the alpha byte of Android's ARGB int, so translucent text
                // stays translucent.
                g.setColor(new Color(((TextView) view).getCurrentTextColor(), true));
                // The text size in pixels becomes the font size, with 8 as the minimum.
                g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(8, (int) ((TextView) view).getTextSize())));
                // The baseline sits (height + font size) / 2 below the top. For example, a
                // 100-pixel row with 40-pixel text gets its baseline 70 pixels down.
                g.drawString(text.toString(), r.left + view.getPaddingLeft(), r.top + (r.height() + g.getFont().getSize()) / 2);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                paint(group.getChildAt(i), g, texts);
            }
        }
    }

    /**
     * Only a ColorDrawable has a single colour to paint. Any other drawable, null included, leaves
     * the area unchanged.
     */
    private static void fill(Drawable drawable, Rect r, Graphics2D g) {
        if (drawable instanceof ColorDrawable) {
            g.setColor(new Color(((ColorDrawable) drawable).getColor(), true));
            g.fillRect(r.left, r.top, r.width(), r.height());
        }
    }
}
