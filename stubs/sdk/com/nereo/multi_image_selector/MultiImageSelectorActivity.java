// Replacement for the multi-image-selector library: lists jpg/jpeg/png files under external storage; a tap returns that path in "select_result".
package com.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike the library's grid with multiple selection, this screen ignores the launching intent's
 * extras, lists at most 500 files found by walking folders six levels deep and skipping dot-names,
 * and returns a single path.
 */
public class MultiImageSelectorActivity extends Activity {
	private static final int MAX_DEPTH = 6;
	private static final int MAX_FILES = 500;

	private final List<String> paths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择图片");
		collect(Environment.getExternalStorageDirectory(), 0);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, paths));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ArrayList<String> result = new ArrayList<String>();
				result.add(paths.get(position));
				Intent data = new Intent();
				data.putStringArrayListExtra("select_result", result);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		setContentView(list);
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}

	private void collect(File dir, int depth) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (File file : files) {
			if (paths.size() >= MAX_FILES) {
				return;
			}
			String name = file.getName().toLowerCase();
			if (name.startsWith(".")) {
				continue;
			}
			if (file.isDirectory()) {
				if (depth < MAX_DEPTH) {
					collect(file, depth + 1);
				}
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				paths.add(file.getAbsolutePath());
			}
		}
	}
}
