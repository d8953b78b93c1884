/*
 * Blocks edits to the reply field while the activity reports that input is blocked. Otherwise it
 * lets every edit through.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.text.InputFilter;
import android.text.Spanned;

class ReplyInputFilter implements InputFilter
{
    final ImagePbActivity activity;
    
    ReplyInputFilter(final ImagePbActivity activity) {
        this.activity = activity;
    }
    
    public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
        // An insertion, or any edit while dest is empty, is replaced by an empty string and so
        // dropped. A deletion on a non-empty field is replaced by dest from dstart to dend - 1.
        // For example, deleting dest range 2..5 puts back characters 2..4, so only one character
        // is removed.
        if (this.activity.isInputBlocked()) {
            if (source.length() <= 0 && dest.length() > 0) {
                return dest.subSequence(dstart, dend - 1);
            }
            return "";
        }
        else {
            // Returning null accepts the edit unchanged.
            return null;
        }
    }
}
