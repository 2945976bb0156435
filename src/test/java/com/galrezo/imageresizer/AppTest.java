/*
 * Robolectric tests that span several screens. They cover the splash's timed hand-off to the home
 * screen, a banner that is added only with an active network, Ad_Global.getFileSize formatting,
 * the photo size screen's layout, and which screen Back opens. Time is advanced by idling the main
 * looper for set durations. Started activities are read from the shadow of the activity under
 * test.
 */
package com.galrezo.imageresizer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, the ads, the photo selection screen and the back paths between screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void splashOpensHomeScreenThreeSecondsAfterTheAdFails() {
        // The ad cannot load in the test environment, so only the splash's timer can start the
        // next screen.
        Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // At 2.9 s nothing has started. The next 200 ms reaches 3.1 s, which brackets a
        // three-second delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Make_Buttons_Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftWithBackOpensNothingLater() {
        ActivityController<Splash_Activity> splash = Robolectric.buildActivity(Splash_Activity.class).setup();
        // Back is pressed before the timer fires, and the activity is then taken through its full
        // teardown.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Idling 16 s passes any pending delay. No started activity means the queued launch was
        // dropped.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void bannerGoesIntoTheContainerOnlyWhenOnline() {
        // Robolectric's default connectivity shadow reports an active network, so the banner is
        // added.
        Activity online = Robolectric.buildActivity(Gallery_Folder_Activity.class).setup().get();
        RelativeLayout container = (RelativeLayout) online.findViewById(R.id.adView);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline, so the next instance leaves the container
        // empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = Robolectric.buildActivity(Gallery_Folder_Activity.class).setup().get();
        assertEquals(0, ((RelativeLayout) offline.findViewById(R.id.adView)).getChildCount());
    }

    @Test
    public void fileSizeUsesBinaryUnits() {
        // Zero prints as "0" without a unit. 1536 = 1.5 x 1024 gives kB, and 5 x 512 x 1024 =
        // 2,621,440 = 2.5 x 1024 x 1024 gives MB.
        assertEquals("0", Ad_Global.getFileSize(0));
        assertEquals("512 B", Ad_Global.getFileSize(512));
        assertEquals("1.5 kB", Ad_Global.getFileSize(1536));
        assertEquals("2.5 MB", Ad_Global.getFileSize(5 * 512 * 1024));
    }

    @Test
    public void photoSelectionScreenShowsItsLayout() {
        Activity screen = Robolectric.buildActivity(Resize_Photo_Selection_Size.class).setup().get();
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        // The content frame holds one child, the screen's inflated layout.
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void backGoesToTheScreenAbove() {
        // In the gallery flow the grid screen reads this static list, so it is set before the
        // screen is built.
        Make_Buttons_Activity.mSelectedImages = new java.util.ArrayList<String>();
        Intent grid = new Intent().putExtra("Images", "Gallery");
        assertBackOpens(Robolectric.buildActivity(Selected_Image_Grid.class, grid).setup().get(),
                Make_Buttons_Activity.class);
        assertBackOpens(Robolectric.buildActivity(Gallery_Folder_Activity.class).setup().get(),
                Make_Buttons_Activity.class);
        // My_Gallery needs the folder named by File_name to exist on disk.
        SampleFiles.appFolder("Trip").mkdirs();
        Intent folder = new Intent().putExtra("File_name", "Trip");
        assertBackOpens(Robolectric.buildActivity(My_Gallery.class, folder).setup().get(),
                Gallery_Folder_Activity.class);
    }

    /**
     * Checks that Back both starts the expected screen and finishes the current one.
     */
    private static void assertBackOpens(Activity activity, Class<?> expected) {
        activity.onBackPressed();
        assertEquals(expected.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
