package ru.elmenia.extended;

/**
 * Hears a parameter's value change (setValue) and its save (saveParam).
 */
public interface CustomParamListener {
    void onChangeParam(CustomParam param);
    void onSaveParam(CustomParam param);
}
