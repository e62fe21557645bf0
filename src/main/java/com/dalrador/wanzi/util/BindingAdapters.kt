/*
 * Lets layouts bind a string to an ExpandableTextView through the expandableText attribute.
 */
package com.dalrador.wanzi.util

import androidx.databinding.BindingAdapter

import com.ms.square.android.expandabletextview.ExpandableTextView

import kotlin.jvm.JvmStatic

object BindingAdapters {

    /**
     * 展开文想
     */
    @JvmStatic
    @BindingAdapter(value = ["expandableText"], requireAll = true)
    fun setExpandableText(textView: ExpandableTextView?, expandableText: String?) {
        // A null view does nothing; a null string is passed through.
        textView?.text = expandableText
    }

}
