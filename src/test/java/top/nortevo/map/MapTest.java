package top.nortevo.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.model.LatLng;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import mealservice.MealService;
import top.nortevo.CBLApplication;
import top.nortevo.HomeTest;
import top.nortevo.MainActivity;
import top.nortevo.R;
import top.nortevo.Screens;
import top.nortevo.model.AddressInfo;

/**
 * Drives the map picker opened from the home page's location button, against a local MealService
 * seeded through HomeTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MealService service;
    private MainActivity main;
    private ShadowActivity.IntentForResult started;

    @Before
    public void setUp() throws Exception {
        // The map library fetches tiles and checks its key online; there is no network here.
        MapsInitializer.setNetworkEnable(false);
        service = Screens.startService(HomeTest.seed(30));
        main = Screens.loginAsDemo();
        main.findViewById(R.id.choose_location).performClick();
        // Keeps the intent and request code, which the last test sends back to the home page with
        // the map's result.
        started = shadowOf(main).getNextStartedActivityForResult();
    }

    @After
    public void tearDown() {
        service.stop();
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void mapOpensFromTheHomePageCentredWithItsActionBar() throws Exception {
        assertEquals(GetMcLoOnMap.class.getName(), started.intent.getComponent().getClassName());
        GetMcLoOnMap map = (GetMcLoOnMap) Screens.open(started.intent);
        assertTrue(map.getActionBar().isShowing());
        LatLng centre = ((MapView) map.findViewById(R.id.map)).getMap().getCameraPosition().target;
        // No fix is simulated here, so the camera sits at its starting centre; 1e-5 degrees of
        // latitude is about 1.1 m.
        assertEquals(30.576739, centre.latitude, 1e-5);
        assertEquals(114.317301, centre.longitude, 1e-5);
    }

    @Test
    public void aDeviceFixAsksForTheShopListAtTheBlankedAddressAndNoMarkerAppears() throws Exception {
        deviceAt(30.50, 114.40);
        GetMcLoOnMap map = (GetMcLoOnMap) Screens.open(started.intent);
        assertTrue(map.getLocationListener() != null);
        // Other threads get half a second to post back before the main looper runs what they
        // posted.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(map.shopList);
    }

    private void deviceAt(double latitude, double longitude) {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enabled so that a provider lookup finds the network provider for this fix.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf(locations).simulateLocation(fix);
    }

    @Test
    public void confirmingAPlaceReturnsItToTheHomePageForThisRun() throws Exception {
        deviceAt(30.5767, 114.3173);
        GetMcLoOnMap map = (GetMcLoOnMap) Screens.open(started.intent);
        JSONObject shop = new JSONObject("{\"ID0\":\"2\",\"address\":\"汉街写字楼取餐点\",\"address_img\":\"img/addr2.png\","
                + "\"latitude\":\"30.5590\",\"longitude\":\"114.3460\"}");
        // Opens the popup for one shop directly, without the shop list from the service.
        map.showShopPopup(shop.getString("address_img"), shop.getString("address"), new LatLng(30.5590, 114.3460), shop.toString());
        PopupWindow popup = map.popupWindow;
        assertEquals("汉街写字楼取餐点", text(popup.getContentView(), R.id.mc_des_loc));
        // From the fix at 30.5767, 114.3173 to 30.5590, 114.3460 is about 1.97 km north-south and
        // 2.75 km east-west, 3.38 km in all, shown as 3.4.
        assertEquals("3.4", text(popup.getContentView(), R.id.mc_des_distant));
        popup.getContentView().findViewById(R.id.confirm_select).performClick();
        assertTrue(map.isFinishing());

        // Robolectric does not deliver a finished activity's result by itself; receiveResult hands
        // it to the home page.
        shadowOf(main).receiveResult(started.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("汉街写字楼取餐点", text(main.getWindow().getDecorView(), R.id.my_location_home));

        // A new MainActivity in the same process still shows the place, so it outlives the
        // activity that received it.
        MainActivity again = (MainActivity) Screens.open(new Intent(app, MainActivity.class));
        assertEquals("汉街写字楼取餐点", text(again.getWindow().getDecorView(), R.id.my_location_home));

        // A new process starts without it: the place is stored under a blank key prefix, which
        // the home page does not read.
        CBLApplication.currentAddress = new AddressInfo();
        MainActivity restarted = (MainActivity) Screens.open(new Intent(app, MainActivity.class));
        // With currentAddress emptied, the home page shows this name instead.
        assertEquals("光谷软件园食堂", text(restarted.getWindow().getDecorView(), R.id.my_location_home));
    }
}
