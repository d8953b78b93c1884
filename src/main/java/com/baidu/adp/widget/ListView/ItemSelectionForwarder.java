/*
 * Relays item selections from the list to BdListView's own listener, turning positions into
 * wrapped-adapter indexes and dropping rows outside the wrapped data.
 */
package com.baidu.adp.widget.ListView;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

class ItemSelectionForwarder implements AdapterView.OnItemSelectedListener {

  final BdListView listView;

  ItemSelectionForwarder(BdListView listView) {
    this.listView = listView;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Headers come first, so with 2 headers position 3 becomes index 1.
    int targetIdx = position - listView.wrapperAdapter.getHeadersCount();
    if (targetIdx < 0) {
      return;
    }
    ListAdapter adapter = listView.wrapperAdapter.getWrappedAdapter();
    // An index past the wrapped data, such as 5 with a count of 5, is dropped.
    if (adapter != null && targetIdx < adapter.getCount() && listView.onItemSelectedListener != null) {
      listView.onItemSelectedListener.onItemSelected(parent, view, targetIdx, id);
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
    if (listView.onItemSelectedListener != null) {
      listView.onItemSelectedListener.onNothingSelected(parent);
    }
  }
}
