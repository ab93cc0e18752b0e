/*
 * Each test starts a server, points the static Urls.host at it and runs one struct's request. It
 * then waits until the listener is called and checks the parsed fields, paging, filtering, Parcel
 * round trips and how failures reach the listener.
 */
package yusi.struct.base;

import android.os.Parcel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yusi.struct.bean.JavaBean;
import yusi.struct.impl.StructAbout;
import yusi.struct.impl.StructAutoIp;
import yusi.struct.impl.StructConfig;
import yusi.struct.impl.StructHome;
import yusi.struct.impl.StructMoremv;
import yusi.struct.impl.StructUpdate;
import yusi.stub.ApiServer;
import yusi.util.AppInfo;
import yusi.util.Urls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The API requests, as the app makes them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StructsTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        // Urls.host is static, so each test resets it here after the previous test changed it.
        Urls.host = server.address();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Object load(ApiStruct<?> struct) throws Exception {
        return await(struct, struct::load);
    }

    /** Runs start and returns what the listener is handed: the bean, or the failure's message. */
    private static <T extends JavaBean> Object await(ApiStruct<T> struct, Runnable start) throws Exception {
        // A one-slot array lets the listener lambda store its result.
        Object[] result = new Object[1];
        struct.setListener((bean, error) -> result[0] = bean == null ? error : bean);
        start.run();
        // Replies are posted to the main looper, which only runs when idled here.
        ApiServer.idleUntil(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void about() throws Exception {
        StructAbout.StructBean bean = (StructAbout.StructBean) load(new StructAbout());
        assertEquals("Melrilio plays the videos of its server's lists.10001" + "10002", bean.about + bean.qq1 + bean.qq2);
    }

    @Test
    public void autoIp() throws Exception {
        assertEquals(server.address(), ((StructAutoIp.StructBean) load(new StructAutoIp())).data.ip);
    }

    @Test
    public void config() throws Exception {
        StructConfig.StructBean bean = (StructConfig.StructBean) load(new StructConfig());
        assertEquals("5 10000", bean.total_count + " " + bean.qq);
    }

    @Test
    public void updateIsNewerThanTheApp() throws Exception {
        AppInfo.getInstance().init(RuntimeEnvironment.getApplication());
        StructUpdate.StructBean bean = (StructUpdate.StructBean) load(new StructUpdate());
        assertEquals("1.1.0", bean.data.ver_name);
        assertEquals(1, AppInfo.getInstance().getCode());
        // The reply's version is above the app's versionCode of 1, so MainActivity would show the
        // update dialog.
        assertTrue(bean.data.version > 1);
    }

    @Test
    public void moreAppsPageByPage() throws Exception {
        StructMoremv moremv = new StructMoremv();
        await(moremv, moremv::reload);
        await(moremv, moremv::loadNextPage);
        assertEquals(2, moremv.getPage());
        // Index 2 is an item appended by the second page after the first page's items.
        assertEquals("Maps", ((StructMoremv.StructBean.ItemBean) moremv.items.get(2)).appname);
        moremv.loadNextPage();
        // Passes only if loadNextPage sent nothing, because load() sets loading at once. After
        // page 2, no further page is requested.
        assertFalse(moremv.isLoading());
    }

    @Test
    public void homeListsTypesAndKeepsThemThroughAParcel() throws Exception {
        StructHome home = new StructHome();
        await(home, home::reload);
        assertEquals("[Harbour Lights, Paper Moon]", home.items.toString());
        assertEquals("Films", home.typeList.get(1).tname);
        await(home, home::loadNextPage);
        // Page 2 was appended after page 1, not put in its place.
        assertEquals("[Harbour Lights, Paper Moon, Night Ferry]", home.items.toString());
        await(home, () -> home.setFilter(1, true));
        // The filtered reply replaced all items.
        assertEquals("[The Long Road, Harbour Lights]", home.items.toString());

        Parcel parcel = Parcel.obtain();
        home.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Rebuilding from the Parcel must keep the items and the types, including their tids.
        StructHome copy = StructHome.CREATOR.createFromParcel(parcel);
        assertEquals(home.items.toString(), copy.items.toString());
        assertEquals(2, copy.typeList.get(2).tid);
        ((ListStruct) copy).onDataLoaded(false, new com.google.gson.Gson().fromJson("{data:{type_list:[],recommend_list:[]}}", StructHome.StructBean.class));
        assertEquals(3, copy.typeList.size());
    }

    @Test
    public void errorReplyAndNoServerReachTheListener() throws Exception {
        // The host now carries a path, so the URL becomes ".../elsewhere/config". The error
        // reply's msg turns into an IOException, and its toString reaches the listener.
        Urls.host = server.address() + "/elsewhere";
        assertEquals("java.io.IOException: no such path: elsewhere/config", load(new StructConfig()));
        // With the server stopped the connection fails, and that exception's toString is handed on
        // instead.
        server.stop();
        assertTrue(load(new StructConfig()).toString().contains("ConnectException"));
    }
}
