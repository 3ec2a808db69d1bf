package ru.elmenia.extended;

import android.text.InputType;

/**
 * A protocol parameter; the session hands the selected one to the search screen
 * (SchedController.setSelectedParam). Its value is a code with a short name (a dictionary value)
 * or a text; setValue tells the listener of the change, saveParam of the save. Whoever builds
 * the parameter (e.g. CustomParamsCollection for dictionary values) fills the fields below.
 */
public abstract class CustomParam {

    String name = "";                           // Наименование параметра
    Integer paramTypeId = null;                 // Тип параметра: 30, 31, 32 - маски ввода (ParamText)
    String inputMask = null;                    // Маска ввода, подсказка в редакторе
    boolean enabled = true;                     // Можно ли менять значение
    CustomParamsCollection dictionary = null;   // Справочник значений
    String code = "";                           // Код значения (справочника)
    String shortName = "";                      // Краткое наименование значения
    private String valueText;
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private final CustomParamListener listener;

    public CustomParam(String value, CustomParamListener listener) {
        this.valueText = value;
        this.listener = listener;
    }

    public CustomParamsCollection getDictionary() { return dictionary; }
    public String getName() { return name; }
    public String getCode() { return code; }
    public String getShortName() { return shortName; }
    public Integer getParamTypeId() { return paramTypeId; }
    public String getInputMask() { return inputMask; }
    public boolean getEnabled() { return enabled; }
    public int getInputType() { return inputType; }
    public void setInputType(int inputType) { this.inputType = inputType; }
    protected String getValueText() { return valueText; }
    protected void setValueText(String valueText) { this.valueText = valueText; }

    /** A dictionary value: its code, and its short name as the shown text. */
    public void setValue(String code, String shortName) {
        this.code = code;
        this.shortName = shortName;
        setValue(shortName);
    }

    public void setValue(String value) {
        setValueText(value);
        if (listener != null) listener.onChangeParam(this);
    }

    public void saveParam() {
        if (listener != null) listener.onSaveParam(this);
    }

    /** The kind of row, the list's view type: between 0 and 104. */
    public abstract int getType();
    public abstract String getValueTextXML();
    public abstract void setValueTextXML(String valueText);
}
