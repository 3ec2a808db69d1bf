package ru.elmenia.extended;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A group of parameters in a CustomParamsCollection; it builds its own header row.
 */
public abstract class CustomGroup {
    private String groupName;

    public CustomGroup(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public abstract View getView(Context context, View convertView, ViewGroup parent);
}
