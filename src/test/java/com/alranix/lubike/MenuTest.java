/*
 * Checks the side menu fragment and the two activities it opens. Five of the menu items only show
 * a toast, guanyu starts AboutActivity, and the menu's button asks ModifyUserNameActivity for a
 * new phone number. The result is passed back to MainActivity by hand, and the new number must
 * show and persist. Cancelling must store nothing.
 */
package com.alranix.lubike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alranix.lubike.activity.AboutActivity;
import com.alranix.lubike.activity.MainActivity;
import com.alranix.lubike.activity.ModifyUserNameActivity;
import com.alranix.lubike.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppTestBase {

    /**
     * Looks ids up inside the menu fragment's view, because MainActivity also has a view with the
     * id button, which opens the drawer.
     */
    private static View menu(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.menu_fragment).getView();
    }

    private static String phoneNumber(MainActivity activity) {
        return ((TextView) menu(activity).findViewById(R.id.phone_number)).getText().toString();
    }

    @Test
    public void menuItemsShowToastsAndGuanyuOpensAbout() {
        MainActivity activity = startMain();
        // Items and toasts are paired by index, and each click must leave its own toast as the
        // latest one.
        int[] items = {R.id.xcjl, R.id.qb, R.id.xinyong, R.id.hysq, R.id.sz};
        String[] toasts = {"行程记录", "钱包", "信用", "好友邀请", "设置"};
        for (int i = 0; i < items.length; i++) {
            menu(activity).findViewById(items[i]).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        menu(activity).findViewById(R.id.guanyu).performClick();
        // guanyu starts an activity instead of showing a toast; the test reads it from the next
        // started intent.
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsVersionNameAndCloses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version_code)).getText().toString());
        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void changePhoneNumber() {
        MainActivity activity = startMain();
        menu(activity).findViewById(R.id.button).performClick();
        // The request intent is reused to build the activity, so that whatever extras MainActivity
        // put in it reach ModifyUserNameActivity.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ModifyUserNameActivity.class.getName(), request.getComponent().getClassName());
        ModifyUserNameActivity modify = Robolectric.buildActivity(ModifyUserNameActivity.class, request).setup().get();
        EditText input = modify.findViewById(R.id.input_phone);
        // The current number arrives as the input's hint.
        assertEquals("13500000000", input.getHint().toString());

        // Example of a refused number: one starting with 2 gives a toast, and the activity stays
        // open.
        input.setText("23800000000");
        modify.findViewById(R.id.ensure).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());

        input.setText("13912345678");
        modify.findViewById(R.id.ensure).performClick();
        assertTrue(modify.isFinishing());
        ShadowActivity result = shadowOf(modify);
        assertEquals(ModifyUserNameActivity.RESULT_CODE, result.getResultCode());
        // Robolectric does not deliver results by itself, so receiveResult hands the code and
        // intent to MainActivity's onActivityResult.
        shadowOf(activity).receiveResult(request, result.getResultCode(), result.getResultIntent());
        assertEquals("13912345678", phoneNumber(activity));
        assertEquals("修改手机号码成功", ShadowToast.getTextOfLatestToast());

        // A fresh MainActivity shows the new number, so it was saved and not only displayed.
        assertEquals("13912345678", phoneNumber(startMain()));
    }

    @Test
    public void cancelClosesWithoutSaving() {
        Intent request = new Intent().putExtra("phone_number", "13500000000");
        ModifyUserNameActivity modify = Robolectric.buildActivity(ModifyUserNameActivity.class, request).setup().get();
        ((EditText) modify.findViewById(R.id.input_phone)).setText("13912345678");
        modify.findViewById(R.id.cancel).performClick();
        assertTrue(modify.isFinishing());
        // Cancel must not write phone_number to shared preferences.
        assertEquals(null, SharedPreferencesUtils.read(modify, "phone_number", null));
    }
}
