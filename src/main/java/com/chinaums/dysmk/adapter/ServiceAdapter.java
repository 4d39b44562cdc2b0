/*
 * Builds the more-services screen as titled sections of menu icons, with ClassAdapter driving the
 * sections and an inner OperationAdapter made for each section's list through createAdater. Taps
 * on a section's right-hand text go to rightPonse, and taps on an icon go to itemPonse with that
 * icon's bean; both callbacks come from the constructor.
 */
package com.chinaums.dysmk.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chinaums.dysmk.callback.ResPonse;
import com.chinaums.dysmk.view.defineviews.MenuImgView;
import com.chinaums.sddysmk.R;

import java.util.List;

//更多业务的adapter
public class ServiceAdapter extends ClassAdapter<Object, MenuImgView.Bean, ServiceAdapter.OperationAdapter> {

    public ServiceAdapter(List<TitleBean> allList, ResPonse<Object> rightPonse, ResPonse<MenuImgView.Bean> itemPonse) {
        super(allList, rightPonse, itemPonse);
    }

    @Override
    public void initViews(ClassHolder classHolder, TitleBean titleBean, int position) {

        // Every section's right text sends the same null argument, so the callback cannot tell
        // which section was tapped.
        classHolder.txtRight.setOnClickListener(view -> {
            rightPonse.doSomething(null);
        });
    }

    @Override
    public void setRecycler(ClassHolder classHolder) {
    }

    @Override
    public OperationAdapter createAdater(List<MenuImgView.Bean> list) {
        return new OperationAdapter(list);
    }


    class OperationAdapter extends BaseAdapter<MenuImgView.Bean, RecyclerView.ViewHolder> {

        public OperationAdapter(List<MenuImgView.Bean> list) {
            super(list);
        }

        @SuppressLint("ResourceType")
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Each cell is a MenuImgView built in code with the home_recommand_menu_img style, so
            // no layout is inflated and every view type gets the same view.
            MenuImgView img = new MenuImgView(parent.getContext(), R.style.home_recommand_menu_img);
            return new BaseHolder(img);
        }

        @Override
        protected void bindView(RecyclerView.ViewHolder viewHolder, MenuImgView.Bean bean, int pos) {
            MenuImgView img = (MenuImgView) viewHolder.itemView;
            img.setBean(bean);
            // The listener is set again on each bind, so a recycled view reports the bean it now
            // shows.
            img.setOnClickListener(view -> {
                itemPonse.doSomething(bean);
            });

        }
    }
}
