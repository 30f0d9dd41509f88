/*
 * A row click opens ExtControllerSettingEditActivity for a result and records in editingPosition
 * which row was opened. onActivityResult then puts the returned extras back at that row, or
 * appends them for an add, and rebuilds the list. The configs live only in the configs list of
 * this instance, and that list and editingPosition are the state the two steps share.
 */
package com.valranex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.matsuemulator.pce.lite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the external controller configs, one row each by name, and a last row that adds one.
 * Each config is held, while this screen lives, as the extras ExtControllerSettingEditActivity
 * handed back, and goes to it again unchanged for an update.
 */
public class ExtControllerSettingActivity extends AppCompatActivity {

	// リクエストコード
	private final int editRequestCode = 100;

	/**
	 * Row i shows configs.get(i), and the add row sits at index configs.size(), which openEditor
	 * relies on.
	 */
	private final ArrayList<Bundle> configs = new ArrayList<Bundle>();

	// 編集中のコンフィグの位置、追加の場合は-1
	private int editingPosition;

	private ListView settingList;

	// リストを作り直す
	private void refreshList() {
		List<String> names = new ArrayList<String>();
		for (Bundle config : configs) {
			names.add(config.getString("DEVICE_NAME"));
		}
		names.add(getString(R.string.settings_ext_controller_add));
		settingList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	// 追加、もしくはコンフィグの編集画面を開く
	private void openEditor(int position) {
		Intent intent = new Intent(this, ExtControllerSettingEditActivity.class);
		// With 2 configs, positions 0 and 1 open an update and position 2, the add row, opens an
		// add.
		if (position < configs.size()) {
			editingPosition = position;
			intent.putExtras(configs.get(position));
			intent.putExtra("OPERATION_TYPE", "update");
		} else {
			editingPosition = -1;
			intent.putExtra("OPERATION_TYPE", "add");
		}
		// editingPosition is set before starting because the result arrives later, in
		// onActivityResult, and only this field says where it goes.
		startActivityForResult(intent, editRequestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ext_controller_add_list_item);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.settings_ext_controller_title);

		settingList = findViewById(R.id.lv_ext_controller_add_setting);
		settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openEditor(position);
			}
		});
		refreshList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled or unrelated result leaves the list as it is.
		if (requestCode == editRequestCode && resultCode == RESULT_OK) {
			if (editingPosition < 0) {
				configs.add(intent.getExtras());
			} else {
				configs.set(editingPosition, intent.getExtras());
			}
			refreshList();
		}
	}
}
