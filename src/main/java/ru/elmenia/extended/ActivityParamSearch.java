/*
 * Shows a searchable list of values for the parameter currently selected in the shared framework
 * manager's controller. Non-empty text typed into the header field reloads that parameter's
 * dictionary with a SEARCHTEXT argument. The dictionary reports back through the load callbacks,
 * which drive the refresh spinner and expand groups. When an entry is picked, the dictionary calls
 * onSaveParam, which stores the choice and closes the screen. Menu items fold or unfold all
 * groups.
 */
package ru.elmenia.extended;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.elmenia.medframework.MedFrameworkManager;
import ru.elmenia.medframework.R;
import ru.elmenia.protocol.CustomProtocolRequest;

public class ActivityParamSearch extends ActivityCustomSession implements
		DataLoadListener, CustomParamListener, SwipeRefreshLayout.OnRefreshListener {

	private CustomParam customParam;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Kept from onCreateOptionsMenu so that the fold and unfold items can swap visibility when
	 * either one is tapped.
	 */
	private Menu menu;

	ExpandableListView expandableListView;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		this.menu = menu;
		// Fold starts visible because onCollectionLoaded expands every group once data arrives.
		menu.findItem(R.id.action_unfold).setVisible(false);
		menu.findItem(R.id.action_fold).setVisible(true);
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_param);
		setTitle("");

		swipeRefreshLayout = findViewById(R.id.swiperefresh);
		swipeRefreshLayout.setOnRefreshListener(this);

		final View header = getLayoutInflater().inflate(R.layout.header_view, null);
		customParam = MedFrameworkManager.sharedManager().getController().getSelectedParam();
		if (customParam != null) {
			TextView headerlabel = header.findViewById(R.id.headelabel);
			EditText headervalue = header.findViewById(R.id.headervalue);

			headervalue.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Only non-empty text starts a load, so clearing the field leaves the last
					// results on screen.
					if (!s.toString().isEmpty()) {
						customParam.getDictionary().loadParams(true, new CustomArgument("SEARCHTEXT", s.toString()));
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

				@Override
				public void afterTextChanged(Editable s) {}
			});

			// Puts the cursor after any existing text and focuses the field so the user can type
			// at once.
			headervalue.setSelection(headervalue.getText().length());
			headervalue.requestFocus();

			headerlabel.setText(customParam.getName());

			// Registers this activity for the dictionary's selection and load events; without
			// this, onSaveParam and the load callbacks never run.
			customParam.getDictionary().setParamListener(this);
			customParam.getDictionary().addDataLoadListener(this);

			expandableListView = findViewById(R.id.expandableListView);
			expandableListView.addHeaderView(header, "", true);
			ParamsExpandableListAdapter adapter = new ParamsExpandableListAdapter(this, customParam.getDictionary());
			expandableListView.setAdapter(adapter);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		ParamsExpandableListAdapter adapter = (ParamsExpandableListAdapter) expandableListView.getExpandableListAdapter();
		if (item.getItemId() == R.id.action_next) {
			Toast.makeText(getApplicationContext(), R.string.error_required, Toast.LENGTH_LONG).show();
			return true;
		} else if (item.getItemId() == R.id.action_unfold) {
			// Expands by the adapter's group count; the item then hides itself and shows fold
			// instead.
			for(int i=0; i < adapter.getGroupCount(); i++) {
				expandableListView.expandGroup(i);
			}
			item.setVisible(false);
			menu.findItem(R.id.action_fold).setVisible(true);
			return true;
		} else if (item.getItemId() == R.id.action_fold) {
			for(int i=0; i < adapter.getGroupCount(); i++) {
				expandableListView.collapseGroup(i);
			}
			item.setVisible(false);
			menu.findItem(R.id.action_unfold).setVisible(true);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDataLoadStart(Boolean showProgress) {
		// A false flag leaves the spinner as it is.
		if(showProgress) {
			swipeRefreshLayout.setRefreshing(true);
		}
	}

	@Override
	public void onDataLoadError(CustomProtocolRequest request, String text) {
		swipeRefreshLayout.setRefreshing(false);
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh only dismisses the spinner and starts no reload.
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onChangeParam(CustomParam param) {}

	@Override
	public void onSaveParam(CustomParam param) {
		// Copies the picked entry's code and short name into the selected parameter before saving
		// it.
		customParam.setValue(param.getCode(), param.getShortName());
		customParam.saveParam();
		// The picked entry's own value is reset to "0" before the screen closes.
		param.setValue("0");
		finish();
	}

	@Override
	public void onCollectionLoaded(CustomParamsCollection collection) {
		// Expands every loaded group, which matches the fold item being visible, then stops the
		// spinner.
		for(int i=0; i < collection.getGroupCount(); i++) {
			expandableListView.expandGroup(i);
		}
		swipeRefreshLayout.setRefreshing(false);
	}
}
