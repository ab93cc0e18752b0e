/*
 * Starts the app and shows the home list. On a fresh start it first asks StructAutoIp for the API
 * address, because every later request builds its URL from Urls.host when load() runs. Only then
 * does it fire the config, update and home requests, whose replies arrive in any order. home is
 * the shared state: its items back the ListView, and its typeList feeds the options menu. It
 * survives recreation through the saved Bundle, and a restored activity makes no requests.
 * Scrolling to the last row of the home list or the more-apps dialog asks the matching ListStruct
 * for its next page.
 */
package melrilio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jufeng.melrilio.R;

import java.util.function.Consumer;

import yusi.struct.base.ApiStruct;
import yusi.struct.base.ListStruct;
import yusi.struct.impl.StructAbout;
import yusi.struct.impl.StructAutoIp;
import yusi.struct.impl.StructConfig;
import yusi.struct.impl.StructHome;
import yusi.struct.impl.StructMoremv;
import yusi.struct.impl.StructUpdate;
import yusi.util.AppInfo;
import yusi.util.Urls;

/** The launcher: asks StructAutoIp for the API address, then loads and shows the rest. */
public class MainActivity extends Activity {

    /**
     * Fixed item ids, all below MENU_TYPE, so that onOptionsItemSelected can tell them apart from
     * the type items.
     */
    public static final int MENU_SORT = 1;
    public static final int MENU_MORE = 2;
    public static final int MENU_ABOUT = 3;
    // The home's types are MENU_TYPE plus their index in typeList.
    public static final int MENU_TYPE = 100;

    /**
     * Its items list is the adapter's own backing list, so pages added by loads show up once
     * notifyDataSetChanged runs.
     */
    private StructHome home;

    /**
     * Flipped only by the sort item and passed to every setFilter call.
     */
    private boolean sortByHit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Must run before the update reply arrives, since that reply is compared with getCode().
        AppInfo.getInstance().init(this);
        // After recreation, the home written under "home" in onSaveInstanceState is read back.
        home = savedInstanceState == null ? new StructHome() : savedInstanceState.getParcelable("home");
        // Each row shows its item's toString().
        ArrayAdapter<?> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, home.items);
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnScrollListener(pageLoader(home));
        // On each successful home reply the list redraws and the menu is rebuilt, so type items
        // appear once typeList has arrived. A failure only shows a toast.
        home.setListener(shown(bean -> {
            adapter.notifyDataSetChanged();
            invalidateOptionsMenu();
        }));
        // A restored activity shows what the parcelled home holds and skips the address lookup and
        // all loads.
        if (savedInstanceState != null) {
            return;
        }
        StructAutoIp autoIp = new StructAutoIp();
        // On failure Urls.host keeps its previous value, and loadAll still runs with it.
        autoIp.setListener((bean, error) -> {
            if (bean == null) {
                toast(error);
            } else {
                Urls.host = bean.data.ip;
            }
            loadAll();
        });
        autoIp.load();
    }

    /**
     * Three independent requests. Their listeners do not depend on one another's results.
     */
    private void loadAll() {
        StructConfig config = new StructConfig();
        config.setListener(shown(bean -> ((TextView) findViewById(R.id.header))
                .setText(getString(R.string.config, bean.total_count, bean.qq))));
        config.load();
        StructUpdate update = new StructUpdate();
        update.setListener(shown(bean -> {
            // The dialog appears only for a strictly newer version: server 2 with app 1 shows it,
            // and equal versions show nothing.
            if (bean.data.version > AppInfo.getInstance().getCode()) {
                new AlertDialog.Builder(this).setTitle(bean.data.ver_name).setMessage(bean.data.ver_desc)
                        .setPositiveButton(R.string.update, (dialog, which) -> open(bean.data.ver_path)).show();
            }
        }));
        update.load();
        home.reload();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("home", home);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch each time, which invalidateOptionsMenu in the home
        // listener triggers. The null guard covers the time before the first home reply.
        menu.clear();
        for (int i = 0; home.typeList != null && i < home.typeList.size(); i++) {
            // Type i gets id MENU_TYPE + i; for example, the third type gets 102.
            menu.add(0, MENU_TYPE + i, 0, home.typeList.get(i).tname);
        }
        // The checkmark shows the current sortByHit.
        menu.add(0, MENU_SORT, 0, R.string.sort_by_hit).setCheckable(true).setChecked(sortByHit);
        menu.add(0, MENU_MORE, 0, R.string.more_apps);
        menu.add(0, MENU_ABOUT, 0, R.string.about);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == MENU_MORE) {
            showMoreApps();
        } else if (id == MENU_ABOUT) {
            StructAbout about = new StructAbout();
            about.setListener(shown(bean -> new AlertDialog.Builder(this).setTitle(R.string.about)
                    .setMessage(getString(R.string.about_text, bean.about, bean.qq1, bean.qq2)).show()));
            about.load();
        } else if (id == MENU_SORT || id >= MENU_TYPE) {
            // XOR flips the sort only for the sort item, so picking a type keeps the current
            // order. Starting from false, a sort click sets true, and a later click on 102 leaves
            // it true.
            sortByHit ^= id == MENU_SORT;
            // A sort click keeps home.currentTypeId. A type click turns id 102 back into index 2
            // and takes that type's tid.
            home.setFilter(id == MENU_SORT ? home.currentTypeId : home.typeList.get(id - MENU_TYPE).tid, sortByHit);
        } else {
            // Any other id goes to the platform's handling.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void showMoreApps() {
        // Each opening uses a new StructMoremv, so paging starts over.
        StructMoremv moremv = new StructMoremv();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        moremv.setListener(shown(bean -> {
            // moremv.items piles up across pages, so the adapter is cleared and refilled with
            // every item, which shows each app once.
            adapter.clear();
            for (Object item : moremv.items) {
                StructMoremv.StructBean.ItemBean app = (StructMoremv.StructBean.ItemBean) item;
                adapter.add(app.appname + "\n" + app.appinfo);
            }
        }));
        // The clicked row's index picks the item at the same index in moremv.items, since the rows
        // were added in items order.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.more_apps).setAdapter(adapter,
                (d, which) -> open(((StructMoremv.StructBean.ItemBean) moremv.items.get(which)).downurl)).show();
        dialog.getListView().setOnScrollListener(pageLoader(moremv));
        // Called after the dialog exists, so the listener's adapter is already attached when page
        // 1 arrives.
        moremv.reload();
    }

    /** Loads the struct's next page once the list's last row shows. */
    private static AbsListView.OnScrollListener pageLoader(ListStruct struct) {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // For example, with first 8, visible 2 and total 10, 8 + 2 >= 10 asks for the next
                // page. onScroll fires many times, and loadNextPage's own checks stop a second
                // request while one is out or once no pages remain.
                if (total > 0 && first + visible >= total) {
                    struct.loadNextPage();
                }
            }
        };
    }

    /** Hands a reply to onLoaded, and shows a failure as a Toast. */
    private <T> ApiStruct.Listener<T> shown(Consumer<T> onLoaded) {
        // A null bean marks failure, and error then holds its message.
        return (bean, error) -> {
            if (bean == null) {
                toast(error);
            } else {
                onLoaded.accept(bean);
            }
        };
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void open(String url) {
        // Hands the URL to whichever activity handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
