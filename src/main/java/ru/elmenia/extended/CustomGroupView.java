/*
 * Renders a group header as one text label and reuses convertView when one is passed. If the group
 * name is empty and a string resource id above zero was set, getView loads the name from that
 * resource and stores it, so the lookup happens only once.
 */
package ru.elmenia.extended;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.elmenia.medframework.R;

public class CustomGroupView extends CustomGroup {
	private int groupNameResId = 0;

	public CustomGroupView(String groupName) {
		super(groupName);
	}

	public int getGroupNameResId() {
		return groupNameResId;
	}

	protected void setGroupNameResId(int groupNameResId) {
		this.groupNameResId = groupNameResId;
	}
	
	@Override
	public View getView(Context context, View convertView, ViewGroup parent) {
		// After the first lookup the name is no longer empty, so later calls skip this branch.
		if ("".equals(this.getGroupName()) & this.groupNameResId > 0) {
			this.setGroupName(context.getResources().getText(this.groupNameResId).toString());
		}
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing parent with attachToRoot false gives the row its layout params while leaving
			// attachment to the list.
			convertView =  inflater.inflate(R.layout.group_text_view, parent, false);
		}
		TextView label = convertView.findViewById(R.id.label);
		label.setText(this.getGroupName());
		return convertView;
	}
}
