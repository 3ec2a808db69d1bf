package ru.elmenia.protocol;

import java.util.ArrayList;
import java.util.List;

/** One CHECKDATA entry of a CHECK_INFO block, with the values offered for its parameter. */
public class CustomCheckListData extends CustomCheckData {

    public static class ParamValue {
        public String valueId = "";
        public String valueName = "";
    }

    public String paramName = "";
    public String paramRecNumber = "";
    public List<ParamValue> paramValues = new ArrayList<>();
}
