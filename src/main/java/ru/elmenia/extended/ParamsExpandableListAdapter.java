/*
 * Feeds a CustomParamsCollection into an expandable list, with group rows and parameter rows each
 * drawing themselves through their own getView. The adapter registers as the collection's load
 * listener; while a load runs it reports no groups or children, and the end or failure of a load
 * clears the flag and refreshes the list.
 */
package ru.elmenia.extended;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import ru.elmenia.protocol.CustomProtocolRequest;

public class ParamsExpandableListAdapter extends BaseExpandableListAdapter implements DataLoadListener {

    private Context context;
    private CustomParamsCollection paramsCollection;
    private Boolean loading = false;

    public ParamsExpandableListAdapter(Context context, CustomParamsCollection paramsCollection) {

        this.context = context;
        this.paramsCollection = paramsCollection;
        this.paramsCollection.addDataLoadListener(this);
    }

    public void onCollectionLoaded(CustomParamsCollection collection) {

        loading = false;
        notifyDataSetChanged();
    }

    public void onDataLoadStart(Boolean showProgress) {
        loading = true;
        notifyDataSetChanged();
    }

    /**
     * Clears the flag, so the list shows the data it had before the failed load.
     */
    public void onDataLoadError(CustomProtocolRequest request, String errorMessage) {
        loading = false;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // While loading, zero groups and zero children keep the list empty until
        // onCollectionLoaded or onDataLoadError clears the flag.
        return loading?0:paramsCollection.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return loading?0:paramsCollection.getParamCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return paramsCollection.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return paramsCollection.getParam(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are group positions and child ids are child positions, so child ids repeat
        // across groups.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CustomGroupView group = (CustomGroupView) getGroup(groupPosition);

        return group.getView (context, convertView, parent);
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Each parameter's getType picks its view type, such as 5 for ParamText and 6 for
        // ParamTextFromDict, so the convertView passed to getChildView comes from a row of the
        // same kind.
        CustomParam child = paramsCollection.getParam(groupPosition, childPosition);
        return child.getType();
    }

    @Override
    public int getChildTypeCount() {
        // Every parameter's getType must return a value from 0 to 104 for this count.
        return 105;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // The cast requires every child to be a CustomParamView, which receives the recycled
        // convertView and returns the row.
        CustomParamView param = (CustomParamView)getChild(groupPosition, childPosition);

        return param.getView (context, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
