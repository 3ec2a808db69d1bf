package ru.elmenia.protocol;

import java.util.ArrayList;
import java.util.List;

/** Base of every reply entry: the check data and the check list the server may attach. */
public class CustomCheckDataItem {
    private CustomCheckData checkData = new CustomCheckData();
    private final List<CustomCheckListData> checkList = new ArrayList<>();

    public CustomCheckData getCheckData() {
        return checkData;
    }

    public void setCheckData(CustomCheckData checkData) {
        this.checkData = checkData;
    }

    public List<CustomCheckListData> getCheckList() {
        return checkList;
    }
}
