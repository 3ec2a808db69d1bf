/*
 * Shows a text parameter as a list row and, when the parameter is enabled, opens a dialog for
 * editing it on tap. initView builds the dialog, addMaskToEditText fits the editor to parameter
 * type ids 30, 31 and 32 with key sets, filters and watchers that insert separators, and
 * checkForComplite checks the typed text for the same ids before Save stores it. Save and Clear
 * both go through setValue, the row's value text and saveParam, so the stored value, the shown
 * text and persistence change together. Any dismissal hides the keyboard and reapplies the
 * required-field styles.
 */
package ru.elmenia.extended;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import ru.elmenia.medframework.R;

public class ParamText extends CustomParamView {

    public ParamText(String value, CustomParamListener listener) {
        super(value, listener);

        // Multi-line text is the default editor type; addMaskToEditText may replace it per type id
        // once the dialog is built.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }

    protected int getLayoutResource() {
        return R.layout.text_view;
    }

    @Override
    public int getType(){
        // The adapter uses this number as the row's view type, so it must stay below its type
        // count of 105, and rows reporting the same number are handed each other's recycled views.
        return 5;
    }


    @Override
    public String getValueTextXML() {
        // The XML form is the raw value text, read and written unchanged through setValue.
        return getValueText();
    }

    @Override
    public void setValueTextXML(String valueText) {
        setValue(valueText);
    }

    @Override
    protected void initView(Context context, View view, ViewHolder holder) {

        holder.labelView.setVisibility(View.VISIBLE);
        holder.valueView.setVisibility(View.VISIBLE);

        // Disabled rows get no click listener, so they only show the value set at the end of this
        // method.
        if (getEnabled()) {

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    AlertDialog.Builder ad;

                    ad = new AlertDialog.Builder(context);

                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    // The dialog body comes from getLayoutResource and must contain an EditText
                    // with id value.
                    View dialogLayout = inflater.inflate(getLayoutResource(), null);

                    final EditText textView = dialogLayout.findViewById(R.id.value);
                    final InputMethodManager imm = (InputMethodManager) (context.getSystemService(Context.INPUT_METHOD_SERVICE));

                    textView.setInputType(getInputType());

                    // A hint set in the layout wins; otherwise the mask becomes a sample, with
                    // each "?" shown as "A" and each "#" as "5", so "##.#" reads "55.5".
                    if (textView.getHint()==null && getInputMask()!= null) {
                        String hint = getInputMask().replace("?","A").replace("#","5"); //TODO: добавить другие заменители символа маски
                        textView.setHint(hint);
                    }

                    ad.setTitle(getName());
                    textView.setText(getValueText());

                    ad.setView(dialogLayout);
                    // Called after setText so the cursor lands after the existing value rather
                    // than before it.
                    textView.setSelection(textView.getText().length());
                    textView.requestFocus();

                    // Runs after setText, so the current value is not passed through the key
                    // listeners, filters and watchers added here.
                    addMaskToEditText(textView);

                    // обработчик заменяется ниже, чтобы диалог не закрывался при неверном значении
                    ad.setPositiveButton("Сохранить",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }

                            });

                    // The empty handler leaves the value unchanged; AlertDialog closes itself on
                    // this click.
                    ad.setNegativeButton("Отменить",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }

                            });

                    ad.setNeutralButton("Очистить",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    // Clear skips checkForComplite; empty text would pass it
                                    // anyway, so any parameter type can be saved as empty.
                                    setValue("");
                                    holder.valueView.setText("");
                                    saveParam();

                                }

                            });


                    ad.setOnDismissListener(new DialogInterface.OnDismissListener(){

                        @Override
                        public void onDismiss(DialogInterface dialog) {

                            // Hides the keyboard forced open at the end of onClick; this runs on
                            // every dismissal, whichever button or outside tap closed the dialog.
                            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,
                                    0);
                            setRequiredStyle(holder);
                            setRequiredFilledStyle(holder);
                        }
                    });

                    final AlertDialog dialogFinal = ad.create();
                    dialogFinal.show();
                    // Buttons exist only after show(), so the Save handler is swapped here; this
                    // one keeps the dialog open when checkForComplite rejects the text and
                    // dismisses only after the value is stored and saved.
                    Button b = dialogFinal.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //действия при нажатию кнопки Сохранить
                            if (checkForComplite(textView.getText().toString())) {
                                setValue(textView.getText().toString());
                                holder.valueView.setText(textView.getText().toString());
                                saveParam();
                                dialogFinal.dismiss();
                            }
                        }
                    });

                    // Forces the keyboard open for the focused field; the dismiss listener hides
                    // it again.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }

            });
        }

        // Refreshes the row text on each initView, whether or not the parameter is enabled.
        holder.valueView.setText(getValueText());
    }

    /**
     * When getParamTypeId is null or not 30, 31 or 32, the editor keeps the input type from
     * getInputType.
     */
    private void addMaskToEditText(final EditText editText) {

        // A one-element array so the anonymous watchers can write it; it holds the last character
        // seen before an edit.
        final String[] lastChar = {""};

        if (getParamTypeId() != null && editText != null) {
            switch (getParamTypeId()) {
                case 30: //диапозон цифр с точкой
                    // The key listener limits typing to digits and the dot, and setFilters
                    // replaces any filters on the field with a four-character limit, enough for
                    // "36.6".
                    editText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));

                    editText.setFilters(
                            new InputFilter[]{ new InputFilter.LengthFilter(4) });

                    editText.addTextChangedListener(new TextWatcher() {

                        public void afterTextChanged(Editable s) { }

                        public void beforeTextChanged(CharSequence s,
                                                      int start, int count, int after) {
                            // Records the last character only when the text is at least two long;
                            // shorter text leaves the previous value in place.
                            int length = editText.getText().toString().length();
                            if(length > 1) {
                                lastChar[0] = editText.getText().toString().substring(length - 1);
                            }
                        }

                        public void onTextChanged(CharSequence s,
                                                  int start, int before, int count) {
                            int length = editText.getText().toString().length();

                            // Typing "3" then "6" gives length 2 with no dot before it, so "." is
                            // appended to make "36."; the append re-enters with length 3, which is
                            // skipped, and "6" then gives "36.6". Deleting the dot from "36."
                            // leaves "36" with lastChar ".", so the dot is not added back.
                            if ((s.length() != 0)&&(length!=3)) {
                                if (s.charAt(s.length()-1)=='.') {
                                    String stroka = editText.getText().toString();
                                    editText.setText(stroka.substring(0, stroka.length()-1));
                                }
                                if (!lastChar[0].equals(".")&&(length==2)){
                                    editText.append(".");
                                }
                            }

                        }

                    });

                    break;

                case 31: //только цифры
                    // Numeric keyboard, and a min/max filter built from "0" and "150" replaces
                    // other filters; checkForComplite checks the same range on Save.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);

                    editText.setFilters(
                            new InputFilter[]{ new InputFilterMinMax("0", "150")});
                    break;

                case 32: //цифры с разделителем слеш
                    // Digits and slash only, at most seven characters, enough for "120/80".
                    editText.setKeyListener(DigitsKeyListener.getInstance("0123456789/"));

                    editText.setFilters(
                            new InputFilter[]{ new InputFilter.LengthFilter(7) });

                    editText.addTextChangedListener(new TextWatcher() {

                        public void afterTextChanged(Editable s) { }

                        public void beforeTextChanged(CharSequence s,
                                                      int start, int count, int after) {
                            // Same bookkeeping as case 30: deleting the slash from "120/" leaves
                            // lastChar "/", so the watcher does not append it again.
                            int length = editText.getText().toString().length();
                            if(length > 1) {
                                lastChar[0] = editText.getText().toString().substring(length - 1);
                            }
                        }

                        // A "/" is appended once three characters are typed, e.g. "120" becomes
                        // "120/", then "120/80", unless the text already holds one: a first part
                        // shorter than three digits gets its slash typed by hand ("99/60").
                        public void onTextChanged(CharSequence s,
                                                  int start, int before, int count) {
                            String value = editText.getText().toString();
                            int length = value.length();

                            if (!lastChar[0].equals("/")&&(length==3)&&!value.contains("/")){
                                editText.append("/");
                            }
                        }

                    });
                    break;

                default:
                    break;

            }
        }
    }


    /*проверяет значение ввода на соответствие (для чисел - к диапозону)*/
    protected boolean checkForComplite (String text) {

        String message = "";
        // Null or empty text, a null type id and any other type id all pass; each failing case
        // below shows a toast in currentContext and returns false.
        if (getParamTypeId() != null && text!=null && !text.equals("")) {
            switch (getParamTypeId()) {
                case 30: //диапозон цифр с точкой

                    // Parsed as a float with both ends inclusive: "36.6", "35" and "45" pass,
                    // "34.9" and "45.1" fail.
                    Float val_30 = Float.valueOf(text);
                    if (val_30 <35 || val_30>45) {
                        message = "Значение должно быть от 35 до 45";

                        Toast.makeText(currentContext,
                                message,
                                Toast.LENGTH_LONG).show();

                        return false;
                    }

                    break;

                case 31: //только цифры

                    // Whole numbers from 0 to 150 inclusive pass.
                    Integer val_31 = Integer.valueOf(text);
                    if (val_31 <0 || val_31>150) {
                        message = "Значение должно быть от 0 до 150";

                        Toast.makeText(currentContext,
                                message,
                                Toast.LENGTH_LONG).show();

                        return false;
                    }

                    break;

                case 32: //цифры с разделителем слеш

                    // Anything but two numbers split by one slash ("120/", "/80", "110//70")
                    // gets the upper-bound message.
                    String[] parts = text.split("/");
                    if (!text.matches("\\d+/\\d+")) {

                        message = "Введите значение верхней границы";

                        Toast.makeText(currentContext,
                                message,
                                Toast.LENGTH_LONG).show();

                        return false;
                    }

                    // After the pattern check, parts holds exactly two digit strings; "120/80"
                    // passes while "120/250" fails, since each side must lie from 0 to 200.
                    if (Integer.valueOf(parts[0]) <0 || Integer.valueOf(parts[0])>200 ||
                            Integer.valueOf(parts[1]) <0 || Integer.valueOf(parts[1])>200)
                        {
                        message = "допустимые значения для верхней и нижней границы от 0 до 200";

                        Toast.makeText(currentContext,
                                message,
                                Toast.LENGTH_LONG).show();

                        return false;
                    }
                    break;

            }
        }

        return true;
    }
}
