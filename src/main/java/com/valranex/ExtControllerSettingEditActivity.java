/*
 * Lets the user edit one external controller's bindings: its name, a player slot when the platform
 * offers one, and the device key bound to each emulator button, all shown as a two-line list.
 * onCreate fills an ExtControllerConfig, either from the caller's extras (update) or with
 * defaults, builds the row labels, and calls refreshList, which turns the config into rows and
 * sends row clicks to editSetting. The name and player are edited in dialogs. A button row opens
 * the key search screen, whose result comes back in onActivityResult and is stored through
 * mapButtonIndex. Back or the up arrow calls saveAndExit, which returns the config with the same
 * extras and button order that onCreate reads.
 */
package com.valranex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.valranex.controller.ExtControllerConfig;
import com.valranex.utility.PlatformUtils;
import com.matsuemulator.pce.lite.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtControllerSettingEditActivity extends AppCompatActivity {

	// リクエストコード
	private final int searchRequestCode = 200;

	/**
	 * Working copy of the controller being edited. Every dialog and search result writes here, and
	 * saveAndExit reads it back out.
	 */
	private ExtControllerConfig deviceConfig;

	/**
	 * Looked up again on each refreshList call. The click handlers use it to record the scroll
	 * offset and to redraw rows.
	 */
	private ListView settingList;

	// 項目名（固定）
	private String[] itemNames;

	// 項目値（動的）
	private String[] itemValues;

	/**
	 * One map per row, in itemNames order, with "main" holding the label and "sub" the value. The
	 * dialogs edit these maps in place, so invalidateViews shows the change without a new adapter.
	 */
	private List<Map<String, String>> listItems;

	// 選択した項目
	private int selectedPosition;

	// スクロール位置
	private int scrollPosition;

	/**
	 * Decides whether row 1 is a player selector. This sets the first button row in refreshList,
	 * and whether a click on row 1 opens the player dialog or the key search.
	 */
	boolean hasPlayerChoice;
	/**
	 * Slots of the config's key table, in the order their key codes travel in DEVICE_BUTTONS.
	 * onCreate reads the list in this order and saveAndExit writes it in the same order, so list
	 * entry i always belongs to slot buttonCodes[i].
	 */
	int[] buttonCodes;

	// エクスターナルテーブルのインデックス（リストの項目位置からエクスターナルテーブルのインデックスへの変換）
	private int mapButtonIndex(int buttonIndex) {
		// 名前, プレイヤー, ボタンA, ボタンB, セレクト, スタート, 上, 下, 左, 右, メニュー, スクリーンショット, セーブ, ロード, 早送り, 戻すに対応しなければいけない
		int[] padKeyIndexTableGbc = new int[]{0, 1, 3, 2, 4, 5, 6, 7, 23, 22, 18, 19, 21, 20};
		// Has 14 entries, one for each row of the PCE list after the name and player rows.
		int[] padKeyIndexTablePce = new int[]{0, 1, 3, 2, 4, 5, 6, 7, 23, 22, 18, 19, 21, 20};
		int[] padKeyIndexTableGba = new int[]{0, 1, 14, 15, 3, 2, 4, 5, 6, 7, 23, 22, 18, 19, 21, 20};
		int[] padKeyIndexTableSnes = new int[]{0, 1, 12, 13, 14, 15, 3, 2, 4, 5, 6, 7, 23, 22, 18, 19, 21, 20};
		int[] padKeyIndexTableWsc = new int[]{0, 1, 2, 4, 7, 5, 6, 8, 9, 10, 11, 23, 22, 18, 19, 21, 20};
		int[] padKeyIndexTableMd = new int[]{0, 1, 24, 12, 13, 25, 3, 2, 4, 5, 6, 7, 23, 22, 18, 19, 21, 20};
		int[] padKeyIndexTablePsx = new int[]{0, 1, 12, 13, 14, 15, 26, 27, 29, 30, 3, 2, 4, 5, 6, 7, 23, 22, 18, 19, 21, 20};

		int index;
		// The compared literal is "PCE", so the NES/PCE branch is the one taken. Branches for
		// lists with a player row subtract two (the name and player rows); the others subtract
		// one. Example: row 2 (button A) gives padKeyIndexTablePce[0] = 0, and row 4 (select)
		// gives padKeyIndexTablePce[2] = 3.
		if ("PCE".equals("WSC")) {
			index = padKeyIndexTableWsc[buttonIndex - 1];
		} else if ("PCE".equals("NES") || "PCE".equals("PCE")) { // プレイヤー行の分だけインデックスをずらす
			index = padKeyIndexTablePce[buttonIndex - 1 - 1];
		} else if ("PCE".equals("SNES")) {
			index = padKeyIndexTableSnes[buttonIndex - 1 - 1];
		} else if ("PCE".equals("MD")) {
			index = padKeyIndexTableMd[buttonIndex - 1 - 1];
		} else if ("PCE".equals("GBA")) {
			index = padKeyIndexTableGba[buttonIndex - 1];
		} else if ("PCE".equals("PSX")) {
			index = padKeyIndexTablePsx[buttonIndex - 1 - 1];
		} else {
			index = padKeyIndexTableGbc[buttonIndex - 1];
		}

		return index;
	}

	// ツールバーをセットアップする
	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar can return null, so the title and up arrow are set only when a bar
		// exists. The up arrow reaches onOptionsItemSelected as android.R.id.home.
		if (actionBar != null) {
			actionBar.setTitle(R.string.action_ext_controller_key);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	// シーンを終了する
	private void saveAndExit() {
		// データを保存してindex画面に戻る
		Intent intent = new Intent(getApplicationContext(), ExtControllerSettingActivity.class);
		// Uses the same keys and layout that onCreate reads in update mode.
		intent.putExtra("DEVICE_NAME", deviceConfig.getName());
		intent.putExtra("DEVICE_DESCRIPTOR", deviceConfig.getDescriptor());
		// プレイヤー
		intent.putExtra("PLAYER", deviceConfig.getPlayer());
		// ボタン
		ArrayList<Integer> newButtons = new ArrayList<Integer>(buttonCodes.length);
		// Key codes are listed in buttonCodes order, one entry per slot. Slots never bound since a
		// new controller was created still hold the -1 that onCreate stored.
		for (int i = 0 ; i < buttonCodes.length; i++) {
			newButtons.add(i, deviceConfig.getKeyCode(buttonCodes[i]));
		}
		intent.putIntegerArrayListExtra("DEVICE_BUTTONS", newButtons);
		// The result is set before finish so that it reaches the caller.
		setResult(RESULT_OK, intent);
		finish();
	}

	// 名前、プレイヤー、もしくはボタン設定をスロットからするためのメソッド
	private void editSetting(final int position) {
		// Row 0 is always the name. Row 1 is the player only when hasPlayerChoice is set;
		// otherwise it falls through to the key search like any button row.
		if (position == 0) { // 名前
			// 名前入力ダイアログを開く
			// 編集用(ダイアログのテキストボックス)
			final EditText editName = new EditText(this);
			// The dialog starts from the row's current text, so it shows what the list shows.
			editName.setText(listItems.get(position).get("sub"));
			editName.setInputType(InputType.TYPE_CLASS_TEXT);
			new AlertDialog.Builder(this)
				.setTitle(R.string.settings_ext_controller_name)
				.setView(editName)
				.setPositiveButton(R.string.string_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// OKボタンクリック処理
						deviceConfig.setName(editName.getText().toString());
						// Both the config and the row map are updated. The map change is what is
						// drawn now, and the config is what refreshList and saveAndExit read
						// later.
						Map<String, String> items = listItems.get(position);
						items.put("sub", editName.getText().toString());
						listItems.set(position, items);
						// The adapter still holds this same map, so redrawing the views is enough.
						settingList.invalidateViews();
					}
				})
				.setNegativeButton(R.string.string_cancel, new DialogInterface.OnClickListener() {
					// Cancel leaves the config and the row unchanged.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelボタンクリック処理
					}
				})
				.show();
		}
		// プレイヤー
		else if (position == 1 && hasPlayerChoice) {
			// プレイヤー選択ダイアログを開く
			final String[] playerNames = {
				getString(R.string.settings_ext_controller_player1),
				getString(R.string.settings_ext_controller_player2)
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.settings_ext_controller_player));
			builder.setItems(playerNames,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is 0 or 1 in the order of playerNames, the same mapping refreshList
					// uses to turn getPlayer() back into text.
					deviceConfig.setPlayer(which);
					Map<String, String> items = listItems.get(position);
					items.put("sub", playerNames[which]);
					listItems.set(position, items);
					settingList.invalidateViews();
				}
			});
			builder.show();
		} else {
			// ボタンの場合、ボタン設定ダイアログを開く
			Intent intent = new Intent(ExtControllerSettingEditActivity.this, ExtControllerSettingEditSearchActivity.class);
			// 同じデバイスしか受付しない
			intent.putExtra("DEVICE_DESCRIPTOR", deviceConfig.getDescriptor());
			// Only the descriptor is passed, and the search screen rejects keys from other
			// devices. The chosen row is not sent, so onActivityResult relies on selectedPosition,
			// which the click handler sets before this call.
			startActivityForResult(intent, searchRequestCode);
		}
	}

	// スロットの表示をリフレッシュする
	private void refreshList() {
		// First row that holds a button: it comes after the name row, and after the player row
		// when there is one.
		int baseIndex = hasPlayerChoice ? 2 : 1;

		// デバイス名をセット
		// 値配列
		itemValues[0] = deviceConfig.getName();
		// The player text uses the same order as the player dialog. Values other than 0 or 1 leave
		// the row's earlier text.
		if (hasPlayerChoice) {
			switch (deviceConfig.getPlayer()) {
				case 0:
					itemValues[1] = getString(R.string.settings_ext_controller_player1);
					break;
				case 1:
					itemValues[1] = getString(R.string.settings_ext_controller_player2);
					break;
				default:
					break;
			}
		}
		// A key code of -1 marks an unbound slot, so that row keeps its earlier text, which
		// onCreate set to the no-bind label. Example with a player row: row 2 maps to slot 0 and
		// shows keyCodeToString of the code stored there, such as KEYCODE_BUTTON_A.
		for (int i = baseIndex; i < itemNames.length; i++) {
			// エミュレータのボタン位置を取得
			int buttonIndex = mapButtonIndex(i);
			int keyCode = deviceConfig.getKeyCode(buttonIndex);
			if (keyCode != -1) {
				itemValues[i] = KeyEvent.keyCodeToString(keyCode);
			}
		}

		// ArrayList作成
		listItems = new ArrayList<Map<String, String>>();
		// A new list and adapter are made on each call, replacing the maps the dialogs last
		// edited. The rows come only from itemNames and itemValues.
		for (int i = 0; i < itemNames.length; i++) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("main", itemNames[i]);
			item.put("sub", itemValues[i]);
			listItems.add(item);
		}

		// simple_list_item_2 shows "main" in text1 and "sub" in text2.
		SimpleAdapter adapter = new SimpleAdapter(ExtControllerSettingEditActivity.this, listItems, android.R.layout.simple_list_item_2, new String[]{"main", "sub"}, new int[]{android.R.id.text1, android.R.id.text2});

		// リストセット完了
		settingList = findViewById(R.id.lv_ext_controller_add_setting);
		// When the layout has no such list, the rows are built but not shown, and clicks do
		// nothing.
		if (settingList != null) {
			settingList.setAdapter(adapter);
			// 選択位置設定
			settingList.setSelectionFromTop(scrollPosition, 0);
			// リスナーセット
			settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Position and scroll are saved before editing. onActivityResult uses the
					// position to know which row the key belongs to, and refreshList uses the
					// scroll offset to restore the view after rebuilding.
					selectedPosition = position;
					scrollPosition = settingList.getFirstVisiblePosition();
					// スロット編集
					editSetting(position);
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A search left by the up arrow finishes without a result, so it arrives as
		// RESULT_CANCELED and changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case searchRequestCode:
					// 名前行でない場合
					if (selectedPosition != 0) {
						// 選択情報を取得する
						Bundle extras = intent.getExtras();
						// These extras are the ones the search screen puts in its result intent.
						String deviceName = extras.getString("DEVICE_NAME");
						int keyCode = extras.getInt("DEVICE_KEY_CODE");
						String deviceDescriptor = extras.getString("DEVICE_DESCRIPTOR");
						// The name the device reported replaces the stored one, and the descriptor
						// is overwritten too, so the controller follows the device that sent the
						// key.
						if (deviceConfig.getName().equals(deviceName) == false) {
							// 名前が異なる場合、名前を上書きする
							deviceConfig.setName(deviceName);
						}
						// 情報を追加
						deviceConfig.setKeyCode(mapButtonIndex(selectedPosition), keyCode);
						// デスクリプタも上書き
						deviceConfig.setDescriptor(deviceDescriptor);
						// リストを戻す
						refreshList();
					}
					break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ext_controller_add_list_item);
		setupToolbar();

		// Read before the lists are built, since it decides whether refreshList treats row 1 as
		// the player row.
		hasPlayerChoice = PlatformUtils.hasPlayerChoice();
		// As in mapButtonIndex, the literal "PCE" picks the last branch. That branch is a 14-slot
		// table that matches padKeyIndexTablePce entry for entry.
		if ("PCE".equals("WSC")) {
			buttonCodes = new int[]{0, 1, 2, 4, 5, 6, 7, 23, 22, 18, 19, 21, 20, 8, 9, 10, 11};
		} else if ("PCE".equals("GBA")) {
			buttonCodes = new int[]{0, 1, 14, 15, 3, 2, 4, 5, 6, 7, 23, 22, 18, 19, 21, 20};
		} else if ("PCE".equals("SNES")) {
			buttonCodes = new int[]{0, 1, 12, 13, 14, 15, 3, 2, 4, 5, 6, 7, 23, 22, 18, 19, 21, 20};
		} else if ("PCE".equals("MD")) {
			buttonCodes = new int[]{0, 1, 24, 12, 13, 25, 3, 2, 4, 5, 6, 7, 23, 22, 18, 19, 21, 20};
		} else if ("PCE".equals("PSX")) {
			buttonCodes = new int[]{0, 1, 12, 13, 14, 15, 26, 27, 29, 30, 3, 2, 4, 5, 6, 7, 23, 22, 18, 19, 21, 20};
		} else {
			buttonCodes = new int[]{0, 1, 3, 2, 4, 5, 6, 7, 23, 22, 18, 19, 21, 20};
		}

		// Created fresh each time. In update mode the caller's extras are copied in; otherwise
		// defaults are used.
		deviceConfig = new ExtControllerConfig();
		// 編集処理を実行する場合、今のコンフィグを取り込む
		if (getIntent().getStringExtra("OPERATION_TYPE").equals("update")) {
			// デバイス名をセット
			deviceConfig.setName(getIntent().getStringExtra("DEVICE_NAME"));
			// デバイスデスクリプタをセット
			deviceConfig.setDescriptor(getIntent().getStringExtra("DEVICE_DESCRIPTOR"));
			// プレイヤーをセットする
			deviceConfig.setPlayer(getIntent().getIntExtra("PLAYER", 0));
			// エクスターナルテーブルにキーコードをセットする
			ArrayList<Integer> newButtons = getIntent().getIntegerArrayListExtra("DEVICE_BUTTONS");
			// DEVICE_BUTTONS must hold at least buttonCodes.length entries, in the order
			// saveAndExit writes them. Entry i goes to slot buttonCodes[i].
			for (int i = 0 ; i < buttonCodes.length; i++) {
				deviceConfig.setKeyCode(buttonCodes[i], newButtons.get(i));
			}
		} else {
			// 新規データの場合は初期値で初期化、デバイスデスクリプタは空
			deviceConfig.setName(getString(R.string.settings_ext_controller_new_item));
			deviceConfig.setDescriptor("");
			deviceConfig.setPlayer(0);
			// エクスターナルテーブルは登録なし
			for (int i = 0 ; i < buttonCodes.length; i++) {
				// Every slot starts at -1, which refreshList shows as the no-bind text.
				deviceConfig.setKeyCode(buttonCodes[i], -1);
			}
		}

		// 名前配列
		if ("PCE".endsWith("WSC")) {
			itemNames = new String[]{
					getString(R.string.settings_ext_controller_name),
					getString(R.string.settings_ext_controller_button_a),
					getString(R.string.settings_ext_controller_button_b),
					getString(R.string.settings_ext_controller_button_start),
					getString(R.string.settings_ext_controller_button_x1),
					getString(R.string.settings_ext_controller_button_x2),
					getString(R.string.settings_ext_controller_button_x3),
					getString(R.string.settings_ext_controller_button_x4),
					getString(R.string.settings_ext_controller_button_y1),
					getString(R.string.settings_ext_controller_button_y2),
					getString(R.string.settings_ext_controller_button_y3),
					getString(R.string.settings_ext_controller_button_y4),
					getString(R.string.settings_ext_controller_button_menu),
					getString(R.string.settings_ext_controller_button_screen_shot),
					getString(R.string.settings_ext_controller_button_save),
					getString(R.string.settings_ext_controller_button_load),
					getString(R.string.settings_ext_controller_button_play_speedy),
					getString(R.string.settings_ext_controller_button_play_back)
			};
		} else if ("PCE".equals("GBC")) {
			itemNames = new String[]{
					getString(R.string.settings_ext_controller_name),
					getString(R.string.settings_ext_controller_button_a),
					getString(R.string.settings_ext_controller_button_b),
					getString(R.string.settings_ext_controller_button_select),
					getString(R.string.settings_ext_controller_button_start),
					getString(R.string.settings_ext_controller_button_up),
					getString(R.string.settings_ext_controller_button_down),
					getString(R.string.settings_ext_controller_button_left),
					getString(R.string.settings_ext_controller_button_right),
					getString(R.string.settings_ext_controller_button_menu),
					getString(R.string.settings_ext_controller_button_screen_shot),
					getString(R.string.settings_ext_controller_button_save),
					getString(R.string.settings_ext_controller_button_load),
					getString(R.string.settings_ext_controller_button_play_speedy),
					getString(R.string.settings_ext_controller_button_play_back)
			};
		} else if ("PCE".equals("GBA")) {
			itemNames = new String[]{
					getString(R.string.settings_ext_controller_name),
					getString(R.string.settings_ext_controller_button_a),
					getString(R.string.settings_ext_controller_button_b),
					getString(R.string.settings_ext_controller_button_l),
					getString(R.string.settings_ext_controller_button_r),
					getString(R.string.settings_ext_controller_button_select),
					getString(R.string.settings_ext_controller_button_start),
					getString(R.string.settings_ext_controller_button_up),
					getString(R.string.settings_ext_controller_button_down),
					getString(R.string.settings_ext_controller_button_left),
					getString(R.string.settings_ext_controller_button_right),
					getString(R.string.settings_ext_controller_button_menu),
					getString(R.string.settings_ext_controller_button_screen_shot),
					getString(R.string.settings_ext_controller_button_save),
					getString(R.string.settings_ext_controller_button_load),
					getString(R.string.settings_ext_controller_button_play_speedy),
					getString(R.string.settings_ext_controller_button_play_back)
			};
		} else if ("PCE".equals("SNES")) {
			itemNames = new String[]{
					getString(R.string.settings_ext_controller_name),
					getString(R.string.settings_ext_controller_player),
					getString(R.string.settings_ext_controller_button_a),
					getString(R.string.settings_ext_controller_button_b),
					getString(R.string.settings_ext_controller_button_x),
					getString(R.string.settings_ext_controller_button_y),
					getString(R.string.settings_ext_controller_button_l),
					getString(R.string.settings_ext_controller_button_r),
					getString(R.string.settings_ext_controller_button_select),
					getString(R.string.settings_ext_controller_button_start),
					getString(R.string.settings_ext_controller_button_up),
					getString(R.string.settings_ext_controller_button_down),
					getString(R.string.settings_ext_controller_button_left),
					getString(R.string.settings_ext_controller_button_right),
					getString(R.string.settings_ext_controller_button_menu),
					getString(R.string.settings_ext_controller_button_screen_shot),
					getString(R.string.settings_ext_controller_button_save),
					getString(R.string.settings_ext_controller_button_load),
					getString(R.string.settings_ext_controller_button_play_speedy),
					getString(R.string.settings_ext_controller_button_play_back)
			};
		} else if ("PCE".equals("MD")) {
			itemNames = new String[]{
					getString(R.string.settings_ext_controller_name),
					getString(R.string.settings_ext_controller_player),
					getString(R.string.settings_ext_controller_button_a),
					getString(R.string.settings_ext_controller_button_b),
					getString(R.string.settings_ext_controller_button_c),
					getString(R.string.settings_ext_controller_button_x),
					getString(R.string.settings_ext_controller_button_y),
					getString(R.string.settings_ext_controller_button_z),
					getString(R.string.settings_ext_controller_button_select),
					getString(R.string.settings_ext_controller_button_start),
					getString(R.string.settings_ext_controller_button_up),
					getString(R.string.settings_ext_controller_button_down),
					getString(R.string.settings_ext_controller_button_left),
					getString(R.string.settings_ext_controller_button_right),
					getString(R.string.settings_ext_controller_button_menu),
					getString(R.string.settings_ext_controller_button_screen_shot),
					getString(R.string.settings_ext_controller_button_save),
					getString(R.string.settings_ext_controller_button_load),
					getString(R.string.settings_ext_controller_button_play_speedy),
					getString(R.string.settings_ext_controller_button_play_back)
			};
		} else if ("PCE".equals("PSX")) {
			itemNames = new String[]{
					getString(R.string.settings_ext_controller_name),
					getString(R.string.settings_ext_controller_player),
					getString(R.string.settings_ext_controller_button_circle),
					getString(R.string.settings_ext_controller_button_cross),
					getString(R.string.settings_ext_controller_button_triangle),
					getString(R.string.settings_ext_controller_button_square),
					getString(R.string.settings_ext_controller_button_l1),
					getString(R.string.settings_ext_controller_button_r1),
					getString(R.string.settings_ext_controller_button_l2),
					getString(R.string.settings_ext_controller_button_r2),
					getString(R.string.settings_ext_controller_button_l3),
					getString(R.string.settings_ext_controller_button_r3),
					getString(R.string.settings_ext_controller_button_select),
					getString(R.string.settings_ext_controller_button_start),
					getString(R.string.settings_ext_controller_button_up),
					getString(R.string.settings_ext_controller_button_down),
					getString(R.string.settings_ext_controller_button_left),
					getString(R.string.settings_ext_controller_button_right),
					getString(R.string.settings_ext_controller_button_menu),
					getString(R.string.settings_ext_controller_button_screen_shot),
					getString(R.string.settings_ext_controller_button_save),
					getString(R.string.settings_ext_controller_button_load),
					getString(R.string.settings_ext_controller_button_play_speedy),
					getString(R.string.settings_ext_controller_button_play_back)
			};
		} else {
			itemNames = new String[]{
					getString(R.string.settings_ext_controller_name),
					getString(R.string.settings_ext_controller_player),
					getString(R.string.settings_ext_controller_button_a),
					getString(R.string.settings_ext_controller_button_b),
					getString(R.string.settings_ext_controller_button_select),
					getString(R.string.settings_ext_controller_button_start),
					getString(R.string.settings_ext_controller_button_up),
					getString(R.string.settings_ext_controller_button_down),
					getString(R.string.settings_ext_controller_button_left),
					getString(R.string.settings_ext_controller_button_right),
					getString(R.string.settings_ext_controller_button_menu),
					getString(R.string.settings_ext_controller_button_screen_shot),
					getString(R.string.settings_ext_controller_button_save),
					getString(R.string.settings_ext_controller_button_load),
					getString(R.string.settings_ext_controller_button_play_speedy),
					getString(R.string.settings_ext_controller_button_play_back)
			};
		}

		// 値配列初期化、エクスターナルテーブルを設定していく
		itemValues = new String[itemNames.length];
		// Row 0 shows the name and every other row starts as the no-bind text. refreshList then
		// overwrites the player row and any bound button rows.
		itemValues[0] = deviceConfig.getName();
		for (int i = 1; i < itemValues.length; i++) {
			itemValues[i] = getString(R.string.settings_ext_controller_no_bind);
		}

		// 初期選択位置は０
		selectedPosition = 0;
		// Both start at the top. refreshList scrolls to scrollPosition, so it must be set before
		// the first call.
		scrollPosition = 0;

		// リストセットアップ
		refreshList();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// saveAndExit already finishes the activity, so the default back handling is not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveAndExit();
			result = false;
		}
		else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Saves and finishes on the up arrow; the event still goes to the superclass
				// afterwards.
				saveAndExit();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
