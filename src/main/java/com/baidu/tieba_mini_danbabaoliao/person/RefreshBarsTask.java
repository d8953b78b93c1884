package com.baidu.tieba_mini_danbabaoliao.person;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;

/**
 * 刷新喜欢的吧; the screen keeps a slot for it and cancels it when closing.
 */
class RefreshBarsTask extends BdAsyncTask<String, Integer, String> {
}
