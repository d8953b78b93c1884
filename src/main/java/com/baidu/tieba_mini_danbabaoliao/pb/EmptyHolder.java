/*
 * Declares an empty package-private class that holds no state or behavior.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

class EmptyHolder {
}
