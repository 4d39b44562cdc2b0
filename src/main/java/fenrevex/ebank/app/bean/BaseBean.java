package fenrevex.ebank.app.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/** A bean read from the server's JSON and stored as a database row. */
public abstract class BaseBean<T> {
    public abstract T parseJSON(JSONObject jsonObj);

    public abstract JSONObject toJSON();

    public abstract ContentValues beanToValues();

    public abstract T cursorToBean(Cursor cursor);
}
