package fenrevex.ebank.app.view.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Makes the wheel's item views from an item layout and the item texts. The item at currentIndex is
 * shown in maxsize text, the others in minsize; every text view made is kept (getTestViews) so that the
 * caller can restyle them when the selection moves.
 */
public abstract class AbstractWheelTextAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    protected int currentIndex;
    protected int maxsize;
    protected int minsize;
    private final ArrayList<View> textViews = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex,
                                       int maxsize, int minsize) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxsize = maxsize;
        this.minsize = minsize;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public ArrayList<View> getTestViews() {
        return textViews;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(itemResourceId, parent, false);
        }
        TextView textView = getTextView(convertView);
        if (textView != null) {
            if (!textViews.contains(textView)) {
                textViews.add(textView);
            }
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
            textView.setTextSize(index == currentIndex ? maxsize : minsize);
        }
        return convertView;
    }

    private TextView getTextView(View view) {
        if (itemTextResourceId == 0 && view instanceof TextView) {
            return (TextView) view;
        }
        View text = itemTextResourceId != 0 ? view.findViewById(itemTextResourceId) : null;
        return text instanceof TextView ? (TextView) text : null;
    }
}
