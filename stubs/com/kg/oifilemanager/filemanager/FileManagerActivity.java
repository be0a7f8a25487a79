/*
 * Small working replacement for the file manager app's chooser, which is not to be had here. Started
 * for a result, it lists the files of the app's files folder, takes a path (typed, or a tapped file)
 * and returns it as the extra "filename". With the extra "exists" true it accepts only an existing
 * file.
 */
package com.kg.oifilemanager.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;

public class FileManagerActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private EditText pathEdit;
	private File folder;
	private String[] names;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		folder = getFilesDir();
		names = folder.list();
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		pathEdit = new EditText(this);
		pathEdit.setText(folder.getAbsolutePath() + "/");
		layout.addView(pathEdit);
		Button ok = new Button(this);
		ok.setText("OK");
		ok.setOnClickListener(this);
		layout.addView(ok);
		ListView files = new ListView(this);
		files.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		files.setOnItemClickListener(this);
		layout.addView(files);
		setContentView(layout);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		pathEdit.setText(new File(folder, names[position]).getAbsolutePath());
	}

	public void onClick(View v) {
		String path = pathEdit.getText().toString().trim();
		if (getIntent().getBooleanExtra("exists", false) && !new File(path).isFile()) {
			Toast.makeText(this, "No such file: " + path, Toast.LENGTH_SHORT).show();
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("filename", path));
		finish();
	}
}
