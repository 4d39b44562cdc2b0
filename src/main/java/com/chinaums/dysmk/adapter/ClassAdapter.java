/*
 * Draws a vertical run of groups, each held by a ClassHolder whose inner RecyclerView gets a fresh
 * adapter from createAdater on every bind. Binding sets the title, the right-hand action's label
 * and the border from the TitleBean, and then calls initViews last, so a subclass can wire
 * callbacks or override what was just set. The two callbacks are only stored here; subclasses hand
 * rightPonse to the action and itemPonse to the inner adapter. setRecycler runs once per holder,
 * when the holder is created, not on each bind.
 */
package com.chinaums.dysmk.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chinaums.dysmk.callback.ResPonse;
import com.chinaums.sddysmk.R;

import java.util.List;

/**
 * A list of titled groups; each group shows its items through the inner adapter that
 * createAdater makes. P is what the title's right-hand action reports, T an item of a group.
 */
public abstract class ClassAdapter<P, T, A extends RecyclerView.Adapter> extends RecyclerView.Adapter<ClassHolder> {
    /**
     * Raw TitleBean: each group's list reaches createAdater as List<T> through an unchecked
     * conversion, so it must really hold T items.
     */
    protected List<TitleBean> data;
    protected ResPonse<P> rightPonse;
    protected ResPonse<T> itemPonse;

    public ClassAdapter(List<TitleBean> data, ResPonse<P> rightPonse, ResPonse<T> itemPonse) {
        this.data = data;
        this.rightPonse = rightPonse;
        this.itemPonse = itemPonse;
    }

    /**
     * Called on every bind, so a group's inner adapter is rebuilt each time that group scrolls
     * back into view.
     */
    public abstract A createAdater(List<T> list);

    /** Sets the layout manager of a group's list; the default is a grid of four. */
    public void setRecycler(ClassHolder holder) {
        holder.classRecycler.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 4));
    }

    public abstract void initViews(ClassHolder holder, TitleBean titleBean, int position);

    @NonNull
    @Override
    public ClassHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class, parent, false);
        ClassHolder holder = new ClassHolder(view);
        // Nested scrolling is off so the group's list moves with the outer list instead of
        // scrolling on its own.
        holder.classRecycler.setNestedScrollingEnabled(false);
        // The layout manager is set once per holder, and a recycled holder keeps it for whichever
        // group it shows next.
        setRecycler(holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ClassHolder holder, int position) {
        TitleBean titleBean = data.get(position);
        holder.txtTitle.setText(titleBean.getName());
        // A null or empty name hides the title row, since TextUtils.isEmpty covers both cases.
        holder.txtTitle.setVisibility(android.text.TextUtils.isEmpty(titleBean.getName()) ? View.GONE : View.VISIBLE);
        // showRight: 1 shows "更多", 2 shows "编辑", anything else hides the action
        switch (titleBean.getShowRight()) {
            case 1:
                holder.txtRight.setText(R.string.class_more);
                holder.txtRight.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.txtRight.setText(R.string.class_edit);
                holder.txtRight.setVisibility(View.VISIBLE);
                break;
            default:
                holder.txtRight.setVisibility(View.GONE);
                break;
        }
        // Resource 0 clears any border a recycled holder kept from the group it showed before.
        holder.itemView.setBackgroundResource(titleBean.isShow_border() ? R.drawable.bg_class_border : 0);
        holder.classRecycler.setAdapter(createAdater(titleBean.getList()));
        // Runs after all the defaults above, so whatever a subclass sets in initViews wins.
        initViews(holder, titleBean, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /** A group: the service category fields of the module list and the items shown. */
    public static class TitleBean<T> {
        private String code;
        private String name;
        private int pcode;
        private int isElgal;
        private int status;
        private int showRight;
        /**
         * True gives the group the bg_class_border background in onBindViewHolder.
         */
        private boolean show_border;
        /**
         * The group's items, passed whole to createAdater on each bind.
         */
        private List<T> list;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPcode() {
            return pcode;
        }

        public void setPcode(int pcode) {
            this.pcode = pcode;
        }

        public int getIsElgal() {
            return isElgal;
        }

        public void setIsElgal(int isElgal) {
            this.isElgal = isElgal;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getShowRight() {
            return showRight;
        }

        public void setShowRight(int showRight) {
            this.showRight = showRight;
        }

        public boolean isShow_border() {
            return show_border;
        }

        public void setShow_border(boolean show_border) {
            this.show_border = show_border;
        }

        public List<T> getList() {
            return list;
        }

        public void setList(List<T> list) {
            this.list = list;
        }
    }
}
