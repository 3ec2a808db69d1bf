/*
 * Shows a parameter whose value is chosen in a ParamDialogFragment rather than typed in the row.
 * On tap, an enabled row marks itself as the controller's selected parameter and opens the
 * fragment with itself attached. Values set later through setValueText reach the row text only
 * while the row's value view is still tagged with this parameter.
 */
package ru.elmenia.extended;

import android.content.Context;
import android.text.InputType;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ru.elmenia.medframework.MedFrameworkManager;
import ru.elmenia.medframework.R;

public class ParamTextFromDict extends CustomParamView {

    public ParamTextFromDict(String value, CustomParamListener listener) {
        super(value, listener);
    }

    protected int getLayoutResource() {
        return R.layout.text_view;
    }

    @Override
    public String getValueTextXML() {
        return getValueText();
    }

    @Override
    public void setValueTextXML(String valueText) {
        setValue(valueText);
    }

    private ViewHolder viewHolder;

    /**
     * Before initView has run, or once the row shows another parameter, only the stored value
     * changes.
     */
    protected void setValueText(String value) {
        super.setValueText(value);
        if (viewHolder != null && viewHolder.valueView.getTag() == this) {
            viewHolder.valueView.setText(value);
        }
    }

    @Override
    protected void initView(Context context, View view, ViewHolder holder){

        this.viewHolder = holder;
        // The tag marks which parameter currently owns this recycled row, which setValueText
        // checks before writing.
        holder.valueView.setTag(this);

        holder.labelView.setVisibility(View.VISIBLE);
        holder.valueView.setVisibility(View.VISIBLE);

        holder.valueView.setText(getValueText());

        if (getEnabled()) {
            final ParamTextFromDict customParamView = this;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MedFrameworkManager.sharedManager().getController().setSelectedParam(getParam());

                    ParamDialogFragment newFragment = new ParamDialogFragment();
                    newFragment.customParamView = customParamView;

                    // The cast requires context to be an AppCompatActivity.
                    newFragment.show(((AppCompatActivity)context).getSupportFragmentManager(), "showParamDialog");
                }
            });
        }
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    /**
     * Used inside the click listener, where this would name the listener instead of the parameter.
     */
    CustomParam getParam() {
        return this;
    }
}
