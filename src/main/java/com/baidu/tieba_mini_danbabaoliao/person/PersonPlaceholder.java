/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

class PersonPlaceholder {
}
