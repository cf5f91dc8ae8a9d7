/*
 * Starts the app once under Robolectric and prints every visible text; it asserts nothing and is
 * for looking at the screen. The weather site's server is started on the port of the
 * network_address string. A BindException means something already listens on that port, and the
 * run goes on using it.
 */
package pl.zenteno.android.pogoda2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.BindException;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weathersite.WeatherSite;

/**
 * The app's start: Robolectric is Android's host here. Starts the weather site's stand-in when its
 * port is free, builds MainActivity as the launcher does and prints the texts on screen.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        try {
            WeatherSite.start(new URL(RuntimeEnvironment.getApplication().getString(R.string.network_address)).getPort());
        } catch (BindException alreadyRunning) {
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs work posted during setup, so the views are filled before
        // they are printed.
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView)
            System.out.println(((TextView) view).getText());
        // Depth first in child order, so the texts print in the order the layout holds them.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
