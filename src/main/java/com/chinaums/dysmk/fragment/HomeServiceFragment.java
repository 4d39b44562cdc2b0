/*
 * Shows the services for one category as a list of titled groups, each group laid out as a
 * two-column grid of icons. The constructor fixes legal and pcode; initViews sets the layout
 * manager, registers for events and creates the PackOpenHelper. Unless legal is 2, it then shows a
 * loading dialog and posts a request for services by pcode. From the returned map it takes the
 * "person" list when legal is 1 and the "legal" list otherwise, and tapping an item hands its
 * IconPack to helper.checkBizPack. Check results come back through onEventMainThread, and
 * onDestroy releases the helper and unregisters.
 */
package com.chinaums.dysmk.fragment;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.adapter.BaseAdapter;
import com.chinaums.dysmk.adapter.ClassAdapter;
import com.chinaums.dysmk.adapter.ClassHolder;
import com.chinaums.dysmk.callback.ResPonse;
import com.chinaums.dysmk.model.CheckResult;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.view.defineviews.MenuImgView;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.util.UmsEventBusUtils;

import java.util.List;
import java.util.Map;

import org.litepal.R;

@SuppressLint("ValidFragment")
public class HomeServiceFragment extends RecyclerFragment {
    PackOpenHelper helper;
    /**
     * legal selects the list key: 1 means "person", 2 means load nothing, and any other value
     * means "legal". pcode is passed unchanged to the service request.
     */
    int legal = 0, pcode;

    /**
     * legal and pcode are set only through this constructor.
     */
    public HomeServiceFragment(int legal, int pcode) {
        this.legal = legal;
        this.pcode = pcode;
    }

    @Override
    protected void initViews() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Paired with the unregister call in onDestroy; onEventMainThread depends on this
        // registration for CheckResult events.
        UmsEventBusUtils.register(this);
        helper = new PackOpenHelper(getActivity(), getClass().getName());
        // helper is created before this early return, so onDestroy still has a helper to release
        // even when nothing is loaded.
        if (legal == 2)
            return;

        ((BaseActivity) getActivity()).showLoading();
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                ServerAPI.getAllServicesByfritLegal((BaseActivity) getActivity(), pcode, new ResPonse<Map<String, List<ClassAdapter.TitleBean>>>() {
                    @Override
                    public void doSomething(Map<String, List<ClassAdapter.TitleBean>> map) {
                        // For example, legal 1 reads map.get("person"), while legal 0 reads
                        // map.get("legal").
                        List<ClassAdapter.TitleBean> list = map.get(legal == 1 ? "person" : "legal");
                        TitleAdapter adapter = new TitleAdapter(list, null, new ResPonse<MenuImgView.Bean<IconPack>>() {
                            @Override
                            public void doSomething(MenuImgView.Bean<IconPack> bean) {
                                helper.checkBizPack(bean.getT());
                            }
                        });
                        recycler.setAdapter(adapter);
                        ((BaseActivity) getActivity()).dismissLoading();
                    }
                });
            }
        });

    }


    public void onEventMainThread(CheckResult event) {
        helper.checkCallback(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        helper.onDestroy();
        UmsEventBusUtils.unregister(this);
    }

    class TextHolder extends RecyclerView.ViewHolder {
        TextView text;
        ImageView image;

        public TextHolder(View v) {
            super(v);
            text = v.findViewById(R.id.text);
            image = v.findViewById(R.id.image);
        }
    }

    /**
     * Group adapter whose title callback is null here; each group's item list is rendered by a
     * ServiceAdater, and every item click goes to the itemPonse given by initViews.
     */
    class TitleAdapter extends ClassAdapter<Object, MenuImgView.Bean<IconPack>, TitleAdapter.ServiceAdater> {

        public TitleAdapter(List<TitleBean> data, ResPonse<Object> titlePonse, ResPonse<MenuImgView.Bean<IconPack>> itemPonse) {
            super(data, titlePonse, itemPonse);
        }

        @Override
        public ServiceAdater createAdater(List<MenuImgView.Bean<IconPack>> data) {
            return new ServiceAdater(data);
        }

        @Override
        public void setRecycler(ClassHolder holder) {
            // Two columns per group grid.
            holder.classRecycler.setLayoutManager(new GridLayoutManager(getContext(),2));
        }

        /**
         * No per-title customisation beyond what ClassAdapter does.
         */
        @Override
        public void initViews(ClassHolder holder, TitleBean titleBean, int positon) {

        }


        class ServiceAdater extends BaseAdapter<MenuImgView.Bean<IconPack>, TextHolder> {

            public ServiceAdater(List<MenuImgView.Bean<IconPack>> data) {
                super(data);
            }

            @Override
            protected void bindView(TextHolder holder, MenuImgView.Bean<IconPack> itemBean, int position) {
                holder.text.setText(itemBean.getText());
                holder.image.setImageBitmap(itemBean.getT().getBitMap());
                holder.itemView.setOnClickListener(view -> {
                    itemPonse.doSomething(itemBean);
                });
            }

            @Override
            @NonNull
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // item_service comes from the app's own R class, written out in full because the
                // imported R is a different class.
                return new TextHolder(getRootView(parent, com.chinaums.sddysmk.R.layout.item_service));
            }
        }
    }
}
