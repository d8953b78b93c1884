/*
 * Runnable that selects the list's last position, getCount() minus one, when it runs.
 */
package com.baidu.adp.widget.ListView;

class ScrollToBottomTask implements Runnable {

  final BdListView listView;

  ScrollToBottomTask(BdListView listView) {
    this.listView = listView;
  }

  @Override
  public void run() {
    listView.setSelection(listView.getCount() - 1);
  }
}
