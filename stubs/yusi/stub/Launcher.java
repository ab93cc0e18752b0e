/*
 * Stand-in for the device that hosts the app: under Robolectric it starts the stand-in API server,
 * points the app's address setting at it, creates MainActivity, lets it load and prints what the
 * screen shows. The README's start command runs it; the test run leaves it out.
 */
package yusi.stub;

import android.widget.ListView;
import android.widget.TextView;

import com.jufeng.melrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import melrilio.MainActivity;
import yusi.util.Urls;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** Starts MainActivity against server and waits for its header and home list. */
    public static MainActivity launch(ApiServer server) throws InterruptedException {
        Urls.host = server.address();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView header = activity.findViewById(R.id.header);
        ListView list = activity.findViewById(R.id.list);
        ApiServer.idleUntil(() -> list.getCount() > 0 && header.length() > 0);
        return activity;
    }

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer();
        MainActivity activity = launch(server);
        ListView list = activity.findViewById(R.id.list);
        System.out.println(activity.getTitle() + "\n" + ((TextView) activity.findViewById(R.id.header)).getText());
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + list.getItemAtPosition(i));
        }
        server.stop();
    }
}
