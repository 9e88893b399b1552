/*
 * Checks the call block screens. Numbers added through the add screen show in the list, an empty
 * number is refused, and tapping a row removes it from the list and from PreferenceCallFilter
 * storage. A denied phone permission is not requested again on resume. rows lays out the list and
 * reads each row's number. ActivityController is used so the list screen can be paused, resumed
 * and destroyed explicitly.
 */
package com.free.antivirus2017forandroid;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.free.antivirus2017forandroid.ui.AddCallBlockActivity_;
import com.free.antivirus2017forandroid.ui.CallBlockActivity_;
import com.free.antivirus2017forandroid.utils.PreferenceCallFilter;
import com.free.security.anti.virus2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallBlockJobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> rows(CallBlockActivity_ activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerViewCallBlock);
        // Measuring and laying out on every call makes the rows reflect the current adapter
        // contents.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            numbers.add(((TextView) list.getChildAt(i).findViewById(R.id.tvCallNumber)).getText().toString());
        }
        return numbers;
    }

    @Test
    public void addedNumbersAppearInTheList() {
        ActivityController<CallBlockActivity_> controller = Robolectric.buildActivity(CallBlockActivity_.class).setup();
        CallBlockActivity_ activity = controller.get();
        for (String number : asList("5550101", "+44 20 7946")) {
            activity.findViewById(R.id.btnAddCallBlock).performClick();
            // The add screen is built from the intent the list screen started, and the list screen
            // stays resumed while numbers are added.
            AddCallBlockActivity_ add = Robolectric.buildActivity(AddCallBlockActivity_.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            ((EditText) add.findViewById(R.id.edtNumber)).setText(number);
            add.findViewById(R.id.btnOk).performClick();
            assertTrue(add.isFinishing());
        }
        // Numbers keep the order they were added in and are shown as typed, including the spaces
        // and the '+'.
        assertEquals(asList("5550101", "+44 20 7946"), rows(activity));
        controller.destroy();
    }

    @Test
    public void emptyNumberIsRefused() {
        AddCallBlockActivity_ add = Robolectric.buildActivity(AddCallBlockActivity_.class).setup().get();
        add.findViewById(R.id.btnOk).performClick();
        // With no text entered, OK shows the plz_input_number toast, leaves the screen open and
        // stores nothing.
        assertEquals(context.getString(R.string.plz_input_number), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(new PreferenceCallFilter().getLockedCalls(context).isEmpty());
    }

    @Test
    public void tapOnRowRemovesThatNumber() {
        // Storage is seeded before the screen is created, so its first load shows three rows.
        new PreferenceCallFilter().saveLockedCalls(context, asList("111", "222", "333"));
        ActivityController<CallBlockActivity_> controller = Robolectric.buildActivity(CallBlockActivity_.class).setup();
        CallBlockActivity_ activity = controller.get();
        assertEquals(asList("111", "222", "333"), rows(activity));
        ((RecyclerView) activity.findViewById(R.id.recyclerViewCallBlock)).getChildAt(1).performClick();
        assertEquals(asList("111", "333"), rows(activity));
        assertEquals(asList("111", "333"), new PreferenceCallFilter().getLockedCalls(context));
        controller.destroy();
    }

    @Test
    public void deniedPhonePermissionIsNotAskedAgainOnResume() {
        ActivityController<CallBlockActivity_> controller = Robolectric.buildActivity(CallBlockActivity_.class).setup();
        // setup() requests READ_PHONE_STATE once.
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        // The prompt closes with the permission denied, which resumes the screen.
        controller.pause().resume();
        // assertSame holds only if no new permission request was recorded on resume.
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
        controller.destroy();
    }
}
