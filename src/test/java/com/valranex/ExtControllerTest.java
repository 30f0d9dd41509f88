/*
 * Drives the controller screens under Robolectric as a user would, with list clicks, dialogs, key
 * presses, Back and Up. Robolectric only records started activities, so each next screen is built
 * from the recorded intent and its result handed back with receiveResult. The main looper is run
 * after each action so list and dialog updates have landed before an assert. The three tests build
 * a config in the editor, take one round trip through the list screen, and check that key capture
 * refuses a second device.
 */
package com.valranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.matsuemulator.pce.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputEvent;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExtControllerTest {

    /**
     * Distinct descriptors matter: the tests expect a config to take the device of its first bound
     * key and capture to refuse keys from any other.
     */
    private static final InputDevice PAD = device(5, "Pad One", "pad-one");
    private static final InputDevice OTHER_PAD = device(6, "Pad Two", "pad-two");

    private static InputDevice device(int id, String name, String descriptor) {
        return new InputDevice.Builder().setId(id).setName(name).setDescriptor(descriptor).build();
    }

    private static KeyEvent keyDown(InputDevice device, int keyCode) {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        ((ShadowInputEvent) Shadow.extract(event)).setDevice(device);
        return event;
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted list and dialog updates finish
        // before the next check.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.lv_ext_controller_add_setting);
    }

    /** The value line of an editor row, as the list shows it. */
    private static String row(Activity editor, int position) {
        ListView list = list(editor);
        list.setSelection(position);
        idle();
        // getChildAt counts visible children only, so the first visible position is subtracted;
        // row 9 with rows 4 onward on screen is child 5.
        TextView text = list.getChildAt(position - list.getFirstVisiblePosition())
                .findViewById(android.R.id.text2);
        return text.getText().toString();
    }

    private static void click(Activity activity, int position) {
        ListView list = list(activity);
        list.setSelection(position);
        idle();
        shadowOf(list).performItemClick(position);
        idle();
    }

    private static void clickUp(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The Up arrow is found by type, as the toolbar's first ImageButton child.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        fail("no Up button");
    }

    /** Opens key capture from an editor row. */
    private static ExtControllerSettingEditSearchActivity capture(Activity editor, int position) {
        click(editor, position);
        // The editor only records the start; the capture screen is built here from that intent.
        Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ExtControllerSettingEditSearchActivity.class, started).setup().get();
    }

    private static void handBack(Activity from, Activity to, Intent started) {
        // Passes the finished screen's result code and intent to the screen that started it; the
        // started intent is given so Robolectric can match it to its request.
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    private static void bind(Activity editor, int position, InputDevice device, int keyCode) {
        ExtControllerSettingEditSearchActivity search = capture(editor, position);
        search.dispatchKeyEvent(keyDown(device, keyCode));
        // An accepted key press is expected to end capture at once.
        assertTrue(search.isFinishing());
        handBack(search, editor, search.getIntent());
    }

    private static Intent openEditor(ExtControllerSettingActivity index, int position) {
        click(index, position);
        return shadowOf(index).getNextStartedActivityForResult().intent;
    }

    private static ExtControllerSettingEditActivity editor(Intent intent) {
        return Robolectric.buildActivity(ExtControllerSettingEditActivity.class, intent).setup().get();
    }

    private static void pressBack(Activity editor) {
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back is expected to keep the edits: the editor ends with RESULT_OK, not a cancel.
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void editorBindsKeysRenamesAndPicksPlayer() {
        Intent intent = new Intent().putExtra("OPERATION_TYPE", "add");
        ExtControllerSettingEditActivity editor = editor(intent);
        // Sixteen rows: name, player, then 14 button rows that become the 14 entries of
        // DEVICE_BUTTONS.
        assertEquals(16, list(editor).getAdapter().getCount());
        assertEquals("New controller", row(editor, 0));
        assertEquals("Player 1", row(editor, 1));
        for (int i = 2; i < 16; i++) {
            // Read from the adapter's row maps, whose sub value is the row's second line, so no
            // scrolling is needed.
            assertEquals("Not set", ((Map<?, ?>) list(editor).getAdapter().getItem(i)).get("sub"));
        }

        bind(editor, 2, PAD, KeyEvent.KEYCODE_BUTTON_A);
        bind(editor, 5, PAD, KeyEvent.KEYCODE_BUTTON_START);
        assertEquals(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_BUTTON_A), row(editor, 2));
        assertEquals(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_BUTTON_START), row(editor, 5));
        assertEquals("Not set", row(editor, 3));
        // Binding a key also gives the config the pressing device's name.
        assertEquals("Pad One", row(editor, 0));

        click(editor, 0);
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText("My pad");
        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("My pad", row(editor, 0));

        click(editor, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals("Player 2", row(editor, 1));

        pressBack(editor);
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals("My pad", result.getStringExtra("DEVICE_NAME"));
        assertEquals("pad-one", result.getStringExtra("DEVICE_DESCRIPTOR"));
        // The second choice, shown as Player 2, is stored as 1, so PLAYER is zero-based.
        assertEquals(1, result.getIntExtra("PLAYER", -1));
        ArrayList<Integer> buttons = result.getIntegerArrayListExtra("DEVICE_BUTTONS");
        assertEquals(14, buttons.size());
        // Button index is row minus 2: row 2 gives index 0, row 5 index 3, and unbound row 3 reads
        // -1 at index 1.
        assertEquals(KeyEvent.KEYCODE_BUTTON_A, (int) buttons.get(0));
        assertEquals(KeyEvent.KEYCODE_BUTTON_START, (int) buttons.get(3));
        assertEquals(-1, (int) buttons.get(1));
    }

    @Test
    public void listAddsAConfigAndReopensItUnchanged() {
        ExtControllerSettingActivity index =
                Robolectric.buildActivity(ExtControllerSettingActivity.class).setup().get();
        // A fresh list holds only the add row.
        assertEquals(1, list(index).getAdapter().getCount());
        Intent started = openEditor(index, 0);
        assertEquals("add", started.getStringExtra("OPERATION_TYPE"));

        ExtControllerSettingEditActivity editor = editor(started);
        bind(editor, 9, PAD, KeyEvent.KEYCODE_DPAD_RIGHT);
        click(editor, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        // Up also ends the editor with RESULT_OK, since the list gains a row once this result is
        // handed back.
        clickUp(editor);
        assertTrue(editor.isFinishing());
        // Kept to compare with what the reopened editor hands back untouched.
        ArrayList<Integer> buttons = shadowOf(editor).getResultIntent().getIntegerArrayListExtra("DEVICE_BUTTONS");
        handBack(editor, index, started);

        assertEquals(2, list(index).getAdapter().getCount());
        // The row shows DEVICE_NAME, the bound device's name, as the name was never edited.
        assertEquals("Pad One", list(index).getAdapter().getItem(0));
        assertEquals("Add a controller", list(index).getAdapter().getItem(1));

        // Row 0 now holds a config, so this click opens an update, not an add.
        Intent reopened = openEditor(index, 0);
        assertEquals("update", reopened.getStringExtra("OPERATION_TYPE"));
        ExtControllerSettingEditActivity again = editor(reopened);
        assertEquals("Pad One", row(again, 0));
        assertEquals("Player 2", row(again, 1));
        assertEquals(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_DPAD_RIGHT), row(again, 9));
        pressBack(again);
        assertEquals(buttons, shadowOf(again).getResultIntent().getIntegerArrayListExtra("DEVICE_BUTTONS"));
        handBack(again, index, reopened);
        // An update replaces its row, so the count stays 2.
        assertEquals(2, list(index).getAdapter().getCount());
    }

    @Test
    public void captureRefusesAnotherDeviceAndUpLeavesWithoutResult() {
        ExtControllerSettingEditActivity editor = editor(new Intent().putExtra("OPERATION_TYPE", "add"));
        bind(editor, 2, PAD, KeyEvent.KEYCODE_BUTTON_A);

        ExtControllerSettingEditSearchActivity search = capture(editor, 3);
        // A key from a device other than the bound one is refused with a toast, and capture stays
        // open with no result.
        search.dispatchKeyEvent(keyDown(OTHER_PAD, KeyEvent.KEYCODE_BUTTON_B));
        assertEquals("That key came from another controller.", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        assertNull(shadowOf(search).getResultIntent());

        // Leaving by Up gives RESULT_CANCELED, and handing that back must change no row.
        clickUp(search);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(search).getResultCode());
        handBack(search, editor, search.getIntent());
        assertEquals(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_BUTTON_A), row(editor, 2));
        assertEquals("Not set", row(editor, 3));
        assertEquals("Pad One", row(editor, 0));
    }
}
