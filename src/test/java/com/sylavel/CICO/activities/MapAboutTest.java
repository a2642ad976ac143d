/*
 * Opens the map and About screens from the main screen's tabs. It checks place search on the map,
 * logout from each screen, and the three share actions on About. The map is taken from
 * MapFragment.getMapAsync after idling the main looper, and a search is judged by where the camera
 * points afterwards.
 */
package com.sylavel.CICO.activities;

import static com.sylavel.CICO.activities.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.plus.PlusShare;
import com.sylavel.CICO.AppStart;
import com.sylavel.CICO.R;
import com.sylavel.CICO.StandInServer;
import com.sylavel.CICO.TwitterShare;
import com.sylavel.CICO.util.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The map and About screens, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MapAboutTest {

    private static final String SHARE_TEXT = "Clock In Clock Out helps businesses track the locations and hours of workers";

    /**
     * Starts on the main screen at fixed coordinates, taps the given tab and returns the activity
     * that the tap started.
     */
    private static Activity open(int tab) throws Exception {
        Activity main = mainScreen("ann", 41.8781, -87.6298);
        main.findViewById(tab).performClick();
        return AppStart.follow(main);
    }

    private static GoogleMap mapOf(Activity mapPage) {
        // A one-element array lets the callback lambda hand the map out. Idling the main looper
        // runs that callback before returning; without it map[0] would still be null.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) mapPage.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        ShadowLooper.idleMainLooper();
        return map[0];
    }

    private static LatLng search(Activity mapPage, String place) throws Exception {
        // The search field is hidden until the search icon is tapped, so the icon is tapped only
        // while the field is hidden. Later searches find the field already showing.
        if (!mapPage.findViewById(R.id.search_location).isShown()) {
            mapPage.findViewById(R.id.maps_search_imgView).performClick();
        }
        ((EditText) mapPage.findViewById(R.id.maps_edt_search)).setText(place);
        mapPage.findViewById(R.id.btn_search_location).performClick();
        // Lets the search and the camera move finish before the camera target is read.
        AppStart.settle();
        return mapOf(mapPage).getCameraPosition().target;
    }

    @Test
    public void placeSearchMovesTheCameraAndAnUnknownPlaceLeavesIt() throws Exception {
        Activity mapPage = open(R.id.lyt_show_map);
        assertEquals(MapPageActivity.class, mapPage.getClass());

        LatLng boston = search(mapPage, "Boston");
        assertEquals(42.3601, boston.latitude, 1e-6);
        assertEquals(-71.0589, boston.longitude, 1e-6);

        // An unknown place leaves the previous target exactly where it was and shows a toast.
        LatLng after = search(mapPage, "Atlantis");
        assertEquals(boston.latitude, after.latitude, 1e-9);
        assertEquals(boston.longitude, after.longitude, 1e-9);
        assertTrue(toastShown("Location not found !"));

        // A place name containing & must also be found.
        assertEquals(10.6918, search(mapPage, "Trinidad & Tobago").latitude, 1e-6);
    }

    @Test
    public void logoutFromTheMapReturnsToTheLoginScreen() throws Exception {
        Activity mapPage = open(R.id.lyt_show_map);
        logOut(mapPage);
    }

    @Test
    public void sharesCarryTheAppsTextAndLink() throws Exception {
        Activity about = open(R.id.lyt_history);
        assertEquals(AboutActivity.class, about.getClass());

        // The Google+ share is started for a result and may not be there at once, hence the wait.
        // Facebook goes through a chooser whose wrapped intent carries the text and ends with the
        // share link. Twitter opens TwitterShare, which loads a tweet URL into its WebView.
        about.findViewById(R.id.iv_gplus).performClick();
        assertTrue(AppStart.waitFor(() -> shadowOf(about).peekNextStartedActivityForResult() != null));
        Intent plus = shadowOf(about).getNextStartedActivityForResult().intent;
        assertTrue(plus.getStringExtra(Intent.EXTRA_TEXT).startsWith(SHARE_TEXT));
        assertEquals(about.getString(R.string.plus_example_deep_link_url), plus.getStringExtra(PlusShare.EXTRA_CONTENT_URL));

        about.findViewById(R.id.iv_facebook).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        Intent facebook = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(facebook.getStringExtra(Intent.EXTRA_TEXT).startsWith(SHARE_TEXT));
        assertTrue(facebook.getStringExtra(Intent.EXTRA_TEXT).endsWith(SharedPreferenceUtils.shareLink));

        about.findViewById(R.id.iv_twitter).performClick();
        Activity twitter = AppStart.follow(about);
        assertEquals(TwitterShare.class, twitter.getClass());
        String page = shadowOf((WebView) twitter.findViewById(R.id.wv_social_logins)).getLastLoadedUrl();
        assertTrue(page, page.startsWith("https://twitter.com/intent/tweet?text=Time Track helps businesses"));
        assertTrue(page, page.endsWith("&url=https://www.timetrack.example"));
    }

    @Test
    public void logoutFromAboutReturnsToTheLoginScreen() throws Exception {
        Activity about = open(R.id.lyt_history);
        logOut(about);
        // Logging out from About also posts clock status 3 to the trail.
        assertEquals("3", StandInServer.state().getJSONArray("trail").getJSONObject(0).getString("clock_status"));
    }
}
