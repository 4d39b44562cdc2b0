package fenrevex.ebank.app.view;

import org.json.JSONArray;
import org.json.JSONException;

/** Compares the title-bar components an H5 page asks for with those already shown. */
public class ComponentDispose {

    /** The entries of add that exist does not hold yet (all of add when exist is null). */
    public JSONArray CompareWithExist(JSONArray add, JSONArray exist) throws JSONException {
        if (exist == null) {
            return add;
        }
        JSONArray result = new JSONArray();
        for (int i = 0; i < add.length(); i++) {
            boolean found = false;
            for (int j = 0; j < exist.length() && !found; j++) {
                found = add.get(i).toString().equals(exist.get(j).toString());
            }
            if (!found) {
                result.put(add.get(i));
            }
        }
        return result;
    }
}
