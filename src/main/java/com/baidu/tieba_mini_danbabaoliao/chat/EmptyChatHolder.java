package com.baidu.tieba_mini_danbabaoliao.chat;

/**
 * 空项类
 * 
 */
class EmptyChatHolder {
}
