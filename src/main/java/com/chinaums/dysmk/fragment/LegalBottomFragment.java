/*
 * Shows a bottom sheet listing the "name" value of each map, one text row per map, with every row
 * wired to the caller's click listener. The constructor builds the adapter, onCreateView inflates
 * the root layout, and onActivityCreated finds the recycler inside that root, so the two callbacks
 * must run in that order. Each row's tag carries its position so the shared listener can tell the
 * rows apart.
 */
package com.chinaums.dysmk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chinaums.dysmk.adapter.BaseAdapter;
import com.chinaums.sddysmk.R;
import com.flipboard.bottomsheet.commons.BottomSheetFragment;

import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment") public class LegalBottomFragment extends BottomSheetFragment {
  View.OnClickListener click;
  MyAdapter adapter;
  ViewGroup root;

  /**
   * Every map in the list needs a non-null "name" entry, because bindView calls toString on it.
   */
  public LegalBottomFragment(View.OnClickListener click, List<Map> list) {
    this.click = click;
    adapter = new MyAdapter(list);
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    root = (ViewGroup) inflater.inflate(R.layout.layout_legal_type, container, false);
    return root;
  }

  /**
   * The recycler is looked up here, after onCreateView has assigned root.
   */
  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
  }

  class MyAdapter extends BaseAdapter<Map, Myholder> {

    public MyAdapter(List list) {
      super(list);
    }

    /**
     * The position is stored as the tag so the single shared listener can read view.getTag() to
     * find the row; the third row has tag 2.
     */
    @Override protected void bindView(Myholder viewHolder, Map o, int position) {
      viewHolder.textView.setText(o.get("name").toString());
      viewHolder.textView.setOnClickListener(click);

      viewHolder.textView.setTag(position);
    }

    @SuppressLint("NewApi") @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
      return new Myholder(getRootView(viewGroup, R.layout.item_text));
    }
  }

  /**
   * Keeps the row's text view so bindView does not look it up again.
   */
  class Myholder extends RecyclerView.ViewHolder {
    TextView textView;

    public Myholder(View itemView) {
      super(itemView);
      textView = itemView.findViewById(R.id.text);
    }
  }
}
