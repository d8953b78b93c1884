package com.baidu.tieba_mini_danbabaoliao.pb;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * While input is blocked, new text is rejected.
 */
class ReplyInputFilter implements InputFilter
{
    final ImagePbActivity activity;
    
    ReplyInputFilter(final ImagePbActivity activity) {
        this.activity = activity;
    }
    
    public CharSequence filter(final CharSequence charSequence, final int n, final int n2, final Spanned spanned, final int n3, final int n4) {
        if (this.activity.isInputBlocked()) {
            // An empty source with a non-empty destination is a deletion; the returned text is the
            // replaced range minus its last character.
            if (charSequence.length() <= 0 && spanned.length() > 0) {
                return spanned.subSequence(n3, n4 - 1);
            }
            return "";
        }
        else {
            // Returning null accepts the input unchanged.
            return null;
        }
    }
}
