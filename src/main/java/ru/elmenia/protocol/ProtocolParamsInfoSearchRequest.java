package ru.elmenia.protocol;

import java.util.ArrayList;
import java.util.List;

import ru.elmenia.extended.CustomArgument;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Поиск значений параметров протокола: the dictionary values of one parameter (TAGNAME) that
 * match the search text (SEARCHTEXT); the arguments are sent as they are given. The answer lists
 * PARAM {GROUPNAME, VALUEID, VALUENAME, SHORTNAME}, one group's values together.
 */
public class ProtocolParamsInfoSearchRequest extends CustomProtocolRequest {

    public static class ParamValueItem extends CustomCheckDataItem {
        public String groupName = "";   // Группа значений
        public String valueId = "";     // Код значения
        public String valueName = "";   // Наименование
        public String shortName = "";   // Краткое наименование
    }

    public CustomArgument[] arguments = {};
    private final List<ParamValueItem> paramValues = new ArrayList<>();

    public ProtocolParamsInfoSearchRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    public List<ParamValueItem> getParamValues() {
        return paramValues;
    }

    @Override
    public String getMessageCode() {
        return "PROTOCOL_PARAMS_INFO_SEARCH";
    }

    @Override
    public void writeRequestParams(XMLItem requestItem) {
        for (CustomArgument argument : arguments) {
            requestItem.addItems(new XMLItem(argument.name, argument.value, true));
        }
    }

    @Override
    public void readResponseParams(XMLItem responseItem) {
        paramValues.clear();
        for (XMLItem paramItem : responseItem.findItemList("PARAM")) {
            ParamValueItem item = new ParamValueItem();
            XMLItem field = paramItem.findItem("GROUPNAME");
            if (field != null) item.groupName = field.value;
            field = paramItem.findItem("VALUEID");
            if (field != null) item.valueId = field.value;
            field = paramItem.findItem("VALUENAME");
            if (field != null) item.valueName = field.value;
            field = paramItem.findItem("SHORTNAME");
            if (field != null) item.shortName = field.value;
            readCheckData(paramItem, item);
            paramValues.add(item);
        }
    }
}
