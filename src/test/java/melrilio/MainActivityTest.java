/*
 * Launches MainActivity through Launcher against a local ApiServer and checks what appears. It
 * checks the first home row, the header text, the update dialog, the list after picking a type
 * from the menu, and the about dialog. Replies arrive asynchronously on the main looper, so each
 * check waits with idleUntil.
 */
package melrilio;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.jufeng.melrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import yusi.stub.ApiServer;
import yusi.stub.Launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Returns "" when no dialog exists yet, so the equals and startsWith checks keep waiting
        // instead of throwing.
        return dialog == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void startShowsHomeUpdateTypesAndAbout() throws Exception {
        ApiServer server = new ApiServer();
        try {
            MainActivity activity = Launcher.launch(server);
            ListView list = activity.findViewById(R.id.list);
            assertEquals("Harbour Lights", list.getItemAtPosition(0).toString());
            assertEquals("5 videos · QQ 10000", ((TextView) activity.findViewById(R.id.header)).getText().toString());
            ApiServer.idleUntil(() -> dialogMessage().equals("Faster lists."));

            // MENU_TYPE + 2 selects the third entry of typeList.
            shadowOf(activity).clickMenuItem(MainActivity.MENU_TYPE + 2);
            ApiServer.idleUntil(() -> list.getCount() == 2 && "Night Ferry".equals(list.getItemAtPosition(0).toString()));

            shadowOf(activity).clickMenuItem(MainActivity.MENU_ABOUT);
            ApiServer.idleUntil(() -> dialogMessage().startsWith("Melrilio plays"));
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop();
        }
    }
}
