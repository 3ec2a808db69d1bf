/*
 * loadParams joins the constructor's arguments with the load's own, tells the listeners the load
 * started, and runs the request on the active profile's site. On success it rebuilds the groups
 * and params lists from the reply, then reports the loaded collection; on error it reports the
 * request and text. The index getters read those two lists by the same group index. Set the param
 * listener before loading, because each DictionaryValue takes the listener current at load time.
 */
package ru.elmenia.extended;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.elmenia.medframework.CommonFrameworkManager;
import ru.elmenia.medframework.MedFrameworkManager;
import ru.elmenia.medframework.ProfileInfo;
import ru.elmenia.medframework.RequestExecuteTask;
import ru.elmenia.protocol.ProtocolParamsInfoSearchRequest;

/**
 * A parameter's dictionary: its values grouped under headers, loaded from the clinic's server
 * (ProtocolParamsInfoSearchRequest) with the dictionary's own arguments (e.g. TAGNAME) and those
 * of the load (e.g. SEARCHTEXT), in the shared manager's session. Like the manager's loaders it
 * does nothing without an active profile.
 */
public class CustomParamsCollection {

    /** A dictionary value as a row: a click picks it (value "1") and saves it. */
    public static class DictionaryValue extends CustomParamView {

        /**
         * The value "0" marks the value as not picked; code, name and shortName go straight into
         * the package fields that CustomParam keeps.
         */
        public DictionaryValue(String code, String name, String shortName, CustomParamListener listener) {
            super("0", listener);
            this.code = code;
            this.name = name;
            this.shortName = shortName;
        }

        @Override
        protected void initView(Context context, View view, ViewHolder holder) {
            holder.valueView.setVisibility(View.GONE);
            // A click calls setValue("1") and then saveParam, so the listener hears onChangeParam
            // before onSaveParam.
            view.setOnClickListener(v -> {
                setValue("1");
                saveParam();
            });
        }

        @Override
        public int getType() { return 0; }
        @Override
        public String getValueTextXML() { return getCode(); }
        /**
         * The incoming text serves as both the code and the short name.
         */
        @Override
        public void setValueTextXML(String valueText) { setValue(valueText, valueText); }
    }

    private final CustomArgument[] arguments;
    /**
     * Kept in step with params: params.get(i) holds the values shown under groups.get(i).
     */
    private final List<CustomGroupView> groups = new ArrayList<>();
    private final List<List<CustomParam>> params = new ArrayList<>();
    private final List<DataLoadListener> dataLoadListeners = new ArrayList<>();
    /**
     * Read only when loadParams builds the values, so changing it later does not reach values that
     * were already built.
     */
    private CustomParamListener paramListener;

    public CustomParamsCollection(CustomArgument... arguments) {
        this.arguments = arguments;
    }

    public void setParamListener(CustomParamListener paramListener) {
        this.paramListener = paramListener;
    }

    public void addDataLoadListener(DataLoadListener listener) {
        dataLoadListeners.add(listener);
    }

    public int getGroupCount() { return groups.size(); }
    /**
     * Throws IndexOutOfBoundsException for a group index at or beyond getGroupCount().
     */
    public int getParamCount(int group) { return params.get(group).size(); }
    public Object getGroup(int group) { return groups.get(group); }
    public CustomParam getParam(int group, int param) { return params.get(group).get(param); }

    public void loadParams(boolean showProgress, CustomArgument... loadArguments) {
        CommonFrameworkManager manager = MedFrameworkManager.sharedManager();
        ProfileInfo profileInfo = manager.getController().getActiveProfile();
        // Without an active profile it returns at once, before any listener is told that a load
        // started.
        if (profileInfo == null) return;
        final ProtocolParamsInfoSearchRequest request =
                new ProtocolParamsInfoSearchRequest(manager.getController(), manager.getImageController());
        // The constructor's arguments (e.g. TAGNAME) come first, followed by the load's own (e.g.
        // SEARCHTEXT).
        List<CustomArgument> all = new ArrayList<>(Arrays.asList(arguments));
        all.addAll(Arrays.asList(loadArguments));
        request.arguments = all.toArray(new CustomArgument[0]);
        // Iterating a copy lets a listener add or remove listeners during the callback without a
        // ConcurrentModificationException.
        for (DataLoadListener listener : new ArrayList<>(dataLoadListeners)) listener.onDataLoadStart(showProgress);
        new RequestExecuteTask<ProtocolParamsInfoSearchRequest>(profileInfo.getSiteAddress()) {
            @Override
            protected void onSuccessExecute() {
                request.getController().setProtocolParamsInfoSearchRequest(request);
                // The old values are dropped only on success; after an error the previous groups
                // and params stay in place.
                groups.clear();
                params.clear();
                for (ProtocolParamsInfoSearchRequest.ParamValueItem item : request.getParamValues()) {
                    // Only adjacent values are compared: group names A, A, B, A give three groups,
                    // A, B and then a second A.
                    if (groups.isEmpty() || !groups.get(groups.size() - 1).getGroupName().equals(item.groupName)) {
                        groups.add(new CustomGroupView(item.groupName));
                        params.add(new ArrayList<>());
                    }
                    params.get(params.size() - 1).add(
                            new DictionaryValue(item.valueId, item.valueName, item.shortName, paramListener));
                }
                for (DataLoadListener listener : new ArrayList<>(dataLoadListeners)) listener.onCollectionLoaded(CustomParamsCollection.this);
            }

            @Override
            protected void onErrorExecute(String errorText) {
                for (DataLoadListener listener : new ArrayList<>(dataLoadListeners)) listener.onDataLoadError(request, errorText);
            }
        }.execute(request);
    }
}
