/*
 * Waits for one key press from an input device and returns its key code, device name and
 * descriptor to the editor's onActivityResult. The editor passes a descriptor in
 * DEVICE_DESCRIPTOR. dispatchKeyEvent accepts the first key down from that device; when the
 * descriptor passed in is empty, the first device to press a key becomes the expected one. A key
 * from another device shows a message and the screen keeps waiting. found stops further key downs
 * once a result is set.
 */
package com.valranex;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import com.matsuemulator.pce.lite.R;

public class ExtControllerSettingEditSearchActivity extends AppCompatActivity {

	// キーを受け付け済みかどうか
	private boolean found;

	// 対象デバイス
	private String expectedDescriptor;

	// ツールバーをセットアップする
	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(R.string.action_ext_controller_key);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// キーイベントを取得する
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		String keyCodeName = KeyEvent.keyCodeToString(keyCode);
		// デバイスを取得する
		InputDevice device = event.getDevice();
		// デバイスが取得できない場合もある
		String deviceName = null;
		String deviceDescriptor = null;
		// With no device, or a device with no name, the new-item label stands in for the name, and
		// the descriptor is empty.
		if (device == null) {
			deviceName = getString(R.string.settings_ext_controller_new_item);
			deviceDescriptor = "";
		} else {
			deviceName = device.getName();
			if (deviceName == null) {
				deviceName = getString(R.string.settings_ext_controller_new_item);
			}
			// API 16以上の場合のみ使えるAPI、それ以外は空にする
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				deviceDescriptor = device.getDescriptor();
			} else {
				deviceDescriptor = "";
			}
			if (deviceDescriptor == null) {
				deviceDescriptor = "";
			}
		}
		// Only key downs are acted on; key ups and later presses still reach the superclass.
		if (action == KeyEvent.ACTION_DOWN) {
			// まだ許容中の場合のみ
			if (found == false) {
				// 初回だけデバイスを登録する
				if (expectedDescriptor.isEmpty()) {
					expectedDescriptor = deviceDescriptor;
				}
				// 許容デバイスと一致する場合
				if (expectedDescriptor.equals(deviceDescriptor)) {
					// デバイスをセットして、index画面に戻る
					Intent intent = new Intent(getApplicationContext(), ExtControllerSettingEditActivity.class);
					intent.putExtra("DEVICE_NAME", deviceName);
					intent.putExtra("DEVICE_DESCRIPTOR", expectedDescriptor);
					intent.putExtra("DEVICE_KEY_CODE", keyCode);
					intent.putExtra("DEVICE_KEY_CODE_NAME", keyCodeName);
					// The result is set before finish. found guards against a second key down
					// arriving before the activity closes.
					setResult(RESULT_OK, intent);
					// 見つかり済み
					found = true;
					finish();
				} else {
					Toast toast = Toast.makeText(getApplicationContext(), R.string.action_ext_controller_search_error_message, Toast.LENGTH_LONG);
					toast.show();
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ext_controller_add_search);
		setupToolbar();
		// The editor always sends a descriptor, which is empty for a controller not yet tied to a
		// device.
		found = false;
		// 条件として使うデバイスの情報を覚えておく
		expectedDescriptor = getIntent().getStringExtra("DEVICE_DESCRIPTOR");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				// Leaving this way finishes without setResult, so the caller receives
				// RESULT_CANCELED and ignores it.
				finish();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
}
