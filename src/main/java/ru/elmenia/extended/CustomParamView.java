package ru.elmenia.extended;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.elmenia.medframework.R;

/**
 * A parameter that builds its own list row: getView inflates getLayoutResource() (label and
 * value), keeps the views in a ViewHolder, and initView binds them.
 */
public abstract class CustomParamView extends CustomParam {

    public static class ViewHolder {
        public TextView labelView;
        public TextView valueView;
    }

    protected Context currentContext;

    public CustomParamView(String value, CustomParamListener listener) {
        super(value, listener);
    }

    protected int getLayoutResource() {
        return R.layout.text_view;
    }

    public View getView(Context context, View convertView, ViewGroup parent) {
        currentContext = context;
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutResource(), parent, false);
            holder = new ViewHolder();
            holder.labelView = convertView.findViewById(R.id.label);
            holder.valueView = convertView.findViewById(R.id.value);
            // in a row the value only shows: a click goes to the row
            holder.valueView.setFocusable(false);
            holder.valueView.setClickable(false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.labelView.setText(getName());
        initView(context, convertView, holder);
        return convertView;
    }

    protected abstract void initView(Context context, View view, ViewHolder holder);

    /** An empty value marks the label in red. */
    protected void setRequiredStyle(ViewHolder holder) {
        if (getValueText() == null || getValueText().isEmpty()) holder.labelView.setTextColor(Color.RED);
    }

    /** A filled value shows the label in the value's colour. */
    protected void setRequiredFilledStyle(ViewHolder holder) {
        if (getValueText() != null && !getValueText().isEmpty())
            holder.labelView.setTextColor(holder.valueView.getCurrentTextColor());
    }
}
